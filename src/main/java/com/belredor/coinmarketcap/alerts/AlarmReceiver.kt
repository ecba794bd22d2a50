package com.belredor.coinmarketcap.alerts

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

/**
 * Target of the coin alert alarm that CoinNotificationAlarmManager sets. From KitKat on that alarm
 * fires once, so each run checks the coins and then arms the next one.
 */
class AlarmReceiver : BroadcastReceiver() {

  override fun onReceive(context: Context, intent: Intent) {
    Log.v("alerts", "AlarmReceiver onReceive")
    CoinsNotificationsRepository().checkCoins()
    CoinNotificationAlarmManager().registerAlarm(context)
  }
}
