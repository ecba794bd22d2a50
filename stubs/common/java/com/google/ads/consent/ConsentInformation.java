// Stand-in for the Consent SDK (com.google.ads.consent.ConsentInformation): no consent server is
// asked. The status is kept in the SharedPreferences file "consent_information" (key
// "consent_status"); whether the user counts as in the EEA (or of unknown location), and so is
// asked for consent, is the boolean "request_location_in_eea_or_unknown" of the same file,
// true unless set otherwise.
package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

public class ConsentInformation {

    static final String PREFERENCES_NAME = "consent_information";
    static final String KEY_CONSENT_STATUS = "consent_status";
    static final String KEY_IN_EEA_OR_UNKNOWN = "request_location_in_eea_or_unknown";

    private final SharedPreferences preferences;

    private ConsentInformation(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static ConsentInformation getInstance(Context context) {
        return new ConsentInformation(context.getApplicationContext() == null ? context : context.getApplicationContext());
    }

    /**
     * Answers on the main thread with the stored status; fails without publisher ids.
     */
    public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (publisherIds == null || publisherIds.length == 0) {
                listener.onFailedToUpdateConsentInfo("No publisher ids were given");
            } else {
                listener.onConsentInfoUpdated(getConsentStatus());
            }
        });
    }

    public void setConsentStatus(ConsentStatus consentStatus) {
        preferences.edit().putString(KEY_CONSENT_STATUS, consentStatus.name()).apply();
    }

    ConsentStatus getConsentStatus() {
        try {
            return ConsentStatus.valueOf(preferences.getString(KEY_CONSENT_STATUS, ConsentStatus.UNKNOWN.name()));
        } catch (IllegalArgumentException e) {
            return ConsentStatus.UNKNOWN;
        }
    }

    public boolean isRequestLocationInEeaOrUnknown() {
        return preferences.getBoolean(KEY_IN_EEA_OR_UNKNOWN, true);
    }
}
