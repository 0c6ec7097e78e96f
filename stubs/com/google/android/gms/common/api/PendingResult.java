// Stand-in for Google Play services' com.google.android.gms.common.api.PendingResult
// (play-services-base): a result to come; the callback gets it on the main looper.
package com.google.android.gms.common.api;

import androidx.annotation.NonNull;

public abstract class PendingResult<R extends Result> {
    public abstract void setResultCallback(@NonNull ResultCallback<? super R> callback);
}
