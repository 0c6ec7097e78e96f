// Stand-in for Google Play Billing's AccountIdentifiers (the store is not served here).
package com.android.billingclient.api;

import androidx.annotation.Nullable;

public final class AccountIdentifiers {
    private final String obfuscatedAccountId;

    AccountIdentifiers(String obfuscatedAccountId) {
        this.obfuscatedAccountId = obfuscatedAccountId;
    }

    @Nullable
    public String getObfuscatedAccountId() {
        return obfuscatedAccountId;
    }

    @Override
    public String toString() {
        return "AccountIdentifiers{obfuscatedAccountId=" + obfuscatedAccountId + "}";
    }
}
