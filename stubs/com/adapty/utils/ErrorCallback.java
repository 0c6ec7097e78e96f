// Stand-in for the Adapty SDK's ErrorCallback (the billing service is not served here): called with
// null on success.
package com.adapty.utils;

import androidx.annotation.Nullable;

import com.adapty.errors.AdaptyError;

public interface ErrorCallback {
    void onResult(@Nullable AdaptyError error);
}
