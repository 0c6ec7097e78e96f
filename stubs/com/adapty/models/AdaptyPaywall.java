// Stand-in for the Adapty SDK's AdaptyPaywall (the billing service is not served here): a paywall
// of stubs/com/adapty/paywalls.json; its products come from Adapty.getPaywallProducts.
package com.adapty.models;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public final class AdaptyPaywall {
    private final String placementId;
    private final String name;
    private final AdaptyRemoteConfig remoteConfig;
    private final List<AdaptyPaywallProduct> products;

    public AdaptyPaywall(@NonNull String placementId, @NonNull String name,
                         @Nullable AdaptyRemoteConfig remoteConfig, @NonNull List<AdaptyPaywallProduct> products) {
        this.placementId = placementId;
        this.name = name;
        this.remoteConfig = remoteConfig;
        this.products = products;
    }

    @NonNull
    public String getPlacementId() {
        return placementId;
    }

    @NonNull
    public String getName() {
        return name;
    }

    @Nullable
    public AdaptyRemoteConfig getRemoteConfig() {
        return remoteConfig;
    }

    /** Read by Adapty.getPaywallProducts. */
    @NonNull
    public List<AdaptyPaywallProduct> products() {
        return products;
    }
}
