/*
 * Drives the app's two home-screen widgets under Robolectric against the test host's server. The
 * global data widget is created directly through the shadow AppWidgetManager. The coin widget goes
 * through its configure screen, a coin search screen and the add-widget menu item before its view
 * is read back. Every action is followed by AppHost.settle, so queued work and posted callbacks
 * finish before the assertions run. Network activity is checked by slicing the server's request
 * log from a count taken before the action, so only requests made by that action count.
 */
package com.galravia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.preference.ListPreference;
import androidx.recyclerview.widget.RecyclerView;

import com.galravia.app.ui.home_screen_widgets.coin_widget.ui.CoinWidgetProvider;
import com.galravia.app.ui.home_screen_widgets.coin_widget.ui.CoinsSearchForWidgetActivity;
import com.galravia.app.ui.home_screen_widgets.coin_widget.ui.configure_screen.CoinWidgetConfigureActivity;
import com.galravia.app.ui.home_screen_widgets.coin_widget.ui.configure_screen.CoinWidgetConfigureFragment;
import com.galravia.app.ui.home_screen_widgets.globalDataWidget.GlobalDataWidget;
import com.galravia.app.ui.main_features.details.CoinDetailsActivity;
import com.galravia.app.ui.main_features.global_data.GlobalDataActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;

import stubs.host.AppHost;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    @BeforeClass
    public static void startServer() {
        AppHost.startServer();
        AppHost.endProcess();
    }

    @After
    public void endProcess() {
        AppHost.endProcess();
    }

    @Test
    public void globalDataWidgetShowsTheTotalsRefreshesAndOpensGlobalData() {
        AppFlow.startProcess();
        AppWidgetManager manager = AppWidgetManager.getInstance(RuntimeEnvironment.getApplication());
        // createWidget instantiates the provider and inflates the given layout, returning the new
        // widget id that getViewFor reads back once the provider's update has settled.
        int id = shadowOf(manager).createWidget(GlobalDataWidget.class, R.layout.global_data_widget);
        AppHost.settle();

        View widget = shadowOf(manager).getViewFor(id);
        // Each label is compared as its full text, so a change to the leading ": ", the number
        // format or the B suffix fails here.
        assertEquals(": $228.79 B", text(widget, R.id.market_cap));
        assertEquals(": $33.77 B", text(widget, R.id.volume));
        assertEquals(": 75.29%", text(widget, R.id.btc_percentage_of_market_cap));
        assertEquals(": 14", text(widget, R.id.active_currencies));

        // The log size before the click marks where this click's requests begin, so fetches made
        // while the widget was created cannot satisfy the check.
        int requests = AppHost.server().requestLog().size();
        widget.findViewById(R.id.refresh).performClick();
        AppHost.settle();
        List<String> log = AppHost.server().requestLog();
        assertTrue(log.subList(requests, log.size()).contains("GET /api.app-backend.example/v1/global/data/"));

        // Only the component of the started intent is checked; GlobalDataActivity itself is not
        // launched.
        widget.findViewById(R.id.gd_widget_layout).performClick();
        assertEquals(GlobalDataActivity.class.getName(), AppHost.nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void coinWidgetShowsTheConfiguredCoinInItsCurrencyAndColourAndRefreshesOnItsInterval() throws Exception {
        AppFlow.startProcess();
        Application app = RuntimeEnvironment.getApplication();
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        // Any id works here, since placeCoinWidget binds it to the coin widget provider before the
        // configure screen opens.
        int id = 21;
        ActivityController<CoinWidgetConfigureActivity> controller = placeCoinWidget(id);
        CoinWidgetConfigureActivity screen = controller.get();
        CoinWidgetConfigureFragment settings = settingsOf(screen);

        // Currency and interval are chosen through each ListPreference's dialog, so the
        // preferences' own change handling runs as it does for a user tap.
        pick(settings.findPreference("coin_widget_selected_currency_state"), "EUR");
        pick(settings.findPreference("coin_widget_check_interval_value_selected"), "60");
        settings.findPreference("coin_widget_default_background_color").performClick();
        AppHost.settle();
        // The colour dialog's swatches are plain View instances with click listeners. Dropping
        // subclasses and unclickable views leaves only the swatches, in layout order, and index 4
        // is the colour checked on the widget later.
        List<View> swatches = AppHost.findAll(ShadowDialog.getLatestDialog().getWindow().getDecorView(), View.class);
        swatches.removeIf(view -> view.getClass() != View.class || !view.hasOnClickListeners());
        swatches.get(4).performClick(); // blue
        AppHost.settle();

        settings.findPreference("coin_widget_selected_coin_state").performClick();
        Intent search = AppHost.nextStartedActivity();
        // The configure screen is paused and stopped while the search screen covers it. It is
        // restarted and resumed after the search screen finishes, and the summary check then shows
        // that the pick reached it.
        controller.pause().stop();
        CoinsSearchForWidgetActivity coins = AppFlow.launch(CoinsSearchForWidgetActivity.class, search);
        AppHost.find(coins.getWindow().getDecorView(), SearchView.class).setQuery("Ethereum", false);
        AppHost.settle();
        RecyclerView list = coins.findViewById(R.id.recycler_view);
        // A RecyclerView creates no row views until it is measured and laid out; without this,
        // getChildAt(0) would be null. The first row after the Ethereum query is the one tapped.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        list.getChildAt(0).performClick();
        AppHost.settle();
        assertTrue(coins.isFinishing());
        controller.restart().resume();
        AppHost.settle();
        assertEquals("ETH", settings.findPreference("coin_widget_selected_coin_state").getSummary().toString());

        // Adding the widget must finish the screen with RESULT_OK and the same EXTRA_APPWIDGET_ID,
        // the result a launcher expects from a widget configure activity.
        shadowOf(screen).clickMenuItem(R.id.action_add_widget);
        AppHost.settle();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(id, shadowOf(screen).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
        assertTrue(screen.isFinishing());
        controller.pause().stop().destroy();

        View widget = shadowOf(manager).getViewFor(id);
        // The symbol pairs the picked coin with the picked currency. For the price, 214.85 ×
        // 0.8921 = 191.667685, shown to two decimals as 191.67.
        assertEquals("ETH/EUR", text(widget, R.id.sympol));
        // $214.85 at 0.8921 EUR a dollar
        assertEquals("191.67", text(widget, R.id.coin_widget_price));
        // The container's background must be a ColorDrawable carrying the colour of the swatch
        // picked above.
        assertEquals(0xFF1976D2, ((ColorDrawable) widget.findViewById(R.id.coin_widget_container).getBackground()).getColor());

        widget.findViewById(R.id.coin_widget_container).performClick();
        Intent details = AppHost.nextStartedActivity();
        assertEquals(CoinDetailsActivity.class.getName(), details.getComponent().getClassName());

        // the refresh alarm goes off after the hour picked, and the widget fetches the coin again
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // From all scheduled alarms, this takes the one whose PendingIntent targets
        // CoinWidgetProvider; get() fails the test if none was set.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getScheduledAlarms().stream()
                .filter(each -> CoinWidgetProvider.class.getName().equals(
                        shadowOf(each.operation).getSavedIntent().getComponent().getClassName()))
                .findFirst().get();
        // The trigger time must fall 60 minutes after now, within one second, matching the "60"
        // interval picked earlier.
        assertEquals(SystemClock.elapsedRealtime() + TimeUnit.MINUTES.toMillis(60), alarm.getTriggerAtMs(), 1000);
        // As with the global data widget, the log is sliced from this count so only the alarm's
        // refresh is seen.
        int requests = AppHost.server().requestLog().size();
        // the alarm's intent names its receiver, so only the coin widget's provider gets it (the test
        // host would hand its update action to the global data widget as well)
        new CoinWidgetProvider().onReceive(app, shadowOf(alarm.operation).getSavedIntent());
        AppHost.settle();
        assertTrue(AppHost.server().requestLog().subList(requests, AppHost.server().requestLog().size())
                .contains("GET /api.coinmarketcap.com/v2/ticker/1027"));
        // After the refresh the view must still show 191.67, so the refresh keeps the EUR
        // conversion instead of falling back to the 214.85 dollar price.
        assertEquals("191.67", text(shadowOf(manager).getViewFor(id), R.id.coin_widget_price));
    }

    @Test
    public void coinWidgetIsNotAddedForACoinPricedInItself() {
        AppFlow.startProcess();
        ActivityController<CoinWidgetConfigureActivity> controller = placeCoinWidget(22);
        CoinWidgetConfigureActivity screen = controller.get();
        CoinWidgetConfigureFragment settings = settingsOf(screen);

        // the coin the widget starts with is Bitcoin
        pick(settings.findPreference("coin_widget_selected_currency_state"), "BTC");
        shadowOf(screen).clickMenuItem(R.id.action_add_widget);
        AppHost.settle();

        assertEquals(screen.getString(R.string.cant_have_same_coin), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        // the user leaves the screen: it no longer listens for a picked coin
        controller.pause().stop().destroy();
    }

    /** The launcher places a coin widget with this id and opens its configure screen. */
    private static ActivityController<CoinWidgetConfigureActivity> placeCoinWidget(int id) {
        // bindAppWidgetId ties the id to CoinWidgetProvider, so both the configure screen and
        // getViewFor find a widget. The intent carries the id the way a launcher sends it, and
        // setup() takes the activity through create, start and resume until it is visible.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(AppWidgetManager.getInstance(app)).bindAppWidgetId(id, new ComponentName(app, CoinWidgetProvider.class));
        Intent configure = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
                .setComponent(new ComponentName(app, CoinWidgetConfigureActivity.class))
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        ActivityController<CoinWidgetConfigureActivity> controller =
                Robolectric.buildActivity(CoinWidgetConfigureActivity.class, configure).setup();
        AppHost.settle();
        return controller;
    }

    private static CoinWidgetConfigureFragment settingsOf(CoinWidgetConfigureActivity screen) {
        // The cast fails if some other fragment occupies widget_pref_container.
        return (CoinWidgetConfigureFragment) screen.getSupportFragmentManager().findFragmentById(R.id.widget_pref_container);
    }

    /** Picks the value in the list preference's dialog, as the user taps its row. */
    private static void pick(ListPreference preference, String value) {
        preference.performClick();
        AppHost.settle();
        // findIndexOfValue maps the stored value, such as "EUR", to the row position shown in the
        // dialog, and the tap on that row commits it.
        int row = preference.findIndexOfValue(value);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, row, row);
        AppHost.settle();
    }

    private static String text(View widget, int id) {
        return ((TextView) widget.findViewById(id)).getText().toString();
    }
}
