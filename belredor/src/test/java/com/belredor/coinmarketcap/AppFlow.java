package com.belredor.coinmarketcap;

import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.belredor.coinmarketcap.general.ui.SplashActivity;
import com.belredor.coinmarketcap.homescreen.HomeActivity;
import com.belredor.coinmarketcap.notification.FirebaseNotificationService;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.RemoteMessage;
import com.google.firebase.provider.FirebaseInitProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import stubs.host.AppHost;

/**
 * B's start as a user walks it: the process start, the launcher and the home screen it opens.
 */
public final class AppFlow {

    private AppFlow() {
    }

    /**
     * What Android does when it starts B's process: it creates the content providers the manifest
     * declares (Firebase's init provider sets up the default FirebaseApp).
     */
    public static void startProcess() {
        if (FirebaseApp.getApps(RuntimeEnvironment.getApplication()).isEmpty()) {
            AppHost.startProvider(FirebaseInitProvider.class, "com.belredor.coinmarketcap.firebaseinitprovider");
        }
    }

    /** Builds and shows the activity the intent names, in a started process. */
    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        startProcess();
        return AppHost.launch(type, intent);
    }

    /** Launcher to home: the splash screen opens the home screen. */
    public static HomeActivity launchToHome() {
        startProcess();
        Robolectric.buildActivity(SplashActivity.class).setup();
        AppHost.settle();
        Intent next = AppHost.nextStartedActivity();
        if (next == null || !next.getComponent().getClassName().equals(HomeActivity.class.getName())) {
            fail("the launcher did not open the home screen");
        }
        return AppHost.launch(HomeActivity.class, next);
    }

    /** The view of the page at position of the activity's pager, after the user selected its tab. */
    public static View page(Activity activity, int position) {
        ViewPager pager = activity.findViewById(R.id.view_pager);
        pager.setCurrentItem(position);
        AppHost.settle();
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, position);
        pager.getAdapter().finishUpdate(pager);
        return page.getView();
    }

    /** Picks the drawer item with the given id and returns the intent the app started for it. */
    public static Intent openFromDrawer(Activity activity, int itemId) {
        NavigationView drawer = AppHost.find(activity.getWindow().getDecorView(), NavigationView.class);
        drawer.getMenu().performIdentifierAction(itemId, 0);
        AppHost.settle();
        return AppHost.nextStartedActivity();
    }

    /** A push for every user of this version: no country or language targeting. */
    public static Map<String, String> targetedPush() {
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

    /** FCM hands the push to the app's messaging service. */
    public static void receivePush(Map<String, String> data) {
        FirebaseNotificationService service = Robolectric.setupService(FirebaseNotificationService.class);
        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com").setData(data).build());
        AppHost.settle();
    }
}
