package com.galravia.lib.ads.network_mediation.banner.custom_ad;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.galravia.app.AppApplication;
import com.galravia.lib.ads.network_mediation.banner.models.CustomAd;

/**
 * Per-ad click counters for custom banner ads, kept in a private SharedPreferences file.
 */
public class CustomAdClickToLiveDAO {

    private static final String PREFS_NAME = "custom_banner_ad_item_prefs_name";

    /**
     * Opened once at class load, so AppApplication's instance must exist before this class is
     * first touched.
     */
    private static final SharedPreferences sharedPreferences = AppApplication.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

    private static final String ITEM_KEY_PREFIX = "custom_banner_ad_";

    private static final long DEFAULT_VALUE = 0;

    /**
     * @return the stored value of the number of clicks associated to the provided item
     */
    public static long get(CustomAd customAd) {
        // An ad that was never clicked reads as 0.
        return sharedPreferences.getLong(getItemKey(customAd), DEFAULT_VALUE);
    }


    /**
     * Adds one click to the specified {@link CustomAd} item
     *
     * @param customAd for which we want to store the clicks to live
     */
    public static void store(CustomAd customAd) {
        long numberOfClicks = get(customAd);
        numberOfClicks += 1;
        // apply() writes to disk asynchronously but updates the in-memory value at once, so a get
        // right after sees the new count.
        sharedPreferences.edit().putLong(getItemKey(customAd), numberOfClicks).apply();
    }

    @NonNull
    private static String getItemKey(CustomAd customAd) {
        // One counter per ad id, e.g. id "x" uses key "custom_banner_ad_x"; ads sharing an id
        // share a counter.
        return ITEM_KEY_PREFIX + customAd.getId();
    }

    /**
     * @param customAd click to live item
     * @return true if the provided item has reached the max number of clicks to live and will have to be disabled or
     * false if the max number of clicks to live has not been reached.
     */
    public static boolean hasItemMatchedClicksToLive(CustomAd customAd) {
        // With clicksToLive 3 this turns true on the third click; a limit of 0 is true at once,
        // which is why AdGroup checks shouldTakeIntoAccountClicksToLive first.
        return get(customAd) >= customAd.getClicksToLive();
    }


}
