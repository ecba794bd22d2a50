/*
 * Shows the detail screen for one coin. It reads a serialized Coin from the launching intent,
 * formats it with the current currency state, fills the toolbar, and hosts a tabbed ViewPager of
 * per-coin pages built by CoinScreenPagerAdapter. Page changes recolour the tab indicator, log a
 * tracked screen name, toggle the exchange-market speed-dial button and rebuild the options menu,
 * so the sorting and view-more items show only on the exchange-markets tab. The favourite star
 * toggles storage through FavouritesDAO and posts a sticky event for other screens. Sticky
 * EventBus events from the graph and alert pages switch tabs or stop the pager taking touches, and
 * each handler removes its sticky event once handled.
 */
package com.galravia.app.ui.main_features.details;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.LayoutRes;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.galravia.app.R;
import com.galravia.app.data.coins.cmc.CoinFormatter;
import com.galravia.app.data.coins.cmc.models.Coin;
import com.galravia.app.data.symbolsFromCMCToCC.SymbolsMapper;
import com.galravia.app.tracking.TrackingConstants;
import com.galravia.app.ui.base_activity.BaseActivity;
import com.galravia.app.ui.common.currency.CurrencyState;
import com.galravia.app.ui.common.currency.CurrencyStateDAO;
import com.galravia.app.ui.main_features.alerts.CoinAlertFragment;
import com.galravia.app.ui.main_features.all_coins.AllCoinsAdapter;
import com.galravia.app.ui.main_features.exchangeMarket.sorting.ExchangeMarketSortingListDialog;
import com.galravia.app.ui.main_features.favourites.FavouritesDAO;
import com.galravia.app.ui.main_features.favourites.OnCoinFavouriteActionEvent;
import com.galravia.app.ui.main_features.graphs.ui.DurationGraphBaseLayout;
import com.galravia.lib.ads.network_mediation.banner.BannerAdSection;
import com.galravia.lib.core_components.crashlytics.AppCrashlytics;
import com.galravia.lib.core_components.tracking.AppTrackings;
import com.galravia.lib.core_components.utils.UiUtil;
import com.galravia.lib.features.nav_drawer.custom_drawer_menu.main_menu.AppScreenSectionType;

import io.github.yavski.fabspeeddial.FabSpeedDial;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CoinDetailsActivity extends BaseActivity {

    /**
     * Holds the display values derived by createCoinData in onCreate. onSetToolbar reads the
     * symbol and image URL from it, so createCoinData must run first or the toolbar gets
     * unformatted values.
     */
    final CoinFormatter coinFormatter = new CoinFormatter();
    @BindView(R.id.logo)
    ImageView mLogo; // fetching single coin logo image
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    /**
     * Stays null until onCreate reads the extra. onCreateOptionsMenu checks for null because the
     * menu can be requested after onCreate has called finish() on a missing coin.
     */
    private Coin mCoin;
    @BindView(R.id.exchange_market_fab_speed_dial)
    FabSpeedDial mExchangeMarketFab;
    /**
     * Built only after the pager is set up, and shown only from the exchange-market sorting menu
     * item, which is visible only on that tab.
     */
    private ExchangeMarketSortingListDialog mExchangeMarketSortingListDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null check , in case a coin object isn't passed via intent
        final Bundle extras = getIntent().getExtras();
        // A missing bundle and a bundle without a coin end the same way: a toast, a crash log line
        // and finish(). No adapter, listener or dialog is created in either case.
        if (extras != null) {
            // The tab to open first. It defaults to 0, the graphs page, when the caller does not
            // pass one.
            int fragmentPosition = extras.getInt("take_me_to_fragment_position", 0);
            if (extras.getSerializable("coin_id_extra") != null) {
                // retrieves sent coin object , containing all attributes of coin
                mCoin = (Coin) extras.getSerializable("coin_id_extra");

                // The current currency state decides how createCoinData formats the coin's values,
                // so prices follow the user's chosen currency.
                CurrencyState currencyState = CurrencyStateDAO.getState();
                coinFormatter.createCoinData(mCoin, currencyState);

                // sets toolbar values - must be executed here , because we need values from the coinFormatter.createCoinData(...)
                onSetToolbar();
                getPresenter().loadAd(getString(R.string.banner_ad_unit_id_coin_details),
                        BannerAdSection.COIN_DETAILS);
                // The page-change listener is registered further down, so the first tab's
                // indicator colour is set here directly instead of through onPageSelected.
                int defaultTabColor = ContextCompat.getColor(getApplicationContext(), R.color.coin_chart_price);
                mTabLayout.setSelectedTabIndicatorColor(defaultTabColor);

                // creating the view pager item and sending the coin instance to each other fragment
                CoinScreenPagerAdapter coinScreenPagerAdapter = new CoinScreenPagerAdapter(getApplicationContext(), getSupportFragmentManager(), mCoin);
                mViewPager.setAdapter(coinScreenPagerAdapter);
                // Builds a per-coin screen name from the coin's tracking suffix, for example
                // "specific_coin_" + suffix + "_screen".
                String coinScreenName = "specific_coin_" + TrackingConstants.Favourites.getCoinSuffixForTracking(mCoin) + "_screen";
                AppTrackings.logScreenState(this, coinScreenName);

                mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        // The FAB shows only when page 3 is fully settled. While dragging from
                        // page 3 toward page 4, or back from 4 to 3, the reported position is 3
                        // with an offset above 0, so the FAB is hidden until the pager stops.
                        if (position == CoinScreenPagerAdapter.EXCHANGE_MARKET_FRAGMENT_POS && positionOffset <= 0) {
                            mExchangeMarketFab.show();
                        } else {
                            mExchangeMarketFab.hide();
                        }
                        // Rebuilding the menu on every scroll callback makes onCreateOptionsMenu
                        // read the current item again. That is how the exchange-only items and the
                        // featured item follow the visible tab.
                        invalidateOptionsMenu();
                    }

                    @Override
                    public void onPageSelected(int position) {
                        int defaultColor, specialColor;
                        // Each known page logs its own screen name and picks a tab colour. The
                        // default branch covers any position outside the five constants and only
                        // sets a neutral colour.
                        switch (position) {
                            case CoinScreenPagerAdapter.GRAPHS_FRAGMENT_POS:
                                AppTrackings.logScreenState(CoinDetailsActivity.this, "Coin_graph");
                                specialColor = ContextCompat.getColor(getApplicationContext(), R.color.coin_chart_price);
                                defaultColor = specialColor;
                                break;

                            case CoinScreenPagerAdapter.DATA_FRAGMENT_POS:
                                AppTrackings.logScreenState(CoinDetailsActivity.this, "Coin_data");
                                specialColor = ContextCompat.getColor(getApplicationContext(), R.color.coin_data_price);
                                defaultColor = specialColor;
                                break;

                            case CoinScreenPagerAdapter.NEWS_FRAGMENT_POS:
                                AppTrackings.logScreenState(CoinDetailsActivity.this, "coin_news");
                                specialColor = ContextCompat.getColor(getApplicationContext(), R.color.coin_news_tab_color);
                                defaultColor = specialColor;
                                break;

                            case CoinScreenPagerAdapter.EXCHANGE_MARKET_FRAGMENT_POS:
                                AppTrackings.logScreenState(CoinDetailsActivity.this, "coin_Exchange_Markets");
                                specialColor = ContextCompat.getColor(getApplicationContext(), R.color.coin_exchanges_tab_color);
                                defaultColor = specialColor;
                                break;

                            case CoinScreenPagerAdapter.ALERTS_FRAGMENT_POS:
                                AppTrackings.logScreenState(CoinDetailsActivity.this, "Coin_alert");
                                specialColor = ContextCompat.getColor(getApplicationContext(), R.color.coin_alert_price);
                                defaultColor = specialColor;
                                break;

                            default:
                                defaultColor = ContextCompat.getColor(getApplicationContext(), R.color.coin_default_tab_color);
                        }
                        mTabLayout.setSelectedTabIndicatorColor(defaultColor); // set the color of the tab indicator to the selected page's color
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
                // The limit equals the page count (4 or 5), so once created, every page is kept
                // alive. Swiping never destroys a page or its loaded data.
                mViewPager.setOffscreenPageLimit(coinScreenPagerAdapter.getCount());
                // setups the tab layout with the view pager
                mTabLayout.setupWithViewPager(mViewPager);

                // The sorting dialog needs this activity as its context, so it is created here
                // instead of as a field initializer.
                mExchangeMarketSortingListDialog = new ExchangeMarketSortingListDialog(this);
                UiUtil.hideKeyboard(getApplicationContext(), mViewPager);
                // Position 0 is already the page shown after the adapter is set, so only other
                // positions need a move. The smooth scroll then fires onPageSelected, which
                // applies that tab's colour and tracking.
                if (fragmentPosition != 0) {
                    mViewPager.setCurrentItem(fragmentPosition, true);
                }

            } else {
                Toast.makeText(this, R.string.oops_something_went_wrong, Toast.LENGTH_SHORT).show();
                AppCrashlytics.log("CoinDetailsActivity coin passed was null");
                finish();
            }
        } else {
            Toast.makeText(this, R.string.oops_something_went_wrong, Toast.LENGTH_SHORT).show();
            AppCrashlytics.log("CoinDetailsActivity coin passed was null");
            finish();
        }
    }

    /**
     * Exposes the exchange-market speed dial so code outside the activity can reach it.
     */
    public FabSpeedDial getFab() {
        return mExchangeMarketFab;
    }

    @Override
    @LayoutRes
    public int getLayoutRes() {
        return R.layout.coin_details_activity;
    }

    /**
     * Sets the title and image of the action bar , according to the
     * coin data that has been passed through the <code>Coin</code> argument.
     */

    @Override
    public void onSetToolbar() {
        // Depends on createCoinData having run in onCreate, which is why onCreate calls this
        // method itself after formatting.
        toolbarTitle.setText(coinFormatter.getSymbol());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true); // sets back button action bar.

        // loading the image into the coin logo view.
        mLogo.setVisibility(View.VISIBLE);
        // The logo view is made visible before loading, and the placeholder drawable is passed for
        // use when the image cannot be shown.
        UiUtil.loadIcon(getApplicationContext(), coinFormatter.getImageUrl(), mLogo, R.drawable.coins_default_placeholder);
    }

    @Override
    public AppScreenSectionType getCurrentSection() {
        return AppScreenSectionType.COIN_DETAILS;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Returning false shows no menu. This path is taken when onCreate found no coin and is
        // finishing.
        if (mCoin == null) {
            return false;
        }
        getMenuInflater().inflate(R.menu.menu_coin_details, menu);
        MenuItem favItem = menu.findItem(R.id.action_favourite);
        MenuItem menuItemToHide = menu.findItem(R.id.exchange_market_sorting);
        MenuItem viewMoreItem = menu.findItem(R.id.action_view_more);

        // The current tab decides which items are visible, which is why scrolling invalidates the
        // menu.
        int currentTabIndex = mViewPager.getCurrentItem();
        setVisibilitiesForExchangeMarketItems(menuItemToHide, viewMoreItem, currentTabIndex);

        // The star is rebuilt from stored favourite state each time the menu is recreated, so it
        // matches FavouritesDAO even after a change elsewhere.
        if (FavouritesDAO.isInFavourites(mCoin)) {
            favItem.setIcon(R.drawable.ic_star_fill);
        } else {
            favItem.setIcon(R.drawable.ic_star_outline);
        }
        return true;
    }

    /**
     * On the exchange-markets tab, the sorting and view-more items are shown and the featured item
     * is hidden. Every other tab gets the reverse, so the two groups are never visible at the same
     * time.
     */
    private void setVisibilitiesForExchangeMarketItems(MenuItem menuItemToHide, MenuItem viewMoreItem, int currentTabIndex) {
        if (currentTabIndex != CoinScreenPagerAdapter.EXCHANGE_MARKET_FRAGMENT_POS) { // not exchange market fragment tab
            menuItemToHide.setVisible(false);
            viewMoreItem.setVisible(false);
            showFeaturedMenuItem();
        } else { // exchange market tab
            menuItemToHide.setVisible(true);
            viewMoreItem.setVisible(true);
            hideFeaturedMenuItem();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int itemId = item.getItemId();
        switch (itemId) {
            case android.R.id.home:
                CoinDetailsActivity.this.onBackPressed();
                return true;

            case R.id.action_favourite:
                // Toggles the stored favourite and updates the icon on the item directly. The
                // event is posted as sticky so screens that subscribe later still receive the add
                // or remove.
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

            case R.id.exchange_market_sorting:
                mExchangeMarketSortingListDialog.show();
                return true;

            case R.id.action_view_more:
                // Maps the coin's symbol and slug to CryptoCompare's symbol and builds that coin's
                // overview page address in USD. The page then opens in a Chrome custom tab.
                String cryptoCompareSymbol = SymbolsMapper.convertSymbolFromCmcToCryptoCompare(this,
                        mCoin.getSymbol(), mCoin.getSlug(), true);
                String coinExchangeMarketsUrl = "https://www.cryptocompare.com/coins/" + cryptoCompareSymbol + "/overview/usd";
                UiUtil.goToUrlThroughChromeTabs(this, coinExchangeMarketsUrl);
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Handles the {@link DurationGraphBaseLayout.OnAppFullGraphLayoutEvent} event and prevents the {@link ViewPager}
     * from intercepting the touch events.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void OnAppFullGraphLayoutEvent(DurationGraphBaseLayout.OnAppFullGraphLayoutEvent event) {
        // The sticky event is removed first so it is not handed again to a later subscriber or to
        // this activity after re-registration. The request stops the pager from taking horizontal
        // touches from the full graph layout.
        EventBus.getDefault().removeStickyEvent(event);
        mViewPager.requestDisallowInterceptTouchEvent(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void OnCoinAlertMatchedEvent(CoinAlertFragment.OnCoinAlertMatchedEvent event) {
        EventBus.getDefault().removeStickyEvent(event);

        // Guards against the event arriving when the pager field is null, for example after the
        // views have been unbound.
        if (mViewPager != null) {
            // Index 1 equals DATA_FRAGMENT_POS, so a matched alert jumps to the details page and
            // closes the keyboard left open from alert input.
            mViewPager.setCurrentItem(1);
            UiUtil.hideKeyboard(getApplicationContext(), mViewPager);
        }
    }

    /**
     * Listens for the {@link com.galravia.app.ui.main_features.alerts.CoinAlertFragment.DisplayAlertFragmentEvent}
     * and displays the {@link CoinAlertFragment}.
     */

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void OnDisplayAlertFragmentEvent(CoinAlertFragment.DisplayAlertFragmentEvent event) {
        EventBus.getDefault().removeStickyEvent(event);

        if (mViewPager != null) {
            // Index 4 equals ALERTS_FRAGMENT_POS, which the adapter exposes only for coins with a
            // price. For other coins it exceeds the page count of 4.
            mViewPager.setCurrentItem(4);
            UiUtil.hideKeyboard(getApplicationContext(), mViewPager);
        }
    }

}
