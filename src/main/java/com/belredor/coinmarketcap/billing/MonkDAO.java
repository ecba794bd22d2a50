package com.belredor.coinmarketcap.billing;

import android.content.SharedPreferences;

import com.belredor.coinmarketcap.AppApplication;

/**
 * Keeps the state of the monk version (no ads) subscription, as the billing client last reported
 * it: whether there is one, its sku and whether it renews.
 */
public class MonkDAO {

    private static final String IS_SUBSCRIBED_TO_MONK = "is_subscribed_to_monk";
    private static final String MONK_SKU = "monk_sku";
    private static final String MONK_AUTO_RENEWING = "monk_auto_renewing";

    private static SharedPreferences getSharedPreferences() {
        return AppApplication.getInstance().getSharedPreferences();
    }

    public static void store(boolean isSubscribed, String sku, boolean isAutoRenewing) {
        getSharedPreferences().edit()
                .putBoolean(IS_SUBSCRIBED_TO_MONK, isSubscribed)
                .putString(MONK_SKU, sku)
                .putBoolean(MONK_AUTO_RENEWING, isAutoRenewing)
                .apply();
    }

    /**
     * False until a purchase of a monk sku has been reported.
     */
    public static boolean isSubscribedToMonk() {
        return getSharedPreferences().getBoolean(IS_SUBSCRIBED_TO_MONK, false);
    }

    /**
     * The sku of the active subscription, empty when there is none.
     */
    public static String getSku() {
        return getSharedPreferences().getString(MONK_SKU, "");
    }
}
