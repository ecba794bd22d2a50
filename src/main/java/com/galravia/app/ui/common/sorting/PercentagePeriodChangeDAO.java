/*
 * Saves and loads the percent-change period as its text, such as "1h", under a separate
 * SharedPreferences key for each of three sections. On read, it turns the stored text back into a
 * PercentageChangePeriodState.
 */
package com.galravia.app.ui.common.sorting;

import android.content.SharedPreferences;

import com.galravia.app.AppApplication;
import com.galravia.app.ui.common.filtering.CoinsConfigsLayout;

/**
 * Handles the state of the selected percentage change period.
 * <p>
 * example: {@link PercentageChangePeriodState#ONE_DAY}  will display daily percentage change on each coin
 */
public class PercentagePeriodChangeDAO {
    private static final String SELECTED_PERCENT_CHANGES_ALL_COINS_PREF = "selected_period_percent_changes_all_coins";
    private static final String SELECTED_PERCENT_CHANGES_FAVOURITES_PREF = "selected_period_percent_changes_favourites";
    private static final String SELECTED_PERCENT_CHANGES_HEROES_ZEROES_PREF = "selected_period_percent_change_heroes_zeroes";
    private static final SharedPreferences mSharedPreferences = AppApplication.getInstance().getDefaultSharedPreferences();

    /**
     * Takes the period text, not the enum or its id, so callers pass getPeriod(); a value matching
     * no period reads back as ONE_DAY.
     */
    public static void storeState(String state, CoinsConfigsLayout.Section section) {
        mSharedPreferences.edit().putString(getKeyBySection(section), state).apply();
    }

    public static PercentageChangePeriodState getState(CoinsConfigsLayout.Section section) {
        // With nothing stored for the section, the default "24h" resolves to ONE_DAY.
        return PercentageChangePeriodState.getPercentChangePeriodByPeriodState(mSharedPreferences.getString(getKeyBySection(section), PercentageChangePeriodState.ONE_DAY.getPeriod()));
    }

    private static String getKeyBySection(CoinsConfigsLayout.Section section) {
        // Sections other than the three listed share the all-coins key, so they read and write the
        // same value as ALL_COINS.
        switch (section) {
            case ALL_COINS:
                return SELECTED_PERCENT_CHANGES_ALL_COINS_PREF;
            case FAVOURITES:
                return SELECTED_PERCENT_CHANGES_FAVOURITES_PREF;
            case HEROES_ZEROES:
                return SELECTED_PERCENT_CHANGES_HEROES_ZEROES_PREF;
            default:
                return SELECTED_PERCENT_CHANGES_ALL_COINS_PREF;
        }
    }
}
