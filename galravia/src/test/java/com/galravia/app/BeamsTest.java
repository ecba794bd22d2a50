/*
 * Checks the Beams screen reached from the home drawer. It launches the app to home, opens the
 * drawer entry carrying the beam label and launches BeamsActivity from the result. It then reads
 * row texts from its RecyclerView through AppHost. The user and category of the first three rows
 * must come in a fixed order, and the first row's project name and description are checked too.
 */
package com.galravia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.galravia.app.ui.main_features.beams.BeamsActivity;
import com.galravia.app.ui.main_features.homescreen.HomeActivity;

import stubs.host.AppHost;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class BeamsTest {

    /**
     * The server starts once for the class, and every expected text below is what its answers
     * produce in the rows.
     */
    @BeforeClass
    public static void startServer() {
        AppHost.startServer();
    }

    @After
    public void endProcess() {
        AppHost.endProcess();
    }

    @Test
    public void drawerBeamsListsTheNewestProjectUpdatesFirst() {
        HomeActivity home = AppFlow.launchToHome();
        // The drawer entry is matched by its label text, read from the home activity's resources
        // for R.string.beam.
        BeamsActivity beams = AppFlow.launch(BeamsActivity.class, AppFlow.openFromDrawer(home, home.getString(R.string.beam)));
        RecyclerView list = beams.findViewById(R.id.recycler_view);

        // Only the first three rows are compared, and in this exact sequence; any later rows are
        // not checked.
        assertEquals(Arrays.asList("Mara Ellison", "Tomas Reyes", "Ines Okafor"), AppHost.rowTexts(list, R.id.user).subList(0, 3));
        assertEquals(Arrays.asList("EXCHANGE LISTING", "RELEASE", "NEW FEATURE"), AppHost.rowTexts(list, R.id.category).subList(0, 3));
        assertEquals("Nimbus Token", AppHost.rowTexts(list, R.id.project_name).get(0));
        List<String> descriptions = AppHost.rowTexts(list, R.id.description);
        // The actual description is the failure message, and only its opening sentence must match.
        assertTrue(descriptions.get(0), descriptions.get(0).startsWith("Nimbus Token can now be traded against BTC and ETH."));
    }
}
