package com.brisavo.android.consent.log;

import android.util.Log;

/**
 * Log output of the consent SDK.
 */
public class ConsentLog {

    public static void error(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
