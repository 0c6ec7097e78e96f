// Stand-in for Firebase Auth's FirebaseAuthInvalidUserException (the sign-in service is not served here): no account for that e-mail.
package com.google.firebase.auth;

import androidx.annotation.NonNull;

public class FirebaseAuthInvalidUserException extends FirebaseAuthException {
    public FirebaseAuthInvalidUserException(@NonNull String errorCode, @NonNull String detailMessage) {
        super(errorCode, detailMessage);
    }
}
