package stubs.host;

import android.os.Looper;

import com.squareup.picasso.Picasso;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.lang.reflect.Field;

/**
 * Each Robolectric test starts the app's process anew (a new Application), but the test JVM keeps
 * the static state of the libraries the app uses. Before each Application is created this clears
 * what a new process does not have: Picasso's default instance (the Application sets it, and
 * Picasso lets it be set only once) and EventBus's default bus with the subscribers and sticky
 * events of the earlier test. Registered in a module's test resources under
 * META-INF/services/org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin.
 */
public class NewProcess implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        // Without a main looper yet, no app has run in this JVM and there is nothing to clear
        // (Picasso's class cannot even be set up before it).
        if (Looper.getMainLooper() == null) {
            return;
        }
        clear(Picasso.class, "singleton");
        clear(EventBus.class, "defaultInstance");
    }

    private static void clear(Class<?> type, String staticField) {
        try {
            Field field = type.getDeclaredField(staticField);
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
