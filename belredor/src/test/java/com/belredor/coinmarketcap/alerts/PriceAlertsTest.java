/*
 * Exercises price alerts under Robolectric. The tests cover setting thresholds on a coin's alert
 * tab, firing the scheduled check alarm and reading the posted notification, the alerts list with
 * its settings, and the alarm registered at start and after a boot. storeAlert writes an alert
 * through AlertDAO and adds the coin to the notification watch list, which watchedCoins reads
 * back. alertAlarm finds the one scheduled alarm whose broadcast targets AlarmReceiver, and
 * fireAlertAlarm fires it through Robolectric's shadow. endProcess runs once after the server
 * starts and after every test, so each test starts from a new process.
 */
package com.belredor.coinmarketcap.alerts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.preference.ListPreference;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.belredor.coinmarketcap.AppApplication;
import com.belredor.coinmarketcap.AppFlow;
import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.alerts.alerts_list.AlertsListActivity;
import com.belredor.coinmarketcap.alerts.settings.AlertsPreferenceActivity;
import com.belredor.coinmarketcap.currency.CurrencyState;
import com.belredor.coinmarketcap.details.CoinDetailsActivity;
import com.belredor.coinmarketcap.general.cmc_coins_search.CoinsSearchActivity;
import com.belredor.coinmarketcap.homescreen.HomeActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import stubs.host.AppHost;

/**
 * B's price alerts: setting them on a coin's alert tab, the alarm that checks them and
 * notifies, the alerts list with its settings, and the alarm the app registers when it
 * starts and after a boot.
 */
@RunWith(RobolectricTestRunner.class)
public class PriceAlertsTest {

    /**
     * Ethereum's USD price, which the tests compare thresholds against.
     */
    private static final BigDecimal ETHEREUM_USD = new BigDecimal("214.85");
    /**
     * The USD-to-EUR rate: Ethereum is 214.85 × 0.8921 = 191.667685 EUR.
     */
    private static final BigDecimal EUR_PER_USD = new BigDecimal("0.8921");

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
    public void alertIsSetChangedAndTurnedOffOnTheAlertTabReachedFromTheAlertsListSearch() {
        AlertsListActivity list = openAlertsListFromDrawer(AppFlow.launchToHome());
        // The add-alert menu item starts the coin search, which the next line launches.
        shadowOf(list).clickMenuItem(R.id.action_add_an_alert);
        CoinsSearchActivity search = AppHost.launch(CoinsSearchActivity.class, AppHost.nextStartedActivity());
        AppHost.find(search.getWindow().getDecorView(), SearchView.class).setQuery("Ethereum", false);
        AppHost.settle();
        // The first result row after the query is Ethereum; the list is laid out so that the row
        // exists.
        laidOut(search.findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        AppHost.settle();
        // Picking a coin finishes the search and starts the coin's details.
        assertTrue(search.isFinishing());
        CoinDetailsActivity details = AppHost.launch(CoinDetailsActivity.class, AppHost.nextStartedActivity());
        // Page 3 of the details pager is the alert tab, the page the search opens.
        assertEquals(3, ((ViewPager) details.findViewById(R.id.view_pager)).getCurrentItem());
        View alertTab = alertTab(details);

        // Checking both boxes stores an above threshold over 214.85 and a below threshold under
        // it, and adds the coin to the watch list.
        toggle(alertTab, R.id.price_above);
        toggle(alertTab, R.id.price_below);
        Alert alert = new AlertDAO().getAlert("ethereum");
        assertEquals(CurrencyState.USD, alert.getCurrencyState());
        assertTrue(alert.isPriceAboveEnabled() && alert.getPriceAbove().compareTo(ETHEREUM_USD) > 0);
        assertTrue(alert.isPriceBelowEnabled() && alert.getPriceBelow().compareTo(ETHEREUM_USD) < 0);
        assertTrue(watchedCoins().contains("ethereum"));

        Spinner currency = alertTab.findViewById(R.id.currency);
        // The spinner position is looked up by code, so it does not depend on the currency order.
        currency.setSelection(codes(currency).indexOf("EUR"));
        AppHost.settle();
        BigDecimal ethereumEur = ETHEREUM_USD.multiply(EUR_PER_USD);
        alert = new AlertDAO().getAlert("ethereum");
        assertEquals(CurrencyState.EUR, alert.getCurrencyState());
        // After the switch, the above threshold lies between 191.67 EUR and 214.85, so it was
        // converted into euros rather than kept as a dollar figure.
        assertTrue(alert.getPriceAbove().compareTo(ethereumEur) > 0 && alert.getPriceAbove().compareTo(ETHEREUM_USD) < 0);
        assertTrue(alert.getPriceBelow().compareTo(ethereumEur) < 0);

        // Unchecking both boxes turns the whole alert off and takes the coin off the watch list.
        toggle(alertTab, R.id.price_above);
        toggle(alertTab, R.id.price_below);
        assertFalse(new AlertDAO().getAlert("ethereum").getIsAlertEnabled());
        assertFalse(watchedCoins().contains("ethereum"));
    }

    @Test
    public void alarmNotifiesTheCoinWhosePriceCrossedItsAlertAndArmsTheNextCheck() {
        // The interval of 30 is written after the start, so the alarm armed at start still uses
        // the 15-minute default, and 30 applies only when the alarm arms again after firing.
        AppFlow.startProcess();
        prefs().edit().putString("alerts_check_interval_value_selected", "30").apply();
        // Bitcoin's threshold is above 9000, and Ethereum's is above 300.
        storeAlert("bitcoin", new Alert(true, new BigDecimal("9000"), false, BigDecimal.ZERO, CurrencyState.USD));
        storeAlert("ethereum", new Alert(true, new BigDecimal("300"), false, BigDecimal.ZERO, CurrencyState.USD));
        // the app's start armed it at the default interval
        assertEquals(SystemClock.elapsedRealtime() + TimeUnit.MINUTES.toMillis(15), alertAlarm().triggerAtTime, 1000);

        fireAlertAlarm();

        List<Notification> posted = shadowOf(notificationManager()).getAllNotifications();
        // Only Bitcoin crossed: 9650.4 is over 9000, while Ethereum's 214.85 is under 300.
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals("coins_alerts_id", notification.getChannelId());
        assertNotNull(notificationManager().getNotificationChannel("coins_alerts_id"));
        assertEquals("Bitcoin Price above matched", notification.extras.getString(Notification.EXTRA_TITLE));
        assertTrue(notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString().contains("9,650.4"));
        // The matched price is stored under a key that ends in the coin id.
        assertEquals("9650.4", prefs().getString("alert_price_above_match_valuebitcoin", null));
        Set<String> watched = watchedCoins();
        // A matched coin leaves the watch list, while the unmatched one stays.
        assertFalse(watched.contains("bitcoin"));
        assertTrue(watched.contains("ethereum"));
        // Firing armed the next check at the 30-minute interval stored above.
        assertEquals(SystemClock.elapsedRealtime() + TimeUnit.MINUTES.toMillis(30), alertAlarm().triggerAtTime, 1000);

        // the tap opens the coin's details over home; the alert tab shows the match and turns it off
        Intent[] intents = shadowOf(notification.contentIntent).getSavedIntents();
        // The notification's tap holds two intents, home first and then the coin's details, so
        // details opens over home.
        assertEquals(HomeActivity.class.getName(), intents[0].getComponent().getClassName());
        CoinDetailsActivity details = AppHost.launch(CoinDetailsActivity.class, intents[1]);
        // Opening details shows the match dialog, turns the alert off and removes the stored match
        // value.
        assertMatchShown("$9650.4");
        assertFalse(new AlertDAO().getAlert("bitcoin").getIsAlertEnabled());
        assertNull(prefs().getString("alert_price_above_match_valuebitcoin", null));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.settle();
        // Dismissing the dialog leaves the pager on the alert tab.
        assertEquals(3, ((ViewPager) details.findViewById(R.id.view_pager)).getCurrentItem());
    }

    @Test
    public void belowAlertIsComparedInItsOwnCurrency() {
        AppFlow.startProcess();
        // 9650.4 USD is 8609.12 EUR: under 8700 EUR, though not under 8700 USD
        storeAlert("bitcoin", new Alert(false, BigDecimal.ZERO, true, new BigDecimal("8700"), CurrencyState.EUR));

        fireAlertAlarm();

        List<Notification> posted = shadowOf(notificationManager()).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("Bitcoin Price below matched", posted.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("8609.12", prefs().getString("alert_price_below_match_valuebitcoin", null));
    }

    @Test
    public void bootArmsTheAlertAlarmAgain() {
        // a reboot clears the alarm the app's start set
        alarmManager().cancel(alertAlarm().operation);
        assertNull(alertAlarm());

        // The boot broadcast goes to the receivers registered for it, and settle lets them run.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        AppHost.settle();

        // No interval is stored in this test, so the alarm is armed again at the 15-minute
        // default.
        assertEquals(SystemClock.elapsedRealtime() + TimeUnit.MINUTES.toMillis(15), alertAlarm().triggerAtTime, 1000);
    }

    @Test
    public void alertsListShowsTheAlertsRemovesOneAndOpensAMatchedCoinWithItsMatch() {
        // Bitcoin has a stored match value; Ethereum has only a below threshold of 200.
        storeAlert("bitcoin", new Alert(true, new BigDecimal("9000"), false, BigDecimal.ZERO, CurrencyState.USD));
        prefs().edit().putString("alert_price_above_match_valuebitcoin", "9650.4").apply();
        storeAlert("ethereum", new Alert(false, BigDecimal.ZERO, true, new BigDecimal("200"), CurrencyState.USD));
        AlertsListActivity list = openAlertsListFromDrawer(AppFlow.launchToHome());

        RecyclerView rows = laidOut(list.findViewById(R.id.recycler_view));
        assertEquals(2, rows.getChildCount());
        assertEquals("Bitcoin (BTC)", text(rows.getChildAt(0), R.id.coin_name));
        // The matched mark shows only for the coin with a stored match value.
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.has_matched).getVisibility());
        assertEquals("Ethereum (ETH)", text(rows.getChildAt(1), R.id.coin_name));
        assertEquals(View.GONE, rows.getChildAt(1).findViewById(R.id.has_matched).getVisibility());
        // The above price is hidden because Ethereum's above threshold is off.
        assertEquals(View.GONE, rows.getChildAt(1).findViewById(R.id.price_above).getVisibility());
        assertTrue(text(rows.getChildAt(1), R.id.price_below).contains("200"));

        // The row's remove action asks for confirmation before it deletes.
        rows.getChildAt(1).findViewById(R.id.bottom_right_action).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.settle();
        // The list is laid out again so that the row count reflects the removal.
        assertEquals(1, laidOut(rows).getChildCount());
        assertFalse(new AlertDAO().getAlert("ethereum").getIsAlertEnabled());
        assertFalse(watchedCoins().contains("ethereum"));

        // Tapping the matched Bitcoin row opens its details, where the match is shown and the
        // alert is turned off.
        rows.getChildAt(0).performClick();
        AppHost.launch(CoinDetailsActivity.class, AppHost.nextStartedActivity());
        assertMatchShown("$9650.4");
        assertFalse(new AlertDAO().getAlert("bitcoin").getIsAlertEnabled());
        assertFalse(watchedCoins().contains("bitcoin"));
    }

    @Test
    public void alertsListGetsTheCoinsWhenNoneWereLoadedYetAndALaterProcessReadsTheStoredOnes() {
        storeAlert("ethereum", new Alert(false, BigDecimal.ZERO, true, new BigDecimal("200"), CurrencyState.USD));
        // the push notification's "alerts_list" action opens it straight after the app's start
        AlertsListActivity list = AppFlow.launch(AlertsListActivity.class, new Intent(RuntimeEnvironment.getApplication(), AlertsListActivity.class));

        RecyclerView rows = laidOut(list.findViewById(R.id.recycler_view));
        assertEquals(1, rows.getChildCount());
        assertEquals("Ethereum (ETH)", text(rows.getChildAt(0), R.id.coin_name));

        // a later process finds the list the first one stored
        List<String> names = new ArrayList<>();
        // A new repository's getCachedData reads the coins that the list stored, and settle lets
        // its callback fill names before the check.
        new com.belredor.coinmarketcap.all_coins.CoinsDataRepository().getCachedData(
                coins -> coins.getCoins().forEach(coin -> names.add(coin.getName())));
        AppHost.settle();
        assertTrue(names.toString(), names.contains("Bitcoin") && names.contains("Ethereum"));
    }

    @Test
    public void savedThresholdsStayWhenTheCoinsAlertTabOpens() {
        storeAlert("ethereum", new Alert(true, new BigDecimal("300"), true, new BigDecimal("200"), CurrencyState.USD));
        AlertsListActivity list = openAlertsListFromDrawer(AppFlow.launchToHome());
        laidOut(list.findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        AppHost.launch(CoinDetailsActivity.class, AppHost.nextStartedActivity());
        AppHost.settle();

        Alert alert = new AlertDAO().getAlert("ethereum");
        // compareTo is used instead of equals, since BigDecimal.equals also compares scale and 300
        // would not equal 300.00.
        assertEquals(0, new BigDecimal("300").compareTo(alert.getPriceAbove()));
        assertEquals(0, new BigDecimal("200").compareTo(alert.getPriceBelow()));
    }

    @Test
    public void intervalSettingArmsTheAlarmAtTheChosenIntervalAndDisabledCancelsItAndShowsTheBanner() {
        storeAlert("bitcoin", new Alert(true, new BigDecimal("9000"), false, BigDecimal.ZERO, CurrencyState.USD));
        HomeActivity home = AppFlow.launchToHome();
        AlertsListActivity list = openAlertsListFromDrawer(home);
        // The disabled banner is hidden while an interval is set.
        assertEquals(View.GONE, list.findViewById(R.id.alerts_disabled_info).getVisibility());
        shadowOf(list).clickMenuItem(R.id.settings);
        AlertsPreferenceActivity settings = AppHost.launch(AlertsPreferenceActivity.class, AppHost.nextStartedActivity());

        // Picking 30 minutes arms the alarm again at that interval.
        pickInterval(settings, "Every 30 minutes");
        assertEquals(SystemClock.elapsedRealtime() + TimeUnit.MINUTES.toMillis(30), alertAlarm().triggerAtTime, 1000);

        // Picking the disabled entry cancels the alarm.
        pickInterval(settings, "Alerts disabled");
        assertNull(alertAlarm());
        // Opening the list again makes it read the disabled setting and show the banner.
        list = openAlertsListFromDrawer(home);
        View banner = list.findViewById(R.id.alerts_disabled_info);
        assertEquals(View.VISIBLE, banner.getVisibility());
        banner.performClick();
        // The banner leads to the alert settings.
        assertEquals(AlertsPreferenceActivity.class.getName(), AppHost.nextStartedActivity().getComponent().getClassName());
    }

    private static AlertsListActivity openAlertsListFromDrawer(Activity from) {
        NavigationView drawer = AppHost.find(from.getWindow().getDecorView(), NavigationView.class);
        // The drawer item is triggered through its menu, and the intent it starts is checked
        // before it is launched.
        drawer.getMenu().performIdentifierAction(R.id.nav_alerts, 0);
        AppHost.settle();
        Intent next = AppHost.nextStartedActivity();
        assertEquals(AlertsListActivity.class.getName(), next.getComponent().getClassName());
        return AppHost.launch(AlertsListActivity.class, next);
    }

    private static RecyclerView laidOut(RecyclerView list) {
        // Laying the list out at 1080 × 1920 creates the row views that the tests read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static View alertTab(CoinDetailsActivity details) {
        // The alert tab is the first CoinAlertFragment found; if none is attached, the test fails.
        for (Fragment fragment : details.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CoinAlertFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no alert tab");
    }

    private static void toggle(View alertTab, int seekbarLayout) {
        // Each threshold layout holds its own checkbox, so searching inside that layout reaches
        // the right one.
        alertTab.findViewById(seekbarLayout).findViewById(R.id.checkbox).performClick();
        AppHost.settle();
    }

    private static List<String> codes(Spinner spinner) {
        List<String> codes = new ArrayList<>();
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            // The adapter's items as strings, so a currency code can be found by position.
            codes.add(spinner.getAdapter().getItem(i).toString());
        }
        return codes;
    }

    private static void assertMatchShown(String value) {
        AlertDialog matched = (AlertDialog) ShadowDialog.getLatestDialog();
        // The latest dialog has to be showing, and its price view must show the stored match.
        assertTrue(matched.isShowing());
        assertEquals(value, ((TextView) matched.findViewById(R.id.price)).getText().toString());
    }

    /** Taps the interval setting and picks the entry, as in its dialog. */
    private static void pickInterval(AlertsPreferenceActivity settings, String entry) {
        // The settings screen's first fragment is taken as the preference fragment.
        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat) settings.getSupportFragmentManager().getFragments().get(0);
        ListPreference interval = (ListPreference) fragment.findPreference("alerts_check_interval_value_selected");
        interval.performClick();
        AppHost.settle();
        ListView entries = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The entry's position picks the dialog row, and the value stored afterwards must be the
        // entry value at that same position.
        int position = Arrays.asList(interval.getEntries()).indexOf(entry);
        entries.performItemClick(null, position, position);
        AppHost.settle();
        assertEquals(interval.getEntryValues()[position], prefs().getString("alerts_check_interval_value_selected", null));
    }

    private static void fireAlertAlarm() {
        ShadowAlarmManager.ScheduledAlarm alarm = alertAlarm();
        // Fails with a clear message if no alert alarm is set, instead of passing null to
        // fireAlarm.
        assertNotNull(alarm);
        shadowOf(alarmManager()).fireAlarm(alarm);
        AppHost.settle();
    }

    /** The alarm set for the alert check (its broadcast reaches AlarmReceiver), or null. */
    private static ShadowAlarmManager.ScheduledAlarm alertAlarm() {
        ShadowAlarmManager.ScheduledAlarm found = null;
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarmManager()).getScheduledAlarms()) {
            Intent broadcast = shadowOf(alarm.operation).getSavedIntent();
            // Alarms whose intent names no component are skipped, and only those aimed at
            // AlarmReceiver count.
            if (broadcast.getComponent() != null && broadcast.getComponent().getClassName().equals(AlarmReceiver.class.getName())) {
                // A second alarm aimed at AlarmReceiver fails the test.
                assertNull("one alert alarm at a time", found);
                found = alarm;
            }
        }
        return found;
    }

    private static void storeAlert(String coinId, Alert alert) {
        new AlertDAO().store(coinId, alert);
        // blockingAwait returns false if adding the coin takes more than 5 seconds, which fails
        // the test.
        assertTrue(new CoinsNotificationsRepository().addCoin(coinId).blockingAwait(5, TimeUnit.SECONDS));
    }

    private static Set<String> watchedCoins() {
        // Blocks until the stored watch list is read.
        return new CoinNotificationDatabase().getCoins().blockingGet().getCoinIDs();
    }

    private static SharedPreferences prefs() {
        return AppApplication.getInstance().getSharedPreferences();
    }

    private static AlarmManager alarmManager() {
        return (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
    }

    private static NotificationManager notificationManager() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
