package stubs.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowView;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.squareup.picasso.Picasso;
import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.EventBus;

import stubs.server.StubServer;

/**
 * Stands in for the Android host's part in the tests and start examples of both versions: starts
 * the backend stand-in and points the app at it, creates the manifest's content providers as a
 * process start does, launches activities from the intents the app itself sends, lets the main
 * looper and the app's background threads run, and finds views on screen.
 */
public final class AppHost {

    private static StubServer server;
    private static final Map<Activity, ActivityController<?>> launched = new IdentityHashMap<>();
    private static HttpServer gate;
    private static volatile boolean networkUp = true;
    private static final Set<SharedPreferences> preferencesEverOpened =
            Collections.newSetFromMap(new IdentityHashMap<>());

    private AppHost() {
    }

    /**
     * Starts the stand-in once per test JVM and sets api.server. Must run before the Application
     * is created (a @BeforeClass), since the app's clients read api.server when they are built.
     */
    public static synchronized StubServer startServer() {
        if (server == null) {
            server = StubServer.start();
        }
        System.setProperty("api.server", server.url());
        return server;
    }

    public static StubServer server() {
        return server;
    }

    /**
     * As startServer, with the phone's network between the app and the stand-in: api.server points
     * at a gate that sends each request on to the stand-in (a redirect) while the network is up and
     * answers 503 while it is down. The network starts up; startServer takes the gate away again.
     */
    public static synchronized void startServerBehindGate() {
        startServer();
        networkUp = true;
        if (gate == null) {
            try {
                gate = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            gate.createContext("/", exchange -> {
                if (networkUp) {
                    exchange.getResponseHeaders().set("Location", server.url() + exchange.getRequestURI());
                    exchange.sendResponseHeaders(307, -1);
                } else {
                    exchange.sendResponseHeaders(503, -1);
                }
                exchange.close();
            });
            gate.start();
        }
        System.setProperty("api.server", "http://127.0.0.1:" + gate.getAddress().getPort());
    }

    /** Takes the network of startServerBehindGate down (false) or up again (true). */
    public static void setNetworkUp(boolean up) {
        networkUp = up;
    }

    /** Creates a content provider the manifest declares, as Android does when the process starts. */
    public static void startProvider(Class<? extends ContentProvider> provider, String authority) {
        Robolectric.setupContentProvider(provider, authority);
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

    /** Builds and shows the activity the intent names, as the system would. */
    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        launched.put(controller.get(), controller);
        settle();
        return controller.get();
    }

    /** The user leaves an activity that launch showed: it is paused, stopped and destroyed. */
    public static void leave(Activity activity) {
        launched.remove(activity).pause().stop().destroy();
        settle();
    }

    /**
     * A finger pulling the view down from its top edge by most of its height, then the frames the
     * display draws for a second while the view's animations run to their end.
     */
    public static void pullDown(View view) {
        ShadowView.setUseRealViewAnimations(true);
        float x = view.getWidth() / 2f;
        long start = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int step = 1; step <= 10; step++) {
            view.dispatchTouchEvent(MotionEvent.obtain(start, start + step * 16, MotionEvent.ACTION_MOVE, x, 10 + step * 80, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(start, start + 200, MotionEvent.ACTION_UP, x, 810, 0));
        View window = view.getRootView();
        Bitmap frame = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        Object attachInfo = ReflectionHelpers.getField(window, "mAttachInfo");
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            ReflectionHelpers.setField(attachInfo, "mDrawingTime", SystemClock.uptimeMillis());
            window.draw(new Canvas(frame));
        }
        ShadowView.setUseRealViewAnimations(false);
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

    /**
     * The start examples' report: prints every text the activity's window shows and saves a
     * picture of the window (drawn by Robolectric's native graphics) to the given PNG file.
     */
    public static void printAndSave(Activity activity, String title, String pngFile) throws IOException {
        View window = activity.getWindow().getDecorView();
        System.out.println(title + ", from " + System.getProperty("api.server") + ":");
        for (String text : shownTexts(window)) {
            System.out.println("  " + text);
        }
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream(pngFile)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + pngFile);
    }

    /**
     * The host's part at the end of the app's process, for a test class whose tests each start
     * the app again in the same sandbox (call it in @BeforeClass and @After): a new process holds
     * no image loader yet, which each version's Application sets once, and no event bus, so the
     * activities and sticky events of the test before do not see or answer the next one. Each
     * test starts on a fresh install: the settings the app keeps in objects that outlive its
     * process here (the SharedPreferences its classes hold statically) are cleared.
     */
    public static void endProcess() {
        if (Looper.getMainLooper() == null) {
            return; // no test has run in this sandbox yet, so no app has set one
        }
        try {
            Field singleton = Picasso.class.getDeclaredField("singleton");
            singleton.setAccessible(true);
            singleton.set(null, null);
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
            Map<?, Map<?, SharedPreferences>> opened =
                    ReflectionHelpers.getStaticField(Class.forName("android.app.ContextImpl"), "sSharedPrefsCache");
            if (opened != null) {
                opened.values().forEach(files -> preferencesEverOpened.addAll(files.values()));
            }
            preferencesEverOpened.forEach(preferences -> preferences.edit().clear().commit());
            launched.clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
