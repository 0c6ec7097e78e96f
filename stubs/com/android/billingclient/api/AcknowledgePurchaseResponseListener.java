// Stand-in for Google Play Billing's AcknowledgePurchaseResponseListener (the store is not served here).
package com.android.billingclient.api;

import androidx.annotation.NonNull;


public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult);
}
