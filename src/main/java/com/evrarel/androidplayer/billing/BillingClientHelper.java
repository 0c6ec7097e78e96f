package com.evrarel.androidplayer.billing;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.evrarel.androidplayer.EvraRelApplication;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Simple wrapper around the Play Billing client for subscriptions.
 */
public class BillingClientHelper implements PurchasesUpdatedListener {
    // Is debug logging enabled?
    boolean mDebugLog;
    String mDebugTag = "BillingClientHelper";

    // Is setup done?
    boolean mSetupDone;

    // Has this object been disposed of? (If so, we should ignore callbacks, etc)
    boolean mDisposed;

    // Are subscriptions supported?
    boolean mSubscriptionsSupported;

    // Is subscription update supported?
    boolean mSubscriptionUpdateSupported;

    // Is an asynchronous operation in progress?
    // (only one at a time can be in progress)
    boolean mAsyncInProgress;

    // (for logging/debugging)
    // if mAsyncInProgress == true, what asynchronous operation is in progress?
    String mAsyncOperation;

    // Connection to the service
    private BillingClient mBillingClient;

    // Public key for verifying signature, in base64 encoding
    String mSignatureBase64;

    // Purchase download listener
    OnPurchaseFinishedListener mPurchaseListener;

    /**
     * Same value as BillingClient.BillingResponseCode.OK.
     */
    public static final int BILLING_RESPONSE_RESULT_OK = 0;

    // Application event bus
    private EventBus mEventBus;
    /**
     * Guards mAsyncInProgress and mAsyncOperation together.
     */
    private final Object mAsyncInProgressLock = new Object();

    /**
     * Callback for when a purchase is finished.
     */
    public interface OnPurchaseFinishedListener {
        /**
         * Called to notify that an in-app purchase finished successfully.
         *
         * @param purchase The purchase that was done.
         */
        void onPurchaseFinished(Purchase purchase);
        void onPurchaseCanceled();
        /**
         * The purchase is null when the failure happened before a purchase existed.
         */
        void onPurchaseFailed(IabResult result, Purchase purchase);
    }

    /**
     * Callback for setup process. This listener's {@link #onIabSetupFinished} method is called
     * when the setup process is complete.
     */
    public interface OnIabSetupFinishedListener {
        /**
         * Called to notify that setup is complete.
         *
         * @param result The result of the setup process.
         */
        void onIabSetupFinished(IabResult result);
    }

    /**
     * Callback that notifies when an inventory query operation
     * finishes.
     */
    public interface QueryInventoryFinishedListener {
        /**
         * Called to notify that an inventory query operation completed.
         *
         * @param result The result of the operation.
         * @param inv The inventory.
         */
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    /**
     * Creates an instance. After creation, it will not yet be ready to use. You must call
     * {@link #startSetup} first.
     *
     * @param base64PublicKey Your application's public key, encoded in base64.
     */
    public BillingClientHelper(String base64PublicKey) {
        mDebugLog = true;
        mSubscriptionsSupported = false;
        mSubscriptionUpdateSupported = false;
        mSetupDone = false;
        mAsyncInProgress = false;
        mDisposed = false;
        mAsyncOperation = "";
        mSignatureBase64 = base64PublicKey;

        logDebug("IAB helper created.");
    }


    /**
     * Error codes. *
     */
    public static final int
        ERROR_CODE_BASE = -1000,
        ERROR_CODE_VERIFICATION_FAILED = -1003,
        ERROR_CODE_USER_CANCELLED = -1005,
        ERROR_CODE_SUBSCRIPTIONS_NOT_AVAILABLE = -1009,
        ERROR_CODE_START_BILLING_FLOW_FAILED = -1004,
        ERROR_CODE_UNKNOWN_PURCHASE_RESPONSE = -1006,
        ERROR_CODE_UNKNOWN = -1008;


    /**
     * Sets up the billing client. After the setup
     * process is complete, you will be notified of the result via the
     * listener you pass in.
     *
     * @param context Application context.
     * @param listener The listener to notify when setup is complete.
     */
    public void startSetup(final Context context, final OnIabSetupFinishedListener listener) {
        // We can only do this once...
        checkNotDisposed();

        // Setup may run only once per instance.
        if (mSetupDone) throw new IllegalStateException("IAB helper is already set up.");
        if(mEventBus == null)
            mEventBus = EvraRelApplication.getEventBus(context);

        // Connection to IAB service
        logDebug("Starting in-app billing setup.");

        // An existing client is reused, so a retried setup does not build a second one.
        if(mBillingClient == null) {
            mBillingClient = BillingClient.newBuilder(context)
                .enablePendingPurchases()
                .setListener(this)
                .build();
        }


        mBillingClient.startConnection(new BillingClientStateListener() {

            // Only logged. No reconnect is attempted and mSetupDone is left as it was.
            @Override
            public void onBillingServiceDisconnected() {
                logDebug("Billing service disconnected.");
            }

            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // A setup result arriving after dispose() is ignored.
                if (mDisposed) return;

                logDebug("Billing service connected.");
                String packageName = context.getPackageName();

                logDebug("Checking for in-app billing 3 support.");

                // check for in-app billing support
                BillingResult response = mBillingClient.isFeatureSupported(BillingClient.FeatureType.IN_APP_ITEMS_ON_VR);

                int responseCode = response.getResponseCode();
                // If this feature check fails, mSetupDone stays false and both subscription flags
                // are cleared.
                if (responseCode != BillingClient.BillingResponseCode.OK) {
                    if (listener != null) {
                        listener.onIabSetupFinished(new IabResult(responseCode,
                                "Error checking for billing v3 support."));
                    }

                    // if in-app purchases aren't supported, neither are subscriptions.
                    mSubscriptionsSupported = false;
                    mSubscriptionUpdateSupported = false;
                    return;
                }

                logDebug("In-app billing version 3 supported for " + packageName);

                // check for subscription update support
                response = mBillingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS_UPDATE);
                if (response.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    logDebug("Subscription re-signup AVAILABLE.");
                    mSubscriptionUpdateSupported = true;
                } else {
                    logDebug("Subscription re-signup not available.");
                    mSubscriptionUpdateSupported = false;
                }

                // Update support implies subscription support, so the second query is skipped.
                if (mSubscriptionUpdateSupported) {
                    mSubscriptionsSupported = true;
                } else {
                    // check for subscriptions support
                    response = mBillingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS);
                    if (response.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        logDebug("Subscriptions AVAILABLE.");
                        mSubscriptionsSupported = true;
                    }
                    else {
                        logDebug("Subscriptions NOT AVAILABLE. Response: " + response.getResponseCode());
                        mSubscriptionsSupported = false;
                        mSubscriptionUpdateSupported = false;
                    }
                }

                // Set before the listener runs, so the listener can start queries right away.
                mSetupDone = true;
                if (listener != null) {
                    listener.onIabSetupFinished(new IabResult(BillingClient.BillingResponseCode.OK,
                            "Setup successful."));
                }
            }
        });
    }

    /**
     * Disposes of object, releasing resources. It's very important to call this
     * method when you are done with this object. It will release any resources
     * used by it such as service connections. Naturally, once the object is
     * disposed of, it can't be used again.
     */
    public void dispose() throws IabAsyncInProgressException {
        // Disposal is refused while an operation is in progress. Only this check is under the
        // lock.
        synchronized (mAsyncInProgressLock) {
            if (mAsyncInProgress) {
                throw new IabAsyncInProgressException("Can't dispose because an async operation " +
                        "(" + mAsyncOperation + ") is in progress.");
            }
        }

        logDebug("Disposing.");
        mSetupDone = false;
        if (mBillingClient != null) {
            logDebug("Unbinding from service.");
            mBillingClient.endConnection();
        }
        mEventBus = null;
        // After this, every public operation throws and late setup or inventory callbacks are
        // dropped.
        mDisposed = true;
        mBillingClient = null;
        mPurchaseListener = null;
    }

    public boolean isSetupDone() {
        return mSetupDone;
    }

    /**
     * Maps a code to "code:text". Codes at or below ERROR_CODE_BASE index the helper table by
     * distance from the base. For example, -1003 gives index -1000 - (-1003) = 3, which is
     * "-1003:Purchase signature verification failed". -1000 gives index 0, "0:OK". -1020 gives
     * index 20, past the end, so "-1020:Unknown IAB Helper Error". Codes 0..8 index the billing
     * table directly, so 7 is "7:Item Already Owned". Other codes get ":Unknown".
     */
    public static String getResponseDesc(int code) {
        String[] iab_msgs =
            ("0:OK/1:User Canceled/2:Unknown/" +
            "3:Billing Unavailable/4:Item unavailable/" +
            "5:Developer Error/6:Error/7:Item Already Owned/" +
            "8:Item not owned").split("/");

        String[] iabhelper_msgs = (
            "0:OK/-1001:Remote exception during initialization/" +
            "-1002:Bad response received/" +
            "-1003:Purchase signature verification failed/" +
            "-1004:Send intent failed/" +
            "-1005:User cancelled/" +
            "-1006:Unknown purchase response/" +
            "-1007:Missing token/" +
            "-1008:Unknown error/" +
            "-1009:Subscriptions not available/" +
            "-1010:Invalid consumption attempt").split("/");

        if (code <= ERROR_CODE_BASE) {
            int index = ERROR_CODE_BASE - code;
            if (index >= 0 && index < iabhelper_msgs.length) return iabhelper_msgs[index];
            else return String.valueOf(code) + ":Unknown IAB Helper Error";
        }
        else if (code < 0 || code >= iab_msgs.length)
            return String.valueOf(code) + ":Unknown";
        else
            return iab_msgs[code];
    }


    /**
     * Launches a subscription purchase flow. This will launch the purchase flow
     * for a subscription.
     *
     * @param act         The activity to which the user should be returned after completing
     *                    the purchase.
     * @param sku         The sku of the item to purchase.
     * @param listener    The listener to invoke when the purchase completes.
     * @param extraData   Obfuscated account id of the purchaser
     */
    public void launchSubscriptionPurchaseFlow(Activity act, final String sku,
                                               OnPurchaseFinishedListener listener,
                                               String extraData) throws IabAsyncInProgressException {
        checkNotDisposed();
        checkSetupDone("launchPurchaseFlow");
        // The disposed and setup checks come before the flag is set, so their
        // IllegalStateException leaves no operation marked in progress.
        flagStartAsync("launchPurchaseFlow");

        logDebug("launchSubscriptionPurchaseFlow");

        // The flag is released before the listener runs, so the listener may start another
        // operation.
        if (!mSubscriptionsSupported) {
            IabResult r = new IabResult(ERROR_CODE_SUBSCRIPTIONS_NOT_AVAILABLE, "Subscriptions are not available.");
            flagEndAsync();
            if (listener != null) listener.onPurchaseFailed(r, null);
            return;
        }

        List<String> skuList = new ArrayList<>();
        skuList.add(sku);
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.SUBS);
        mBillingClient.querySkuDetailsAsync(params.build(),
            (billingResult, detailsList) -> {
                logDebug("querySkuDetailsAsync list:" + detailsList);

                // One sku was requested, so only the first details entry is used. An empty or null
                // list ends the operation here.
                if (detailsList != null && detailsList.size() > 0) {
                    SkuDetails skuDetails = detailsList.get(0);

                    // Launch the purchase flow
                    BillingFlowParams purchaseParams =
                        BillingFlowParams.newBuilder()
                        .setSkuDetails(skuDetails)
                        .setObfuscatedAccountId(extraData)
                        .build();

                    logDebug("Launching buy intent for " + sku + ".");
                    // Stored only once the flow is about to launch. onPurchasesUpdated() uses it
                    // to route the result and to release the async flag.
                    mPurchaseListener = listener;
                    mBillingClient.launchBillingFlow(act, purchaseParams);
                }
                else {
                    logError("querySkuDetailsAsync return empty result for sku " + sku);
                    flagEndAsync();
                    IabResult r = new IabResult(ERROR_CODE_START_BILLING_FLOW_FAILED, "Failed to start billing flow.");
                    if (listener != null) listener.onPurchaseFailed(r, null);
                }
            });
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {

        // The listener is taken and cleared before anything else, so each purchase flow reports at
        // most once. Updates that arrive with no flow pending are dropped here. After dispose()
        // the field is null, so a late update returns here instead of throwing in
        // checkNotDisposed().
        final OnPurchaseFinishedListener listener = mPurchaseListener;
        if(listener == null)
            return;
        mPurchaseListener = null;

        checkNotDisposed();
        checkSetupDone("handleActivityResult");
        logDebug("onPurchasesUpdated");

        // This runs before the response code is read, so any update without purchases is reported
        // as ERROR_CODE_UNKNOWN, whatever its code.
        if(purchases == null || purchases.size() <= 0 ) {
            logError("BUG: Purchase list is null or empty.");
            logDebug("Billing response code: " + billingResult.getResponseCode());
            IabResult result = new IabResult(ERROR_CODE_UNKNOWN, "Purchase list is null or empty");
            onMainThread(() -> listener.onPurchaseFailed(result, null));
            flagEndAsync();
            return;
        }

        int responseCode = billingResult.getResponseCode();

        // Each purchase in the list is verified, acknowledged and reported on its own.
        if(responseCode == BILLING_RESPONSE_RESULT_OK) {
            logDebug("Purchase list size: " + purchases.size());
            logDebug("Purchase list: " + purchases);
            for(Purchase p : purchases) {
                handlePurchase(p, listener);
            }
        }
        else if (responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            logDebug("Purchase canceled - Response: " + getResponseDesc(responseCode));
            onMainThread(() -> listener.onPurchaseCanceled());
        }
        else {
            logError("Purchase failed. Result code: " + responseCode + ". Response: " + getResponseDesc(responseCode));
            IabResult result = new IabResult(ERROR_CODE_UNKNOWN_PURCHASE_RESPONSE, "Unknown purchase response.");
            onMainThread(() -> listener.onPurchaseFailed(result, null));
        }

        // Successful purchases are acknowledged and reported in handlePurchase()
        flagEndAsync();
    }


    /**
     * Order matters: the signature is checked first, then the state. Only a verified, PURCHASED
     * and not yet acknowledged purchase is acknowledged and reported as finished. Any other state
     * is reported as a failure with ERROR_CODE_VERIFICATION_FAILED.
     */
    private void handlePurchase(Purchase purchase, OnPurchaseFinishedListener listener) {
            logDebug("Successful resultcode from purchase activity.");
            logDebug("Purchase data: " + purchase.toString());
            logDebug("Data signature: " + purchase.getSignature());
            logDebug("Extras: " + purchase.getAccountIdentifiers());

            if (!verifyPurchaseSignature(purchase)) {
                logError("Purchase signature verification FAILED for sku " + purchase.getSkus());
                IabResult verificationResult = new IabResult(ERROR_CODE_VERIFICATION_FAILED,
                    "Signature verification failed for sku " + purchase.getSkus());
                onMainThread(() -> {
                    if(listener != null) {
                        listener.onPurchaseFailed(verificationResult, purchase);
                    }
                });
                return;
            }

            int skuState = purchase.getPurchaseState();
            if (skuState == Purchase.PurchaseState.PURCHASED) {
                if(!purchase.isAcknowledged()) {
                    logDebug("Purchase need aknowledge");
                    AcknowledgePurchaseParams acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken())
                            .build();

                    // The listener hears of the purchase once the acknowledge call returns. The
                    // result of that call is only logged.
                    mBillingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgeResult -> {
                            logDebug("Purchase aknowledged: " + acknowledgeResult.getDebugMessage());
                            onMainThread(() -> {
                                if(listener != null) {
                                    listener.onPurchaseFinished(purchase);
                                }
                            });
                        }
                    );
                }

            } else {
                // This assumes the purchase carries at least one sku.
                String skuTitle = purchase.getSkus().get(0);
                IabResult purchaseResult = new IabResult(ERROR_CODE_VERIFICATION_FAILED,
                    "Purchase still pending. Illegal state '" + skuState + "' for subscription item. For sku " + skuTitle);
                onMainThread(() -> {
                    if(listener != null) {
                         listener.onPurchaseFailed(purchaseResult, purchase);
                    }
                });

            }
    }


    /**
     * Queries the inventory. This will query all owned subscriptions from the system.
     *
     * @param fetchSkuDetails If true, SKU details (price, description, etc) will be queried as well
     *                        as purchase information.
     * @param moreSkus SKUs for which we want to retrieve extra info.
     * @param listener Listener to notify when the inventory query operation completes.
     * @throws IabAsyncInProgressException
     *     if another async operation is in progress.
     */
    public void queryInventoryAsync(final boolean fetchSkuDetails,
                                    final List<String> moreSkus,
                                    final QueryInventoryFinishedListener listener) throws IabAsyncInProgressException {
        checkNotDisposed();
        checkSetupDone("queryInventory");
        flagStartAsync("refresh inventory");

        // The result is always OK. The billing results of the queries below are not inspected.
        final IabResult result = new IabResult(BillingClient.BillingResponseCode.OK, "Inventory refresh successful.");
        final Inventory inv = new Inventory();

        if (mSubscriptionsSupported) {
            mBillingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS,
                (billingResult, purchasesList) -> {
                    // Purchases that fail verification are left out of the inventory. An empty
                    // token is only logged; the purchase is still added if its signature passes.
                    for(Purchase p : purchasesList) {
                        if (TextUtils.isEmpty(p.getPurchaseToken())) {
                            logWarn("BUG: empty/null token!");
                            logDebug("Purchase data: " + p);
                        }

                        if (!verifyPurchaseSignature(p)) {
                            logWarn("Purchase signature verification FAILED for sku " + p.getSkus());
                            continue;
                        }

                        // Record ownership and token
                        inv.addPurchase(p);
                    }

                    // if we are asked to fetch details, do so now...
                    if (fetchSkuDetails) {
                        SkuDetailsParams.Builder skuDetailsParamsBuilder = SkuDetailsParams.newBuilder();
                        skuDetailsParamsBuilder.setSkusList(moreSkus).setType(BillingClient.SkuType.SUBS);
                        mBillingClient.querySkuDetailsAsync(skuDetailsParamsBuilder.build(),
                            (dr, sd) -> {
                                // With null details the inventory holds purchases only, and the
                                // listener is still notified.
                                if (sd != null) {
                                   for(SkuDetails d : sd ) {
                                       inv.addSkuDetails(d);
                                   }
                                }
                                onInventoryFetchResult(result, inv, listener);
                            }
                        );
                    }
                    else {
                        onInventoryFetchResult(result, inv, listener);
                    }
                });
        } else {
            // Without subscription support the listener gets an empty inventory with an OK result.
            onInventoryFetchResult(result, inv, listener);
        }
    }

    /**
     * The flag is released before posting, so the listener may start a new operation. Nothing is
     * posted after dispose().
     */
    private void onInventoryFetchResult(final IabResult result, final Inventory inv, final QueryInventoryFinishedListener listener) {
        flagEndAsync();
        if (!mDisposed && listener != null) {
            (new Handler(Looper.getMainLooper())).post(() -> listener.onQueryInventoryFinished(result, inv));
        }
    }

    /**
     * Listener callbacks always run on the main thread, whatever thread the billing callback used.
     */
    private void onMainThread(Runnable runnable) {
        (new Handler(Looper.getMainLooper())).post(runnable);
    }

    /**
     * Returns false for an empty key, signature or purchase JSON, and for bad Base64 or key bytes.
     * It never throws for these.
     */
    private boolean verifyPurchaseSignature(Purchase purchase) {
        if (TextUtils.isEmpty(mSignatureBase64) || TextUtils.isEmpty(purchase.getSignature())
                || TextUtils.isEmpty(purchase.getOriginalJson())) {
            return false;
        }
        try {
            byte[] keyBytes = Base64.decode(mSignatureBase64, Base64.DEFAULT);
            // The key must be an X.509-encoded RSA public key.
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
            Signature sig = Signature.getInstance("SHA1withRSA");
            sig.initVerify(key);
            // The signature covers the exact original JSON text as UTF-8 bytes. Re-serialized JSON
            // would not verify.
            sig.update(purchase.getOriginalJson().getBytes(StandardCharsets.UTF_8));
            return sig.verify(Base64.decode(purchase.getSignature(), Base64.DEFAULT));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            logError("Signature verification error: " + e);
            return false;
        }
    }

    /**
     * Only one async operation at a time. Every path after this call must reach flagEndAsync()
     * exactly once, or each later operation and dispose() will throw.
     */
    void flagStartAsync(String operation) throws IabAsyncInProgressException {
        synchronized (mAsyncInProgressLock) {
            if(mAsyncInProgress) {
                throw new IabAsyncInProgressException("Can't start async operation (" + operation + ") because another async operation (" + mAsyncOperation + ") is in progress.");
            }
            mAsyncOperation = operation;
            mAsyncInProgress = true;
            logDebug("Starting async operation: " + operation);
        }
    }

    void flagEndAsync() {
        synchronized (mAsyncInProgressLock) {
            logDebug("Ending async operation: " + mAsyncOperation);
            mAsyncOperation = "";
            mAsyncInProgress = false;
        }
    }

    /**
     * Logs before throwing, so the failing operation name also appears in the log.
     */
    void checkSetupDone(String operation) {
        if (!mSetupDone) {
            logError("Illegal state for operation (" + operation + "): IAB helper is not set up.");
            throw new IllegalStateException("IAB helper is not set up. Can't perform operation: " + operation);
        }
    }


    private void checkNotDisposed() {
        if (mDisposed) throw new IllegalStateException("IabHelper was disposed of, so it cannot be used.");
    }

    void logDebug(String msg) {
        if (mDebugLog) Log.d(mDebugTag, msg);
    }

    void logError(String msg) {
        Log.e(mDebugTag, "In-app billing error: " + msg);
    }

    void logWarn(String msg) {
        Log.w(mDebugTag, "In-app billing warning: " + msg);
    }

    public static class IabAsyncInProgressException extends Exception {
        public IabAsyncInProgressException(String message) {
            super(message);
        }
    }
}
