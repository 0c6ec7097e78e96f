/*
 * Stores one boolean flag in shared preferences recording whether the social invitation is done;
 * it reads as false until set.
 */
package com.evrarel.androidplayer.databases;

import android.content.Context;
import android.content.SharedPreferences;

import com.evrarel.androidplayer.EvraRelApplication;

public class SocialDialogDatabase {

    private static final String PREF_SOCIAL_INVITATION_DONE = "com.evrarel.androidplayer.PREF_SOCIAL_INVITATION_DONE";

    private final SharedPreferences mSharedPreferences;

    public SocialDialogDatabase(Context context) {
        mSharedPreferences = EvraRelApplication.getSharedPreferences(context);
    }

    public void setSocialInvitationDone(boolean flag) {
        mSharedPreferences.edit().putBoolean(PREF_SOCIAL_INVITATION_DONE, flag).apply();
    }

    public boolean getSocialInvitationDone() {
        return mSharedPreferences.getBoolean(PREF_SOCIAL_INVITATION_DONE, false);
    }
}
