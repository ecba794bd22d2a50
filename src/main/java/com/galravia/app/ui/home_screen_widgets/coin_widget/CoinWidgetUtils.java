/*
 * Builds the broadcast PendingIntents that make the coin widget refresh. Each one targets
 * CoinWidgetProvider with the widget update action and the ids of every placed coin widget, so the
 * provider's update handling runs for all of them; the alarm and the refresh button both go
 * through the shared helper that collects those ids.
 */
package com.galravia.app.ui.home_screen_widgets.coin_widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.galravia.app.ui.home_screen_widgets.coin_widget.ui.CoinWidgetProvider;

public class CoinWidgetUtils {

    /**
     * used for onReceive() in {@link CoinWidgetProvider} triggered by {@link android.app.AlarmManager}s
     */
    public static PendingIntent getPendingIntentForAlarm(Context context) {
        Intent intent = new Intent(context, CoinWidgetProvider.class);
        putWidgetIDsAsExtraAtIntent(context, intent);
        // The component, action and request code 0 match those of the refresh intent, so Android
        // treats both as one PendingIntent, and FLAG_UPDATE_CURRENT replaces its extras with the
        // id list read now.
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * used manually for triggering onUpdate() in {@link CoinWidgetProvider}
     */
    public static PendingIntent getRefreshPendingIntent(Context context) {
        Intent intent = new Intent(context, CoinWidgetProvider.class);
        putWidgetIDsAsExtraAtIntent(context, intent);
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private static void putWidgetIDsAsExtraAtIntent(Context context, Intent intent) {
        int[] ids = AppWidgetManager.getInstance(context)
                .getAppWidgetIds(new ComponentName(context.getPackageName(),
                        CoinWidgetProvider.class.getName()));
        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
    }
}
