/*
 * Callbacks that GDPRConsentForm forwards from the Google form, with the closed status already
 * mapped to GDPRConsentStatus and saved.
 */
package com.brisavo.android.consent;

import com.brisavo.android.consent.model.GDPRConsentStatus;

public interface GDPRConsentFormListener {

    void onConsentFormLoaded();

    void onConsentFormOpened();

    void onConsentFormClosed(GDPRConsentStatus consentStatus, Boolean userPrefersAdFree);

    void onConsentFormError(String errorDescription);
}
