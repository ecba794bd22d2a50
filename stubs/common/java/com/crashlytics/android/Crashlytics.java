// Stand-in for Crashlytics (com.crashlytics.android.Crashlytics): what it is given goes to the log.
package com.crashlytics.android;

import android.util.Log;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {

    private static final String TAG = "Crashlytics";

    public static void log(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    /**
     * A priority outside Log.VERBOSE..Log.ASSERT is logged as Log.INFO.
     */
    public static void log(int priority, String tag, String message) {
        int level = priority >= Log.VERBOSE && priority <= Log.ASSERT ? priority : Log.INFO;
        Log.println(level, tag == null ? TAG : tag, String.valueOf(message));
    }

    public static void logException(Throwable throwable) {
        Log.e(TAG, "logException", throwable);
    }
}
