/*
 * Stores the user's chosen goal IDs as a JSON array in preferences and checks them against the
 * goal table of the local SQLite database. setSelectedGoalIds writes the list as given.
 * getSelectedGoalIds loads the current goals through goals() and drops any stored ID that no
 * longer has a row there, so every read queries the database.
 */
package com.evrarel.androidplayer.databases;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.evrarel.androidplayer.EvraRelApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;

public class GoalsDatabase {
    private static final String PREF_SELECTED_GOALS
            = "com.evrarel.androidplayer.PREF_SELECTED_GOALS";
    private static final String TAG = GoalsDatabase.class.getSimpleName();

    private final SharedPreferences mSharedPreferences;

    public GoalsDatabase(Context context) {
        mSharedPreferences = EvraRelApplication.getSharedPreferences(context);
    }

    /**
     * Sets the selected goals that the user wants to aim for
     *
     * @param selectedGoalIds A list of IDs for the selected goals
     */
    public void setSelectedGoalIds(List<Integer> selectedGoalIds) {
        JSONArray jsonArray = new JSONArray();
        for (Integer id : selectedGoalIds) {
            jsonArray.put(id);
        }

        mSharedPreferences.edit().putString(PREF_SELECTED_GOALS, jsonArray.toString()).apply();
    }

    /**
     * Keeps the stored order and any duplicates. A JSON parse error is logged and yields the IDs
     * accepted before it, or an empty list.
     */
    public List<Integer> getSelectedGoalIds() {
        SortedMap<Integer, String> goals = goals();
        List<Integer> selectedGoals = new ArrayList<>();
        String selectedGoalsString = mSharedPreferences.getString(PREF_SELECTED_GOALS, "[]");
        try {
            JSONArray jsonArray = new JSONArray(selectedGoalsString);
            for (int index = 0; index < jsonArray.length(); index++) {
                int selectedGoalId = jsonArray.getInt(index);
                if (goals.containsKey(selectedGoalId)) {
                    selectedGoals.add(selectedGoalId);
                }
            }
        } catch (JSONException e) {
            Log.d(TAG, e.getMessage(), e);
        }

        return selectedGoals;
    }

    /**
     * Builds an ID-to-name map from every row of the goal table, sorted by ID; if two rows share
     * an ID the later one wins. It uses the application context rather than the one given to the
     * constructor, and it closes both the cursor and the database before returning.
     */
    public SortedMap<Integer, String> goals() {
        Context context = EvraRelApplication.getAppContext();
        SortedMap<Integer, String> goalsLookup = new TreeMap<>();

        // Get the goals from the local DB
        SQLiteDatabase db = EvraRelDatabaseOpenHelper.getDatabase(context);
        Cursor cursor = db.rawQuery("select * from goal", null);
        if (cursor.moveToFirst()) {
            do {
                int id = cursor.getInt(cursor.getColumnIndex("id"));
                String name = cursor.getString(cursor.getColumnIndex("name"));
                goalsLookup.put(id, name);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        return goalsLookup;
    }
}
