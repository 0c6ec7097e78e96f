// Stand-in for Firebase Crashlytics (not served here): logs to android.util.Log instead of
// reporting crashes.
package com.google.firebase.crashlytics;

import android.util.Log;

import androidx.annotation.NonNull;

public class FirebaseCrashlytics {
    private static final String TAG = "FirebaseCrashlytics";
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {
    }

    @NonNull
    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void log(@NonNull String message) {
        Log.d(TAG, message);
    }

    public void recordException(@NonNull Throwable throwable) {
        Log.w(TAG, "recordException", throwable);
    }

    public void setUserId(@NonNull String identifier) {
        // Only logged here; Crashlytics attaches the id to later reports.
        Log.d(TAG, "setUserId " + identifier);
    }
}
