/*
 * Keeps the widget refresh interval as a string of minutes in the default preferences and converts
 * it to milliseconds for the alarm; once it is removed, reads fall back to the 30-minute default.
 */
package com.galravia.app.ui.home_screen_widgets.coin_widget.DAO;

import android.content.SharedPreferences;

import com.galravia.app.AppApplication;

import java.util.concurrent.TimeUnit;

public class CoinWidgetAlarmDAO {
    private static final String COIN_WIDGET_ALARM_DEFAULT = "30";
    private static final String SELECTED_COIN_WIDGET_ALARM_PREF = "coin_widget_check_interval_value_selected";
    /**
     * Resolved when the class loads, so AppApplication must already have its instance by then.
     */
    private static final SharedPreferences mSharedPreferences = AppApplication.getInstance().getDefaultSharedPreferences();

    public static String getAlarmInterval() {
        return mSharedPreferences.getString(SELECTED_COIN_WIDGET_ALARM_PREF, COIN_WIDGET_ALARM_DEFAULT);
    }

    /**
     * Stores the param <b>intervalInMinutes</b> as it is, in <b>minutes</b>
     */
    public static void storeAlarmInterval(String intervalInMinutes) {
        mSharedPreferences.edit().putString(SELECTED_COIN_WIDGET_ALARM_PREF, intervalInMinutes).apply();
    }

    public static Long getAlarmIntervalInMillis () {
        // Example: "30" becomes 1,800,000 ms; a stored value that is not an integer string makes
        // Integer.valueOf throw NumberFormatException.
        return TimeUnit.MINUTES.toMillis(Integer.valueOf(getAlarmInterval()));
    }

    public static void deleteAlarmInterval() {
        mSharedPreferences.edit().remove(SELECTED_COIN_WIDGET_ALARM_PREF).apply();
    }


}
