/*
 * Opens the gainers and losers screen from the drawer and checks that both of its lists follow the
 * period and coin count chosen in menu dialogs. After each menu click, pick chooses a row in the
 * latest dialog and lets the result settle. names then lays out one page's RecyclerView and reads
 * its coin names from top to bottom. Page 0 is the first RecyclerView found under the window and
 * page 1 the second.
 */
package com.belredor.coinmarketcap;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belredor.coinmarketcap.heroes_zeroes.HeroesZeroesActivity;
import com.belredor.coinmarketcap.homescreen.HomeActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.host.AppHost;

@RunWith(RobolectricTestRunner.class)
public class HeroesZeroesTest {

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
    public void drawerShowsGainersAndLosersForThePickedPeriodAndCount() {
        HomeActivity home = AppFlow.launchToHome();
        Intent intent = AppFlow.openFromDrawer(home, R.id.nav_heroes_zeroes);
        HeroesZeroesActivity screen = AppFlow.launch(HeroesZeroesActivity.class, intent);

        // The tab layout is found by type within the window, since the test has no id for it.
        TabLayout tabs = AppHost.find(screen.getWindow().getDecorView(), TabLayout.class);
        assertEquals("Heroes", tabs.getTabAt(0).getText());
        assertEquals("Zeroes", tabs.getTabAt(1).getText());

        shadowOf(screen).clickMenuItem(R.id.percentage_period_filter);
        // Period rows 1 and 0 give different rankings, so the top three of each list are compared
        // after each pick.
        pick(1);
        assertEquals(Arrays.asList("Nimbus Token (NMB)", "Bitcoin Cash (BCH)", "Dash (DASH)"), names(screen, 0).subList(0, 3));
        assertEquals(Arrays.asList("Quartz Chain (QRTZ)", "TRON (TRX)", "EOS (EOS)"), names(screen, 1).subList(0, 3));

        shadowOf(screen).clickMenuItem(R.id.percentage_period_filter);
        pick(0);
        assertEquals(Arrays.asList("Nimbus Token (NMB)", "Bitcoin Cash (BCH)", "Bitcoin (BTC)"), names(screen, 0).subList(0, 3));
        assertEquals(Arrays.asList("Quartz Chain (QRTZ)", "IOTA (MIOTA)", "Stellar (XLM)"), names(screen, 1).subList(0, 3));

        // 10 of the 14 coins
        shadowOf(screen).clickMenuItem(R.id.top_coins_count_action);
        pick(0);
        // The chosen count also appears in the screen title.
        assertEquals("Heroes & Zeroes 10", ((TextView) screen.findViewById(R.id.title)).getText().toString());
        assertEquals(10, names(screen, 0).size());
        assertEquals(10, names(screen, 1).size());
        shadowOf(screen).clickMenuItem(R.id.top_coins_count_action);
        // With count row 4, the first list holds all 14 coins the server provides.
        pick(4);
        assertEquals(14, names(screen, 0).size());
    }

    /** Picks the row of the single-choice dialog on screen. */
    private static void pick(int row) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The row is passed as both position and id of the item click.
        dialog.getListView().performItemClick(null, row, row);
        AppHost.settle();
    }

    /** The coin names the page's rows show, top first. */
    private static List<String> names(HeroesZeroesActivity screen, int page) {
        // The order findAll returns decides which RecyclerView counts as page 0 and which as page
        // 1.
        RecyclerView recycler = AppHost.findAll(screen.getWindow().getDecorView(), RecyclerView.class).get(page);
        // A 20000-pixel height leaves room to attach every row as a child, up to the 14 this test
        // expects, so getChildCount covers the whole list.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 20000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            names.add(((TextView) recycler.getChildAt(i).findViewById(R.id.name_label)).getText().toString());
        }
        return names;
    }
}
