/*
 * Checks the global market screen. Its totals are converted into the currency chosen in settings,
 * the market cap chart changes with each duration button, and the dominance pie lists the leading
 * coins. A second test opens the chart tab from a notification intent and converts it with that
 * tab's own currency spinner. chooseCurrency sets the stored currency through the settings
 * screen's list dialog before the global screen is launched. oldestPointAge measures how far the
 * chart's first point lies before now, and the duration checks use that age to see each span.
 */
package com.galravia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.ListPreference;
import androidx.viewpager.widget.ViewPager;

import com.galravia.app.notification.NotifActions;
import com.galravia.app.notification.ScreenToShowAfterNotificationInteraction;
import com.galravia.app.ui.main_features.global_data.GlobalDataActivity;
import com.galravia.app.ui.main_features.graphs.ui.global.CombinedGraphGlobalLayout;
import com.galravia.app.ui.main_features.homescreen.HomeActivity;
import com.galravia.app.ui.main_features.settings.PreferenceActivity;
import com.galravia.app.ui.main_features.settings.PreferenceFragment;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stubs.host.AppHost;

@RunWith(RobolectricTestRunner.class)
public class GlobalDataTest {

    /**
     * One hour in milliseconds, used as slack in the lifetime check and as the unit of the failure
     * message.
     */
    private static final long HOUR = TimeUnit.HOURS.toMillis(1);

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
    public void drawerShowsTotalsInTheChosenCurrencyTheChartOfEachDurationAndDominance() {
        HomeActivity home = AppFlow.launchToHome();
        chooseCurrency(home, "EUR");
        Intent intent = AppFlow.openFromDrawer(home, home.getString(R.string.global));
        GlobalDataActivity screen = AppFlow.launch(GlobalDataActivity.class, intent);

        // the stand-in's 14 coins: $228.79 B cap and $33.77 B volume at 0.8921 EUR a dollar
        assertEquals("€204.1 B", text(screen, R.id.total_market_cap_usd));
        // $33.77 B × 0.8921 = 30.126 B, shown as €30.13 B; the cap gives 228.79 × 0.8921 = 204.10,
        // shown as €204.1 B.
        assertEquals("€30.13 B", text(screen, R.id.total_24h_Volume_Usd));
        assertEquals("75.29%", text(screen, R.id.bitcoin_percentage_of_market_cap));
        assertEquals("14", text(screen, R.id.active_currencies));

        ViewPager pager = screen.findViewById(R.id.view_pager);
        // Page 1 holds the market cap chart and page 2 the dominance pie.
        pager.setCurrentItem(1);
        AppHost.settle();
        CombinedGraphGlobalLayout marketCap = screen.findViewById(R.id.top_graph);
        // each duration shows the points of its own span: the oldest within it, near its start
        List<Integer> durations = Arrays.asList(R.id.duration_day, R.id.duration_week, R.id.duration_month,
                R.id.duration_months_3, R.id.duration_months_6, R.id.duration_year);
        // The nominal days for each button, in the same order as durations. The oldest point must
        // lie between 90% of the span and the span plus 3 days: for a week, between 6.3 and 10
        // days back.
        long[] spans = {1, 7, 28, 89, 181, 365};
        for (int i = 0; i < durations.size(); i++) {
            screen.findViewById(durations.get(i)).performClick();
            AppHost.settle();
            long age = oldestPointAge(marketCap);
            assertTrue(i + ": " + age / HOUR + "h", age <= TimeUnit.DAYS.toMillis(spans[i] + 3) && age >= TimeUnit.DAYS.toMillis(spans[i]) * 9 / 10);
        }
        screen.findViewById(R.id.duration_lifetime).performClick();
        AppHost.settle();
        // Lifetime has no upper bound; it only has to reach back at least a year less an hour.
        assertTrue(oldestPointAge(marketCap) >= TimeUnit.DAYS.toMillis(365) - HOUR);
        // the latest total, in the chart's currency
        assertEquals("$ 228,791,124,000", text(screen, R.id.selected_value_primary));

        pager.setCurrentItem(2);
        AppHost.settle();
        PieChart pie = screen.findViewById(R.id.piechart);
        assertEquals(10, pie.getData().getDataSet().getEntryCount());
        assertEquals("Bitcoin 75.29%", text(screen, R.id.selected_dominant_coin));
        List<String> shown = AppHost.shownTexts(screen.getWindow().getDecorView());
        // The dominance texts show in order of share, so Ethereum's entry comes before Ripple's
        // among the shown texts.
        assertTrue(shown.toString(), shown.indexOf("Ethereum 10.09%") < shown.indexOf("Ripple 5.48%"));
        assertTrue(shown.toString(), shown.contains("Others 1.23%"));
    }

    @Test
    public void chartTabOpenedByANotificationShowsTheMarketInTheCurrencyPickedOnIt() {
        // the app has run before and holds the day's rates
        AppFlow.launchToHome();
        Intent intent = NotifActions.getActivityIntentForScreenToShow(RuntimeEnvironment.getApplication(),
                ScreenToShowAfterNotificationInteraction.GLOBAL_CHART);
        GlobalDataActivity screen = AppFlow.launch(GlobalDataActivity.class, intent);
        // The notification intent opens the pager on page 1, the chart.
        assertEquals(1, ((ViewPager) screen.findViewById(R.id.view_pager)).getCurrentItem());

        Spinner currency = screen.findViewById(R.id.currency);
        // The spinner's entries follow array_currency, so the position of EUR is looked up there
        // rather than hard-coded.
        currency.setSelection(Arrays.asList(screen.getResources().getStringArray(R.array.array_currency)).indexOf("EUR"));
        AppHost.settle();

        // the latest total, $228,791,119,225, at 0.8921 EUR a dollar
        String latest = text(screen, R.id.selected_value_primary);
        assertTrue(latest, latest.startsWith("€ "));
        // 228,791,119,225 × 0.8921 = 204,104,557,460.6. The delta allows a relative error of one
        // millionth, about 204,105. The "€ " prefix and the commas are removed before parsing.
        assertEquals(204104557460d, Double.parseDouble(latest.substring(2).replace(",", "")), 204104557460d * 1e-6);
    }

    private static void chooseCurrency(HomeActivity home, String code) {
        PreferenceActivity settings = AppFlow.launch(PreferenceActivity.class,
                AppFlow.openFromDrawer(home, home.getString(R.string.settings)));
        PreferenceFragment fragment = (PreferenceFragment) settings.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PreferenceFragment).findFirst().get();
        ListPreference currency = fragment.findPreference("selected_currency_state");
        currency.performClick();
        AppHost.settle();
        // findIndexOfValue turns the currency code into its row in the preference's dialog list.
        int row = currency.findIndexOfValue(code);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, row, row);
        AppHost.settle();
    }

    private static long oldestPointAge(CombinedGraphGlobalLayout chart) {
        ILineDataSet points = chart.getLineData().getDataSetByIndex(0);
        // X values hold epoch milliseconds, and entry 0 is taken as the oldest point; the age is
        // counted from the current clock.
        return System.currentTimeMillis() - (long) points.getEntryForIndex(0).getX();
    }

    private static String text(GlobalDataActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
