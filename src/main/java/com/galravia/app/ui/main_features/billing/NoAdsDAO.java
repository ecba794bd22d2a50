package com.galravia.app.ui.main_features.billing;

import android.content.SharedPreferences;

import com.galravia.app.AppApplication;

/**
 * Keeps the state of the no-ads subscription in SharedPreferences: whether there is one and the
 * sku it was bought with. Written by {@link BillingMonkManagerHelper} from the purchases that the
 * billing client reports.
 *
 * @see SharedPreferences
 */
public class NoAdsDAO {

    private static final SharedPreferences prefs = AppApplication.getInstance().getDefaultSharedPreferences();
    private static final String IS_SUBSCRIBED = "no_ads_is_subscribed";
    private static final String SUBSCRIPTION_SKU = "no_ads_subscription_sku";

    public static void store(boolean isSubscribed, String sku) {
        prefs.edit()
                .putBoolean(IS_SUBSCRIBED, isSubscribed)
                .putString(SUBSCRIPTION_SKU, sku)
                .apply();
    }

    public static boolean isSubscribed() {
        return prefs.getBoolean(IS_SUBSCRIBED, false);
    }

    /**
     * The sku of the active subscription, empty when there is none.
     */
    public static String getSubscriptionSku() {
        return prefs.getString(SUBSCRIPTION_SKU, "");
    }
}
