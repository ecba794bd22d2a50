// Stand-in for the nordenor ad SDK's log helper (com.nordenor.android.sdk.util.AdClientLog).
package com.nordenor.android.sdk.util;

import android.util.Log;

public final class AdClientLog {

    private AdClientLog() {
    }

    public static void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void e(String tag, String message, Throwable throwable) {
        Log.e(tag, String.valueOf(message), throwable);
    }
}
