/*
 * Remembers when the user was last prompted to create an account, and reports whether that was
 * within the past 90 days. setReminded saves the current time as a formatted string in the app's
 * shared preferences, and isReminded parses it back with the same pattern to measure its age.
 */
package com.evrarel.androidplayer.databases;

import android.content.Context;
import android.content.SharedPreferences;

import com.evrarel.androidplayer.EvraRelApplication;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RemindCreateAccountDatabase {

    private static final String SHOWN_KEY = "com.evrarel.androidplayer.ShownAccountOptInDateString";
    /**
     * 60*60*24*90 seconds times 1000 gives 7,776,000,000 ms, which is more than an int can hold,
     * so the 60L and other long literals keep the product from overflowing.
     */
    private static final long THREE_MONTHS_IN_MILLISECONDS = 60L * 60L * 24L * 90L * 1000L;

    private final SharedPreferences mSharedPreferences;

    public RemindCreateAccountDatabase(Context context) {
        this.mSharedPreferences = EvraRelApplication.getSharedPreferences(context);
    }

    /**
     * Whether the user was reminded to create an account less than three months ago.
     */
    public boolean isReminded() {
        // If no string is stored, the prompt was never recorded, so the user counts as not
        // reminded.
        String lastShownString = this.mSharedPreferences.getString(SHOWN_KEY, null);
        if (lastShownString == null) {
            return false;
        }

        try {
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
            Date lastShownDate = df.parse(lastShownString);
            if (lastShownDate == null) {
                return false;
            }

            Date currentDate = new Date();
            // For example, a time 30 days back gives about 2,592,000,000 ms, which is under the
            // limit, so this returns true. A time 91 days back returns false.
            long time = currentDate.getTime() - lastShownDate.getTime();
            return time < THREE_MONTHS_IN_MILLISECONDS;

        } catch (Exception e) {
            // Any failure to parse counts as reminded, so a bad stored value keeps the prompt from
            // showing.
            return true;
        }
    }

    public void setReminded() {
        SharedPreferences.Editor editor = this.mSharedPreferences.edit();
        // This pattern and the default time zone must match the parser in isReminded, or the
        // stored value will not read back.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        String lastShownString = df.format(new Date());

        editor.putString(SHOWN_KEY, lastShownString);
        editor.apply();
    }

}
