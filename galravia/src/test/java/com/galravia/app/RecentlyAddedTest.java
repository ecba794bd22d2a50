/*
 * Opens the new-coins screen from the home drawer, sorts it both ways through the sorting menu's
 * dialog and checks the rows. It then checks that tapping a row opens that coin's details. A
 * second test swaps the repository's coin source for one that always fails, and checks that the
 * screen shows its no-data view. The sorting, list-layout and row-reading helpers all work on the
 * screen passed in.
 */
package com.galravia.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.galravia.app.data.coins.cmc.data.CoinsDataRepository;
import com.galravia.app.data.coins.cmc.models.Coin;
import com.galravia.app.data.recently_added.RecentlyAddedDataRepository;
import com.galravia.app.ui.main_features.details.CoinDetailsActivity;
import com.galravia.app.ui.main_features.homescreen.HomeActivity;
import com.galravia.app.ui.main_features.recently_added.ui.RecentlyAddedActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.host.AppHost;

@RunWith(RobolectricTestRunner.class)
public class RecentlyAddedTest {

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
    public void drawerListsTheCoinsOfTheLastMonthInThePickedOrder() {
        HomeActivity home = AppFlow.launchToHome();
        // the remote config defaults show the item to every user
        Intent intent = AppFlow.openFromDrawer(home, home.getString(R.string.new_coins));
        RecentlyAddedActivity screen = AppFlow.launch(RecentlyAddedActivity.class, intent);

        sortBy(screen, "Date added (newest first)");
        assertEquals(Arrays.asList("Quartz Chain (QRTZ) 2 days ago", "Nimbus Token (NMB) 4 days ago"), rows(screen));
        sortBy(screen, "Date added (oldest first)");
        // Oldest first reverses the two rows, so Nimbus Token is now row 0.
        assertEquals(Arrays.asList("Nimbus Token (NMB) 4 days ago", "Quartz Chain (QRTZ) 2 days ago"), rows(screen));

        list(screen).getChildAt(0).performClick();
        Intent details = AppHost.nextStartedActivity();
        assertEquals(CoinDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The details screen receives the whole coin, serialized under coin_id_extra, and it must
        // be the NMB coin that was tapped.
        assertEquals("NMB", ((Coin) details.getSerializableExtra("coin_id_extra")).getSymbol());
    }

    @Test
    public void coinListFailingAfterTheNewCoinsArriveShowsTheFailure() throws ReflectiveOperationException {
        // the coin list that the new coins are joined with fails to come
        Field coins = RecentlyAddedDataRepository.class.getDeclaredField("repository");
        coins.setAccessible(true);
        // The field is replaced before the screen is launched, so the screen's load meets this
        // source.
        coins.set(AppApplication.getInstance().getDataRepositoryFactory().getRecentlyAddedDataRepository(), new CoinsDataRepository() {
            @Override
            public void getCoins(boolean forceRefresh, CoinsListener listener) {
                // The failure is reported at once, on the caller's thread, whatever forceRefresh
                // is.
                listener.onFailure();
            }
        });
        RecentlyAddedActivity screen = AppHost.launch(RecentlyAddedActivity.class, null);

        assertEquals(View.VISIBLE, screen.findViewById(R.id.no_data_found_container).getVisibility());
    }

    private static void sortBy(RecentlyAddedActivity screen, String order) {
        shadowOf(screen).clickMenuItem(R.id.sorting);
        AppHost.settle();
        // The dialog row is found by the label's position in the sorting array; an unknown label
        // gives -1.
        int row = Arrays.asList(screen.getResources().getStringArray(R.array.recently_added_array_sorting)).indexOf(order);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, row, row);
        // Settling after the pick lets the list reorder before its rows are read.
        AppHost.settle();
    }

    private static RecyclerView list(RecentlyAddedActivity screen) {
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // RecyclerView creates row views only while laying out, so the list is measured and laid
        // out at a fixed 1080 by 4000 pixels to make its rows children that can be read or tapped.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /** Each row's coin name and how long ago it was added. */
    private static List<String> rows(RecentlyAddedActivity screen) {
        RecyclerView list = list(screen);
        List<String> rows = new ArrayList<>();
        // Only laid-out rows are children, so rows below the layout height would not be listed.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.name_label)).getText() + " "
                    + ((TextView) row.findViewById(R.id.days_ago_added)).getText());
        }
        return rows;
    }
}
