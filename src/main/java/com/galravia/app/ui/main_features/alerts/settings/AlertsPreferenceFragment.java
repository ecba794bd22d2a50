/*
 * Shows the alert preferences loaded from XML. When the user picks a new alert check interval, the
 * listener writes the chosen value to the app's default SharedPreferences under
 * ALERT_INTERVAL_PREF_KEY. It then calls registerAlarm on a new CoinNotificationAlarmManager.
 */
package com.galravia.app.ui.main_features.alerts.settings;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;

import com.galravia.app.AppApplication;
import com.galravia.app.R;
import com.galravia.app.ui.main_features.alerts.CoinNotificationAlarmManager;

/**
 * Fragment for the settings preference screen.
 */
public class AlertsPreferenceFragment extends PreferenceFragmentCompat {
    public static final String TAG = "AlertsPreferenceFragment";
    public static final String ALERT_INTERVAL_PREF_KEY = "alerts_check_interval_value_selected";

    @Override
    public void onCreatePreferences(final Bundle bundle, String s) {
        addPreferencesFromResource(R.xml.alerts_preferences);

        // The cast assumes the XML declares a ListPreference under this key. If the key is absent,
        // findPreference returns null and the next line throws.
        ListPreference alertsIntervalPref = (ListPreference) findPreference(AlertsPreferenceFragment.ALERT_INTERVAL_PREF_KEY);

        alertsIntervalPref.setOnPreferenceChangeListener((preference, newValue) -> {
            SharedPreferences sharedPreferences = AppApplication.getInstance().getDefaultSharedPreferences();
            // The change listener runs before the preference framework saves the new value, so the
            // value is written here explicitly before registerAlarm is called. apply updates the
            // in-memory preferences at once and saves to disk in the background.
            sharedPreferences.edit().putString(ALERT_INTERVAL_PREF_KEY, newValue.toString()).apply();
            CoinNotificationAlarmManager alarmManager = new CoinNotificationAlarmManager();
            alarmManager.registerAlarm(preference.getContext());
            // Returning true accepts the change, so the framework also saves it and updates the
            // list's selection.
            return true;
        });
    }
}
