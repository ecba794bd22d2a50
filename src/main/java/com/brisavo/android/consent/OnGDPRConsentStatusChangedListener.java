/*
 * Receives the mapped consent status after an update or a form close, or the error message of a
 * failed update.
 */
package com.brisavo.android.consent;

import com.brisavo.android.consent.model.GDPRConsentStatus;

public interface OnGDPRConsentStatusChangedListener {

    void onStatusChanged(GDPRConsentStatus status);

    void onFailed(String message);

}
