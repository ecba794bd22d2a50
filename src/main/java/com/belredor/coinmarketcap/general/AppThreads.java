package com.belredor.coinmarketcap.general;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * Each instance starts its own background thread. Runnables run in posting order on each handler.
 */
public class AppThreads {
    private HandlerThread handlerThread = null;
    private Handler handlerBackgroundThread = null;
    private Handler handlerMainThread = null;

    public AppThreads() {
        handlerThread = new HandlerThread("HandlerThread");
        // The thread must be started before getLooper() can return its looper.
        handlerThread.start();
        handlerBackgroundThread = new Handler(handlerThread.getLooper());
        handlerMainThread = new Handler(Looper.getMainLooper());
    }

    /**
     * This drops pending background work but leaves the background thread running, so later posts
     * still execute, and results already posted to the main thread are still delivered.
     */
    public void disposeHandlersRunnables() {
        // A null token removes every pending callback and message
        handlerBackgroundThread.removeCallbacksAndMessages(null);
    }

    public void postToBackgroundThread(Runnable runnable) {
        handlerBackgroundThread.post(runnable);
    }

    public void postToMainThread(Runnable runnable) {
        handlerMainThread.post(runnable);
    }
}
