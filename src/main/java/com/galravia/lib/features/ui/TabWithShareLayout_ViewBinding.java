/*
 * Looks up the tab container, tab text and share view by id in a source view and stores them on a
 * TabWithShareLayout, then nulls them on unbind. Lookups fail when a required view is missing, and
 * a second unbind throws.
 */
package com.galravia.lib.features.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galravia.app.R;

public class TabWithShareLayout_ViewBinding implements Unbinder {
    private TabWithShareLayout target;

    @UiThread
    public TabWithShareLayout_ViewBinding(TabWithShareLayout target) {
        this(target, target);
    }

    @UiThread
    public TabWithShareLayout_ViewBinding(TabWithShareLayout target, View source) {
        this.target = target;

        target.tabContainer = Utils.findRequiredViewAsType(source, R.id.tab_container, "field 'tabContainer'", ViewGroup.class);
        target.tabText = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tabText'", TextView.class);
        // The share view is bound as a plain View, so no type cast is checked for it.
        target.shareAction = Utils.findRequiredView(source, R.id.share, "field 'shareAction'");
    }

    @CallSuper
    @Override
    public void unbind() {
        TabWithShareLayout target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabContainer = null;
        target.tabText = null;
        target.shareAction = null;
    }
}
