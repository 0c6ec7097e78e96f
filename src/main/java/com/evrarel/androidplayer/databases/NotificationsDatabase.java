/*
 * Wraps the preference keys for the notification settings: an on/off flag, an hour and a minute,
 * and a class ID and a program ID for push notifications. Each setter writes one key with apply(),
 * and each getter falls back to a fixed default when the key is absent.
 */
package com.evrarel.androidplayer.databases;

import android.content.Context;
import android.content.SharedPreferences;

import com.evrarel.androidplayer.EvraRelApplication;

public class NotificationsDatabase {
    private static final String PREF_NOTIFICATIONS_ON
            = "com.evrarel.androidplayer.PREF_NOTIFICATIONS_ON";
    private static final String PREF_NOTIFICATIONS_HOUR
            = "com.evrarel.androidplayer.PREF_NOTIFICATIONS_HOUR";
    private static final String PREF_NOTIFICATIONS_MINUTE
            = "com.evrarel.androidplayer.PREF_NOTIFICATIONS_MINUTE";
    private static final String PREF_NOTIFICATIONS_CLASS_ID
            = "com.evrarel.androidplayer.PREF_NOTIFICATIONS_CLASS_ID";
    private static final String PREF_NOTIFICATIONS_PROGRAM_ID
            = "com.evrarel.androidplayer.PREF_NOTIFICATIONS_PROGRAM_ID";

    private final SharedPreferences mSharedPreferences;

    public NotificationsDatabase(Context context) {
        mSharedPreferences = EvraRelApplication.getSharedPreferences(context);
    }

    public void setNotificationsOn(boolean notificationsOn) {
        mSharedPreferences.edit()
                .putBoolean(PREF_NOTIFICATIONS_ON, notificationsOn)
                .apply();
    }

    /**
     * Defaults to true, so notifications count as on until they are explicitly turned off.
     */
    public boolean getNotificationsOn() {
        return mSharedPreferences.getBoolean(PREF_NOTIFICATIONS_ON, true);
    }

    public void setNotificationsHour(int hour) {
        mSharedPreferences.edit()
                .putInt(PREF_NOTIFICATIONS_HOUR, hour)
                .apply();
    }

    /**
     * Hour and minute both default to 0, so an unset time reads as 0:00. No range check is made on
     * the values that are stored.
     */
    public int getNotificationsHour() {
        return mSharedPreferences.getInt(PREF_NOTIFICATIONS_HOUR, 0);
    }

    public void setNotificationsMinute(int minute) {
        mSharedPreferences.edit()
                .putInt(PREF_NOTIFICATIONS_MINUTE, minute)
                .apply();
    }

    public int getNotificationsMinute() {
        return mSharedPreferences.getInt(PREF_NOTIFICATIONS_MINUTE, 0);
    }

    public void setPushNotificationsClassId(final int classId) {
        mSharedPreferences.edit().putInt(PREF_NOTIFICATIONS_CLASS_ID, classId).apply();
    }

    public void setPushNotificationsProgramId(final int programId) {
        mSharedPreferences.edit().putInt(PREF_NOTIFICATIONS_PROGRAM_ID, programId).apply();
    }

    /**
     * Removing the key makes getPushNotificationsClassId return 0 again, which cannot be told
     * apart from a stored 0.
     */
    public void clearPushNotificationsClassId() {
        mSharedPreferences.edit().remove(PREF_NOTIFICATIONS_CLASS_ID).apply();
    }

    public void clearPushNotificationsProgramId() {
        mSharedPreferences.edit().remove(PREF_NOTIFICATIONS_PROGRAM_ID).apply();
    }

    /**
     * Returns 0 both when nothing was set and after clearPushNotificationsClassId.
     */
    public int getPushNotificationsClassId() {
        return mSharedPreferences.getInt(PREF_NOTIFICATIONS_CLASS_ID, 0);
    }

    /**
     * Follows the same rule as the class ID: 0 means unset or cleared.
     */
    public int getPushNotificationsProgramId() {
        return mSharedPreferences.getInt(PREF_NOTIFICATIONS_PROGRAM_ID, 0);
    }
}
