/*
 * Gets live classes and Acuity booking data for the signed-in Firebase user and hands the results
 * to listener callbacks. Each operation returns a fallback at once when no user is signed in.
 * Otherwise it fetches a fresh ID token, then runs the blocking LiveClassesAPICalls request on
 * AsyncTask's background executor, so most callbacks arrive off the main thread. Fetched class
 * lists are written to LiveClassesDatabase, and that cached list is returned whenever the token or
 * the network fetch fails.
 */
package com.evrarel.androidplayer.lives;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveClassesUtils {
    private static final String TAG = "LiveClassesUtils";

    // Live classes cached from the last successful fetch
    public static List<LiveClass> getOldLiveClasses(Context context) {
        LiveClassesDatabase liveClassDatabase = new LiveClassesDatabase(context);
        List<LiveClass> liveClasses = new ArrayList<>();
        try {
            JSONArray oldLiveClassesJSONArray = liveClassDatabase.getLiveClasses();
            for (int i = 0; i < oldLiveClassesJSONArray.length(); i++) {
                // Each entry is parsed in its own try, so one malformed class is logged and
                // skipped while the rest are kept. An unreadable array gives an empty list.
                try {
                    JSONObject liveClassJSON = oldLiveClassesJSONArray.getJSONObject(i);
                    LiveClass oldLiveClass = new LiveClass(liveClassJSON);
                    liveClasses.add(oldLiveClass);
                } catch (JSONException e) {
                    Log.v(TAG, "Read live class exception", e);
                }
            }
        } catch (JSONException e) {
            Log.v(TAG, "Read live classes JSONArray exception", e);
        }
        return liveClasses;
    }

    /**
     * The cache is read before anything else so it is ready for every fallback path. With no
     * signed-in user, the listener is called synchronously on the caller's thread.
     */
    public static void getLiveClasses(Context context, LiveClassesListener listener) {
        List<LiveClass> oldLiveClasses = getOldLiveClasses(context);
        FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
        FirebaseUser user = firebaseAuth.getCurrentUser();
        if (user == null) {
            listener.onDataReceived(oldLiveClasses);
            return;
        }
        LiveClassesDatabase liveClassDatabase = new LiveClassesDatabase(context);
        // A stored booking email takes priority. The Firebase account email is used only when none
        // is stored, and the email may stay empty, in which case no email filter is sent.
        String email = liveClassDatabase.emailForAcuity();
        if (email == null || email.isEmpty()) {
            String firebaseUserEmail = user.getEmail();
            if (firebaseUserEmail != null) email = firebaseUserEmail;
        }
        final String emailFinal = email;
        // getIdToken(true) forces a token refresh. The callback moves the network work onto
        // AsyncTask's background executor because the request blocks.
        user.getIdToken(true).addOnCompleteListener(task -> AsyncTask.execute(() -> {
            List<LiveClass> newLiveClasses = new ArrayList<>();
            String idToken = null;
            try {
                // getResult() throws a RuntimeException when the token task failed, so a failure
                // leaves idToken null and the cached list is returned.
                idToken = task.getResult().getToken();
            } catch (RuntimeException e) {
                Log.v(TAG, "Get live classes exception", e);
            }
            if (idToken == null) {
                listener.onDataReceived(oldLiveClasses);
                return;
            }
            try {
                JSONArray liveClassesJSONArray = LiveClassesAPICalls.getLiveClasses(idToken, emailFinal);
                // The raw array is cached before parsing, so entries that fail to parse are stored
                // too and are skipped again by getOldLiveClasses.
                liveClassDatabase.setLiveClasses(liveClassesJSONArray);
                for (int i = 0; i < liveClassesJSONArray.length(); i++) {
                    try {
                        JSONObject liveClassJSON = liveClassesJSONArray.getJSONObject(i);
                        LiveClass liveClass = new LiveClass(liveClassJSON);
                        newLiveClasses.add(liveClass);
                    } catch (JSONException e) {
                        Log.v(TAG, "Get live class exception", e);
                    }
                }
                Log.v(TAG, "Live classes jsonArray: " + liveClassesJSONArray);
                listener.onDataReceived(newLiveClasses);
            } catch (IOException | JSONException e) {
                Log.v(TAG, "Get live classes JSONArray exception", e);
                // A network, status or JSON failure returns the previous cache. That cache was not
                // overwritten, because setLiveClasses is reached only after a successful fetch.
                listener.onDataReceived(oldLiveClasses);
            }
        }));
    }

    /**
     * Reports the first matching client's name, phone and time zone along with the email that was
     * searched. Any field missing from the match is null. No user, no token, no match or any error
     * reports all five values as null.
     */
    public static void searchAcuityClient(Context context, String email, SearchAcuityClientListener listener) {
        FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
        FirebaseUser user = firebaseAuth.getCurrentUser();
        if (user == null) {
            listener.onDataReceived(null, null, null, null, null);
            return;
        }
        user.getIdToken(true).addOnCompleteListener(task -> AsyncTask.execute(() -> {
            String idToken = null;
            try {
                idToken = task.getResult().getToken();
            } catch (RuntimeException e) {
                Log.v(TAG, "Search Acuity client exception", e);
            }
            if (idToken == null) {
                listener.onDataReceived(null, null, null, null, null);
                return;
            }
            try {
                JSONArray clients = LiveClassesAPICalls.searchAcuityClient(idToken, email);
                if (clients.length() > 0) {
                    JSONObject client = clients.getJSONObject(0);
                    String firstName = client.has("firstName") ? client.getString("firstName") : null;
                    String lastName = client.has("lastName") ? client.getString("lastName") : null;
                    String phone = client.has("phone") ? client.getString("phone") : null;
                    String timezone = client.has("timezone") ? client.getString("timezone") : null;
                    listener.onDataReceived(email, firstName, lastName, phone, timezone);
                    return;
                }
            } catch (IOException | JSONException e) {
                Log.v(TAG, "Search Acuity client exception", e);
            }
            listener.onDataReceived(null, null, null, null, null);
        }));
    }

    /**
     * Books an appointment and passes the backend's JSON to the listener, or null when there is no
     * user, the token fails, or the request fails.
     */
    public static void register(String email,
                                int appointmentTypeID,
                                String datetime,
                                String firstName,
                                String lastName,
                                String phone,
                                String timezone,
                                RegisterAcuityListener listener) {
        FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
        FirebaseUser user = firebaseAuth.getCurrentUser();
        if (user == null) {
            listener.onDataReceived(null);
            return;
        }
        user.getIdToken(true).addOnCompleteListener(task -> AsyncTask.execute(() -> {
            String idToken = null;
            try {
                idToken = task.getResult().getToken();
            } catch (RuntimeException e) {
                Log.v(TAG, "Register Acuity exception", e);
            }
            if (idToken == null) {
                listener.onDataReceived(null);
                return;
            }
            try {
                JSONObject appointment = LiveClassesAPICalls.register(
                        idToken, email, appointmentTypeID, datetime, firstName, lastName, phone, timezone);
                listener.onDataReceived(appointment);
            } catch (IOException | JSONException e) {
                Log.v(TAG, "Register Acuity exception", e);
                listener.onDataReceived(null);
            }
        }));
    }

    /**
     * Callbacks may arrive on the caller's thread (no user signed in) or on a background thread,
     * so listeners that touch views must switch to the main thread themselves.
     */
    public interface LiveClassesListener {
        public void onDataReceived(List<LiveClass> liveClasses);
    }

    public interface SearchAcuityClientListener {
        public void onDataReceived(String email, String firstName, String lastName, String phone, String timezone);
    }

    public interface RegisterAcuityListener {
        public void onDataReceived(JSONObject appointmentJSON);
    }

}
