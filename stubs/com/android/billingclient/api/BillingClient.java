// Stand-in for Google Play Billing's BillingClient (the store is not served here): a billing
// service that answers unpaid. The connection succeeds, every feature is reported supported,
// there are no purchases and no product details, and launchBillingFlow answers
// BILLING_UNAVAILABLE. Only a test may set purchases, with setPurchasesForTest. Callbacks run on
// the main looper.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {

    public interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int FEATURE_NOT_SUPPORTED = -2;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public interface FeatureType {
        String SUBSCRIPTIONS = "subscriptions";
        String SUBSCRIPTIONS_UPDATE = "subscriptionsUpdate";
        String IN_APP_ITEMS_ON_VR = "inAppItemsOnVr";
    }

    public interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    private static List<Purchase> purchasesForTest = Collections.emptyList();

    /** For tests only: the purchases queryPurchasesAsync answers with (null or empty: none). */
    public static synchronized void setPurchasesForTest(@Nullable List<Purchase> purchases) {
        purchasesForTest = purchases == null ? Collections.emptyList() : new ArrayList<>(purchases);
    }

    private static synchronized List<Purchase> purchases() {
        return new ArrayList<>(purchasesForTest);
    }

    private final PurchasesUpdatedListener listener;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    @NonNull
    public static Builder newBuilder(@NonNull Context context) {
        // The context is ignored; the library's client needs it to bind to the Play Store.
        return new Builder();
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        Builder() {
        }

        @NonNull
        public Builder enablePendingPurchases() {
            return this;
        }

        @NonNull
        public Builder enablePendingPurchases(@NonNull PendingPurchasesParams params) {
            return this;
        }

        @NonNull
        public Builder setListener(@NonNull PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        @NonNull
        public BillingClient build() {
            // Only the listener is checked; the library also throws unless pending purchases were
            // enabled.
            if (listener == null) throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            return new BillingClient(listener);
        }
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static BillingResult result(int code, String message) {
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build();
    }

    public void startConnection(@NonNull BillingClientStateListener listener) {
        // Always OK, with no disconnection ever reported, while the library's connection can fail.
        post(() -> listener.onBillingSetupFinished(result(BillingResponseCode.OK, "")));
    }

    public void endConnection() {
    }

    @NonNull
    public BillingResult isFeatureSupported(@NonNull String feature) {
        // Always OK; the library answers FEATURE_NOT_SUPPORTED where the store lacks the feature.
        return result(BillingResponseCode.OK, "");
    }

    public void queryPurchasesAsync(@NonNull QueryPurchasesParams params, @NonNull PurchasesResponseListener listener) {
        queryPurchasesAsync(params.getProductType(), listener);
    }

    /**
     * The type is ignored: every test purchase is returned, where the library returns only that
     * type.
     */
    public void queryPurchasesAsync(@NonNull String skuType, @NonNull PurchasesResponseListener listener) {
        final List<Purchase> list = purchases();
        post(() -> listener.onQueryPurchasesResponse(result(BillingResponseCode.OK, ""), list));
    }

    /** No product is sold here: answers OK with an empty list. */
    public void querySkuDetailsAsync(@NonNull SkuDetailsParams params, @NonNull SkuDetailsResponseListener listener) {
        post(() -> listener.onSkuDetailsResponse(result(BillingResponseCode.OK, ""), new ArrayList<>()));
    }

    /** No purchase can be made here: BILLING_UNAVAILABLE, also sent to the purchases-updated listener. */
    @NonNull
    public BillingResult launchBillingFlow(@NonNull Activity activity, @NonNull BillingFlowParams params) {
        final BillingResult unavailable = result(BillingResponseCode.BILLING_UNAVAILABLE, "Billing is not available on this device.");
        post(() -> listener.onPurchasesUpdated(unavailable, null));
        return unavailable;
    }

    public void acknowledgePurchase(@NonNull AcknowledgePurchaseParams params, @NonNull AcknowledgePurchaseResponseListener listener) {
        post(() -> listener.onAcknowledgePurchaseResponse(result(BillingResponseCode.OK, "")));
    }
}
