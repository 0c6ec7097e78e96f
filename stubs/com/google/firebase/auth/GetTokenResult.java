// Stand-in for Firebase Auth's GetTokenResult (the sign-in service is not served here).
package com.google.firebase.auth;

import androidx.annotation.Nullable;

/**
 * Holds only the token; the Firebase class also gives the expiry time and claims.
 */
public class GetTokenResult {
    private final String token;

    GetTokenResult(String token) {
        this.token = token;
    }

    @Nullable
    public String getToken() {
        return token;
    }
}
