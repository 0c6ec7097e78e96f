// Stand-in for the Adapty SDK's AdaptyEligibility (the billing service is not served here):
// introductory-offer (free trial) eligibility of a product.
package com.adapty.models;

public enum AdaptyEligibility {
    ELIGIBLE,
    INELIGIBLE,
    NOT_APPLICABLE
}
