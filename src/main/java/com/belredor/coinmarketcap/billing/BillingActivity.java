/*
 * Builds the subscription screen on BaseActivity. onCreate shows the progress bar and connects a
 * BillingMonkManagerHelper. Once setup finishes, the helper queries owned purchases and the
 * available subscriptions. A non-empty OK result becomes one button per sku; anything else hides
 * the progress and shows the no-data text. updateSubscriptionsState reads MonkDAO after the
 * buttons are built and on each purchase update. The helper is destroyed in onDestroy.
 */
package com.belredor.coinmarketcap.billing;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetails;
import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.billing.sample.BillingMonkManagerHelper;
import com.belredor.coinmarketcap.general.ui.activities.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Monk version screen: lists the subscriptions that remove the ads, with their prices, and starts
 * the purchase flow of the one tapped. The active subscription is shown disabled.
 */
public class BillingActivity extends BaseActivity {

    /**
     * Assigned through BillingActivity_ViewBinding, so these are package-private and set only
     * between binding and unbind.
     */
    @BindView(R.id.items_container)
    ViewGroup itemsContainer;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.no_data_found)
    TextView noDataFound;

    private BillingMonkManagerHelper billingMonkManagerHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // progress is used right after this call, so the views must be bound by the time
        // super.onCreate returns.
        super.onCreate(savedInstanceState);

        progress.setVisibility(View.VISIBLE);
        // Purchases and offers can only be queried once the billing client reports that setup has
        // finished.
        billingMonkManagerHelper = new BillingMonkManagerHelper(this, new BillingMonkManagerHelper.BillingMonkListener() {
            @Override
            public void onBillingClientSetupFinished() {
                billingMonkManagerHelper.queryMonkPurchases();
                billingMonkManagerHelper.queryAvailableMonkSubscriptions((responseCode, skuDetailsList) -> {
                    // A null or empty list counts as a failure, like an error code, and shows the
                    // no-data text.
                    if (responseCode == BillingClient.BillingResponse.OK && skuDetailsList != null && !skuDetailsList.isEmpty()) {
                        showSubscriptions(skuDetailsList);
                    } else {
                        showFailure();
                    }
                });
            }

            @Override
            public void onMonkPurchaseUpdate() {
                // A purchase update only refreshes the buttons' enabled state and click targets;
                // it does not rebuild them.
                updateSubscriptionsState();
            }
        });
        billingMonkManagerHelper.startServiceConnection();
    }

    /**
     * One button per subscription, holding its sku as tag.
     */
    private void showSubscriptions(List<SkuDetails> skuDetailsList) {
        progress.setVisibility(View.GONE);
        noDataFound.setVisibility(View.GONE);
        // Old buttons are removed first, so a repeated result does not add a second set.
        itemsContainer.removeAllViews();

        for (SkuDetails skuDetails : skuDetailsList) {
            Button button = new Button(this);
            // The label is the x_space_y string filled with title and price.
            button.setText(getString(R.string.x_space_y, skuDetails.getTitle(), skuDetails.getPrice()));
            button.setTag(skuDetails.getSku());
            itemsContainer.addView(button);
        }
        updateSubscriptionsState();
    }

    /**
     * The others start the purchase flow, which replaces an active subscription with the one
     * bought.
     */
    private void updateSubscriptionsState() {
        // With no subscription, activeSku is null and oldSkus stays empty. Every button is then
        // enabled and no old sku is passed.
        final String activeSku = MonkDAO.isSubscribedToMonk() ? MonkDAO.getSku() : null;
        final ArrayList<String> oldSkus = new ArrayList<>();
        if (activeSku != null) {
            oldSkus.add(activeSku);
        }

        // Each tag is the sku set in showSubscriptions. Example: with skus a and b and a active, a
        // is disabled, and tapping b passes [a] as the sku it replaces.
        for (int i = 0; i < itemsContainer.getChildCount(); i++) {
            View button = itemsContainer.getChildAt(i);
            final String sku = (String) button.getTag();
            button.setEnabled(!sku.equals(activeSku));
            // Listeners are replaced on every run, so they capture the current oldSkus.
            button.setOnClickListener(v -> billingMonkManagerHelper.initiatePurchaseFlow(sku, oldSkus, BillingClient.SkuType.SUBS));
        }
    }

    private void showFailure() {
        progress.setVisibility(View.GONE);
        noDataFound.setVisibility(View.VISIBLE);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.billing_activity;
    }

    @Override
    public void onSetToolbar() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolbarTitle.setText(R.string.monk_version);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        // Ends the helper's billing connection before the activity is torn down.
        billingMonkManagerHelper.destroy();
        super.onDestroy();
    }
}
