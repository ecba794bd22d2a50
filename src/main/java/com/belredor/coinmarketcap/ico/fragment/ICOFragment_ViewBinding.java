/*
 * Connects ICOFragment's view fields to the views of its layout and later clears them. The parent
 * binding handles the base fragment's fields first. This one then finds four views by id, each
 * required and of a given type. unbind clears those fields before the parent clears its own.
 */
package com.belredor.coinmarketcap.ico.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.general.coins.CoinsBaseFragment_ViewBinding;

public class ICOFragment_ViewBinding extends CoinsBaseFragment_ViewBinding {
    private ICOFragment target;

    @UiThread
    public ICOFragment_ViewBinding(ICOFragment target, View source) {
        super(target, source);

        this.target = target;

        // Each quoted string names the field in the error raised when the id is missing or the
        // view has another type.
        this.target.noDataFoundTv = Utils.findRequiredViewAsType(source, R.id.no_data_found, "field 'noDataFoundTv'", TextView.class);
        this.target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        this.target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
        this.target.mSubHeader = Utils.findRequiredViewAsType(source, R.id.sub_header, "field 'mSubHeader'", TextView.class);
    }

    @Override
    public void unbind() {
        ICOFragment target = this.target;
        // A second unbind throws instead of clearing the fields again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            target.noDataFoundTv = null;
            target.recyclerView = null;
            target.progressBar = null;
            target.mSubHeader = null;
        }

        super.unbind();
    }
}
