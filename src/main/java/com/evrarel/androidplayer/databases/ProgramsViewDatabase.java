/*
 * Keeps the set of folded collection ids in shared preferences as a JSON array of integers. Each
 * public call reads the whole list, changes it in memory and, for writes, stores the whole list
 * back, so ids stay unique across calls.
 */
package com.evrarel.androidplayer.databases;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.evrarel.androidplayer.EvraRelApplication;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ProgramsViewDatabase {

    private static final String TAG = ProgramsViewDatabase.class.getSimpleName();

    // folded collection ids
    private static final String PREF_FOLDED_COLLECTION_IDS = "com.evrarel.androidplayer.PREF_FOLDED_COLLECTION_IDS";

    private final SharedPreferences mSharedPreferences;

    public ProgramsViewDatabase(Context context) {
        mSharedPreferences = EvraRelApplication.getSharedPreferences(context);
    }

    // folded collection ids

    public void saveAsFolded(int collId) {
        List<Integer> folded = getFoldedCollectionIds();
        // Adding only when absent keeps the stored list free of duplicates.
        if (!folded.contains(collId)) {
            folded.add(collId);
        }
        saveCollectionIdsAsFolded(folded);
    }

    public void saveAsUnFolded(int collId) {
        List<Integer> folded = getFoldedCollectionIds();
        if (folded.contains(collId)) {
            List<Integer> toRemove = new ArrayList<>();
            toRemove.add(collId);
            // removeAll takes a collection, so the Integer is matched by value rather than being
            // read as a list index.
            folded.removeAll(toRemove);
        }
        saveCollectionIdsAsFolded(folded);
    }

    public boolean isFolded(int collId) {
        boolean isFolded = false;
        List<Integer> folded = getFoldedCollectionIds();
        if (folded.contains(collId)) {
            isFolded = true;
        }

        return isFolded;
    }

    private void saveCollectionIdsAsFolded(List<Integer> ids) {
        JSONArray array = new JSONArray();
        for (Integer id : ids) {
            array.put(id);
        }
        // apply() queues the write asynchronously; a read made right after sees the new value
        // through the in-memory preferences.
        mSharedPreferences.edit().putString(PREF_FOLDED_COLLECTION_IDS, array.toString()).apply();
    }

    private List<Integer> getFoldedCollectionIds() {
        List<Integer> folded = new ArrayList<>();
        // A missing key falls back to an empty array, giving an empty list.
        String json = mSharedPreferences.getString(PREF_FOLDED_COLLECTION_IDS, "[]");
        try {

            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                int id = array.getInt(i);
                // Duplicate ids in stored JSON are collapsed on read.
                if (!folded.contains(id)) {
                    folded.add(id);
                }
            }

        } catch (JSONException e) {
            // On malformed JSON the error is logged and any ids read before the failure are still
            // returned.
            Log.d(TAG, e.getMessage(), e);
        }
        return folded;
    }
}
