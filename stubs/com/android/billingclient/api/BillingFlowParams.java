// Stand-in for Google Play Billing's BillingFlowParams (the store is not served here).
package com.android.billingclient.api;

import androidx.annotation.NonNull;


public final class BillingFlowParams {
    private final Builder builder;

    private BillingFlowParams(Builder builder) {
        this.builder = builder;
    }

    @NonNull
    public static Builder newBuilder() {
        return new Builder();
    }

    SkuDetails getSkuDetails() {
        return builder.skuDetails;
    }

    String getObfuscatedAccountId() {
        return builder.obfuscatedAccountId;
    }

    public static class Builder {
        private SkuDetails skuDetails;
        private String obfuscatedAccountId;

        Builder() {
        }

        @NonNull
        public Builder setSkuDetails(@NonNull SkuDetails skuDetails) {
            this.skuDetails = skuDetails;
            return this;
        }

        @NonNull
        public Builder setObfuscatedAccountId(@NonNull String obfuscatedAccountId) {
            this.obfuscatedAccountId = obfuscatedAccountId;
            return this;
        }

        /**
         * This stub builds even when no SKU details were set. Play Billing's build throws
         * IllegalArgumentException when none are given.
         */
        @NonNull
        public BillingFlowParams build() {
            return new BillingFlowParams(this);
        }
    }
}
