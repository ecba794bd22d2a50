/*
 * Checks the dead coins screen, which is opened through its weapon entry. Each of the four tabs
 * lists its two coins, and tapping a row opens a details dialog whose website row starts a browser
 * intent. Search and sorting act on the tab in view. The list helper pages to a tab before finding
 * its recycler view, so paging also decides which tab later clicks and menu actions reach.
 * AppHost.endProcess runs after each test, so the next one starts over.
 */
package com.galravia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.galravia.app.ui.main_features.deadCoins.DeadCoinsActivity;

import stubs.host.AppHost;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * A tall screen, so that the lists have room for the rows the test reads.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class DeadCoinsTest {

    @BeforeClass
    public static void startServer() {
        AppHost.startServer();
    }

    @After
    public void endProcess() {
        AppHost.endProcess();
    }

    @Test
    public void weaponDeadCoinsListsEachCategoryAndShowsACoinsDetails() {
        DeadCoinsActivity deadCoins = AppFlow.launch(DeadCoinsActivity.class, AppFlow.openWeapon("Dead coins"));

        RecyclerView deceased = list(deadCoins, 0);
        assertEquals(Arrays.asList("Travelchain Token", "Goldex Coin"), AppHost.rowTexts(deceased, R.id.name));
        assertEquals(Arrays.asList("Lendex", "Promise Yield"), AppHost.rowTexts(list(deadCoins, 1), R.id.name));
        assertEquals(Arrays.asList("Napcoin", "Mehcoin"), AppHost.rowTexts(list(deadCoins, 2), R.id.name));
        assertEquals(Arrays.asList("Bridgecoin", "Vaultex"), AppHost.rowTexts(list(deadCoins, 3), R.id.name));

        // The last list call paged to tab 3, so tab 0 is shown again before its first row is
        // clicked.
        AppFlow.page(deadCoins, 0);
        deceased.getChildAt(0).performClick();
        AppHost.settle();
        View details = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<String> shown = AppHost.shownTexts(details);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Travelchain Token", "TRVL", "Deceased", "Nov 02,2018")));
        // A browser is installed so that the website row's view intent has somewhere to go; the
        // URL is then read from the next started intent.
        AppHost.installBrowser();
        details.findViewById(R.id.official_website_container).performClick();
        Intent site = AppHost.nextStartedActivity();
        assertEquals("https://travelchain-token.example", site.getDataString());
    }

    @Test
    public void searchAndSortingWorkOnTheTabShown() {
        DeadCoinsActivity deadCoins = AppFlow.launch(DeadCoinsActivity.class, AppFlow.openWeapon("Dead coins"));
        RecyclerView scams = list(deadCoins, 1);

        MenuItem search = AppHost.find(deadCoins.getWindow().getDecorView(), Toolbar.class).getMenu().findItem(R.id.menu_search);
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery("le", false);
        AppHost.settle();
        assertEquals(Collections.singletonList("Lendex"), AppHost.rowTexts(scams, R.id.name));
        // Collapsing the search ends it before the sorting part on tab 0.
        search.collapseActionView();
        AppHost.settle();

        RecyclerView deceased = list(deadCoins, 0);
        shadowOf(deadCoins).clickMenuItem(R.id.dead_coins_sorting);
        // Row 0 of the sorting dialog puts Goldex Coin before Travelchain Token, the reverse of
        // the order the tab showed at first.
        AppHost.pickInLatestDialog(0);
        assertEquals(Arrays.asList("Goldex Coin", "Travelchain Token"), AppHost.rowTexts(deceased, R.id.name));
    }

    private static RecyclerView list(DeadCoinsActivity deadCoins, int tab) {
        return AppFlow.page(deadCoins, tab).findViewById(R.id.recycler_view);
    }
}
