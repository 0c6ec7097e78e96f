/*
 * Holds the response code and message of one billing operation, immutable once built.
 */
package com.evrarel.androidplayer.billing;

/**
 * Outcome of a billing operation: a response code (a BillingClient code, or one of
 * BillingClientHelper's ERROR_CODE_* values) and a message.
 */
public class IabResult {
    private final int mResponse;
    private final String mMessage;

    public IabResult(int response, String message) {
        mResponse = response;
        mMessage = message;
    }

    public int getResponse() {
        return mResponse;
    }

    public String getMessage() {
        return mMessage;
    }

    @Override
    public String toString() {
        // The code is turned into text by BillingClientHelper.getResponseDesc and printed next to
        // the raw message.
        return "IabResult: " + BillingClientHelper.getResponseDesc(mResponse) + " (" + mMessage + ")";
    }
}
