/*
 * Wraps the Google consent form so that the user's choice is mapped to the GDPRConsentStatus
 * model, saved through the shared GDPRConsentInformationManager and passed on to listeners. A
 * Builder collects the context, the form options and an optional listener, and build() hands them
 * to the constructor, which attaches a ConsentFormListener and then builds the underlying form.
 * load() first makes sure a consent info update has succeeded in this process and only then loads
 * the form. When the form closes, the mapped status is stored, the form's own listener is told,
 * and then every status listener registered on the manager is told.
 */
package com.brisavo.android.consent;

import android.content.Context;

import com.brisavo.android.consent.log.ConsentLog;
import com.brisavo.android.consent.model.GDPRConsentStatus;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentStatus;

import java.net.MalformedURLException;
import java.net.URL;

public class GDPRConsentForm {

    private ConsentForm consentForm;
    private GDPRConsentFormListener listener;
    private GDPRConsentInformationManager informationManager;

    /**
     * The ConsentFormListener is set on formBuilder before formBuilder.build() runs, so the built
     * form carries it; option calls made on the Builder after build() do not reach this form.
     */
    private GDPRConsentForm(Builder builder) {
        this.listener = builder.listener;
        this.informationManager = GDPRConsentInformationManager.getInstance(builder.context);
        builder.formBuilder.withListener(new ConsentFormListener() {
            @Override
            public void onConsentFormLoaded() {
                // Each callback calls super first and then forwards to the form's listener, which
                // is null when withListener was never called.
                super.onConsentFormLoaded();
                if (listener != null) {
                    listener.onConsentFormLoaded();
                }
            }

            @Override
            public void onConsentFormError(String errorDescription) {
                super.onConsentFormError(errorDescription);
                if (listener != null) {
                    listener.onConsentFormError(errorDescription);
                }
            }

            @Override
            public void onConsentFormOpened() {
                super.onConsentFormOpened();
                if (listener != null) {
                    listener.onConsentFormOpened();
                }
            }

            @Override
            public void onConsentFormClosed(
                    ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                super.onConsentFormClosed(consentStatus, userPrefersAdFree);
                // Any value other than PERSONALIZED or NON_PERSONALIZED, such as UNKNOWN, leaves
                // the status as GDPRConsentStatus.UNKNOWN.
                GDPRConsentStatus status = GDPRConsentStatus.UNKNOWN;
                switch (consentStatus) {
                    case PERSONALIZED:
                        status = GDPRConsentStatus.PERSONALIZED;
                        break;
                    case NON_PERSONALIZED:
                        status = GDPRConsentStatus.NON_PERSONALIZED;
                        break;
                }
                // The status is saved before any listener runs, so a listener that calls
                // getGDPRConsentStatus() already reads the new value.
                informationManager.setGDPRConsentStatus(status);
                if (listener != null) {
                    listener.onConsentFormClosed(status, userPrefersAdFree);
                }
                if (informationManager.getOnGDPRConsentStatusChangedListeners().size() > 0) {
                    // The loop variable shadows the form's listener field. It iterates the
                    // manager's copy-on-write set, so a listener that adds or removes listeners
                    // while being notified does not affect this pass.
                    for (OnGDPRConsentStatusChangedListener listener : informationManager
                            .getOnGDPRConsentStatusChangedListeners()) {
                        if (listener != null) {
                            listener.onStatusChanged(status);
                        }
                    }
                }
            }
        });
        consentForm = builder.formBuilder.build();
    }

    /**
     * If no update has succeeded yet (initialized is false), an update is requested first and the
     * form loads from its success callback. A failed update reaches this form's listener as
     * onConsentFormError with the update's message, and the listeners registered on the manager
     * also receive onFailed.
     */
    public void load() {
        if (informationManager.isInitialized()) {
            consentForm.load();
        } else {
            informationManager.requestGDPRConsentStatusUpdate(new OnGDPRConsentStatusChangedListener() {
                @Override
                public void onStatusChanged(GDPRConsentStatus status) {
                    consentForm.load();
                }

                @Override
                public void onFailed(String message) {
                    if (listener != null) {
                        listener.onConsentFormError(message);
                    }
                }
            });
        }
    }

    /**
     * Delegates straight to the wrapped form and does not check whether load() has finished.
     */
    public void show() {
        consentForm.show();
    }

    public static class Builder {

        private Context context;
        private ConsentForm.Builder formBuilder;
        private GDPRConsentFormListener listener;

        /**
         * The privacy policy URL is fixed. If it cannot be parsed, the error is logged and a null
         * URL is passed to the Google builder.
         */
        public Builder(Context context) {
            this.context = context;
            URL privacyUrl = null;
            try {
                privacyUrl = new URL("https://policy.example/user-policy");
            } catch (MalformedURLException e) {
                ConsentLog.error("GDPRConsentSDK", e.getMessage(), e);
            }
            this.formBuilder = new ConsentForm.Builder(context, privacyUrl);
        }

        public Builder withListener(GDPRConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Each option method passes through to formBuilder and returns this for chaining. Options
         * must be chosen before build(), because the constructor builds the form immediately.
         */
        public Builder withPersonalizedAdsOption() {
            formBuilder.withPersonalizedAdsOption();
            return this;
        }

        public Builder withNonPersonalizedAdsOption() {
            formBuilder.withNonPersonalizedAdsOption();
            return this;
        }

        public Builder withAdFreeOption() {
            formBuilder.withAdFreeOption();
            return this;
        }

        /**
         * Every call creates a new wrapper and attaches a new ConsentFormListener to the same
         * formBuilder.
         */
        public GDPRConsentForm build() {
            return new GDPRConsentForm(this);
        }
    }
}
