/*
 * Makes blocking HTTP calls to the app's backend. The base URL comes from a system property, with
 * a default. Each call builds its own OkHttp client and sends the Firebase ID token as a bearer
 * token.
 */
package com.evrarel.androidplayer.backend;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * Blocking calls to the app's backend, so they must run off the main thread. Each builds its own
 * client and turns any status other than 200 into an IOException.
 */
public class APICalls {

    /** The one setting for every backend call (the system property lets tests use a local server). */
    public static String getBaseUrl() {
        // The default is used whenever the system property is unset.
        return System.getProperty("evrarel.api.url", "https://api.example");
    }

    /** Deletes the account of the token's user and its data on the server. */
    public static void deleteAccountAndData(String idToken) throws IOException {
        OkHttpClient client = new OkHttpClient();
        // The body is an empty JSON object; the bearer token alone tells the server whose account
        // to delete.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), "{}");
        Request request = new Request.Builder()
                .url(getBaseUrl() + "/webhooks/delete_account")
                .addHeader("Authorization", "Bearer " + idToken)
                .addHeader("Content-Type", "application/json")
                .post(requestBody)
                .build();
        Response response = client.newCall(request).execute();
        // Any code other than 200 is a failure, including other 2xx codes.
        if (response.code() != 200) throw new IOException("Delete account http status code: " + response.code());
        // Closing the body releases the connection back to the client.
        response.body().close();
    }
}
