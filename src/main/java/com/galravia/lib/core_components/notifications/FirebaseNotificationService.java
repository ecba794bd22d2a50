/*
 * Receives push data messages and routes each payload. Payloads that fail the shape or audience
 * checks are dropped. Payloads flagged for delay are stored and later replayed by an alarm, and
 * the rest are shown at once. Any exception during handling is logged to crash reporting instead
 * of leaving the service callback.
 */
package com.galravia.lib.core_components.notifications;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.galravia.lib.core_components.crashlytics.AppCrashlytics;

import java.util.Map;

public class FirebaseNotificationService extends FirebaseMessagingService
{
    private static final String TAG = "FirebaseIDService";

    @Override
    public void onMessageReceived(RemoteMessage message)
    {
        // Messages whose data map is empty are ignored.
        if (message.getData().size() > 0) {
            try {
                handleRemoteMessage(message);
            } catch (Exception e) {
                AppCrashlytics.log("Notification received exception. MESSAGE: " + e.getMessage() + " CAUSE: " + e.getCause());
            }
        }
    }

    private void handleRemoteMessage(RemoteMessage message) 
    {
        final Map<String, String> data = message.getData();
        
        if (!FirebaseNotificationHelper.isEligibleForNotification(getApplicationContext(), data)) {
            return;
        }

        if(!FirebaseNotificationHelper.isUserInTargetAudience(data)) {
            return;
        }

        // Storing overwrites the single saved payload, so a newer delayed message replaces one
        // still waiting.
        if (FirebaseNotificationHelper.shouldDelayNotification(data)) {
            enableAlarmManagerForDelayedNotif(message);
            return;
        }

        FirebaseNotificationHelper.handleNotification(this, data);


    }

    private void enableAlarmManagerForDelayedNotif(RemoteMessage message)
    {
        AlarmReceiver.storeRemoteMessageData(message);
        AlarmReceiver.registerAlarm(this);
    }


    @Override
    public void onNewToken(String s)
    {
        Log.d(TAG, "Refreshed token: " + s);
        sendRegistrationToServer(s);
    }

    private void sendRegistrationToServer(String refreshedToken)
    {
    }
}
