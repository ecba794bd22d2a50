/*
 * Checks the global market screen, its chart tab, and the dominance screen opened through a
 * notification action, each against the figures the test server serves. The currency picked in the
 * home screen's dialog carries over to the totals. Each duration button on the chart limits how
 * old the oldest plotted point is, and the pie chart labels are checked for largest-first order.
 * The helpers read values from views only after AppHost.settle has been called.
 */
package com.belredor.coinmarketcap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.belredor.coinmarketcap.global_data.GlobalDataActivity;
import com.belredor.coinmarketcap.global_data.graphs.AppLineGraphGlobalLayout;
import com.belredor.coinmarketcap.homescreen.HomeActivity;
import com.belredor.coinmarketcap.notification.NotifActions;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import org.joda.time.DateTime;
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
     * One hour in milliseconds; it prints ages in whole hours and gives a one-hour slack for the
     * lifetime check.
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
    public void drawerShowsTheTotalsInTheCurrencyPickedOnHome() {
        HomeActivity home = AppFlow.launchToHome();
        shadowOf(home).clickMenuItem(R.id.currency);
        List<String> codes = Arrays.asList(home.getResources().getStringArray(R.array.array_currency));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, codes.indexOf("EUR"), codes.indexOf("EUR"));
        AppHost.settle();

        GlobalDataActivity screen = AppFlow.launch(GlobalDataActivity.class, AppFlow.openFromDrawer(home, R.id.nav_global_data));

        // the stand-in's 14 coins: $228.79 B cap and $33.77 B volume at 0.8921 EUR a dollar
        assertEquals("€204.1 Billion", text(screen, R.id.total_market_cap_usd));
        assertEquals("€30.13 Billion", text(screen, R.id.total_24h_Volume_Usd));
        assertEquals("75.29%", text(screen, R.id.bitcoin_percentage_of_market_cap));
        assertEquals("14", text(screen, R.id.active_currencies));
    }

    @Test
    public void chartTabShowsTheMarketCapOfEachDuration() {
        HomeActivity home = AppFlow.launchToHome();
        GlobalDataActivity screen = AppFlow.launch(GlobalDataActivity.class, AppFlow.openFromDrawer(home, R.id.nav_global_data));
        ((ViewPager) screen.findViewById(R.id.view_pager)).setCurrentItem(1);
        AppHost.settle();

        AppLineGraphGlobalLayout chart = screen.findViewById(R.id.graph);
        // each duration shows the points of its own span: the oldest within it, near its start
        int[] durations = {R.id.duration_day, R.id.duration_week, R.id.duration_month, R.id.duration_months_3,
                R.id.duration_year};
        // Spans in days, matched by index to the durations array, so both arrays must keep the
        // same order.
        long[] spans = {1, 7, 28, 89, 365};
        for (int i = 0; i < durations.length; i++) {
            screen.findViewById(durations[i]).performClick();
            AppHost.settle();
            long age = oldestPointAge(chart);
            // The age must fall between 90% of the span and the span plus three days; for the week
            // that is 6.3 to 10 days, or 151.2 h to 240 h. The message gives the index and the age
            // in whole hours.
            assertTrue(i + ": " + age / HOUR + "h", age <= TimeUnit.DAYS.toMillis(spans[i] + 3) && age >= TimeUnit.DAYS.toMillis(spans[i]) * 9 / 10);
        }
        screen.findViewById(R.id.duration_lifetime).performClick();
        AppHost.settle();
        // The lifetime span has no upper bound here; its oldest point only has to be at least a
        // year old, less one hour of slack.
        assertTrue(oldestPointAge(chart) >= TimeUnit.DAYS.toMillis(365) - HOUR);
        assertEquals("$ 228,791,124,000", text(screen, R.id.selected_value_primary));
        // The expected date is built from the current time minus 365 days in dd-MMM-yyyy form, so
        // the highest value is expected on the point dated a year back.
        assertEquals("Highest: $ 514,228,781,000 (" + new DateTime().minusDays(365).toString("dd-MMM-yyyy") + ")",
                text(screen, R.id.highest_value));
    }

    @Test
    public void dominanceNotificationShowsEachCoinsShareLargestFirst() {
        AppFlow.launchToHome();
        // The intent comes from NotifActions for GLOBAL_DOMINANCE rather than from the drawer; the
        // home launch before it only starts the app.
        Intent intent = NotifActions.getActivityIntentFromAction(RuntimeEnvironment.getApplication(),
                NotifActions.NotifActivityAction.GLOBAL_DOMINANCE);
        GlobalDataActivity screen = AppFlow.launch(GlobalDataActivity.class, intent);

        PieChart pie = screen.findViewById(R.id.piechart);
        assertEquals(10, pie.getData().getDataSet().getEntryCount());
        assertEquals("Bitcoin 75.29%", text(screen, R.id.selected_dominant_coin));
        List<String> shown = AppHost.shownTexts(screen.getWindow().getDecorView());
        // The test relies on shownTexts keeping view order, so the 10.09% label appearing before
        // the 5.48% label checks largest-first ordering.
        assertTrue(shown.toString(), shown.indexOf("Ethereum 10.09%") < shown.indexOf("Ripple 5.48%"));
        // Coins outside the charted ones are grouped under a single Others label with their
        // combined share.
        assertTrue(shown.toString(), shown.contains("Others 1.23%"));
    }

    /**
     * Age of entry 0 of the first data set: its x value is taken as epoch milliseconds and
     * subtracted from now, with entry 0 treated as the oldest point.
     */
    private static long oldestPointAge(AppLineGraphGlobalLayout chart) {
        ILineDataSet points = chart.getData().getDataSetByIndex(0);
        return System.currentTimeMillis() - (long) points.getEntryForIndex(0).getX();
    }

    private static String text(GlobalDataActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
