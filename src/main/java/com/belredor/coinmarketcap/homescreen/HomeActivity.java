/*
 * Runs the home screen, which shows the all-coins and favourites lists either as two view pager
 * pages or side by side, depending on the flag passed to setupLayout. onCreate wires billing, a
 * startup popup, cached and fresh coin data, the consent helper and notification actions; onResume
 * then relies on that consent helper and refreshes the total market cap banner. Data and setting
 * changes arrive as sticky EventBus events handled on the main thread. The selected page is saved
 * in shared preferences and decides search menu visibility and which fragment's floating button
 * events are posted.
 */
package com.belredor.coinmarketcap.homescreen;

import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.transition.TransitionManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.ads.consent.ConsentStatus;
import com.belredor.coinmarketcap.AppApplication;
import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.alerts.layouts.MathUtil;
import com.belredor.coinmarketcap.all_coins.AllCoinsFragment;
import com.belredor.coinmarketcap.all_coins.OnQueryTextListenerEvent;
import com.belredor.coinmarketcap.billing.BillingActivity;
import com.belredor.coinmarketcap.billing.MonkDAO;
import com.belredor.coinmarketcap.billing.sample.BillingMonkManagerHelper;
import com.belredor.coinmarketcap.currency.CurrencyListDialog;
import com.belredor.coinmarketcap.currency.CurrencyStateDAO;
import com.belredor.coinmarketcap.currencyExchange.RatesDAO;
import com.belredor.coinmarketcap.fab.FloatingActionButtonEvents;
import com.belredor.coinmarketcap.favourites.FavouritesFragment;
import com.belredor.coinmarketcap.gdpr.GDPRHelper;
import com.belredor.coinmarketcap.general.AppFirebaseRemoteConfig;
import com.belredor.coinmarketcap.general.coins.BasePagerAdapter;
import com.belredor.coinmarketcap.general.coins.CoinsBaseActivity;
import com.belredor.coinmarketcap.general.coins.CoinsWrapper;
import com.belredor.coinmarketcap.general.sorting.AllCoinsPercentChangePeriodListDialog;
import com.belredor.coinmarketcap.general.sorting.AllCoinsPeriodStateDAO;
import com.belredor.coinmarketcap.general.sorting.SortingListDialog;
import com.belredor.coinmarketcap.general.utilities.AppMathUtil;
import com.belredor.coinmarketcap.general.utilities.AppSettingUtils;
import com.belredor.coinmarketcap.general.utilities.LocaleUtils;
import com.belredor.coinmarketcap.general.utilities.UiUtil;
import com.belredor.coinmarketcap.global_data.GlobalDataActivity;
import com.belredor.coinmarketcap.global_data.events.OnGlobalDataReceivedEvent;
import com.belredor.coinmarketcap.global_data.model.GlobalDataQuote;
import com.belredor.coinmarketcap.global_data.model.GlobalDataResponse;
import com.belredor.coinmarketcap.language.LanguageListDialog;
import com.belredor.coinmarketcap.notification.NotifActions;
import com.belredor.coinmarketcap.notification.SubscriptionPrefs;

import io.github.yavski.fabspeeddial.FabSpeedDial;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeActivity extends CoinsBaseActivity {
    /**
     * Position 0, which the map below resolves to All_COINS, used when no page has been saved yet.
     */
    public static final int SCREEN_STATE_DEFAULT = 0;
    /**
     * Preference key for the last selected pager position.
     */
    private static final String SCREEN_STATE_PREF = "screen_state";
    /**
     * Set by the first back press outside the drawer; a second press then exits.
     */
    private boolean mHasAppExitConfirmationShow = false;
    /**
     * The ordinals of All_COINS (0) and FAVOURITES (1) equal their pager positions, a fact
     * onPageSelected relies on when saving. All_COINS_AND_FAVOURITES is only used by the
     * side-by-side layout.
     */
    public enum ScreenState {
        All_COINS,
        FAVOURITES,
        All_COINS_AND_FAVOURITES,
    }

    @BindView(R.id.total_market_cap_container)
    ViewGroup totalMarketCapContainer;

    @BindView(R.id.total_market_cap_close)
    View totalMarketCapClose;

    @BindView(R.id.total_market_cap_label_and_value_container)
    View totalMarketCapLabelAndValueContainer;

    @BindView(R.id.total_market_cap_value_tv)
    TextView totalMarketCapTv;

    @BindView(R.id.fab_speed_dial)
    FabSpeedDial mFab;

    private CurrencyListDialog currencyListDialog;
    private MenuItem mSearchMenu;

    private BillingMonkManagerHelper billingMonkManagerHelper;

    /**
     * Maps only positions 0 and 1; for any other key, get returns null.
     */
    private Map<Integer, ScreenState> mMappedScreenState = new HashMap<Integer, ScreenState>() {{
        put(0, ScreenState.All_COINS);
        put(1, ScreenState.FAVOURITES);
    }};

    private SearchView mSearchView;

    private ScreenState mScreenState;
    private GDPRHelper gdprHelper;

    @Override
    public void onSetToolbar() {
        mToolbarTitle.setText(R.string.title_activity_home);
    }

    @Override
    public void onBackPressed() {
        // An open drawer takes the back press first, so closing it neither shows the exit toast
        // nor counts toward exiting.
        if (mDrawer.isDrawerOpen(GravityCompat.START)) {
            mDrawer.closeDrawer(GravityCompat.START);
        } else if (!mHasAppExitConfirmationShow) {
            mHasAppExitConfirmationShow = true;

            Toast.makeText(getApplicationContext(), R.string.exit_app_confirmation_text, Toast.LENGTH_SHORT).show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Resetting here means that after the user leaves and returns, exiting again needs two
        // presses.
        mHasAppExitConfirmationShow = false;

        handleShowTotalMarketCapViewAndRetrieveData();

        // gdprHelper is created in onCreate, which always runs before onResume, so it is set by
        // now.
        handleGDPR();
    }

    private void handleGDPR() {
        // Subscribers skip the consent flow entirely.
        if (MonkDAO.isSubscribedToMonk()) {
            return;
        }

        // Only an UNKNOWN status loads the consent form; a status already given leaves ads as they
        // are.
        switch (gdprHelper.getConsentStatus()) {
            case UNKNOWN:
                gdprHelper.load();
                break;
            default:
                // nothing to do
                break;
        }
    }

    private void handleShowTotalMarketCapViewAndRetrieveData() {
        if (AppSettingUtils.isTotalMarketCapInHomeEnabled(this)) {
            totalMarketCapContainer.setVisibility(View.VISIBLE);
            // The result comes back as OnGlobalDataReceivedEvent, which fills in the value shown
            // in the container.
            globalDataRepository.getDataAndSendEvent(false);
        } else {
            totalMarketCapContainer.setVisibility(View.GONE);
        }
    }

    @Override
    protected BasePagerAdapter createPagerAdapter() {
        return new HomePagerAdapter(this, getSupportFragmentManager());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Chain: connection setup finished, then purchases are queried, and each purchase update
        // lets the ad helper react.
        billingMonkManagerHelper = new BillingMonkManagerHelper(this, new BillingMonkManagerHelper.BillingMonkListener() {
            @Override
            public void onBillingClientSetupFinished() {
                billingMonkManagerHelper.queryMonkPurchases();
            }

            @Override
            public void onMonkPurchaseUpdate() {
                getAdHelper().handleAfterQueryListener();
            }
        });
        billingMonkManagerHelper.startServiceConnection();

        // Runs before any data loading, so a language choice or an update dialog appears right at
        // start.
        handleAppStartPopupToShow();

        currencyListDialog = new CurrencyListDialog(this);

        // Passes cached coins to the pager adapter through a callback, independent of the network
        // load below.
        loadCachedData((CoinsWrapper coinsWrapper) -> pagerAdapter.onNewDataRetrieved(coinsWrapper));

        // Skipped when the activity is recreated from saved state, so remote config and the
        // loading indicator start only on a fresh launch.
        if (savedInstanceState == null) {
            appApplication.getAppFirebaseRemoteConfig().fetch();

            showLoadingAndLoadCoins();
        }

        handleFabVisibility();

        SubscriptionPrefs.initialiseNotificationsSubscriptions(this, sharedPreferences);

        gdprHelper = new GDPRHelper(this, new GDPRHelper.OnConsentFormListener() {
            @Override
            public void onConsentFormClosed(ConsentStatus status, Boolean userPrefersAdFree) {
                // A user who prefers no ads is sent to the purchase screen, and no ad is
                // initialised here.
                if (userPrefersAdFree) {
                    startActivity(new Intent(HomeActivity.this, BillingActivity.class));
                } else {
                    switch (status) {
                        case NON_PERSONALIZED:
                        case PERSONALIZED:
                            // consent form dismissed
                            // init ad now
                            getAdHelper().initialiseAd(adView);
                            break;
                        // UNKNOWN leaves ads uninitialised; handleGDPR will load the form again on
                        // the next resume.
                        case UNKNOWN:
                            break;
                    }
                }
            }

            @Override
            public void onConsentFormError(String errorDescription) {
            }
        });

        handleNotificationAction();
    }

    private void handleNotificationAction() {
        // Reads the extra set by a notification; only VIDEO_REWARDED_FEATURE triggers an action,
        // and other actions do nothing.
        String action = getIntent().getStringExtra("notification_action");
        NotifActions.NotifActivityAction activityAction = NotifActions.NotifActivityAction.getActionById(action);
        switch (activityAction) {
            case VIDEO_REWARDED_FEATURE:
                rewardedVideoAdHelper.onVideoAdRewardedForADayClick(this, getString(R.string.rewarded_ad_unit_id_for_removing_ads));
                break;
        }
    }

    /**
     * Exactly one branch runs per start, so at most one popup is shown: language choice first,
     * then the just-updated notice, then the old-version prompt.
     */
    private void handleAppStartPopupToShow() {
        // used to change language and then latest when the app updates it checks if there is a new version
        // latest check for updating from play store
        if (LocaleUtils.isLanguageNotInitialised(getApplicationContext())) {

            // set default value
            LocaleUtils.setLanguage(this, getString(R.string.default_language_code_value));

            new LanguageListDialog(this, this).show();
        } else if (appApplication.userOpenedTheAppForTheFirstTimeAfterUpdating()) {
            showJustUpdateInfoDialog();
        } else {
            if (appApplication.hasOldVersion()) {
                showNewVersionAvailableDialog();
            }
        }
    }

    @SuppressWarnings("unused")
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void OnGlobalDataReceivedEvent(OnGlobalDataReceivedEvent event) {
        // EventBus keeps sticky events until they are removed; removing it here handles each
        // received response once.
        EventBus.getDefault().removeStickyEvent(event);

        GlobalDataResponse globalDataResponse = event.getGlobalDataResponse();
        // The setting is checked again because it may have been turned off after the request was
        // sent.
        if (globalDataResponse != null && AppSettingUtils.isTotalMarketCapInHomeEnabled(this)) {

            totalMarketCapContainer.setVisibility(View.VISIBLE);

            // Converts the USD total into the selected currency using the stored exchange rates,
            // then formats it with that currency's symbol.
            BigDecimal marketCapRaw = MathUtil.getPriceRaw(GlobalDataQuote.getTotalMarketCapUSD(globalDataResponse),
                    CurrencyStateDAO.getState(), RatesDAO.getCurrencyExchangeFromPrefs().getRates());
            String marketCap = AppMathUtil.getValueForDisplay(CurrencyStateDAO.getState().getSymbol(), marketCapRaw.toString());

            totalMarketCapTv.setText(getString(R.string.colon_x_text, marketCap));

            // Turning the preference off makes later onResume calls keep the banner hidden, not
            // only this one.
            totalMarketCapClose.setOnClickListener(view -> {
                AppSettingUtils.setShowTotalMarketCapPrefValue(getApplicationContext(), false);
                TransitionManager.beginDelayedTransition((ViewGroup) UiUtil.getRootView(this));
                totalMarketCapContainer.setVisibility(View.GONE);
            });

            totalMarketCapLabelAndValueContainer.setOnClickListener(view ->
                    startActivity(new Intent(this.getApplicationContext(), GlobalDataActivity.class)));
        } else {
            totalMarketCapContainer.setVisibility(View.GONE);
        }
    }

    private void showJustUpdateInfoDialog() {
        // The title, message and two button labels are fixed English strings rather than string
        // resources.
        new AlertDialog.Builder(this)
                .setTitle("Into Mining contracts?")
                .setMessage("Version 4.25 brings you\n- Mining Contract details in the Mining section")
                .setPositiveButton(R.string.ok, null)
                .setNegativeButton("Contracts", (dialogInterface, i) -> openMiningSection())
                .setNeutralButton("Rate Us", (dialogInterface, i) -> onRateUsRequested())
                .show();
    }

    @SuppressWarnings("unused")
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void OnFirebaseRemoteConfigCompleteEvent(AppFirebaseRemoteConfig.OnFirebaseRemoteConfigCompleteEvent event) {
        // Removed at once so that re-registering the subscriber does not repeat the menu and data
        // refresh.
        EventBus.getDefault().removeStickyEvent(event);

        updateSponsorMenuItem();
        updateGiveawayMenuItem();
        updateRecentlyAddedMenuItem();
        updateVideoAdMenuItem();
        loadCoinData();
        // Run again because remote config may have changed what the banner or its data request
        // depends on.
        handleShowTotalMarketCapViewAndRetrieveData();

        // The ad helper may be null, so the resume is guarded.
        if (getAdHelper() != null) {
            getAdHelper().resume();
        }
    }

    @SuppressWarnings("unused")
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void HomeFabViewTypeSharedPrefsFlagVisibilityEvent(AppSettingUtils.HomeFabViewTypeSharedPrefsFlagVisibilityEvent event) {
        handleFabVisibility();
    }

    private void handleFabVisibility() {
        // The floating button is shown or hidden purely from the stored flag.
        boolean shouldDisplay = AppSettingUtils.getHomeFabVisibilityFlagFromSharedPrefs();
        if (shouldDisplay) {
            mFab.show();
        } else {
            mFab.hide();
        }
    }

    @Override
    protected void setupLayout(boolean useViewPager) {
        if (useViewPager) {
            // The same pager position that onPageSelected saves, defaulting to 0.
            int savedPosition = sharedPreferences.getInt(SCREEN_STATE_PREF, SCREEN_STATE_DEFAULT);

            // Set before the pager null check, so the state stays known even when the layout has
            // no pager.
            mScreenState = mMappedScreenState.get(savedPosition);

            if (mViewPager != null) {
                mViewPager.setAdapter(pagerAdapter);
                mViewPager.addOnPageChangeListener(mOnPageChangeListener);
                // Restoring the position here can cause onPageSelected to fire, which saves the
                // same value back.
                mViewPager.setCurrentItem(savedPosition);
                if (mTabLayout != null) {
                    mTabLayout.setupWithViewPager(mViewPager);
                }

                // Logged only when a pager exists, so a pager-mode layout with no pager logs
                // nothing.
                appTracking.logScreenStateEvent(this, mScreenState);
            }
        } else {
            // In the side-by-side layout, All_COINS_AND_FAVOURITES keeps search visible.
            mScreenState = ScreenState.All_COINS_AND_FAVOURITES;

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.left_placeholder, AllCoinsFragment.newInstance(), AllCoinsFragment.class.getName());
            transaction.replace(R.id.right_placeholder, FavouritesFragment.newInstance(), FavouritesFragment.class.getName());
            transaction.commit();

            appTracking.logScreenStateEvent(this, ScreenState.All_COINS_AND_FAVOURITES);

            // With no pager there are no page callbacks, so the all-coins floating button is
            // configured and shown directly.
            EventBus.getDefault().postSticky(new FloatingActionButtonEvents.OnAllCoinsFragmentFabConfigureEvent());
            EventBus.getDefault().postSticky(new FloatingActionButtonEvents.OnAllCoinsFragmentFabUpdateEvent(FloatingActionButtonEvents.OnAllCoinsFragmentFabUpdateEvent.Action.SHOW));
        }
    }

    private void showNewVersionAvailableDialog() {
        AppFirebaseRemoteConfig appFirebaseRemoteConfig = AppApplication.getInstance().getAppFirebaseRemoteConfig();

        // A one-element array lets the anonymous listeners change a flag captured from this
        // method. It ensures exactly one tracking call per dialog: a button press records its
        // result, and dismiss logs false only if neither button ran.
        final boolean[] updateHandled = {false};

        new AlertDialog.Builder(this)
                .setTitle(appFirebaseRemoteConfig.getString("has_old_app_version_dialog_title"))
                .setMessage(appFirebaseRemoteConfig.getString("has_old_app_version_dialog_message"))
                .setPositiveButton(R.string.update, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Tries the Play Store app first; if no activity can handle it, it opens
                        // the store page in a browser.
                        try {
                            updateHandled[0] = true;

                            appTracking.UpdateAppFromPopup(true);

                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.coinmarketcap"));
                            intent.setPackage("com.android.vending");
                            startActivity(intent);
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=com.example.coinmarketcap")));
                        }
                    }
                })
                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        updateHandled[0] = true;

                        appTracking.UpdateAppFromPopup(false);
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (!updateHandled[0]) {
                            appTracking.UpdateAppFromPopup(false);
                        }
                    }
                })
                .show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);

        // Shows the icon for the stored percent-change period; any other period keeps the icon
        // from the menu resource.
        switch (AllCoinsPeriodStateDAO.getState()) {
            case ONE_HOUR:
                menu.findItem(R.id.period_percentage).setIcon(R.drawable.ic_period_1h);
                break;
            case ONE_DAY:
                menu.findItem(R.id.period_percentage).setIcon(R.drawable.ic_period_24h);
                break;
            case ONE_WEEK:
                menu.findItem(R.id.period_percentage).setIcon(R.drawable.ic_period_7d);
                break;
        }

        mSearchMenu = menu.findItem(R.id.menu_search);
        mSearchView = setupSearchView(mSearchMenu);

        // Run here because the search menu item does not exist until the menu is inflated.
        updateSearchMenuVisibility();

        return true;
    }

    /**
     * Every text change posts a sticky OnQueryTextListenerEvent carrying the full current text;
     * submit is consumed without extra action.
     */
    private SearchView setupSearchView(MenuItem searchItem) {
        SearchManager searchManager =
                (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setSearchableInfo(
                searchManager.getSearchableInfo(getComponentName()));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Sticky, so the latest query is still delivered to a subscriber that registers
                // after typing.
                EventBus.getDefault().postSticky(new OnQueryTextListenerEvent(newText));
                return true;
            }
        });

        return searchView;
    }

    private void updateSearchMenuVisibility() {
        // Search is visible only while the all-coins list is on screen; on the favourites page it
        // is hidden and the keyboard is closed.
        if (mScreenState == ScreenState.All_COINS || mScreenState == ScreenState.All_COINS_AND_FAVOURITES) {
            if (mSearchMenu != null) {
                mSearchMenu.setVisible(true);

                // If the search view is still expanded, the keyboard and focus come back when
                // returning to the all-coins page.
                if (mSearchView != null && !mSearchView.isIconified()) {
                    UiUtil.showKeyboard(getApplicationContext());
                    mSearchView.requestFocus();
                }
            }
        } else {
            if (mSearchMenu != null) {
                mSearchMenu.setVisible(false);
            }
            UiUtil.hideKeyboard(getApplicationContext(), mViewPager);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each item opens its own dialog; the call always falls through to super, so the base
        // class also sees every item.
        switch (item.getItemId()) {
            case R.id.currency:
                currencyListDialog.show();
                break;
            case R.id.period_percentage:
                new AllCoinsPercentChangePeriodListDialog(this).show();
                break;
            case R.id.sorting:
                new SortingListDialog(this).show();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    public FabSpeedDial getFab() {
        return mFab;
    }

    /**
     * Listens to the pager to keep the floating button, the saved page and search visibility in
     * step with the visible page.
     */
    private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // An offset of 0 or less means the pager rests exactly on a page, so the button events
            // fire once a swipe settles on position 0 or 1, not midway.
            if (position == 0 && positionOffset <= 0) {
                EventBus.getDefault().postSticky(new FloatingActionButtonEvents.OnAllCoinsFragmentFabConfigureEvent());
                EventBus.getDefault().postSticky(new FloatingActionButtonEvents.OnAllCoinsFragmentFabUpdateEvent(FloatingActionButtonEvents.OnAllCoinsFragmentFabUpdateEvent.Action.SHOW));
            } else if (position == 1 && positionOffset <=0) {
                EventBus.getDefault().postSticky(new FloatingActionButtonEvents.OnFavouritesFragmentFabConfigureEvent());
                EventBus.getDefault().postSticky(new FloatingActionButtonEvents.OnFavouritesFragmentFabUpdateEvent(FloatingActionButtonEvents.OnFavouritesFragmentFabUpdateEvent.Action.SHOW));
            }
        }

        @Override
        public void onPageSelected(int position) {
            // The ordinal saved below equals the position for both mapped pages: selecting
            // position 1 gives FAVOURITES and stores 1, which setupLayout restores as page 1.
            mScreenState = mMappedScreenState.get(position);

            sharedPreferences.edit().putInt(SCREEN_STATE_PREF, mScreenState.ordinal()).apply();

            appTracking.logScreenStateEvent(HomeActivity.this, mScreenState);

            updateSearchMenuVisibility();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Closes the keyboard as soon as a swipe starts.
            if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                UiUtil.hideKeyboard(getApplicationContext(), mViewPager);
            }
        }
    };

    @LayoutRes
    @Override
    public int getLayoutRes() {
        return R.layout.home_activity;
    }

    @IdRes
    @Override
    public int getNavSelectedItem() {
        return R.id.nav_home;
    }
}
