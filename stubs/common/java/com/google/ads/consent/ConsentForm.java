// Stand-in for the Consent SDK (com.google.ads.consent.ConsentForm): instead of the web form, a
// dialog that lists the options the builder was given. The choice is stored in
// ConsentInformation and reported to the listener; the ad-free choice reports UNKNOWN with
// userPrefersAdFree true.
package com.google.ads.consent;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class ConsentForm {

    private static final String PERSONALIZED_LABEL = "Yes, continue to see relevant ads";
    private static final String NON_PERSONALIZED_LABEL = "No, see ads that are less relevant";
    private static final String AD_FREE_LABEL = "Pay for the ad-free version";

    private final Context context;
    private final URL privacyUrl;
    private final ConsentFormListener listener;
    private final boolean personalizedOption;
    private final boolean nonPersonalizedOption;
    private final boolean adFreeOption;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean loaded;

    private ConsentForm(Builder builder) {
        this.context = builder.context;
        this.privacyUrl = builder.privacyUrl;
        this.listener = builder.listener == null ? new ConsentFormListener() {
        } : builder.listener;
        this.personalizedOption = builder.personalizedOption;
        this.nonPersonalizedOption = builder.nonPersonalizedOption;
        this.adFreeOption = builder.adFreeOption;
    }

    /**
     * Reports onConsentFormLoaded, or onConsentFormError without a privacy policy URL or without
     * a consent option, on the main thread.
     */
    public void load() {
        // This stub only checks the builder's settings before reporting loaded. The Consent SDK
        // instead loads its form page into a WebView, so its load depends on that page and can
        // fail for reasons this stub never reports.
        handler.post(() -> {
            if (privacyUrl == null) {
                listener.onConsentFormError("No privacy policy URL");
            } else if (!personalizedOption && !nonPersonalizedOption) {
                listener.onConsentFormError("No consent option to offer");
            } else {
                loaded = true;
                listener.onConsentFormLoaded();
            }
        });
    }

    /**
     * Shows the options; the form cannot be left without choosing one.
     */
    public void show() {
        if (!loaded) {
            listener.onConsentFormError("Consent form is not ready to be displayed.");
            return;
        }
        loaded = false;
        final List<String> labels = new ArrayList<>();
        final List<ConsentStatus> statuses = new ArrayList<>();
        if (personalizedOption) {
            labels.add(PERSONALIZED_LABEL);
            statuses.add(ConsentStatus.PERSONALIZED);
        }
        if (nonPersonalizedOption) {
            labels.add(NON_PERSONALIZED_LABEL);
            statuses.add(ConsentStatus.NON_PERSONALIZED);
        }
        if (adFreeOption) {
            labels.add(AD_FREE_LABEL);
            statuses.add(null);
        }
        new AlertDialog.Builder(context)
                .setTitle("Ads and your data")
                .setCancelable(false)
                .setItems(labels.toArray(new String[0]), (dialog, which) -> {
                    dialog.dismiss();
                    ConsentStatus chosen = statuses.get(which);
                    if (chosen == null) {
                        listener.onConsentFormClosed(ConsentStatus.UNKNOWN, true);
                    } else {
                        ConsentInformation.getInstance(context).setConsentStatus(chosen);
                        listener.onConsentFormClosed(chosen, false);
                    }
                })
                .show();
        listener.onConsentFormOpened();
    }

    public static class Builder {
        private final Context context;
        private final URL privacyUrl;
        private ConsentFormListener listener;
        private boolean personalizedOption;
        private boolean nonPersonalizedOption;
        private boolean adFreeOption;

        public Builder(Context context, URL privacyUrl) {
            this.context = context;
            this.privacyUrl = privacyUrl;
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withPersonalizedAdsOption() {
            personalizedOption = true;
            return this;
        }

        public Builder withNonPersonalizedAdsOption() {
            nonPersonalizedOption = true;
            return this;
        }

        public Builder withAdFreeOption() {
            adFreeOption = true;
            return this;
        }

        public ConsentForm build() {
            return new ConsentForm(this);
        }
    }
}
