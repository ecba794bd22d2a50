package com.brisavo.android.consent.model;

/**
 * The user's consent for ad personalisation, as kept by the consent SDK.
 */
public enum GDPRConsentStatus {
    UNKNOWN,
    NON_PERSONALIZED,
    PERSONALIZED
}
