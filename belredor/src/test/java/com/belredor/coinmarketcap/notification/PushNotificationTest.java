/*
 * Robolectric tests of how a received push message becomes a notification and what tapping it
 * opens. Each test starts from the map AppFlow.targetedPush returns, adds url, action, delay or
 * targeting keys, and passes it to AppFlow.receivePush. A delayed push is only scheduled as an
 * alarm and shown when the alarm fires; a tap on a push with a URL goes to a receiver activity
 * that opens the URL, then opens the action's screen and finishes when the user comes back. Pushes
 * outside their country or version target, and cache-clearing pushes, show nothing.
 */
package com.belredor.coinmarketcap.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.belredor.coinmarketcap.AppFlow;
import com.belredor.coinmarketcap.giveaway.GiveawayActivity;
import com.belredor.coinmarketcap.settings.PreferenceActivity;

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
     * Application context and its notification manager, set again in startProcess before each
     * test.
     */
    private Context context;
    private NotificationManager notifications;

    @BeforeClass
    public static void startServer() {
        AppHost.startServer();
        AppHost.endProcess();
    }

    @Before
    public void startProcess() {
        // Pushes are received here without launching any screen, so the process is started by hand
        // before each test.
        AppFlow.startProcess();
        context = RuntimeEnvironment.getApplication();
        notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @After
    public void endProcess() {
        AppHost.endProcess();
    }

    @Test
    public void delayedUrlPushIsShownByTheAlarmAndItsTapOpensTheUrlThenTheScreen() throws Exception {
        Map<String, String> data = AppFlow.targetedPush();
        data.put("url", "https://www.app.example/news/1");
        data.put("action", "settings");
        data.put("should_delay", "true");

        AppFlow.receivePush(data);
        // With should_delay set to true nothing is shown on receipt.
        assertEquals(0, shadowOf(notifications).size());

        // remote config notif_target_delay_minutes: 10
        ShadowAlarmManager.ScheduledAlarm alarm = AppHost.scheduledAlarm(context, AlarmReceiver.class);
        // The delay is the trigger time minus the current elapsed time, rounded to whole minutes:
        // a 600000 ms gap gives 10.
        assertEquals(10, Math.round((alarm.getTriggerAtMs() - SystemClock.elapsedRealtime()) / 60000.0));
        // Firing the alarm's PendingIntent by hand delivers it to AlarmReceiver, which posts the
        // notification once settle runs the queued work.
        alarm.operation.send();
        AppHost.settle();

        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        // Title and big text come from the map targetedPush returns, since this test sets neither.
        assertEquals("Market update", shadowOf(shown).getContentTitle().toString());
        assertEquals("Bitcoin passes a new high", shadowOf(shown).getBigText().toString());
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(NotificationReceiverForChromeTabsActivity.class.getName(), tap.getComponent().getClassName());

        // setup takes the receiver through create, start and resume; the first activity it starts
        // is the ACTION_VIEW for the URL.
        ActivityController<NotificationReceiverForChromeTabsActivity> receiver =
                Robolectric.buildActivity(NotificationReceiverForChromeTabsActivity.class, tap).setup();
        Intent page = AppHost.nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://www.app.example/news/1", page.getDataString());
        // Pausing and resuming plays the user coming back from the page; only then is the action's
        // screen started, the receiver finished and the stored notification cleared.
        receiver.pause().resume();
        assertEquals(PreferenceActivity.class.getName(), AppHost.nextStartedActivity().getComponent().getClassName());
        assertTrue(receiver.get().isFinishing());
        assertNull(NotificationDAO.retrieve());
    }

    @Test
    public void pushWithoutUrlOpensTheScreenOfItsAction() throws Exception {
        Map<String, String> data = AppFlow.targetedPush();
        data.put("action", "giveaway");
        data.put("should_delay", "false");

        AppFlow.receivePush(data);

        // Without a url the content intent targets the action's own activity, with no receiver in
        // between.
        Intent tap = shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals(GiveawayActivity.class.getName(), tap.getComponent().getClassName());
    }

    @Test
    public void pushOutsideItsTargetOrClearingTheConfigCacheIsNotShown() throws Exception {
        // Three pushes follow, each of which the app must drop: one targets by country, one limits
        // the version code to the range 200 to 300, and one carries the cache-clearing action.
        Map<String, String> otherCountries = AppFlow.targetedPush();
        otherCountries.put("url", "https://www.app.example/");
        otherCountries.put("should_delay", "false");
        otherCountries.put("should_target_country", "true");
        AppFlow.receivePush(otherCountries);

        Map<String, String> otherVersions = AppFlow.targetedPush();
        otherVersions.put("url", "https://www.app.example/");
        otherVersions.put("should_delay", "false");
        otherVersions.put("target_app_version_code_from", "200");
        otherVersions.put("target_app_version_code_to", "300");
        AppFlow.receivePush(otherVersions);

        Map<String, String> clearCache = AppFlow.targetedPush();
        clearCache.put("action", "clear_firebase_cache");
        clearCache.put("should_delay", "false");
        AppFlow.receivePush(clearCache);

        // A single count of zero after all three shows none of them posted a notification.
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void backFromThePageOfACacheClearingPushOpensNothing() {
        // The intent is built by hand with the extras a tapped URL push carries, so no push is
        // received in this test.
        Intent tap = new Intent(context, NotificationReceiverForChromeTabsActivity.class)
                .putExtra("url", "https://www.app.example/")
                .putExtra("action", "clear_firebase_cache");
        ActivityController<NotificationReceiverForChromeTabsActivity> receiver =
                Robolectric.buildActivity(NotificationReceiverForChromeTabsActivity.class, tap).setup();
        // The URL page started on setup is taken off the queue, so the next check sees only what
        // the resume starts.
        AppHost.nextStartedActivity();

        receiver.pause().resume();

        // The cache-clearing action has no screen, so coming back opens nothing, yet the receiver
        // still finishes.
        assertNull(AppHost.nextStartedActivity());
        assertTrue(receiver.get().isFinishing());
    }
}
