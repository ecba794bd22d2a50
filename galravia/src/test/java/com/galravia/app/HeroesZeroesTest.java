/*
 * Checks the heroes and zeroes screen opened from the drawer: two tabs of coins ordered by their
 * change over the picked period, cut to the picked count. The period can come from the menu or
 * from the settings screen. Menu items and the settings preference open single-choice dialogs,
 * which pick answers by clicking a row of the latest dialog. names lays out a page's list tall
 * enough for every row and reads each row's name label, top first. Each test begins and ends with
 * the process ended.
 */
package com.galravia.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;
import androidx.recyclerview.widget.RecyclerView;

import com.galravia.app.ui.main_features.heroes_zeroes.HeroesZeroesActivity;
import com.galravia.app.ui.main_features.homescreen.HomeActivity;
import com.galravia.app.ui.main_features.settings.PreferenceActivity;
import com.galravia.app.ui.main_features.settings.PreferenceFragment;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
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
        Intent intent = AppFlow.openFromDrawer(home, home.getString(R.string.heroes_zeroes));
        HeroesZeroesActivity screen = AppFlow.launch(HeroesZeroesActivity.class, intent);

        TabLayout tabs = AppHost.find(screen.getWindow().getDecorView(), TabLayout.class);
        assertEquals("Heroes", tabs.getTabAt(0).getText());
        assertEquals("Zeroes", tabs.getTabAt(1).getText());

        shadowOf(screen).clickMenuItem(R.id.percentage_period_filter);
        pick(1);
        // Page 0 is read as the heroes list and page 1 as the zeroes list. Only the first three
        // names are compared, since they show the ordering.
        assertEquals(Arrays.asList("Nimbus Token (NMB)", "Bitcoin Cash (BCH)", "Dash (DASH)"), names(screen, 0).subList(0, 3));
        assertEquals(Arrays.asList("Quartz Chain (QRTZ)", "TRON (TRX)", "EOS (EOS)"), names(screen, 1).subList(0, 3));

        shadowOf(screen).clickMenuItem(R.id.percentage_period_filter);
        pick(2);
        // a coin with no 7 day change sorts just above no change
        assertEquals(Arrays.asList("Nimbus Token (NMB)", "Cardano (ADA)", "Quartz Chain (QRTZ)"), names(screen, 0).subList(0, 3));
        assertEquals(Arrays.asList("IOTA (MIOTA)", "Litecoin (LTC)", "Stellar (XLM)"), names(screen, 1).subList(0, 3));

        // 10 of the 14 coins
        shadowOf(screen).clickMenuItem(R.id.top_coins_count_action);
        // Row 0 of the count dialog is 10, as the title and both list sizes show.
        pick(0);
        assertEquals("Heroes & Zeroes 10", ((TextView) screen.findViewById(R.id.title)).getText().toString());
        assertEquals(10, names(screen, 0).size());
        assertEquals(10, names(screen, 1).size());
        shadowOf(screen).clickMenuItem(R.id.top_coins_count_action);
        // Row 4 lists all 14 coins.
        pick(4);
        assertEquals(14, names(screen, 0).size());
    }

    /**
     * Its own sandbox (the instrumented package sets it apart), so the app's classes start as in
     * a new process: their SharedPreferences are this test's, as the settings screen's are.
     */
    @Config(instrumentedPackages = "com.galravia.app.ui.common.sorting")
    @Test
    public void thePeriodPickedInSettingsSortsHeroesAndZeroes() {
        HomeActivity home = AppFlow.launchToHome();
        Intent settingsIntent = AppFlow.openFromDrawer(home, home.getString(R.string.settings));
        PreferenceActivity settings = AppFlow.launch(PreferenceActivity.class, settingsIntent);
        PreferenceFragment fragment = (PreferenceFragment) settings.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PreferenceFragment).findFirst().get();
        // The preference dialog's row 0 is the 1h period, per the comment below; it is saved
        // before the heroes screen is launched.
        Preference period = fragment.findPreference("selected_period_percent_change_heroes_zeroes");
        period.performClick();
        AppHost.settle();
        pick(0);

        Intent intent = AppFlow.openFromDrawer(home, home.getString(R.string.heroes_zeroes));
        HeroesZeroesActivity screen = AppFlow.launch(HeroesZeroesActivity.class, intent);
        // by the 1h change
        assertEquals(Arrays.asList("Nimbus Token (NMB)", "Bitcoin Cash (BCH)", "Bitcoin (BTC)"), names(screen, 0).subList(0, 3));
        assertEquals(Arrays.asList("Quartz Chain (QRTZ)", "IOTA (MIOTA)", "Stellar (XLM)"), names(screen, 1).subList(0, 3));
    }

    /** Picks the row of the single-choice dialog on screen. */
    private static void pick(int row) {
        // The latest dialog must be an androidx AlertDialog for this cast to succeed.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, row, row);
        AppHost.settle();
    }

    private static RecyclerView list(HeroesZeroesActivity screen, int page) {
        // Recycler views are found in view order, so index 0 is the heroes page and 1 the zeroes
        // page.
        return AppHost.findAll(screen.getWindow().getDecorView(), RecyclerView.class).get(page);
    }

    /** The coin names the page's rows show, top first. */
    private static List<String> names(HeroesZeroesActivity screen, int page) {
        RecyclerView recycler = list(screen, page);
        // A 20000 px tall layout makes every row a child, up to the 14 coins, so getChildCount
        // counts all rows and not only those that fit a screen.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 20000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            // Children are read in layout order, which is the list's top-to-bottom order.
            names.add(((TextView) recycler.getChildAt(i).findViewById(R.id.name_label)).getText().toString());
        }
        return names;
    }
}
