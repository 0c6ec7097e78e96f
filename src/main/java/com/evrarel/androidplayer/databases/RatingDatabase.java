/*
 * Stores one preferences flag that records whether the app-rating prompt was already shown.
 */
package com.evrarel.androidplayer.databases;

import android.content.Context;
import android.content.SharedPreferences;

import com.evrarel.androidplayer.EvraRelApplication;

/**
 * Remembers whether the user was already asked to rate the app.
 */
public class RatingDatabase {
    private static final String PREF_RATING_SHOWN
            = "com.evrarel.androidplayer.PREF_RATING_SHOWN";

    private final SharedPreferences mSharedPreferences;

    public RatingDatabase(Context context) {
        mSharedPreferences = EvraRelApplication.getSharedPreferences(context);
    }

    /**
     * False until setRatingShown is called.
     */
    public boolean isRatingShown() {
        return mSharedPreferences.getBoolean(PREF_RATING_SHOWN, false);
    }

    public void setRatingShown() {
        // There is no way to reset it; once true, it stays true.
        mSharedPreferences.edit().putBoolean(PREF_RATING_SHOWN, true).apply();
    }
}
