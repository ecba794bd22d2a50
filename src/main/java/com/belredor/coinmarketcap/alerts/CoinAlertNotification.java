/*
 * Builds and posts an alert notification for a coin. createNotification reads the vibration, LED
 * and sound toggles from shared preferences and builds a two-activity back stack for the tap
 * action. It fills the builder with the coin's name and its price in the alert's currency. On
 * Android O and later it registers the "coins_alerts_id" channel, which matches the id set on the
 * builder, before posting. Time-based ids keep each notification and its pending intent separate.
 */
package com.belredor.coinmarketcap.alerts;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.belredor.coinmarketcap.AppApplication;
import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.currency.CurrencyState;
import com.belredor.coinmarketcap.currencyExchange.RatesDAO;
import com.belredor.coinmarketcap.details.CoinDetailsActivity;
import com.belredor.coinmarketcap.general.coins.Coin;
import com.belredor.coinmarketcap.homescreen.HomeActivity;

import java.util.Map;

public class CoinAlertNotification {

    /**
     * Application-wide preferences are fetched from AppApplication when the object is built, so
     * AppApplication must already be initialised.
     */
    private final SharedPreferences sharedPreferences;

    public CoinAlertNotification() {
        this.sharedPreferences = AppApplication.getInstance().getSharedPreferences();
    }

    private NotificationCompat.Builder createNotifBuilder(Context context, Coin coin,
        PendingIntent pendingIntent, boolean enableVibration, boolean enableLed, boolean enableSound,
        String title) {

        // The alert is loaded again by coin id to pick the currency used in the displayed price
        // text.
        AlertDAO alertDAO = new AlertDAO();
        Alert alert = alertDAO.getAlert(coin.getId());
        CurrencyState currencyState = alert.getCurrencyState();
        Map rates = RatesDAO.getCurrencyExchangeFromPrefs().getRates();

        NotificationCompat.Builder mBuilder =
            new NotificationCompat.Builder(context, "coins_alerts_id")
                .setContentTitle(coin.getName() + " " + title)
                .setContentText(coin.getPriceForDisplay(currencyState, rates, true))
                .setSmallIcon(R.drawable.ic_alert)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setContentIntent(pendingIntent);

        mBuilder.setChannelId("coins_alerts_id");
        setNotifProperties(mBuilder, enableVibration, enableLed, enableSound);

        return mBuilder;
    }

    private NotificationManager createNotificationManager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * The array puts home first and details last, so tapping opens coin details with home beneath
     * it. CLEAR_TASK on the home intent discards the existing task stack first.
     */
    private PendingIntent createPendingIntent(Context context, Coin coin) {
        Intent resultIntent = new Intent(context, CoinDetailsActivity.class);
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        resultIntent.putExtra("coin_id_extra", coin);

        Intent resultIntentHome = new Intent(context, HomeActivity.class);
        resultIntentHome.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
            Intent.FLAG_ACTIVITY_CLEAR_TASK);

        Intent[] launchThisForResult = {resultIntentHome, resultIntent};

        // The millisecond timestamp truncated to int serves as the request code. Successive
        // notifications therefore get distinct pending intents instead of matching an older one
        // that carries a different coin extra.
        return PendingIntent.getActivities(context, (int) System.currentTimeMillis(),
            launchThisForResult, 0);
    }

    private void setNotifProperties(NotificationCompat.Builder mBuilder,
        boolean enableVibration, boolean enableLed, boolean enableSound) {
        // Combines the selected defaults as bits. For example, vibration and sound on with LED off
        // gives DEFAULT_VIBRATE | DEFAULT_SOUND; all off leaves 0, so no defaults apply.
        int defaultValue = 0;
        if (enableVibration) defaultValue |= Notification.DEFAULT_VIBRATE;
        if (enableLed) defaultValue |= Notification.DEFAULT_LIGHTS;
        if (enableSound) defaultValue |= Notification.DEFAULT_SOUND;

        mBuilder.setDefaults(defaultValue);
    }

    private void setUpNotificationFlags(Notification notification) {
        // Auto-cancel removes the notification once the user taps it.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
    }

    public void createNotification(Context context, Coin coin, String title) {
        final PendingIntent pendingIntent = createPendingIntent(context, coin);

        // Each toggle defaults to true when the preference has never been written.
        boolean enableVibration = sharedPreferences.getBoolean("alert_vibrate_checkbox_preference", true);
        boolean enableLed = sharedPreferences.getBoolean("alert_led_checkbox_preference", true);
        boolean enableSound = sharedPreferences.getBoolean("alert_sound_checkbox_preference", true);

        final NotificationCompat.Builder notificationBuilder = createNotifBuilder(context, coin,
            pendingIntent, enableVibration, enableLed, enableSound, title);

        final Notification notification = notificationBuilder.build();
        setUpNotificationFlags(notification);

        NotificationManager mNotificationManager = createNotificationManager(context);
        // Channels exist only from API 26; on older versions the channel id set on the builder has
        // no effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = "Alerts!";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel channel = new NotificationChannel("coins_alerts_id", name, importance);
            mNotificationManager.createNotificationChannel(channel);
        }
        // Using the current time as id adds a new notification rather than replacing an earlier
        // one.
        mNotificationManager.notify((int) System.currentTimeMillis(), notification);
    }
}
