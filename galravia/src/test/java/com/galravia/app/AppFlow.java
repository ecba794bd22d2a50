package com.galravia.app;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.galravia.app.ui.SplashActivity;
import com.galravia.app.ui.main_features.homescreen.HomeActivity;
import com.galravia.lib.core_components.gdpr.GDPRActivity;
import com.galravia.lib.core_components.notifications.FirebaseNotificationService;
import com.galravia.lib.features.nav_drawer.custom_drawer_menu.main_menu.AppScreenSectionType;
import com.galravia.lib.features.nav_drawer.custom_drawer_menu.main_menu.MainMenuLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.RemoteMessage;
import com.google.firebase.provider.FirebaseInitProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import stubs.host.AppHost;

/**
 * G's start as a user walks it: the process start, the launcher, the consent form when the app
 * asks for it, and the home screen.
 */
public final class AppFlow {

    private AppFlow() {
    }

    /**
     * What Android does when it starts G's process: it creates the content providers the manifest
     * declares (Firebase's init provider sets up the default FirebaseApp).
     */
    public static void startProcess() {
        if (FirebaseApp.getApps(RuntimeEnvironment.getApplication()).stream()
                .noneMatch(app -> FirebaseApp.DEFAULT_APP_NAME.equals(app.getName()))) {
            AppHost.startProvider(FirebaseInitProvider.class, "com.galravia.app.firebaseinitprovider");
        }
    }

    /** Builds and shows the activity the intent names, in a started process. */
    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        startProcess();
        return AppHost.launch(type, intent);
    }

    /**
     * Launcher to home: the splash screen, the consent form when the app asks for it (the user
     * picks the first option it offers), then the home screen the splash screen opens.
     */
    public static HomeActivity launchToHome() {
        startProcess();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        AppHost.settle();
        for (int step = 0; step < 5; step++) {
            Intent next = AppHost.nextStartedActivity();
            if (next == null) {
                // the splash screen decides again when it comes back to the front
                splash.pause().resume();
                AppHost.settle();
                continue;
            }
            String name = next.getComponent().getClassName();
            if (name.equals(HomeActivity.class.getName())) {
                return AppHost.launch(HomeActivity.class, next);
            }
            if (name.equals(GDPRActivity.class.getName())) {
                ActivityController<GDPRActivity> gdpr = Robolectric.buildActivity(GDPRActivity.class, next).setup();
                AppHost.settle();
                answerConsentForm();
                gdpr.pause().stop().destroy();
            }
        }
        fail("the launcher did not reach the home screen");
        return null;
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

    /**
     * Taps the drawer item with the given label on the activity's drawer menu and returns the
     * intent the app started for it.
     */
    public static Intent openFromDrawer(Activity activity, String label) {
        MainMenuLayout menu = AppHost.find(activity.getWindow().getDecorView(), MainMenuLayout.class);
        for (TextView text : AppHost.findAll(menu, TextView.class)) {
            if (label.contentEquals(text.getText())) {
                ((View) text.getParent()).performClick();
                AppHost.settle();
                return AppHost.nextStartedActivity();
            }
        }
        fail("no drawer item " + label);
        return null;
    }

    /**
     * The signed-in user's way to a weapon: the home screen's weapons tab, then the weapon with
     * the given name. Returns the intent the app started for it.
     */
    public static Intent openWeapon(String name) {
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("weapons-user-id-token", null));
        HomeActivity home = launchToHome();
        View weapons = page(home, 2);
        // the weapons come from the remote config, read on a background thread
        for (int wait = 0; wait < 20; wait++) {
            for (TextView text : AppHost.findAll(weapons, TextView.class)) {
                if (text.getId() == R.id.weapon_name && name.contentEquals(text.getText())) {
                    // the weapon's card is the row of the weapons list
                    View row = text;
                    while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
                        row = (View) row.getParent();
                    }
                    row.performClick();
                    AppHost.settle();
                    return AppHost.nextStartedActivity();
                }
            }
            AppHost.settle();
        }
        fail("no weapon " + name);
        return null;
    }

    private static void answerConsentForm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (!(dialog instanceof AlertDialog) || !dialog.isShowing()) {
            fail("the consent form was not shown");
        }
        shadowOf((AlertDialog) dialog).clickOnItem(0);
        AppHost.settle();
    }

    /** Opens the side drawer and taps the item of the section, as a user does. */
    public static void tapDrawerItem(Activity activity, AppScreenSectionType section) {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START);
        AppHost.settle();
        String label = activity.getString(section.getLabelResId());
        for (TextView text : AppHost.findAll(drawer, TextView.class)) {
            if (text.getId() == R.id.label && label.contentEquals(text.getText())) {
                View item = text;
                while (!item.hasOnClickListeners()) {
                    item = (View) item.getParent();
                }
                item.performClick();
                AppHost.settle();
                return;
            }
        }
        fail("the drawer shows no item " + label);
    }

    /** A push for every user of this version, with a title and a message. */
    public static Map<String, String> targetedPush() {
        Map<String, String> data = new HashMap<>();
        data.put("title", "Market update");
        data.put("message", "Bitcoin passes a new high");
        data.put("countries_to_target", "all");
        data.put("target_app_version_code_from", "1");
        data.put("target_app_version_code_to", "1000");
        data.put("target_group_percentage_from", "0");
        data.put("target_group_percentage_to", "100");
        return data;
    }

    /** FCM hands the push to the app's messaging service. */
    public static void receivePush(Map<String, String> data) {
        FirebaseNotificationService service = Robolectric.setupService(FirebaseNotificationService.class);
        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com").setData(data).build());
        AppHost.settle();
    }
}
