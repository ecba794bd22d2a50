package stubs.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.content.Context;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAppTask;
import org.robolectric.shadows.ShadowView;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.sun.net.httpserver.HttpServer;

import stubs.server.StubServer;

/**
 * Stands in for the Android host's part in the tests and start examples of both versions: starts
 * the backend stand-in and points the app at it, creates the manifest's content providers as a
 * process start does, launches activities from the intents the app itself sends, lets the main
 * looper and the app's background threads run, and finds views on screen.
 */
public final class AppHost {

    private static StubServer server;
    private static final List<ActivityController<?>> launched = new ArrayList<>();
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

    /**
     * Android starts an app's process, and so its Application, once; Robolectric starts a new
     * Application for each test in one JVM. Call from @After where a class has more than one test:
     * it clears what a process start sets only once (Picasso's singleton, the Realm stand-in's
     * context and open files, the Firebase Database stand-in's databases) and the default EventBus
     * with the subscriptions of the test's activities, as the end of the process would. Each test
     * starts on a fresh install: the settings the app keeps in objects that outlive its process
     * here (the SharedPreferences its classes hold statically) are cleared.
     */
    public static void endProcess() {
        if (Looper.getMainLooper() == null) {
            return; // no app has run in this JVM yet
        }
        clearStatic("com.squareup.picasso.Picasso", "singleton");
        clearStatic("org.greenrobot.eventbus.EventBus", "defaultInstance");
        clearStatic("io.realm.Realm", "applicationContext");
        clearStatic("io.realm.Realm", "openInstances");
        clearStatic("io.realm.RealmFileStore", "stores");
        clearStatic("com.google.firebase.database.FirebaseDatabase", "INSTANCES");
        Map<?, Map<?, SharedPreferences>> opened =
                ReflectionHelpers.getStaticField(ReflectionHelpers.loadClass(AppHost.class.getClassLoader(), "android.app.ContextImpl"), "sSharedPrefsCache");
        if (opened != null) {
            opened.values().forEach(files -> preferencesEverOpened.addAll(files.values()));
        }
        preferencesEverOpened.forEach(preferences -> preferences.edit().clear().commit());
        launched.clear();
    }

    private static void clearStatic(String className, String fieldName) {
        try {
            java.lang.reflect.Field field = Class.forName(className).getDeclaredField(fieldName);
            field.setAccessible(true);
            if (java.util.Map.class.isAssignableFrom(field.getType())) {
                ((java.util.Map<?, ?>) field.get(null)).clear();
            } else {
                field.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot clear " + className + "." + fieldName, e);
        }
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

    /** A phone has a web browser: installs one that opens every http and https link. */
    public static void installBrowser() {
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.BrowserActivity");
        packages.addActivityIfNotPresent(browser);
        IntentFilter links = new IntentFilter(Intent.ACTION_VIEW);
        links.addCategory(Intent.CATEGORY_DEFAULT);
        links.addCategory(Intent.CATEGORY_BROWSABLE);
        links.addDataScheme("http");
        links.addDataScheme("https");
        packages.addIntentFilterForActivity(browser, links);
    }

    /**
     * The topic subscriptions (S!topic) and unsubscriptions (U!topic) that Firebase Messaging has
     * queued for its server, in order.
     */
    public static String queuedTopicOperations() {
        // Firebase queues them on its own thread: read once the queue stops changing
        SharedPreferences store = firebaseInstanceIdStore();
        String queue = null;
        for (int i = 0; i < 10; i++) {
            settle();
            String now = store.getString("topic_operation_queue", "");
            if (!now.isEmpty() && now.equals(queue)) {
                break;
            }
            queue = now;
        }
        return queue;
    }

    /**
     * The preferences Firebase Instance ID keeps its queue in: those of the first application of
     * the JVM, which its store holds statically (a new process here is not a new JVM).
     */
    private static SharedPreferences firebaseInstanceIdStore() {
        try {
            for (java.lang.reflect.Field field : Class.forName("com.google.firebase.iid.FirebaseInstanceId").getDeclaredFields()) {
                field.setAccessible(true);
                Object store = java.lang.reflect.Modifier.isStatic(field.getModifiers()) ? field.get(null) : null;
                for (java.lang.reflect.Field inner : store == null ? new java.lang.reflect.Field[0] : store.getClass().getDeclaredFields()) {
                    if (inner.getType() == SharedPreferences.class) {
                        inner.setAccessible(true);
                        return (SharedPreferences) inner.get(store);
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return RuntimeEnvironment.getApplication().getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE);
    }

    /**
     * The alarm the app set through the context for the given receiver, or null. (Robolectric keeps
     * the alarms of each context's AlarmManager apart; a phone has one alarm service.)
     */
    public static ShadowAlarmManager.ScheduledAlarm scheduledAlarm(Context context, Class<?> receiver) {
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            Intent intent = alarm.operation == null ? null : shadowOf(alarm.operation).getSavedIntent();
            if (intent != null && intent.getComponent() != null
                    && intent.getComponent().getClassName().equals(receiver.getName())) {
                return alarm;
            }
        }
        return null;
    }

    /** Installs an app (the YouTube app) with an activity that handles exactly this intent. */
    public static void installAppFor(Intent intent, String packageName) {
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = packageName;
        app.activityInfo.name = packageName + ".MainActivity";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, app);
    }

    /**
     * Builds and shows the activity the intent names, as the system would: on top of the ones
     * launch showed before, in their task (so only the first is the task's root).
     */
    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        shadowOf(controller.get()).setIsTaskRoot(launched.isEmpty());
        launched.add(controller);
        keepTask();
        settle();
        return controller.get();
    }

    /** The user leaves an activity that launch showed: it is paused, stopped and destroyed. */
    public static void leave(Activity activity) {
        for (ActivityController<?> controller : launched) {
            if (controller.get() == activity) {
                launched.remove(controller);
                keepTask();
                controller.pause().stop().destroy();
                settle();
                return;
            }
        }
        throw new IllegalArgumentException("not launched: " + activity);
    }

    /** The app's task as the system reports it: the activities launch showed, the last on top. */
    private static void keepTask() {
        ActivityManager.RecentTaskInfo info = new ActivityManager.RecentTaskInfo();
        info.numActivities = launched.size();
        if (!launched.isEmpty()) {
            info.topActivity = launched.get(launched.size() - 1).get().getComponentName();
            info.baseActivity = launched.get(0).get().getComponentName();
        }
        ActivityManager.AppTask task = ShadowAppTask.newInstance();
        shadowOf(task).setTaskInfo(info);
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setAppTasks(Collections.singletonList(task));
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
        showFrames(view.getRootView(), Duration.ofSeconds(1));
        ShadowView.setUseRealViewAnimations(false);
        settle();
    }

    /**
     * The frames the display draws of a window for a while, one each 16 ms: what scrolls or slides
     * there (a drawer, a spinner) moves on and comes to its end.
     */
    public static void showFrames(View window, Duration duration) {
        Bitmap frame = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        Object attachInfo = ReflectionHelpers.getField(window, "mAttachInfo");
        for (long shown = 0; shown < duration.toMillis(); shown += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            ReflectionHelpers.setField(attachInfo, "mDrawingTime", SystemClock.uptimeMillis());
            window.draw(new Canvas(frame));
        }
    }

    /** The text of the view with the given id in each row a list shows, top to bottom. */
    public static List<String> rowTexts(ViewGroup list, int textViewId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(textViewId);
            texts.add(text.getText().toString());
        }
        return texts;
    }

    /** Taps the row at position of the list in the dialog shown last (a list or choice dialog). */
    public static void pickInLatestDialog(int position) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = find(dialog.getWindow().getDecorView(), ListView.class);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getItemIdAtPosition(position));
        settle();
    }

    /**
     * Builds and shows the next activity of the given class that the app started, as the system
     * would; activities of other classes started before it are passed over. Null when none was.
     */
    public static <T extends Activity> T launchStarted(Class<T> type) {
        for (Intent next = nextStartedActivity(); next != null; next = nextStartedActivity()) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
                return launch(type, next);
            }
        }
        return null;
    }

    /**
     * Taps what shows the given text under root, as a user does: the text's own view or the
     * nearest view holding it that reacts to a tap. False when no such text is found.
     */
    public static boolean clickText(View root, String text) {
        for (TextView textView : findAll(root, TextView.class)) {
            if (!text.contentEquals(textView.getText())) {
                continue;
            }
            for (View view = textView; view != null; view = view.getParent() instanceof View ? (View) view.getParent() : null) {
                if (view.hasOnClickListeners()) {
                    view.performClick();
                    settle();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Picks an item of a spinner as a user does: taps the spinner and, in the list it opens, the
     * item showing the given text. False when the list has no such item.
     */
    public static boolean pick(android.widget.Spinner spinner, String item) {
        spinner.performClick();
        settle();
        android.widget.ListView list = find(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                android.widget.ListView.class);
        for (int position = 0; position < list.getAdapter().getCount(); position++) {
            if (item.equals(String.valueOf(list.getAdapter().getItem(position)))) {
                list.performItemClick(null, position, position);
                settle();
                return true;
            }
        }
        return false;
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
     * picture of the window, once its frames have run, (drawn by Robolectric's native graphics) to the given PNG file.
     */
    public static void printAndSave(Activity activity, String title, String pngFile) throws IOException {
        View window = activity.getWindow().getDecorView();
        // what still slides in (the first start's drawer) comes to its end before the picture
        showFrames(window, Duration.ofSeconds(1));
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

}
