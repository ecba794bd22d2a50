/*
 * Sets up process-wide services when the app starts and hands them out through a static singleton.
 * onCreate starts crash reporting, keeps the default preferences, builds the service and
 * repository factories and the remote config holder, then sets up analytics, the image loader and
 * three Realm database configurations, and finally registers the coin notification alarm. Other
 * code reaches these through getInstance and the getters, which return null until onCreate has
 * run. The remaining methods compare stored preferences, the installed version code and remote
 * config values to decide one-off prompts: an update message, a first launch after updating, and
 * whether a giveaway is still running.
 */
package com.belredor.coinmarketcap;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.support.multidex.MultiDexApplication;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.jakewharton.picasso.OkHttp3Downloader;
import com.belredor.coinmarketcap.alerts.CoinNotificationAlarmManager;
import com.belredor.coinmarketcap.general.AppFirebaseRemoteConfig;
import com.belredor.coinmarketcap.general.utilities.LocaleUtils;
import com.squareup.picasso.Picasso;

import io.fabric.sdk.android.Fabric;
import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.util.HashMap;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class AppApplication extends MultiDexApplication {
    /**
     * Overwritten on every getTracker call, just before the app tracker may be built from it.
     */
    public static String PROPERTY_ID;
    private static final String TAG = AppApplication.class.getSimpleName();
    private static AppApplication sInstance;

    private SharedPreferences mSharedPreferences;

    private RealmConfiguration transactionConfig;
    private RealmConfiguration transactionsGroupConfig;
    private RealmConfiguration cryptoCompareCoinsConfig;
    private DataRepositoryFactory dataRepositoryFactory;

    private ServicesFactory servicesFactory;

    private FirebaseAnalytics mFirebaseAnalytics;
    private AppFirebaseRemoteConfig mAppFirebaseRemoteConfig;

    /**
     * Holds one tracker per TrackerName, so getTracker builds each at most once.
     */
    private HashMap<TrackerName, Tracker> mTrackers = new HashMap<>();
    private Tracker mGoogleAnalyticsTracker;

    public enum TrackerName {
        APP_TRACKER, // Tracker used only in this app.
        GLOBAL_TRACKER, // Tracker used by all the apps from a company. eg: roll-up tracking.
        ECOMMERCE_TRACKER, // Tracker used by all ecommerce transactions from a company.
    }

    public AppApplication() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Fabric.with(this, new Crashlytics());
        Fabric.with(this, new Answers());

        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        // Set the singleton
        sInstance = this;

        this.servicesFactory = new ServicesFactory();
        this.dataRepositoryFactory = new DataRepositoryFactory();
        this.mAppFirebaseRemoteConfig = new AppFirebaseRemoteConfig();

        initAnalytics();
        initPicasso();
        // The three configurations stay null until this runs, so the Realm getters below must not
        // be called before onCreate.
        initRealm();

        // Register the notification alarm
        new CoinNotificationAlarmManager().registerAlarm(this);

    }

    /**
     * Realm.init has to come before the builders, which need an initialised Realm. The first two
     * files keep schema version 0 with no migration, so changing their models without one makes
     * Realm.getInstance throw; only the coin list database may be deleted and rebuilt instead.
     */
    private void initRealm() {
        // Init Realm
        Realm.init(this);

        transactionConfig = new RealmConfiguration.Builder()
                .schemaVersion(0)
                .name("transactions.realm")
                .build();
        transactionsGroupConfig = new RealmConfiguration.Builder()
                .schemaVersion(0)
                .name("transactionsGroupMap.realm")
                .build();
        cryptoCompareCoinsConfig = new RealmConfiguration.Builder()
                .schemaVersion(0)
                .deleteRealmIfMigrationNeeded()//used ONLY for the cryptoCompareCoins database
                .name("cryptoCompareCoins.realm")
                .build();
    }

    private void initAnalytics() {
        // Firebase analytics
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Google analytics
        mGoogleAnalyticsTracker = getTracker(TrackerName.APP_TRACKER);
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The framework keeps whatever context LocaleUtils.onAttach returns as this application's
        // base, so later resource lookups go through it.
        super.attachBaseContext(LocaleUtils.onAttach(base));
    }

    /**
     * Each call opens a Realm on the transactions file; Realm instances are reference counted, so
     * the caller must close what it gets.
     */
    public Realm getTransactionsFromRealm() {
        return Realm.getInstance(transactionConfig);
    }

    public Realm getGroupedTransactionsFromRealm() {
        return Realm.getInstance(transactionsGroupConfig);
    }

    public Realm getRealmCryptoCompareCoins() {
        return Realm.getInstance(cryptoCompareCoinsConfig);
    }

    public ServicesFactory getServicesFactory() {
        return servicesFactory;
    }

    public DataRepositoryFactory getDataRepositoryFactory() {
        return dataRepositoryFactory;
    }

    private void initPicasso() {
        Picasso.Builder builder = new Picasso.Builder(this);
        // The second argument is the HTTP disk cache size in bytes; Integer.MAX_VALUE leaves it
        // with no practical limit.
        builder.downloader(new OkHttp3Downloader(this, Integer.MAX_VALUE));

        Picasso built = builder.build();
        built.setLoggingEnabled(true);
        // Picasso accepts a singleton only once, before its default instance is first used; after
        // this, the shared instance is this configured one.
        Picasso.setSingletonInstance(built);
    }

    public static AppApplication getInstance() {
        return sInstance;
    }

    public SharedPreferences getSharedPreferences() {
        return mSharedPreferences;
    }

    /**
     * Synchronized so two callers cannot both build the same tracker. A missing entry is built
     * once: APP_TRACKER from PROPERTY_ID, GLOBAL_TRACKER and any other value from their XML
     * resources, each with advertising ID collection on; later calls return the cached tracker.
     */
    synchronized private Tracker getTracker(TrackerName trackerId) {
        PROPERTY_ID = "UA-00000000-0";
        if (!mTrackers.containsKey(trackerId)) {
            Tracker t;
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            if (trackerId == TrackerName.APP_TRACKER) {
                t = analytics.newTracker(PROPERTY_ID);
            } else if (trackerId == TrackerName.GLOBAL_TRACKER) {
                t = analytics.newTracker(R.xml.global_tracker);
            } else {
                t = analytics.newTracker(R.xml.ecommerce_tracker);
            }
            t.enableAdvertisingIdCollection(true);
            mTrackers.put(trackerId, t);

        }
        return mTrackers.get(trackerId);
    }

    public Tracker getGoogleAnalyticsTracker() {
        return mGoogleAnalyticsTracker;
    }

    public AppFirebaseRemoteConfig getAppFirebaseRemoteConfig() {
        return mAppFirebaseRemoteConfig;
    }

    public FirebaseAnalytics getFirebaseAnalytics() {
        return mFirebaseAnalytics;
    }

    public FirebaseAnalytics getFirebaseAnalyticsForDebug() {
        return mFirebaseAnalytics;
    }


    /**
     * Returns true at most once per remote version number, and only while the installed build is
     * older. Example: remote 42, installed 40, stored -1 gives true and stores 42; the next call
     * finds 42 not below 42 and returns false until the remote value rises. A missing package info
     * yields false.
     */
    public boolean hasOldVersion() {
        try {
            PackageInfo appInfo = getApplicationContext().getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0);

            int lastShownUpdateMsg = mSharedPreferences.getInt("last_version_code_update_msg_was_shown", -1);
            int installedVersionCode = appInfo.versionCode;
            int currentAppVersion = (int) mAppFirebaseRemoteConfig.getLong("current_app_version_number");

            if (lastShownUpdateMsg < currentAppVersion && installedVersionCode < currentAppVersion) {
                mSharedPreferences.edit().putInt("last_version_code_update_msg_was_shown", currentAppVersion).apply();
                return true;
            } else {
                return false;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The first call ever only records the installed version code and returns false. After that it
     * returns true once per upgrade: stored 40 and installed 41 stores 41 and returns true, and a
     * repeat call finds 41 not greater than 41 and falls through to false.
     */
    public boolean userOpenedTheAppForTheFirstTimeAfterUpdating() {

        try {
            PackageInfo appInfo = getApplicationContext().getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0);

            int lastOpenedVersionCode = mSharedPreferences.getInt("user_opened_the_app_for_the_first_time_after_updating_last_version_code", -1);
            int installedVersionCode = appInfo.versionCode;

            if (lastOpenedVersionCode != -1) {
                if (installedVersionCode > lastOpenedVersionCode) {
                    mSharedPreferences.edit().putInt("user_opened_the_app_for_the_first_time_after_updating_last_version_code", installedVersionCode).apply();
                    return true;
                }
            } else {
                mSharedPreferences.edit().putInt("user_opened_the_app_for_the_first_time_after_updating_last_version_code", installedVersionCode).apply();
                return false;
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean isGiveawayActive() {

        try {
            // The value is read as a date in UTC; one that Joda cannot parse, or any other
            // failure, is caught below and reported as an inactive giveaway.
            String dateStr = mAppFirebaseRemoteConfig.getString("giveaway_end_date");
            DateTime dateTime = new DateTime(dateStr, DateTimeZone.UTC);
            return isDateInTheFuture(dateTime);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private boolean isDateInTheFuture(DateTime endDate) {

        // The comparison is strict, so an end instant equal to now already counts as over.
        DateTime currentDate = DateTime.now(DateTimeZone.UTC);
        return endDate.isAfter(currentDate.getMillis());
    }
}
