/*
 * Re-registers alert alarms after the device boots or the app package is changed or replaced.
 * onReceive checks the action against INTENTS. On a match, it always re-registers the coin alarm
 * through CoinNotificationAlarmManager, and it registers the notification AlarmReceiver only when
 * NotificationDAO returns stored data.
 */
package com.belredor.coinmarketcap.alerts

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

import com.belredor.coinmarketcap.notification.NotificationDAO

import org.joda.time.DateTime

class PhoneBootReceiver : BroadcastReceiver() {

  companion object {
    private const val ANDROID_INTENT_ACTION_BOOT_COMPLETED =
      "android.intent.action.BOOT_COMPLETED"
    private const val ANDROID_INTENT_ACTION_LOCKED_BOOT_COMPLETED =
      "android.intent.action.LOCKED_BOOT_COMPLETED"
    private const val ANDROID_INTENT_ACTION_PACKAGE_CHANGED =
      "android.intent.action.PACKAGE_CHANGED"
    private const val ANDROID_INTENT_ACTION_PACKAGE_REPLACED =
      "android.intent.action.PACKAGE_REPLACED"

    private val INTENTS = arrayOf(
        ANDROID_INTENT_ACTION_BOOT_COMPLETED,
        ANDROID_INTENT_ACTION_LOCKED_BOOT_COMPLETED,
        ANDROID_INTENT_ACTION_PACKAGE_CHANGED,
        ANDROID_INTENT_ACTION_PACKAGE_REPLACED
    )
  }

  private fun registerNotificationAlarmManager(context: Context) {
    // A null from NotificationDAO.retrieve is treated as logged out, so the notification alarm is
    // skipped.
    val isUserLoggedIn = NotificationDAO.retrieve() != null
    if (!isUserLoggedIn) {
      return
    }

    com.belredor.coinmarketcap.notification.AlarmReceiver.registerAlarm(context)
  }

  override fun onReceive(context: Context, intent: Intent) {
    Log.v("omReceive", "onReceive of bootloader ${DateTime.now().toString()}")
    // Any other action, or a null action, matches nothing in INTENTS and is ignored.
    if (intent.action in INTENTS) {
      Log.v("omReceive", "onReceive of bootloader inside if statement: ${DateTime.now().toString()}")
      val notificationAlarmManager = CoinNotificationAlarmManager()
      notificationAlarmManager.registerAlarm(context)
      registerNotificationAlarmManager(context)
    }
  }
}
