/*
 * Assigns each install one of three cohorts at random on first request and persists the choice in
 * shared preferences under PREF_COHORT. Later calls read the stored choice back. noFreeClasses()
 * asks whether the stored cohort is NO_FREE_CLASSES.
 */
package com.evrarel.androidplayer.subscription;

import android.content.Context;
import android.content.SharedPreferences;

import com.evrarel.androidplayer.EvraRelApplication;

import java.util.Random;

/**
 * The app's own A/B test: each device is put in one cohort the first time it is asked for, at
 * random, and keeps it (SharedPreferences). No cohort opens anything: NO_SKIP_SIGNUP hides the
 * "skip" button of the sign-up screen, NO_FREE_CLASSES removes the free classes and programs.
 */
public class ABTest {

    public static final String PREF_COHORT = "com.evrarel.androidplayer.PREF_AB_TEST_COHORT";

    public enum Cohort {
        CONTROL,
        NO_SKIP_SIGNUP,
        NO_FREE_CLASSES
    }

    /**
     * Returns the device's cohort, attributing one at random the first time.
     */
    public static synchronized Cohort attributeCohortForKey(Context context) {
        SharedPreferences preferences = EvraRelApplication.getSharedPreferences(context);
        String stored = preferences.getString(PREF_COHORT, null);
        if (stored != null) {
            // The stored value is the enum name. Renaming or removing a constant makes valueOf
            // throw IllegalArgumentException for devices already holding that name.
            return Cohort.valueOf(stored);
        }
        Cohort[] cohorts = Cohort.values();
        // nextInt(3) gives 0, 1 or 2 with equal chance, so each cohort gets about a third of
        // devices.
        Cohort cohort = cohorts[new Random().nextInt(cohorts.length)];
        preferences.edit().putString(PREF_COHORT, cohort.name()).apply();
        return cohort;
    }

    public static boolean noFreeClasses() {
        return Cohort.NO_FREE_CLASSES.equals(attributeCohortForKey(EvraRelApplication.getAppContext()));
    }
}
