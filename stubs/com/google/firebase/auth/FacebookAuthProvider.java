// Stand-in for Firebase Auth's FacebookAuthProvider (the sign-in service is not served here): the
// access token identifies the account.
package com.google.firebase.auth;

import androidx.annotation.NonNull;

public class FacebookAuthProvider {
    public static final String PROVIDER_ID = "facebook.com";

    private FacebookAuthProvider() {
    }

    @NonNull
    public static AuthCredential getCredential(@NonNull String accessToken) {
        return new AuthCredential(PROVIDER_ID, null, accessToken);
    }
}
