/*
 * Schedules or cancels a wakeup alarm that broadcasts to AlarmReceiver. The interval comes from
 * the default shared preferences as a number of minutes. registerAlarm builds the PendingIntent
 * and asks getTriggerAtMillisLong for a millisecond value. It then either cancels the alarm or
 * hands that value to AlarmManagerUtils with ELAPSED_REALTIME_WAKEUP.
 */
package com.galravia.app.ui.main_features.alerts

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.util.Log
import com.galravia.app.AppApplication
import com.galravia.lib.core_components.AlarmManagerUtils
import com.galravia.lib.core_components.crashlytics.AppCrashlytics
import java.util.concurrent.TimeUnit

class CoinNotificationAlarmManager {

    fun registerAlarm(context: Context) {
        Log.v("alerts", "registerAlarm before running method body")

        // The fixed REQUEST_CODE and the same intent give the same PendingIntent on every call, so
        // the cancel below matches an alarm registered by an earlier call.
        val alarmIntent = Intent(context, AlarmReceiver::class.java)
            .let { intent -> PendingIntent.getBroadcast(context, REQUEST_CODE, intent, 0) }

        val triggerAtMillis: Long = getTriggerAtMillisLong()

        // -1 means alerts are disabled, so the registered alarm is cancelled and no new one is set.
        if (triggerAtMillis == -1L) {
            AlarmManagerUtils.cancelAlarm(context.getSystemService(Context.ALARM_SERVICE) as AlarmManager, alarmIntent)
            return
        }

        AlarmManagerUtils.registerAlarm(context, alarmIntent, triggerAtMillis, AlarmManager.ELAPSED_REALTIME_WAKEUP)

        Log.v("alerts", "registerAlarm at the end")
    }


    /**
     * Converts the stored minutes to milliseconds, e.g. "30" gives 1,800,000. Any exception, such
     * as text that is not a number, is logged and gives the 15-minute default of 900,000.
     */
    private fun getTriggerAtMillisLong(): Long {
        return try {
            val preferenceKey: String = "alerts_check_interval_value_selected"
            val appApplicationInstance: AppApplication = AppApplication.getInstance()
            val preferenceValue = appApplicationInstance.defaultSharedPreferences
                .getString(preferenceKey, DEFAULT_INTERVAL_IN_MINUTES.toString())

            val disableAlertsPreferenceValue = "alerts_disabled"
            if (preferenceValue == disableAlertsPreferenceValue) -1
            else TimeUnit.MINUTES.toMillis(preferenceValue!!.toLong())

        } catch (e: Exception) {
            AppCrashlytics.log(
                "Exception while trying to convert AlertsPreferenceFragment.ALERT_INTERVAL_PREF_KEY" +
                        " to an int. exception: ${e.message}"
            )
            TimeUnit.MINUTES.toMillis(DEFAULT_INTERVAL_IN_MINUTES.toLong())
        }
    }

    companion object {
        const val DEFAULT_INTERVAL_IN_MINUTES = 15
        private const val REQUEST_CODE: Int = 123
    }
}
