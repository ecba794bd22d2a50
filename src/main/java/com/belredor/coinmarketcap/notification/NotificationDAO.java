/*
 * Keeps one notification data map in the application's shared preferences as a JSON string under a
 * single fixed key. store overwrites whatever was saved before, retrieve parses it back or gives
 * null when nothing is saved, and clear deletes it.
 */
package com.belredor.coinmarketcap.notification;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.belredor.coinmarketcap.AppApplication;

import java.lang.reflect.Type;
import java.util.Map;

import javax.annotation.Nullable;

public class  NotificationDAO {

    private static final String KEY = "notification_data_key";
    /**
     * Resolved once when the class loads, so AppApplication.getInstance() must already be set
     * before any of these methods is first called.
     */
    private static final SharedPreferences prefs = AppApplication.getInstance().getSharedPreferences();

    public static void store(Map<String, String> notifData) {
        Gson gson = new GsonBuilder().create();
        String notifDataStr = gson.toJson(notifData);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a retrieve right after store already sees the new JSON.
        prefs.edit().putString(KEY, notifDataStr).apply();
    }

    @Nullable
    public static Map<String, String> retrieve() {
        String notifData = prefs.getString(KEY, null);
        if (notifData != null) {
            Gson gson = new Gson();
            Type type = new TypeToken<Map<String, String>>() {
            }.getType();
            // The TypeToken carries the generic Map<String, String> type, so Gson builds a map of
            // strings rather than falling back to untyped values.
            return gson.fromJson(notifData, type);
        } else {
            return null;
        }
    }

    public static void clear() {
        prefs.edit().remove(KEY).apply();
    }
}
