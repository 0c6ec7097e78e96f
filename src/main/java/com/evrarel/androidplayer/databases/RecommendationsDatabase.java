/*
 * Stores the latest recommended program ids in shared preferences as a JSON object holding an
 * "ids" array, together with an ISO date string of when they were stored.
 * isRecommendationsOlderThan3Days compares that date with the current time minus three days to
 * tell callers whether the ids are stale. setRecommendationIds writes both values, and
 * clearRecommendations removes both.
 */
package com.evrarel.androidplayer.databases;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.evrarel.androidplayer.DateUtils;
import com.evrarel.androidplayer.EvraRelApplication;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecommendationsDatabase {

    private static final String TAG = RecommendationsDatabase.class.getSimpleName();

    // Recommendations
    private static final String PREF_RECOMMENDATIONS = "com.evrarel.androidplayer.PREF_RECOMMENDATIONS";

    private static final String PREF_RECOMMENDATIONS_DATE = "com.evrarel.androidplayer.PREF_RECOMMENDATIONS_DATE";

    private final SharedPreferences mSharedPreferences;

    public RecommendationsDatabase(Context context) {
        mSharedPreferences = EvraRelApplication.getSharedPreferences(context);
    }

    /**
     * Returns true when no date is stored, when the date can't be parsed, or when the date is more
     * than three days old. A date exactly three days old gives false, because after() is strict.
     */
    public boolean isRecommendationsOlderThan3Days() {
        // default to true
        boolean isOlder = true;
        String dateString = mSharedPreferences.getString(PREF_RECOMMENDATIONS_DATE, "");
        if (dateString != null && !dateString.isEmpty()) {
            Date date = DateUtils.isoStringToDate(dateString);
            if (date == null) {
                return true;
            }
            // Subtract 3 days (# of millis in 3 days = 259200000)
            Calendar calendar = Calendar.getInstance();
            // Setting UTC doesn't change getTimeInMillis, which is always epoch milliseconds; it
            // only affects field-based reads.
            calendar.setTimeZone(TimeZone.getTimeZone("UTC"));
            long currentTimeMillis = calendar.getTimeInMillis();
            Date minusThreeDays = new Date(currentTimeMillis - 259200000L);
            isOlder = minusThreeDays.after(date);
        }
        return isOlder;
    }

    /**
     * The ids and the date are written by two separate apply calls. The date is set only if
     * building the JSON succeeded, since the throw skips it.
     */
    public void setRecommendationIds(List<Integer> ids) {
        try {
            JSONObject jsonObject = new JSONObject();

            JSONArray jsonArray = new JSONArray();
            for (Integer id : ids) {
                jsonArray.put(id);
            }
            jsonObject.put("ids", jsonArray);
            mSharedPreferences.edit().putString(PREF_RECOMMENDATIONS, jsonObject.toString()).apply();

            // keep track of the last time we got the recommendations
            String dateString = DateUtils.dateToISOString(new Date());
            mSharedPreferences.edit().putString(PREF_RECOMMENDATIONS_DATE, dateString).apply();

        } catch (JSONException e) {
            Log.d(TAG, "Invalid recommendation ids: " + ids, e);
        }
    }

    public List<Integer> getRecommendationIds() {
        List<Integer> ids = new ArrayList<>();
        // A missing or empty value gives an empty list; on malformed JSON the ids parsed before
        // the failure are returned and the error is logged.
        String json = mSharedPreferences.getString(PREF_RECOMMENDATIONS, "");
        if (json != null && !json.isEmpty()) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                JSONArray jsonArray = jsonObject.getJSONArray("ids");
                for (int i = 0; i < jsonArray.length(); i++) {
                    int id = jsonArray.getInt(i);
                    ids.add(id);
                }
            } catch (JSONException e) {
                Log.d(TAG, "Invalid recommendation ids: " + json, e);
            }
        }
        return ids;
    }

    public void clearRecommendations() {
        // With the date removed, isRecommendationsOlderThan3Days returns true again.
        mSharedPreferences.edit().remove(PREF_RECOMMENDATIONS).apply();
        mSharedPreferences.edit().remove(PREF_RECOMMENDATIONS_DATE).apply();
    }
}
