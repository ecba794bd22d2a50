/*
 * Shows the alert preferences defined in an XML resource and reacts when the check-interval list
 * changes. The new value is written to the app's shared preferences under the same key, and then
 * the coin notification alarm is registered again.
 */
package com.belredor.coinmarketcap.alerts.settings;

import android.os.Bundle;
import android.support.v7.preference.ListPreference;
import android.support.v7.preference.PreferenceFragmentCompat;

import com.belredor.coinmarketcap.AppApplication;
import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.alerts.CoinNotificationAlarmManager;

public class AlertsPreferenceFragment extends PreferenceFragmentCompat{

    public static final String TAG = "AlertsPreferenceFragment";
    public static final String ALERT_INTERVAL_PREF_KEY = "alerts_check_interval_value_selected";

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Add preferences, defined in the XML file in res->xml->alerts_preferences
        addPreferencesFromResource(R.xml.alerts_preferences);

        ListPreference alertsIntervalPref = (ListPreference) findPreference(ALERT_INTERVAL_PREF_KEY);
        alertsIntervalPref.setOnPreferenceChangeListener((preference, newValue) -> {

            // Change listeners run before the preference stores its new value, so the value is
            // written here first; returning true below then lets the preference keep it as well.
            AppApplication.getInstance().getSharedPreferences().edit().putString(ALERT_INTERVAL_PREF_KEY, newValue.toString()).apply();
            CoinNotificationAlarmManager mCoinAlarmManager = new CoinNotificationAlarmManager();
            mCoinAlarmManager.registerAlarm(preference.getContext());

            return true;
        });

    }
}
