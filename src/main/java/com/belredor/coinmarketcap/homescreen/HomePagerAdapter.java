/*
 * Serves a two-page pager, with all coins at position 0 and favourites at position 1, and keeps a
 * reference to each page's fragment so app-wide changes reach both lists. Those references are
 * refreshed when getItem creates a page, when instantiateItem attaches one, and, off phones only,
 * by tag lookup in updateFragmentsFromTag. Each forwarding method first runs the base-class
 * handling and then calls both fragments. Both references must therefore be set before any event
 * arrives, or the call on a null field throws a NullPointerException.
 */
package com.belredor.coinmarketcap.homescreen;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.all_coins.AllCoinsAdapter;
import com.belredor.coinmarketcap.all_coins.AllCoinsFragment;
import com.belredor.coinmarketcap.favourites.FavouritesFragment;
import com.belredor.coinmarketcap.general.coins.BasePagerAdapter;
import com.belredor.coinmarketcap.general.coins.Coin;

public class HomePagerAdapter extends BasePagerAdapter {
    private final Context context;
    /**
     * Set from getItem, instantiateItem or a tag lookup, and null until one of these runs for
     * position 0.
     */
    private AllCoinsFragment mAllCoinsFragment;
    /**
     * Same lifecycle as the all-coins reference, but for position 1.
     */
    private FavouritesFragment mFavouritesFragment;
    private static final int NUMBER_OF_FRAGMENTS = 2;
    public static final int MAIN_FRAGMENT_POS = 0;
    public static final int FAVOURITES_FRAGMENT_POS = 1;

    public HomePagerAdapter(Context context, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.context = context;
    }

    @Override
    public void OnCoinAlertToggled(Context context, FragmentManager fragmentManager) {
        super.OnCoinAlertToggled(context, fragmentManager);
        // Favourites is told first here, whereas the currency, period and sorting handlers below
        // notify all coins first.
        mFavouritesFragment.OnCoinAlertToggled();
        mAllCoinsFragment.OnCoinAlertToggled();
    }

    @Override
    public void OnCoinFavouriteAction(Context context, AllCoinsAdapter.ClickState clickState, Coin coin, FragmentManager fragmentManager){
        super.OnCoinFavouriteAction(context, clickState, coin, fragmentManager);
        // Only the favourites page receives the click state and coin; the all-coins page is simply
        // told that an action happened.
        mFavouritesFragment.OnCoinFavouriteAction(clickState, coin);
        mAllCoinsFragment.OnCoinFavouriteAction();
    }


    @Override
    public int getCount() {
        return NUMBER_OF_FRAGMENTS;
    }


    @Override
    public Fragment getItem(int index) {
        switch (index) {
            case MAIN_FRAGMENT_POS:
                mAllCoinsFragment = AllCoinsFragment.newInstance();
                return mAllCoinsFragment;

            case FAVOURITES_FRAGMENT_POS:
                mFavouritesFragment = FavouritesFragment.newInstance();
                return mFavouritesFragment;
        }
        // Any index other than 0 or 1 yields null; with getCount fixed at 2, the pager asks only
        // for those two.
        return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position == MAIN_FRAGMENT_POS) {
            return context.getString(R.string.all_coins);
        } else if (position == FAVOURITES_FRAGMENT_POS) {
            return context.getString(R.string.favourites);
        }
        return null;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The pager may hand back a fragment the manager already holds instead of calling getItem.
        // Taking the reference from the returned object keeps each field on the fragment that is
        // actually attached.
        Object obj = super.instantiateItem(container, position);
        if (position == MAIN_FRAGMENT_POS) {
            mAllCoinsFragment = (AllCoinsFragment) obj;

        } else if (position == FAVOURITES_FRAGMENT_POS) {
            mFavouritesFragment = (FavouritesFragment) obj;
        }
        return obj;
    }

    @Override
    public void onCurrencyStateChanged(Context context, FragmentManager fragmentManager) {
        super.onCurrencyStateChanged(context, fragmentManager);
        mAllCoinsFragment.onCurrencyStateChanged();
        mFavouritesFragment.onCurrencyStateChanged();
    }

    @Override
    public void onSortingPercentageByPeriodStateChanged(Context context, FragmentManager fragmentManager) {
        super.onSortingPercentageByPeriodStateChanged(context, fragmentManager);
        mAllCoinsFragment.onPeriodForPercentageStateChanged();
        mFavouritesFragment.onPeriodForPercentageStateChanged();
    }

    @Override
    public void onSortingStateChanged(Context context, FragmentManager fragmentManager) {
        super.onSortingStateChanged(context, fragmentManager);
        mAllCoinsFragment.onSortingStateChanged();
        mFavouritesFragment.onSortingStateChanged();
    }

    /**
     * References are looked up by class-name tag only when not on a phone. A tag with no fragment
     * leaves that reference null.
     */
    @Override
    public void updateFragmentsFromTag(Context context, FragmentManager fragmentManager, boolean isPhone) {
        if(!isPhone) {
            mAllCoinsFragment = (AllCoinsFragment) fragmentManager.findFragmentByTag(AllCoinsFragment.class.getName());
            mFavouritesFragment = (FavouritesFragment) fragmentManager.findFragmentByTag(FavouritesFragment.class.getName());
        }
    }

}
