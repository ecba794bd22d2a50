/*
 * Robolectric tests of the prompt shown on the home screen after an app update. Each test seeds
 * default shared preferences before launch with a chosen language, so the first-start language
 * list does not appear, and with the last version code the app saw. A stored code of 0 leads to a
 * what's-new dialog whose negative button opens the mining screen with section 2; a stored code of
 * 1 leads to no app dialog at all. Process state is ended after every test, so seeded preferences
 * start over each time.
 */
package com.belredor.coinmarketcap.homescreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.belredor.coinmarketcap.AppFlow;
import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.mining.MiningActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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
    public void firstStartAfterAnUpdateShowsWhatIsNewAndLeadsToTheContracts() {
        // the language was chosen before, and the last version the app saw is older than this one
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(RuntimeEnvironment.getApplication().getString(R.string.prefs_selected_language_key), "en")
                .putInt("user_opened_the_app_for_the_first_time_after_updating_last_version_code", 0)
                .commit();

        // The launch must come after the commit, so the home screen reads the seeded values when
        // it decides which dialog to show.
        AppFlow.launchToHome();

        AlertDialog whatIsNew = appDialog();
        assertEquals("Version 4.25 brings you\n- Mining Contract details in the Mining section",
                ((TextView) whatIsNew.findViewById(android.R.id.message)).getText().toString());
        // In this dialog it is the negative button that opens the mining contracts.
        whatIsNew.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppHost.settle();
        Intent contracts = AppHost.nextStartedActivity();
        assertEquals(MiningActivity.class.getName(), contracts.getComponent().getClassName());
        // The section extra must be 2; -1 is only the default, so a missing extra fails the check.
        assertEquals(2, contracts.getIntExtra("section", -1));
    }

    @Test
    public void upToDateAppShowsNoPrompt() {
        // the language was chosen before and this version was seen before; remote config names it as the current one
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(RuntimeEnvironment.getApplication().getString(R.string.prefs_selected_language_key), "en")
                .putInt("user_opened_the_app_for_the_first_time_after_updating_last_version_code", 1)
                .commit();

        AppFlow.launchToHome();

        assertNull(appDialog());
    }

    /** The app's own dialog on the home screen (the consent form is the consent stand-in's). */
    private static AlertDialog appDialog() {
        AlertDialog found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Only the support-library AlertDialog type matches, which leaves out the platform
            // AlertDialog used by the consent form; of several matches the last showing one in the
            // list is kept.
            if (dialog instanceof AlertDialog && dialog.isShowing()) {
                found = (AlertDialog) dialog;
            }
        }
        return found;
    }
}
