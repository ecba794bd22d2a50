/*
 * Holds a delayed push payload and shows it when a repeating alarm fires. storeRemoteMessageData
 * saves the message data through NotificationDAO, and registerAlarm schedules this receiver to
 * repeat at the remote-config delay. onReceive reads the stored map: if nothing is stored it
 * cancels the alarm, otherwise it clears the store and passes the map to
 * FirebaseNotificationHelper.handleNotification on a background thread. Cancelling works because
 * every call builds the same broadcast PendingIntent from REQUEST_CODE.
 */
package com.belredor.coinmarketcap.notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;
import com.belredor.coinmarketcap.general.AppThreads;
import com.belredor.coinmarketcap.general.utilities.AlarmManagerUtils;

import java.util.Map;

public class AlarmReceiver extends BroadcastReceiver {

    private static final int REQUEST_CODE = 666;

    private static PendingIntent getPendingIntentForAlarm(Context context) {
        Intent intent = new Intent(context, AlarmReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, REQUEST_CODE, intent, 0);

        return pendingIntent;
    }

    public static void registerAlarm(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingIntent = getPendingIntentForAlarm(context);

        if (alarmManager == null) return;

        // The old alarm is cancelled before the new one is set; the repeat interval is
        // notif_target_delay_minutes, or 10 minutes if reading it throws.
        AlarmManagerUtils.cancelAlarm(alarmManager, pendingIntent);
        AlarmManagerUtils.setRepeating(alarmManager, pendingIntent, FirebaseNotificationHelper.getDelayInMillis());
    }

    public static void storeRemoteMessageData(RemoteMessage remoteMessage) {
        NotificationDAO.store(remoteMessage.getData());
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        final Map<String, String> notificationMap = NotificationDAO.retrieve();

        if (notificationMap == null) {
            // No stored notification, cancel the alarm that triggered here.
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            AlarmManagerUtils.cancelAlarm(alarmManager, getPendingIntentForAlarm(context));
        } else {
            // Show the stored notification on a background thread.
            AppThreads appThreads = new AppThreads();
            appThreads.postToBackgroundThread(new Runnable() {
                @Override
                public void run() {
                    // Clearing first means the next time the alarm fires nothing is stored and the
                    // alarm is cancelled, so the payload is shown once.
                    NotificationDAO.clear();
                    FirebaseNotificationHelper.handleNotification(context, notificationMap);
                }
            });
        }
    }
}
