// Stand-in for the Adapty SDK's AdaptyProductSubscriptionPeriod (the billing service is not served
// here): a number of units (e.g. 6 MONTH).
package com.adapty.models;

import androidx.annotation.NonNull;

public final class AdaptyProductSubscriptionPeriod {
    private final AdaptyPeriodUnit unit;
    private final int numberOfUnits;

    public AdaptyProductSubscriptionPeriod(@NonNull AdaptyPeriodUnit unit, int numberOfUnits) {
        this.unit = unit;
        this.numberOfUnits = numberOfUnits;
    }

    @NonNull
    public AdaptyPeriodUnit getUnit() {
        return unit;
    }

    public int getNumberOfUnits() {
        return numberOfUnits;
    }
}
