/*
 * Builds and posts a high-priority notification for a matched coin alert. createNotification reads
 * the vibrate, LED and sound preferences, each defaulting to true, and passes them to the builder.
 * createNotifBuilder formats the title and price text from the coin, the alert's currency state
 * and the stored rates. The built notification is marked auto-cancel. On Android O and later, the
 * "coins_alerts_id" channel is registered before posting, and the builder uses the same id.
 * Tapping the notification opens the home screen with the coin details screen on top of it.
 */
package com.galravia.app.ui.main_features.alerts;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.galravia.app.AppApplication;
import com.galravia.app.R;
import com.galravia.app.data.coins.cmc.CoinsUtil;
import com.galravia.app.data.coins.cmc.models.Coin;
import com.galravia.app.data.currency_exchange.RatesDAO;
import com.galravia.app.ui.common.currency.CurrencyState;
import com.galravia.app.ui.main_features.homescreen.HomeActivity;

import java.util.Map;

public class CoinAlertNotification {

    /**
     * The app's default preferences hold the alert sound, vibration and LED settings read on each
     * notification.
     */
    private final SharedPreferences sharedPreferences;

    public CoinAlertNotification() {
        sharedPreferences = AppApplication.getInstance().getDefaultSharedPreferences();
    }

    public void createNotification(Context pContext, Coin pCoin, String priceMatched) {
        Notification notification = createNotifBuilder(pContext, pCoin,
                                                       createPendingIntent(pContext, pCoin),
                                                       sharedPreferences.getBoolean(
                                                               "alert_vibrate_checkbox_preference",
                                                               true),
                                                       sharedPreferences.getBoolean("alert_led_checkbox_preference",
                                                                                    true),
                                                       sharedPreferences.getBoolean("alert_sound_checkbox_preference",
                                                                                    true),
                                                       priceMatched
        ).build();
        setUpNotificationFlags(notification);

        NotificationManager mNotificationManager = createNotificationManager(pContext);


        // Notification channels exist only from Android O. Registering the same channel id again
        // does not create a second channel, so calling this on every notification is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(
                    "coins_alerts_id",
                    "Alerts!",
                    NotificationManager.IMPORTANCE_HIGH);
            mNotificationManager.createNotificationChannel(notificationChannel);

        }

        // the current time serves as a unique notification id
        mNotificationManager.notify((int) System.currentTimeMillis(), notification);
    }


    private void setUpNotificationFlags(Notification pNotification) {
        /* auto-cancel the notification when the user clicks it in the panel */
        pNotification.flags |= Notification.FLAG_AUTO_CANCEL;
    }

    private NotificationManager createNotificationManager(Context pContext) {
        return (NotificationManager) pContext.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * The request code comes from the current time, so each notification gets its own
     * PendingIntent instead of reusing an earlier one for a different coin.
     */
    private PendingIntent createPendingIntent(Context pContext, Coin pCoin) {
        Intent coinDetailsActivity = CoinsUtil.getIntentForCoinDetailsActivityFlags(pContext, pCoin,
                                                                                    Intent.FLAG_ACTIVITY_NEW_TASK);
        Intent home = new Intent(pContext, HomeActivity.class);
        // Clearing the task makes home the root, so back from the coin details screen returns to
        // home and not to whatever was open before.
        home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // With getActivities, the last intent is shown and the earlier ones form its back stack,
        // so the order home then details matters.
        return PendingIntent.getActivities(pContext, (int) System.currentTimeMillis(),
                                           new Intent[]{home, coinDetailsActivity}, 0);
    }

    private NotificationCompat.Builder createNotifBuilder(Context context, Coin pCoin,
                                                          PendingIntent pPendingIntent,
                                                          boolean enableVibrate,
                                                          boolean enableLed,
                                                          boolean enableSound,
                                                          String priceMatched) {

        // The stored alert is read again only for its currency state, so the displayed price
        // matches the currency used when the alert was compared.
        CurrencyState currencyState = new AlertDAO().getAlert(pCoin.getId())
                                                    .getCurrencyState();

        Map rates = RatesDAO.getCurrencyExchangeFromPrefs()
                            .getRates();

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, "coins_alerts_id")
                .setContentTitle(pCoin.getName() + " " + priceMatched)
                .setContentText(pCoin.getPriceForDisplay(currencyState, rates, true))
                .setSmallIcon(R.drawable.ic_alert)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setContentIntent(pPendingIntent);

        mBuilder.setChannelId("coins_alerts_id");

        setNotifProperties(mBuilder, enableVibrate, enableLed, enableSound);

        return mBuilder;
    }

    private void setNotifProperties(NotificationCompat.Builder mBuilder, boolean enableVibrate, boolean enableLed,
                                    boolean enableSound) {
        // The flags are added together; this equals a bitwise OR because each default is a
        // separate bit. Vibrate plus sound, with LED off, gives 2 + 1 = 3. With all three settings
        // off the value stays 0, so no default sound, vibration or light is used.
        int notifyDefaults = 0;
        if (enableVibrate)
            notifyDefaults += NotificationCompat.DEFAULT_VIBRATE;
        if (enableLed)
            notifyDefaults += NotificationCompat.DEFAULT_LIGHTS;
        if (enableSound)
            notifyDefaults += NotificationCompat.DEFAULT_SOUND;

        mBuilder.setDefaults(notifyDefaults);
    }

}
