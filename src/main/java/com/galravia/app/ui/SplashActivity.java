/*
 * Decides where the app goes at launch. On each resume it first lets the alert migration run, and
 * it stops if that started the migration activity. Otherwise a known GDPR consent status leads
 * straight home. An unknown status opens a billing connection; once purchases are queried or setup
 * fails, a subscriber goes home and anyone else goes through an EEA check that opens either the
 * GDPR screen or home.
 */
package com.galravia.app.ui;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.ads.consent.ConsentStatus;
import com.galravia.app.AppApplication;
import com.galravia.app.ui.main_features.billing.BillingMonkManagerHelper;
import com.galravia.app.ui.main_features.billing.NoAdsDAO;
import com.galravia.app.ui.main_features.homescreen.HomeActivity;
import com.galravia.lib.core_components.gdpr.GDPRActivity;
import com.galravia.lib.core_components.gdpr.GDPRDao;
import com.galravia.lib.core_components.gdpr.GDPRHelper;

/**
 * splash screen showed first to user
 */
public class SplashActivity extends AppCompatActivity {

    private SharedPreferences sharedPreferences;

    private BillingMonkManagerHelper billingMonkManagerHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppApplication appApplication = AppApplication.getInstance();
        sharedPreferences = appApplication.getDefaultSharedPreferences();
        // the remote config is fetched only on first creation, not when the activity is recreated
        boolean isNewInstance = savedInstanceState == null;
        if (isNewInstance) {
            appApplication.getAppFirebaseRemoteConfig()
                    .fetch();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        /*
           migrate alerts from {@link FirebaseJobDispatcher}
           - handleAlertsMigration will start {@link AlertMigrationActivity}, if migration process was not already done
         */
        boolean alertMigrationHasEndedOrStarted = AlertMigrationActivity.handleAlertsMigration(this, sharedPreferences);


        // True only when AlertMigrationActivity was started. On a first install, or when the
        // previous version code is above 100, the flag is set and false comes back, so the launch
        // flow continues.
        if (alertMigrationHasEndedOrStarted) {
            return;
        }

        if (GDPRDao.retrieve(this) != ConsentStatus.UNKNOWN) {
            openHomeScreen();
        } else {
            // The helper is kept in a field because the setup callback must query purchases on
            // this same instance.
            billingMonkManagerHelper = new BillingMonkManagerHelper(this, new BillingMonkManagerHelper.BillingMonkListener() {
                @Override
                public void onBillingClientSetupFinished() {
                    billingMonkManagerHelper.queryMonkPurchases();
                }

                @Override
                public void onMonkPurchaseUpdate() {
                    if (NoAdsDAO.isSubscribed()) {
                        openHomeScreen();
                    } else {
                        handleIsEEA();
                    }
                }

                @Override
                public void onBillingClientSetupFailure(int responseCode) {
                    // If billing cannot be set up, the subscription state stored in NoAdsDAO still
                    // decides the route.
                    if (NoAdsDAO.isSubscribed()) {
                        openHomeScreen();
                    } else {
                        handleIsEEA();
                    }
                }
            });
            billingMonkManagerHelper.startServiceConnection();
        }
    }

    private void handleIsEEA() {
        final SplashActivity activity = this;
        GDPRHelper gdprHelper = new GDPRHelper(this);
        gdprHelper.isEuropean(isEEA -> {
            if (isEEA) {
                activity.openGDPRScreen();
            } else {
                activity.openHomeScreen();
            }
        });
    }

    /**
     * Unlike openHomeScreen, this does not finish the splash, so it stays on the back stack behind
     * the GDPR screen.
     */
    private void openGDPRScreen() {
        GDPRActivity.startActivity(this);
    }

    private void openHomeScreen() {
        HomeActivity.startActivity(this);
        // Finishing removes the splash, so going back from home does not return here.
        finish();
    }
}
