/*
 * Shows one coin's detail screen. It reads a Coin from the launching intent's extras and builds a
 * tabbed ViewPager of chart, details, exchange-market and alerts pages. The toolbar menu items and
 * the floating sort button change with the page in view. If the intent has no extras or no coin,
 * the activity calls the base onCreate and then finishes. Any page scroll calls
 * invalidateOptionsMenu, so onCreateOptionsMenu recomputes item visibility from the pager's
 * current position. Sticky EventBus events from the graph and alert pages are consumed here to
 * block pager swipes or switch pages, and favourite toggles post their own sticky event.
 */
package com.belredor.coinmarketcap.details;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.google.android.gms.ads.AdView;
import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.alerts.CoinAlertFragment;
import com.belredor.coinmarketcap.all_coins.AllCoinsAdapter;
import com.belredor.coinmarketcap.exchangeMarket.sorting.ExchangeMarketSortingListDialog;
import com.belredor.coinmarketcap.favourites.FavouritesDAO;
import com.belredor.coinmarketcap.favourites.OnCoinFavouriteActionEvent;
import com.belredor.coinmarketcap.general.coins.Coin;
import com.belredor.coinmarketcap.general.coins.CoinFormatter;
import com.belredor.coinmarketcap.general.coins.CoinsUtil;
import com.belredor.coinmarketcap.general.ui.activities.BaseActivity;
import com.belredor.coinmarketcap.general.utilities.IntentCommunicationUtils;
import com.belredor.coinmarketcap.general.utilities.UiUtil;
import com.belredor.coinmarketcap.graphs.AppFullGraphBaseLayout;

import io.github.yavski.fabspeeddial.FabSpeedDial;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CoinDetailsActivity extends BaseActivity {

    /**
     * These four fields are set from the layout ids by CoinDetailsActivity_ViewBinding and are
     * nulled again by its unbind.
     */
    @BindView(R.id.view_pager) ViewPager mViewPager;
    @BindView(R.id.exchange_market_fab_speed_dial) FabSpeedDial mExchangeMarketFab;
    @BindView(R.id.tab_layout) TabLayout mTabLayout;
    @BindView(R.id.logo) ImageView mLogo;

    private CoinScreenPagerAdapter mCoinScreenPagerAdapter;
    private Coin mCoin;
    private ExchangeMarketSortingListDialog mExchangeMarketSortingListDialog;

    /**
     * createCoinData fills the formatter from mCoin before super.onCreate runs. Any toolbar
     * callback during or after that already sees the coin's name and icon URL, and so does the
     * share action.
     */
    final CoinFormatter mCoinFormatter = new CoinFormatter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // A missing key gives 0, the graphs page, which the pager already shows, so only a
            // nonzero value causes the jump near the end of onCreate.
            int fragmentPosition = extras.getInt("take_me_to_fragment_position", 0);
            // Without a coin the screen cannot be built. super.onCreate must still be called
            // before finish, because Android throws if an activity's onCreate skips the super
            // call.
            if (extras.getSerializable("coin_id_extra") != null) {
                mCoin = (Coin) extras.getSerializable("coin_id_extra");
                mCoinFormatter.createCoinData(mCoin);
            } else {
                super.onCreate(savedInstanceState);
                finish();;
                return;
            }

            super.onCreate(savedInstanceState);

            // The starting indicator colour matches the one onPageSelected uses for position 0,
            // the graphs page shown first.
            int tabIndicatorColor = ContextCompat.getColor(getApplicationContext(), R.color.coin_chart_price);

            mTabLayout.setSelectedTabIndicatorColor(tabIndicatorColor);

            getAdHelper().initialiseAd((AdView) findViewById(R.id.adView));

            mCoinScreenPagerAdapter = new CoinScreenPagerAdapter(getApplicationContext(), getSupportFragmentManager(), mCoin);
            mViewPager.setAdapter(mCoinScreenPagerAdapter);
            appTracking.logScreenStateEvent(this, "Coin_data");
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // positionOffset is 0 only when the exchange-market page is fully settled.
                    // Example: dragging from page 2 toward page 3 gives position 2 with an offset
                    // of 0.3, so the FAB hides. While coming from page 1 the position is still 1,
                    // so the FAB stays hidden until the page lands.
                    if (position == CoinScreenPagerAdapter.EXCHANGE_MARKET_FRAGMENT_POS && positionOffset <= 0) {
                        mExchangeMarketFab.show();
                    } else {
                        mExchangeMarketFab.hide();
                    }
                    // This runs on every scroll frame and rebuilds the menu through
                    // onCreateOptionsMenu, so the exchange-only and share items follow the current
                    // page.
                    invalidateOptionsMenu();
                }

                @Override
                public void onPageSelected(int position) {
                    // The literal positions 0 to 3 equal the adapter's GRAPHS, DATA,
                    // EXCHANGE_MARKET and ALERTS constants. Each page logs its screen name and
                    // gets its own indicator colour, and any other position falls back to the
                    // default colour.
                    int tabselected;
                    if (position == 1) {
                        appTracking.logScreenStateEvent(CoinDetailsActivity.this, "Coin_data");
                        tabselected = ContextCompat.getColor(getApplicationContext(), R.color.coin_data_price);
                    } else if (position == 0) {
                        appTracking.logScreenStateEvent(CoinDetailsActivity.this, "Coin_graph");
                        tabselected = ContextCompat.getColor(getApplicationContext(), R.color.coin_chart_price);
                    } else if (position == 3) {
                        appTracking.logScreenStateEvent(CoinDetailsActivity.this, "Coin_alert");
                        tabselected = ContextCompat.getColor(getApplicationContext(), R.color.coin_alert_price);
                    } else if (position == 2) {
                        appTracking.logScreenStateEvent(CoinDetailsActivity.this, "Exchange_Markets");
                        tabselected = ContextCompat.getColor(getApplicationContext(), R.color.coin_exchanges_tab_color);
                    } else {
                        tabselected = ContextCompat.getColor(getApplicationContext(), R.color.coin_default_tab_color);
                    }
                    mTabLayout.setSelectedTabIndicatorColor(tabselected);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            // The limit equals the page count (3 or 4), so every page is kept alive once created
            // instead of being destroyed when it scrolls off screen.
            mViewPager.setOffscreenPageLimit(mCoinScreenPagerAdapter.getCount());
            // Tabs are created from the adapter's getPageTitle, one per page, so a coin without a
            // price shows three tabs.
            mTabLayout.setupWithViewPager(mViewPager);

            mExchangeMarketSortingListDialog = new ExchangeMarketSortingListDialog(this);

            UiUtil.hideKeyboard(getApplicationContext(), mViewPager);

            // ViewPager clamps an out-of-range index to the last page. A requested position 3 on a
            // three-page coin therefore lands on the exchange-market page.
            if (fragmentPosition != 0) {
                mViewPager.setCurrentItem(fragmentPosition, true);
            }
        } else {
            super.onCreate(savedInstanceState);
            finish();
        }
    }

    @Override
    public void onSetToolbar() {
        // mToolbarTitle comes from BaseActivity. The name and logo URL come from the formatter
        // filled in onCreate, and the placeholder drawable shows if the icon cannot load.
        mToolbarTitle.setText(mCoinFormatter.getName());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mLogo.setVisibility(View.VISIBLE);
        UiUtil.loadIcon(getApplicationContext(), mCoinFormatter.getImageUrl(), mLogo, R.drawable.coins_default_placeholder);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_coin_details, menu);

        MenuItem actionFavourite = menu.findItem(R.id.action_favourite);
        MenuItem actionSearch = menu.findItem(R.id.exchange_market_sorting);
        MenuItem actionViewMore = menu.findItem(R.id.action_view_more);
        MenuItem actionShare = menu.findItem(R.id.action_share);

        // Both visibility helpers key off the pager's current item, which is why the scroll
        // listener invalidates the menu.
        setVisibilitiesForExchangeMarketItems(actionSearch, actionViewMore, mViewPager.getCurrentItem());
        setVisibilitiesForActionShareItem(actionShare, mViewPager.getCurrentItem());

        // The star reflects the stored favourite state each time the menu is rebuilt, so it stays
        // correct after a toggle or a page change.
        if (FavouritesDAO.isInFavourites(mCoin)) {
            actionFavourite.setIcon(R.drawable.ic_star_fill);
        } else {
            actionFavourite.setIcon(R.drawable.ic_star_outline);
        }

        return true;
    }

    /**
     * Only the exchange-market page shows the sorting and "view more" items. A position outside
     * the four constants matches no case and leaves both items as inflated.
     */
    private void setVisibilitiesForExchangeMarketItems(MenuItem actionSearch, MenuItem actionViewMore, int position) {
        switch (position) {
            case CoinScreenPagerAdapter.GRAPHS_FRAGMENT_POS :
            case CoinScreenPagerAdapter.DATA_FRAGMENT_POS :
            case CoinScreenPagerAdapter.ALERTS_FRAGMENT_POS :
                actionSearch.setVisible(false);
                actionViewMore.setVisible(false);
                break;
            case CoinScreenPagerAdapter.EXCHANGE_MARKET_FRAGMENT_POS :
                actionSearch.setVisible(true);
                actionViewMore.setVisible(true);
                break;
        }
    }

    /**
     * Share is shown only on the details page and hidden on the other three.
     */
    private void setVisibilitiesForActionShareItem(MenuItem actionShare, int position) {
        if (position == CoinScreenPagerAdapter.DATA_FRAGMENT_POS) {
            actionShare.setVisible(true);
        } else if (position == CoinScreenPagerAdapter.GRAPHS_FRAGMENT_POS) {
            actionShare.setVisible(false);
        } else if (position == CoinScreenPagerAdapter.ALERTS_FRAGMENT_POS) {
            actionShare.setVisible(false);
        } else if (position == CoinScreenPagerAdapter.EXCHANGE_MARKET_FRAGMENT_POS) {
            actionShare.setVisible(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                finish();
                return true;
            }
            case R.id.action_favourite: {
                // The state is read again from FavouritesDAO on each tap, so the action toggles.
                // The icon is set directly on the tapped item, and the sticky event carries REMOVE
                // or ADD with the coin.
                if (FavouritesDAO.isInFavourites(mCoin)) {
                    item.setIcon(R.drawable.ic_star_outline);
                    FavouritesDAO.removeCoin(mCoin);
                    EventBus.getDefault().postSticky(new OnCoinFavouriteActionEvent(AllCoinsAdapter.ClickState.REMOVE, mCoin));
                } else {
                    item.setIcon(R.drawable.ic_star_fill);
                    FavouritesDAO.storeCoin(mCoin);
                    EventBus.getDefault().postSticky(new OnCoinFavouriteActionEvent(AllCoinsAdapter.ClickState.ADD, mCoin));
                }

                return true;
            }
            case R.id.action_share: {
                appTracking.logShareCoinDetails();

                // The share text fills the resource's format arguments with nine formatted values,
                // name through 7-day change. The next step wraps it in a second resource string
                // before it is handed to the share intent.
                String dataString = getString(R.string.share_body_coin_details,
                        mCoinFormatter.getName(),
                        mCoinFormatter.getSymbol(),
                        mCoinFormatter.getPrice(),
                        mCoinFormatter.getPriceBtc(),
                        mCoinFormatter.getVolume24h(),
                        mCoinFormatter.getMarketCap(),
                        mCoinFormatter.getChange1h(),
                        mCoinFormatter.getChange24h(),
                        mCoinFormatter.getChange7d());

                IntentCommunicationUtils.share(this, mCoin.getName() + " Details", getString(R.string.connection_base_with_option_body, dataString));
                return true;
            }
            case R.id.action_view_more: {
                // The coin's symbol is converted by CoinsUtil before it is placed in both the URL
                // path and the web view's title.
                String formattedSymbol = CoinsUtil.convertSymbolFromCmcToCryptoCompare(mCoin.getSymbol());
                String cryptoCompareUrl = "https://www.cryptocompare.com/coins/" + formattedSymbol + "/overview/usd";
                String toolbarName = "CryptoCompare - " + formattedSymbol;
                UiUtil.startSimpleWebViewActivity(
                        this,
                        cryptoCompareUrl,
                        toolbarName,
                        getString(R.string.banner_ad_unit_id_cmc_coin_details_web_view),
                        "Exchanges_web_view");
                return true;
            }
            case R.id.exchange_market_sorting: {
                mExchangeMarketSortingListDialog.show();
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * When we scroll the graph it can also move the view pages unless we prevent it from the touch event
     * coin details activity handles that event and prevents the horizontal scroll view pager from moving.
     */
    @Subscribe (sticky = true, threadMode = ThreadMode.MAIN)
    @SuppressWarnings("unused")
    public void OnAppFullGraphLayoutEvent(AppFullGraphBaseLayout.OnAppFullGraphLayoutEvent event) {
        // Removing the sticky copy stops the same event from being delivered again to a later
        // subscriber.
        EventBus.getDefault().removeStickyEvent(event);
        // This stops the pager from intercepting the current touch gesture, so a horizontal drag
        // on the graph does not also swipe pages.
        mViewPager.requestDisallowInterceptTouchEvent(true);
    }

    /**
     * When an alert is matched we move to the coin data section.
     */
    @Subscribe (sticky = true, threadMode = ThreadMode.MAIN)
    @SuppressWarnings("unused")
    public void OnCoinAlertMatchedEvent(CoinAlertFragment.OnCoinAlertMatchedEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        // The pager is checked for null because a sticky event may be delivered before or after
        // the views are bound. Hiding the keyboard afterwards closes any input left open on the
        // alerts page.
        if (mViewPager != null) {
            mViewPager.setCurrentItem(CoinScreenPagerAdapter.DATA_FRAGMENT_POS);
            UiUtil.hideKeyboard(getApplicationContext(), mViewPager);
        }
    }

    /**
     * Moves to the alerts section.
     */
    @Subscribe (sticky = true, threadMode = ThreadMode.MAIN)
    @SuppressWarnings("unused")
    public void OnDisplayAlertFragmentEvent(CoinAlertFragment.DisplayAlertFragmentEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        if (mViewPager != null) {
            mViewPager.setCurrentItem(CoinScreenPagerAdapter.ALERTS_FRAGMENT_POS);
            UiUtil.hideKeyboard(getApplicationContext(), mViewPager);
        }
    }

    /**
     * Exposes the exchange-market sort FAB, whose show and hide state the scroll listener
     * controls.
     */
    public FabSpeedDial getFab() {
        return mExchangeMarketFab;
    }

    @Override
    @LayoutRes
    public int getLayoutRes() {
        return R.layout.coin_details_activity;
    }
}
