/*
 * Stores the user's yoga level as an int in shared preferences, with -1 meaning no level chosen;
 * isYogaLevelSet tests against that value.
 */
package com.evrarel.androidplayer.databases;

import android.content.Context;
import android.content.SharedPreferences;

import com.evrarel.androidplayer.EvraRelApplication;

public class YogaLevelDatabase {

    /**
     * Returned when no level is stored; storing -1 with setYogaLevel also makes the level read as
     * unset.
     */
    public static final int YOGA_LEVEL_NOT_SET = -1;

    private static final String PREF_YOGA_LEVEL_DONE = "com.evrarel.androidplayer.PREF_YOGA_LEVEL_DONE";

    private final SharedPreferences mSharedPreferences;

    public YogaLevelDatabase(Context context) {
        mSharedPreferences = EvraRelApplication.getSharedPreferences(context);
    }

    public void setYogaLevel(int level) {
        // Any int is stored without a range check.
        mSharedPreferences.edit().putInt(PREF_YOGA_LEVEL_DONE, level).apply();
    }

    public int getYogaLevel() {
        return mSharedPreferences.getInt(PREF_YOGA_LEVEL_DONE, YOGA_LEVEL_NOT_SET);
    }

    public boolean isYogaLevelSet() {
        return getYogaLevel() != YOGA_LEVEL_NOT_SET;
    }
}
