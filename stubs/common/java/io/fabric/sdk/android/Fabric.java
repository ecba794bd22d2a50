// Stand-in for Fabric (io.fabric.sdk.android.Fabric): starts nothing remote; it records the kits
// it is given and the application context of the app that gave them.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Fabric {

    private static final String TAG = "Fabric";
    private static volatile Context applicationContext;

    private final List<Kit> kits;

    private Fabric(List<Kit> kits) {
        this.kits = kits;
    }

    public static Fabric with(Context context, Kit... kits) {
        applicationContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
        List<Kit> started = new ArrayList<>(Arrays.asList(kits));
        for (Kit kit : started) {
            Log.d(TAG, "started " + kit.getClass().getSimpleName());
        }
        return new Fabric(started);
    }

    /**
     * The application context of the latest with() call, null before the first one. The Remote
     * Config stand-in reads its defaults through it when no default FirebaseApp exists.
     */
    public static Context getApplicationContext() {
        return applicationContext;
    }
}
