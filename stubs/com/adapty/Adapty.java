// Stand-in for the Adapty SDK (com.adapty.Adapty; the billing service is not served here): answers
// unpaid. activate / identify / logout / logShowPaywall succeed; getProfile and restorePurchases
// give a profile with no active access level; makePurchase fails with BILLING_UNAVAILABLE.
// getPaywall / getPaywallProducts answer from stubs/com/adapty/paywalls.json (a class-path
// resource), keyed by placement id, with the "default" entry for any other placement id. Only a
// test may grant access, with setPurchaseForTest. Callbacks run on the main looper.
package com.adapty;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.adapty.errors.AdaptyError;
import com.adapty.errors.AdaptyErrorCode;
import com.adapty.models.AdaptyEligibility;
import com.adapty.models.AdaptyPaywall;
import com.adapty.models.AdaptyPaywallProduct;
import com.adapty.models.AdaptyPeriodUnit;
import com.adapty.models.AdaptyProductSubscriptionDetails;
import com.adapty.models.AdaptyProductSubscriptionPeriod;
import com.adapty.models.AdaptyProfile;
import com.adapty.models.AdaptyPurchaseResult;
import com.adapty.models.AdaptyRemoteConfig;
import com.adapty.utils.AdaptyResult;
import com.adapty.utils.ErrorCallback;
import com.adapty.utils.ResultCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class Adapty {
    private static final String TAG = "Adapty";
    private static final String DEFAULT_PLACEMENT = "default";
    private static final String ACCESS_LEVEL = "premium";

    private static final String profileId = UUID.randomUUID().toString();
    private static String customerUserId;
    private static String purchasedProductForTest;

    private Adapty() {
    }

    /** For tests only: a vendor product id makes makePurchase succeed and gives the profile an
     *  active "premium" access level for it; null takes it back. */
    public static synchronized void setPurchaseForTest(@Nullable String vendorProductId) {
        purchasedProductForTest = vendorProductId;
    }

    /**
     * Only logs: the context and key are ignored, where the SDK uses them to start its session
     * with the service.
     */
    public static void activate(@NonNull Context context, @NonNull String appKey) {
        Log.d(TAG, "activate");
    }

    /**
     * Always succeeds and only stores the id, where the SDK asks its server and may report an
     * error.
     */
    public static void identify(@NonNull String customerUserId, @NonNull ErrorCallback callback) {
        synchronized (Adapty.class) {
            Adapty.customerUserId = customerUserId;
        }
        post(() -> callback.onResult(null));
    }

    public static void logout(@NonNull ErrorCallback callback) {
        synchronized (Adapty.class) {
            customerUserId = null;
        }
        post(() -> callback.onResult(null));
    }

    public static void logShowPaywall(@NonNull AdaptyPaywall paywall) {
        Log.d(TAG, "logShowPaywall " + paywall.getPlacementId());
    }

    public static void logShowPaywall(@NonNull AdaptyPaywall paywall, @Nullable ErrorCallback callback) {
        logShowPaywall(paywall);
        if (callback != null) post(() -> callback.onResult(null));
    }

    /**
     * The profile is built locally: its id is a random UUID made once per process, and its only
     * possible access level is the one set by setPurchaseForTest.
     */
    public static void getProfile(@NonNull ResultCallback<AdaptyProfile> callback) {
        final AdaptyProfile profile = profile();
        post(() -> callback.onResult(new AdaptyResult.Success<>(profile)));
    }

    /**
     * Restores nothing from the store and answers exactly as getProfile.
     */
    public static void restorePurchases(@NonNull ResultCallback<AdaptyProfile> callback) {
        getProfile(callback);
    }

    /**
     * The activity and product are ignored: with a test product set any product succeeds,
     * otherwise BILLING_UNAVAILABLE comes back and no store dialog opens.
     */
    public static void makePurchase(@NonNull Activity activity, @NonNull AdaptyPaywallProduct product,
                                    @NonNull ResultCallback<AdaptyPurchaseResult> callback) {
        final AdaptyResult<AdaptyPurchaseResult> result;
        synchronized (Adapty.class) {
            if (purchasedProductForTest != null) {
                result = new AdaptyResult.Success<>(new AdaptyPurchaseResult.Success(profile()));
            } else {
                result = new AdaptyResult.Error<>(new AdaptyError("Billing is not available on this device.",
                        AdaptyErrorCode.BILLING_UNAVAILABLE));
            }
        }
        post(() -> callback.onResult(result));
    }

    public static void getPaywall(@NonNull String placementId, @NonNull ResultCallback<AdaptyPaywall> callback) {
        getPaywall(placementId, null, callback);
    }

    /**
     * Reads the class-path file instead of asking the server; a missing or malformed file ends in
     * an UNKNOWN error.
     */
    public static void getPaywall(@NonNull String placementId, @Nullable String locale,
                                  @NonNull ResultCallback<AdaptyPaywall> callback) {
        AdaptyResult<AdaptyPaywall> result;
        try {
            result = new AdaptyResult.Success<>(loadPaywall(placementId, locale));
        } catch (IOException | JSONException e) {
            result = new AdaptyResult.Error<>(new AdaptyError("Paywall data unreadable: " + e.getMessage(), AdaptyErrorCode.UNKNOWN));
        }
        final AdaptyResult<AdaptyPaywall> answer = result;
        post(() -> callback.onResult(answer));
    }

    public static void getPaywallProducts(@NonNull AdaptyPaywall paywall,
                                          @NonNull ResultCallback<List<AdaptyPaywallProduct>> callback) {
        // Copies the products from the paywall, with the file's prices, without querying the
        // store.
        final List<AdaptyPaywallProduct> products = new ArrayList<>(paywall.products());
        post(() -> callback.onResult(new AdaptyResult.Success<>(products)));
    }

    // ---- helpers ----

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static synchronized AdaptyProfile profile() {
        Map<String, AdaptyProfile.AccessLevel> levels = new HashMap<>();
        if (purchasedProductForTest != null) {
            levels.put(ACCESS_LEVEL, new AdaptyProfile.AccessLevel(ACCESS_LEVEL, true, purchasedProductForTest));
        }
        return new AdaptyProfile(profileId, customerUserId, levels);
    }

    private static AdaptyPaywall loadPaywall(String placementId, String locale) throws IOException, JSONException {
        JSONObject all;
        try (InputStream in = Adapty.class.getResourceAsStream("paywalls.json")) {
            if (in == null) throw new IOException("com/adapty/paywalls.json not on the class path");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
            all = new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
        }
        JSONObject entry = all.optJSONObject(placementId);
        if (entry == null) entry = all.getJSONObject(DEFAULT_PLACEMENT);

        List<AdaptyPaywallProduct> products = new ArrayList<>();
        JSONArray items = entry.getJSONArray("products");
        for (int i = 0; i < items.length(); i++) {
            JSONObject p = items.getJSONObject(i);
            AdaptyProductSubscriptionPeriod period = new AdaptyProductSubscriptionPeriod(
                    AdaptyPeriodUnit.valueOf(p.getString("unit")), p.getInt("numberOfUnits"));
            products.add(new AdaptyPaywallProduct(
                    p.getString("vendorProductId"),
                    p.getString("title"),
                    placementId,
                    new AdaptyPaywallProduct.Price(new BigDecimal(p.getString("amount")),
                            p.getString("localizedPrice"), p.getString("currencyCode")),
                    new AdaptyProductSubscriptionDetails(period,
                            AdaptyEligibility.valueOf(p.getString("introductoryOfferEligibility")))));
        }
        JSONObject config = entry.optJSONObject("remoteConfig");
        AdaptyRemoteConfig remoteConfig = config == null ? null : new AdaptyRemoteConfig(
                locale == null ? "en" : locale, config.toString(), toMap(config));
        return new AdaptyPaywall(placementId, entry.getString("name"), remoteConfig, products);
    }

    private static Map<String, Object> toMap(JSONObject json) throws JSONException {
        Map<String, Object> map = new HashMap<>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, toPlain(json.get(key)));
        }
        return map;
    }

    private static Object toPlain(Object value) throws JSONException {
        if (value instanceof JSONObject) return toMap((JSONObject) value);
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) list.add(toPlain(array.get(i)));
            return list;
        }
        return value == JSONObject.NULL ? null : value;
    }
}
