/*
 * Supplies the two pages of the phone layout, heroes at position 0 and zeroes at position 1. It
 * keeps references to both fragments so that changes at the activity level reach each one. On
 * phones the references come from getItem and instantiateItem; on tablets, where the activity adds
 * the fragments itself, they are looked up by tag. Alert, favourite, currency, count and period
 * changes are each passed to both fragments, after the superclass handling where there is one.
 */
package com.belredor.coinmarketcap.heroes_zeroes;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.all_coins.AllCoinsAdapter;
import com.belredor.coinmarketcap.general.coins.BasePagerAdapter;
import com.belredor.coinmarketcap.general.coins.Coin;

public class HeroesZeroesPagerAdapter extends BasePagerAdapter {


    public static final int HEROES_FRAGMENT_POS = 0;
    public static final int ZEROES_FRAGMENT_POS = 1;
    private final static int NUMBER_OF_FRAGMENTS = 2;
    /**
     * Used only for page titles.
     */
    private final Context context;
    /**
     * Null until the pager instantiates the page or a tag lookup finds the fragment; every
     * forwarding method dereferences both fields.
     */
    private HeroesZeroesFragment mHeroesFragment;
    private HeroesZeroesFragment mZeroesFragment;


    public HeroesZeroesPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }


    @Override
    public void OnCoinAlertToggled(Context context, FragmentManager fragmentManager) {

        super.OnCoinAlertToggled(context, fragmentManager);

        mZeroesFragment.OnCoinAlertToggled();
        mHeroesFragment.OnCoinAlertToggled();
    }

    @Override
    public void OnCoinFavouriteAction(Context context, AllCoinsAdapter.ClickState clickState, Coin coin, FragmentManager fragmentManager) {

        super.OnCoinFavouriteAction(context, clickState, coin, fragmentManager);

        mZeroesFragment.OnCoinFavouriteAction();
        mHeroesFragment.OnCoinFavouriteAction();
    }

    @Override
    public int getCount() {
        return NUMBER_OF_FRAGMENTS;
    }

    @Override
    public Fragment getItem(int position) {

        // Each call builds a new fragment and records it. Positions other than 0 and 1 return
        // null, and getCount keeps the pager from asking for them.
        switch (position) {
            case HEROES_FRAGMENT_POS:
                mHeroesFragment = HeroesZeroesFragment.newInstance(HeroesZeroesFragment.Type.HEROES);
                return mHeroesFragment;
            case ZEROES_FRAGMENT_POS:
                mZeroesFragment = HeroesZeroesFragment.newInstance(HeroesZeroesFragment.Type.ZEROES);
                return mZeroesFragment;
        }
        return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {

        if (position == HEROES_FRAGMENT_POS)
            return context.getString(R.string.heroes);

        if (position == ZEROES_FRAGMENT_POS)
            return context.getString(R.string.zeroes);

        return null;
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Whatever super.instantiateItem returns becomes the stored reference, whether or not
        // getItem was called for it. This keeps the fields matching the fragments actually shown.
        Object object = super.instantiateItem(container, position);

        if (position == HEROES_FRAGMENT_POS)
            mHeroesFragment = (HeroesZeroesFragment) object;
        else if (position == ZEROES_FRAGMENT_POS)
            mZeroesFragment = (HeroesZeroesFragment) object;

        return object;
    }


    @Override
    public void onCurrencyStateChanged(Context context, FragmentManager fragmentManager) {

        super.onCurrencyStateChanged(context, fragmentManager);

        mHeroesFragment.onCurrencyStateChanged();
        mZeroesFragment.onCurrencyStateChanged();
    }

    @Override
    public void updateFragmentsFromTag(Context context, FragmentManager fragmentManager, boolean isPhone) {

        // On phones the fields set by getItem and instantiateItem are kept.
        if (!isPhone) {
            mHeroesFragment = (HeroesZeroesFragment) fragmentManager.findFragmentByTag(HeroesZeroesFragment.TAG_HEROES);
            mZeroesFragment = (HeroesZeroesFragment) fragmentManager.findFragmentByTag(HeroesZeroesFragment.TAG_ZEROES);
        }
    }

    public void updateItemShownLimitCount(Context context, FragmentManager fragmentManager) {
        // Tablets refresh both references by tag first, since the pager never created those
        // fragments; the calls below then reach both lists on either layout.
        if (!context.getResources().getBoolean(R.bool.is_phone)) {
            mHeroesFragment = (HeroesZeroesFragment) fragmentManager.findFragmentByTag(HeroesZeroesFragment.TAG_HEROES);
            mZeroesFragment = (HeroesZeroesFragment) fragmentManager.findFragmentByTag(HeroesZeroesFragment.TAG_ZEROES);
        }

        mHeroesFragment.updateItemShownLimitCount();
        mZeroesFragment.updateItemShownLimitCount();
    }


    public void updatePeriodChange(Context context, FragmentManager fragmentManager) {
        // Uses the same lookup as updateItemShownLimitCount, then both lists re-sort for the new
        // period.
        if (!context.getResources().getBoolean(R.bool.is_phone)) {
            mHeroesFragment = (HeroesZeroesFragment) fragmentManager.findFragmentByTag(HeroesZeroesFragment.TAG_HEROES);
            mZeroesFragment = (HeroesZeroesFragment) fragmentManager.findFragmentByTag(HeroesZeroesFragment.TAG_ZEROES);
        }

        mHeroesFragment.updatePeriodChange();
        mZeroesFragment.updatePeriodChange();
    }

}
