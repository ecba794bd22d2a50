/*
 * Keeps at most one push payload in the app's default shared preferences, as a JSON string under
 * one key, for the delayed-notification alarm to read back. store overwrites, clear removes, and
 * retrieve returns null when nothing is stored. Writes use apply, so they reach disk
 * asynchronously but are visible at once to reads in the same process.
 */
package com.galravia.lib.core_components.notifications;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.galravia.app.AppApplication;

import java.lang.reflect.Type;
import java.util.Map;

import javax.annotation.Nullable;

public class NotificationDAO
{
    private static final String KEY = "notification_data_key";
    /**
     * Resolved when the class is first used, so the application instance must exist by then.
     */
    private static final SharedPreferences prefs = AppApplication.getInstance().getDefaultSharedPreferences();

    public static void store(final Map<String, String> notificationData) {
        final String string = new GsonBuilder().create().toJson(notificationData);
        prefs.edit().putString(KEY, string).apply();
    }

    public static void clear() {
        prefs.edit().remove(KEY).apply();
    }

    @Nullable
    public static Map<String, String> retrieve()
    {
        final String stringNotificationData = prefs.getString(KEY, null);
        if (stringNotificationData != null) {
            final Type mapType = new TypeToken<Map<String, String>>(){}.getType();

            return new Gson().fromJson(stringNotificationData, mapType);
        }
        return null;
    }
}
