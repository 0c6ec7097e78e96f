/*
 * Stores two first-launch values in the shared preferences: the program made free at onboarding
 * and the first-launch time. The constructor writes the time the first time any instance is
 * created; isFirstLaunch tests whether that key exists.
 */
package com.evrarel.androidplayer.databases;

import android.content.Context;
import android.content.SharedPreferences;

import com.evrarel.androidplayer.EvraRelApplication;

/**
 * Keeps the program made free at onboarding and the time of the first launch. The first
 * FirstLaunchDatabase ever created records that time.
 */
public class FirstLaunchDatabase {
    private static final String PREF_FREE_PROGRAM
            = "com.evrarel.androidplayer.PREF_FREE_PROGRAM";
    private static final String PREF_FIRST_LAUNCH_TIME
            = "com.evrarel.androidplayer.PREF_FIRST_LAUNCH_TIME";

    private final SharedPreferences mSharedPreferences;

    public FirstLaunchDatabase(Context context) {
        mSharedPreferences = EvraRelApplication.getSharedPreferences(context);
        // Written only when the key is absent, so later instances never overwrite the first time.
        if (!mSharedPreferences.contains(PREF_FIRST_LAUNCH_TIME)) {
            mSharedPreferences.edit().putLong(PREF_FIRST_LAUNCH_TIME, System.currentTimeMillis()).apply();
        }
    }

    /**
     * True until a FirstLaunchDatabase has been created, which records the first launch time.
     */
    public static boolean isFirstLaunch(Context context) {
        // This must be checked before any FirstLaunchDatabase is created, because creating one
        // stores the key and from then on this returns false.
        return !EvraRelApplication.getSharedPreferences(context).contains(PREF_FIRST_LAUNCH_TIME);
    }

    /**
     * 0 when no program was made free.
     */
    public int getFreeProgram() {
        return mSharedPreferences.getInt(PREF_FREE_PROGRAM, 0);
    }

    public void setFreeProgram(int programId) {
        // Overwrites any earlier choice; storing 0 reads back as no free program.
        mSharedPreferences.edit().putInt(PREF_FREE_PROGRAM, programId).apply();
    }

    /**
     * Epoch milliseconds of the first launch.
     */
    public long getFirstLaunchTime() {
        // The 0 default cannot come back from an instance, since the constructor always stores the
        // time first.
        return mSharedPreferences.getLong(PREF_FIRST_LAUNCH_TIME, 0);
    }
}
