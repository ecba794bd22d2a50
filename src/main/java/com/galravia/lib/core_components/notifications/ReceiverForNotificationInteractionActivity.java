/*
 * Screen opened by tapping a URL notification. On creation it logs the click and opens the
 * payload's URL in one of three ways, chosen by the open-in id: Chrome custom tabs, a web view
 * with a banner ad, or a web view without one. Once the opened screen has covered it and the user
 * comes back, onResume starts the follow-up screen named in the intent if NotifActions accepts it.
 * It then finishes.
 */
package com.galravia.lib.core_components.notifications;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.galravia.app.R;
import com.galravia.app.notification.NotifActions;
import com.galravia.app.notification.OpenUrlIn;
import com.galravia.app.notification.ScreenToShowAfterNotificationInteraction;
import com.galravia.lib.core_components.tracking.AppTrackings;
import com.galravia.lib.core_components.utils.UiUtil;
import com.galravia.lib.features.ui.webviews.WebViewHyperLinkOpenIn;

public class ReceiverForNotificationInteractionActivity extends AppCompatActivity
{
    // set once the opened url screen has covered this activity; on coming back, the follow-up screen is shown and this activity finishes.
    private boolean wasPaused = false;


    public static final String
    TITLE_EXTRAS_KEY = "title",
    URL_EXTRAS_KEY = "url",
    TRACKING_LABEL_VALUE_EXTRAS_KEY = "tracking_label_id_value",
    TRACKING_SUBCATEGORY_VALUE_EXTRAS_KEY = "tracking_subcategory_id_value";
    


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        final String
        title = getIntent().getStringExtra(TITLE_EXTRAS_KEY),
        trackingSubcategoryValue = getIntent().getStringExtra(TRACKING_SUBCATEGORY_VALUE_EXTRAS_KEY),
        trackingLabelValue = getIntent().getStringExtra(TRACKING_LABEL_VALUE_EXTRAS_KEY);

        // The label plus "_clicked" pairs with the "_received" event logged when the notification
        // was posted.
        AppTrackings.logEvent("push_notification", trackingSubcategoryValue, trackingLabelValue + "_clicked");

        final String url = getIntent().getStringExtra(URL_EXTRAS_KEY);
        final OpenUrlIn openInUrl = OpenUrlIn.getValueById(getIntent().getStringExtra(FirebaseNotificationHelper.NotificationKeys.OPEN_URL_IN));

        switch(openInUrl) {
            case CHROME_TABS:
                UiUtil.goToUrlThroughChromeTabs(this, url);
                break;
            case WEB_VIEW_WITH_AD:
                // Only this case passes a banner ad unit id; the no-ad case passes null.
                UiUtil.startSimpleWebViewActivity(this, url, title, getString(R.string.banner_ad_unit_id_push_notification_webview), trackingLabelValue, WebViewHyperLinkOpenIn.WEB_VIEW);
                break;
            case WEB_VIEW_WITH_NO_AD:
                UiUtil.startSimpleWebViewActivity(this, url, title, null, trackingLabelValue, WebViewHyperLinkOpenIn.WEB_VIEW);
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();

        if (wasPaused) {

            final ScreenToShowAfterNotificationInteraction screenToShowAfterNotification = ScreenToShowAfterNotificationInteraction.getValueById(getIntent().getStringExtra(FirebaseNotificationHelper.NotificationKeys.SCREEN_TO_SHOW_AFTER));

            if (NotifActions.hasValidAction(screenToShowAfterNotification)) {
                // The follow-up intent is built with the application context, from the screen id
                // extra set when the notification was built.
                startActivity(NotifActions.getActivityIntentForScreenToShow(getApplicationContext(), screenToShowAfterNotification));
            }

            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        wasPaused = true;
    }

}
