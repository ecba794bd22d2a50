// Stand-in for the nordenor ad SDK's ad view (com.nordenor.android.sdk.view.AbstractAdClientView):
// it keeps its configuration and listeners, but no ad server is reachable here, so every load
// ends in onFailedToReceiveAd on the main thread and no ad is ever loaded or shown.
package com.nordenor.android.sdk.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.nordenor.android.sdk.listeners.ClientAdListener;
import com.nordenor.android.sdk.type.ParamsType;
import com.nordenor.android.sdk.util.AdClientLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class AbstractAdClientView extends FrameLayout {

    private static final String TAG = "AdClientSDK";

    private final Map<ParamsType, Object> configuration = new HashMap<>();
    private final List<ClientAdListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable failedToReceive = () -> {
        for (ClientAdListener listener : listeners) {
            listener.onFailedToReceiveAd(this);
        }
    };
    private boolean paused;

    protected AbstractAdClientView(Context context) {
        super(context);
    }

    /**
     * The user agent sent with the SDK's requests: the system's HTTP agent.
     */
    public static String getUserAgent() {
        return System.getProperty("http.agent");
    }

    public void setConfiguration(HashMap<ParamsType, Object> params) {
        configuration.clear();
        configuration.putAll(params);
    }

    public void addClientAdListener(ClientAdListener listener) {
        listeners.add(listener);
    }

    public boolean isAdLoaded() {
        return false;
    }

    public boolean isPaused() {
        return paused;
    }

    public void pause() {
        paused = true;
    }

    public void destroy() {
        handler.removeCallbacks(failedToReceive);
        listeners.clear();
    }

    protected void requestAd() {
        handler.removeCallbacks(failedToReceive);
        AdClientLog.d(TAG, "No ad for placement " + configuration.get(ParamsType.AD_PLACEMENT_KEY)
                + ": " + configuration.get(ParamsType.AD_SERVER_URL) + " is not reachable");
        handler.post(failedToReceive);
    }

    protected void cancelRequest() {
        handler.removeCallbacks(failedToReceive);
    }

    protected void resumeView() {
        paused = false;
    }

    protected void showAd() {
        AdClientLog.d(TAG, "No ad loaded to show");
    }
}
