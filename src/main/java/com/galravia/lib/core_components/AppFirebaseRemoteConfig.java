/*
 * Wraps the Firebase Remote Config singleton. The constructor applies settings and the in-app XML
 * defaults, and the typed getters read the currently active values. fetch pulls new values,
 * activates them on success, and posts a sticky OnFirebaseRemoteConfigCompleteEvent on the default
 * EventBus whether or not the fetch succeeded. Until a fetch succeeds, the getters return the XML
 * defaults. Because the event is sticky, a subscriber that registers after the fetch has ended
 * still receives the latest result.
 */
package com.galravia.lib.core_components;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigInfo;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.galravia.app.R;

import org.greenrobot.eventbus.EventBus;

/**
 * It's used for handling anything related to firebase remote config (fetch, gets and so on)
 */
public class AppFirebaseRemoteConfig {

    public static final String HAS_OLD_APP_VERSION_TITLE_KEY = "has_old_app_version_dialog_title";
    public static final String HAS_OLD_APP_VERSION_MESSAGE_KEY = "has_old_app_version_dialog_message";
    public static final String CURRENT_APP_VERSION_NUMBER_KEY = "current_app_version_number";

    /**
     * Cache expiration in seconds passed to fetch: 30 * 60 = 1800, so values fetched within the
     * last half hour may be reused. It drops to 0 only when developer mode is reported on.
     */
    private long sCacheExpiration = 30 * 60;

    private final FirebaseRemoteConfig mFirebaseRemoteConfig;
    private final FirebaseOnCompleteListener firebaseOnCompleteListener;

    public AppFirebaseRemoteConfig() {
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        setupFirebaseRemoteConfig();

        // Built after setup. "this.new" is needed because the event is a non-static inner class
        // tied to this instance.
        firebaseOnCompleteListener = (isSuccessful) -> EventBus.getDefault().postSticky(
                this.new OnFirebaseRemoteConfigCompleteEvent(isSuccessful));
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
        FirebaseRemoteConfigSettings firebaseRemoteConfigSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build();
        mFirebaseRemoteConfig.setConfigSettings(firebaseRemoteConfigSettings);

        // Set default Remote Config parameter values, used until fetched values are activated.
        mFirebaseRemoteConfig.setDefaults(R.xml.remote_config_defaults);

        // Reads back the settings now in effect. Developer mode was just set to false, so the
        // cache expiration keeps 1800 unless the returned info reports otherwise.
        FirebaseRemoteConfigInfo firebaseRemoteConfigInfo = mFirebaseRemoteConfig.getInfo();
        FirebaseRemoteConfigSettings currentConfigSettings = firebaseRemoteConfigInfo.getConfigSettings();

        if (currentConfigSettings.isDeveloperModeEnabled()) {
            System.out.print("KIKI isDevModeEnabled: YES");
            // no caching in developer mode
            sCacheExpiration = 0;
        }
    }

    public void fetch() {

        mFirebaseRemoteConfig.fetch(sCacheExpiration)
                             .addOnCompleteListener(task -> {
                                 System.out.println("KIKI onComplete success?: " + task.isSuccessful());

                                 if (task.isSuccessful()) {
                                     // Fetched values must be activated before they are returned by the getters.
                                     mFirebaseRemoteConfig.activateFetched();
                                 }

                                 // Runs on both outcomes, so subscribers always learn that the
                                 // fetch ended and must check isSuccessful themselves.
                                 firebaseOnCompleteListener.onComplete(task.isSuccessful());
                             });
    }

    /**
     * An inner class, so each event keeps a reference to the AppFirebaseRemoteConfig that posted
     * it.
     */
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
     * Package-private callback that turns a fetch result into the EventBus post.
     */
    interface FirebaseOnCompleteListener {

        void onComplete(boolean isSuccessful);
    }
}
