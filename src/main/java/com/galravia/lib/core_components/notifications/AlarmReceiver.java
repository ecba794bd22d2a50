package com.galravia.lib.core_components.notifications;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;
import com.galravia.lib.core_components.AlarmManagerUtils;
import com.galravia.lib.core_components.AppThreads;

import java.util.Map;

/**
 * Runs after the delay set in registerAlarm and shows the single payload saved by
 * storeRemoteMessageData.
 */
public class AlarmReceiver extends BroadcastReceiver
{
    /**
     * Registering and cancelling both build the PendingIntent from this code and the same intent,
     * so the two always match.
     */
    private static final int REQUEST_CODE = 666;

    @Override
    public void onReceive(final Context context, Intent intent)
    {
        final Map<String, String> storedData = NotificationDAO.retrieve();

        if (storedData == null) { //cancel alarm as there is nothing to retrieve
            final AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            final PendingIntent alarmPendingIntent = getPendingIntentForAlarm(context);
            AlarmManagerUtils.cancelAlarm(alarmManager, alarmPendingIntent);
            return;
        }

        // Stored data is cleared before the notification is built, so a later firing finds nothing
        // and cancels the alarm. Building runs off the main thread because the big picture is read
        // from a URL; goAsync keeps the broadcast alive until it is done.
        final PendingResult pendingResult = goAsync();
        new AppThreads().postToBackgroundThread(new Runnable()
        {
            @Override
            public void run()
            {
                NotificationDAO.clear();
                FirebaseNotificationHelper.handleNotification(context, storedData);
                pendingResult.finish();
            } 
        });

    }

    /**
     * Only one pending payload is kept, and storing again replaces it.
     */
    public static void storeRemoteMessageData(RemoteMessage message) {
        NotificationDAO.store(message.getData());
    }

    public static void registerAlarm(final Context context) {
        AlarmManagerUtils.registerAlarm(context, getPendingIntentForAlarm(context),
                FirebaseNotificationHelper.getDelayInMillis(), AlarmManager.ELAPSED_REALTIME_WAKEUP);
    }


    private static PendingIntent getPendingIntentForAlarm(final Context context) {
        final Intent alarmReceiverIntent = new Intent(context, AlarmReceiver.class);
        return PendingIntent.getBroadcast(context, REQUEST_CODE, alarmReceiverIntent, 0);
    }

}
