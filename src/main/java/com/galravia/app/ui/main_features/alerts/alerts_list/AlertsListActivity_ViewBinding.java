/*
 * Looks up the four views the alerts list screen uses by id in a root view and stores them in its
 * fields, failing at once if a view is missing or, for the tab layout and the list, of the wrong
 * type. unbind clears those fields and then lets the base binding clear its own.
 */
package com.galravia.app.ui.main_features.alerts.alerts_list;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.galravia.app.R;
import com.galravia.lib.features.BaseLibActivity_ViewBinding;

public class AlertsListActivity_ViewBinding extends BaseLibActivity_ViewBinding {
    private AlertsListActivity target;

    @UiThread
    public AlertsListActivity_ViewBinding(AlertsListActivity target) {
        // With no root given, the window's decor view is searched, which holds the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AlertsListActivity_ViewBinding(AlertsListActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.alertsDisabledInfo = Utils.findRequiredView(source, R.id.alerts_disabled_info, "field 'alertsDisabledInfo'");
        target.introductionContainer = Utils.findRequiredView(source, R.id.introduction_container, "field 'introductionContainer'");
    }

    @Override
    public void unbind() {
        AlertsListActivity target = this.target;
        // A second unbind call throws, because the target was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTabLayout = null;
        target.recyclerView = null;
        target.alertsDisabledInfo = null;
        target.introductionContainer = null;

        // The base class unbinds after this class has cleared its fields.
        super.unbind();
    }
}
