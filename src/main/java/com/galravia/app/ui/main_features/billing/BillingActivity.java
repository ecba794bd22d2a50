/*
 * Subscription screen run by BillingMonkManagerHelper callbacks. onCreate shows the spinner and
 * opens the billing connection; when setup succeeds, the stored purchases are refreshed into
 * NoAdsDAO, then the offered subscriptions are queried and either turned into buttons or replaced
 * by the failure text. Every purchase update, including the result of a purchase flow, re-runs
 * updateSubscriptionsState, which reads NoAdsDAO to pick the button to disable. The helper is
 * created in onCreate and its connection is ended in onDestroy.
 */
package com.galravia.app.ui.main_features.billing;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetails;
import com.galravia.app.R;
import com.galravia.app.ui.base_activity.BaseActivity;
import com.galravia.app.ui.main_features.billing.layouts.ButtonWithTitleAndValueLayout;
import com.galravia.lib.features.nav_drawer.custom_drawer_menu.main_menu.AppScreenSectionType;

import java.util.List;

/**
 * Subscription screen: lists the no-ads subscriptions with their prices and starts the purchase
 * flow of the one tapped. The active subscription is shown disabled.
 */
public class BillingActivity extends BaseActivity {

    @BindView(R.id.items_container)
    ViewGroup itemsContainer;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.no_data_found)
    TextView noDataFound;

    private BillingMonkManagerHelper billingMonkManagerHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The spinner stays until showSubscriptions or showFailure hides it.
        progress.setVisibility(View.VISIBLE);
        billingMonkManagerHelper = new BillingMonkManagerHelper(this, new BillingMonkManagerHelper.BillingMonkListener() {
            @Override
            public void onBillingClientSetupFinished() {
                // The stored state is refreshed first, so the offers are built with the current
                // subscription.
                billingMonkManagerHelper.queryMonkPurchases();
                billingMonkManagerHelper.queryAvailableMonkSubscriptions((responseCode, skuDetailsList) -> {
                    // A null or empty list counts as a failure, so the screen shows the failure
                    // text instead of an empty container.
                    if (responseCode == BillingClient.BillingResponse.OK && skuDetailsList != null && !skuDetailsList.isEmpty()) {
                        showSubscriptions(skuDetailsList);
                    } else {
                        showFailure();
                    }
                });
            }

            @Override
            public void onMonkPurchaseUpdate() {
                // Also reached from queryMonkPurchases before any button exists. The container
                // then has no children and the loop does nothing; showSubscriptions applies the
                // state itself once the buttons are added.
                updateSubscriptionsState();
            }

            @Override
            public void onBillingClientSetupFailure(int responseCode) {
                showFailure();
            }
        });
        // The setup result comes back only through the listener callbacks above.
        billingMonkManagerHelper.startServiceConnection();
    }

    /**
     * Adds one button per subscription, in the order the helper offers them.
     */
    private void showSubscriptions(List<SkuDetails> skuDetailsList) {
        progress.setVisibility(View.GONE);
        noDataFound.setVisibility(View.GONE);
        // Clearing first keeps a second call from adding the buttons twice.
        itemsContainer.removeAllViews();

        // The outer loop over SKUS sets the order. If the response lists the yearly offer first,
        // the monthly button is still added first, and a SKU missing from the response gets no
        // button.
        for (String sku : BillingMonkManagerHelper.SKUS) {
            for (SkuDetails skuDetails : skuDetailsList) {
                if (sku.equals(skuDetails.getSku())) {
                    ButtonWithTitleAndValueLayout button = new ButtonWithTitleAndValueLayout(this);
                    button.setTitle(skuDetails.getTitle());
                    button.setDescription(skuDetails.getPrice());
                    button.setSubscriptionPackageId(sku);
                    itemsContainer.addView(button);
                }
            }
        }
        updateSubscriptionsState();
    }

    /**
     * Disables the button of the active subscription. The others start the purchase flow, which
     * replaces an active subscription with the one bought.
     */
    private void updateSubscriptionsState() {
        // When there is no subscription, activeSku is null, so no button matches and each one
        // starts a plain purchase with no old SKU to replace.
        String activeSku = NoAdsDAO.isSubscribed() ? NoAdsDAO.getSubscriptionSku() : null;

        for (int i = 0; i < itemsContainer.getChildCount(); i++) {
            // The cast holds because showSubscriptions fills the container only with these
            // buttons.
            ButtonWithTitleAndValueLayout button = (ButtonWithTitleAndValueLayout) itemsContainer.getChildAt(i);
            final String sku = button.getSubscriptionPackageId();
            if (sku.equals(activeSku)) {
                button.disable();
            } else {
                // activeSku is captured now; a later purchase update runs this method again and
                // rebinds every button with the new value.
                button.setEnabled(v -> billingMonkManagerHelper.initiatePurchaseFlow(sku, activeSku));
            }
        }
    }

    private void showFailure() {
        progress.setVisibility(View.GONE);
        noDataFound.setText(R.string.failed_to_retrieve_data);
        noDataFound.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSetToolbar() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbarTitle.setText(R.string.title_activity_subscription);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The toolbar's up arrow closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        // Ends the billing connection before the activity is torn down.
        billingMonkManagerHelper.destroy();
        super.onDestroy();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.billing_activity;
    }

    @Override
    public AppScreenSectionType getCurrentSection() {
        return AppScreenSectionType.SUBSCRIPTION;
    }
}
