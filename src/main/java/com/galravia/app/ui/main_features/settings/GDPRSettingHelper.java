/*
 * Sets up the privacy section of the settings screen once it is known whether the user is in
 * Europe. configurePrivacyOptions() asks GDPRHelper through a callback. Outside Europe the whole
 * privacy category is removed. Otherwise the policy-document entry is made visible, and the GDPR
 * consent entry is shown to users without a no-ads subscription. Tapping the consent entry loads
 * the consent form when a network is available. The listener registered in the constructor then
 * refreshes the entry's summary when the form closes, and opens billing if the user chose the
 * ad-free option.
 */
package com.galravia.app.ui.main_features.settings;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;

import com.google.ads.consent.ConsentStatus;
import com.galravia.app.R;
import com.galravia.app.ui.main_features.billing.BillingActivity;
import com.galravia.app.ui.main_features.billing.NoAdsDAO;
import com.galravia.lib.core_components.crashlytics.AppCrashlytics;
import com.galravia.lib.core_components.gdpr.GDPRDao;
import com.galravia.lib.core_components.gdpr.GDPRHelper;
import com.galravia.lib.core_components.utils.NetworkUtils;
import com.galravia.lib.core_components.utils.UiUtil;

public class GDPRSettingHelper {

    private final GDPRHelper gdprHelper;
    private final PreferenceFragmentCompat preferenceFragment;
    private final Context context;

    /**
     * Only the close callback acts; load, open and error events are ignored, so a form that fails
     * to load leaves the summary unchanged and shows no message.
     */
    private final GDPRHelper.OnConsentFormListener onConsentFormListener = new GDPRHelper.OnConsentFormListener() {
        @Override
        public void onConsentFormLoaded() {
        }

        @Override
        public void onConsentFormOpened() {
        }

        @Override
        public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
            // Re-reads the stored consent status so the summary reflects the choice just made in
            // the form.
            preferenceFragment.findPreference(gdprHelper.getContext().getString(R.string.privacy_gdpr_prefs_button_key))
                    .setSummary(gdprHelper.getContext().getString(R.string.x_text,
                            GDPRDao.getConsentStatusForDisplay(gdprHelper.getContext())));

            // user prefers the ad-free option
            if (userPrefersAdFree) {
                context.startActivity(new Intent(context, BillingActivity.class));
            }
        }

        @Override
        public void onConsentFormError(String errorDescription) {
        }
    };

    public GDPRSettingHelper(Context context, PreferenceFragmentCompat preferenceFragment) {
        this.context = context;
        this.preferenceFragment = preferenceFragment;
        gdprHelper = new GDPRHelper(context);
        // Attached here, so it is in place before a click on the consent entry can call load().
        gdprHelper.setOnConsentFormListener(onConsentFormListener);
    }

    void configurePrivacyOptions() {
        // Everything below runs inside the callback, so the privacy entries keep their XML
        // visibility until the region answer arrives.
        gdprHelper.isEuropean(isEuropean -> {
            if (!isEuropean) {
                hideAllPrivacyOption();
                return;
            }
            showPrivacyPolicyDocumentOption();
            handleHandleGDPROption();
        });
    }

    private void hideAllPrivacyOption() {
        // Uses literal keys that must match the preference XML; removing the category drops it
        // together with every entry inside it.
        PreferenceScreen root = (PreferenceScreen) preferenceFragment.findPreference("root_preferences");
        PreferenceCategory privacyCategory = (PreferenceCategory) preferenceFragment.findPreference("privacy_category");
        root.removePreference(privacyCategory);
    }

    private void showPrivacyPolicyDocumentOption() {
        Preference privacyDocument = preferenceFragment
                .findPreference(gdprHelper.getContext().getString(R.string.privacy_policy_document_prefs_button_key));
        privacyDocument.setVisible(true);
        privacyDocument.setOnPreferenceClickListener(preference -> {
                    // Covers a click that arrives while the host activity is gone or closing: the
                    // case is only logged, and the click still counts as handled.
                    if (preferenceFragment.getActivity() == null || preferenceFragment.getActivity().isFinishing() ||
                            gdprHelper.getContext() == null) {
                        AppCrashlytics.log("showPrivacyPolicyDocumentOption activity is null or finishing or context is null");
                    } else {
                        String privacyPolicyDocumentLink = gdprHelper.getContext().getString(R.string.privacy_policy_document_url);
                        UiUtil.goToUrlThroughChromeTabs(gdprHelper.getContext(), privacyPolicyDocumentLink);
                    }
                    return true;
                }
        );
    }

    private void handleHandleGDPROption() {
        Preference privacyGdpr = preferenceFragment.findPreference(gdprHelper.getContext().getString(R.string.privacy_gdpr_prefs_button_key));

        // Subscribers see no consent entry at all.
        if (NoAdsDAO.isSubscribed()) {
            privacyGdpr.setVisible(false);
            return;
        }

        privacyGdpr.setVisible(true);
        privacyGdpr.setSummary(gdprHelper.getContext().getString(R.string.x_text,
                GDPRDao.getConsentStatusForDisplay(gdprHelper.getContext())));

        privacyGdpr.setOnPreferenceClickListener(preference -> {
            // Offline taps show a toast and return handled without loading the form.
            if (!NetworkUtils.isNetworkAvailable(gdprHelper.getContext())) {
                Toast.makeText(gdprHelper.getContext(), R.string.network_not_available, Toast.LENGTH_SHORT).show();
                return true;
            }
            gdprHelper.load();
            return true;
        });
    }
}
