/*
 * Drives the home screen. It turns pager positions into screen sections, stores and logs the
 * selected section, forwards drag events to the view and decides whether to show the update dialog
 * at start. It also opens a billing connection whose callbacks query purchases and then let the
 * banner ad controller continue, and it triggers a global data fetch for the total market cap.
 * When the legacy migration is not done, it schedules a broadcast to the migration receiver.
 * defaultSharedPrefs and bannerAdController are inherited from CoinsPresenter.
 */
package com.galravia.app.ui.main_features.homescreen;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.galravia.app.data.global_data.GlobalDataRepository;
import com.galravia.app.data.migration_new_cma.dao.MigrationFromLegacyToNewAppDAO;
import com.galravia.app.data.migration_new_cma.receiver.MigrationReceiver;
import com.galravia.app.notification.SubscriptionPrefs;
import com.galravia.app.tracking.TrackingConstants;
import com.galravia.app.ui.CoinsPresenter;
import com.galravia.app.ui.main_features.billing.BillingMonkManagerHelper;
import com.galravia.lib.core_components.AlarmManagerUtils;
import com.galravia.lib.core_components.tracking.AppTrackings;
import com.galravia.lib.core_components.utils.AppUtils;

import java.util.HashMap;
import java.util.Map;

import static android.app.PendingIntent.FLAG_UPDATE_CURRENT;
import static androidx.viewpager.widget.ViewPager.SCROLL_STATE_DRAGGING;
import static com.galravia.app.notification.ScreenToShowAfterNotificationInteraction.VIDEO_REWARDED_FEATURE;
import static com.galravia.app.notification.ScreenToShowAfterNotificationInteraction.getValueById;
import static com.galravia.app.ui.main_features.homescreen.HomePagerAdapter.ALL_COINS_FRAGMENT_POS;
import static com.galravia.app.ui.main_features.homescreen.HomePagerAdapter.FAVOURITES_FRAGMENT_POS;
import static com.galravia.app.ui.main_features.homescreen.HomePagerAdapter.LATEST_NEWS_FRAGMENT_POS;
import static com.galravia.app.ui.main_features.homescreen.HomePagerAdapter.WEAPONS_FRAGMENT_POS;

public class HomePresenter extends CoinsPresenter implements HomeContract.Presenter {

    private static final String TAG = HomePresenter.class.getSimpleName();

    /**
     * Maps each pager position to its screen section, and a position missing from the map yields
     * null.
     */
    private Map<Integer, HomeActivity.ScreenStateSection> mMappedScreenState = new HashMap<Integer, HomeActivity.ScreenStateSection>() {{
        put(ALL_COINS_FRAGMENT_POS, HomeActivity.ScreenStateSection.All_COINS);
        put(FAVOURITES_FRAGMENT_POS, HomeActivity.ScreenStateSection.FAVOURITES);
        put(WEAPONS_FRAGMENT_POS, HomeActivity.ScreenStateSection.WEAPONS);
        put(LATEST_NEWS_FRAGMENT_POS, HomeActivity.ScreenStateSection.MAIN_NEWS);
    }};

    /**
     * Null until onPageSelected, setScreenStateByPosition or setScreenStateSection sets it.
     */
    private HomeActivity.ScreenStateSection screenStateSection;
    private BillingMonkManagerHelper billingMonkManagerHelper;
    private Context context;
    private HomeContract.View view;

    HomePresenter(Context context, HomeContract.View view) {
        super(context, view);
        this.context = context;
        this.view = view;
    }

    @Override
    public void retrieveTotalMarketCapValue() {
        // Nothing is returned here, because getDataAndSendEvent delivers the data on its own.
        GlobalDataRepository globalDataRepository = new GlobalDataRepository();
        globalDataRepository.getDataAndSendEvent(false);
    }

    @Override
    public void onPageSelected(int position) {
        // A position missing from the map gives null here and then a NullPointerException on the
        // ordinal call below. For position 2 the section is WEAPONS, and its enum ordinal is saved
        // under "screen_state", so reordering ScreenStateSection changes what stored values mean.
        this.screenStateSection = mMappedScreenState.get(position);
        defaultSharedPrefs.edit().putInt("screen_state", mMappedScreenState.get(position).ordinal()).apply();

        // The tracking label is looked up by the section just set.
        AppTrackings.logScreenState(view.getActivity(), TrackingConstants.Data.MAPPED_SCREEN_STATE_LABEL.get(screenStateSection));
    }

    @Override
    public void onPageScrollStateChanged(int position) {
        // The argument is a ViewPager scroll state, and only SCROLL_STATE_DRAGGING is passed on to
        // the view.
        switch (position) {

            case SCROLL_STATE_DRAGGING:
                view.onPageScrollStateDragging();
                break;
            default:
                break;
        }
    }

    @Override
    public void initialiseBilling(Activity activity) {
        // The callbacks read the billingMonkManagerHelper field, so it is assigned before the
        // connection starts. The banner controller continues after a purchase update or after a
        // setup failure, so ads are handled on both paths.
        billingMonkManagerHelper = new BillingMonkManagerHelper(activity, new BillingMonkManagerHelper.BillingMonkListener() {
            @Override
            public void onBillingClientSetupFinished() {
                billingMonkManagerHelper.queryMonkPurchases();
            }

            @Override
            public void onMonkPurchaseUpdate() {
                bannerAdController.handleAfterQueryListener();
            }

            @Override
            public void onBillingClientSetupFailure(int responseCode) {
                bannerAdController.handleAfterQueryListener();
            }
        });

        // The connection is started only once the listener and the field are in place.
        billingMonkManagerHelper.startServiceConnection();
    }

    @Override
    public void initialiseNotificationsSubscriptions() {
        SubscriptionPrefs.initialiseNotificationsSubscriptions(context, defaultSharedPrefs);
    }

    @Override
    public void handleNotificationAction(String actionId) {

        // Only the video rewarded action opens a dialog, and every other action id is ignored.
        if (getValueById(actionId) == VIDEO_REWARDED_FEATURE)
            view.showVideoRewardedDialog();
    }

    @Override
    public void setScreenStateByPosition(int position) {
        // Unlike onPageSelected, this neither saves nor logs the section, and an unknown position
        // sets it to null.
        screenStateSection = mMappedScreenState.get(position);
    }

    @Override
    public void setScreenStateSection(HomeActivity.ScreenStateSection screenStateSection) {
        this.screenStateSection = screenStateSection;
    }

    @Override
    public HomeActivity.ScreenStateSection getScreenStateSection() {
        return screenStateSection;
    }

    @Override
    public void handleAppStartPopupToShow() {
        // A first launch and a launch after an update both show the same dialog. The update check
        // runs only when it is not the first launch.
        if (AppUtils.isAppOpenedForTheFirstTime(defaultSharedPrefs)) {
            view.showJustUpdateInfoDialog();

        } else {

            if (AppUtils.isAppOpenedAfterAnUpdate(context, defaultSharedPrefs)) {
                view.showJustUpdateInfoDialog();
            }
        }
    }

    @Override
    public void handleMigrationFromLegacyToNewApp(HomeActivity homeActivity) {
        if (!MigrationFromLegacyToNewAppDAO.isMigrationDone())
            startMigrationProcedure(homeActivity);
    }

    private void startMigrationProcedure(HomeActivity homeActivity) {
        final int flagIfAlarmExists = 3;
        Intent intent = new Intent(homeActivity, MigrationReceiver.class);
        final int REQUEST_CODE = 0;

        // With request code 0 and FLAG_UPDATE_CURRENT, repeated calls reuse one matching
        // PendingIntent and update it instead of creating another.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(homeActivity, REQUEST_CODE, intent, FLAG_UPDATE_CURRENT);

        AlarmManagerUtils.registerAlarm(homeActivity, pendingIntent, 60000L, flagIfAlarmExists);

    }
}
