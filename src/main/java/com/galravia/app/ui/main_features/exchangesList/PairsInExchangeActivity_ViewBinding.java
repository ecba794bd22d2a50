/*
 * Injects the activity's five annotated view fields from a view hierarchy and clears them again on
 * unbind. The constructor fails through Utils.findRequiredViewAsType when a required id is missing
 * or has the wrong type. The superclass binds its own views first, and unbind clears this class's
 * fields before delegating to the superclass.
 */
package com.galravia.app.ui.main_features.exchangesList;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.galravia.app.R;
import com.galravia.lib.features.BaseLibActivity_ViewBinding;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

public final class PairsInExchangeActivity_ViewBinding extends BaseLibActivity_ViewBinding
{
    /**
     * Non-null while bound; unbind sets it to null to detect a second call.
     */
    private PairsInExchangeActivity target;


    @UiThread
    public PairsInExchangeActivity_ViewBinding(PairsInExchangeActivity target)
    {
        // With no explicit source, the window's decor view is searched, so the activity's content
        // view must already be set.
        this(target, target.getWindow().getDecorView());
    }


    @UiThread
    public PairsInExchangeActivity_ViewBinding(PairsInExchangeActivity target, View source)
    {
        super(target, source);
        this.target = target;
        // Each field gets the view with the matching id, cast to the field's type; the description
        // string names the field in the error message.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recyclerView'", RecyclerView.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
        target.failureMsg = Utils.findRequiredViewAsType(source, R.id.failure_msg, "field 'failureMsg'", TextView.class);
        target.searchableSpinner = Utils.findRequiredViewAsType(source, R.id.base_coins_spinner, "field 'searchableSpinner'", SearchableSpinner.class);
    }


    @Override
    public void unbind()
    {
        PairsInExchangeActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing again.
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the fields releases the views so the activity no longer holds them after
        // unbinding.
        target.recyclerView = null;
        target.tabLayout = null;
        target.progress = null;
        target.failureMsg = null;
        target.searchableSpinner = null;

        // The superclass clears its own bindings last, after this class's fields.
        super.unbind();
    }
}
