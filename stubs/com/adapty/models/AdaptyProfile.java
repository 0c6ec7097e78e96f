// Stand-in for the Adapty SDK's AdaptyProfile (the billing service is not served here): the user's
// access levels by id ("premium"); none is active unless a test called Adapty.setPurchaseForTest.
package com.adapty.models;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

public final class AdaptyProfile {
    /**
     * Stored without a getter here, unlike the SDK's profile, which exposes profileId and
     * customerUserId.
     */
    private final String profileId;
    private final String customerUserId;
    private final Map<String, AccessLevel> accessLevels;

    public AdaptyProfile(@NonNull String profileId, @Nullable String customerUserId,
                         @NonNull Map<String, AccessLevel> accessLevels) {
        this.profileId = profileId;
        this.customerUserId = customerUserId;
        this.accessLevels = accessLevels;
    }

    @NonNull
    public Map<String, AccessLevel> getAccessLevels() {
        return accessLevels;
    }

    public static final class AccessLevel {
        private final String id;
        private final boolean isActive;
        private final String vendorProductId;

        public AccessLevel(@NonNull String id, boolean isActive, @NonNull String vendorProductId) {
            this.id = id;
            this.isActive = isActive;
            this.vendorProductId = vendorProductId;
        }

        @NonNull
        public String getId() {
            return id;
        }

        public boolean isActive() {
            return isActive;
        }

        @NonNull
        public String getVendorProductId() {
            return vendorProductId;
        }
    }
}
