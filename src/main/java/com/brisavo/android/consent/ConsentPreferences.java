package com.brisavo.android.consent;

import android.content.Context;
import android.content.SharedPreferences;

import com.brisavo.android.consent.model.GDPRConsentIsRequiredStatus;
import com.brisavo.android.consent.model.GDPRConsentStatus;

/**
 * Stores the consent status and the is-required status in the SDK's own preferences file, by
 * their enum names.
 */
public class ConsentPreferences {

    private static final String PREFERENCES_NAME = "com.brisavo.android.consent";
    private static final String CONSENT_STATUS_KEY = "consent_status";
    private static final String IS_REQUIRED_STATUS_KEY = "is_required_status";

    private static ConsentPreferences instance;

    private final SharedPreferences preferences;

    private ConsentPreferences(Context context) {
        preferences = getPreferences(context);
    }

    /**
     * The context is used only when the instance is first created.
     */
    public static synchronized ConsentPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new ConsentPreferences(context);
        }
        return instance;
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * UNKNOWN until a status is saved.
     */
    public GDPRConsentStatus getConsentStatus() {
        return GDPRConsentStatus.valueOf(
                preferences.getString(CONSENT_STATUS_KEY, GDPRConsentStatus.UNKNOWN.name()));
    }

    /**
     * REQUIRED until a status is saved, as an unknown location counts as required.
     */
    public GDPRConsentIsRequiredStatus getIsRequiredStatus() {
        return GDPRConsentIsRequiredStatus.valueOf(
                preferences.getString(IS_REQUIRED_STATUS_KEY, GDPRConsentIsRequiredStatus.REQUIRED.name()));
    }

    public void saveConsentStatus(Context context, GDPRConsentStatus status) {
        getPreferences(context).edit().putString(CONSENT_STATUS_KEY, status.name()).apply();
    }

    public void saveIsRequiredStatus(Context context, GDPRConsentIsRequiredStatus status) {
        getPreferences(context).edit().putString(IS_REQUIRED_STATUS_KEY, status.name()).apply();
    }
}
