package com.android.billingclient.api;

import org.json.JSONException;

import java.util.Collections;

/**
 * Test code only: gives the billing stand-in's store an owned subscription or a product on offer,
 * as Google Play would for a user who has paid.
 */
public final class StorePurchases {

    private StorePurchases() {
    }

    public static void ownSubscription(String sku) throws JSONException {
        BillingClient.setOwnedPurchasesForTest(BillingClient.SkuType.SUBS,
                Collections.singletonList(new Purchase("{\"productId\":\"" + sku + "\",\"autoRenewing\":true}")));
    }

    public static void offerSubscription(String sku, String title, String price) throws JSONException {
        BillingClient.setSkuDetailsForTest(Collections.singletonList(new SkuDetails(
                "{\"productId\":\"" + sku + "\",\"type\":\"subs\",\"title\":\"" + title + "\",\"price\":\"" + price + "\"}")));
    }

    /** Back to the stand-in's own store: nothing owned, nothing on offer. */
    public static void clear() {
        BillingClient.setOwnedPurchasesForTest(BillingClient.SkuType.SUBS, Collections.emptyList());
        BillingClient.setSkuDetailsForTest(Collections.emptyList());
    }
}
