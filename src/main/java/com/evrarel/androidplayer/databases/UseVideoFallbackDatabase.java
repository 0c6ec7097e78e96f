/*
 * Stores one on/off flag in the app's shared preferences, so any instance built from a Context
 * reads and writes the same value.
 */
package com.evrarel.androidplayer.databases;

import android.content.Context;
import android.content.SharedPreferences;

import com.evrarel.androidplayer.EvraRelApplication;

public class UseVideoFallbackDatabase {

    private final static String PREF_USE_FALLBACK_VIDEO =
        "com.evrarel.androidplayer.PREF_USE_FALLBACK_VIDEO";

    private final SharedPreferences mSharedPreferences;

    public UseVideoFallbackDatabase(Context context) {
        mSharedPreferences = EvraRelApplication.getSharedPreferences(context);
    }

    public void setUseVideoFallback(boolean useVideoFallback) {
        // apply() updates memory at once and writes to disk in the background, so an immediate
        // read sees the new value.
        mSharedPreferences.edit().putBoolean(PREF_USE_FALLBACK_VIDEO, useVideoFallback).apply();
    }

    public boolean useVideoFallback() {
        // Returns false until a value has been stored.
        return mSharedPreferences.getBoolean(PREF_USE_FALLBACK_VIDEO, false);
    }
}
