// Stand-in for Google Play Billing's SkuDetails (the store is not served here): built from the
// details JSON. The BillingClient stand-in sells nothing, so it never returns one.
package com.android.billingclient.api;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {
    private final String originalJson;
    private final JSONObject json;

    public SkuDetails(@NonNull String jsonSkuDetails) throws JSONException {
        this.originalJson = jsonSkuDetails;
        this.json = new JSONObject(jsonSkuDetails);
    }

    @NonNull
    public String getOriginalJson() {
        return originalJson;
    }

    @NonNull
    public String getSku() {
        return json.optString("productId");
    }

    @NonNull
    public String getType() {
        return json.optString("type");
    }

    @NonNull
    public String getPrice() {
        return json.optString("price");
    }

    @Override
    public String toString() {
        return "SkuDetails: " + originalJson;
    }
}
