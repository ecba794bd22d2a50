/*
 * Opens a URL from a notification and then, once the user comes back, moves on to an in-app
 * screen. onCreate logs the click under the tracking category extra and hands the "url" extra to
 * UiUtil.goToUrlThroughChromeTabs. onPause records that the activity left the foreground. The next
 * onResume resolves the "action" extra through NotifActions, starts the matching screen if there
 * is one, and always finishes.
 */
package com.belredor.coinmarketcap.notification;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.belredor.coinmarketcap.general.tracking.AppTracking;
import com.belredor.coinmarketcap.general.utilities.UiUtil;

public class NotificationReceiverForChromeTabsActivity extends AppCompatActivity {

    public static final String URL_EXTRAS_KEY = "url";
    public static final String TRACKING_CATEGORY_ID_EXTRAS_KEY = "tracking_category_id";
    /**
     * Stays false through the onResume that follows onCreate, so the activity does not finish
     * before the URL has been shown; it becomes true once the opened page covers this activity.
     */
    private boolean wasPaused = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String urlExtras = getIntent().getStringExtra(URL_EXTRAS_KEY);
        String trackingCategoryIdExtras = getIntent().getStringExtra(TRACKING_CATEGORY_ID_EXTRAS_KEY);

        //Log event
        AppTracking appTracking = new AppTracking();
        appTracking.logEvent(trackingCategoryIdExtras, "Notification Clicked");

        UiUtil.goToUrlThroughChromeTabs(this, urlExtras);
    }

    @Override
    protected void onPause() {
        super.onPause();
        wasPaused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (wasPaused) {
            String notifActionId = getIntent().getStringExtra("action");
            // A missing "action" extra gives a null id, which resolves to UNKNOWN, so no screen is
            // started and the activity simply finishes.
            NotifActions.NotifActivityAction action = NotifActions.NotifActivityAction.getActionById(notifActionId);
            if (NotifActions.hasValidAction(action)) {
                Intent screen = NotifActions.getActivityIntentFromAction(getApplicationContext(), action);
                // Still needed after hasValidAction, because CLEAR_FIREBASE_CACHE passes that
                // check yet produces a null Intent.
                if (screen != null) {
                    startActivity(screen);
                }
            }
            // Runs whether or not a screen was started, so returning from the URL never leaves
            // this activity on the back stack.
            finish();
        }
    }
}
