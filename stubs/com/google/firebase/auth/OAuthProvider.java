// Stand-in for Firebase Auth's OAuthProvider (the sign-in service is not served here), as used for
// "apple.com": FirebaseAuth.startActivityForSignInWithProvider completes with a user at once.
package com.google.firebase.auth;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

public class OAuthProvider {
    private final String providerId;
    private final Map<String, String> customParameters;

    private OAuthProvider(String providerId, Map<String, String> customParameters) {
        this.providerId = providerId;
        this.customParameters = customParameters;
    }

    @NonNull
    public static Builder newBuilder(@NonNull String providerId) {
        return new Builder(providerId);
    }

    @NonNull
    public String getProviderId() {
        return providerId;
    }

    public static class Builder {
        private final String providerId;
        private final Map<String, String> customParameters = new HashMap<>();

        Builder(String providerId) {
            this.providerId = providerId;
        }

        @NonNull
        public Builder addCustomParameter(@NonNull String paramKey, @NonNull String paramValue) {
            customParameters.put(paramKey, paramValue);
            return this;
        }

        @NonNull
        public OAuthProvider build() {
            // The parameters are copied into the provider, but nothing in this stub reads them.
            // Firebase passes them to the provider's sign-in page.
            return new OAuthProvider(providerId, new HashMap<>(customParameters));
        }
    }
}
