/*
 * Builds the settings list from the app_preferences XML and attaches a handler to each entry that
 * needs one. onCreatePreferences inflates the XML and then runs the init methods. Each of them
 * looks up its preference by key, so each depends on the XML containing that key. Every change
 * handler returns true, so the preference library also saves the new value. The handlers report a
 * change through a sticky EventBus event, by storing derived state, by re-registering alarms or by
 * updating notification topics; the language handler restarts the app. Privacy entries are
 * delegated to GDPRSettingHelper, and the sign-out entry is removed when no Firebase user is
 * signed in.
 */
package com.galravia.app.ui.main_features.settings;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.preference.ListPreference;
import androidx.preference.MultiSelectListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;

import com.google.firebase.auth.FirebaseAuth;
import com.galravia.app.AppApplication;
import com.galravia.app.R;
import com.galravia.app.notification.SubscriptionPrefs;
import com.galravia.app.tracking.TrackingConstants;
import com.galravia.app.ui.common.currency.CurrencyState;
import com.galravia.app.ui.common.currency.CurrencyStateDAO;
import com.galravia.app.ui.common.currency.OnCurrencyStateChangedEvent;
import com.galravia.app.ui.common.filtering.CoinsConfigsLayout;
import com.galravia.app.ui.common.sorting.PercentageChangePeriodListDialog;
import com.galravia.app.ui.main_features.AboutActivity;
import com.galravia.app.ui.main_features.alerts.CoinNotificationAlarmManager;
import com.galravia.app.ui.main_features.change_log.ChangeLogActivity;
import com.galravia.app.ui.main_features.portfolio.dialog.ConfirmationDialog;
import com.galravia.app.ui.main_features.signin.events.OnUserSignOutEvent;
import com.galravia.lib.core_components.tracking.AppTrackings;
import com.galravia.lib.core_components.utils.LocaleUtils;

import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class PreferenceFragment extends PreferenceFragmentCompat {

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super so the list exists; a transparent drawable and zero height together
        // remove the lines between rows.
        removeDividerLinesOfProperties();
    }

    private void removeDividerLinesOfProperties() {
        setDivider(new ColorDrawable(Color.TRANSPARENT));
        setDividerHeight(0);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Must run first, because each init call below looks up a preference by key and
        // findPreference returns null for a key the XML lacks.
        addPreferencesFromResource(R.xml.app_preferences);
        initCurrencyList();
        initLanguageOption();
        initHeroesZeroesOption();
        initAlertsCheckIntervalListOption();
        initNotificationOptions();
        initPrivacyOptions();
        initGoogleSignOut();
        initAboutOption();
        initChangelogOption();
    }

    private void initGoogleSignOut() {
        // Signed-in users get a confirmation dialog before signing out; otherwise the entry's
        // whole category is removed, so it never shows.
        if (isUserSignedIn()) {
            PreferenceFragment preferenceFragment = this;
            ( findPreference(getString(R.string.google_sign_out)) )
                    .setOnPreferenceClickListener(preference -> {
                                new ConfirmationDialog(preferenceFragment.getContext(),
                                        preferenceFragment.getString(R.string.sign_out),
                                        preferenceFragment.getString(R.string.sign_out_confirmation),
                                        R.drawable.ic_delete,
                                        () -> {
                                            // Signs out of Firebase, posts a sticky sign-out event
                                            // so subscribers registered later still receive it,
                                            // then leaves the settings screen.
                                            FirebaseAuth.getInstance().signOut();
                                            EventBus.getDefault().postSticky(new OnUserSignOutEvent());
                                            preferenceFragment.getActivity().onBackPressed();
                                        })
                                        .show();
                                return true;
                            }
                    );
        } else {
            PreferenceScreen root = getPreferenceScreen();
            // Looked up through the preference manager and removed from the root screen, so the
            // category disappears together with its entries.
            Preference googleSignOutCategory = getPreferenceManager()
                    .findPreference("google_sign_out_category");

            root.removePreference(googleSignOutCategory);
        }

    }

    private boolean isUserSignedIn() {
        return FirebaseAuth.getInstance().getCurrentUser() != null;
    }

    private void initHeroesZeroesOption() {
        initHeroesZeroesCountList();
        initHeroesZeroesPercentPeriod();
    }

    private void initCurrencyList() {
        ( (ListPreference) findPreference("selected_currency_state") )
                .setOnPreferenceChangeListener((preference, newValue) -> {
                    // Maps the stored code string back to a CurrencyState, stores it, logs it
                    // under its tracking label and posts a sticky event so subscribers, including
                    // ones registered later, learn of the change.
                    CurrencyState currencyState = CurrencyState.getCurrencyByCode((String) newValue);
                    CurrencyStateDAO.storeState(currencyState);
                    AppTrackings.logEvent("currency", TrackingConstants.Data.MAPPED_PRICE_STATE_LABEL.get(currencyState));
                    EventBus.getDefault().postSticky(new OnCurrencyStateChangedEvent());
                    return true;
                });
    }

    private void initHeroesZeroesCountList() {
        ( (ListPreference) findPreference("selected_heroes_zeroes_to_show_count_list") )
                .setOnPreferenceChangeListener((preference, newValue) -> {
                    // The event carries no data; it only signals that the count changed.
                    EventBus.getDefault().postSticky(new OnHeroesZeroesCountListChangeEvent());
                    return true;
                });
    }

    /**
     * Marker event posted when the heroes/zeroes count preference changes; it has no fields.
     */
    public static class OnHeroesZeroesCountListChangeEvent {
    }

    private void initAlertsCheckIntervalListOption() {
        ( (ListPreference) findPreference("alerts_check_interval_value_selected") )
                .setOnPreferenceChangeListener((preference, newValue) -> {

                    // Written explicitly with apply() before the alarm is re-registered, because
                    // the preference library saves the new value only after this listener returns
                    // true.
                    AppApplication.getInstance()
                            .getDefaultSharedPreferences()
                            .edit()
                            .putString("alerts_check_interval_value_selected", newValue.toString())
                            .apply();

                    new CoinNotificationAlarmManager().registerAlarm(preference.getContext());

                    return true;
                });
    }


    private void initHeroesZeroesPercentPeriod() {
        ( (ListPreference) findPreference("selected_period_percent_change_heroes_zeroes") )
                .setOnPreferenceChangeListener((preference, newValue) -> {
                    // Tags the event with the HEROES_ZEROES section so receivers can tell this
                    // period change apart from changes raised for other sections.
                    EventBus.getDefault()
                            .postSticky(new PercentageChangePeriodListDialog.OnPercentagePeriodChangeEvent(
                                    CoinsConfigsLayout.Section.HEROES_ZEROES)
                            );
                    return true;
                });
    }

    private void initNotificationOptions() {
        MultiSelectListPreference multiSelectListPreference =
                ( (MultiSelectListPreference) findPreference(getString(R.string.notifications_multi_select_actions_subscription_keys)) );

        multiSelectListPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                // The multi-select preference delivers its new value as a set of strings, hence
                // the unchecked cast; the selected keys go to SubscriptionPrefs together with the
                // default preferences.
                Set<String> subscriptionStates = (Set<String>) newValue;

                final SharedPreferences sharedPreferences = AppApplication.getInstance()
                        .getDefaultSharedPreferences();

                SubscriptionPrefs.updateNotificationPrefsAndUpdateFirebaseTopics(
                        PreferenceFragment.this.getContext(), sharedPreferences, subscriptionStates);

                return true;
            }
        });
    }


    private void initLanguageOption() {
        PreferenceFragment preferenceFragment = this;
        ( (ListPreference) findPreference(getString(R.string.prefs_selected_language_key)) )
                .setOnPreferenceChangeListener((preference, newValue) -> {
                    // The choice is logged first; LocaleUtils then updates the locale and restarts
                    // the app from the host activity.
                    String newLanguage = (String) newValue;
                    AppTrackings.logEvent("language_selected", newLanguage);
                    LocaleUtils.updateLocaleAndRestartApp(preferenceFragment.getActivity(), newLanguage);
                    return true;
                });
    }


    private void initPrivacyOptions() {
        // The helper keeps a reference to this fragment and fills in the privacy entries once its
        // region check answers.
        new GDPRSettingHelper(getContext(), this)
                .configurePrivacyOptions();
    }

    private void initChangelogOption() {
        PreferenceFragment preferenceFragment = this;
        // This entry and the about entry below each open their activity on click and report the
        // click as handled.
        Preference changeLog = findPreference(getString(R.string.change_log_prefs_key));
        changeLog.setOnPreferenceClickListener(preference -> {
            preferenceFragment.startActivity(new Intent(preferenceFragment.getContext(), ChangeLogActivity.class));
            return true;
        });
    }

    private void initAboutOption() {
        PreferenceFragment preferenceFragment = this;
        Preference about = findPreference(getString(R.string.about_prefs_key));
        about.setOnPreferenceClickListener(preference -> {
            preferenceFragment.startActivity(new Intent(preferenceFragment.getContext(), AboutActivity.class));
            return true;
        });
    }


}
