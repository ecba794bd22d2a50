package com.galravia.app;

import android.content.Context;

import com.galravia.app.data.ServicesFactory;
import com.galravia.app.ui.main_features.alerts.CoinNotificationAlarmManager;
import com.galravia.lib.core_components.BaseAppApplication;
import com.galravia.lib.core_components.utils.LocaleUtils;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;

import io.realm.Realm;
import io.realm.RealmConfiguration;

public class AppApplication extends BaseAppApplication {

    private static final String MIGRATION_FIREBASE_APP_NAME = "migration";

    private RealmConfiguration transactionConfig;
    private RealmConfiguration cryptoCompareCoinsConfig;
    private ServicesFactory servicesFactory;
    private DataRepositoryFactory dataRepositoryFactory;
    private FirebaseApp migrationFirebaseApp;

    @Override
    public void onCreate() {
        // The DAO classes read getInstance() in their static initialisers, so it is set before
        // anything else runs; the base class sets it again from initialiseInstance.
        instance = this;

        initRealm();

        super.onCreate();

        this.servicesFactory = new ServicesFactory();
        this.dataRepositoryFactory = new DataRepositoryFactory();

        // Register the notification alarm
        new CoinNotificationAlarmManager().registerAlarm(this);
    }

    @Override
    protected BaseAppApplication initialiseInstance() {
        return this;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleUtils.onAttach(base));
    }

    /**
     * Realm.init must run before any RealmConfiguration.Builder is built. Only the coins file is
     * wiped on a schema mismatch; the transactions file keeps its data.
     */
    private void initRealm() {
        Realm.init(this);

        transactionConfig = new RealmConfiguration.Builder()
                .schemaVersion(0)
                .name("transactions.realm")
                .build();
        cryptoCompareCoinsConfig = new RealmConfiguration.Builder()
                .schemaVersion(0)
                .deleteRealmIfMigrationNeeded()
                .name("cryptoCompareCoins.realm")
                .build();
    }

    /**
     * Returns null until onCreate has run.
     */
    public static AppApplication getInstance() {
        return (AppApplication) instance;
    }

    /**
     * Each call opens a Realm instance that the caller owns and must close on the same thread.
     */
    public Realm getTransactionsRealmDB() {
        return Realm.getInstance(transactionConfig);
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

    /**
     * The Firebase app of the new app's project, to which the favourites and the portfolio are
     * migrated. Built on the first request and reused afterwards.
     */
    public synchronized FirebaseApp getMigrationFirebaseApp() {
        if (migrationFirebaseApp == null) {
            FirebaseOptions options = new FirebaseOptions.Builder()
                    .setApplicationId(getString(R.string.migration_firebase_application_id))
                    .setApiKey(getString(R.string.migration_firebase_api_key))
                    .setDatabaseUrl(getString(R.string.migration_firebase_database_url))
                    .build();
            migrationFirebaseApp = FirebaseApp.initializeApp(this, options, MIGRATION_FIREBASE_APP_NAME);
        }
        return migrationFirebaseApp;
    }
}
