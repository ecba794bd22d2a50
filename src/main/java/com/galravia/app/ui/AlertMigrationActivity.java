package com.galravia.app.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.google.android.gms.common.util.CollectionUtils;
import com.galravia.app.AppApplication;
import com.galravia.app.R;
import com.galravia.app.data.coins.cmc.CoinsWrapper;
import com.galravia.app.data.coins.cmc.data.CoinsDataRepository;
import com.galravia.app.data.coins.cmc.models.Coin;
import com.galravia.app.ui.main_features.alerts.AlertDAO;
import com.galravia.app.ui.main_features.alerts.CoinsNotificationsRepository;
import com.galravia.app.ui.main_features.alerts.models.Alert;
import com.galravia.lib.core_components.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * This activity role is to handle migration of stored alerts with notification
 * jobs on {@link com.firebase.jobdispatcher.FirebaseJobDispatcher} to alerts stored as a single json
 */
public class AlertMigrationActivity extends AppCompatActivity {

    /**
     * Once this flag is true, both handleAlertsMigration and migrationToStoringAlertsInOneJsonFile
     * return early, so the migration runs at most once per install.
     */
    private static final String ALERTS_MIGRATION_TO_ALARM_MANAGER_JSON_KEY = "alerts_migration_to_alarm_manager_json";

    private SharedPreferences sharedPreferences;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, AlertMigrationActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.alert_migration_activity);

        AppApplication appApplication = AppApplication.getInstance();
        sharedPreferences = appApplication.getDefaultSharedPreferences();

        // The first argument is passed as true, the same flag CoinsPresenter passes as
        // isForcedUpdate, so the coin list is requested with a forced update.
        appApplication.getDataRepositoryFactory().getCoinsDataRepository().getCoins(true, new CoinsDataRepository.CoinsListener() {
            @Override
            public void onDataLoadingStarted() {

            }

            @Override
            public void onSuccess(CoinsWrapper coinsWrapper) {
                // The activity finishes on both success and failure. On failure the done flag is
                // not set, so handleAlertsMigration opens this activity again next time.
                migrationToStoringAlertsInOneJsonFile(AppApplication.getInstance().getApplicationContext(), sharedPreferences, coinsWrapper);
                AlertMigrationActivity.this.finish();
            }

            @Override
            public void onFailure() {
                AlertMigrationActivity.this.finish();
            }
        });

    }

    /**
     * This will handle the logic regarding showing this specific alert migration activity.
     * The activity is opened only if the previous app version code is 100 or lower.
     * If the user is a first time app installation,
     * then no need to open this
     * @param context
     * @param sharedPreferences
     * @return - true if the {@link AlertMigrationActivity} was opened
     */
    public static boolean handleAlertsMigration(Context context, SharedPreferences sharedPreferences) {
        if (isAlertMigrationToAlertsManagerDone(sharedPreferences)) {
            return false;
        }

        if (AppUtils.isAppOpenedForTheFirstTime(sharedPreferences)) {
            // A fresh install has no old alert jobs, so it is only marked done.
            AlertMigrationActivity.setAlertMigrationToAlertsManagerFlagToDone(sharedPreferences);
        } else {
            // Only upgrades from version code 100 or lower migrate. Newer previous versions are
            // just marked done.
            if (AppUtils.getPreviousVersionCode(sharedPreferences) <= 100) {
                AlertMigrationActivity.startActivity(context);
                return true;
            } else {
                AlertMigrationActivity.setAlertMigrationToAlertsManagerFlagToDone(sharedPreferences);
            }
        }
        return false;
    }

    /**
     * - Previous alert jobs <Code>alert_job_tag + coinId<Code> are cancelled
     * - Enabled alert objects associated with coinId keys are stored again
     * - the migrated coin ids are passed to the notifications repository
     * @param sharedPreferences
     * @param coinsWrapper
     */
    public static synchronized void migrationToStoringAlertsInOneJsonFile(Context context, SharedPreferences sharedPreferences, CoinsWrapper coinsWrapper) {
        // The method is synchronized and re-checks the flag, so a second caller does nothing after
        // the first has finished.
        if (isAlertMigrationToAlertsManagerDone(sharedPreferences)) {
            return;
        }

        // A null wrapper or an empty coin list returns without setting the flag, so the migration
        // is tried again later.
        if (coinsWrapper == null) {
            return;
        }

        List<? extends Coin> coins = coinsWrapper.getCoins();
        if (CollectionUtils.isEmpty(coins)) {
            return;
        }

        CoinsNotificationsRepository coinsNotificationsRepository = new CoinsNotificationsRepository();

        AlertDAO alertDAO = new AlertDAO();

        FirebaseJobDispatcher firebaseJobDispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(context));

        ArrayList<String> coinIds = new ArrayList<>();
        for (Coin coin : coins) {
            String coinId = coin.getId();
            Alert alert = alertDAO.getAlert(coinId);
            boolean isAlertEnabled = alert.getIsAlertEnabled();
            if (isAlertEnabled) {
                // The tag is the literal prefix plus the coin id. For example, coin id "42" gives
                // the tag "alert_job_tag42".
                firebaseJobDispatcher.cancel("alert_job_tag" + coinId);

                // only the enabled alert objects are migrated/stored
                alertDAO.store(coinId, alert);
                coinIds.add(coinId);

                Log.v("alert_migration", "checkCoins migrated: " + coinId);
            }
        }

        // subscribe() is called with no callbacks, so its outcome is not checked before the flag
        // is set below.
        coinsNotificationsRepository.initialise(coinIds).subscribe();

        // The flag is set only after every coin has been checked.
        AlertMigrationActivity.setAlertMigrationToAlertsManagerFlagToDone(sharedPreferences);
    }

    public static boolean isAlertMigrationToAlertsManagerDone(SharedPreferences sharedPreferences) {
        return sharedPreferences.getBoolean(ALERTS_MIGRATION_TO_ALARM_MANAGER_JSON_KEY, false);
    }

    public static void setAlertMigrationToAlertsManagerFlagToDone(SharedPreferences sharedPreferences) {
        sharedPreferences.edit()
                .putBoolean(ALERTS_MIGRATION_TO_ALARM_MANAGER_JSON_KEY, true)
                .apply();
    }
}
