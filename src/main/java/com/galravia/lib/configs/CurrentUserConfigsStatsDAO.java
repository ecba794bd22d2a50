/*
 * Persists one CurrentUserConfigsStats as Gson JSON under a single key in a private preferences
 * file, with the key and file both named by PREFS_NAME; store replaces the value and get reads it
 * back.
 */
package com.galravia.lib.configs;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.galravia.app.AppApplication;

public class CurrentUserConfigsStatsDAO {
    private static final String PREFS_NAME = "current_user_remote_config_stats";

    private static final SharedPreferences mSharedPreferences = AppApplication.getInstance()
                                                                              .getSharedPreferences(PREFS_NAME,
                                                                                                    Context.MODE_PRIVATE);

    public static CurrentUserConfigsStats get() {
        Gson gson = new Gson();
        // When nothing is stored, the default instance's JSON is parsed instead, giving percentile
        // 0 and country "all". Gson builds the object without running its constructor, so the
        // blank-country substitution there does not apply, and getCountry repeats that check.
        CurrentUserConfigsStats taskItemList = gson.fromJson(mSharedPreferences.getString(PREFS_NAME,
                                                                                         gson.toJson(CurrentUserConfigsStats.getDefaultInstance())),
                                                             CurrentUserConfigsStats.class);

        return taskItemList;
    }

    public static void store(CurrentUserConfigsStats currentUserConfigsStats) {
        Gson gson = new Gson();
        String valueToStore = gson.toJson(currentUserConfigsStats);
        mSharedPreferences.edit()
                          .putString(PREFS_NAME, valueToStore)
                          .apply();
    }

}
