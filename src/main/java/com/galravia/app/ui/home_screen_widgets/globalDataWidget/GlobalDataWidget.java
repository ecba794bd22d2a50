/*
 * Shows global crypto market figures in a home-screen widget and refreshes them on request. Each
 * onUpdate, whether from the system or from the widget's own refresh button, asks
 * GlobalDataRepository for data with a forced API request. It then redraws every requested widget
 * id through updateWidget. On failure the widgets are redrawn with null data, which binds only the
 * click actions and sets no text. Tapping the widget body opens GlobalDataActivity.
 */
package com.galravia.app.ui.home_screen_widgets.globalDataWidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.galravia.app.R;
import com.galravia.app.data.global_data.GlobalDataRepository;
import com.galravia.app.data.global_data.model.GlobalDataQuote;
import com.galravia.app.data.global_data.model.GlobalDataResponse;
import com.galravia.app.ui.common.currency.CurrencyState;
import com.galravia.app.ui.main_features.global_data.GlobalDataActivity;
import com.galravia.lib.core_components.tracking.AppTrackings;

public class GlobalDataWidget extends AppWidgetProvider {
    /**
     * Builds a complete RemoteViews for one id; updateAppWidget replaces that widget's whole view
     * with it, so any view not set here shows the layout's own content.
     */
    static void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId, GlobalDataResponse globalDataResponse) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.global_data_widget);

        // refresh action
        PendingIntent refreshPendingIntent = getRefreshPendingIntent(context, appWidgetId);
        PendingIntent activityPendingIntent = getActivityPendingIntent(context);

        setupViews(context, globalDataResponse, views, refreshPendingIntent, activityPendingIntent);

        // Instruct the widget manager to update the widget
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    private static void setupViews(Context context, GlobalDataResponse globalDataResponse, RemoteViews views, PendingIntent refreshPendingIntent, PendingIntent activityPendingIntent) {
        views.setOnClickPendingIntent(R.id.gd_widget_layout, activityPendingIntent);
        views.setOnClickPendingIntent(R.id.refresh, refreshPendingIntent);
        // The click actions are bound before this check, so refresh and opening the activity still
        // work after a failed request.
        if (globalDataResponse == null) {
            return;
        }
        // Market cap and 24h volume are both formatted in USD.
        views.setTextViewText(R.id.market_cap, context.getString(R.string.colon_x_text, GlobalDataQuote.getPrettyTotalMarketCap(globalDataResponse, CurrencyState.USD)));
        views.setTextViewText(R.id.volume, context.getString(R.string.colon_x_text, GlobalDataQuote.getPrettyTotalVolume24h(globalDataResponse, CurrencyState.USD)));
        // The bitcoin share is shown as its text followed by a percent sign, so 42.5 becomes
        // "42.5%".
        views.setTextViewText(R.id.btc_percentage_of_market_cap,
                context.getString(R.string.colon_x_text,
                        globalDataResponse
                        .getData()
                        .getBitcoinPercentageOfMarketCap()
                        .toString()
                        .concat("%")
                )
        );
        views.setTextViewText(R.id.active_currencies, context.getString(R.string.colon_x_double,globalDataResponse.getData().getActiveCurrencies()));
        views.setTextViewText(R.id.active_markets, context.getString(R.string.colon_x_double,globalDataResponse.getData().getActiveMarkets()));
    }

    /**
     * This will open this app
     */
    private static PendingIntent getActivityPendingIntent(Context context) {
        final Intent appOpenIntent = new Intent(context,
                GlobalDataActivity.class
        );
        // Request code and flags are both 0, so every widget shares the same PendingIntent that
        // opens GlobalDataActivity.
        return PendingIntent.getActivity(context,
                0,
                appOpenIntent,
                0
        );
    }

    private static PendingIntent getRefreshPendingIntent(Context context, int appWidgetId) {
        Intent refreshIntent = new Intent(context, GlobalDataWidget.class);
        // AppWidgetProvider routes this broadcast to onUpdate, with an id array that holds only
        // this one widget.
        refreshIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        refreshIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{appWidgetId});
        // Using the widget id as the request code keeps one PendingIntent per widget; intents that
        // differ only in extras would otherwise match, and FLAG_UPDATE_CURRENT would overwrite one
        // widget's id array with another's.
        PendingIntent refreshPendingIntent = PendingIntent.getBroadcast(context, appWidgetId, refreshIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        return refreshPendingIntent;
    }

    /**
     * when an appWidget will be created or a renew will be made
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        AppTrackings.logEvent("global_data_widget", "Request sent");
        request(context, appWidgetManager, appWidgetIds, new GlobalDataRepository());
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        // onEnabled runs when the first instance of this widget is placed, and onDisabled runs
        // when the last one is removed.
        AppTrackings.logEvent("global_data_widget", "Added");
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        AppTrackings.logEvent("global_data_widget", "Removed");
    }

    private void request(final Context context, final AppWidgetManager appWidgetManager, final int[] appWidgetIds, GlobalDataRepository globalDataRepository) {
        globalDataRepository.getData(new GlobalDataRepository.Listener() {
            @Override
            public void onDataLoaded(GlobalDataResponse response) {
                // A null id array leaves nothing to redraw, so the loaded response is dropped.
                if (appWidgetIds == null) {
                    return;
                }

                for (int widgetId : appWidgetIds) {
                    updateWidget(context, appWidgetManager, widgetId, response);
                }
            }

            @Override
            public void onDataFailed() {
                if (appWidgetIds == null) {
                    return;
                }

                for (int widgetId : appWidgetIds) {
                    // Passing null redraws each widget with only its click actions bound and no
                    // figures.
                    updateWidget(context, appWidgetManager, widgetId, null);
                }
            }
        }, true); // forceApiRequest => true
    }
}
