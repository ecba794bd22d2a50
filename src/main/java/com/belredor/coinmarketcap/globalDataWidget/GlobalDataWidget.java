/*
 * Drives a home-screen widget that shows global market totals. The system can fire onUpdate, and
 * so can the widget's own refresh button. Each run logs a tracking event and asks a new
 * GlobalDataRepository for data, forcing a network call. The listener then rebuilds every
 * requested widget through updateWidget, passing null when the load failed. updateWidget inflates
 * the layout into RemoteViews and wires two click targets: one opens GlobalDataActivity, the other
 * rebroadcasts an update for that single widget id. It fills the text fields only when data is
 * present.
 */
package com.belredor.coinmarketcap.globalDataWidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.currency.CurrencyState;
import com.belredor.coinmarketcap.general.tracking.AppTracking;
import com.belredor.coinmarketcap.global_data.GlobalDataActivity;
import com.belredor.coinmarketcap.global_data.GlobalDataRepository;
import com.belredor.coinmarketcap.global_data.model.GlobalDataQuote;
import com.belredor.coinmarketcap.global_data.model.GlobalDataResponse;

public class GlobalDataWidget extends AppWidgetProvider {

    /**
     * Builds a complete RemoteViews and hands it to the manager, so each call replaces the
     * widget's previous content. With null data only the click handlers are set, and the text
     * views show whatever the layout itself defines.
     */
    static void updateWidget(Context context, AppWidgetManager appWidgetManager,
                             int appWidgetId, GlobalDataResponse data) {

        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.global_data_widget);

        // Set the views
        PendingIntent refreshPendingIntent = getRefreshPendingIntent(context, appWidgetId);
        PendingIntent activityPendingIntent = getActivityPendingIntent(context);
        setupViews(context, data, views, refreshPendingIntent, activityPendingIntent);

        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    /**
     * The request code is 0 for every widget, so all instances share one PendingIntent. It opens
     * GlobalDataActivity without a section extra, which means on its first tab.
     */
    private static PendingIntent getActivityPendingIntent(Context context) {
        Intent intent = new Intent(context, GlobalDataActivity.class);
        return PendingIntent.getActivity(context, 0, intent, 0);
    }

    /**
     * Targets this provider with the standard update action and a one-element id array, so
     * AppWidgetProvider routes a tap to onUpdate for just that widget. Using appWidgetId as the
     * request code keeps one PendingIntent per widget, and FLAG_UPDATE_CURRENT refreshes its
     * extras if it already exists.
     */
    private static PendingIntent getRefreshPendingIntent(Context context, int appWidgetId) {
        Intent intent = new Intent(context, GlobalDataWidget.class);
        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{appWidgetId});
        return PendingIntent.getBroadcast(context, appWidgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Each id in appWidgetIds gets exactly one updateWidget call, whichever way the load ends, and
     * a null id array updates nothing. The trailing true forces a network fetch, so any response
     * the repository holds is ignored here.
     */
    private void request(final Context context, final AppWidgetManager appWidgetManager,
                         final int[] appWidgetIds, GlobalDataRepository globalDataRepository) {

        globalDataRepository.getData(new GlobalDataRepository.Listener() {
            @Override
            public void onDataLoaded(GlobalDataResponse data) {
                if (appWidgetIds != null) {
                    for (int appWidgetId : appWidgetIds) {
                        GlobalDataWidget.updateWidget(context, appWidgetManager, appWidgetId, data);
                    }
                }
            }

            @Override
            public void onDataFailed() {
                if (appWidgetIds != null) {
                    for (int appWidgetId : appWidgetIds) {
                        GlobalDataWidget.updateWidget(context, appWidgetManager, appWidgetId, null);
                    }
                }
            }
        }, true);
    }

    private static void setupViews(Context context, GlobalDataResponse data,
                                   RemoteViews views, PendingIntent refreshPendingIntent,
                                   PendingIntent activityPendingIntent) {

        // Click handlers are attached before the null check, so a widget built after a failed load
        // can still be refreshed or opened.
        views.setOnClickPendingIntent(R.id.gd_widget_layout, activityPendingIntent);
        views.setOnClickPendingIntent(R.id.refresh, refreshPendingIntent);

        if (data == null) {
            return;
        }

        // Market cap and volume are formatted with CurrencyState.USD, independent of the stored
        // currency state the fragment formats with. Each result is wrapped by the colon_x_text
        // string resource.
        final String total_market_cap_usd = context.getString(
                R.string.colon_x_text,
                GlobalDataQuote.getPrettyTotalMarketCap(data, CurrencyState.USD));
        views.setTextViewText(R.id.market_cap, total_market_cap_usd);

        final String total_24h_Volume_Usd = context.getString(
                R.string.colon_x_text,
                GlobalDataQuote.getPrettyTotalVolume24h(data, CurrencyState.USD));
        views.setTextViewText(R.id.volume, total_24h_Volume_Usd);

        // The percentage is shown as its toString plus a percent sign; for example, 52.3 becomes
        // 52.3% before it goes into colon_x_text.
        final String bitcoin_percentage_of_market_cap = context.getString(R.string.colon_x_text,
                data.getData().getBitcoinPercentageOfMarketCap().toString().concat("%"));
        views.setTextViewText(R.id.btc_percentage_of_market_cap, bitcoin_percentage_of_market_cap);

        final String active_currencies = context.getString(R.string.colon_x_double,
                data.getData().getActiveCurrencies());
        views.setTextViewText(R.id.active_currencies, active_currencies);

        final String active_markets = context.getString(R.string.colon_x_double,
                data.getData().getActiveMarkets());
        views.setTextViewText(R.id.active_markets, active_markets);

    }

    /**
     * Runs when the last instance of this widget is removed and only records a tracking event.
     */
    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        AppTracking tracking = new AppTracking();
        tracking.logEvent("global_data_widget", "Removed");
    }

    /**
     * Runs when the first instance is placed; like onDisabled, it only logs.
     */
    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        AppTracking tracking = new AppTracking();
        tracking.logEvent("global_data_widget", "Added");
    }

    /**
     * The repository is created fresh on every update, so no response is shared between updates.
     * The fetch is enqueued, and the widgets change only after this method has returned.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        AppTracking tracking = new AppTracking();
        tracking.logEvent("global_data_widget", "Request sent");

        request(context, appWidgetManager, appWidgetIds, new GlobalDataRepository());
    }
}
