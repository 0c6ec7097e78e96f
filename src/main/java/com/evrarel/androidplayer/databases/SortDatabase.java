/*
 * Stores the chosen sort option as an int in shared preferences and falls back to RECENT when
 * nothing is stored. The three option values 0 to 2 match getSortOptionsCount. setSelectedSort
 * stores any int without a range check.
 */
package com.evrarel.androidplayer.databases;

import android.content.Context;
import android.content.SharedPreferences;

import com.evrarel.androidplayer.EvraRelApplication;

public class SortDatabase {

    // sort by
    public static int RECENT = 0;
    public static int LEVEL = 1;
    public static int DURATION = 2;

    private static final String PREF_SELECTED_SORT = "com.evrarel.androidplayer.PREF_SELECTED_SORT";

    private final SharedPreferences mSharedPreferences;

    public SortDatabase(Context context) {
        mSharedPreferences = EvraRelApplication.getSharedPreferences(context);
    }

    public static int getSortOptionsCount() {
        // Matches the number of sort constants above; update both together.
        return 3;
    }

    public void setSelectedSort(int selected) {
        mSharedPreferences.edit().putInt(PREF_SELECTED_SORT, selected).apply();
    }

    public int getSelectedSort() {
        return mSharedPreferences.getInt(PREF_SELECTED_SORT, RECENT);
    }
}
