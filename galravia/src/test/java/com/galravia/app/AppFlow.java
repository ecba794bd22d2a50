package com.galravia.app;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galravia.app.ui.SplashActivity;
import com.galravia.app.ui.main_features.homescreen.HomeActivity;
import com.galravia.lib.core_components.gdpr.GDPRActivity;
import com.google.firebase.FirebaseApp;
import com.google.firebase.provider.FirebaseInitProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stubs.server.StubServer;

/**
 * Does the host's part of a user's walk through the app: starts the backend stand-in, launches
 * activities from the intents the app itself sends, lets the main looper and the network threads
 * run, and finds views on screen.
 */
public final class AppFlow {

    private static StubServer server;

    private AppFlow() {
    }

    /**
     * Starts the stand-in once per test JVM and points the app's clients at it. Must run before
     * the Application is created, since the services read api.server when they are built.
     */
    public static synchronized void startServer() {
        if (server == null) {
            server = StubServer.start();
            System.setProperty("api.server", server.url());
        }
    }

    public static StubServer server() {
        return server;
    }

    /** Runs the main looper until the app's background work (network, database) has posted back. */
    public static void settle() {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity the app started, or null. */
    public static Intent nextStartedActivity() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * What Android does when it starts the app's process: it creates the content providers the
     * manifest declares (Firebase's init provider sets up the default FirebaseApp).
     */
    public static void startProcess() {
        if (FirebaseApp.getApps(RuntimeEnvironment.getApplication()).stream()
                .noneMatch(app -> FirebaseApp.DEFAULT_APP_NAME.equals(app.getName()))) {
            Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.galravia.app.firebaseinitprovider");
        }
    }

    /** Builds and shows the activity the intent names, as the system would. */
    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        startProcess();
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        settle();
        return controller.get();
    }

    /**
     * Launcher to home: the splash screen, the consent form when the app asks for it (the user
     * picks the first option it offers), then the home screen the splash screen opens.
     */
    public static HomeActivity launchToHome() {
        startProcess();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        settle();
        for (int step = 0; step < 5; step++) {
            Intent next = nextStartedActivity();
            if (next == null) {
                // the splash screen decides again when it comes back to the front
                splash.pause().resume();
                settle();
                continue;
            }
            String name = next.getComponent().getClassName();
            if (name.equals(HomeActivity.class.getName())) {
                return launch(HomeActivity.class, next);
            }
            if (name.equals(GDPRActivity.class.getName())) {
                ActivityController<GDPRActivity> gdpr = Robolectric.buildActivity(GDPRActivity.class, next).setup();
                settle();
                answerConsentForm();
                gdpr.pause().stop().destroy();
            }
        }
        fail("the launcher did not reach the home screen");
        return null;
    }

    private static void answerConsentForm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (!(dialog instanceof AlertDialog) || !dialog.isShowing()) {
            fail("the consent form was not shown");
        }
        shadowOf((AlertDialog) dialog).clickOnItem(0);
        settle();
    }

    /** The first view of the given class under root, depth first. */
    public static <V extends View> V find(View root, Class<V> type) {
        List<V> all = findAll(root, type);
        return all.isEmpty() ? null : all.get(0);
    }

    public static <V extends View> List<V> findAll(View root, Class<V> type) {
        List<V> found = new ArrayList<>();
        collect(root, type, found);
        return found;
    }

    private static <V extends View> void collect(View view, Class<V> type, List<V> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), type, found);
            }
        }
    }

    /** Every text shown under root, in order, for printing and for finding what a screen shows. */
    public static List<String> shownTexts(View root) {
        List<String> texts = new ArrayList<>();
        for (TextView textView : findAll(root, TextView.class)) {
            if (textView.isShown() && textView.getText().length() > 0) {
                texts.add(textView.getText().toString());
            }
        }
        return texts;
    }
}
