/*
 * Stores the user's selected teacher ids as a JSON array in shared preferences. On read, ids are
 * kept only if that teacher teaches at least one class in the current language's class table,
 * found by teachersForLanguage. That method queries the database on every call, so each read of
 * the selection opens and closes it. Storing does no validation, and filtering happens only when
 * reading.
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

public class TeachersDatabase {

    private static final String TAG = TeachersDatabase.class.getSimpleName();

    // Teachers

    private static final String PREF_SELECTED_TEACHERS = "com.evrarel.androidplayer.PREF_SELECTED_TEACHERS";

    private final SharedPreferences mSharedPreferences;

    public TeachersDatabase(Context context) {
        mSharedPreferences = EvraRelApplication.getSharedPreferences(context);
    }

    public void setSelectedTeacherIds(List<Integer> selectedIds) {
        JSONArray array = new JSONArray();
        for (Integer id : selectedIds) {
            array.put(id);
        }
        mSharedPreferences.edit().putString(PREF_SELECTED_TEACHERS, array.toString()).apply();
    }

    public List<Integer> getSelectedTeacherIds() {
        // Ids missing from this map are dropped from the result but left in preferences, so they
        // can reappear if the language changes back.
        SortedMap<Integer, String> teachers = teachersForLanguage();
        List<Integer> selectedTeacherIds = new ArrayList<>();
        // A missing key falls back to an empty array, giving an empty list.
        String json = mSharedPreferences.getString(PREF_SELECTED_TEACHERS, "[]");
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                int id = array.getInt(i);
                if (teachers.containsKey(id)) {
                    selectedTeacherIds.add(id);
                }
            }
        } catch (JSONException e) {
            // Malformed JSON is logged and the ids read before the failure are returned.
            Log.d(TAG, e.getMessage(), e);
        }
        return selectedTeacherIds;
    }

    /**
     * Builds a map from teacher id to name, sorted by id, from the application context and the
     * current language.
     */
    public SortedMap<Integer, String> teachersForLanguage() {
        Context ctx = EvraRelApplication.getAppContext();
        SortedMap<Integer, String> teachers = new TreeMap<>();
        SQLiteDatabase db = EvraRelDatabaseOpenHelper.getDatabase(ctx);
        String lang = LanguageUtils.getLanguage(ctx);
        // The join limits teachers to those linked to a class in class_<lang>, and the group by on
        // teacher.id lists each teacher once.
        String sql = "select teacher.* from teacher join class_teacher on teacher.id = class_teacher.id_teacher join class_" + lang + " on class_" + lang + ".id = class_teacher.id_class group by teacher.id";
        Cursor cursor = db.rawQuery(sql, null);

        if (cursor.moveToFirst()) {

            do {
                Integer id = (cursor.getInt(cursor.getColumnIndex("id")));
                String name = (cursor.getString(cursor.getColumnIndex("name")));
                teachers.put(id, name);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();

        return teachers;
    }
}
