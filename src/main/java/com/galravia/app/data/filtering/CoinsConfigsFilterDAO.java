/*
 * Persists one CoinsConfigsFilter per CoinsConfigsLayout section as Gson JSON in the application's
 * default SharedPreferences. store serializes the filter and writes it under the section's key.
 * getFilter reads that key and deserializes it, falling back to a fresh default filter when
 * nothing was stored.
 */
package com.galravia.app.data.filtering;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.galravia.app.AppApplication;
import com.galravia.app.data.filtering.models.CoinsConfigsFilter;
import com.galravia.app.ui.common.filtering.CoinsConfigsLayout;

/**
 * This class stores data related to {@link CoinsConfigsFilter}
 * inside {@link SharedPreferences}
 */
public class CoinsConfigsFilterDAO {

    private static final String FILTER_FAVOURITES_STATE_PREF = "favourites_configs_filter_state";
    private static final String FILTER_ALL_COINS_STATE_PREF = "all_coins_configs_filter_state";

    /**
     * Resolved once when the class is first loaded, so the AppApplication instance must already
     * exist by then.
     */
    private static final SharedPreferences mSharedPreferences = AppApplication.getInstance().getDefaultSharedPreferences();

    public static void store(@NonNull final CoinsConfigsFilter coinsConfigsFilter, final CoinsConfigsLayout.Section section) {
        final Gson gson = new Gson();
        final String coinsFiltersSerialized = gson.toJson(coinsConfigsFilter);
        // apply() writes to disk asynchronously, while the in-memory preferences see the new value
        // at once.
        mSharedPreferences.edit().putString(getKeyBySection(section), coinsFiltersSerialized).apply();
    }

    public static CoinsConfigsFilter getFilter(final CoinsConfigsLayout.Section section) {
        final Gson gson = new Gson();
        // The default is serialized too, so both paths go through the same fromJson call.
        final String fallbackValue = gson.toJson(new CoinsConfigsFilter());
        final String coinsFiltersSerialized = mSharedPreferences.getString(getKeyBySection(section), fallbackValue);
        return gson.fromJson(coinsFiltersSerialized, CoinsConfigsFilter.class);
    }

    private static String getKeyBySection(final CoinsConfigsLayout.Section section) {
        switch (section) {

            case FAVOURITES:
                return FILTER_FAVOURITES_STATE_PREF;

            case ALL_COINS:
            // Any section other than FAVOURITES shares the all-coins key.
            default:
                return FILTER_ALL_COINS_STATE_PREF;
        }

    }


}
