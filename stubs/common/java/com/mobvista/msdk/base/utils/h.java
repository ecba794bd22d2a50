// Stand-in for the Mobvista SDK's log helper (com.mobvista.msdk.base.utils.h): writes to the log.
package com.mobvista.msdk.base.utils;

import android.util.Log;

public final class h {

    private h() {
    }

    public static void a(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void c(String tag, String message, Throwable throwable) {
        Log.e(tag, String.valueOf(message), throwable);
    }

    public static void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }
}
