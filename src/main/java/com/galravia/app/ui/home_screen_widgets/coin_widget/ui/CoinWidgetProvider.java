/*
 * Drives the coin home-screen widget. It answers the system's widget broadcasts, keeps a repeating
 * alarm that re-sends the update broadcast, and rebuilds each widget's RemoteViews from its stored
 * CoinWidgetModel. On update, a widget flagged to force a request first fetches fresh data,
 * refreshing exchange rates as well when they are stale, and each fetch path ends by redrawing;
 * other widgets are just redrawn from storage. View building runs on a background thread and
 * re-reads the model, and the last-update label is one static value shared by all widgets.
 */
package com.galravia.app.ui.home_screen_widgets.coin_widget.ui;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.RemoteViews;

import com.galravia.app.AppApplication;
import com.galravia.app.R;
import com.galravia.app.data.coins.cmc.CoinFormatter;
import com.galravia.app.data.coins.cmc.CoinWrapper;
import com.galravia.app.data.coins.cmc.CoinsUtil;
import com.galravia.app.data.coins.cmc.data.CoinsDataRepository;
import com.galravia.app.data.coins.cmc.models.Coin;
import com.galravia.app.data.coins.cmc.models.public_v2.CMCv2Coin;
import com.galravia.app.data.currency_exchange.CurrencyExchange;
import com.galravia.app.data.currency_exchange.CurrencyExchangeRequests;
import com.galravia.app.data.currency_exchange.RatesDAO;
import com.galravia.app.ui.common.currency.CurrencyState;
import com.galravia.app.ui.common.currency.CurrencyStateDAO;
import com.galravia.app.ui.home_screen_widgets.coin_widget.CoinWidgetUtils;
import com.galravia.app.ui.home_screen_widgets.coin_widget.DAO.CoinWidgetAlarmDAO;
import com.galravia.app.ui.home_screen_widgets.coin_widget.DAO.CoinWidgetDAO;
import com.galravia.app.ui.home_screen_widgets.coin_widget.models.CoinWidgetModel;
import com.galravia.app.utils.AppMathUtil;
import com.galravia.app.utils.DateUtil;
import com.galravia.lib.core_components.AlarmManagerUtils;
import com.galravia.lib.core_components.AppThreads;
import com.galravia.lib.core_components.tracking.AppTrackings;
import com.galravia.lib.core_components.utils.UiUtil;

import java.math.BigDecimal;
import java.util.Map;

import retrofit2.Call;

public class CoinWidgetProvider extends AppWidgetProvider {

    /**
     * Written by the fetch callbacks of any widget and shown on all widgets at their next redraw;
     * it is null until a fetch has finished in this process.
     */
    private static CharSequence lastUpdate;
    private static AppThreads appThreads = new AppThreads();
    public static final String RATES = "Rates";

    /**
     * Refreshes each widget's views, or fetches fresh data first when the widget asks for it.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        if (appWidgetIds == null) {
            return;
        }

        CoinWidgetModel coinWidgetModel;
        for (int id: appWidgetIds) {

            coinWidgetModel = CoinWidgetDAO.getWidget(id);

            // The model is read per id, so a flag set through
            // CoinWidgetDAO.updateForceToMakeRequest chooses between a redraw from stored data and
            // a network fetch that redraws when done.
            if (!coinWidgetModel.isForceToMakeRequest()) {
                updateWidgetViews(context, appWidgetManager, id);
            } else {
                retrieveRatesAndCoins(context, id);
            }
        }
    }

    /**
     * This is called for every broadcast, including the update ones, and re-registers the refresh
     * alarm unless the broadcast is the disabled one.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);

        // Runs after every broadcast except the disabled one, including the alarm's own, so the
        // refresh repeats. It always passes the same PendingIntent. ELAPSED_REALTIME alarms do not
        // wake a sleeping device.
        if (!AppWidgetManager.ACTION_APPWIDGET_DISABLED.equals(intent.getAction())) {
            AlarmManagerUtils.registerAlarm(context,
                    CoinWidgetUtils.getPendingIntentForAlarm(context),
                    CoinWidgetAlarmDAO.getAlarmIntervalInMillis(),
                    AlarmManager.ELAPSED_REALTIME);
        }

        Log.d("onReceive", "receive");
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        AppTrackings.logEvent("coin_widget", "removed_widgets");

        // Removes each deleted widget's stored model; the interval preference and the alarm stay
        // until onDisabled.
        for (int appWidgetId : appWidgetIds) {
            CoinWidgetDAO.deleteWidget(appWidgetId);
            // delete preferences
        }
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        AppTrackings.logEvent("coin_widget", "users_added_widget");
    }

    @Override
    public void onDisabled(Context context) {

        // The system calls this after the last instance is removed; the id count is checked again
        // before the alarm is cancelled and the interval preference deleted.
        boolean hasWidgets = hasCoinWidget(context);

        if (!hasWidgets) {
            AppTrackings.logEvent("coin_widget", "users_removed_widget");
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

            // The cancel matches because getPendingIntentForAlarm builds the same intent and
            // request code that onReceive registered.
            AlarmManagerUtils.cancelAlarm(alarmManager,
                            CoinWidgetUtils.getPendingIntentForAlarm(context));

            // With the preference deleted, a newly added widget starts again from the 30-minute
            // default.
            CoinWidgetAlarmDAO.deleteAlarmInterval();
        }
    }



    public static void retrieveRatesAndCoins(Context cxt, int appWidgetId) {
        // Stale rates are refreshed before the coin so the converted price uses the new rates;
        // with fresh rates only the coin is requested.
        if (RatesDAO.hasStaleData()) {
            Log.d(RATES,
                    "From job service, rates are stale, retrieving new rates.");
            renewRatesAndCoin(cxt, appWidgetId);
        } else {
            Log.d(
                    RATES,
                    "From job service, only retrieving coin data.");
            renewCoin(cxt, appWidgetId);
        }
    }

    private static void renewRatesAndCoin(final Context cxt, final int appWidgetId) {
        CurrencyExchangeRequests requests = new CurrencyExchangeRequests();
        // Rates are requested for the default currency state, not for the widget's own currency.
        requests.retrieveRates(CurrencyStateDAO.CURRENCY_STATE_DEFAULT,
                new CurrencyExchangeRequests.RequestCallback() {
                    @Override
                    public void onResponse(Call<CurrencyExchange> call, CurrencyExchange response) {
                        Log.d("renewRatesAndCoin", "success");

                        // update widget
                        renewCoin(cxt, appWidgetId);
                    }

                    @Override
                    public void onFailure(Call<CurrencyExchange> call, Throwable t) {

                        // A failed rate request still refreshes the coin, which is then converted
                        // with the rates already stored.
                        Log.d("renewRatesAndCoin", "fail: " + t.getMessage());
                        // update widget
                        renewCoin(cxt, appWidgetId);
                    }
                });
    }

    private static void renewCoin(Context cxt, final int appWidgetId) {
        final AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(cxt);

        // Only the coin id is taken from this read; the callbacks store and redraw through the DAO
        // by widget id.
        CoinWidgetModel coinWidgetModel = CoinWidgetDAO.getWidget(appWidgetId);
        final Context context = cxt;

        CoinsDataRepository.CoinListenerImpl coinListener = new CoinsDataRepository.CoinListenerImpl() {
            @Override
            public void onSuccess(CoinWrapper coinWrapper) {
                CMCv2Coin coin = (CMCv2Coin) coinWrapper.getCoin();

                // With no coin in the result, the stored data, the timestamp and the views all
                // stay unchanged.
                if (coin == null) {
                    return;
                }

                lastUpdate = DateUtil.getCurrentTimeAsString("HH:mm dd-MMM");
                Log.d("renewCoin", "success");
                // Stored before the redraw because updateWidgetViews re-reads the model from the
                // DAO instead of using this coin.
                CoinWidgetDAO.updateCoin(appWidgetId, coin);
                updateWidgetViews(context, appWidgetManager, appWidgetId);
            }

            @Override
            public void onFailure() {

                // On failure the stored coin is kept, and the widget is redrawn with the old data
                // and the timestamp marked Fail.
                lastUpdate = DateUtil.getCurrentTimeAsString("HH:mm dd-MMM")
                        + " Fail";
                updateWidgetViews(context, appWidgetManager, appWidgetId);
                Log.d("renewCoin", "fail");

            }
        };

        AppApplication.getInstance().getDataRepositoryFactory().getCoinsDataRepository().getCoinForPublicV2(coinWidgetModel.getCoinId(), coinListener);
    }


    /**
     * Rebuilds the widget's views on a background thread and hands them to the widget manager.
     */
    static void updateWidgetViews(Context context, AppWidgetManager appWidgetManager,
                                  int appWidgetId) {

        // A one-element array gives the anonymous Runnable a slot it can write, while the local
        // itself stays effectively final.
        Bitmap[] bitmap = new Bitmap[1];

        // All view building, including loading the logo bitmap, runs in the task posted here, so
        // this method returns before the widget changes.
        appThreads.postToBackgroundThread(new Runnable() {
            @Override
            public void run() {

                RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.coin_widget);

                // Read inside the task so the latest stored coin, currency and color are used,
                // even when a fetch stored them just before posting.
                CoinWidgetModel coinWidgetModel = CoinWidgetDAO.getWidget(appWidgetId);

                PendingIntent refreshPendingIntent = CoinWidgetUtils.getRefreshPendingIntent(context);

                bitmap[0] = UiUtil.getBitmapFromURL(coinWidgetModel.getLogo());

                setupViews(views,
                        coinWidgetModel,
                        getActivityPendingIntent(context, coinWidgetModel.getCoin()),
                        refreshPendingIntent,
                        bitmap[0]
                );

                Log.d("updateAppWidget", "update" + System.currentTimeMillis());
                // Instruct the widget manager to update the widget
                appWidgetManager.updateAppWidget(appWidgetId, views);
            }
        });

    }

    private static PendingIntent getActivityPendingIntent(Context context, Coin coin) {

        Intent intent = CoinsUtil.getIntentForCoinDetailsActivityFlags(context, coin, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // With flags 0, a PendingIntent matching an existing one would keep that one's extras; a
        // request code taken from the current time and truncated to int keeps each widget's tap
        // bound to its own coin.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(),
                intent, 0);

        return pendingIntent;
    }

    private static void setupViews(RemoteViews views,
                                   CoinWidgetModel coinWidgetModel,
                                   PendingIntent pendingIntentForCoinListingActivity,
                                   PendingIntent pendingIntentForAlarm,
                                   Bitmap bitmap) {

        // Taps on the container open the coin's details screen, while taps on the logo-and-symbol
        // area send the refresh broadcast, which reaches onUpdate for every coin widget.
        views.setOnClickPendingIntent(R.id.coin_widget_container, pendingIntentForCoinListingActivity);
        views.setOnClickPendingIntent(R.id.logo_and_sympol_container, pendingIntentForAlarm);

        views.setImageViewBitmap(R.id.logo, bitmap);

        CoinFormatter coinFormatter = new CoinFormatter();
        // The formatter supplies the three percentage-change texts in the widget's currency.
        coinFormatter.createCoinData(coinWidgetModel.getCoin(), CurrencyState.getCurrencyByCode(coinWidgetModel.getCurrency()));

        views.setTextViewText(R.id.percentage_periods_value_1h, coinFormatter.getChange1h());
        views.setTextViewText(R.id.percentage_periods_value_24h, coinFormatter.getChange24h());
        views.setTextViewText(R.id.percentage_periods_value_7d, coinFormatter.getChange7d());

        // Calls setBackgroundColor on the container view with the stored ARGB int.
        views.setInt(R.id.coin_widget_container, "setBackgroundColor",
                coinWidgetModel.getBackgroundColor());

        views.setTextViewText(R.id.sympol, coinWidgetModel.getCoinSymbol() + "/" + coinWidgetModel.getCurrency());
        views.setTextViewText(R.id.coin_widget_price, coinWidgetModel.getCoinPriceForDisplay());

        // Shows the shared static timestamp, so every widget shows the time of the most recent
        // fetch by any widget.
        views.setTextViewText(R.id.last_update, lastUpdate);
    }

    public static boolean hasCoinWidget(Context cxt) {
        AppWidgetManager man = AppWidgetManager.getInstance(cxt);
        ComponentName cp = new ComponentName(cxt.getPackageName(), CoinWidgetProvider.class.getName());
        boolean hasWidgets = man.getAppWidgetIds(cp).length != 0;
        return hasWidgets;
    }

    /**
     * Converts a USD price string into the chosen currency and scales it with AppMathUtil,
     * returning "N/A" when there is no usable price or rate.
     */
    public static String getPriceWithRates(CurrencyState currencyState, Map<String, Double> rates, String priceUsd) {
        String price = "N/A";

        switch (currencyState) {
            case USD:
                // has already a USD price
                if (!"N/A".equalsIgnoreCase(priceUsd)) {
                    // In the USD branch, any value other than N/A (in any letter case) is parsed
                    // directly, so "123.45" gives the scaled 123.45.
                    price = AppMathUtil.getScaledValue(new BigDecimal(priceUsd));
                }
                break;

            default:
                // the currency is not USD, but has a priceUsd, so it is valid to get it
                // with the rate for this currency
                if (priceUsd == null || priceUsd.equals("N/A")) {
                    break;
                }
                try {
                    // Example: priceUsd "100" with a rate of 0.9 for the currency code gives 90
                    // before scaling. A code missing from rates yields null, which String.valueOf
                    // turns into "null"; the BigDecimal constructor then throws, and the price
                    // stays N/A.
                    BigDecimal priceDecimal = new BigDecimal(priceUsd);
                    BigDecimal rateDecimal = new BigDecimal(String.valueOf(rates.get(currencyState.getCode())));
                    price = AppMathUtil.getScaledValue(priceDecimal.multiply(rateDecimal));
                } catch (Exception e) {
                    // price stays N/A when the price or the rate can't be parsed
                }
                break;
        }

        return price;
    }

}
