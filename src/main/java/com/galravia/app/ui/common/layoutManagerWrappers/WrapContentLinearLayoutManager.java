package com.galravia.app.ui.common.layoutManagerWrappers;

import android.content.Context;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * LinearLayoutManager for the lists whose data is replaced while a layout pass is running.
 * RecyclerView then throws "Inconsistency detected"; the pass is dropped instead and the next
 * one lays out the new data.
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    private static final String TAG = "WrapContentLinearLM";

    public WrapContentLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.e(TAG, "onLayoutChildren: inconsistent adapter data", e);
        }
    }
}
