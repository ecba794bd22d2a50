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
import com.google.firebase.messaging.RemoteMessage;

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

import java.util.HashMap;
import java.util.Map;

import stubs.host.AppHost;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    private Context context;
    private NotificationManager notifications;

    @BeforeClass
    public static void startServer() {
        AppHost.startServer();
        AppHost.endProcess();
    }

    @Before
    public void startProcess() {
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
        Map<String, String> data = targetedPush();
        data.put("url", "https://www.app.example/news/1");
        data.put("action", "settings");
        data.put("should_delay", "true");

        receive(data);
        assertEquals(0, shadowOf(notifications).size());

        // remote config notif_target_delay_minutes: 10
        ShadowAlarmManager.ScheduledAlarm alarm = AppHost.scheduledAlarm(context, AlarmReceiver.class);
        assertEquals(10, Math.round((alarm.getTriggerAtMs() - SystemClock.elapsedRealtime()) / 60000.0));
        alarm.operation.send();
        AppHost.settle();

        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Market update", shadowOf(shown).getContentTitle().toString());
        assertEquals("Bitcoin passes a new high", shadowOf(shown).getBigText().toString());
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(NotificationReceiverForChromeTabsActivity.class.getName(), tap.getComponent().getClassName());

        ActivityController<NotificationReceiverForChromeTabsActivity> receiver =
                Robolectric.buildActivity(NotificationReceiverForChromeTabsActivity.class, tap).setup();
        Intent page = AppHost.nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://www.app.example/news/1", page.getDataString());
        receiver.pause().resume();
        assertEquals(PreferenceActivity.class.getName(), AppHost.nextStartedActivity().getComponent().getClassName());
        assertTrue(receiver.get().isFinishing());
        assertNull(NotificationDAO.retrieve());
    }

    @Test
    public void pushWithoutUrlOpensTheScreenOfItsAction() throws Exception {
        Map<String, String> data = targetedPush();
        data.put("action", "giveaway");
        data.put("should_delay", "false");

        receive(data);

        Intent tap = shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals(GiveawayActivity.class.getName(), tap.getComponent().getClassName());
    }

    @Test
    public void pushOutsideItsTargetOrClearingTheConfigCacheIsNotShown() throws Exception {
        Map<String, String> otherCountries = targetedPush();
        otherCountries.put("url", "https://www.app.example/");
        otherCountries.put("should_delay", "false");
        otherCountries.put("should_target_country", "true");
        receive(otherCountries);

        Map<String, String> otherVersions = targetedPush();
        otherVersions.put("url", "https://www.app.example/");
        otherVersions.put("should_delay", "false");
        otherVersions.put("target_app_version_code_from", "200");
        otherVersions.put("target_app_version_code_to", "300");
        receive(otherVersions);

        Map<String, String> clearCache = targetedPush();
        clearCache.put("action", "clear_firebase_cache");
        clearCache.put("should_delay", "false");
        receive(clearCache);

        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void backFromThePageOfACacheClearingPushOpensNothing() {
        Intent tap = new Intent(context, NotificationReceiverForChromeTabsActivity.class)
                .putExtra("url", "https://www.app.example/")
                .putExtra("action", "clear_firebase_cache");
        ActivityController<NotificationReceiverForChromeTabsActivity> receiver =
                Robolectric.buildActivity(NotificationReceiverForChromeTabsActivity.class, tap).setup();
        AppHost.nextStartedActivity();

        receiver.pause().resume();

        assertNull(AppHost.nextStartedActivity());
        assertTrue(receiver.get().isFinishing());
    }

    /** A push for every user of this version: no country or language targeting. */
    private static Map<String, String> targetedPush() {
        Map<String, String> data = new HashMap<>();
        data.put("title", "Market update");
        data.put("message", "Bitcoin passes a new high");
        data.put("should_target_country", "false");
        data.put("should_target_device_language", "false");
        data.put("target_app_version_code_from", "100");
        data.put("target_app_version_code_to", "140");
        data.put("target_group_percentage_from", "0");
        data.put("target_group_percentage_to", "1");
        return data;
    }

    private static void receive(Map<String, String> data) {
        FirebaseNotificationService service = Robolectric.setupService(FirebaseNotificationService.class);
        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com").setData(data).build());
        AppHost.settle();
    }
}
