/*
 * Checks the first launch of the home screen: the dialog titled with the greeting must be showing,
 * and its positive button must move the home pager to page index 2. Class setup starts the host
 * server and then ends the process, and each test ends the process again afterwards.
 */
package com.galravia.app.ui.main_features.homescreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import androidx.viewpager.widget.ViewPager;

import com.galravia.app.AppFlow;
import com.galravia.app.R;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.host.AppHost;

@RunWith(RobolectricTestRunner.class)
public class UpdatePromptTest {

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
    public void firstStartShowsWhatIsNewAndLeadsToTheWeapons() {
        HomeActivity home = AppFlow.launchToHome();

        AlertDialog whatIsNew = shownDialog("Hello everyone!");
        assertNotNull(whatIsNew);
        whatIsNew.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.settle();
        assertEquals(2, ((ViewPager) home.findViewById(R.id.view_pager)).getCurrentItem());
    }

    /** The showing dialog with this title (Play services' availability dialog shows beside it). */
    private static AlertDialog shownDialog(String title) {
        // Scans every dialog shown so far and keeps only an AlertDialog that is still showing and
        // whose title text equals the argument. It returns null when none matches, which the
        // caller's assertNotNull turns into a failure.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && dialog.isShowing()
                    && title.equals(String.valueOf(shadowOf((AlertDialog) dialog).getTitle()))) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }
}
