package com.galravia.app.ui.main_features.billing;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.Arrays;
import java.util.List;

/**
 * Wraps a BillingClient for the no-ads subscriptions and stores the resulting purchase state
 * through NoAdsDAO.
 */
@SuppressWarnings("WeakerAccess")
public class BillingMonkManagerHelper implements PurchasesUpdatedListener {

    public static final String SKU_NO_ADS_MONTHLY = "no_ads_one_month";
    public static final String SKU_NO_ADS_THREE_MONTHS = "no_ads_three_months";
    public static final String SKU_NO_ADS_SIX_MONTHS = "no_ads_six_months";
    public static final String SKU_NO_ADS_YEARLY = "no_ads_one_year";

    /**
     * The subscriptions offered, in the order the subscription screen lists them.
     */
    public static final List<String> SKUS = Arrays.asList(
            SKU_NO_ADS_MONTHLY, SKU_NO_ADS_THREE_MONTHS, SKU_NO_ADS_SIX_MONTHS, SKU_NO_ADS_YEARLY);

    public interface BillingMonkListener {
        void onBillingClientSetupFinished();

        void onMonkPurchaseUpdate();

        void onBillingClientSetupFailure(int responseCode);
    }

    private final Activity activity;
    private final BillingClient billingClient;
    private final BillingMonkListener listener;

    public BillingMonkManagerHelper(Activity activity, BillingMonkListener listener) {
        this.activity = activity;
        this.listener = listener;
        // This object receives the purchase updates of the purchase flow.
        billingClient = BillingClient.newBuilder(activity).setListener(this).build();
    }

    public void startServiceConnection() {
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@BillingClient.BillingResponse int responseCode) {
                if (responseCode == BillingClient.BillingResponse.OK) {
                    listener.onBillingClientSetupFinished();
                } else {
                    listener.onBillingClientSetupFailure(responseCode);
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // The next startServiceConnection connects again.
            }
        });
    }

    /**
     * Starts the purchase flow of the subscription; its result arrives in onPurchasesUpdated.
     *
     * @param oldSkuId the active subscription that the new one replaces, or null
     */
    public void initiatePurchaseFlow(String skuId, @Nullable String oldSkuId) {
        BillingFlowParams params = BillingFlowParams.newBuilder()
                .setSku(skuId)
                .setType(BillingClient.SkuType.SUBS)
                .setOldSku(oldSkuId)
                .build();
        billingClient.launchBillingFlow(activity, params);
    }

    /**
     * Used to retrieve the available no-ads subscriptions
     */
    public void queryAvailableMonkSubscriptions(SkuDetailsResponseListener skuDetailsResponseListener) {
        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setSkusList(SKUS)
                .setType(BillingClient.SkuType.SUBS)
                .build();
        billingClient.querySkuDetailsAsync(params, skuDetailsResponseListener);
    }

    /**
     * Queries Google Play for current subscriptions of user
     */
    public void queryMonkPurchases() {
        Purchase.PurchasesResult result = billingClient.queryPurchases(BillingClient.SkuType.SUBS);
        onPurchasesUpdated(result.getResponseCode(), result.getPurchasesList());
    }

    public void destroy() {
        billingClient.endConnection();
    }

    @Override
    public void onPurchasesUpdated(@BillingClient.BillingResponse int responseCode, @Nullable List<Purchase> purchases) {
        // A failed or cancelled request writes nothing to NoAdsDAO, so the stored state stays as
        // it was, but the listener is still notified.
        if (responseCode != BillingClient.BillingResponse.OK || purchases == null) {
            listener.onMonkPurchaseUpdate();
            return;
        }

        // An empty list means no subscription, so the stored state is reset to not subscribed with
        // an empty SKU.
        if (purchases.isEmpty()) {
            NoAdsDAO.store(false, "");
        }

        // SKUs not offered here are skipped and leave the state unchanged.
        for (Purchase purchase : purchases) {
            if (SKUS.contains(purchase.getSku())) {
                NoAdsDAO.store(true, purchase.getSku());
            }
        }

        listener.onMonkPurchaseUpdate();
    }
}
