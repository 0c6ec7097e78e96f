// Stand-in for the Adapty SDK's AdaptyPurchaseResult (the billing service is not served here): a
// completed purchase (Success, with the profile), UserCanceled or Pending.
package com.adapty.models;

import androidx.annotation.NonNull;

public abstract class AdaptyPurchaseResult {
    private AdaptyPurchaseResult() {
    }

    public static final class Success extends AdaptyPurchaseResult {
        private final AdaptyProfile profile;

        public Success(@NonNull AdaptyProfile profile) {
            this.profile = profile;
        }

        @NonNull
        public AdaptyProfile getProfile() {
            return profile;
        }
    }

    public static final class UserCanceled extends AdaptyPurchaseResult {
    }

    public static final class Pending extends AdaptyPurchaseResult {
    }
}
