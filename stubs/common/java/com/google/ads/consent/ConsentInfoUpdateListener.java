// Stand-in for the Consent SDK (com.google.ads.consent.ConsentInfoUpdateListener).
package com.google.ads.consent;

public interface ConsentInfoUpdateListener {

    void onConsentInfoUpdated(ConsentStatus consentStatus);

    void onFailedToUpdateConsentInfo(String reason);
}
