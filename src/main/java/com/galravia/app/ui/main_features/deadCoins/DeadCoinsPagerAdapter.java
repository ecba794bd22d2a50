/*
 * Supplies the four category pages of the dead coins pager, each a DeadCoinsFragment for one
 * DeadCoinsCategory, with localized tab titles. Positions 0 to 3 map to deceased, scam, parody and
 * hack through the constants, which both getItem and getPageTitle switch on. As a
 * FragmentStatePagerAdapter, it can restore pages from saved state without calling getItem, so
 * instantiateItem records whatever fragment the base class returns into the matching field.
 */
package com.galravia.app.ui.main_features.deadCoins;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.galravia.app.R;
import com.galravia.app.ui.main_features.deadCoins.enums.DeadCoinsCategory;
import com.galravia.app.ui.main_features.deadCoins.fragment.DeadCoinsFragment;

public class DeadCoinsPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * getCount returns this, so the pager asks only for positions 0 to 3; any other position would
     * get null from getItem and getPageTitle.
     */
    public static final int NUMBER_OF_FRAGMENTS = 4;
    public static final int DECEASED_FRAGMENT_POS = 0;
    public static final int SCAM_FRAGMENT_POS = 1;
    public static final int PARODY_FRAGMENT_POS = 2;
    public static final int HACK_FRAGMENT_POS = 3;

    /**
     * Each field points at the latest fragment for its position and is updated by both getItem and
     * instantiateItem.
     */
    private DeadCoinsFragment deceasedFragment;
    private DeadCoinsFragment scamFragment;
    private DeadCoinsFragment parodyFragment;
    private DeadCoinsFragment hackFragment;
    private final Context context;

    public DeadCoinsPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case DECEASED_FRAGMENT_POS:
                // A new fragment is built on each call; the field keeps the most recent one.
                deceasedFragment = DeadCoinsFragment.newInstance(DeadCoinsCategory.DECEASED);
                return deceasedFragment;
            case SCAM_FRAGMENT_POS:
                scamFragment = DeadCoinsFragment.newInstance(DeadCoinsCategory.SCAM);
                return scamFragment;
            case PARODY_FRAGMENT_POS:
                parodyFragment = DeadCoinsFragment.newInstance(DeadCoinsCategory.PARODY);
                return parodyFragment;
            case HACK_FRAGMENT_POS:
                hackFragment = DeadCoinsFragment.newInstance(DeadCoinsCategory.HACK);
                return hackFragment;
        }
        return null;
    }

    @NonNull
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The base class returns either a restored fragment or the one getItem just made. The cast
        // holds because every page here is a DeadCoinsFragment.
        Object createdFragment = super.instantiateItem(container, position);
        switch (position) {
            case DECEASED_FRAGMENT_POS:
                deceasedFragment = (DeadCoinsFragment) createdFragment;
                break;
            case SCAM_FRAGMENT_POS:
                scamFragment = (DeadCoinsFragment) createdFragment;
                break;
            case PARODY_FRAGMENT_POS:
                parodyFragment = (DeadCoinsFragment) createdFragment;
                break;
            case HACK_FRAGMENT_POS:
                hackFragment = (DeadCoinsFragment) createdFragment;
                break;
        }

        return createdFragment;
    }

    @Override
    public int getCount() {
        return NUMBER_OF_FRAGMENTS;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // DeadCoinsActivity's TabLayout reads these titles when it is set up with the pager.
        switch (position) {
            case DECEASED_FRAGMENT_POS:
                return context.getString(R.string.deceased);
            case SCAM_FRAGMENT_POS:
                return context.getString(R.string.scam);
            case PARODY_FRAGMENT_POS:
                return context.getString(R.string.parody);
            case HACK_FRAGMENT_POS:
                return context.getString(R.string.hack);
        }

        return null;
    }

}
