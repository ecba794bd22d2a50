package com.galravia.lib.core_components.gdpr;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.galravia.app.R;
import com.galravia.lib.core_components.crashlytics.AppCrashlytics;
import com.galravia.lib.core_components.tracking.AppTrackings;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Wraps the consent SDK for one screen. The consent form is built once, in the constructor, and
 * reused by load() and show(). The choice made in the form is stored through GDPRDao.
 */
public class GDPRHelper {
    //Publisher IDs to be signed into for ad serving
    private static final String[] publisherIds = {"pub-0000000000000000"};
    private final ConsentInformation consentInformation;
    private ConsentForm consentForm;
    private OnConsentFormListener onConsentFormListener;
    protected Context context;

    /**
     * The form shows itself once loaded only when the context is an Activity that is not
     * finishing.
     */
    public GDPRHelper(Context context) {
        this.context = context;
        consentInformation = ConsentInformation.getInstance(context);

        buildConsentForm();
    }

    /**
     * Optional: without a listener the form still stores the user's choice.
     */
    public void setOnConsentFormListener(OnConsentFormListener onConsentFormListener) {
        this.onConsentFormListener = onConsentFormListener;
    }

    private void buildConsentForm() {
        URL privacyUrl = getConsentFormUrl();
        consentForm = new ConsentForm.Builder(context, privacyUrl)
                .withListener(new ConsentFormListener() {
                    @Override
                    public void onConsentFormLoaded() {
                        // Loading is asynchronous. The form shows itself as soon as it has loaded,
                        // unless the host Activity is already finishing.
                        if (getContext() instanceof Activity && !((Activity) getContext()).isFinishing()) {
                            show();
                        }
                        if (onConsentFormListener != null) {
                            onConsentFormListener.onConsentFormLoaded();
                        }
                    }

                    @Override
                    public void onConsentFormOpened() {
                        if (onConsentFormListener != null) {
                            onConsentFormListener.onConsentFormOpened();
                        }
                    }

                    @Override
                    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                        // The choice is stored first, then tracked, then passed to the listener.
                        GDPRDao.store(context, consentStatus);
                        AppTrackings.logEvent("gdpr_consent_status_clicked", consentStatus.name());

                        if (onConsentFormListener != null) {
                            onConsentFormListener.onConsentFormClosed(consentStatus, userPrefersAdFree);
                        }

                        // Ad-free is not a consent status, so the listener decides what to do
                        // (the billing screen is opened).
                        if (Boolean.TRUE.equals(userPrefersAdFree)) {
                            return;
                        }

                        // Only UNKNOWN asks again. A personalized or non-personalized answer needs
                        // nothing more.
                        if (consentStatus == ConsentStatus.UNKNOWN) {
                            load();
                        }
                    }

                    @Override
                    public void onConsentFormError(String errorDescription) {
                        AppCrashlytics.log("GDPR onConsentFormError: " + errorDescription);
                        if (onConsentFormListener != null) {
                            onConsentFormListener.onConsentFormError(errorDescription);
                        }
                    }
                })
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .withAdFreeOption()
                .build();
    }

    /**
     * Returns null when the resource string is not a valid URL, and that null is then handed to
     * the form builder.
     */
    private URL getConsentFormUrl() {
        URL privacyUrl = null;
        try {
            privacyUrl = new URL(context.getString(R.string.privacy_policy_document_url));
        } catch (MalformedURLException e) {
            AppCrashlytics.log("GDPR privacy policy url: " + e.getMessage());
        }
        return privacyUrl;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Reports true for "in the EEA or location unknown". A failed update reports false, so a
     * lookup failure is treated as outside the EEA.
     */
    public void isEuropean(IsEuropeanListener listener) {
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                listener.onResponse(consentInformation.isRequestLocationInEeaOrUnknown());
            }

            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
                Log.e("gdpr", "error: " + errorDescription);
                listener.onResponse(false);
            }
        });
    }

    /**
     * Requests a consent info update first. The form is loaded only for EEA or unknown locations
     * and is shown from onConsentFormLoaded. A failed update is passed on as a form error.
     */
    public void load() {
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                if (consentInformation.isRequestLocationInEeaOrUnknown()) {
                    consentForm.load();
                }
            }

            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
                AppCrashlytics.log("GDPR onFailedToUpdateConsentInfo: " + errorDescription);
                if (onConsentFormListener != null) {
                    onConsentFormListener.onConsentFormError(errorDescription);
                }
            }
        });
    }

    /**
     * Call this only after the form has loaded.
     */
    public void show() {
        consentForm.show();
    }

    public interface IsEuropeanListener {
        void onResponse(boolean isEuropean);
    }

    public interface OnConsentFormListener {
        void onConsentFormLoaded();

        void onConsentFormOpened();

        void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree);

        void onConsentFormError(String errorDescription);
    }
}
