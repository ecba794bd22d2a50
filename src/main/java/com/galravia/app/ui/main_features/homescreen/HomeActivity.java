/*
 * Runs the home screen, which pages between all coins, favourite coins, weapons and latest news,
 * and keeps the toolbar, tab colour, floating button, top info views and right drawer in step with
 * the selected page. Page changes go through onPageSelected, which tells the presenter, records
 * the page in the position field and then updates the top views, the floating button and indicator
 * colour, the drawer section and the menu items. Menu items exist only after onCreateOptionsMenu,
 * so every helper that touches them checks for null first. Coin, market cap, billing, ad and
 * notification work is passed to the HomeContract presenter, and results arrive through EventBus
 * subscribers, most of which remove their sticky event once they have handled it.
 */
package com.galravia.app.ui.main_features.homescreen;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.galravia.app.AppApplication;
import com.galravia.app.R;
import com.galravia.app.data.global_data.events.OnGlobalDataReceivedEvent;
import com.galravia.app.data.global_data.model.GlobalDataQuote;
import com.galravia.app.data.global_data.model.GlobalDataResponse;
import com.galravia.app.tracking.TrackingConstants;
import com.galravia.app.ui.BasePagerAdapter;
import com.galravia.app.ui.common.currency.CurrencyState;
import com.galravia.app.ui.common.currency.CurrencyStateDAO;
import com.galravia.app.ui.common.currency.OnCurrencyStateChangedEvent;
import com.galravia.app.ui.common.filtering.CoinsConfigsLayout;
import com.galravia.app.ui.common.filtering.total_coins_to_show.HomeTotalCoinsCountListDialog;
import com.galravia.app.ui.common.filtering.total_coins_to_show.HomeTotalCoinsCountState;
import com.galravia.app.ui.common.filtering.total_coins_to_show.HomeTotalCoinsCountStateDAO;
import com.galravia.app.ui.main_features.CoinsBaseActivity;
import com.galravia.app.ui.main_features.all_coins.OnQueryTextListenerEvent;
import com.galravia.app.ui.main_features.billing.NoAdsDAO;
import com.galravia.app.ui.main_features.global_data.GlobalDataActivity;
import com.galravia.app.ui.main_features.signin.events.OnUserSignInEvent;
import com.galravia.app.ui.main_features.signin.events.OnUserSignOutEvent;
import com.galravia.app.ui.main_features.weapons.WeaponsUtils;
import com.galravia.app.ui.main_features.weapons.models.WeaponsConfigsResponse;
import com.galravia.lib.ads.AdsUtils;
import com.galravia.lib.ads.network_mediation.banner.BannerAdSection;
import com.galravia.lib.configs.AppConfigsControllerRepository;
import com.galravia.lib.core_components.AppFirebaseRemoteConfig;
import com.galravia.lib.core_components.crashlytics.AppCrashlytics;
import com.galravia.lib.core_components.gdpr.GDPRActivity;
import com.galravia.lib.core_components.gdpr.GDPRDao;
import com.galravia.lib.core_components.gdpr.GDPRHelper;
import com.galravia.lib.core_components.tracking.AppTrackings;
import com.galravia.lib.core_components.utils.AppUtils;
import com.galravia.lib.core_components.utils.UiUtil;
import com.galravia.lib.features.nav_drawer.custom_drawer_menu.main_menu.AppScreenSectionType;
import com.galravia.lib.features.ui.LabelAndValueLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeActivity extends CoinsBaseActivity implements HomeContract.View
{
    /**
     * Page value handled by the first case of handleScreenTopExtraViews; it is the all-coins page
     * and the default for the saved "screen_state" preference.
     */
    public static final int SCREEN_STATE_DEFAULT = 0;
    /**
     * Section labels returned by the presenter's getScreenStateSection; used as keys for tracking
     * labels and to decide when search is shown.
     */
    public enum ScreenStateSection
    {
        All_COINS,
        FAVOURITES,
        WEAPONS,
        MAIN_NEWS
    }

    private SearchView searchView;
    private MenuItem    searchMenu;
    private MenuItem    primaryRightDrawerMenuItem;
    private MenuItem    weaponsInfoMenuItem;

    /**
     * Mirrors the selected page (0 to 3). It starts at 0 and changes only in onPageSelected, and
     * it is read by the menu, drawer and sign-in code.
     */
    private int     position                      = 0;
    /**
     * Set by the first back press that is not closing the drawer, and cleared in onResume, so
     * exiting takes two presses after each return to the screen.
     */
    private boolean mHasAppExitConfirmationShow   = false;

    private GoogleApiAvailability googleApiAvailability;

    /**
     * Both animated icons are built once in onCreate and reused by morph and getDrawableForSection
     * for the right-drawer menu item.
     */
    private AnimatedVectorDrawableCompat allCoinsToFavouriteCoinsVectorIcon;
    private AnimatedVectorDrawableCompat favouriteCoinsToAllCoinsVectorIcon;

    @BindView(R.id.total_market_cap_container)
    View totalMarketCapContainer;

    @BindView(R.id.total_market_cap_value_tv)
    TextView totalMarketCapTv;

    @BindView(R.id.weapons_secondary_call_to_action)
    TextView weaponsSecondaryCallToAction;

    @BindView(R.id.home_coins_configuration_layout)
    CoinsConfigsLayout coinsConfigsLayout;

    @BindView(R.id.home_total_number_of_coins_to_show)
    LabelAndValueLayout homeTotalNumberOfCoinsToShowLayout;

    /**
     * Weapons settings read from the configs repository at the end of onCreate; the weapons button
     * and info item read it when they are clicked, not when the listener is set.
     */
    private WeaponsConfigsResponse weaponsConfigsResponse;

    public static void startActivity (Context context)
    {
        final Intent intent = new Intent(context, HomeActivity.class);
        context.startActivity(intent);
    }

    /**
     * Shows or hides the weapons call-to-action, the coins-count selector and the market cap view
     * for a page. The cases compare against SCREEN_STATE_DEFAULT and the HomePagerAdapter position
     * constants, and a value that matches none of them leaves all three views as they are.
     */
    public void handleScreenTopExtraViews (int screenStateSection)
    {
        switch (screenStateSection)
        {
            case SCREEN_STATE_DEFAULT: // all coins
                weaponsSecondaryCallToAction.setVisibility(View.GONE);
                homeTotalNumberOfCoinsToShowLayout.setVisibility(View.VISIBLE);
                totalMarketCapContainer.setVisibility(View.VISIBLE);
                break;
            case HomePagerAdapter.FAVOURITES_FRAGMENT_POS: // favourite coins
                weaponsSecondaryCallToAction.setVisibility(View.GONE);
                homeTotalNumberOfCoinsToShowLayout.setVisibility(View.INVISIBLE);
                totalMarketCapContainer.setVisibility(View.VISIBLE);
                break;
            case HomePagerAdapter.WEAPONS_FRAGMENT_POS: // weapons
                // The weapons call-to-action appears only for signed-in users; OnUserSignInEvent
                // calls this method again so the view updates after sign-in.
                if (!getDrawerWrapper().isUserSignedIn())
                {
                    weaponsSecondaryCallToAction.setVisibility(View.GONE);
                } else
                {
                    // Selected state is set before the view becomes visible, so it is already
                    // applied when the view first shows on screen.
                    weaponsSecondaryCallToAction.setSelected(true);
                    weaponsSecondaryCallToAction.setVisibility(View.VISIBLE);
                }
                homeTotalNumberOfCoinsToShowLayout.setVisibility(View.INVISIBLE);
                totalMarketCapContainer.setVisibility(View.INVISIBLE);
                break;
            case HomePagerAdapter.LATEST_NEWS_FRAGMENT_POS: // news
                weaponsSecondaryCallToAction.setVisibility(View.GONE);
                homeTotalNumberOfCoinsToShowLayout.setVisibility(View.INVISIBLE);
                totalMarketCapContainer.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * Listener attached to the ViewPager in setupViews. Page selection drives most of the screen;
     * scroll state changes go only to the presenter.
     */
    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener()
    {
        @Override
        public void onPageScrolled (int position, float positionOffset, int positionOffsetPixels)
        {
        }

        @Override
        public void onPageSelected (int position)
        {
            // The presenter is told first because updateSearchMenuVisibility reads the presenter's
            // screen state section right after.
            getPresenter().onPageSelected(position);
            updateSearchMenuVisibility();
            // Every case from 0 to 3 does the same two steps; any other position keeps the
            // previous position field and top views but still reaches the calls below.
            switch (position)
            {
                case 0:
                    handleScreenTopExtraViews(position);
                    HomeActivity.this.position = 0;
                    break;
                case 1:
                    handleScreenTopExtraViews(position);
                    HomeActivity.this.position = 1;
                    break;
                case 2:
                    handleScreenTopExtraViews(position);
                    HomeActivity.this.position = 2;
                    break;
                case 3:
                    handleScreenTopExtraViews(position);
                    HomeActivity.this.position = 3;
                    break;
                default:
                    break;
            }
            setTabIndicatorColor(position);
            setupScreenConfigs(position);
            // Runs after the position field is updated, because updateOtherMenuItemsVisibility
            // reads the field and not the argument.
            updateOtherMenuItemsVisibility();
        }

        @Override
        public void onPageScrollStateChanged (int state)
        {
            getPresenter().onPageScrollStateChanged(state);
        }
    };

    /**
     * Sets the floating button's icon, click action and visibility for a page as well as the tab
     * indicator colour, and swaps the drawer icon by calling morph on pages 0 and 1. For example,
     * page 2 gets the add icon and the weapons colour, page 3 hides the button, and an unknown
     * page hides it and falls back to the all-coins colour.
     */
    private void setTabIndicatorColor (int section)
    {
        int color;
        switch (section)
        {
            case 0:
                fabWithRefreshLayout.setOnClickListener(v -> getPresenter().retrieveCoins(true));
                fabWithRefreshLayout.setImageDrawable(R.drawable.ic_refresh);
                fabWithRefreshLayout.show();
                color = ContextCompat.getColor(getApplicationContext(), R.color.all_coins_section_color);
                morph(0);
                break;
            case 1:
                fabWithRefreshLayout.setOnClickListener(v -> getPresenter().retrieveCoins(true));
                fabWithRefreshLayout.setImageDrawable(R.drawable.ic_refresh);
                fabWithRefreshLayout.show();
                color = ContextCompat.getColor(getApplicationContext(), R.color.favourite_coins_section_color);
                morph(1);
                break;
            case 2:
                fabWithRefreshLayout.setImageDrawable(R.drawable.ic_add);
                // Opens the request form URL from the weapons config only when it passes
                // WeaponsUtils.hasValidUrl and the user is signed in; otherwise it opens the fixed
                // form link.
                fabWithRefreshLayout.setOnClickListener(v -> {
                    String requestFormUrl = weaponsConfigsResponse.getRequestFormUrl();
                    if (WeaponsUtils.hasValidUrl(requestFormUrl) && getDrawerWrapper().isUserSignedIn())
                    {
                        UiUtil.goToUrlThroughChromeTabs(this, requestFormUrl);
                    } else
                    {
                        UiUtil.goToUrlThroughChromeTabs(this,
                                "https://docs.google.com/forms/d/e/FORM_ID_PLACEHOLDER/viewform?usp=sf_link");
                    }
                });
                fabWithRefreshLayout.show();
                color = ContextCompat.getColor(getApplicationContext(), R.color.weapons_section_color);
                break;
            case 3:
                fabWithRefreshLayout.hide();
                color = ContextCompat.getColor(getApplicationContext(), R.color.main_news_section_color);
                break;
            default:
                fabWithRefreshLayout.hide();
                color = ContextCompat.getColor(getApplicationContext(), R.color.all_coins_section_color);
                morph(0);
        }
        if (mTabLayout != null)
        {
            mTabLayout.setSelectedTabIndicatorColor(color);
        }
    }

    /**
     * Returns the stored presenter cast to the contract type, or builds a new HomePresenter when
     * none is stored yet; onCreate saves the first one into the presenter field.
     */
    @NonNull
    @Override
    public HomeContract.Presenter getPresenter ()
    {
        if (presenter == null)
        {
            return new HomePresenter(this, this);
        } else
        {
            return (HomeContract.Presenter) presenter;
        }
    }

    @Override
    public void onCreate (@Nullable Bundle savedInstanceState)
    {
        // Everything after this line uses views bound by the base class; the weapons
        // call-to-action and the coins-count layout are used directly below.
        super.onCreate(savedInstanceState);
        googleApiAvailability = GoogleApiAvailability.getInstance();
        final HomeActivity homeActivity = this;
        presenter = getPresenter();
        allCoinsToFavouriteCoinsVectorIcon = AnimatedVectorDrawableCompat.create(this,
                R.drawable.home_configs_all_coins_to_favourites_avd);
        favouriteCoinsToAllCoinsVectorIcon = AnimatedVectorDrawableCompat.create(this,
                R.drawable.home_configs_favourites_to_all_coins_avd);
        getPresenter().initialiseBilling(this);
        handleTotalCoinsToShow();
        weaponsSecondaryCallToAction.setOnClickListener(v -> {
            AppTrackings.logEvent("weapons", "on_click", "telegram");
            UiUtil.goToUrlThroughChromeTabs(v.getContext(), "https://t.me/example_channel");
        });
        // Coins are always requested with false; the call with true follows only when the activity
        // starts fresh and not from a saved state.
        getPresenter().retrieveCoins(false);
        if (isNotFromRotation(savedInstanceState))
        {
            getPresenter().retrieveCoins(true);
        }
        getPresenter().initialiseNotificationsSubscriptions();
        if (isNotFromRotation(savedInstanceState))
        {
            // The notification action extra is handled only on a fresh start, because a recreated
            // activity gets the same intent back and would handle the action twice.
            getPresenter().handleNotificationAction(getIntent().getStringExtra("notification_action"));
        }
        handleAdLogic();
        getPresenter().handleAppStartPopupToShow();
        // This check reads sharedPrefs before updateAppVersionCodeWithTheLatest is given the same
        // prefs two lines later, so swapping the two calls would change what the check sees.
        if (AppUtils.isAppOpenedAfterAnUpdate(homeActivity, sharedPrefs))
        {
            getPresenter().handleMigrationFromLegacyToNewApp(homeActivity);
        }
        AppUtils.updateAppVersionCodeWithTheLatest(homeActivity, sharedPrefs);
        weaponsConfigsResponse = new AppConfigsControllerRepository().getWeaponsConfigsController().getConfigs();
    }

    /**
     * Shows the saved coins-count text, builds the picker dialog once, and updates the label with
     * the chosen state's text each time the user picks a value.
     */
    private void handleTotalCoinsToShow ()
    {
        final HomeTotalCoinsCountState state = HomeTotalCoinsCountStateDAO.getState();
        homeTotalNumberOfCoinsToShowLayout.setValue(state.getCountText());
        final HomeTotalCoinsCountListDialog coinsToShowListDialog = new HomeTotalCoinsCountListDialog(this);
        coinsToShowListDialog.setListener(s -> HomeActivity.this.homeTotalNumberOfCoinsToShowLayout.setValue(s.getCountText()));
        homeTotalNumberOfCoinsToShowLayout.setOnClickListener(v -> coinsToShowListDialog.show());
    }

    private void handleAdLogic ()
    {
        if (!AdsUtils.shouldHideAd(this))
        {
            getPresenter().loadAd(getString(R.string.banner_ad_unit_id_home), BannerAdSection.HOME);
        }
    }

    /**
     * Picks the animation for page 0 (favourites to all coins) or page 1 (all coins to favourites)
     * and starts it, then makes the right-drawer item visible with that icon. Any other page, or a
     * call before the menu exists, returns without changing anything.
     */
    public void morph (int position)
    {
        AnimatedVectorDrawableCompat animatedVectorDrawable = null;
        if (position == 0)
        {
            animatedVectorDrawable = favouriteCoinsToAllCoinsVectorIcon;
        } else if (position == 1)
        {
            animatedVectorDrawable = allCoinsToFavouriteCoinsVectorIcon;
        }

        if (primaryRightDrawerMenuItem == null || animatedVectorDrawable == null) return;

        animatedVectorDrawable.start();
        primaryRightDrawerMenuItem.setVisible(true);
        primaryRightDrawerMenuItem.setIcon(getDrawableForSection(position));
    }

    /**
     * Gives the same drawable morph picked for pages 0 and 1; any other section falls back to the
     * all-coins-to-favourites icon.
     */
    private AnimatedVectorDrawableCompat getDrawableForSection (int section)
    {
        switch (section)
        {
            case 0:
                return favouriteCoinsToAllCoinsVectorIcon;
            case 1:
                return allCoinsToFavouriteCoinsVectorIcon;
            default:
                return allCoinsToFavouriteCoinsVectorIcon;
        }
    }

    @Override
    public void onSetToolbar ()
    {
        toolbarTitle.setText(R.string.title_activity_home);
    }

    /**
     * Back closes an open drawer first. With no drawer open, the first press only shows the exit
     * toast, and a later press is passed to the default handling.
     */
    @Override
    public void onBackPressed ()
    {
        if (getDrawerWrapper().isDrawerOpen())
        {
            getDrawerWrapper().onBackPressed();
        } else if (!mHasAppExitConfirmationShow)
        {
            mHasAppExitConfirmationShow = true;
            Toast.makeText(getApplicationContext(), R.string.exit_app_confirmation_text, Toast.LENGTH_SHORT).show();
        } else
        {
            super.onBackPressed(); // exit the app
        }
    }

    @Override
    protected void onResume ()
    {
        super.onResume();
        // Clears the exit flag, so a back press after returning to the screen shows the toast
        // again instead of leaving.
        mHasAppExitConfirmationShow = false;
        // Any result other than ConnectionResult.SUCCESS counts as unavailable, and the Play
        // services API is then asked to prompt the user to make the services available.
        if (!isGooglePlayServicesAvailable(this))
        {
            AppCrashlytics.log("There is no Google play services... calling googleApiAvailability.makeGooglePlayServicesAvailable");
            googleApiAvailability.makeGooglePlayServicesAvailable(this);
        }
        if (!AdsUtils.shouldHideAd(this))
        {
            getPresenter().loadAd(getString(R.string.banner_ad_unit_id_home), BannerAdSection.HOME);
        }
        handleIsEEA();
        getPresenter().retrieveTotalMarketCapValue();
    }

    /**
     * Runs only while the stored consent status is UNKNOWN and the user has no no-ads
     * subscription. The European check answers through a callback, and only a true answer opens
     * the consent screen. Because it runs on every resume, the check repeats until a consent
     * status is stored.
     */
    private void handleIsEEA ()
    {
        if (GDPRDao.retrieve(this) == ConsentStatus.UNKNOWN)
        {
            if (NoAdsDAO.isSubscribed()) return;
            final HomeActivity homeActivity = this;
            new GDPRHelper(this).isEuropean(isEuropean -> {
                if (isEuropean)
                {
                    GDPRActivity.startActivity(homeActivity);
                }
            });
        }
    }

    private boolean isGooglePlayServicesAvailable (Context context)
    {
        int isAvailable = googleApiAvailability.isGooglePlayServicesAvailable(context);
        return isAvailable == ConnectionResult.SUCCESS;
    }

    @Override
    protected BasePagerAdapter createPagerAdapter ()
    {
        return new HomePagerAdapter(this, getSupportFragmentManager());
    }

    /**
     * Hides the keyboard as soon as the user starts dragging between pages, so it does not stay
     * open over a page that has no search.
     */
    @Override
    public void onPageScrollStateDragging ()
    {
        UiUtil.hideKeyboard(getApplicationContext(), screenContainer);
    }

    /**
     * Removing the sticky event right away means it is handled once and not replayed when the
     * activity registers again. A null response hides the market cap view. Otherwise the total is
     * formatted in the current currency and the view opens the global data screen when tapped.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void OnGlobalDataReceivedEvent (OnGlobalDataReceivedEvent event)
    {
        final EventBus eventBus = EventBus.getDefault();
        eventBus.removeStickyEvent(event);
        GlobalDataResponse globalDataResponse = event.getGlobalDataResponse();
        if (globalDataResponse == null)
        {
            totalMarketCapContainer.setVisibility(View.INVISIBLE);
        } else
        {
            CurrencyState currencyState = CurrencyStateDAO.getState();
            totalMarketCapTv.setText(GlobalDataQuote.getPrettyTotalMarketCap(globalDataResponse, currencyState));
            final HomeActivity context = this;
            totalMarketCapContainer.setOnClickListener(view -> {
                final Intent globalDataActivityIntent = new Intent(context, GlobalDataActivity.class);
                context.startActivity(globalDataActivityIntent);
            });
        }
    }

    /**
     * Consumes the remote config completion event and resumes the banner controller when one
     * exists.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void OnFirebaseRemoteConfigCompleteEvent (AppFirebaseRemoteConfig.OnFirebaseRemoteConfigCompleteEvent event)
    {
        final EventBus eventBus = EventBus.getDefault();
        eventBus.removeStickyEvent(event);
        if (bannerAdController != null)
        {
            bannerAdController.resume();
        }
    }

    @NonNull
    @Override
    public AppScreenSectionType getCurrentSection ()
    {
        return AppScreenSectionType.HOME;
    }

    @Override
    public Activity getActivity ()
    {
        return this;
    }

    @LayoutRes
    @Override
    public int getLayoutRes ()
    {
        return R.layout.home_activity;
    }

    /**
     * Logs the screen state using the label mapped to the section in
     * TrackingConstants.Data.MAPPED_SCREEN_STATE_LABEL.
     */
    private void TrackCurrentScreenStateSection (ScreenStateSection screenStateSection)
    {
        AppTrackings.logScreenState(this, TrackingConstants.Data.MAPPED_SCREEN_STATE_LABEL.get(screenStateSection));
    }

    /**
     * The start page comes from the saved "screen_state" preference (0 when missing), and an
     * intent extra can override it. Indicator and drawer section are applied once by hand here.
     * The tab layout is linked to the pager last, after the adapter and the current page are set.
     */
    @Override
    protected void setupViews ()
    {
        int startPagePosition = sharedPrefs.getInt("screen_state", 0);
        getPresenter().setScreenStateByPosition(startPagePosition);
        TrackCurrentScreenStateSection(getPresenter().getScreenStateSection());
        if (viewPager != null)
        {
            viewPager.setAdapter(pagerAdapter);
            viewPager.addOnPageChangeListener(onPageChangeListener);
            // Keeps up to four pages on each side of the current one, so the four sections handled
            // here are not rebuilt when switching between them.
            viewPager.setOffscreenPageLimit(4);
            int position = getIntent().getIntExtra(AppApplication.SCREEN_SECTION_EXTRA_KEY, startPagePosition);
            setCurrentPage(position);
            setTabIndicatorColor(position);
            setupScreenConfigs(position);
            if (mTabLayout != null)
            {
                mTabLayout.setupWithViewPager(viewPager);
            }
        }
    }

    /**
     * Only pages 0 and 1 change the drawer's config section; other pages keep whatever section was
     * set last.
     */
    private void setupScreenConfigs (int position)
    {
        switch (position)
        {
            case 0:
                coinsConfigsLayout.setSection(CoinsConfigsLayout.Section.ALL_COINS);
                break;
            case 1:
                coinsConfigsLayout.setSection(CoinsConfigsLayout.Section.FAVOURITES);
                break;
        }
    }

    @Override
    public void showVideoRewardedDialog ()
    {
        getDrawerWrapper().getRewardedVideoAdController().onVideoAdRewardedForADayClick(this);
    }

    /**
     * One-off dialog with fixed text; its positive button moves the pager to the weapons page,
     * while the negative button only closes it.
     */
    @Override
    public void showJustUpdateInfoDialog ()
    {
        final HomeActivity context = this;
        new AlertDialog.Builder(this)
                .setTitle("Hello everyone!")
                .setMessage("In this version of CMA we have added:\n\n- New feature, the \"Weapons\". Check it out directly from the CMA home screen.\n- Sort by Rank for the \"All coins\" and \"Favourites\"")
                .setPositiveButton("Check Weapons", (dialog, which) -> context.viewPager.setCurrentItem(HomePagerAdapter.WEAPONS_FRAGMENT_POS))
                .setNegativeButton(R.string.close, null)
                .show();
    }

    /**
     * Links the menu item's SearchView to this activity's searchable info and to the shared query
     * listener.
     */
    private SearchView setupSearchView (final MenuItem menuItem)
    {
        final SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        final SearchView searchView = (SearchView) menuItem.getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setOnQueryTextListener(onQueryTextListener);
        return searchView;
    }

    private SearchView.OnQueryTextListener onQueryTextListener = new SearchView.OnQueryTextListener()
    {
        @Override
        public boolean onQueryTextSubmit (String query)
        {
            // Returning true marks the submit as handled; no search is started on submit.
            return true;
        }

        @Override
        public boolean onQueryTextChange (String query)
        {
            // Posted as sticky on every keystroke, so a subscriber that registers later still gets
            // the latest query.
            EventBus.getDefault().postSticky(new OnQueryTextListenerEvent(query));
            return true;
        }
    };

    /**
     * Returns early until the menu is created. On page 2 the drawer item is hidden, the weapons
     * info item is shown and the end drawer gets lock mode 1. On page 3 both items are hidden with
     * the same lock mode. Every other page gets lock mode 0 and hides the info item, leaving the
     * drawer item's visibility to morph.
     */
    private void updateOtherMenuItemsVisibility ()
    {
        if (primaryRightDrawerMenuItem == null)
        {
            return;
        }
        switch (position)
        {
            case 2:
                primaryRightDrawerMenuItem.setVisible(false);
                weaponsInfoMenuItem.setVisible(true);
                getDrawerWrapper().setDrawerLockMode(1, GravityCompat.END);
                break;
            case 3:
                primaryRightDrawerMenuItem.setVisible(false);
                weaponsInfoMenuItem.setVisible(false);
                getDrawerWrapper().setDrawerLockMode(1, GravityCompat.END);
                break;
            default:
                getDrawerWrapper().setDrawerLockMode(0, GravityCompat.END);
                weaponsInfoMenuItem.setVisible(false);
        }
    }

    /**
     * Search shows only in the all-coins section. If the search view is already expanded there,
     * the keyboard is shown and focus is restored. Every other section hides the item and the
     * keyboard.
     */
    private void updateSearchMenuVisibility ()
    {
        if (getPresenter().getScreenStateSection() == ScreenStateSection.All_COINS)
        {
            if (searchMenu == null) return;
            searchMenu.setVisible(true);
            if (searchView != null && !searchView.isIconified())
            {
                UiUtil.showKeyboard(getApplicationContext());
                searchView.requestFocus();
            }
        } else
        {
            if (searchMenu != null)
            {
                searchMenu.setVisible(false);
            }
            UiUtil.hideKeyboard(getApplicationContext(), screenContainer);
        }
    }

    @Override
    public boolean onCreateOptionsMenu (Menu menu)
    {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_main, menu);
        searchMenu = menu.findItem(R.id.menu_search);
        searchView = setupSearchView(searchMenu);
        primaryRightDrawerMenuItem = menu.findItem(R.id.right_drawer);
        weaponsInfoMenuItem = menu.findItem(R.id.weapons_info);

        // Made visible before morph runs; morph returns early for pages other than 0 and 1, so the
        // later visibility update is what hides the item on pages 2 and 3.
        primaryRightDrawerMenuItem.setVisible(true);

        // secondaryRightDrawerMenuItem
        menu.findItem(R.id.right_drawer_secondary_for_tablet).setVisible(false);

        // Uses the saved start page rather than the position field, because the menu can be built
        // before any page selection has updated the field.
        int currentSectionPosition = sharedPrefs.getInt("screen_state", 0);
        morph(currentSectionPosition);
        updateSearchMenuVisibility();
        updateOtherMenuItemsVisibility();
        return true;
    }

    /**
     * All three handled items still fall through to the base class, whose result is returned.
     */
    @Override
    public boolean onOptionsItemSelected (MenuItem item)
    {
        switch (item.getItemId())
        {
            case R.id.right_drawer:
                // The drawer section follows the current page, so opening the drawer from
                // favourites shows the favourites settings.
                coinsConfigsLayout.setSection(getSectionByPosition());
                getDrawerWrapper().openDrawer(GravityCompat.END);
                break;
            case R.id.right_drawer_secondary_for_tablet:
                coinsConfigsLayout.setSection(CoinsConfigsLayout.Section.FAVOURITES);
                getDrawerWrapper().openDrawer(GravityCompat.END);
                break;
            case R.id.weapons_info:
                openWeaponsFeatureInfo(weaponsConfigsResponse.getWeaponsInfoUrl());
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Logs the click, then opens the configured info URL in a web view screen; an invalid or
     * missing URL falls back to a fixed info page with the same title and screen name.
     */
    private void openWeaponsFeatureInfo (String weaponsInfoUrl)
    {
        AppTrackings.logEvent("weapons", "on_click", "weapons_feature_info");
        if (WeaponsUtils.hasValidUrl(weaponsInfoUrl))
        {
            UiUtil.startSimpleWebViewActivity(coinsConfigsLayout.getContext(),
                    weaponsInfoUrl, getString(R.string.weapons_info), null, "weapons_feature_info_screen");
        } else
        {
            UiUtil.startSimpleWebViewActivity(coinsConfigsLayout.getContext(),
                    "https://www.coins-app.example/weapons/weapons_feature_info/index.html",
                    getString(R.string.weapons_info),
                    null,
                    "weapons_feature_info_screen");
        }
    }

    /**
     * Maps the current page to a drawer section; only page 1 gives FAVOURITES, and every other
     * value, including weapons and news, gives ALL_COINS.
     */
    @NonNull
    private CoinsConfigsLayout.Section getSectionByPosition ()
    {
        CoinsConfigsLayout.Section section;
        switch (position)
        {
            case 0:
                section = CoinsConfigsLayout.Section.ALL_COINS;
                break;
            case 1:
                section = CoinsConfigsLayout.Section.FAVOURITES;
                break;
            default:
                section = CoinsConfigsLayout.Section.ALL_COINS;
        }
        return section;
    }

    /**
     * After the base class handles the currency change, the drawer config layout is refreshed so
     * it shows values in the new currency.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    @Override
    public void OnCurrencyStateChangedEvent (OnCurrencyStateChangedEvent event)
    {
        super.OnCurrencyStateChangedEvent(event);
        coinsConfigsLayout.refresh();
    }

    /**
     * Consumes the sign-in event and redraws the top views for the current page, which reveals the
     * weapons call-to-action when the weapons page is showing.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void OnUserSignInEvent (OnUserSignInEvent event)
    {
        final EventBus eventBus = EventBus.getDefault();
        eventBus.removeStickyEvent(event);
        handleScreenTopExtraViews(position);
    }

    /**
     * Only removes the sticky event; the top views are not redrawn here.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void OnUserSignOutEvent (OnUserSignOutEvent event)
    {
        final EventBus eventBus = EventBus.getDefault();
        eventBus.removeStickyEvent(event);
    }

    /**
     * True only when no saved state was passed in, that is, on a fresh start and not after the
     * activity is recreated.
     */
    private boolean isNotFromRotation (Bundle savedInstanceState)
    {
        return savedInstanceState == null;
    }
}
