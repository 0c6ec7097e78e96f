// Stand-in for Firebase Auth's AuthCredential (the sign-in service is not served here): an opaque
// value naming a provider and its secret (e-mail + password, or a provider token).
package com.google.firebase.auth;

public class AuthCredential {
    private final String provider;
    private final String email;
    private final String secret;

    AuthCredential(String provider, String email, String secret) {
        this.provider = provider;
        this.email = email;
        this.secret = secret;
    }

    boolean isEmailCredential() {
        return EmailAuthProvider.PROVIDER_ID.equals(provider);
    }

    String getEmail() {
        return email;
    }

    String getSecret() {
        return secret;
    }

    String providerKey() {
        return provider + ":" + secret;
    }
}
