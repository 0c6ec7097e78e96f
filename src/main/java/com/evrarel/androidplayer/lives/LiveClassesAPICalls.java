/*
 * Wraps three blocking HTTP calls to the app backend for live classes: list classes, search for a
 * booking client, and register for an appointment. Each call builds a new OkHttpClient, sends the
 * Firebase ID token as a Bearer header, and either parses the response body as JSON or, on any
 * status other than 200, closes the body and throws IOException. Callers must run these methods
 * off the Android main thread because execute() blocks until the response arrives.
 */
package com.evrarel.androidplayer.lives;

import com.evrarel.androidplayer.backend.APICalls;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveClassesAPICalls {

    public static JSONArray getLiveClasses(String idToken, String email) throws IOException, JSONException {
        String searchEmail = "";
        if (email != null && !email.isEmpty()) searchEmail = "?email=" + URLEncoder.encode(email, "UTF-8");
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(APICalls.getBaseUrl() + "/webhooks/get_live_classes" + searchEmail)
                .addHeader("Authorization", "Bearer " + idToken)
                .addHeader("Content-Type", "application/json")
                .get()
                .build();
        Response response = client.newCall(request).execute();
        if (response.code() != 200) {
            // The body is closed before throwing so the connection is released. On success,
            // string() reads the whole body and closes it.
            response.body().close();
            throw new IOException("Get live classes request http status code: " + response.code());
        }
        String body = response.body().string();
        return new JSONArray(body);
    }

    /**
     * Returns the raw JSON array of matching clients. The caller reads only its first element.
     */
    public static JSONArray searchAcuityClient(String idToken, String search) throws IOException, JSONException {
        OkHttpClient client = new OkHttpClient();
        String encodedSearch = search != null ? URLEncoder.encode(search, "UTF-8") : null;
        Request request = new Request.Builder()
                .url(APICalls.getBaseUrl() + "/webhooks/search_client?search=" + encodedSearch)
                .addHeader("Authorization", "Bearer " + idToken)
                .addHeader("Content-Type", "application/json")
                .get()
                .build();
        Response response = client.newCall(request).execute();
        if (response.code() != 200) {
            response.body().close();
            throw new IOException("Search Acuity client http status code: " + response.code());
        }
        String body = response.body().string();
        return new JSONArray(body);
    }

    /**
     * Posts the booking details as a JSON body and returns the backend's JSON object for the
     * appointment.
     */
    public static JSONObject register(String idToken,
                                      String email,
                                      int appointmentTypeID,
                                      String datetime,
                                      String firstName,
                                      String lastName,
                                      String phone,
                                      String timezone) throws IOException, JSONException {
        OkHttpClient client = new OkHttpClient();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("email", email);
        jsonObject.put("appointmentTypeID", appointmentTypeID);
        jsonObject.put("datetime", datetime);
        jsonObject.put("firstName", firstName);
        jsonObject.put("lastName", lastName);
        jsonObject.put("smsOptIn", false);
        // A phone number switches smsOptIn from false to true. Without one, the phone key is
        // omitted and SMS stays off.
        if (phone != null) {
            jsonObject.put("phone", phone);
            jsonObject.put("smsOptIn", true);
        }
        // A null timezone leaves the key out rather than sending a JSON null.
        if (timezone != null) jsonObject.put("timezone", timezone);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        Request request = new Request.Builder()
                .url(APICalls.getBaseUrl() + "/webhooks/register")
                .addHeader("Authorization", "Bearer " + idToken)
                .addHeader("Content-Type", "application/json")
                .post(requestBody)
                .build();
        Response response = client.newCall(request).execute();
        if (response.code() != 200) {
            response.body().close();
            throw new IOException("Register Acuity http status code: " + response.code());
        }
        String body = response.body().string();
        return new JSONObject(body);
    }

}
