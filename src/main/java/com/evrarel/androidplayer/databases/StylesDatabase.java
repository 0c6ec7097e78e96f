/*
 * Stores the user's selected style ids as a JSON array in shared preferences. When they are read
 * back, the ids are filtered against the styles that appear in at least one class of the current
 * language's class table. stylesForLanguage runs that query on every call, and getSelectedStyleIds
 * calls it each time, so each read opens and closes the database.
 */
package com.evrarel.androidplayer.databases;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.evrarel.androidplayer.EvraRelApplication;
import com.evrarel.androidplayer.LanguageUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;

public class StylesDatabase {

    private static final String TAG = StylesDatabase.class.getSimpleName();

    // Styles
    private static final String PREF_SELECTED_STYLES = "com.evrarel.androidplayer.PREF_SELECTED_STYLES";

    private final SharedPreferences mSharedPreferences;

    public StylesDatabase(Context context) {
        mSharedPreferences = EvraRelApplication.getSharedPreferences(context);
    }

    /**
     * Ids are stored as given, with no check against existing styles; getSelectedStyleIds does the
     * filtering later.
     */
    public void setSelectedStyleIds(List<Integer> styleIds) {
        JSONArray array = new JSONArray();
        for (Integer id : styleIds) {
            array.put(id);
        }
        mSharedPreferences.edit().putString(PREF_SELECTED_STYLES, array.toString()).apply();
    }

    public List<Integer> getSelectedStyleIds() {

        // Only ids present in this map survive, so a selection made under one language drops
        // styles that have no classes in another.
        SortedMap<Integer, String> styles = stylesForLanguage();
        List<Integer> selectedStyleIds = new ArrayList<>();
        String json = mSharedPreferences.getString(PREF_SELECTED_STYLES, "[]");
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                int id = array.getInt(i);
                if (styles.containsKey(id)) {
                    selectedStyleIds.add(id);
                }
            }
        } catch (JSONException e) {
            // Malformed JSON is logged and the ids accepted before the failure are returned.
            Log.d(TAG, e.getMessage(), e);
        }
        return selectedStyleIds;
    }

    /**
     * Uses the application context and the current app language rather than any constructor
     * argument; keys are sorted ascending by the TreeMap.
     */
    public SortedMap<Integer, String> stylesForLanguage() {
        Context ctx = EvraRelApplication.getAppContext();
        SortedMap<Integer, String> styles = new TreeMap<>();
        SQLiteDatabase db = EvraRelDatabaseOpenHelper.getDatabase(ctx);
        String lang = LanguageUtils.getLanguage(ctx);
        // The table name is built from the language code, such as class_en. The group by on
        // style.id returns each style once, however many classes use it.
        String sql = "select style.* from style join class_style on style.id = class_style.id_style join class_" + lang + " on class_" + lang + ".id = class_style.id_class group by style.id";
        Cursor results = db.rawQuery(sql, null);

        if (results.moveToFirst()) {

            do {
                Integer id = results.getInt(results.getColumnIndex("id"));
                String name = results.getString(results.getColumnIndex("name"));
                styles.put(id, name);
            } while (results.moveToNext());
        }

        results.close();
        db.close();

        return styles;
    }
}
