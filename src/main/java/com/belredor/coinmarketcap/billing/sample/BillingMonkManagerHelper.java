/*
 * Connects the monk subscription screen to a BillingManager, forwarding connection, query and
 * purchase calls to it and acting as its update listener. When purchases arrive, each recognised
 * subscription is written through MonkDAO.store and the caller's BillingMonkListener is told to
 * refresh. The connection should be started before queries or purchase flows are run, and destroy
 * releases the manager when the screen is done.
 */
package com.belredor.coinmarketcap.billing.sample;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.belredor.coinmarketcap.billing.MonkDAO;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a BillingManager for the monk version subscriptions and stores the
 * resulting purchase state through MonkDAO.
 */
@SuppressWarnings("WeakerAccess")
public class BillingMonkManagerHelper implements BillingManager.BillingUpdatesListener {
    private static final String TAG = BillingMonkManagerHelper.class.getSimpleName();

    /**
     * Callback the screen implements; both methods are invoked from the BillingManager callbacks
     * handled below.
     */
    public interface BillingMonkListener{
        void onMonkPurchaseUpdate();
        void onBillingClientSetupFinished();
    }


    private BillingManager billingManager;
    private BillingMonkListener listener;

    public BillingMonkManagerHelper(Activity activity, BillingMonkListener listener) {
        // Passing this makes the BillingManager deliver setup and purchase updates to this helper,
        // which then relays them to the listener.
        billingManager = new BillingManager(activity, this);

        this.listener = listener;
    }

    public void startServiceConnection(){
        billingManager.startServiceConnection();
    }

    public void initiatePurchaseFlow(final String skuId, final ArrayList<String> oldSkus, final String skuType) {
        billingManager.initiatePurchaseFlow(skuId, oldSkus, skuType);
    }

    /**
     * Used to retrieve available subscription for version monk
     */
    public void queryAvailableMonkSubscriptions(SkuDetailsResponseListener listener){
        // Only the monthly plan and the three newer multi-month plans are queried, so the older
        // identifiers never appear in the returned details.
        final List<String> skuList = new ArrayList<>();
        skuList.add(BillingConstants.SKU_MONK_MONTHLY);
        skuList.add(BillingConstants.SKU_MONK_THREE_MONTHS);
        skuList.add(BillingConstants.SKU_MONK_SIX_MONTHS);
        skuList.add(BillingConstants.SKU_MONK_YEARLY);
        billingManager.querySkuDetailsAsync(BillingClient.SkuType.SUBS, skuList, listener);
    }

    /**
     * Queries Google Play for current subscriptions of user
     */
    public void queryMonkPurchases(){
        billingManager.queryPurchases();
    }

    public void destroy() {
        billingManager.destroy();
    }

    public BillingManager getBillingManager() {
        return billingManager;
    }

    /**
     * Delegates directly, so the code reflects whatever state the BillingManager last recorded for
     * its client.
     */
    public int getBillingClientResponseCode() {
        return billingManager.getBillingClientResponseCode();
    }

    @Override
    public void onBillingClientSetupFinished() {
        listener.onBillingClientSetupFinished();
    }

    @Override
    public void onConsumeFinished(String token, @BillingClient.BillingResponse int result) {

    }

    @Override
    public void onPurchasesUpdated(List<Purchase> purchases) {
        // A null list skips all storage but still notifies the listener, so stored monk state is
        // left unchanged.
        if (purchases == null) {
            listener.onMonkPurchaseUpdate();
            return;
        }

        // An empty list records a not-purchased state before the loop, which then does nothing.
        if (purchases.isEmpty()){
            MonkDAO.store(false,"",false);
        }

        // MonkDAO.store is called once per recognised purchase in list order; a purchase with any
        // other SKU matches no case and is skipped.
        for (Purchase purchase : purchases) {
            switch (purchase.getSku()) {
                case BillingConstants.SKU_MONK_MONTHLY:
                    MonkDAO.store(true, BillingConstants.SKU_MONK_MONTHLY, purchase.isAutoRenewing());
                    break;
                case BillingConstants.SKU_MONK_THREE_MONTHS:
                    MonkDAO.store(true, BillingConstants.SKU_MONK_THREE_MONTHS, purchase.isAutoRenewing());
                    break;
                case BillingConstants.SKU_MONK_SIX_MONTHS:
                    MonkDAO.store(true, BillingConstants.SKU_MONK_SIX_MONTHS, purchase.isAutoRenewing());
                    break;
                case BillingConstants.SKU_MONK_YEARLY:
                    MonkDAO.store(true, BillingConstants.SKU_MONK_YEARLY, purchase.isAutoRenewing());
                    break;
                case BillingConstants.SKU_MONK_THREE_MONTHS_OLD:
                    MonkDAO.store(true, BillingConstants.SKU_MONK_THREE_MONTHS_OLD, purchase.isAutoRenewing());
                    break;
                case BillingConstants.SKU_MONK_SIX_MONTHS_OLD:
                    MonkDAO.store(true, BillingConstants.SKU_MONK_SIX_MONTHS_OLD, purchase.isAutoRenewing());
                    break;
                case BillingConstants.SKU_MONK_YEARLY_OLD:
                    MonkDAO.store(true, BillingConstants.SKU_MONK_YEARLY_OLD, purchase.isAutoRenewing());
                    break;
            }
        }

        // Reached for both empty and non-empty lists, after all storage calls, so the listener
        // reads the state just stored.
        listener.onMonkPurchaseUpdate();
    }



}
