// Stand-in for Firebase Auth's AuthResult (the sign-in service is not served here).
package com.google.firebase.auth;

import androidx.annotation.Nullable;

public class AuthResult {
    private final FirebaseUser user;

    AuthResult(FirebaseUser user) {
        this.user = user;
    }

    @Nullable
    public FirebaseUser getUser() {
        return user;
    }

    @Override
    public String toString() {
        return "AuthResult{user=" + user + "}";
    }
}
