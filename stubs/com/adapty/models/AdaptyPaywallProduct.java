// Stand-in for the Adapty SDK's AdaptyPaywallProduct (the billing service is not served here): one
// product of a paywall, read from stubs/com/adapty/paywalls.json.
package com.adapty.models;

import androidx.annotation.NonNull;

import java.math.BigDecimal;

public final class AdaptyPaywallProduct {
    private final String vendorProductId;
    /**
     * Stored but not readable here; the SDK's product exposes it as getLocalizedTitle.
     */
    private final String localizedTitle;
    private final String paywallPlacementId;
    private final Price price;
    private final AdaptyProductSubscriptionDetails subscriptionDetails;

    public AdaptyPaywallProduct(@NonNull String vendorProductId, @NonNull String localizedTitle,
                                @NonNull String paywallPlacementId, @NonNull Price price,
                                @NonNull AdaptyProductSubscriptionDetails subscriptionDetails) {
        this.vendorProductId = vendorProductId;
        this.localizedTitle = localizedTitle;
        this.paywallPlacementId = paywallPlacementId;
        this.price = price;
        this.subscriptionDetails = subscriptionDetails;
    }

    @NonNull
    public String getVendorProductId() {
        return vendorProductId;
    }

    @NonNull
    public Price getPrice() {
        return price;
    }

    @NonNull
    public AdaptyProductSubscriptionDetails getSubscriptionDetails() {
        return subscriptionDetails;
    }

    public static final class Price {
        private final BigDecimal amount;
        private final String localizedString;
        private final String currencyCode;

        public Price(@NonNull BigDecimal amount, @NonNull String localizedString, @NonNull String currencyCode) {
            this.amount = amount;
            this.localizedString = localizedString;
            this.currencyCode = currencyCode;
        }

        @NonNull
        public BigDecimal getAmount() {
            return amount;
        }

        @NonNull
        public String getLocalizedString() {
            return localizedString;
        }

        @NonNull
        public String getCurrencyCode() {
            return currencyCode;
        }
    }

    @Override
    public String toString() {
        return "AdaptyPaywallProduct{" + vendorProductId + ", " + price.localizedString + "}";
    }
}
