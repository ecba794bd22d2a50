// Stand-in for firebase-crash (com.google.firebase.crash.FirebaseCrash): reports go to the log.
package com.google.firebase.crash;

import android.util.Log;

public class FirebaseCrash {

    private static final String TAG = "FirebaseCrash";

    private FirebaseCrash() {
    }

    public static void report(Throwable throwable) {
        Log.e(TAG, "report", throwable);
    }
}
