/*
 * Shows the portfolio preferences from XML and, whenever the default-currency list preference
 * changes, posts a sticky OnPortfolioDefaultCurrencyChangeEvent on the default EventBus so
 * subscribers that register later still receive it.
 */
package com.belredor.coinmarketcap.portfolio.settings;

import android.os.Bundle;
import android.support.v7.preference.ListPreference;
import android.support.v7.preference.PreferenceFragmentCompat;

import com.belredor.coinmarketcap.R;

import org.greenrobot.eventbus.EventBus;

public class PortfolioPreferenceFragment extends PreferenceFragmentCompat {

	public static final String TAG = "PortfolioPreferenceFragment";
	public static final String SELECTED_DEFAULT_CURRENCY_PORTFOLIO = "selected_portfolio_default_currency";

	@Override
	public void onCreatePreferences(final Bundle savedInstanceState, final String rootKey) {
		addPreferencesFromResource(R.xml.portfolio_preferences);

		ListPreference defaultCurrencyPreference = (ListPreference) findPreference(SELECTED_DEFAULT_CURRENCY_PORTFOLIO);

		defaultCurrencyPreference.setOnPreferenceChangeListener((preference, newValue) -> {
			EventBus.getDefault().postSticky(new OnPortfolioDefaultCurrencyChangeEvent());
			// Returning true lets the preference store the new value; the event is posted before
			// that value is saved.
			return true;
		});
	}

	public static class OnPortfolioDefaultCurrencyChangeEvent {

	}
}
