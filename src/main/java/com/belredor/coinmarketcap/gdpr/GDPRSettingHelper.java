/*
 * Sets up the privacy section of a settings screen after an asynchronous EEA check. handleGDPR()
 * asks GDPRHelper whether the request location is in the EEA or unknown; if not, it removes the
 * whole privacy category, and otherwise it shows the privacy policy link and a consent preference.
 * Clicking the consent preference reloads the consent form through GDPRHelper. When that form
 * closes, the preference summary is refreshed from GDPRDao, and an ad-free choice opens
 * BillingActivity. MonkDAO subscribers do not see the consent preference.
 */
package com.belredor.coinmarketcap.gdpr;

import android.content.Context;
import android.content.Intent;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceCategory;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.support.v7.preference.PreferenceScreen;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.google.ads.consent.ConsentStatus;
import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.billing.BillingActivity;
import com.belredor.coinmarketcap.billing.MonkDAO;
import com.galravia.lib.core_components.utils.NetworkUtils;
import com.belredor.coinmarketcap.general.utilities.UiUtil;

public class GDPRSettingHelper {
    private final PreferenceFragmentCompat preferenceFragment;
    private final GDPRHelper gdprHelper;

    public GDPRSettingHelper(Context context, PreferenceFragmentCompat fragment) {
        gdprHelper = new GDPRHelper(context, new GDPRHelper.OnConsentFormListener() {
            @Override
            public void onConsentFormClosed(ConsentStatus consentStatus,
                                            Boolean userPrefersAdFree) {
                // gdprHelper is read through the field when the callback fires, which is after the
                // constructor has assigned it.
                fragment.findPreference(gdprHelper.getContext()
                        .getString(R.string.privacy_gdpr_prefs_button_key)).setSummary(
                        gdprHelper.getContext()
                                .getString(R.string.x_text,
                                        GDPRDao.getConsentStatusForDisplay(
                                                gdprHelper.getContext())));

                // The ad-free choice leads to BillingActivity; any other choice only updates the
                // summary.
                if (userPrefersAdFree) {
                    Intent intent = new Intent(context, BillingActivity.class);
                    context.startActivity(intent);
                }
            }

            @Override
            public void onConsentFormError(String errorDescription) {

            }
        });
        this.preferenceFragment = fragment;
    }

    private void handleHandleGDPROption() {
        Preference gdprPref = preferenceFragment.findPreference(
                gdprHelper.getContext().getString(R.string.privacy_gdpr_prefs_button_key));

        // For subscribers, AdHelper.shouldHideAd() already hides ads, so the consent option is
        // hidden too.
        if (MonkDAO.isSubscribedToMonk()) {
            gdprPref.setVisible(false);
        }
        else {
            gdprPref.setVisible(true);
            gdprPref.setSummary(
                    gdprHelper.getContext().getString(R.string.x_text,
                            GDPRDao.getConsentStatusForDisplay(
                                    gdprHelper.getContext())));
            gdprPref.setOnPreferenceClickListener(preference -> {
                // Without a network the consent update cannot run, so a toast is shown instead of
                // loading; returning true marks the click as handled in both cases.
                if (!NetworkUtils.isNetworkAvailable(gdprHelper.getContext())) {
                    Toast.makeText(gdprHelper.getContext(),
                            R.string.network_not_available, Toast.LENGTH_SHORT).show();
                    return true;
                }
                gdprHelper.load();
                return true;
            });
        }

    }

    /**
     * Relies on preferences keyed privacy_category and root_preferences existing in the fragment;
     * the category is removed from the root screen as a whole.
     */
    private void hideAllPrivacyOption() {
        PreferenceCategory privacyPref =
                (PreferenceCategory) preferenceFragment.findPreference(
                "privacy_category");
        PreferenceScreen rootPreferences =
                (PreferenceScreen) preferenceFragment.findPreference(
                        "root_preferences");
        rootPreferences.removePreference(privacyPref);
    }

    private void showPrivacyPolicyDocumentOption() {
        Preference preference = preferenceFragment.findPreference(
                gdprHelper.getContext().getString(R.string.privacy_policy_document_prefs_button_key));
        preference.setVisible(true);
        preference.setOnPreferenceClickListener(pref -> {
            // The click may arrive after the fragment has detached or while its activity is
            // finishing; then the link is not opened and a Crashlytics log is written instead.
            if (preferenceFragment.getActivity() != null && !preferenceFragment.getActivity().isFinishing() && gdprHelper.getContext() != null) {
                UiUtil.goToUrlThroughChromeTabs(gdprHelper.getContext(), gdprHelper.getContext().getString(R.string.privacy_policy_document_url));
            }
            else {
                Crashlytics.log("showPrivacyPolicyDocumentOption activity is null or finishing or context is null");
            }
            return true;
        });
    }

    /**
     * Call this after the fragment's preferences exist; the changes are applied when the consent
     * update returns, not during this call.
     */
    public void handleGDPR() {
        gdprHelper.isEuropean(isEuropean -> {
            if (!isEuropean) {
                hideAllPrivacyOption();
            }
            else {
                showPrivacyPolicyDocumentOption();
                handleHandleGDPROption();
            }
        });
    }
}
