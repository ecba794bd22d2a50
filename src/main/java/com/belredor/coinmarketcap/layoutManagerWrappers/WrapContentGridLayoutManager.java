/*
 * Lays out RecyclerView items in a grid with a fixed span count, and catches and logs an
 * IndexOutOfBoundsException from a layout pass.
 */
package com.belredor.coinmarketcap.layoutManagerWrappers;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

/**
 * GridLayoutManager counterpart of WrapContentLinearLayoutManager: a layout pass that meets
 * inconsistent adapter data is dropped instead of crashing.
 */
public class WrapContentGridLayoutManager extends GridLayoutManager {

    private static final String TAG = WrapContentGridLayoutManager.class.getSimpleName();

    public WrapContentGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            // Only IndexOutOfBoundsException is caught; any other exception from the layout pass
            // still propagates, and a caught one is logged instead of ending the app.
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.e(TAG, "onLayoutChildren: inconsistent adapter data", e);
        }
    }
}
