package com.belredor.coinmarketcap.billing.sample;

import android.app.Activity;
import android.support.annotation.Nullable;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Owns the BillingClient: connects it, starts purchase flows, queries sku details and purchases,
 * and hands every purchase update to the BillingUpdatesListener.
 */
public class BillingManager implements PurchasesUpdatedListener {

    /**
     * The response code until the billing client has finished its setup.
     */
    public static final int BILLING_MANAGER_NOT_INITIALIZED = -1;

    /**
     * Listener to the updates that happen when purchases list was updated or consumption of the
     * item was finished
     */
    public interface BillingUpdatesListener {
        void onBillingClientSetupFinished();
        void onConsumeFinished(String token, @BillingClient.BillingResponse int result);
        void onPurchasesUpdated(List<Purchase> purchases);
    }

    private final Activity activity;
    private final BillingUpdatesListener billingUpdatesListener;
    private final BillingClient billingClient;
    private int billingClientResponseCode = BILLING_MANAGER_NOT_INITIALIZED;

    public BillingManager(Activity activity, BillingUpdatesListener updatesListener) {
        this.activity = activity;
        billingUpdatesListener = updatesListener;
        billingClient = BillingClient.newBuilder(activity).setListener(this).build();
    }

    public void startServiceConnection() {
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@BillingClient.BillingResponse int billingResponseCode) {
                billingClientResponseCode = billingResponseCode;
                if (billingResponseCode == BillingClient.BillingResponse.OK) {
                    billingUpdatesListener.onBillingClientSetupFinished();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // The next startServiceConnection connects again.
                billingClientResponseCode = BILLING_MANAGER_NOT_INITIALIZED;
            }
        });
    }

    /**
     * Starts the purchase flow; its result arrives in onPurchasesUpdated.
     *
     * @param oldSkus the active subscription that the new one replaces, or null
     */
    public void initiatePurchaseFlow(final String skuId, @Nullable final ArrayList<String> oldSkus, final String billingType) {
        BillingFlowParams params = BillingFlowParams.newBuilder()
                .setSku(skuId)
                .setType(billingType)
                .setOldSku(oldSkus == null || oldSkus.isEmpty() ? null : oldSkus.get(0))
                .build();
        billingClient.launchBillingFlow(activity, params);
    }

    public void querySkuDetailsAsync(final String itemType, final List<String> skuList, final SkuDetailsResponseListener listener) {
        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setSkusList(skuList)
                .setType(itemType)
                .build();
        billingClient.querySkuDetailsAsync(params, listener);
    }

    /**
     * Reports the subscriptions the user owns to the listener, as onPurchasesUpdated does.
     */
    public void queryPurchases() {
        Purchase.PurchasesResult result = billingClient.queryPurchases(BillingClient.SkuType.SUBS);
        onPurchasesUpdated(result.getResponseCode(), result.getPurchasesList());
    }

    public int getBillingClientResponseCode() {
        return billingClientResponseCode;
    }

    public void destroy() {
        billingClient.endConnection();
    }

    /**
     * A failed or cancelled request passes null, so the stored state is left as it is.
     */
    @Override
    public void onPurchasesUpdated(@BillingClient.BillingResponse int responseCode, @Nullable List<Purchase> purchases) {
        billingUpdatesListener.onPurchasesUpdated(responseCode == BillingClient.BillingResponse.OK ? purchases : null);
    }
}
