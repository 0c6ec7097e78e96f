// Stand-in for the Adapty SDK's AdaptyError (the billing service is not served here).
package com.adapty.errors;

import androidx.annotation.NonNull;

public class AdaptyError extends Exception {
    /**
     * No getter exposes this code, unlike the SDK's getAdaptyErrorCode().
     */
    private final AdaptyErrorCode adaptyErrorCode;

    public AdaptyError(@NonNull String message, @NonNull AdaptyErrorCode adaptyErrorCode) {
        super(message);
        this.adaptyErrorCode = adaptyErrorCode;
    }
}
