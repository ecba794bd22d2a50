package com.belredor.coinmarketcap.gdpr;

import android.content.Context;
import android.preference.PreferenceManager;

import com.google.ads.consent.ConsentStatus;
import com.belredor.coinmarketcap.R;

/**
 * Keeps the consent status chosen in the consent form, by its enum name, in the default
 * SharedPreferences.
 */
public class GDPRDao {

    private static final String CONSENT_STATUS_KEY = "gdpr_consent_status";

    public static void store(Context context, ConsentStatus consentStatus) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(CONSENT_STATUS_KEY, consentStatus.name())
                .apply();
    }

    /**
     * UNKNOWN until the user has closed the consent form with a choice.
     */
    public static ConsentStatus retrieve(Context context) {
        return ConsentStatus.valueOf(PreferenceManager.getDefaultSharedPreferences(context)
                .getString(CONSENT_STATUS_KEY, ConsentStatus.UNKNOWN.name()));
    }

    /**
     * The stored status in words, for the summary of the privacy setting.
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
