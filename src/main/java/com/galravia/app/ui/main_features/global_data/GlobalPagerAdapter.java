/*
 * Supplies the three global-data pages, in the fixed order data, chart and dominance, with their
 * tab titles. getItem creates a fresh fragment for a position. instantiateItem records whichever
 * fragment the FragmentManager actually attaches, including one restored after recreation.
 * GlobalDataActivity uses the shared position constants to log analytics.
 */
package com.galravia.app.ui.main_features.global_data;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.galravia.app.R;
import com.galravia.app.ui.main_features.graphs.ui.dominance.GlobalDominanceFragment;
import com.galravia.app.ui.main_features.graphs.ui.global.GlobalGraphFragment;

public class GlobalPagerAdapter extends FragmentPagerAdapter {

    /**
     * Must match the position constants 0 to 2, since getCount returns it.
     */
    private static final int NUMBER_OF_FRAGMENTS = 3;

    public static final int GLOBAL_DATA_FRAGMENT_POS = 0;
    public static final int GLOBAL_CHARTS_FRAGMENT_POS = 1;
    public static final int GLOBAL_DOMINANCE_FRAGMENT_POS = 2;

    private GlobalDataFragment mGlobalDataFragment;
    private GlobalGraphFragment mGlobalGraphsFragment;
    private GlobalDominanceFragment globalDominanceFragment;

    private final Context context;

    public GlobalPagerAdapter(Context context, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {

        switch (position) {
            case GLOBAL_DATA_FRAGMENT_POS:
                mGlobalDataFragment = GlobalDataFragment.newInstance();
                return mGlobalDataFragment;

            case GLOBAL_CHARTS_FRAGMENT_POS:
                mGlobalGraphsFragment = GlobalGraphFragment.newInstance();
                return mGlobalGraphsFragment;

            case GLOBAL_DOMINANCE_FRAGMENT_POS:
                globalDominanceFragment = GlobalDominanceFragment.newInstance();
                return globalDominanceFragment;
            // No page exists outside 0 to 2, and getCount keeps the pager from asking for one.
            default:
                return null;
        }
    }

    /**
     * Keeps references to the fragments instantiated or restored by the FragmentManager.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // The superclass returns the existing fragment from the FragmentManager when there is one
        // and calls getItem only otherwise, so the fields are refreshed here.
        Object object = super.instantiateItem(container, position);

        // Each cast relies on getItem's position mapping matching these constants.
        if (position == GLOBAL_DATA_FRAGMENT_POS) {
            mGlobalDataFragment = (GlobalDataFragment) object;
        } else if (position == GLOBAL_CHARTS_FRAGMENT_POS) {
            mGlobalGraphsFragment = (GlobalGraphFragment) object;
        } else if (position == GLOBAL_DOMINANCE_FRAGMENT_POS) {
            globalDominanceFragment = (GlobalDominanceFragment) object;
        }

        return object;
    }

    @Override
    public CharSequence getPageTitle(int position) {

        // Titles come from string resources through the stored context; TabLayout reads them when
        // it is linked to the pager.
        if (position == GLOBAL_DATA_FRAGMENT_POS)
            return context.getString(R.string.data);
        else if (position == GLOBAL_CHARTS_FRAGMENT_POS)
            return context.getString(R.string.chart);
        else if (position == GLOBAL_DOMINANCE_FRAGMENT_POS)
            return context.getString(R.string.dominance);
        else
            return null;
    }

    @Override
    public int getCount() {
        return NUMBER_OF_FRAGMENTS;
    }

}
