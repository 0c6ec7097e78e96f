// Stand-in for Google Play Billing's AcknowledgePurchaseParams (the store is not served here).
package com.android.billingclient.api;

import androidx.annotation.NonNull;


public final class AcknowledgePurchaseParams {
    private final Builder builder;

    private AcknowledgePurchaseParams(Builder builder) {
        this.builder = builder;
    }

    @NonNull
    public static Builder newBuilder() {
        return new Builder();
    }

    String getPurchaseToken() {
        return builder.purchaseToken;
    }

    public static class Builder {
        private String purchaseToken;

        Builder() {
        }

        @NonNull
        public Builder setPurchaseToken(@NonNull String purchaseToken) {
            this.purchaseToken = purchaseToken;
            return this;
        }

        @NonNull
        public AcknowledgePurchaseParams build() {
            // build checks nothing; the library's build throws IllegalArgumentException when no
            // purchase token was set.
            return new AcknowledgePurchaseParams(this);
        }
    }
}
