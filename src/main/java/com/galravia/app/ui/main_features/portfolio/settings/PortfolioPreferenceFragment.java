package com.galravia.app.ui.main_features.portfolio.settings;

import android.content.Intent;
import android.os.Bundle;

import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.galravia.app.R;
import com.galravia.app.ui.main_features.backup.ui.BackupActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * Loads the portfolio preferences from XML and attaches two handlers. Changing the
 * default-currency list posts a sticky event that other screens can react to. Clicking the backup
 * entry opens BackupActivity.
 */
public class PortfolioPreferenceFragment extends PreferenceFragmentCompat {

    public static final String TAG = "PortfolioPreferenceFragment";

    /**
     * Must match the preference key used in portfolio_preferences, otherwise findPreference
     * returns null.
     */
    public static final String SELECTED_DEFAULT_CURRENCY_PORTFOLIO = "selected_portfolio_default_currency";


    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.portfolio_preferences);
        initCurrencyPreference();
        initGoogleDriveBackUp();
    }

    private void initCurrencyPreference() {
        Preference selectedCurrency = findPreference(SELECTED_DEFAULT_CURRENCY_PORTFOLIO);
        // Assumes the preference exists and is a ListPreference; if it is absent the next call
        // throws a NullPointerException, and if it has another type the cast throws.
        ListPreference listPreference = (ListPreference) selectedCurrency;
        listPreference.setOnPreferenceChangeListener((preference, newValue) -> {
            // A sticky event stays stored, so a subscriber that registers later still receives the
            // latest one. Returning true lets the new value be saved.
            EventBus.getDefault().postSticky(new OnPortfolioDefaultCurrencyChangeEvent());

            return true;
        });
    }

    private void initGoogleDriveBackUp() {

        // The preference key here is the string resource title_activity_backup_drive, so it has to
        // match the key used in the XML.
        Preference backUpPref = findPreference(getString(R.string.title_activity_backup_drive));
        backUpPref.setOnPreferenceClickListener(preference -> {
            startActivity(new Intent(getContext(), BackupActivity.class));
            return true;
        });
    }

    /**
     * Sticky event posted when the default portfolio currency preference changes
     */
    public static class OnPortfolioDefaultCurrencyChangeEvent {

    }



}
