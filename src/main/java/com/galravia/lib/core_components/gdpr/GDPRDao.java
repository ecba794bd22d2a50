package com.galravia.lib.core_components.gdpr;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.ads.consent.ConsentStatus;
import com.galravia.app.R;

/**
 * Keeps the consent status the user chose in the consent form, by its enum name, in the default
 * SharedPreferences.
 *
 * @see SharedPreferences
 */
public class GDPRDao {

    private static final String CONSENT_STATUS = "gdpr_consent_status";

    public static void store(Context context, ConsentStatus consentStatus) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(CONSENT_STATUS, consentStatus.name())
                .apply();
    }

    /**
     * UNKNOWN until the user has closed the consent form with a choice.
     */
    public static ConsentStatus retrieve(Context context) {
        String consentStatus = PreferenceManager.getDefaultSharedPreferences(context)
                .getString(CONSENT_STATUS, ConsentStatus.UNKNOWN.name());
        return ConsentStatus.valueOf(consentStatus);
    }

    /**
     * The stored status in words, for the privacy setting's summary.
     */
    public static String getConsentStatusForDisplay(Context context) {
        switch (retrieve(context)) {
            case PERSONALIZED:
                return context.getString(R.string.personalized_ads);
            case NON_PERSONALIZED:
                return context.getString(R.string.non_personalized_ads);
            default:
                return context.getString(R.string.unknown);
        }
    }
}
