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
import com.galravia.lib.features.nav_drawer.custom_drawer_menu.main_menu.AppScreenSectionType;
import com.galravia.lib.features.nav_drawer.custom_drawer_menu.main_menu.MainMenuLayout;
import com.google.firebase.FirebaseApp;
import com.google.firebase.provider.FirebaseInitProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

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
}
