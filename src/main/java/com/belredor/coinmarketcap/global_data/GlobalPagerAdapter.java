/*
 * Supplies the three fixed tabs of GlobalDataActivity: position 0 holds GlobalDataFragment, 1
 * holds GlobalGraphFragment and 2 holds GlobalDominanceFragment. Page titles come from string
 * resources. The adapter keeps a reference to each page's current fragment, updated both when
 * getItem creates one and in instantiateItem.
 */
package com.belredor.coinmarketcap.global_data;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.global_data.dominance.GlobalDominanceFragment;
import com.belredor.coinmarketcap.global_data.graphs.GlobalGraphFragment;

public class GlobalPagerAdapter extends FragmentPagerAdapter {

    /**
     * Must match the positions handled by getItem and getPageTitle; a larger count would reach
     * their null branches.
     */
    private static final int NUMBER_OF_FRAGMENTS = 3;
    /**
     * GlobalDataActivity also reads these positions to name the selected screen for tracking.
     */
    public static final int GLOBAL_DATA_FRAGMENT_POS = 0;
    public static final int GLOBAL_GRAPHS_FRAGMENT_POS = 1;
    public static final int GLOBAL_DOMINANCE_FRAGMENT_POS = 2;

    /**
     * Used only to resolve page titles; the activity passes the application context.
     */
    private final Context context;

    private GlobalDataFragment mGlobalDataFragment;
    private GlobalGraphFragment mGlobalGraphsFragment;
    private GlobalDominanceFragment globalDominanceFragment;

    public GlobalPagerAdapter(Context context, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.context = context;
    }

    /**
     * FragmentPagerAdapter calls this only when the FragmentManager holds no fragment for the
     * position, so each call builds a new instance. Positions outside 0 to 2 yield null.
     */
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case GLOBAL_DATA_FRAGMENT_POS:
                mGlobalDataFragment = GlobalDataFragment.newInstance();
                return mGlobalDataFragment;
            case GLOBAL_GRAPHS_FRAGMENT_POS:
                mGlobalGraphsFragment = GlobalGraphFragment.newInstance();
                return mGlobalGraphsFragment;
            case GLOBAL_DOMINANCE_FRAGMENT_POS:
                globalDominanceFragment = GlobalDominanceFragment.newInstance();
                return globalDominanceFragment;
        }
        return null;
    }

    @Override
    public int getCount() {
        return NUMBER_OF_FRAGMENTS;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case GLOBAL_DATA_FRAGMENT_POS:
                return context.getString(R.string.data);
            case GLOBAL_GRAPHS_FRAGMENT_POS:
                return context.getString(R.string.chart);
            case GLOBAL_DOMINANCE_FRAGMENT_POS:
                return context.getString(R.string.dominance);
            default:
                return null;
        }
    }

    /**
     * The superclass can return a fragment the FragmentManager restored without calling getItem.
     * Storing the returned object here keeps each field pointing at the fragment actually shown.
     * The casts rely on the same position-to-class mapping as getItem.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object createdFragment = super.instantiateItem(container, position);

        switch (position) {
            case GLOBAL_DATA_FRAGMENT_POS:
                mGlobalDataFragment = (GlobalDataFragment) createdFragment;
                break;
            case GLOBAL_GRAPHS_FRAGMENT_POS:
                mGlobalGraphsFragment = (GlobalGraphFragment) createdFragment;
                break;
            case GLOBAL_DOMINANCE_FRAGMENT_POS:
                globalDominanceFragment = (GlobalDominanceFragment) createdFragment;
                break;
        }
        return createdFragment;
    }
}
