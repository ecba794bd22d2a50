/*
 * Robolectric tests of the push pipeline. Each payload comes from AppFlow.targetedPush, gets extra
 * keys, and is fed to AppFlow.receivePush; the notification manager's shadow shows the outcome. A
 * delayed push waits for its alarm. Its tap goes through
 * ReceiverForNotificationInteractionActivity, which opens the url first and the named screen
 * after. A push without a url points straight at its screen. Pushes outside their version range or
 * country, or naming an unknown screen, post nothing. Each test starts a process and installs a
 * browser first, and ends the process after.
 */
package com.galravia.lib.core_components.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.galravia.app.AppFlow;
import com.galravia.app.ui.main_features.settings.PreferenceActivity;
import com.galravia.lib.features.giveaway.ui.GiveawayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Map;

import stubs.host.AppHost;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    /**
     * The application context and its notification manager, fetched again after the process starts
     * for each test.
     */
    private Context context;
    private NotificationManager notifications;

    @BeforeClass
    public static void startServer() {
        AppHost.startServer();
        AppHost.endProcess();
    }

    @After
    public void endProcess() {
        AppHost.endProcess();
    }

    @Before
    public void startProcess() {
        AppFlow.startProcess();
        AppHost.installBrowser();
        context = RuntimeEnvironment.getApplication();
        notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void delayedUrlPushIsShownByTheAlarmAndItsTapOpensTheUrlThenTheScreen() throws Exception {
        Map<String, String> data = AppFlow.targetedPush();
        data.put("url", "https://www.app.example/news/1");
        data.put("open_url_in", "chrome_tabs");
        data.put("screen_to_show_after", "settings");
        data.put("should_delay", "true");

        AppFlow.receivePush(data);
        // should_delay holds the notification back, so nothing is posted until the alarm fires.
        assertEquals(0, shadowOf(notifications).size());

        // remote config user_percentile_and_delay: 30 minutes
        ShadowAlarmManager.ScheduledAlarm alarm = AppHost.scheduledAlarm(context, AlarmReceiver.class);
        // The trigger time is on the elapsed-realtime clock. The difference from now, divided by
        // 60000.0 and rounded, gives minutes: 1,800,000 ms becomes 30.
        assertEquals(30, Math.round((alarm.getTriggerAtMs() - SystemClock.elapsedRealtime()) / 60000.0));
        // Sending the alarm's PendingIntent runs AlarmReceiver as the alarm would. settle lets it
        // post the notification.
        alarm.operation.send();
        AppHost.settle();

        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Market update", shadowOf(shown).getContentTitle().toString());
        assertEquals("Bitcoin passes a new high", shadowOf(shown).getContentText().toString());

        // The tap does not open the url or the screen directly. It targets the receiver activity,
        // which decides what to open.
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(ReceiverForNotificationInteractionActivity.class.getName(), tap.getComponent().getClassName());
        ActivityController<ReceiverForNotificationInteractionActivity> receiver =
                Robolectric.buildActivity(ReceiverForNotificationInteractionActivity.class, tap).setup();
        // Creating the receiver starts the url first, as a VIEW intent for the browser.
        Intent browser = AppHost.nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.app.example/news/1", browser.getDataString());

        // back from the page: the screen the push names, then the receiver closes
        receiver.pause().resume();
        // On resume the receiver starts the settings screen and finishes. The stored pending
        // notification is also cleared, so NotificationDAO.retrieve() gives null.
        assertEquals(PreferenceActivity.class.getName(), AppHost.nextStartedActivity().getComponent().getClassName());
        assertTrue(receiver.get().isFinishing());
        assertNull(NotificationDAO.retrieve());
    }

    @Test
    public void pushWithoutUrlOpensTheScreenItNames() throws Exception {
        Map<String, String> data = AppFlow.targetedPush();
        data.put("open_url_in", "chrome_tabs");
        data.put("screen_to_show_after", "giveaway");
        data.put("should_delay", "false");

        AppFlow.receivePush(data);

        // With should_delay false the notification is posted during receivePush. With no url, its
        // tap opens the named screen directly instead of the receiver.
        PendingIntent tap = shadowOf(notifications).getAllNotifications().get(0).contentIntent;
        assertEquals(GiveawayActivity.class.getName(), shadowOf(tap).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void pushOutsideItsTargetIsNotShown() throws Exception {
        // Each of the three pushes breaks one target rule: version codes 100 to 200, country jp,
        // or an unknown screen name. The test expects the app to fall outside the first two, so
        // none may post.
        Map<String, String> otherVersions = AppFlow.targetedPush();
        otherVersions.put("url", "https://www.app.example/");
        otherVersions.put("should_delay", "false");
        otherVersions.put("target_app_version_code_from", "100");
        otherVersions.put("target_app_version_code_to", "200");
        AppFlow.receivePush(otherVersions);

        Map<String, String> otherCountry = AppFlow.targetedPush();
        otherCountry.put("url", "https://www.app.example/");
        otherCountry.put("should_delay", "false");
        otherCountry.put("countries_to_target", "jp");
        AppFlow.receivePush(otherCountry);

        Map<String, String> noScreen = AppFlow.targetedPush();
        noScreen.put("open_url_in", "chrome_tabs");
        noScreen.put("screen_to_show_after", "no_such_screen");
        noScreen.put("should_delay", "false");
        AppFlow.receivePush(noScreen);

        assertEquals(0, shadowOf(notifications).size());
    }
}
