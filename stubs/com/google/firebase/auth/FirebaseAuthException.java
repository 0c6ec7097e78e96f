// Stand-in for Firebase Auth's FirebaseAuthException (the sign-in service is not served here): base of the Auth stand-in's failures, with the error code.
package com.google.firebase.auth;

import androidx.annotation.NonNull;

public class FirebaseAuthException extends com.google.firebase.FirebaseException {
    /**
     * Unreadable here; Firebase's class offers getErrorCode().
     */
    private final String errorCode;

    public FirebaseAuthException(@NonNull String errorCode, @NonNull String detailMessage) {
        super(detailMessage);
        this.errorCode = errorCode;
    }
}
