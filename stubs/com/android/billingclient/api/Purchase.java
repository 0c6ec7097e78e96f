// Stand-in for Google Play Billing's Purchase (the store is not served here): built from the
// purchase JSON and its signature. Nothing in the app creates one: the BillingClient stand-in has
// no purchases unless a test passes some to BillingClient.setPurchasesForTest.
package com.android.billingclient.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Purchase {

    public interface PurchaseState {
        int UNSPECIFIED_STATE = 0;
        int PURCHASED = 1;
        int PENDING = 2;
    }

    private final String originalJson;
    private final String signature;
    private final JSONObject json;

    /** JSON keys read: purchaseToken, productIds (or productId), purchaseState (4 = pending),
     *  acknowledged, obfuscatedAccountId. */
    public Purchase(@NonNull String jsonPurchaseInfo, @NonNull String signature) throws JSONException {
        this.originalJson = jsonPurchaseInfo;
        this.signature = signature;
        this.json = new JSONObject(jsonPurchaseInfo);
    }

    @NonNull
    public String getOriginalJson() {
        return originalJson;
    }

    @NonNull
    public String getSignature() {
        return signature;
    }

    @NonNull
    public String getPurchaseToken() {
        return json.optString("token", json.optString("purchaseToken"));
    }

    @NonNull
    public List<String> getSkus() {
        List<String> skus = new ArrayList<>();
        JSONArray ids = json.optJSONArray("productIds");
        if (ids != null) {
            for (int i = 0; i < ids.length(); i++) skus.add(ids.optString(i));
        } else if (json.has("productId")) {
            skus.add(json.optString("productId"));
        }
        return skus;
    }

    public int getPurchaseState() {
        return json.optInt("purchaseState", 1) == 4 ? PurchaseState.PENDING : PurchaseState.PURCHASED;
    }

    public boolean isAcknowledged() {
        return json.optBoolean("acknowledged", true);
    }

    @Nullable
    public AccountIdentifiers getAccountIdentifiers() {
        String id = json.optString("obfuscatedAccountId", null);
        return id == null ? null : new AccountIdentifiers(id);
    }

    @Override
    public String toString() {
        return "Purchase. Json: " + originalJson;
    }
}
