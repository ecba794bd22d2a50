/*
 * Builds the settings list from the app_preferences XML resource and attaches a change listener to
 * each setting that needs work beyond saving its value. Most listeners post a sticky EventBus
 * event, so subscribers that register later still receive the latest change. The others
 * re-register the alert alarm, store and track the chosen currency, restart the app in a new
 * language or update notification subscriptions. Every listener returns true, which lets the
 * preference library persist the new value. Each key looked up must exist in the XML, because
 * findPreference returns null otherwise and attaching the listener would throw.
 */
package com.belredor.coinmarketcap.settings;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v14.preference.MultiSelectListPreference;
import android.support.v7.preference.CheckBoxPreference;
import android.support.v7.preference.ListPreference;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.view.View;

import com.belredor.coinmarketcap.AppApplication;
import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.alerts.CoinNotificationAlarmManager;
import com.belredor.coinmarketcap.currency.CurrencyState;
import com.belredor.coinmarketcap.currency.CurrencyStateDAO;
import com.belredor.coinmarketcap.currency.OnCurrencyStateChangedEvent;
import com.belredor.coinmarketcap.gdpr.GDPRSettingHelper;
import com.belredor.coinmarketcap.general.sorting.AllCoinsPercentChangePeriodListDialog;
import com.belredor.coinmarketcap.general.sorting.OnSortingStateChangedEvent;
import com.belredor.coinmarketcap.general.sorting.PercentChangePeriodListDialog;
import com.belredor.coinmarketcap.general.tracking.AppTracking;
import com.belredor.coinmarketcap.general.utilities.AppSettingUtils;
import com.belredor.coinmarketcap.general.utilities.LocaleUtils;
import com.belredor.coinmarketcap.notification.SubscriptionPrefs;

import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class PreferenceFragment extends PreferenceFragmentCompat {

  private void initAlertsCheckIntervalListOption() {
    ListPreference alertsListPreference =
        (ListPreference) findPreference("alerts_check_interval_value_selected");

    // The interval is written to shared preferences before registerAlarm runs, because the
    // preference saves the value itself only after this listener returns; any read of the key
    // inside registerAlarm therefore sees the new interval.
    alertsListPreference.setOnPreferenceChangeListener((preference, newValue) -> {
      //save
      AppApplication.getInstance()
          .getSharedPreferences()
          .edit()
          .putString("alerts_check_interval_value_selected", newValue.toString())
          .apply();

      // re register the alarm with the new interval
      new CoinNotificationAlarmManager().registerAlarm(preference.getContext());

      return true;
    });
  }

  private void initCurrencyList() {
    ListPreference currencyListPreference =
        (ListPreference) findPreference("selected_currency_state");

    currencyListPreference.setOnPreferenceChangeListener((preference, newValue) -> {
      // The selected value goes as a code to getCurrencyByCode, and the resulting state is stored,
      // tracked and then announced, in that order.
      String currencyCode = (String) newValue;

      CurrencyState currencyState = CurrencyState.getCurrencyByCode(currencyCode);
      CurrencyStateDAO.storeState(currencyState);

      new AppTracking().logPriceStateEvent(currencyState);

      EventBus.getDefault().postSticky(new OnCurrencyStateChangedEvent());
      return true;
    });
  }

  /*
  SHOW GAINERS-LOSERS SETTINGS (COUNT, PERCENT PERIOD)
   */
  private void initHeroesZeroesOption() {
    // The gainers/losers section has two lists, a count and a percent period, and each posts its
    // own event.
    initheroesZeroesCountList();
    initheroesZeroesPercentPeriod();
  }

  private void initHomeFabViewTypeVisibility() {
    CheckBoxPreference homeFabViewTypeVisibility =
        (CheckBoxPreference) findPreference("home_view_type_visibility_checkbox_preference");

    homeFabViewTypeVisibility.setOnPreferenceChangeListener((preference, newValue) -> {
      // Posts only an event; the checkbox value itself is saved by the preference once this
      // returns true.
      EventBus.getDefault().postSticky(new AppSettingUtils.HomeFabViewTypeSharedPrefsFlagVisibilityEvent());
      return true;
    });
  }

  private void initHomeOptions() {
    // Home screen settings: sort order, the percent-change period for all coins and the view-type
    // button visibility.
    initSortingOptionsList();
    initPeriodPercentChangesAllCoins();
    initHomeFabViewTypeVisibility();
  }

  private void initLanguageOption() {
    ListPreference langaugeListPreference =
        (ListPreference) findPreference(getString(R.string.prefs_selected_language_key));


    langaugeListPreference.setOnPreferenceChangeListener((preference, newValue) -> {
      final String selectedLanguage = (String) newValue;
      //track the change
      AppTracking appTracking = new AppTracking();
      // The chosen language is tracked under language_selected and then handed, together with the
      // hosting activity, to LocaleUtils.
      appTracking.logEvent("language_selected", selectedLanguage);

      // restart the app programmatically
      LocaleUtils.updateLocaleAndRestartApp(getActivity(), selectedLanguage);
      return true;
    });
  }

  private void initNotificationOptions() {
    MultiSelectListPreference notificationsPreference =
        (MultiSelectListPreference) findPreference(getString(R.string.notifications_multi_select_actions_subscription_keys));

    notificationsPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
      @Override
      public boolean onPreferenceChange(Preference preference, Object newValue) {
        // A MultiSelectListPreference reports its new value as a Set of the selected entry values,
        // so this cast holds. The whole set, not a difference, goes to SubscriptionPrefs along
        // with the app's shared preferences.
        Set<String> setSelectedValues = (Set<String>) newValue;
        SharedPreferences sharedPreferences = AppApplication.getInstance().getSharedPreferences();

        SubscriptionPrefs.updateNotificationPrefsAndUpdateFirebaseTopics(getContext(),
            sharedPreferences, setSelectedValues);
        return true;
      }
    });
  }

  private void initPeriodPercentChangesAllCoins() {
    ListPreference currencyListPreference =
        (ListPreference) findPreference("selected_period_percent_changes_all_coins");

    currencyListPreference.setOnPreferenceChangeListener((preference, newValue) -> {
      //notify about the new period
      EventBus.getDefault().postSticky(new AllCoinsPercentChangePeriodListDialog.OnPeriodChangeForPercentageAllCoinsEvent());
      return true;
    });
  }

  private void initPrivacyOptions() {
    // Privacy settings are delegated to GDPRSettingHelper, which receives this fragment along with
    // the context.
    new GDPRSettingHelper(getContext(), this).handleGDPR();
  }

  private void initSortingOptionsList() {
    ListPreference sortingListPreference =
        (ListPreference) findPreference("selected_sorting_state");

    sortingListPreference.setOnPreferenceChangeListener((preference, newValue) -> {
      EventBus.getDefault().postSticky(new OnSortingStateChangedEvent());
      return true;
    });
  }

  private void initheroesZeroesCountList() {
    ListPreference countListPreference =
        (ListPreference) findPreference("selected_heroes_zeroes_to_show_count_list");

    countListPreference.setOnPreferenceChangeListener((preference, newValue) -> {
      EventBus.getDefault().postSticky(new OnHeroesZeroesCountListChangeEvent());
      return true;
    });
  }

  private void initheroesZeroesPercentPeriod() {
    ListPreference periodPercentListPreference =
        (ListPreference) findPreference("selected_period_percent_change_state");

    periodPercentListPreference.setOnPreferenceChangeListener((preference, newValue) -> {
      //notify about the new period
      EventBus.getDefault().postSticky(new PercentChangePeriodListDialog.OnPeriodChangeForPercentageEvent());
      return true;
    });
  }

  private void removeDividerLinesOfProperties() {
    // A transparent drawable combined with zero height removes the lines between preferences
    // entirely.
    setDivider(new ColorDrawable(Color.TRANSPARENT));
    setDividerHeight(0);
  }

  @Override
  public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
    // The XML must be loaded first, because every init method below looks up preferences it
    // defines.
    addPreferencesFromResource(R.xml.app_preferences);

    initCurrencyList();
    initLanguageOption();
    initHomeOptions();
    initHeroesZeroesOption();
    initAlertsCheckIntervalListOption();
    initNotificationOptions();
    initPrivacyOptions();
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    removeDividerLinesOfProperties();
  }

  /**
   * Event with no payload, posted when the gainers/losers count changes; subscribers match it by
   * type alone.
   */
  public static class OnHeroesZeroesCountListChangeEvent {

    public OnHeroesZeroesCountListChangeEvent() {

    }
  }
}
