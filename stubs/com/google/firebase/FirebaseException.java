// Stand-in for com.google.firebase.FirebaseException (Firebase is not served here): base of the
// Auth stand-in's exceptions.
package com.google.firebase;

import androidx.annotation.NonNull;

public class FirebaseException extends Exception {
    public FirebaseException(@NonNull String message) {
        super(message);
    }
}
