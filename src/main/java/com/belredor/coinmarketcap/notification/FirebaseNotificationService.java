/*
 * Receives Firebase data messages and decides whether and when to show them. handleRemoteMessage
 * applies the helper's eligibility check, then its targeting check. It then either shows the
 * notification at once or stores the data and schedules AlarmReceiver to show it later. Any
 * exception from that chain is logged to Crashlytics instead of being thrown.
 */
package com.belredor.coinmarketcap.notification;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class FirebaseNotificationService extends FirebaseMessagingService {

    private void enableAlarmManagerForDelayedNotif(RemoteMessage remoteMessage) {
        // store the message and show it when the alarm fires
        AlarmReceiver.storeRemoteMessageData(remoteMessage);
        AlarmReceiver.registerAlarm(this);

    }

    private void handleRemoteMessage(RemoteMessage remoteMessage) {
        Map<String, String> notificationMap = remoteMessage.getData();

        if (!FirebaseNotificationHelper.isNotificationEligible(getApplicationContext(), notificationMap))
            return;

        if (!FirebaseNotificationHelper.isNotificationTargeted(notificationMap))
            return;

        // The notification is delayed only when should_delay parses as true and the configured
        // delay is nonzero. For example, should_delay "true" with notif_target_delay_minutes 0
        // shows the notification at once.
        if (FirebaseNotificationHelper.shouldDelayNotification(notificationMap)) {
            enableAlarmManagerForDelayedNotif(remoteMessage);
        } else {
            FirebaseNotificationHelper.handleNotification(this, notificationMap);
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // ignore messages without data
        if (remoteMessage.getData().size() > 0) {
            try {
                handleRemoteMessage(remoteMessage);
            } catch (Exception e) {
                Crashlytics.log("Notification received exception. MESSAGE: " + e.getMessage() + " CAUSE: " + e.getCause());
            }

        }
    }

}
