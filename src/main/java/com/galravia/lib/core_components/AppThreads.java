package com.galravia.lib.core_components;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public class AppThreads {

    private Handler handlerBackgroundThread;
    private Handler handlerMainThread;

    /**
     * Each instance starts its own background HandlerThread, and nothing here quits it; tasks
     * posted to it run one at a time in order.
     */
    public AppThreads() {
        HandlerThread handlerThread = new HandlerThread("HandlerThread");
        handlerThread.start();
        handlerBackgroundThread = new Handler(handlerThread.getLooper());

        handlerMainThread = new Handler(Looper.getMainLooper());
    }

    public void postToMainThread(Runnable runnable) {
        handlerMainThread.post(runnable);
    }

    public void postToBackgroundThread(Runnable runnable) {
        handlerBackgroundThread.post(runnable);
    }

    /**
     * Drops pending background work only; a runnable already running finishes, and results it
     * posted to the main thread are still delivered.
     */
    public void disposeHandlersRunnables() {
        // a null token removes all pending callbacks and messages
        handlerBackgroundThread.removeCallbacksAndMessages(null);
    }
}
