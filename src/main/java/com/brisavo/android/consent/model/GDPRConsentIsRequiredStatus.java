package com.brisavo.android.consent.model;

/**
 * Whether the user's location needs consent (EEA or unknown) or not.
 */
public enum GDPRConsentIsRequiredStatus {
    REQUIRED,
    NOT_REQUIRED
}
