/*
 * Stores the user's chosen class durations as a JSON array string in the shared preferences.
 * setSelectedDurations writes the list, getSelectedDurations parses it back into a new list, and
 * durations() builds display labels for the five fixed values.
 */
package com.evrarel.androidplayer.databases;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.evrarel.androidplayer.EvraRelApplication;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Remembers the class durations the user picked, in minutes. The values are the keys of the
 * search buckets in SessionsDatabase.
 */
public class DurationDatabase {
    private static final String PREF_SELECTED_DURATIONS
            = "com.evrarel.androidplayer.PREF_SELECTED_DURATIONS";
    private static final String TAG = DurationDatabase.class.getSimpleName();

    /**
     * The five durations offered, in minutes.
     */
    public static final List<Integer> durations = Arrays.asList(10, 15, 30, 45, 60);

    private final SharedPreferences mSharedPreferences;

    public DurationDatabase(Context context) {
        mSharedPreferences = EvraRelApplication.getSharedPreferences(context);
    }

    public void setSelectedDurations(List<Integer> selectedDurations) {
        // A list like [10, 30] is stored as the text "[10,30]"; order and duplicates are kept as
        // given.
        JSONArray jsonArray = new JSONArray();
        for (Integer duration : selectedDurations) {
            jsonArray.put(duration);
        }
        mSharedPreferences.edit().putString(PREF_SELECTED_DURATIONS, jsonArray.toString()).apply();
    }

    /**
     * A new modifiable list on each call; empty when nothing was selected.
     */
    public List<Integer> getSelectedDurations() {
        List<Integer> selectedDurations = new ArrayList<>();
        // With nothing stored, the default "[]" gives an empty list.
        String selectedDurationsString = mSharedPreferences.getString(PREF_SELECTED_DURATIONS, "[]");
        try {
            JSONArray jsonArray = new JSONArray(selectedDurationsString);
            for (int index = 0; index < jsonArray.length(); index++) {
                selectedDurations.add(jsonArray.getInt(index));
            }
        } catch (JSONException e) {
            // On malformed stored text the error is logged, and any values parsed before it stay
            // in the returned list.
            Log.d(TAG, e.getMessage(), e);
        }
        return selectedDurations;
    }

    /**
     * Maps each duration to its label, e.g. 10 to "10 min".
     */
    public Map<Integer, String> durations() {
        // A TreeMap, so labels come out in ascending minutes (10, 15, 30, 45, 60) whatever the
        // list order.
        Map<Integer, String> labels = new TreeMap<>();
        for (Integer duration : durations) {
            labels.put(duration, duration + " min");
        }
        return labels;
    }
}
