/*
 * Supplies the coin screen's pages to a ViewPager: graphs, details, exchange markets and alerts at
 * fixed positions 0 to 3. A coin without a price gets only the first three. getItem builds new
 * fragments for the coin, and instantiateItem records whichever fragment the FragmentManager hands
 * back, including ones restored from saved state. The position constants are shared with
 * CoinDetailsActivity, which uses them for menu visibility and page jumps.
 */
package com.belredor.coinmarketcap.details;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.alerts.CoinAlertFragment;
import com.belredor.coinmarketcap.exchangeMarket.ExchangeMarketsFragment;
import com.belredor.coinmarketcap.general.coins.Coin;
import com.belredor.coinmarketcap.graphs.CoinGraphFragment;

public class CoinScreenPagerAdapter extends FragmentPagerAdapter {

    /**
     * These indices fix the tab order. Alerts must stay last, because lowering the count to 3 is
     * what removes it.
     */
    public static final int GRAPHS_FRAGMENT_POS = 0;
    public static final int DATA_FRAGMENT_POS = 1;
    public static final int EXCHANGE_MARKET_FRAGMENT_POS = 2;
    public static final int ALERTS_FRAGMENT_POS = 3;

    /**
     * Set to 3 in the constructor for a coin without a price. getCount returns it, and the
     * activity uses it as the offscreen page limit.
     */
    private int mNumberOfFragments = 4;
    private final Coin mCoin;
    private final Context context;
    private CoinDataFragment mCoinDataFragment;
    private CoinGraphFragment mCoinGraphFragment;
    private ExchangeMarketsFragment mExchangeMarketsFragment;
    private CoinAlertFragment mAlertsCoinFragment;

    public CoinScreenPagerAdapter(Context context, FragmentManager fm, Coin coin) {
        super(fm);
        this.context = context;
        this.mCoin = coin;
        if (!mCoin.hasPrice()) {
            //a coin without a price gets no alerts tab (the last one)
            mNumberOfFragments = 3;
        }
    }

    @Override
    public int getCount() {
        return mNumberOfFragments;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when no fragment for the position exists in the
        // FragmentManager yet. With a count of at most 4, the null default is not reached through
        // the pager.
        switch (position) {
            case GRAPHS_FRAGMENT_POS: {
                mCoinGraphFragment = CoinGraphFragment.newInstance(mCoin);
                return mCoinGraphFragment;
            }
            case DATA_FRAGMENT_POS: {
                mCoinDataFragment = CoinDataFragment.newInstance(mCoin);
                return mCoinDataFragment;
            }
            case EXCHANGE_MARKET_FRAGMENT_POS: {
                mExchangeMarketsFragment = ExchangeMarketsFragment.newInstance(mCoin);
                return mExchangeMarketsFragment;
            }
            case ALERTS_FRAGMENT_POS: {
                mAlertsCoinFragment = CoinAlertFragment.newInstance(mCoin);
                return mAlertsCoinFragment;
            }
            default: {
                return null;
            }
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case GRAPHS_FRAGMENT_POS: {
                return context.getString(R.string.charts);
            }
            case DATA_FRAGMENT_POS: {
                return context.getString(R.string.details);
            }
            case EXCHANGE_MARKET_FRAGMENT_POS: {
                return context.getString(R.string.exchanges_24);
            }
            case ALERTS_FRAGMENT_POS: {
                return context.getString(R.string.alerts);
            }
            default: {
                // Any position outside the four constants gets the generic "unknown" label.
                return context.getString(R.string.unknown);
            }
        }
    }

    /**
     * We need to override this to access the fragment created in getItem so it's grabbed always correctly.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // After a configuration change, super returns the fragment the FragmentManager restored
        // rather than calling getItem. Without this step the fields could point at fragments that
        // were never attached. Example: on recreation, position 1 yields the restored
        // CoinDataFragment, and that instance is stored in mCoinDataFragment.
        Object fragment = super.instantiateItem(container, position);
        if (position == DATA_FRAGMENT_POS) {
            mCoinDataFragment = (CoinDataFragment) fragment;
        } else if (position == GRAPHS_FRAGMENT_POS) {
            mCoinGraphFragment = (CoinGraphFragment) fragment;
        } else if (position == ALERTS_FRAGMENT_POS) {
            mAlertsCoinFragment = (CoinAlertFragment) fragment;
        } else if (position == EXCHANGE_MARKET_FRAGMENT_POS) {
            mExchangeMarketsFragment = (ExchangeMarketsFragment) fragment;
        }

        return fragment;
    }
}
