// Stand-in for Play Billing 1.x (com.android.billingclient.api.SkuDetailsParams): which SKUs
// BillingClient.querySkuDetailsAsync is asked about.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public class SkuDetailsParams {

    private final List<String> skus;
    private final String skuType;

    private SkuDetailsParams(Builder builder) {
        this.skus = builder.skus == null ? new ArrayList<>() : new ArrayList<>(builder.skus);
        this.skuType = builder.skuType;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * This getter is package-private in this stub, while the library's is public.
     */
    List<String> getSkusList() {
        return skus;
    }

    String getSkuType() {
        return skuType;
    }

    public static class Builder {
        private List<String> skus;
        private String skuType;

        private Builder() {
        }

        public Builder setSkusList(List<String> skus) {
            this.skus = skus;
            return this;
        }

        public Builder setType(@BillingClient.SkuType String skuType) {
            this.skuType = skuType;
            return this;
        }

        public SkuDetailsParams build() {
            return new SkuDetailsParams(this);
        }
    }
}
