/*
 * Butter Knife binding for the fragment. The constructor finds both required views by id in the
 * given root and casts them into the fragment's fields. unbind nulls those fields and drops the
 * fragment.
 */
package com.belredor.coinmarketcap.global_data.graphs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belredor.coinmarketcap.R;

public class GlobalGraphFragment_ViewBinding implements Unbinder {
    private GlobalGraphFragment target;

    @UiThread
    public GlobalGraphFragment_ViewBinding(GlobalGraphFragment target, View source) {
        this.target = target;

        target.mAppGraph = Utils.findRequiredViewAsType(source, R.id.app_full_graph_layout, "field 'mAppGraph'", AppFullGraphGlobalLayout.class);
        target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view, "field 'mNestedScrollView'", NestedScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GlobalGraphFragment target = this.target;
        if (target == null) {
            // A second unbind finds the target already cleared and fails here.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mAppGraph = null;
        target.mNestedScrollView = null;
    }
}
