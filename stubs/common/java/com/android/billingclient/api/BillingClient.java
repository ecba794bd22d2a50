// Stand-in for Play Billing 1.x (com.android.billingclient.api.BillingClient): a client of a store
// that sells nothing here. It connects, finds no purchases (queryPurchases answers OK with an
// empty list), offers no products, and answers every purchase flow with BILLING_UNAVAILABLE, so
// the app stays unpaid. Only test code in this package can give the store owned purchases or
// products, through setOwnedPurchasesForTest and setSkuDetailsForTest.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BillingClient {

    @Retention(RetentionPolicy.SOURCE)
    public @interface BillingResponse {
        int FEATURE_NOT_SUPPORTED = -2;
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }


    private static final Map<String, List<Purchase>> OWNED_FOR_TEST = new HashMap<>();
    private static final List<SkuDetails> SKU_DETAILS_FOR_TEST = new ArrayList<>();

    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /**
     * Test code only: the purchases of this SKU type that the store reports as owned.
     */
    static void setOwnedPurchasesForTest(String skuType, List<Purchase> purchases) {
        synchronized (OWNED_FOR_TEST) {
            OWNED_FOR_TEST.put(skuType, new ArrayList<>(purchases));
        }
    }

    /**
     * Test code only: the products the store offers.
     */
    static void setSkuDetailsForTest(List<SkuDetails> skuDetails) {
        synchronized (SKU_DETAILS_FOR_TEST) {
            SKU_DETAILS_FOR_TEST.clear();
            SKU_DETAILS_FOR_TEST.addAll(skuDetails);
        }
    }


    /**
     * Reports OK to the listener on the main thread.
     */
    public void startConnection(BillingClientStateListener listener) {
        handler.post(() -> {
            ready = true;
            listener.onBillingSetupFinished(BillingResponse.OK);
        });
    }

    public void endConnection() {
        ready = false;
    }


    /**
     * Nothing can be bought here: answers BILLING_UNAVAILABLE, and tells the
     * PurchasesUpdatedListener the same on the main thread.
     */
    @BillingResponse
    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return BillingResponse.SERVICE_DISCONNECTED;
        }
        if (purchasesUpdatedListener != null) {
            handler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(BillingResponse.BILLING_UNAVAILABLE, null));
        }
        return BillingResponse.BILLING_UNAVAILABLE;
    }

    public Purchase.PurchasesResult queryPurchases(@SkuType String skuType) {
        if (!ready) {
            return new Purchase.PurchasesResult(BillingResponse.SERVICE_DISCONNECTED, null);
        }
        synchronized (OWNED_FOR_TEST) {
            List<Purchase> owned = OWNED_FOR_TEST.get(skuType);
            return new Purchase.PurchasesResult(BillingResponse.OK, owned == null ? new ArrayList<>() : new ArrayList<>(owned));
        }
    }

    /**
     * Answers on the main thread with the store's products among the asked SKUs.
     */
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        handler.post(() -> {
            if (!ready) {
                listener.onSkuDetailsResponse(BillingResponse.SERVICE_DISCONNECTED, null);
                return;
            }
            List<SkuDetails> found = new ArrayList<>();
            synchronized (SKU_DETAILS_FOR_TEST) {
                for (SkuDetails details : SKU_DETAILS_FOR_TEST) {
                    if (details.getType().equals(params.getSkuType()) && params.getSkusList().contains(details.getSku())) {
                        found.add(details);
                    }
                }
            }
            listener.onSkuDetailsResponse(BillingResponse.OK, found);
        });
    }


    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
