package com.belredor.coinmarketcap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belredor.coinmarketcap.general.ui.SimpleWebViewActivity;
import com.belredor.coinmarketcap.homescreen.HomeActivity;
import com.belredor.coinmarketcap.ico.ICOActivity;

import stubs.host.AppHost;

import org.joda.time.DateTimeZone;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class IcoTest {

    @BeforeClass
    public static void startServer() {
        AppHost.startServer();
    }

    /** The watch list gives its times in UTC; the phone here is set to that zone. */
    @Before
    public void utc() {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        DateTimeZone.setDefault(DateTimeZone.UTC);
    }

    @After
    public void endProcess() throws ReflectiveOperationException {
        AppFlow.endProcess();
    }

    @Test
    public void drawerIcosListsLiveUpcomingAndFinishedSalesAndOpensOne() {
        HomeActivity home = AppFlow.launchToHome();
        ICOActivity icos = AppFlow.launch(ICOActivity.class, AppFlow.openFromDrawer(home, R.id.nav_ico));

        assertEquals(Arrays.asList("Atlas Identity", "Harbor Ledger", "Verdant Grid"), AppHost.rowTexts(list(icos, 0), R.id.ico_name));
        List<String> upcoming = AppHost.rowTexts(list(icos, 1), R.id.ico_name);
        Collections.sort(upcoming);
        assertEquals(Arrays.asList("Cobalt Freight", "Lumen Health", "Orbit Games"), upcoming);
        RecyclerView finished = list(icos, 2);
        assertEquals(Arrays.asList("Meridian Pay", "Nimbus Token", "Quartz Chain"), AppHost.rowTexts(finished, R.id.ico_name));
        View nimbus = finished.getChildAt(1);
        // Nimbus Token sold at $0.30 and trades at the stand-in market's price
        assertTrue(((TextView) nimbus.findViewById(R.id.ico_roi_value)).getText().toString().endsWith("%"));
        assertTrue(((TextView) nimbus.findViewById(R.id.ico_price_value)).getText().length() > 0);

        nimbus.performClick();
        Intent page = AppHost.nextStartedActivity();
        assertEquals(SimpleWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://icowatchlist.example/ico/nimbus-token", page.getStringExtra("url"));
    }

    @Test
    public void sortingByTimeSortsTheTabItIsChosenOn() {
        ICOActivity icos = AppFlow.launch(ICOActivity.class, new Intent());
        RecyclerView upcoming = list(icos, 1);

        shadowOf(icos).clickMenuItem(R.id.ico_sorting);
        AppHost.pickInLatestDialog(1);

        // soonest start first on the Upcoming tab; Live keeps its order by name
        assertEquals(Arrays.asList("Cobalt Freight", "Orbit Games", "Lumen Health"), AppHost.rowTexts(upcoming, R.id.ico_name));
        assertEquals(Arrays.asList("Atlas Identity", "Harbor Ledger", "Verdant Grid"), AppHost.rowTexts(list(icos, 0), R.id.ico_name));
    }

    private static RecyclerView list(ICOActivity icos, int tab) {
        return AppFlow.page(icos, tab).findViewById(R.id.recycler_view);
    }
}
