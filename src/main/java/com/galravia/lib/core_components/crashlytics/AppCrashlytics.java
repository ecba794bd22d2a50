package com.galravia.lib.core_components.crashlytics;

import android.content.Context;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

/**
 * Crashlytics wrapper: the one place that starts it and writes to its log.
 */
public class AppCrashlytics {

    public static void init(Context context) {
        Fabric.with(context, new Crashlytics());
    }

    public static void log(String message) {
        Crashlytics.log(message);
    }

    /**
     * Writes the line as "priority/tag: message", the form logcat uses.
     */
    public static void log(int priority, String tag, String message) {
        Crashlytics.log(priority + "/" + tag + ": " + message);
    }

    public static void logException(Exception exception) {
        Crashlytics.logException(exception);
    }
}
