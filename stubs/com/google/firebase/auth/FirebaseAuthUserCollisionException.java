// Stand-in for Firebase Auth's FirebaseAuthUserCollisionException (the sign-in service is not served here): the e-mail or credential already belongs to another account.
package com.google.firebase.auth;

import androidx.annotation.NonNull;

/**
 * Unlike the Firebase class, this stub has no getEmail or getUpdatedCredential.
 */
public class FirebaseAuthUserCollisionException extends FirebaseAuthException {
    public FirebaseAuthUserCollisionException(@NonNull String errorCode, @NonNull String detailMessage) {
        super(errorCode, detailMessage);
    }
}
