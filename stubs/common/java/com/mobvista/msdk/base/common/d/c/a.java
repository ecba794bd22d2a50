// Stand-in for the Mobvista SDK's report client (com.mobvista.msdk.base.common.d.c.a): no report
// server is reachable here, so every report is logged and answered as failed, on the main thread.
package com.mobvista.msdk.base.common.d.c;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.mobvista.msdk.base.common.net.l;

public class a {

    private static final String TAG = "MobvistaReport";

    private final Context context;
    private boolean ready;

    public a(Context context) {
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    /**
     * Prepares the client for a request.
     */
    public void c() {
        ready = true;
    }

    public void b(String endpoint, l request, b callback) {
        Log.d(TAG, "not sent to " + endpoint + ": " + request);
        final String error = ready ? "No report server is reachable" : "The client was not prepared";
        new Handler(context.getMainLooper()).post(() -> callback.b(error));
    }
}
