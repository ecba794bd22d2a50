/*
 * Builds and drives the navigation drawer for a host activity. The constructor looks up the drawer
 * views, creates the rewarded video and interstitial ad controllers from the ad configs, and fills
 * the drawer's featured, social, affiliate, giveaway and menu sections for the current section.
 * The host must then call initialise with its toolbar, which wires the open/close toggle and draws
 * the burger icon with a red-dot count badge. onResume, onPause and onDestroy pass the host's
 * lifecycle on to the ad controllers. Menu taps arrive through MainMenuLayout.Listener, run the
 * matching action and close the start drawer. Open and close events are tracked and then passed to
 * the Listener.
 */
package com.galravia.lib.features.nav_drawer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import cn.nekocode.badge.BadgeDrawable;

import com.google.firebase.auth.FirebaseAuth;
import com.galravia.app.AppApplication;
import com.galravia.app.R;
import com.galravia.app.data.redDots.HaveRedDotsSeenDAO;
import com.galravia.app.data.redDots.RedDotsDAO;
import com.galravia.app.tracking.TrackingConstants;
import com.galravia.app.ui.main_features.migration_to_new_pp.MigrationFromLegacyToNewAppActivity;
import com.galravia.app.ui.main_features.remove_ads.RemoveAdsDialog;
import com.galravia.app.ui.main_features.settings.PreferenceActivity;
import com.galravia.app.utils.IntentCommunicationUtils;
import com.galravia.lib.ads.AdsUtils;
import com.galravia.lib.ads.enums.MediationNetwork;
import com.galravia.lib.ads.network_mediation.interstitial.InterstitialAdController;
import com.galravia.lib.ads.network_mediation.rewarded_video.RewardedVideoAdController;
import com.galravia.lib.configs.AppConfigsControllerRepository;
import com.galravia.lib.configs.groups.GroupConfigType;
import com.galravia.lib.configs.groups.GroupConfigsController;
import com.galravia.lib.core_components.tracking.AppTrackings;
import com.galravia.lib.core_components.utils.UiUtil;
import com.galravia.lib.features.dog_fooding.DogFoodingActivity;
import com.galravia.lib.features.giveaway.ui.GiveawayActivity;
import com.galravia.lib.features.nav_drawer.custom_drawer_menu.main_menu.AppScreenSectionType;
import com.galravia.lib.features.nav_drawer.custom_drawer_menu.main_menu.MainMenuLayout;
import com.galravia.lib.features.nav_drawer.custom_drawer_menu.main_menu.MainMenuOptionsDataHelper;
import com.galravia.lib.features.nav_drawer.custom_drawer_menu.models.NavGroup;
import com.galravia.lib.features.nav_drawer.custom_drawer_menu.models.NavItem;
import com.galravia.lib.features.ui.TitleAndItemsContainerLayout;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public abstract class BaseNavDrawerWrapper implements MainMenuLayout.Listener {

    /**
     * True when the activity was recreated from saved state. The constructor uses the same null
     * check to decide whether to fetch remote config.
     */
    private final boolean fromSavedInstanceState;
    protected HasSectionType sectionType;
    protected final Listener listener;
    protected final Activity activity;
    protected final Context context;
    private ActionBarDrawerToggle actionBarDrawerToggle;
    private final MainMenuLayout leftDrawerView;
    private final DrawerLayout drawerLayout;
    /**
     * Whether the user has ever opened the drawer. initialise loads it from NavDrawerDAO, and the
     * first open sets it to true and persists it.
     */
    private boolean userLearnedDrawer;
    private final RewardedVideoAdController rewardedVideoAdController;
    private final InterstitialAdController interstitialAdController;
    private final FirebaseAuth firebaseAuth;
    /**
     * Runs the remove-ads flow with the rewarded video controller. onDestroy dismisses it.
     */
    private RemoveAdsDialog removeAdsDialog;

    public BaseNavDrawerWrapper(final Context context,
                                final Activity activity,
                                final Bundle savedInstanceState,
                                final HasSectionType sectionType,
                                final Listener listener) {
        // Both views must exist in the activity's current content view, so the activity's layout
        // must be set before this constructor runs. The generic findViewById returns left_drawer
        // typed as MainMenuLayout.
        this.leftDrawerView = activity.findViewById(R.id.left_drawer);
        this.drawerLayout = activity.findViewById(R.id.drawer_layout);
        this.sectionType = sectionType;
        this.listener = listener;
        AppApplication appApplication = AppApplication.getInstance();

        this.activity = activity;
        this.context = context;

        this.fromSavedInstanceState = savedInstanceState != null;
        this.firebaseAuth = FirebaseAuth.getInstance();
        // Remote config is fetched only on a fresh start, not when the activity is recreated from
        // saved state.
        if (savedInstanceState == null) {
            appApplication.getAppFirebaseRemoteConfig().fetch();
        }

        // One repository instance supplies the ad configs here and the menu section configs in
        // configureMainMenu.
        AppConfigsControllerRepository appConfigsControllerRepository = new AppConfigsControllerRepository();
        // The rewarded video controller is created before the remove-ads dialog because the dialog
        // takes it as an argument.
        this.rewardedVideoAdController = new RewardedVideoAdController(
                context,
                appConfigsControllerRepository
                        .getAdConfigs()
                        .getRewardedVideo()
                        .getMediationNetwork());
        this.removeAdsDialog = new RemoveAdsDialog(context, rewardedVideoAdController);
        MediationNetwork sponsorMediationNetwork = appConfigsControllerRepository
                .getAdConfigs()
                .getInterstitialConfigs()
                .getMediationNetwork();
        // The sponsor interstitial uses the interstitial mediation network and the ad unit id
        // AdsUtils derives for that network. It is loaded only when the SPONSOR menu item is
        // tapped.
        this.interstitialAdController = new InterstitialAdController(
                context,
                sponsorMediationNetwork,
                AdsUtils.getAdUnitIdForSponsor(context, sponsorMediationNetwork)
        );

        // Runs last, after every field is set, because the menu registers this object as its
        // listener and the click handlers use activity, context and the ad controllers.
        configureMainMenu(sectionType, appConfigsControllerRepository);
    }

    /**
     * Featured products and the social footer are always configured from the current section's
     * group configs. Affiliates are shown only when their config is not empty. Then the giveaway
     * banner, the advertise link and the menu list are set up.
     */
    private void configureMainMenu(HasSectionType sectionType,
                                   AppConfigsControllerRepository appConfigsRepository) {
        View drawerHeaderContainer = getHeaderView();
        AppScreenSectionType currentSection = sectionType.getCurrentSection();
        // featured products
        ((TitleAndItemsContainerLayout) drawerHeaderContainer
                .findViewById(R.id.main_menu_featured_items_container))
                .configure(
                        appConfigsRepository.getGroupConfigsController(
                                currentSection,
                                GroupConfigType.FEATURED_PRODUCTS
                        )
                );

        // footer social icons
        ((TitleAndItemsContainerLayout) drawerHeaderContainer
                .findViewById(R.id.main_menu_footer_items_container))
                .configure(
                        appConfigsRepository
                                .getGroupConfigsController(
                                        currentSection,
                                        GroupConfigType.SOCIAL
                                )
                );

        // affiliates

        TitleAndItemsContainerLayout affiliatesItemsContainer = ((TitleAndItemsContainerLayout) drawerHeaderContainer
                .findViewById(R.id.main_menu_affiliate_items_container));

        GroupConfigsController affiliateTypeConfigController = appConfigsRepository.getGroupConfigsController(currentSection, GroupConfigType.AFFILIATES);
        View afiiliatesBottomDivider = drawerHeaderContainer.findViewById(R.id.main_menu_affiliate_bottom_divider);
        // An empty affiliate config hides both the container and its bottom divider, so no stray
        // divider is left under the section above.
        if (affiliateTypeConfigController.isEmpty()) {
            affiliatesItemsContainer.setVisibility(View.GONE);
            afiiliatesBottomDivider.setVisibility(View.GONE);
        } else {
            affiliatesItemsContainer
                    .configure(affiliateTypeConfigController);
            affiliatesItemsContainer.setVisibility(View.VISIBLE);
            afiiliatesBottomDivider.setVisibility(View.VISIBLE);
        }

        //giveaway
        handleSideMenuGiveaway(appConfigsRepository);

        handleAdvertiseWithUs(drawerHeaderContainer);

        //Menu
        handleVisibilityOfDynamicMenuItems(appConfigsRepository);
    }

    private void handleAdvertiseWithUs(View drawerHeaderContainer) {
        // Opens an email compose screen for advertising enquiries, started from the activity.
        drawerHeaderContainer.findViewById(R.id.advertise_with_us)
                .setOnClickListener((v) -> {
                    IntentCommunicationUtils.openEmailForAdvertiseWithUs(activity);
                });
    }


    /**
     * Recently Added is hidden unless the configs enable it; Dog Fooding
     * is always hidden.
     */
    private void handleVisibilityOfDynamicMenuItems(AppConfigsControllerRepository appConfigsControllerRepository) {
        // Example: if the configs disable Recently Added, itemsToHide becomes [RECENTLY_ADDED,
        // DOG_FOODING]; otherwise it is just [DOG_FOODING].
        boolean showRecentlyAdded = appConfigsControllerRepository
                .shouldFeatureBeShown(AppScreenSectionType.RECENTLY_ADDED);

        List<AppScreenSectionType> itemsToHide = new ArrayList();
        if (!showRecentlyAdded) {
            itemsToHide.add(AppScreenSectionType.RECENTLY_ADDED);
        }
        itemsToHide.add(AppScreenSectionType.DOG_FOODING);
        List<NavGroup> mainMenuNavItems = MainMenuOptionsDataHelper.getNavGroupItems(itemsToHide);
        // Passes this as the listener, so item taps reach onNavigationItemSelected. No header item
        // is shown.
        leftDrawerView.loadData(mainMenuNavItems,
                /* headerItem = */ null, this);
    }

    private void handleSideMenuGiveaway(AppConfigsControllerRepository appConfigsControllerRepository) {
        // The banner is looked up inside the left drawer view and is shown only when the configs
        // enable the giveaway feature.
        ImageView giveawayBanner = (ImageView) leftDrawerView
                .findViewById(R.id.giveaway_banner);

        if (appConfigsControllerRepository.shouldFeatureBeShown(
                AppScreenSectionType.GIVEAWAY)) {
            String rectBannerImageUrl = appConfigsControllerRepository
                    .getMessageConfigsController(
                            AppConfigsControllerRepository.MessageConfigType.GIVEAWAY)
                    .getConfigs()
                    .getImages()
                    .getRectBannerImageUrl();

            // A non-blank banner URL is loaded into the image with the default rect banner
            // resource passed along. A blank or null URL sets that default as the background
            // instead.
            if (StringUtils.isNotBlank(rectBannerImageUrl)) {
                UiUtil.loadIcon(context,
                        rectBannerImageUrl, giveawayBanner,
                        R.drawable.giveaway_default_banner_rect);
            } else {
                giveawayBanner
                        .setBackgroundResource(R.drawable.giveaway_default_banner_rect);
            }

            giveawayBanner.setVisibility(View.VISIBLE);

            // Tapping the visible banner starts GiveawayActivity from the context.
            giveawayBanner
                    .setOnClickListener((v) -> context.startActivity(
                            new Intent(context, GiveawayActivity.class)));
        } else {
            giveawayBanner.setVisibility(View.GONE);
        }
    }

    /**
     * Needs the toolbar that the toggle attaches to. It reads the learned flag before the toggle
     * can change it, seeds the red dots, and then syncs the toggle both now and after the next
     * layout pass.
     */
    public void initialise(final Toolbar toolbar) {
        userLearnedDrawer = NavDrawerDAO.read(false);
        actionBarDrawerToggle = setupActionBarDrawerToggle(toolbar);
        drawerLayout.addDrawerListener(actionBarDrawerToggle);
        initialiseRedDots();
        // kick off the sync automatically
        drawerLayout.post(new Runnable() {
            @Override
            public void run() {
                actionBarDrawerToggle.syncState();

                if (!userLearnedDrawer) {
                    if (!fromSavedInstanceState) {
                    }
                }

                updateRedDots(toolbar);
            }
        });

        actionBarDrawerToggle.syncState();
    }

    /**
     * Rebuilds the navigation icon on every call, so the badge always shows the current red-dot
     * count.
     */
    private void updateRedDots(Toolbar toolbar) {
        Drawable burgerDrawable = ContextCompat.getDrawable(context, R.drawable.ic_nav_menu);
        burgerDrawable = getNumberOfRedDotsForBurger(burgerDrawable);

        toolbar.setNavigationIcon(burgerDrawable);
    }

    @NonNull
    private LayerDrawable getNumberOfRedDotsForBurger(Drawable burgerDrawable) {
        LayerDrawable layerDrawable;
        if (RedDotsDAO.getNumberOfRedDots() != 0) {
            // Create BadgeDrawable
            BadgeDrawable badgeDrawable = new BadgeDrawable.Builder()
                    .type(BadgeDrawable.TYPE_NUMBER)
                    .number(RedDotsDAO.getNumberOfRedDots())
                    .textSize(17)
                    .build();

            // Create MenuDrawable
            layerDrawable = new LayerDrawable(new Drawable[]{burgerDrawable, badgeDrawable});
            layerDrawable.setLayerInset(0, 15, 15, 15, 15);
            layerDrawable.setLayerInset(1, 30, 0, 0, 30);
        } else {
            // Create MenuDrawable
            layerDrawable = new LayerDrawable(new Drawable[]{burgerDrawable});
        }
        return layerDrawable;
    }

    public RewardedVideoAdController getRewardedVideoAdController() {
        return rewardedVideoAdController;
    }

    /**
     * Resumes both ad controllers, re-checks the menu item for the current section and redraws the
     * badge, so a red-dot count changed while away shows on return.
     */
    public void onResume(Toolbar toolbar) {
        rewardedVideoAdController.resumeRewardVideo();
        interstitialAdController.resume();
        leftDrawerView.setCheckedItem(sectionType.getCurrentSection());
        updateRedDots(toolbar);
    }

    @NonNull
    private ActionBarDrawerToggle setupActionBarDrawerToggle(Toolbar toolbar) {
        // The anonymous subclass keeps the default open/close handling and adds first-open
        // persistence, tracking and forwarding to the host listener.
        return new ActionBarDrawerToggle(activity, drawerLayout, toolbar,
                R.string.navigation_drawer_open,  /* "open drawer" description for accessibility */
                R.string.navigation_drawer_close  /* "close drawer" description for accessibility */
        ) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);

                // The flag is stored only once, on the first open ever.
                if (!userLearnedDrawer) {
                    userLearnedDrawer = true;
                    NavDrawerDAO.store(userLearnedDrawer);
                }
                // The tracking label is chosen from the section current when the drawer opens. The
                // host listener is called after the event is logged.
                AppTrackings.logEvent("main_menu", "drawer",
                        TrackingConstants.MainMenu.getLabelForOpened(sectionType.getCurrentSection()));
                listener.onDrawerOpened(drawerView);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                AppTrackings.logEvent("main_menu", "drawer",
                        TrackingConstants.MainMenu.getLabelForClosed(sectionType.getCurrentSection()));
                listener.onDrawerClosed(drawerView);
            }
        };
    }

    /**
     * Closes the start drawer if it is open, otherwise the end drawer. It does nothing when
     * neither is open, which is why the host checks isDrawerOpen first.
     */
    public void onBackPressed() {
        if (isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else if (isDrawerOpen(Gravity.END)) {
            drawerLayout.closeDrawer(Gravity.END);
        }
    }

    private boolean isDrawerOpen(int position) {
        return drawerLayout.isDrawerOpen(position);
    }

    public boolean isDrawerOpen() {
        return isDrawerOpen(Gravity.START) || isDrawerOpen(Gravity.END);
    }


    /**
     * lockMode and edgeGravity are passed unchanged to DrawerLayout.setDrawerLockMode.
     */
    public void setDrawerLockMode(int lockMode, int edgeGravity) {
        drawerLayout.setDrawerLockMode(lockMode, edgeGravity);
    }

    @Override
    public void onNavigationItemSelected(final NavItem menuItem) {
        final AppScreenSectionType itemType = menuItem.getItemType();

        switch (itemType) {
            case DOG_FOODING:
                context.startActivity(new Intent(context, DogFoodingActivity.class));
                break;
            case REMOVE_ADS:
                removeAdsDialog.show();
                break;
            case SPONSOR:
                // Only loads the sponsor interstitial here.
                interstitialAdController.load();
                break;
            case SETTINGS:
                context.startActivity(new Intent(context, PreferenceActivity.class));
                break;
            case SUPPORT:
                IntentCommunicationUtils.openEmailForSupport(activity);
                break;
            case SHARE_APP:
                IntentCommunicationUtils.openShareApp(context);
                break;
            case RATE_US:
                IntentCommunicationUtils.openAppRate(context);
                break;
            case MIGRATION:
                context.startActivity(new Intent(context,
                        MigrationFromLegacyToNewAppActivity.class));
                break;
            default:
                break;
        }

        drawerLayout.closeDrawer(Gravity.START);

    }

    /**
     * Receives drawer open and close events after the toggle has logged them.
     */
    public interface Listener {

        void onDrawerClosed(View drawerView);

        void onDrawerOpened(View drawerView);
    }

    /**
     * True when Firebase Auth has a current user.
     */
    public boolean isUserSignedIn() {
        return firebaseAuth.getCurrentUser() != null;
    }

    /**
     * Dismisses the remove-ads dialog and destroys both ad controllers. Call it once, from the
     * host's onDestroy.
     */
    public void onDestroy() {
        if (removeAdsDialog != null) {
            removeAdsDialog.dismiss();
        }
        rewardedVideoAdController.destroyRewardVideo();
        interstitialAdController.destroy();
    }

    protected void onStart() {

    }

    /**
     * Pauses both ad controllers, the reverse of what onResume resumes.
     */
    public void onPause() {
        interstitialAdController.pause();
        rewardedVideoAdController.pauseRewardVideo();
    }

    public void openDrawer(int positionToOpen) {
        drawerLayout.openDrawer(positionToOpen);
    }

    /**
     * Stores the default red-dot ids only when HaveRedDotsSeenDAO says they should be initialised.
     * initialise calls this before the badge is first drawn.
     */
    public void initialiseRedDots() {
        if (HaveRedDotsSeenDAO.shouldInitialiseRedDots(context)) {
            RedDotsDAO.storeDefaultRedDotsIds();
        }
    }

    //region misc
    private View getHeaderView() {
        // The header sections are looked up inside the left drawer view itself.
        return leftDrawerView;
    }
    //endregion

}
