/*
 * Application base class that builds the process-wide services at start-up: crash reporting,
 * Answers, tracking, a background and main thread pair, default shared preferences, the
 * remote-config wrapper, a Picasso singleton, and mobile ads unless ads are to be hidden.
 * Subclasses supply the static instance through initialiseInstance, which runs first in onCreate.
 * Most getters return objects created in onCreate, so they return null if called before it. The
 * Google sign-in client is the exception and is built on first request.
 */
package com.galravia.lib.core_components;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.multidex.MultiDexApplication;

import com.crashlytics.android.answers.Answers;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.jakewharton.picasso.OkHttp3Downloader;
import com.galravia.app.R;
import com.galravia.lib.ads.AdsUtils;
import com.galravia.lib.core_components.crashlytics.AppCrashlytics;
import com.galravia.lib.core_components.tracking.AppTrackings;
import com.squareup.picasso.Picasso;

import io.fabric.sdk.android.Fabric;

public abstract class BaseAppApplication extends MultiDexApplication {

    public static String SCREEN_SECTION_EXTRA_KEY = "section_key";
    private static final String TAG = "BaseAppApplication";

    protected static BaseAppApplication instance;
    private AppThreads appThreads;
    private SharedPreferences sharedPreferences;
    private AppFirebaseRemoteConfig appFirebaseRemoteConfig;

    private GoogleSignInClient googleSignInClient;

    @Override
    public void onCreate() {
        super.onCreate();

        // Set before the other steps, so anything later in onCreate that reads the static instance
        // finds it.
        instance = initialiseInstance();

        AppCrashlytics.init(this);

        Fabric.with(this, new Answers());

        AppTrackings.init(this, true);

        appThreads = new AppThreads();
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Creating it applies the settings and defaults now; no fetch is started here.
        appFirebaseRemoteConfig = new AppFirebaseRemoteConfig();

        initPicasso();

        // Ads are initialised only when AdsUtils says they should not be hidden.
        if (!AdsUtils.shouldHideAd(this)) AdsUtils.mobileAdsInitialise(this);
    }

    /**
     * used by the subclasses to initialise their instance
     */
    protected abstract BaseAppApplication initialiseInstance();

    public AppThreads getAppThreads() {
        return appThreads;
    }

    /**
     *
     * @return the {@link GoogleSignInClient} object. if it was not created previously, it will be setup.
     */
    public GoogleSignInClient getGoogleSignInClient() {
        // Built on the first call and reused afterwards. It requests an ID token for the web
        // client id in resources, and the user's email.
        if (this.googleSignInClient == null) buildSignInClient();

        return this.googleSignInClient;
    }

    private void buildSignInClient() {
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.web_server_client_id))
                .requestEmail()
                .build();

        googleSignInClient = GoogleSignIn.getClient(this/*application context*/, gso);
    }

    private void initPicasso() {
        Picasso.Builder imageLoaderBuilder = new Picasso.Builder(this);

        // The second argument is the disk cache size in bytes, so Integer.MAX_VALUE leaves the
        // cache with no practical size cap.
        imageLoaderBuilder.downloader(new OkHttp3Downloader(this, Integer.MAX_VALUE));

        Picasso imageLoader = imageLoaderBuilder.build();
        imageLoader.setLoggingEnabled(true);

        // Picasso accepts a singleton only once per process, so this has to run before anything
        // obtains the default Picasso instance.
        Picasso.setSingletonInstance(imageLoader);
    }


    public SharedPreferences getDefaultSharedPreferences() {
        return sharedPreferences;
    }

    public AppFirebaseRemoteConfig getAppFirebaseRemoteConfig() {
        return appFirebaseRemoteConfig;
    }
}
