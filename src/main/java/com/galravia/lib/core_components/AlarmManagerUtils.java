package com.galravia.lib.core_components;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.os.SystemClock;

import javax.annotation.Nullable;

/**
 *  AlarmManager wrapper
 */
public class AlarmManagerUtils {

    private static final int FIRST_TIME_NOTIFICATION = 3 * 1000; /*delay in ms before the first repeating alarm on older devices*/

    /**
     * @param context application context
     * @param alarmIntent an alarm intent to use for this alarm
     * @param interval the delay until the alarm fires; on devices below KitKat it is also the repeat interval
     * @param alarmType the type of the alarm to be set
     */
    public static void registerAlarm(Context context, PendingIntent alarmIntent, long interval, int alarmType) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Cancels any alarm matching this PendingIntent first, so re-registering replaces it
        // instead of adding a second.
        cancelAlarm(alarmManager, alarmIntent);

        setRepeating(alarmManager, alarmIntent, interval, alarmType);
    }

    public static void setRepeating(@Nullable AlarmManager alarmManager, PendingIntent alarmIntent, long interval, int alarmType) {
        // A null manager makes this a no-op.
        if (alarmManager == null) return;

        // From KitKat on, exact alarms fire once after interval ms, so each firing needs a new
        // call to repeat. Below KitKat the alarm repeats every interval, starting 3 s from now.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // wake the device up in order the alarm to run, but this is not a guarantee
            alarmManager.setExactAndAllowWhileIdle(alarmType, SystemClock.elapsedRealtime() + interval, alarmIntent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setExact(alarmType, SystemClock.elapsedRealtime() + interval, alarmIntent);
        } else {
            alarmManager.setRepeating(alarmType, SystemClock.elapsedRealtime() + FIRST_TIME_NOTIFICATION, interval, alarmIntent);
        }
    }

    /**
     * @param alarmIntent is compared to the registered alarm with the same "other" params. Once finds a match, cancels it
     */
    public static void cancelAlarm(@Nullable AlarmManager alarmManager, PendingIntent alarmIntent) {
        // A null manager makes this a no-op.
        if (alarmManager == null) return;

        alarmManager.cancel(alarmIntent);
    }
}
