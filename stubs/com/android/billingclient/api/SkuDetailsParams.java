// Stand-in for Google Play Billing's SkuDetailsParams (the store is not served here).
package com.android.billingclient.api;

import androidx.annotation.NonNull;

import java.util.List;

public final class SkuDetailsParams {
    private final Builder builder;

    private SkuDetailsParams(Builder builder) {
        this.builder = builder;
    }

    @NonNull
    public static Builder newBuilder() {
        return new Builder();
    }

    String getType() {
        return builder.type;
    }

    public static class Builder {
        private List<String> skusList;
        private String type;

        Builder() {
        }

        @NonNull
        public Builder setSkusList(@NonNull List<String> skusList) {
            this.skusList = skusList;
            return this;
        }

        @NonNull
        public Builder setType(@NonNull String type) {
            this.type = type;
            return this;
        }

        /**
         * This stub builds without checking anything. Play Billing's build throws
         * IllegalArgumentException when the type or the SKU list is missing.
         */
        @NonNull
        public SkuDetailsParams build() {
            return new SkuDetailsParams(this);
        }
    }
}
