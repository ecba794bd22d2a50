/*
 * Supplies CoinDetailsActivity's pager with its per-coin pages and their tab titles. Positions are
 * fixed constants 0 to 4. A coin without a price gets a count of 4, which drops the last page,
 * alerts. getItem creates fresh fragments, while instantiateItem records in the matching field
 * whichever fragment the FragmentManager returns, including one it already holds.
 */
package com.galravia.app.ui.main_features.details;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.galravia.app.R;
import com.galravia.app.data.coins.cmc.models.Coin;
import com.galravia.app.data.news.cryptocontrol.enums.Category;
import com.galravia.app.ui.main_features.alerts.CoinAlertFragment;
import com.galravia.app.ui.main_features.exchangeMarket.ExchangeMarketsFragment;
import com.galravia.app.ui.main_features.graphs.ui.coin.CoinGraphFragment;
import com.galravia.app.ui.main_features.news.cryptocontrol.CryptoControlArticleFragment;

public class CoinScreenPagerAdapter extends FragmentPagerAdapter {

    public static final int GRAPHS_FRAGMENT_POS = 0;
    public static final int DATA_FRAGMENT_POS = 1;
    public static final int NEWS_FRAGMENT_POS = 2;
    public static final int EXCHANGE_MARKET_FRAGMENT_POS = 3;
    public static final int ALERTS_FRAGMENT_POS = 4;

    private final Context context;
    private final Coin mCoin;

    private CoinGraphFragment mCoinGraphFragment;
    private CoinDataFragment mCoinDataFragment;
    private CryptoControlArticleFragment mNewsFragment;
    private ExchangeMarketsFragment mExchangeMarketsFragment;
    private CoinAlertFragment mAlertsCoinFragment;

    /**
     * Five pages by default. Because alerts sit at the highest position, lowering the count to 4
     * removes only that page and leaves the other positions unchanged.
     */
    private int mNumberOfFragments = 5;


    public CoinScreenPagerAdapter(Context context, FragmentManager fragmentManager, Coin withCoin) {
        super(fragmentManager);
        this.context = context;
        mCoin = withCoin;
        // hide alert fragment for coins without price
        if (!mCoin.hasPrice()) {
            mNumberOfFragments = 4;
        }
    }

    /**
     * Creates the coin fragments , based on which position on the view pager is being selected
     */


    @Override
    public Fragment getItem(int position) {
        // Each call creates a new fragment from the coin. The news page gets the coin's name and
        // the coin category instead of the Coin object.
        switch (position) {
            case GRAPHS_FRAGMENT_POS:
                mCoinGraphFragment = CoinGraphFragment.newInstance(mCoin);
                return mCoinGraphFragment;

            case DATA_FRAGMENT_POS:
                mCoinDataFragment = CoinDataFragment.newInstance(mCoin);
                return mCoinDataFragment;

            case NEWS_FRAGMENT_POS:
                mNewsFragment = CryptoControlArticleFragment.newInstance(mCoin.getName(), Category.COIN);
                return mNewsFragment;

            case EXCHANGE_MARKET_FRAGMENT_POS:
                mExchangeMarketsFragment = ExchangeMarketsFragment.newInstance(mCoin);
                return mExchangeMarketsFragment;

            case ALERTS_FRAGMENT_POS:
                mAlertsCoinFragment = CoinAlertFragment.newInstance(mCoin);
                return mAlertsCoinFragment;
        }
        // Reached only for positions outside 0 to 4, which getCount never exposes.
        return null; // it should not reach here
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The base adapter reuses a fragment the FragmentManager already holds and calls getItem
        // only when none exists. Setting the fields here keeps them pointing at the live fragment
        // in both cases.
        Object fragment = super.instantiateItem(container, position);

        if (position == GRAPHS_FRAGMENT_POS) {
            mCoinGraphFragment = (CoinGraphFragment) fragment;
        } else if (position == DATA_FRAGMENT_POS) {
            mCoinDataFragment = (CoinDataFragment) fragment;
        } else if (position == ALERTS_FRAGMENT_POS) {
            mAlertsCoinFragment = (CoinAlertFragment) fragment;
        } else if (position == EXCHANGE_MARKET_FRAGMENT_POS) {
            mExchangeMarketsFragment = (ExchangeMarketsFragment) fragment;
        } else if (position == NEWS_FRAGMENT_POS) {
            mNewsFragment = (CryptoControlArticleFragment) fragment;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // Returns 4 or 5, depending on whether the coin has a price.
        return mNumberOfFragments;
    }

    /**
     * Creates the coin fragments titles
     */


    @Override
    public CharSequence getPageTitle(int position) {
        // Titles follow the same position constants as getItem, so tab labels always line up with
        // their pages.
        switch (position) {
            case GRAPHS_FRAGMENT_POS:
                return context.getString(R.string.charts);
            case DATA_FRAGMENT_POS:
                return context.getString(R.string.details);
            case NEWS_FRAGMENT_POS:
                return context.getString(R.string.news);
            case EXCHANGE_MARKET_FRAGMENT_POS:
                return context.getString(R.string.exchanges_24);
            case ALERTS_FRAGMENT_POS:
                return context.getString(R.string.alerts);
        }
        // Fallback label for any position outside the five constants.
        return context.getString(R.string.unknown);
    }
}
