// Stand-in for Google Play Billing's QueryPurchasesParams (the store is not served here).
package com.android.billingclient.api;

import androidx.annotation.NonNull;


public final class QueryPurchasesParams {
    private final Builder builder;

    private QueryPurchasesParams(Builder builder) {
        this.builder = builder;
    }

    @NonNull
    public static Builder newBuilder() {
        return new Builder();
    }

    String getProductType() {
        return builder.productType;
    }

    public static class Builder {
        private String productType;

        Builder() {
        }

        @NonNull
        public Builder setProductType(@NonNull String productType) {
            this.productType = productType;
            return this;
        }

        @NonNull
        public QueryPurchasesParams build() {
            // Checks nothing; the library's build throws IllegalArgumentException when no product
            // type is set.
            return new QueryPurchasesParams(this);
        }
    }
}
