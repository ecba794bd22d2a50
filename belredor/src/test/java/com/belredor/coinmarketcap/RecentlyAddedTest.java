/*
 * Opens the recently-added list from the home drawer and sorts it both ways through its sorting
 * dialog. It checks each row's name and age text, then taps a row to reach coin details.
 * endProcess runs once after the server starts and again after each test. rows() and list() lay
 * the RecyclerView out first, so it has child views to read.
 */
package com.belredor.coinmarketcap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belredor.coinmarketcap.details.CoinDetailsActivity;
import com.belredor.coinmarketcap.homescreen.HomeActivity;
import com.belredor.coinmarketcap.recently_added.ui.RecentlyAddedActivity;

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
public class RecentlyAddedTest {

    /**
     * Runs once, before any test of the class.
     */
    @BeforeClass
    public static void startServer() {
        AppHost.startServer();
        // Ending the process right after the start means the first test begins the same way as the
        // later ones, which follow the @After call.
        AppHost.endProcess();
    }

    @After
    public void endProcess() {
        AppHost.endProcess();
    }

    @Test
    public void drawerListsTheCoinsOfTheLastMonthInThePickedOrder() {
        HomeActivity home = AppFlow.launchToHome();
        // the remote config default shows the item
        NavigationView drawer = AppHost.find(home.getWindow().getDecorView(), NavigationView.class);
        // The drawer must show the item before its intent can be opened.
        assertTrue(drawer.getMenu().findItem(R.id.nav_recently_added).isVisible());
        Intent intent = AppFlow.openFromDrawer(home, R.id.nav_recently_added);
        RecentlyAddedActivity screen = AppFlow.launch(RecentlyAddedActivity.class, intent);

        // Newest first puts Quartz Chain, added 2 days ago, ahead of Nimbus Token, added 4 days
        // ago, and oldest first reverses them.
        sortBy(screen, "Date added (newest first)");
        assertEquals(Arrays.asList("Quartz Chain (QRTZ) 2 days ago", "Nimbus Token (NMB) 4 days ago"), rows(screen));
        sortBy(screen, "Date added (oldest first)");
        assertEquals(Arrays.asList("Nimbus Token (NMB) 4 days ago", "Quartz Chain (QRTZ) 2 days ago"), rows(screen));

        // After the oldest-first sort, the first row is Nimbus Token; tapping it starts the coin
        // details screen.
        list(screen).getChildAt(0).performClick();
        assertEquals(CoinDetailsActivity.class.getName(), AppHost.nextStartedActivity().getComponent().getClassName());
    }

    private static void sortBy(RecentlyAddedActivity screen, String order) {
        // The sorting menu item opens a list dialog, which settle lets appear.
        shadowOf(screen).clickMenuItem(R.id.sorting);
        AppHost.settle();
        // The row index comes from the sorting array, so it matches the dialog's list position as
        // long as the dialog shows that array in order; a label that is not in the array gives -1.
        int row = Arrays.asList(screen.getResources().getStringArray(R.array.recently_added_array_sorting)).indexOf(order);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, row, row);
        AppHost.settle();
    }

    private static RecyclerView list(RecentlyAddedActivity screen) {
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // Measuring and laying out at 1080 × 4000 makes the RecyclerView create its row views,
        // which Robolectric would not do on its own.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /** Each row's coin name and how long ago it was added. */
    private static List<String> rows(RecentlyAddedActivity screen) {
        RecyclerView list = list(screen);
        List<String> rows = new ArrayList<>();
        // getChildCount counts only the rows laid out, and 4000 pixels of height holds both rows
        // here.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.name_label)).getText() + " "
                    + ((TextView) row.findViewById(R.id.days_ago_added)).getText());
        }
        return rows;
    }
}
