// Stand-in for the Adapty SDK's AdaptyPeriodUnit (the billing service is not served here).
package com.adapty.models;

public enum AdaptyPeriodUnit {
    DAY,
    WEEK,
    MONTH,
    YEAR,
    UNKNOWN
}
