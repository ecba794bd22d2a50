/*
 * Schedules the repeating broadcast that wakes AlarmReceiver for coin alerts, using the check
 * interval the user picked in shared preferences. registerAlarm builds a PendingIntent with a
 * fixed request code and passes it to AlarmManagerUtils.cancelAlarm. It then asks
 * getTriggerAtMillisLong for a period in milliseconds and hands that to
 * AlarmManagerUtils.setRepeating, unless alerts are disabled.
 */
package com.belredor.coinmarketcap.alerts

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.util.Log

import com.crashlytics.android.Crashlytics
import com.belredor.coinmarketcap.AppApplication
import com.belredor.coinmarketcap.general.utilities.AlarmManagerUtils

import java.util.concurrent.TimeUnit

class CoinNotificationAlarmManager {

  companion object {
    /**
     * The same request code is used on every call, so the PendingIntent built in registerAlarm
     * refers to the same alarm each time.
     */
    private const val REQUEST_CODE = 123
    const val DEFAULT_INTERVAL_IN_MINUTES = 15
  }

  fun registerAlarm(context: Context) {
    Log.v("alerts", "registerAlarm before running method body")
    val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    // Invoke the AlarmReceiver class every X minutes
    val intentToFire = Intent(context, AlarmReceiver::class.java)
    val alarmIntent = PendingIntent.getBroadcast(context, REQUEST_CODE, intentToFire, 0)

    // The cancel step runs before the disabled check, so choosing alerts_disabled still goes
    // through it and then returns without setting a new alarm.
    AlarmManagerUtils.cancelAlarm(alarmManager, alarmIntent)
    val triggerAtMillisLong: Long = getTriggerAtMillisLong()

    if(triggerAtMillisLong == -1L) {
      return
    }

    AlarmManagerUtils.setRepeating(
        alarmManager,
        alarmIntent,
        triggerAtMillisLong
    )

    Log.v("alerts", "registerAlarm at the end")
  }

  /**
   * A stored "30" gives 1,800,000 ms and "alerts_disabled" gives -1. A non-numeric or missing
   * value throws inside the try and falls back to 15 minutes, which is 900,000 ms.
   */
  private fun getTriggerAtMillisLong(): Long {
    return try {
      val userSelectedIntervalAsString = AppApplication.getInstance().sharedPreferences.getString("alerts_check_interval_value_selected", DEFAULT_INTERVAL_IN_MINUTES.toString())

      if(userSelectedIntervalAsString == "alerts_disabled") {
        -1L
      } else {
        TimeUnit.MINUTES.toMillis(userSelectedIntervalAsString!!.toLong())
      }
    } catch (e: Exception) {
      Crashlytics.log(
          "Exception while trying to convert AlertsPreferenceFragment.ALERT_INTERVAL_PREF_KEY to an int. exception: ${e.message}"
      )
      TimeUnit.MINUTES.toMillis(DEFAULT_INTERVAL_IN_MINUTES.toLong())
    }
  }
}
