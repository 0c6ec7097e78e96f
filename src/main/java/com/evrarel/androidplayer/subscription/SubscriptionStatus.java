package com.evrarel.androidplayer.subscription;

import android.content.Context;
import android.util.Log;

import com.evrarel.androidplayer.backend.APICalls;
import com.evrarel.androidplayer.firebase.EvraRelFirebaseDB;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The subscription status the backend knows for a user (Play, App Store, Stripe, codes, gift
 * cards). Blocking calls, so they must run off the main thread.
 */
public class SubscriptionStatus {

    private static final String TAG = "SubscriptionStatus";

    /**
     * Asks the backend to update the user's status and returns it, e.g. {"hasUnlockAllNote":false,
     * "hasNoActiveSubscription":true, "hasAndroidSubscription":false, ...}.
     */
    public static JSONObject updateAndGetStatus(String uid) throws IOException, JSONException {
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(APICalls.getBaseUrl() + "/webhooks/subscription_status?uid=" + URLEncoder.encode(uid, "UTF-8"))
                .addHeader("Content-Type", "application/json")
                .get()
                .build();
        Response response = client.newCall(request).execute();
        if (response.code() != 200) throw new IOException("Subscription status http status code: " + response.code());
        String body = response.body().string();
        return new JSONObject(body);
    }

    /** Turns off the renewal of a Stripe subscription. */
    public static void cancelStripe(String subscriptionId) throws IOException, JSONException {
        OkHttpClient client = new OkHttpClient();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("subscriptionId", subscriptionId);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        Request request = new Request.Builder()
                .url(APICalls.getBaseUrl() + "/webhooks/cancel_stripe")
                .addHeader("Content-Type", "application/json")
                .post(requestBody)
                .build();
        Response response = client.newCall(request).execute();
        if (response.code() != 200) throw new IOException("Cancel Stripe http status code: " + response.code());
        response.body().close();
    }

    /**
     * After signing in to an existing account: the unlockAll flag is set only when the backend
     * answers that the account holds an unlock (code or gift card).
     */
    public static void updateUnlockAll(Context context) {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user == null) {
            return;
        }
        try {
            JSONObject status = updateAndGetStatus(user.getUid());
            if (status.optBoolean("hasUnlockAllNote", false)) {
                EvraRelFirebaseDB.forceUnlockAll(context);
            }
        } catch (IOException | JSONException e) {
            Log.e(TAG, "updateUnlockAll: " + e.getMessage(), e);
        }
    }
}
