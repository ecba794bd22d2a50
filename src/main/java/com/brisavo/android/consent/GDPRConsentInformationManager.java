/*
 * Process-wide holder of GDPR consent state that keeps the local ConsentPreferences storage and
 * the Google ConsentInformation in step. requestGDPRConsentStatusUpdate asks the Google SDK for
 * the current status, stores whether consent is required along with the mapped status, marks the
 * manager initialized, and notifies the registered listeners and then the one-off caller.
 * setGDPRConsentStatus writes to both stores, while the getters read only local storage. The
 * initialized flag lives only in memory, so each new process needs one successful update before
 * GDPRConsentForm.load() skips the update step.
 */
package com.brisavo.android.consent;

import android.content.Context;

import androidx.annotation.NonNull;

import com.brisavo.android.consent.model.GDPRConsentIsRequiredStatus;
import com.brisavo.android.consent.model.GDPRConsentStatus;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import java.util.concurrent.CopyOnWriteArraySet;

public class GDPRConsentInformationManager {

    /**
     * The field is volatile so that, under double-checked locking, another thread never sees a
     * partly constructed instance.
     */
    private static volatile GDPRConsentInformationManager instance;
    /**
     * A set ignores duplicate registrations. Copy-on-write iteration runs over a snapshot, so
     * adding or removing listeners during a notification does not throw.
     */
    private CopyOnWriteArraySet<OnGDPRConsentStatusChangedListener> listeners = new CopyOnWriteArraySet<>();
    private ConsentInformation consentInformation;

    private Context context;
    private ConsentPreferences storage;
    private boolean initialized;

    private GDPRConsentInformationManager(@NonNull Context context) {
        // Only the application context is kept, so this long-lived singleton does not hold on to
        // an Activity.
        this.context = context.getApplicationContext();
        storage = ConsentPreferences.getInstance(context);
        consentInformation = ConsentInformation.getInstance(context);
    }

    /**
     * The context from the first call creates the instance; later calls ignore their argument and
     * return that same instance.
     */
    public static GDPRConsentInformationManager getInstance(Context context) {
        if (instance == null) {
            synchronized (GDPRConsentInformationManager.class) {
                if (instance == null) {
                    instance = new GDPRConsentInformationManager(context);
                }
            }
        }
        return instance;
    }

    public CopyOnWriteArraySet<OnGDPRConsentStatusChangedListener> getOnGDPRConsentStatusChangedListeners() {
        return listeners;
    }

    public void addOnGDPRConsentStatusChangedListener(OnGDPRConsentStatusChangedListener listener) {
        listeners.add(listener);
    }

    public void removeOnGDPRConsentStatusChangedListener(OnGDPRConsentStatusChangedListener listener) {
        listeners.remove(listener);
    }

    boolean isInitialized() {
        return initialized;
    }

    /**
     * The one-off listener is not added to the registered set, so it is called once per request. A
     * listener that is both registered and passed in here is called twice, first through the set.
     */
    public void requestGDPRConsentStatusUpdate(final OnGDPRConsentStatusChangedListener listener) {
        String[] publisherIds = {
                "pub-0000000000000000"
        };
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {

            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                // A location in the EEA or an unknown location counts as REQUIRED. This
                // requirement status is saved before the consent status.
                GDPRConsentIsRequiredStatus requiredStatus = consentInformation
                        .isRequestLocationInEeaOrUnknown() ?
                        GDPRConsentIsRequiredStatus.REQUIRED : GDPRConsentIsRequiredStatus.NOT_REQUIRED;
                saveRequiredStatus(requiredStatus);
                GDPRConsentStatus status = GDPRConsentStatus.UNKNOWN;
                switch (consentStatus) {
                    case PERSONALIZED:
                        status = GDPRConsentStatus.PERSONALIZED;
                        break;
                    case NON_PERSONALIZED:
                        status = GDPRConsentStatus.NON_PERSONALIZED;
                        break;
                }
                setGDPRConsentStatus(status);
                // Initialized is set only on success, so after a failure the next
                // GDPRConsentForm.load() requests an update again.
                initialized = true;
                if (listeners.size() > 0) {
                    for (OnGDPRConsentStatusChangedListener listener : listeners) {
                        if (listener != null) {
                            listener.onStatusChanged(status);
                        }
                    }
                }
                if (listener != null) {
                    listener.onStatusChanged(status);
                }
            }

            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
                if (listeners.size() > 0) {
                    for (OnGDPRConsentStatusChangedListener listener : listeners) {
                        if (listener != null) {
                            listener.onFailed(errorDescription);
                        }
                    }
                }
                if (listener != null) {
                    listener.onFailed(errorDescription);
                }
            }
        });
    }

    public GDPRConsentStatus getGDPRConsentStatus() {
        return storage.getConsentStatus();
    }

    /**
     * Writes local storage first, then mirrors the value into the Google SDK, where UNKNOWN or any
     * other status maps to ConsentStatus.UNKNOWN. This method notifies no listeners; callers do
     * that themselves.
     */
    public void setGDPRConsentStatus(GDPRConsentStatus status) {
        storage.saveConsentStatus(context, status);
        ConsentStatus consentStatus = ConsentStatus.UNKNOWN;
        switch (status) {
            case PERSONALIZED:
                consentStatus = ConsentStatus.PERSONALIZED;
                break;
            case NON_PERSONALIZED:
                consentStatus = ConsentStatus.NON_PERSONALIZED;
                break;
        }
        consentInformation.setConsentStatus(consentStatus);
    }

    /**
     * Returns the value stored by the last successful update, read from local storage.
     */
    public GDPRConsentIsRequiredStatus getGDPRConsentIsRequiredStatus() {
        return storage.getIsRequiredStatus();
    }

    void saveRequiredStatus(GDPRConsentIsRequiredStatus status) {
        storage.saveIsRequiredStatus(context, status);
    }

}
