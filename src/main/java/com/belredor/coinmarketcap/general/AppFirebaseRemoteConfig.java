/*
 * Wraps the FirebaseRemoteConfig singleton. The constructor applies settings and the defaults from
 * R.xml.remote_config_defaults, so the typed getters return those defaults until a fetch is
 * activated. fetch() asks for new values using the cache expiration, activates them on success,
 * and posts a sticky OnFirebaseRemoteConfigCompleteEvent with the outcome on the default EventBus.
 * The string constants name keys that callers pass to the getters.
 */
package com.belredor.coinmarketcap.general;

import android.support.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.belredor.coinmarketcap.R;

import org.greenrobot.eventbus.EventBus;

public class AppFirebaseRemoteConfig {
    public static final String HAS_OLD_APP_VERSION_TITLE_KEY = "has_old_app_version_dialog_title";
    public static final String CURRENT_APP_VERSION_NUMBER_KEY = "current_app_version_number";
    public static final String HAS_OLD_APP_VERSION_MESSAGE_KEY = "has_old_app_version_dialog_message";
    public static final String ALERT_WINDOW_START_IN_SECONDS_KEY = "alert_window_start_in_seconds";
    public static final String ALERT_WINDOW_END_IN_SECONDS_KEY = "alert_window_end_in_seconds";
    /**
     * Posts the completion event; it is set in the constructor, so fetch() can be called any time
     * after construction.
     */
    private final FirebaseOnCompleteListener firebaseOnCompleteListener;

    interface FirebaseOnCompleteListener {
        void onComplete(boolean success);
    }

    public class OnFirebaseRemoteConfigCompleteEvent {
        private boolean isSuccessful;

        public OnFirebaseRemoteConfigCompleteEvent(boolean isSuccessful) {
            this.isSuccessful = isSuccessful;
        }

        public boolean isSuccessful() {
            return isSuccessful;
        }
    }

    /**
     * Cache lifetime in seconds passed to fetch: 30 * 60 = 1800, so a fetch within half an hour of
     * the last one can be answered from the cache. Developer mode sets it to 0.
     */
    private long sCacheExpiration = 30 * 60;
    private final FirebaseRemoteConfig mFirebaseRemoteConfig;

    public AppFirebaseRemoteConfig() {
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        setupFirebaseRemoteConfig();

        firebaseOnCompleteListener = new FirebaseOnCompleteListener() {
            @Override
            public void onComplete(boolean success) {
                // Sticky, so subscribers that register after the fetch completes still receive the
                // last result.
                EventBus.getDefault().postSticky(new OnFirebaseRemoteConfigCompleteEvent(success));
            }
        };
    }


    public long getLong(String key) {
        return mFirebaseRemoteConfig.getLong(key);
    }

    public double getDouble(String key) {
        return mFirebaseRemoteConfig.getDouble(key);
    }

    public String getString(String key) {
        return mFirebaseRemoteConfig.getString(key);
    }

    public boolean getBoolean(String key) {
        return mFirebaseRemoteConfig.getBoolean(key);
    }

    private void setupFirebaseRemoteConfig() {
        FirebaseRemoteConfigSettings configSettings =
                new FirebaseRemoteConfigSettings.Builder()
                        .setDeveloperModeEnabled(false)
                        .build();
        mFirebaseRemoteConfig.setConfigSettings(configSettings);


        mFirebaseRemoteConfig.setDefaults(R.xml.remote_config_defaults);

        // Reads developer mode back from the applied settings; if it is on, caching is turned off.
        boolean isDevModeEnabled = mFirebaseRemoteConfig.getInfo()
                .getConfigSettings()
                .isDeveloperModeEnabled();

        // In developer mode values are fetched without caching
        if (isDevModeEnabled) {
            System.out.print("DEV isDevModeEnabled: YES");
            sCacheExpiration = 0;
        }
    }

    public void fetch() {
        mFirebaseRemoteConfig.fetch(sCacheExpiration).addOnCompleteListener(new OnCompleteListener<Void>() {

            @Override
            public void onComplete(@NonNull Task<Void> task) {
                System.out.println("DEV onComplete success?: " + task.isSuccessful());

                if (task.isSuccessful()) {
                    // Fetched values are not visible to the getters until they are activated; a
                    // failed fetch leaves the previously active values in place.
                    mFirebaseRemoteConfig.activateFetched();
                }

                // Runs for both outcomes, so subscribers must check isSuccessful().
                firebaseOnCompleteListener.onComplete(task.isSuccessful());

            }
        });
    }
}
