// Stand-in for the Adapty SDK's AdaptyErrorCode (the billing service is not served here): the codes
// the stand-in answers with.
package com.adapty.errors;

public enum AdaptyErrorCode {
    UNKNOWN,
    BILLING_UNAVAILABLE
}
