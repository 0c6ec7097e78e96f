// Stand-in for the Adapty SDK's subscription details of a paywall product (the billing service is
// not served here): its period and free-trial eligibility.
package com.adapty.models;

import androidx.annotation.NonNull;

public final class AdaptyProductSubscriptionDetails {
    private final AdaptyProductSubscriptionPeriod subscriptionPeriod;
    private final AdaptyEligibility introductoryOfferEligibility;

    public AdaptyProductSubscriptionDetails(@NonNull AdaptyProductSubscriptionPeriod subscriptionPeriod,
                                            @NonNull AdaptyEligibility introductoryOfferEligibility) {
        this.subscriptionPeriod = subscriptionPeriod;
        this.introductoryOfferEligibility = introductoryOfferEligibility;
    }

    @NonNull
    public AdaptyProductSubscriptionPeriod getSubscriptionPeriod() {
        return subscriptionPeriod;
    }

    @NonNull
    public AdaptyEligibility getIntroductoryOfferEligibility() {
        return introductoryOfferEligibility;
    }
}
