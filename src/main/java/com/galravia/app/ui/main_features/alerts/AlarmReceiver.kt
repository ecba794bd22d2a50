package com.galravia.app.ui.main_features.alerts

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

/**
 * Fired by the alarm that CoinNotificationAlarmManager registers. The alarm goes off only once,
 * so each firing arms the next one and then checks the coins that have alerts.
 */
class AlarmReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        Log.v("alerts", "AlarmReceiver onReceive")

        // Armed first, so a failing check does not stop the alerts.
        CoinNotificationAlarmManager().registerAlarm(context)

        CoinsNotificationsRepository().checkCoins()
    }
}
