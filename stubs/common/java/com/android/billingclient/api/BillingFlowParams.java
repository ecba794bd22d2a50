// Stand-in for Play Billing 1.x (com.android.billingclient.api.BillingFlowParams): what
// BillingClient.launchBillingFlow is asked to buy.
package com.android.billingclient.api;

public class BillingFlowParams {

    private final String sku;
    private final String skuType;
    private final String oldSku;

    private BillingFlowParams(Builder builder) {
        this.sku = builder.sku;
        this.skuType = builder.skuType;
        this.oldSku = builder.oldSku;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * These getters are package-private in this stub, while the library's are public.
     */
    String getSku() {
        return sku;
    }

    String getSkuType() {
        return skuType;
    }

    String getOldSku() {
        return oldSku;
    }

    public static class Builder {
        private String sku;
        private String skuType;
        private String oldSku;

        private Builder() {
        }

        public Builder setSku(String sku) {
            this.sku = sku;
            return this;
        }

        public Builder setType(@BillingClient.SkuType String skuType) {
            this.skuType = skuType;
            return this;
        }

        /**
         * The subscription the bought one replaces, or null.
         */
        public Builder setOldSku(String oldSku) {
            this.oldSku = oldSku;
            return this;
        }

        public BillingFlowParams build() {
            return new BillingFlowParams(this);
        }
    }
}
