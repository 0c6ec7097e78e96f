/*
 * Keeps the last fetched live-class list and the user's booking details (email, first and last
 * name, phone, time zone) in the app's shared preferences, each value under its own key. Writes
 * use apply(), so they reach memory at once and are saved to disk in the background. Reads return
 * an empty list or empty strings when nothing has been stored yet.
 */
package com.evrarel.androidplayer.lives;

import android.content.Context;
import android.content.SharedPreferences;

import com.evrarel.androidplayer.EvraRelApplication;

import org.json.JSONArray;
import org.json.JSONException;

public class LiveClassesDatabase {
    /**
     * The live-class list is stored as one serialized JSON array string under this key.
     */
    private static final String LIVE_ACUITY_CLASSES = "com.evrarel.androidplayer.LIVE_ACUITY_CLASSES";
    private static final String LIVE_ACUITY_EMAIL = "com.evrarel.androidplayer.LIVE_ACUITY_EMAIL";
    private static final String LIVE_ACUITY_FIRSTNAME = "com.evrarel.androidplayer.LIVE_ACUITY_FIRSTNAME";
    private static final String LIVE_ACUITY_LASTNAME = "com.evrarel.androidplayer.LIVE_ACUITY_LASTNAME";
    private static final String LIVE_ACUITY_PHONE = "com.evrarel.androidplayer.LIVE_ACUITY_PHONE";
    private static final String LIVE_ACUITY_TIMEZONE = "com.evrarel.androidplayer.LIVE_ACUITY_TIMEZONE";

    private final SharedPreferences mSharedPreferences;
    
    public LiveClassesDatabase(Context context) {
        mSharedPreferences = EvraRelApplication.getSharedPreferences(context);
    }
    
    public JSONArray getLiveClasses() throws JSONException {
        // The default "[]" makes a first run yield an empty array instead of an error. A stored
        // string that is not a JSON array throws JSONException.
        String liveAcuityClasses = mSharedPreferences.getString(LIVE_ACUITY_CLASSES, "[]");
        return new JSONArray(liveAcuityClasses);
    }

    public void setLiveClasses(JSONArray liveClassesJSONArray) {
        mSharedPreferences.edit().putString(LIVE_ACUITY_CLASSES, liveClassesJSONArray.toString()).apply();
    }

    /**
     * Reads the same key and default as getEmailForAcuity, so the two return the same value.
     */
    public String emailForAcuity() {
        return mSharedPreferences.getString(LIVE_ACUITY_EMAIL, "");
    }

    public void setEmailForAcuity(String email) {
        mSharedPreferences.edit().putString(LIVE_ACUITY_EMAIL, email).apply();
    }

    public void setFirstnameForAcuity(String firstname) {
        mSharedPreferences.edit().putString(LIVE_ACUITY_FIRSTNAME, firstname).apply();
    }

    public void setLastnameForAcuity(String lastname) {
        mSharedPreferences.edit().putString(LIVE_ACUITY_LASTNAME, lastname).apply();
    }

    public void setPhoneForAcuity(String phone) {
        mSharedPreferences.edit().putString(LIVE_ACUITY_PHONE, phone).apply();
    }

    public void setTimezoneForAcuity(String timezone) {
        mSharedPreferences.edit().putString(LIVE_ACUITY_TIMEZONE, timezone).apply();
    }

    public String getEmailForAcuity() {
        return mSharedPreferences.getString(LIVE_ACUITY_EMAIL, "");
    }

    public String getFirstnameForAcuity() {
        return mSharedPreferences.getString(LIVE_ACUITY_FIRSTNAME, "");
    }

    public String getLastnameForAcuity() {
        return mSharedPreferences.getString(LIVE_ACUITY_LASTNAME, "");
    }

    public String getPhoneForAcuity() {
        return mSharedPreferences.getString(LIVE_ACUITY_PHONE, "");
    }

    public String getTimezoneForAcuity() {
        return mSharedPreferences.getString(LIVE_ACUITY_TIMEZONE, "");
    }

}
