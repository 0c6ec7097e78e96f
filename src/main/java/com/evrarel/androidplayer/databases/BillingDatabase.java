/*
 * Tracks subscription state along two paths. The Adapty path caches a boolean in the shared
 * preferences: refreshSubscriptionStatus() writes it and posts SubscriptionUpdateEvent on a
 * change, and isCachedSubscriptionValid reads it together with the Firebase unlockAll flag. The
 * store path goes through a BillingClientHelper that withBillingHelper creates and sets up lazily;
 * queryAvailableItems, subscribe and the three-argument refresh run only after that setup
 * succeeds. A finished purchase triggers an Adapty refresh, so the cached flag follows the store.
 * release ends the store connection and drops the helper.
 */
package com.evrarel.androidplayer.databases;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.adapty.Adapty;
import com.adapty.models.AdaptyProfile;
import com.adapty.utils.AdaptyResult;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.evrarel.androidplayer.EvraRelApplication;
import com.evrarel.androidplayer.billing.BillingClientHelper;
import com.evrarel.androidplayer.billing.IabResult;
import com.evrarel.androidplayer.events.SubscriptionUpdateEvent;
import com.evrarel.androidplayer.firebase.EvraRelFirebaseDB;
import com.evrarel.androidplayer.models.InAppItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Caches whether the user has an active subscription, as Adapty last answered (false until it has
 * answered yes). The server-side unlockAll flag (codes, gift cards) counts too.
 */
public class BillingDatabase {

    private static final String PREF_SUBSCRIPTION_ACTIVE = "com.evrarel.androidplayer.PREF_SUBSCRIPTION_ACTIVE";
    /**
     * The Adapty access-level key that hasSubscription looks up.
     */
    private static final String ACCESS_LEVEL = "premium";

    /**
     * Kept so the refresh callback can reach the event bus.
     */
    private final Context mContext;
    private final SharedPreferences mSharedPreferences;

    public BillingDatabase(Context context) {
        mContext = context;
        mSharedPreferences = EvraRelApplication.getSharedPreferences(context);
    }

    /** True when the profile's "premium" access level is active. */
    public static boolean hasSubscription(AdaptyProfile profile) {
        // A missing profile, or one with no access-level map, counts as no subscription.
        if (profile == null || profile.getAccessLevels() == null) {
            return false;
        }
        AdaptyProfile.AccessLevel accessLevel = profile.getAccessLevels().get(ACCESS_LEVEL);
        return accessLevel != null && accessLevel.isActive();
    }

    public boolean isCachedSubscriptionValid() {
        // unlockAll is read on every call, so it can return true even while the cached flag is
        // false.
        return mSharedPreferences.getBoolean(PREF_SUBSCRIPTION_ACTIVE, false) || EvraRelFirebaseDB.getUnlockAll();
    }

    /**
     * Asks Adapty for the profile and caches the answer; posts SubscriptionUpdateEvent when the
     * cached value changes. On error the cached value is kept.
     */
    public void refreshSubscriptionStatus() {
        // The answer arrives later, in the callback; until then readers see the previous cached
        // value.
        Adapty.getProfile(result -> {
            if (result instanceof AdaptyResult.Success) {
                AdaptyProfile profile = ((AdaptyResult.Success<AdaptyProfile>) result).getValue();
                boolean active = hasSubscription(profile);
                // The old value is read before the write so the event fires only on a change:
                // false to true posts it, true to true does not. A key that was never stored
                // counts as false.
                boolean old = mSharedPreferences.getBoolean(PREF_SUBSCRIPTION_ACTIVE, false);
                mSharedPreferences.edit().putBoolean(PREF_SUBSCRIPTION_ACTIVE, active).apply();
                if (active != old) {
                    EvraRelApplication.getEventBus(mContext).post(new SubscriptionUpdateEvent());
                }
            }
        });
    }

    private static final String TAG = BillingDatabase.class.getSimpleName();

    /** The subscriptions the older screen offers. */
    private static final List<String> SKUS = Arrays.asList(
            "com.evrarel.1mois", "com.evrarel.6months", "com.evrarel.12months", "com.evrarel.12monthspromo");

    /** Receives the offered SKUs the store knows, with their prices. */
    public interface OnItemsListener {
        void onItems(List<InAppItem> items);
    }

    /**
     * Result of a purchase or of a status refresh: whether billing answered, whether the purchase
     * succeeded (or a subscription is alive), and a "code:text" message.
     */
    public interface OnResultListener {
        void onResult(boolean isBillingOk, boolean isSuccess, String message);
    }

    public interface OnErrorListener {
        void onError(Throwable throwable, String message);
    }

    /**
     * Null before the first withBillingHelper and again after release.
     */
    private BillingClientHelper mBillingHelper;

    /** Runs onReady once the billing helper is set up, setting it up first if needed. */
    private void withBillingHelper(Context context, Runnable onReady, OnErrorListener errorListener) {
        // Created once, then reused until release drops it.
        if (mBillingHelper == null) {
            // No public key: purchases fail the signature check.
            mBillingHelper = new BillingClientHelper(null);
        }
        // When setup is already done, onReady runs right away without setting up again.
        if (mBillingHelper.isSetupDone()) {
            onReady.run();
            return;
        }
        mBillingHelper.startSetup(context, result -> {
            // On a failed setup onReady never runs; errorListener gets the message and the
            // helper's description of the code.
            if (result.getResponse() == BillingClient.BillingResponseCode.OK) {
                onReady.run();
            } else {
                String message = BillingClientHelper.getResponseDesc(result.getResponse());
                errorListener.onError(new IllegalStateException(result.getMessage()), message);
            }
        });
    }

    /** Lists the offered SKUs for which the store returned details (monthly price unknown: null). */
    public void queryAvailableItems(Context context, OnItemsListener itemsListener, OnErrorListener errorListener) {
        withBillingHelper(context, () -> {
            try {
                mBillingHelper.queryInventoryAsync(true, SKUS, (result, inventory) -> {
                    // Items follow the order of SKUS, not the store's order; SKUs the store
                    // returns no details for are left out, and the result code is not checked.
                    List<InAppItem> items = new ArrayList<>();
                    for (String sku : SKUS) {
                        SkuDetails details = inventory.getSkuDetails(sku);
                        if (details != null) {
                            items.add(new InAppItem(sku, details.getPrice(), null));
                        }
                    }
                    itemsListener.onItems(items);
                });
            } catch (BillingClientHelper.IabAsyncInProgressException e) {
                // Thrown when the helper already has an async operation running; no query is made.
                errorListener.onError(e, e.getMessage());
            }
        }, errorListener);
    }

    /**
     * Launches the store's purchase flow for the SKU. Success is reported only for a purchase that
     * passed the helper's checks; the subscription state itself is then asked of Adapty.
     */
    public void subscribe(Activity activity, String sku, OnResultListener resultListener, OnErrorListener errorListener) {
        withBillingHelper(activity, () -> {
            try {
                mBillingHelper.launchSubscriptionPurchaseFlow(activity, sku, new BillingClientHelper.OnPurchaseFinishedListener() {
                    @Override
                    public void onPurchaseFinished(Purchase purchase) {
                        // The Adapty refresh runs in the background; the listener is told about
                        // success without waiting for it.
                        refreshSubscriptionStatus();
                        resultListener.onResult(true, true, "");
                    }

                    @Override
                    public void onPurchaseCanceled() {
                        resultListener.onResult(true, false,
                                BillingClientHelper.getResponseDesc(BillingClientHelper.ERROR_CODE_USER_CANCELLED));
                    }

                    @Override
                    public void onPurchaseFailed(IabResult result, Purchase purchase) {
                        resultListener.onResult(true, false, BillingClientHelper.getResponseDesc(result.getResponse()));
                    }
                }, "");
            } catch (BillingClientHelper.IabAsyncInProgressException e) {
                errorListener.onError(e, e.getMessage());
            }
        }, errorListener);
    }

    /**
     * Looks for an owned (and verified) subscription among the offered SKUs, and asks Adapty again
     * for the cached status.
     */
    public void refreshSubscriptionStatus(Context context, OnResultListener resultListener, OnErrorListener errorListener) {
        // The Adapty refresh starts first and runs on its own, so its event and this listener's
        // answer can arrive in either order.
        refreshSubscriptionStatus();
        withBillingHelper(context, () -> {
            try {
                mBillingHelper.queryInventoryAsync(false, SKUS, (result, inventory) -> {
                    // Any one owned SKU among SKUS makes the result true; isBillingOk is always
                    // true here.
                    boolean isAlive = false;
                    for (String sku : SKUS) {
                        if (inventory.getPurchase(sku) != null) {
                            isAlive = true;
                        }
                    }
                    resultListener.onResult(true, isAlive, BillingClientHelper.getResponseDesc(result.getResponse()));
                });
            } catch (BillingClientHelper.IabAsyncInProgressException e) {
                errorListener.onError(e, e.getMessage());
            }
        }, errorListener);
    }

    /** Ends the store connection, if one was opened. */
    public void release() {
        // If dispose throws because an operation is running, the error is logged and the helper is
        // dropped anyway, so the next call builds a new one.
        if (mBillingHelper != null) {
            try {
                mBillingHelper.dispose();
            } catch (BillingClientHelper.IabAsyncInProgressException e) {
                Log.d(TAG, "release: " + e.getMessage());
            }
            mBillingHelper = null;
        }
    }
}
