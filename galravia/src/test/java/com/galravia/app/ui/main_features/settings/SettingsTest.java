/*
 * Walks the settings screen opened from the drawer and checks that each choice is kept in the
 * default shared preferences and has its effect. The effects are an alarm for the alerts interval,
 * queued topic changes for notifications, a new consent status, started activities for about and
 * change log, and a restart of the home screen in the chosen language. Two further tests cover
 * signing out a signed-in user after confirmation and the missing privacy section outside the EEA.
 * Every list setting is chosen through pick, which opens the preference's dialog and clicks the
 * row holding the value, so the path matches a user's tap.
 */
package com.galravia.app.ui.main_features.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.DialogPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceManager;

import com.galravia.app.AppFlow;
import com.galravia.app.R;
import com.galravia.app.ui.main_features.AboutActivity;
import com.galravia.app.ui.main_features.alerts.AlarmReceiver;
import com.galravia.app.ui.main_features.change_log.ChangeLogActivity;
import com.galravia.app.ui.main_features.global_data.GlobalDataActivity;
import com.galravia.app.ui.main_features.homescreen.HomeActivity;
import com.galravia.lib.core_components.gdpr.GDPRDao;
import com.galravia.lib.features.nav_drawer.custom_drawer_menu.main_menu.AppScreenSectionType;
import com.google.ads.consent.ConsentStatus;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAppTask;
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
    public void signOut() {
        AppHost.endProcess();
        // Signs out after each test so the signed-in test leaves no user behind for the next one.
        FirebaseAuth.getInstance().signOut();
    }

    @Test
    public void eachSettingFromTheDrawerIsStoredAndActedOn() {
        HomeActivity home = AppFlow.launchToHome();
        AppFlow.tapDrawerItem(home, AppScreenSectionType.SETTINGS);
        Intent opened = AppHost.nextStartedActivity();
        assertEquals(PreferenceActivity.class.getName(), opened.getComponent().getClassName());
        PreferenceActivity settings = AppFlow.launch(PreferenceActivity.class, opened);
        // The fragment in pref_container holds every preference the test looks up by key.
        PreferenceFragment fragment = fragmentOf(settings);

        // Each pick is followed by a read of the same key from the default preferences, to confirm
        // the value was kept.
        pick(fragment, "selected_currency_state", "EUR");
        assertEquals("EUR", stored(settings, "selected_currency_state"));

        pick(fragment, "selected_heroes_zeroes_to_show_count_list", "50");
        assertEquals("50", stored(settings, "selected_heroes_zeroes_to_show_count_list"));
        pick(fragment, "selected_period_percent_change_heroes_zeroes", "7d");
        assertEquals("7d", stored(settings, "selected_period_percent_change_heroes_zeroes"));

        pick(fragment, "alerts_check_interval_value_selected", "60");
        // This is the time from now to the alarm's trigger, in milliseconds. Rounding to whole
        // minutes absorbs the little time spent since the alarm was set: for example, 3,599,500 ms
        // is 59.99 minutes and rounds to 60.
        long alertsIn = AppHost.scheduledAlarm(settings, AlarmReceiver.class).getTriggerAtMs() - SystemClock.elapsedRealtime();
        assertEquals(60, Math.round(alertsIn / 60000.0));

        // the first topic unticked: the others stay stored
        fragment.findPreference(settings.getString(R.string.notifications_multi_select_actions_subscription_keys)).performClick();
        AppHost.settle();
        AlertDialog topics = (AlertDialog) ShadowDialog.getLatestDialog();
        // Row 0 is the first topic; clicking it unticks it, and the positive button saves the new
        // selection.
        topics.getListView().performItemClick(null, 0, 0);
        topics.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.settle();
        Set<String> subscribed = PreferenceManager.getDefaultSharedPreferences(settings).getStringSet(settings.getString(R.string.notifications_multi_select_actions_subscription_keys), null);
        assertFalse(subscribed.contains("market_news"));
        assertTrue(subscribed.contains("app_features"));
        String topicOperations = AppHost.queuedTopicOperations();
        // The queued operations may hold earlier entries, so only their tail is compared: the
        // entry for the unticked market_news followed by one for hidden_actions.
        assertTrue(topicOperations, topicOperations.endsWith("U!market_news,S!hidden_actions"));

        // privacy: the consent the user gave at the start is shown, and can be changed
        Preference consent = fragment.findPreference(settings.getString(R.string.privacy_gdpr_prefs_button_key));
        assertTrue(consent.isVisible());
        // The summary shows the consent given at the first start, formatted through x_text.
        assertEquals(settings.getString(R.string.x_text, settings.getString(R.string.personalized_ads)), consent.getSummary());
        consent.performClick();
        AppHost.settle();
        // Item 1 of the consent dialog selects non-personalized ads, which GDPRDao then returns
        // and the summary shows.
        shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        AppHost.settle();
        assertEquals(ConsentStatus.NON_PERSONALIZED, GDPRDao.retrieve(settings));
        assertEquals(settings.getString(R.string.x_text, settings.getString(R.string.non_personalized_ads)), consent.getSummary());

        // nobody is signed in: no sign-out entry
        assertNull(fragment.findPreference("google_sign_out_category"));

        fragment.findPreference(settings.getString(R.string.about_prefs_key)).performClick();
        assertEquals(AboutActivity.class.getName(), AppHost.nextStartedActivity().getComponent().getClassName());
        fragment.findPreference(settings.getString(R.string.change_log_prefs_key)).performClick();
        assertEquals(ChangeLogActivity.class.getName(), AppHost.nextStartedActivity().getComponent().getClassName());

        // the language: the app starts again from home, in the chosen language
        pick(fragment, settings.getString(R.string.prefs_selected_language_key), "de");
        // Choosing a language finishes the settings screen and starts the home screen with
        // FLAG_ACTIVITY_CLEAR_TASK, so the task starts again from home.
        assertTrue(settings.isFinishing());
        Intent restart = AppHost.nextStartedActivity();
        assertEquals(HomeActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        HomeActivity again = AppFlow.launch(HomeActivity.class, restart);
        // The new home screen has German as its first locale and shows German text.
        assertEquals("de", again.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertTrue(AppHost.shownTexts(again.getWindow().getDecorView()).contains("Alle Coins"));
        // a screen that reads its tab titles through the application context
        GlobalDataActivity global = AppFlow.launch(GlobalDataActivity.class, AppFlow.openFromDrawer(again, again.getString(R.string.global)));
        assertTrue(AppHost.shownTexts(global.getWindow().getDecorView()).contains("Daten"));
    }

    @Test
    public void signedInUserSignsOutAfterConfirming() {
        // The user is signed in before the launch so that the screen offers the sign-out
        // preference.
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("header.e30.signature", null));
        PreferenceActivity settings = AppFlow.launch(PreferenceActivity.class, new Intent(RuntimeEnvironment.getApplication(), PreferenceActivity.class));
        // the host's part: the settings screen opened on top of the home screen
        ActivityManager.RecentTaskInfo taskInfo = new ActivityManager.RecentTaskInfo();
        // The activity manager is made to report one task of two activities, with the settings
        // screen on top.
        taskInfo.numActivities = 2;
        taskInfo.topActivity = settings.getComponentName();
        ActivityManager.AppTask appTask = ShadowAppTask.newInstance();
        ((ShadowAppTask) Shadow.extract(appTask)).setTaskInfo(taskInfo);
        shadowOf((ActivityManager) settings.getSystemService(Context.ACTIVITY_SERVICE)).setAppTasks(java.util.Collections.singletonList(appTask));
        PreferenceFragment fragment = fragmentOf(settings);

        fragment.findPreference(settings.getString(R.string.google_sign_out)).performClick();
        AppHost.settle();
        // The click only opens a confirmation dialog; the user stays signed in until its positive
        // button is pressed.
        assertNotNull(FirebaseAuth.getInstance().getCurrentUser());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.settle();

        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        // Confirming signs the user out and finishes the settings screen.
        assertTrue(settings.isFinishing());
    }

    @Test
    public void outsideTheEeaThereIsNoPrivacySection() {
        // This value is saved before the launch so that the consent information treats the user as
        // outside the EEA.
        RuntimeEnvironment.getApplication().getSharedPreferences("consent_information", Context.MODE_PRIVATE)
                .edit().putBoolean("request_location_in_eea_or_unknown", false).commit();
        PreferenceActivity settings = AppFlow.launch(PreferenceActivity.class, new Intent(RuntimeEnvironment.getApplication(), PreferenceActivity.class));

        assertNull(fragmentOf(settings).findPreference("privacy_category"));
    }

    /** What the app keeps under the key in its default preferences. */
    private static String stored(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, null);
    }

    private static PreferenceFragment fragmentOf(PreferenceActivity settings) {
        return (PreferenceFragment) settings.getSupportFragmentManager().findFragmentById(R.id.pref_container);
    }

    /** Taps the list setting and the row of the value in the dialog it opens. */
    private static void pick(PreferenceFragment fragment, String key, String value) {
        DialogPreference preference = fragment.findPreference(key);
        preference.performClick();
        AppHost.settle();
        ListView rows = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The row index comes from the preference's own values; for example, EUR maps to its place
        // in the currency list. A value that is not in the list gives -1.
        int row = ((androidx.preference.ListPreference) preference).findIndexOfValue(value);
        rows.performItemClick(null, row, row);
        AppHost.settle();
    }
}
