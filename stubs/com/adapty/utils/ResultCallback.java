// Stand-in for the Adapty SDK's ResultCallback (the billing service is not served here).
package com.adapty.utils;

import androidx.annotation.NonNull;

public interface ResultCallback<T> {
    void onResult(@NonNull AdaptyResult<T> result);
}
