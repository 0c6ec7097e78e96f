/*
 * Keeps the chosen language code in the application's shared preferences, written asynchronously
 * through apply(). Reads fall back to the zip_language string resource, so after clearLanguage,
 * getLanguage returns that resource value and isDefaultLanguage is true.
 */
package com.evrarel.androidplayer;

import android.content.Context;

public class LanguageUtils {
    private static final String PREF_LANGUAGE = "com.evrarel.androidplayer.PREF_LANGUAGE";

    public static void clearLanguage(Context context) {
        EvraRelApplication.getSharedPreferences(context)
                .edit().remove(PREF_LANGUAGE).apply();
    }

    public static void setLanguage(String language, Context context) {
        EvraRelApplication.getSharedPreferences(context)
                .edit().putString(PREF_LANGUAGE, language).apply();
    }

    public static String getLanguage(Context context) {
        return EvraRelApplication.getSharedPreferences(context).getString(PREF_LANGUAGE, context.getString(R.string.zip_language));
    }

    public static boolean isDefaultLanguage(Context context) {
        return context.getString(R.string.zip_language).equals(LanguageUtils.getLanguage(context));
    }
}
