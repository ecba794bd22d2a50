package com.galravia.lib.core_components.gdpr;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.ads.consent.ConsentStatus;
import com.galravia.app.R;
import com.galravia.app.ui.main_features.billing.BillingActivity;
import com.galravia.lib.core_components.utils.LocaleUtils;

/**
 * Consent screen for users in the EEA: loads the consent form and shows it over a progress
 * spinner. It closes once the user has answered; the ad-free answer opens the subscription
 * screen. The screen that opened it checks the stored status again when it is back on top.
 */
public class GDPRActivity extends AppCompatActivity {

    private ProgressBar progressBar;
    private TextView errorMessage;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, GDPRActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(buildContentView());

        GDPRHelper gdprHelper = new GDPRHelper(this);
        gdprHelper.setOnConsentFormListener(new GDPRHelper.OnConsentFormListener() {
            @Override
            public void onConsentFormLoaded() {
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onConsentFormOpened() {
            }

            @Override
            public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                if (Boolean.TRUE.equals(userPrefersAdFree)) {
                    startActivity(new Intent(GDPRActivity.this, BillingActivity.class));
                    finish();
                    return;
                }
                // On UNKNOWN the helper loads the form again, so the screen stays.
                if (consentStatus != ConsentStatus.UNKNOWN) {
                    finish();
                }
            }

            @Override
            public void onConsentFormError(String errorDescription) {
                // The screen stays with the message. Closing it by itself would only bring it
                // back, because the screen below opens it again while the status is unknown.
                progressBar.setVisibility(View.GONE);
                errorMessage.setVisibility(View.VISIBLE);
            }
        });
        gdprHelper.load();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleUtils.onAttach(newBase));
    }

    /**
     * A spinner while the form loads and a message shown if it cannot be loaded.
     */
    private View buildContentView() {
        FrameLayout root = new FrameLayout(this);

        progressBar = new ProgressBar(this);
        root.addView(progressBar, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        errorMessage = new TextView(this);
        errorMessage.setText(R.string.failed_to_retrieve_data);
        errorMessage.setGravity(Gravity.CENTER);
        errorMessage.setVisibility(View.GONE);
        root.addView(errorMessage, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        return root;
    }
}
