// Stand-in for Firebase Auth's FirebaseAuthWeakPasswordException (the sign-in service is not served here): password shorter than 6 characters.
package com.google.firebase.auth;

import androidx.annotation.NonNull;

/**
 * Unlike the Firebase class, this stub has no getReason.
 */
public class FirebaseAuthWeakPasswordException extends FirebaseAuthInvalidCredentialsException {
    public FirebaseAuthWeakPasswordException(@NonNull String errorCode, @NonNull String detailMessage) {
        super(errorCode, detailMessage);
    }
}
