/*
 * Declares the contract between the home screen view and its presenter, both extending the shared
 * coins contract. The view side offers the dialogs and the drag callback that the presenter
 * triggers. The presenter side takes billing setup, market cap retrieval, notification handling,
 * pager events and the current screen section.
 */
package com.galravia.app.ui.main_features.homescreen;

import android.app.Activity;

import com.galravia.app.ui.CoinsContract;

public class HomeContract {
    public interface View extends CoinsContract.View {
        void showVideoRewardedDialog();

        void onPageScrollStateDragging();

        void showJustUpdateInfoDialog();

    }

    public interface Presenter extends CoinsContract.Presenter {
        void initialiseBilling(Activity activity);

        void retrieveTotalMarketCapValue();

        void initialiseNotificationsSubscriptions();

        void handleNotificationAction(String action);

        /**
         * Takes a pager position, using the same position constants as the pager adapter.
         */
        void setScreenStateByPosition(int position);

        void setScreenStateSection(HomeActivity.ScreenStateSection screenStateSection);

        HomeActivity.ScreenStateSection getScreenStateSection();

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);

        void handleAppStartPopupToShow();

        void handleMigrationFromLegacyToNewApp(HomeActivity homeActivity);

    }
}
