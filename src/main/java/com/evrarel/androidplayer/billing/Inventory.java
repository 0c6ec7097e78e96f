/*
 * Stores what an inventory query found in two maps keyed by SKU: one for SKU details and one for
 * owned purchases. The maps are filled through the package-private adders and read through the
 * public getters, which return null for an unknown SKU.
 */
package com.evrarel.androidplayer.billing;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.util.HashMap;
import java.util.Map;

/**
 * What an inventory query found: the owned purchases and the details of the queried SKUs, each
 * keyed by SKU.
 */
public class Inventory {
    private final Map<String, SkuDetails> mSkuMap = new HashMap<>();
    private final Map<String, Purchase> mPurchaseMap = new HashMap<>();

    public SkuDetails getSkuDetails(String sku) {
        return mSkuMap.get(sku);
    }

    public Purchase getPurchase(String sku) {
        return mPurchaseMap.get(sku);
    }

    void addSkuDetails(SkuDetails d) {
        // A second details object for the same SKU replaces the first.
        mSkuMap.put(d.getSku(), d);
    }

    void addPurchase(Purchase p) {
        // A purchase can cover several SKUs; it is stored under each one, so every SKU it covers
        // finds it.
        for (String sku : p.getSkus()) {
            mPurchaseMap.put(sku, p);
        }
    }
}
