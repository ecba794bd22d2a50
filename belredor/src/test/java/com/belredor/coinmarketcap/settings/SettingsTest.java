/*
 * Robolectric tests of the settings screen and of choosing the app language. The main test opens
 * settings from the drawer and works each kind of setting through its dialog: list values kept in
 * default shared preferences, the alerts interval scheduling an AlarmReceiver alarm, a topic
 * multi-select queuing topic operations, and the privacy consent stored by GDPRDao. A language
 * change, from settings or from the first-start list, finishes the current screen and restarts at
 * SplashActivity in a cleared task, which assertLanguageRestart follows into translated screens.
 * Outside the EEA the privacy category is left out.
 */
package com.belredor.coinmarketcap.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.preference.ListPreference;
import android.support.v7.preference.Preference;
import android.widget.ListView;

import com.belredor.coinmarketcap.AppFlow;
import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.alerts.AlarmReceiver;
import com.belredor.coinmarketcap.gdpr.GDPRDao;
import com.belredor.coinmarketcap.general.ui.SplashActivity;
import com.belredor.coinmarketcap.global_data.GlobalDataActivity;
import com.belredor.coinmarketcap.homescreen.HomeActivity;
import com.google.ads.consent.ConsentStatus;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Set;

import stubs.host.AppHost;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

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
    public void eachSettingFromTheDrawerIsStoredAndActedOn() {
        HomeActivity home = AppFlow.launchToHome();
        Intent opened = AppFlow.openFromDrawer(home, R.id.nav_settings);
        assertEquals(PreferenceActivity.class.getName(), opened.getComponent().getClassName());
        PreferenceActivity settings = AppFlow.launch(PreferenceActivity.class, opened);
        // The preferences live in the fragment under pref_container, so every lookup goes through
        // it rather than the activity.
        PreferenceFragment fragment = (PreferenceFragment) settings.getSupportFragmentManager().findFragmentById(R.id.pref_container);

        pick(fragment, "selected_currency_state", "EUR");
        assertEquals("EUR", stored(settings, "selected_currency_state"));
        pick(fragment, "selected_heroes_zeroes_to_show_count_list", "50");
        assertEquals("50", stored(settings, "selected_heroes_zeroes_to_show_count_list"));
        pick(fragment, "selected_period_percent_change_state", "7d");
        assertEquals("7d", stored(settings, "selected_period_percent_change_state"));

        // Picking 60 reschedules the alerts alarm: its trigger time minus now, for example 3600000
        // ms, rounds to 60 minutes.
        pick(fragment, "alerts_check_interval_value_selected", "60");
        long alertsIn = AppHost.scheduledAlarm(settings, AlarmReceiver.class).getTriggerAtMs() - SystemClock.elapsedRealtime();
        assertEquals(60, Math.round(alertsIn / 60000.0));

        String topicsKey = settings.getString(R.string.notifications_multi_select_actions_subscription_keys);
        fragment.findPreference(topicsKey).performClick();
        AppHost.settle();
        AlertDialog topics = (AlertDialog) ShadowDialog.getLatestDialog();
        // Row 0 of the topic list is giveaways; after tapping it and OK it is no longer in the
        // stored set, while new_features still is.
        topics.getListView().performItemClick(null, 0, 0);
        topics.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.settle();
        Set<String> subscribed = PreferenceManager.getDefaultSharedPreferences(settings).getStringSet(topicsKey, null);
        assertFalse(subscribed.contains("giveaways"));
        assertTrue(subscribed.contains("new_features"));
        // The queued operations double as the failure message, so a miss shows what was queued
        // instead of U!giveaways.
        assertTrue(AppHost.queuedTopicOperations(), AppHost.queuedTopicOperations().contains("U!giveaways"));

        // privacy: no consent given yet; the user gives it here
        Preference consent = fragment.findPreference(settings.getString(R.string.privacy_gdpr_prefs_button_key));
        // Before any choice the summary is the unknown string; after row 0 of the consent form the
        // status is PERSONALIZED and the same preference object shows the new summary.
        assertEquals(settings.getString(R.string.unknown), consent.getSummary());
        consent.performClick();
        AppHost.settle();
        shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        AppHost.settle();
        assertEquals(ConsentStatus.PERSONALIZED, GDPRDao.retrieve(settings));
        assertEquals(settings.getString(R.string.personalized_ads), consent.getSummary());

        // the language: the app starts again from its splash screen, in the chosen language
        pick(fragment, settings.getString(R.string.prefs_selected_language_key), "de");
        // The settings screen must finish itself so the restart in the new task replaces it.
        assertTrue(settings.isFinishing());
        assertLanguageRestart("de");
    }

    @Test
    public void firstStartAsksForTheLanguageAndRestartsInIt() {
        HomeActivity home = AppFlow.launchToHome();

        AlertDialog languages = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && dialog.isShowing()) {
                languages = (AlertDialog) dialog;
            }
        }
        // The last support AlertDialog still showing on first start is the language list.
        ListView rows = languages.getListView();
        // Row 1 must read Deutsch before it is tapped, so the de expected afterwards matches the
        // row clicked.
        assertEquals("Deutsch", rows.getAdapter().getItem(1).toString());
        rows.performItemClick(null, 1, 1);
        AppHost.settle();

        assertTrue(home.isFinishing());
        assertLanguageRestart("de");
    }

    @Test
    public void outsideTheEeaThereIsNoPrivacySection() {
        // The consent_information preferences are written before settings launch, marking the
        // device as neither in the EEA nor of unknown location.
        RuntimeEnvironment.getApplication().getSharedPreferences("consent_information", Context.MODE_PRIVATE)
                .edit().putBoolean("request_location_in_eea_or_unknown", false).commit();
        PreferenceActivity settings = AppFlow.launch(PreferenceActivity.class, new Intent(RuntimeEnvironment.getApplication(), PreferenceActivity.class));

        assertNull(((PreferenceFragment) settings.getSupportFragmentManager().findFragmentById(R.id.pref_container))
                .findPreference("privacy_category"));
    }

    /** The app was sent back to its splash screen in a new task, and starts in the language. */
    private static void assertLanguageRestart(String language) {
        Intent restart = AppHost.nextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        // The bit test passes whatever other flags are set, as long as FLAG_ACTIVITY_CLEAR_TASK
        // (0x8000) is among them; for example 0x10008000 passes.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals(language, stored(RuntimeEnvironment.getApplication(), RuntimeEnvironment.getApplication().getString(R.string.prefs_selected_language_key)));
        HomeActivity again = AppFlow.launchToHome();
        // The new home screen's first locale must be the chosen language, and its texts must be
        // the translated ones.
        assertEquals(language, again.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertTrue(AppHost.shownTexts(again.getWindow().getDecorView()).contains("Alle Coins"));
        // a screen that reads its tab titles through the application context
        GlobalDataActivity global = AppFlow.launch(GlobalDataActivity.class, AppFlow.openFromDrawer(again, R.id.nav_global_data));
        assertTrue(AppHost.shownTexts(global.getWindow().getDecorView()).contains("Daten"));
    }

    /**
     * Reads a string setting, or null when the key was never written.
     */
    private static String stored(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, null);
    }

    /** Taps the list setting and the row of the value in the dialog it opens. */
    private static void pick(PreferenceFragment fragment, String key, String value) {
        ListPreference preference = (ListPreference) fragment.findPreference(key);
        // The click opens the list dialog; settle lets it show before it is fetched as the latest
        // dialog.
        preference.performClick();
        AppHost.settle();
        ListView rows = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The row is the value's index among the entry values, so the pick does not depend on
        // labels in the current language; an unknown value gives -1.
        int row = preference.findIndexOfValue(value);
        rows.performItemClick(null, row, row);
        AppHost.settle();
    }
}
