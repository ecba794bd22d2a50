package com.belredor.coinmarketcap.general.utilities;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.os.Build;
import android.os.SystemClock;

import javax.annotation.Nullable;

public class AlarmManagerUtils {

    /**
     * Delay in milliseconds before the first firing on the pre-KitKat repeating path: 3 seconds.
     */
    private static final int FIRST_TIME_NOTIFICATION = 1000 * 3;

    /**
     * A null manager makes the call do nothing.
     */
    public static void cancelAlarm(@Nullable AlarmManager alarmManager, PendingIntent pendingIntent) {

        if (alarmManager == null) return;

        alarmManager.cancel(pendingIntent);
    }

    /**
     * On KitKat and later, this schedules a single exact alarm `repeating` ms from now; for
     * example, 60000 fires once after a minute, and the caller must schedule again to repeat. Only
     * below KitKat does the alarm actually repeat, first after 3 s and then every `repeating` ms.
     * From Marshmallow on, the alarm may also fire in idle mode.
     */
    public static void setRepeating(AlarmManager alarmManager, PendingIntent pendingIntent, long repeating) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + repeating, pendingIntent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + repeating, pendingIntent);
        } else {
            alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + FIRST_TIME_NOTIFICATION, repeating, pendingIntent);
        }
    }
}
