/*
 * Drives the ad consent flow of the Google consent SDK. The constructor builds one consent form
 * with personalized, non-personalized and ad-free options. load() asks the SDK for a consent
 * update and loads the form only when the request location is in the EEA or unknown, and the
 * form's loaded callback then shows it unless the activity is finishing. When the form closes, the
 * chosen status goes to GDPRDao, is logged to tracking and is passed to the caller's
 * OnConsentFormListener; an UNKNOWN result without an ad-free choice starts load() again.
 * isEuropean() runs the same update request but only reports the location result.
 */
package com.belredor.coinmarketcap.gdpr;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.general.tracking.AppTracking;

import java.net.MalformedURLException;
import java.net.URL;

public class GDPRHelper {
    //Publisher IDs to be signed into for ad serving
    private static final String[] publisherIds = {"pub-0000000000000000"};
    private final ConsentInformation consentInformation;
    /**
     * Built once in the constructor, so load() and show() can use it from then on.
     */
    private ConsentForm consentForm;
    private OnConsentFormListener onConsentFormListener;
    protected Context context;

    public GDPRHelper(Context context, OnConsentFormListener onConsentFormListener) {
        this.onConsentFormListener = onConsentFormListener;
        this.context = context;
        consentInformation = ConsentInformation.getInstance(context);

        buildConsentForm();
    }

    private void buildConsentForm() {
        URL privacyUrl = getConsentFormUrl();
        consentForm = new ConsentForm.Builder(context, privacyUrl)
                .withListener(new ConsentFormListener() {
                    @Override
                    public void onConsentFormLoaded() {
                        // Consent form loaded successfully.
                        if (!((Activity)getContext()).isFinishing()) {
                            show();

                        }
                    }

                    @Override
                    public void onConsentFormOpened() {
                        isConsentFormOpened = true;
                    }

                    @Override
                    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                        isConsentFormOpened = false;
                        // Runs before the caller's listener, which in GDPRSettingHelper reads
                        // GDPRDao to refresh its summary.
                        GDPRDao.store(context, consentStatus);

                        /**
                         * Unknown — The consent status is unknown. It is important to note
                         that the unknown state represents three possible situations:
                         1. The current user location is not within the European Economic Area.
                         2. The app has not requested a consent status update during the current session.
                         3. A geolocation determination has not yet been made for the current session.
                         Personalized — The user has consented to the use of an advertising identifier
                         for personalized ads.
                         Non-personalized — The user has not consented to the use of an
                         advertising identifier for personalized ads.
                         */

                        new AppTracking().logEvent("gdpr_consent_status_clicked", consentStatus.name());

                        onConsentFormListener.onConsentFormClosed(consentStatus, userPrefersAdFree);

                        // An ad-free choice ends handling here, after the listener has been told,
                        // so the UNKNOWN reload below is skipped.
                        if (userPrefersAdFree) {
                            return;
                        }

                        switch (consentStatus) {
                            case PERSONALIZED:
                                break;
                            case NON_PERSONALIZED:
                                break;
                            // UNKNOWN means no choice was made; load() requests a fresh update
                            // and, in or possibly in the EEA, reloads the form, whose loaded
                            // callback shows it again.
                            case UNKNOWN:
                               load();
                                break;
                        }

                        // Consent form was closed.
                    }

                    @Override
                    public void onConsentFormError(String errorDescription) {
                        // The error is logged to Crashlytics and forwarded to the caller; nothing
                        // here retries.
                        Crashlytics.log("GDPR onConsentFormError: " + errorDescription);
                        onConsentFormListener.onConsentFormError(errorDescription);
                    }
                })
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .withAdFreeOption()
                .build();
    }

    /**
     * Answers from GDPRDao rather than from consentInformation.
     */
    public ConsentStatus getConsentStatus() {
        return GDPRDao.retrieve(context);
    }

    /**
     * Parses the privacy policy string resource; if it is malformed, the exception is printed and
     * null is returned to the form builder.
     */
    private URL getConsentFormUrl() {
        URL privacyUrl = null;
        try {
            privacyUrl = new URL(context.getString(R.string.privacy_policy_document_url));
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return privacyUrl;
    }

    /**
     * Set to true by the form's opened callback and to false by its closed callback.
     */
    boolean isConsentFormOpened;

    public Context getContext() {
        return context;
    }

    /**
     * Asynchronous: the listener gets true when the request location is in the EEA or unknown, and
     * false when it is outside the EEA or when the update fails.
     */
    public void isEuropean(IsEuropeanListener listener) {
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                ConsentInformation consentInformation = ConsentInformation
                        .getInstance(getContext());
                boolean isEEAUnknownOrInEEA = consentInformation.isRequestLocationInEeaOrUnknown();
                listener.onResponse(isEEAUnknownOrInEEA);
            }

            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
                Log.e("gdpr", "error: " + errorDescription);
                listener.onResponse(false);
            }
        });
    }

    /**
     * If the update fails, only a Crashlytics log is written and the form is not loaded; outside
     * the EEA the update succeeds but nothing is loaded either.
     */
    public void load() {
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                ConsentInformation consentInformation = ConsentInformation
                        .getInstance(getContext());
                boolean isEEAUnknownOrInEEA = consentInformation.isRequestLocationInEeaOrUnknown();
                if (isEEAUnknownOrInEEA) {
                    consentForm.load();
                }
            }

            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
                Crashlytics.log("GDPR onFailedToUpdateConsentInfo: " + errorDescription);
            }
        });
    }

    /**
     * Called from onConsentFormLoaded once the form has finished loading.
     */
    public void show() {
        consentForm.show();
    }

    public interface IsEuropeanListener {
        void onResponse(boolean isEuropean);
    }

    /**
     * Callback for the caller; onConsentFormClosed receives the status even when the user chose
     * ad-free.
     */
    public interface OnConsentFormListener {
        void onConsentFormError(String errorDescription);

        void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree);
    }
}
