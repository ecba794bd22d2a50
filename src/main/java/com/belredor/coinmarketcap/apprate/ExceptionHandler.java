/*
 * Records a crash flag in the app's private shared preferences whenever an uncaught exception
 * reaches this handler. It then passes the exception on to the handler given at construction, so
 * normal crash handling still runs.
 */
package com.belredor.coinmarketcap.apprate;

import android.content.Context;
import android.content.SharedPreferences;

public class ExceptionHandler implements Thread.UncaughtExceptionHandler {
    private Thread.UncaughtExceptionHandler defaultExceptionHandler;
    final SharedPreferences sharedPreferences;

    public ExceptionHandler(Thread.UncaughtExceptionHandler pDefaultExceptionHandler, Context context) {
        sharedPreferences = context.getSharedPreferences(PrefsContract.SHARED_PREFS_NAME,
                Context.MODE_PRIVATE);
        // If this is null, uncaughtException throws after the flag is written.
        defaultExceptionHandler = pDefaultExceptionHandler;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // commit() writes synchronously, so the flag is stored before the process goes down.
        sharedPreferences.edit().putBoolean(PrefsContract.PREF_APP_HAS_CRASHED, true).commit(); // Mark app as crashed.

        defaultExceptionHandler.uncaughtException(t, e); // Let default UncaughtExceptionHandler take over.
    }
}
