// Stand-in for Firebase Auth's FirebaseAuthInvalidCredentialsException (the sign-in service is not served here): wrong password or badly formatted e-mail.
package com.google.firebase.auth;

import androidx.annotation.NonNull;

/**
 * Same constructor as the Firebase class.
 */
public class FirebaseAuthInvalidCredentialsException extends FirebaseAuthException {
    public FirebaseAuthInvalidCredentialsException(@NonNull String errorCode, @NonNull String detailMessage) {
        super(errorCode, detailMessage);
    }
}
