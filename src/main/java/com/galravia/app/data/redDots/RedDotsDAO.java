package com.galravia.app.data.redDots;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.galravia.app.AppApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Red Dots allow the app to notify a user on a new feature.
 * <p>
 * Stores, as a JSON list in the default shared preferences, the ids of the menu items that should have a red dot.
 * </p>
 */


public class RedDotsDAO {

    private static final String RED_DOTS_PREF = "red_dots"; // holds a JSON list of ids of the menu items

    /**
     * Read once when the class loads, so AppApplication must already be initialised the first time
     * this class is used.
     */
    private static final SharedPreferences mSharedPreferences = AppApplication.getInstance().getDefaultSharedPreferences();

    /**
     * Replaces the whole stored list. Use appendRedDotsItems to keep the ids already stored.
     */
    public static void storeRedDots(List<String> listOfResourceIds) {
        Gson gson = new Gson();
        String jsonToJava = gson.toJson(listOfResourceIds);
        mSharedPreferences.edit().putString(RED_DOTS_PREF, jsonToJava).apply();
    }

    /**
     * Merges without duplicates and keeps the existing order. For example, stored [a, b] plus [b,
     * c, c] gives [a, b, c], since each added id is checked against the growing list.
     */
    public static void appendRedDotsItems(List<String> listOfResourceIds) {
        Gson gson = new Gson();

        List<String> currentRedDotItems = getRedDots();

        for (String itemNeedRedDot : listOfResourceIds) {
            if (!currentRedDotItems.contains(itemNeedRedDot)) { // append it only if it's not already there
                currentRedDotItems.add(itemNeedRedDot);
            }

        }

        String jsonToJava = gson.toJson(currentRedDotItems);
        mSharedPreferences.edit().putString(RED_DOTS_PREF, jsonToJava).apply();
    }

    public static List<String> getRedDots() {
        Gson gson = new Gson();
        List<String> redDots = new ArrayList<>();
        String jsonToPrefs = gson.toJson(redDots); // empty list as default when nothing is stored yet
        String stringData = mSharedPreferences.getString(RED_DOTS_PREF, jsonToPrefs);
        // Gson parses into a raw List, so elements are whatever the JSON holds. If the stored text
        // is JSON null, this returns null.
        redDots = gson.fromJson(stringData, List.class);
        return redDots;
    }

    public static int getNumberOfRedDots() {
        return getRedDots().size();
    }


    /**
     * Appending an empty list leaves the stored ids unchanged but writes them back, so a missing
     * key ends up stored as [].
     */
    public static void storeDefaultRedDotsIds() {

        List<String> defaultRedDotsIdsToContinueShowing = new ArrayList<>();

        RedDotsDAO.appendRedDotsItems(defaultRedDotsIdsToContinueShowing);// though defaultRedDotsIdsToContinueShowing is a new list,
        // passing it as a param to this method will automatically search if there are previous red dots stored and append current ones

    }
}
