/*
 * Caches Adapty paywalls and their products in memory, keyed by placement id, and derives pricing
 * numbers from them. loadPaywallAndProducts fills both maps from two chained Adapty calls. The
 * getters read whatever is cached, so they return null or empty until a load has succeeded.
 * getNumberOfMonths and getPromoPercent compare products by price per month, and the nav-bar
 * helper reads the cached subscription from BillingDatabase.
 */
package com.evrarel.androidplayer.subscription;

import android.view.View;

import com.adapty.Adapty;
import com.adapty.models.AdaptyPaywall;
import com.adapty.models.AdaptyPaywallProduct;
import com.adapty.models.AdaptyPeriodUnit;
import com.adapty.models.AdaptyProductSubscriptionPeriod;
import com.adapty.utils.AdaptyResult;
import com.evrarel.androidplayer.databases.BillingDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Loads the Adapty paywall and its products for a placement and keeps them in memory, one entry
 * per placement id.
 */
public class AdaptyWrapper {

    private static final String PLACEMENT_ID = "default";

    /**
     * ConcurrentHashMap is used because the Adapty callbacks write while other threads may read.
     * An entry is only replaced, never removed.
     */
    private static final Map<String, AdaptyPaywall> sPaywalls = new ConcurrentHashMap<>();
    private static final Map<String, List<AdaptyPaywallProduct>> sProducts = new ConcurrentHashMap<>();

    public static String getPlacementId() {
        return PLACEMENT_ID;
    }

    /** The loaded paywall, or null when it has not been loaded (yet). */
    public static AdaptyPaywall getPaywall(String placementId) {
        if (placementId == null) {
            return null;
        }
        return sPaywalls.get(placementId);
    }

    /** The loaded products of the placement's paywall; empty when not loaded. */
    public static List<AdaptyPaywallProduct> getProducts(String placementId) {
        List<AdaptyPaywallProduct> products = placementId == null ? null : sProducts.get(placementId);
        if (products == null) {
            return new ArrayList<>();
        }
        // Returns a copy, so callers can change the list without touching the cache.
        return new ArrayList<>(products);
    }

    /**
     * Loads the paywall then its products; onLoaded (may be null) runs once both are answered, on
     * success or failure, possibly off the main thread.
     */
    public static void loadPaywallAndProducts(String placementId, Runnable onLoaded) {
        if (placementId == null) {
            if (onLoaded != null) onLoaded.run();
            return;
        }
        Adapty.getPaywall(placementId, result -> {
            if (result instanceof AdaptyResult.Success) {
                AdaptyPaywall paywall = ((AdaptyResult.Success<AdaptyPaywall>) result).getValue();
                // The paywall is stored before its products are fetched. For a while, getPaywall
                // can give the new paywall while getProducts still gives the earlier list or an
                // empty one.
                sPaywalls.put(placementId, paywall);
                Adapty.getPaywallProducts(paywall, productsResult -> {
                    if (productsResult instanceof AdaptyResult.Success) {
                        List<AdaptyPaywallProduct> products = ((AdaptyResult.Success<List<AdaptyPaywallProduct>>) productsResult).getValue();
                        // Copied into a fresh list, and a null value becomes empty, because
                        // ConcurrentHashMap rejects null values.
                        sProducts.put(placementId, products == null ? new ArrayList<>() : new ArrayList<>(products));
                    }
                    // Runs on success and on failure of the products call. A failure leaves the
                    // previous products in place.
                    if (onLoaded != null) onLoaded.run();
                });
            } else {
                // On a failed paywall call, both caches keep their earlier entries.
                if (onLoaded != null) onLoaded.run();
            }
        });
    }

    /** Length of the product's subscription period in months (a week is 12/52 of a month). */
    public static double getNumberOfMonths(AdaptyPaywallProduct product) {
        AdaptyProductSubscriptionPeriod period = product.getSubscriptionDetails().getSubscriptionPeriod();
        int units = period.getNumberOfUnits();
        AdaptyPeriodUnit unit = period.getUnit();
        if (unit == AdaptyPeriodUnit.YEAR) {
            return units * 12.0;
        } else if (unit == AdaptyPeriodUnit.MONTH) {
            return units;
        } else if (unit == AdaptyPeriodUnit.WEEK) {
            // One week gives 12/52, about 0.23 months; one year gives 12.
            return units * 12.0 / 52.0;
        }
        return units;
    }

    /**
     * How much cheaper per month base_product is than target_product, in whole percent (0 when it
     * is not cheaper).
     */
    public static int getPromoPercent(AdaptyPaywallProduct base_product, AdaptyPaywallProduct target_product) {
        double basePerMonth = base_product.getPrice().getAmount().doubleValue() / getNumberOfMonths(base_product);
        double targetPerMonth = target_product.getPrice().getAmount().doubleValue() / getNumberOfMonths(target_product);
        // The first test avoids dividing by zero or by a negative value below.
        if (targetPerMonth <= 0 || basePerMonth >= targetPerMonth) {
            return 0;
        }
        // Example: a yearly product at 48.00 is 4.00 a month and a monthly one at 8.00 is 8.00 a
        // month, so 1 - 4/8 gives 50.
        return (int) Math.round(100.0 * (1.0 - basePerMonth / targetPerMonth));
    }

    /** The nav-bar subscribe button shows only while there is no subscription. */
    public static void showHideSubscribeNavBarButton(String placementId, View button) {
        if (button == null) {
            return;
        }
        // A new BillingDatabase is built from the button's context on each call.
        boolean subscribed = new BillingDatabase(button.getContext()).isCachedSubscriptionValid();
        button.setVisibility(subscribed ? View.GONE : View.VISIBLE);
    }
}
