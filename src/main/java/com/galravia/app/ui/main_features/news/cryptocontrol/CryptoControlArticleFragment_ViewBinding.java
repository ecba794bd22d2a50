/*
 * Connects the fragment's four view fields to views in its inflated layout and clears them again.
 * The constructor looks up each id in the source view, checks its type and assigns it to the
 * matching field; unbind sets every field to null, so the fragment must not touch these views
 * after it.
 */
package com.galravia.app.ui.main_features.news.cryptocontrol;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galravia.app.R;

public class CryptoControlArticleFragment_ViewBinding implements Unbinder {

    private CryptoControlArticleFragment target;

    @UiThread
    public CryptoControlArticleFragment_ViewBinding(CryptoControlArticleFragment target, View source) {
        this.target = target;

        // The string names the field in the error raised when the id is missing or the view has
        // another type.
        target.swipeToRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeToRefresh'",
                SwipeRefreshLayout.class);
        target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'",
                RecyclerView.class);
        target.noDataFoundContainer = Utils.findRequiredViewAsType(source, R.id.no_data_found_container,
                "field 'noDataFoundContainer'", ViewGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CryptoControlArticleFragment target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeToRefresh = null;
        target.progress = null;
        target.recyclerView = null;
        target.noDataFoundContainer = null;
    }
}
