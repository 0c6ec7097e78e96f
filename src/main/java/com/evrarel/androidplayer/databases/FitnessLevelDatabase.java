/*
 * Persists one integer fitness level in the shared preferences, returning -1
 * (FITNESS_LEVEL_NOT_SET) until a level is stored.
 */
package com.evrarel.androidplayer.databases;

import android.content.Context;
import android.content.SharedPreferences;

import com.evrarel.androidplayer.EvraRelApplication;

public class FitnessLevelDatabase {
    public static final int FITNESS_LEVEL_NOT_SET = -1;

    private static final String PREF_FITNESS_LEVEL_DONE
            = "com.evrarel.androidplayer.PREF_FITNESS_LEVEL_DONE";

    private final SharedPreferences mSharedPreferences;

    public FitnessLevelDatabase(Context context) {
        mSharedPreferences = EvraRelApplication.getSharedPreferences(context);
    }

    public void setFitnessLevel(int levelIndex) {
        mSharedPreferences.edit()
                .putInt(PREF_FITNESS_LEVEL_DONE, levelIndex)
                .apply();
    }

    public int getFitnessLevel() {
        return mSharedPreferences.getInt(PREF_FITNESS_LEVEL_DONE, FITNESS_LEVEL_NOT_SET);
    }

    /**
     * Storing -1 through setFitnessLevel also makes this return false, because the check compares
     * against the sentinel rather than testing whether the key exists.
     */
    public boolean isFitnessLevelSet() {
        return getFitnessLevel() != FITNESS_LEVEL_NOT_SET;
    }
}
