/*
 * Mirrors the goals store for levels: selected level IDs are kept as a JSON array in preferences
 * and are filtered on read against the level table of the local SQLite database through levels().
 * It also maps a level number to a string resource ID by name.
 */
package com.evrarel.androidplayer.databases;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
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

public class LevelsDatabase {
    private static final String PREF_SELECTED_LEVELS
            = "com.evrarel.androidplayer.PREF_SELECTED_LEVELS";
    private static final String TAG = LevelsDatabase.class.getSimpleName();

    private final SharedPreferences mSharedPreferences;

    public LevelsDatabase(Context context) {
        mSharedPreferences = EvraRelApplication.getSharedPreferences(context);
    }

    public void setSelectedLevelIds(List<Integer> selectedLevelIds) {
        JSONArray jsonArray = new JSONArray();
        for (Integer id : selectedLevelIds) {
            jsonArray.put(id);
        }

        mSharedPreferences.edit().putString(PREF_SELECTED_LEVELS, jsonArray.toString()).apply();
    }

    /**
     * The level map is loaded before the preference is parsed, so the database query runs even
     * when nothing is stored. Stored order and duplicates are kept, and IDs with no level row are
     * dropped.
     */
    public List<Integer> getSelectedLevelIds() {
        List<Integer> selectedLevels = new ArrayList<>();
        SortedMap<Integer, String> levels = levels();

        String selectedLevelsString = mSharedPreferences.getString(PREF_SELECTED_LEVELS, "[]");
        try {
            JSONArray jsonArray = new JSONArray(selectedLevelsString);
            for (int index = 0; index < jsonArray.length(); index++) {
                int id = jsonArray.getInt(index);
                if (levels.containsKey(id)) {
                    selectedLevels.add(id);
                }
            }
        } catch (JSONException e) {
            Log.d(TAG, e.getMessage(), e);
        }

        return selectedLevels;
    }

    /**
     * Returns every row of the level table keyed by ID in ascending order. The cursor and the
     * database are both closed before returning.
     */
    public SortedMap<Integer, String> levels() {
        Context context = EvraRelApplication.getAppContext();
        SortedMap<Integer, String> levelsLookup = new TreeMap<>();

        // Get the levels from the local DB
        SQLiteDatabase db = EvraRelDatabaseOpenHelper.getDatabase(context);
        Cursor cursor = db.rawQuery("select * from level", null);
        if (cursor.moveToFirst()) {
            do {
                int id = cursor.getInt(cursor.getColumnIndex("id"));
                String name = cursor.getString(cursor.getColumnIndex("name"));
                levelsLookup.put(id, name);

            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        return levelsLookup;
    }

    /**
     * Looks up a string resource by the name "Level" plus the number, so 2 gives "Level2" while -1
     * is mapped to "Level4". Resources.getIdentifier returns 0 when no such resource exists.
     */
    public static int getLevelStringIdentifier(final Context context, final int level){
        Resources r = context.getResources();
        String packageName = context.getPackageName();
        String levelIdentifier = "Level"+(level == -1 ? 4 : level);
        return r.getIdentifier(levelIdentifier, "string", packageName);
    }
}
