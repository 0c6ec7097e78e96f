/*
 * Converts between Date and text in UTC, either as an ISO-style timestamp with a numeric offset or
 * as a short day/month/year form. Each call builds its own SimpleDateFormat, because that class is
 * not thread-safe.
 */
package com.evrarel.androidplayer;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateUtils {
    private static final String TAG = DateUtils.class.getSimpleName();

    /**
     * The output always ends in "+0000", never "Z". The Calendar step returns the same instant, so
     * only the formatter's zone decides the printed fields.
     */
    public static String dateToISOString(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("UTC"));
        calendar.setTime(date);
        Date convertedDate = calendar.getTime();

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
        df.setTimeZone(TimeZone.getTimeZone("UTC"));
        return df.format(convertedDate);
    }

    public static Date isoStringToDate(String stringDate) {
        if (stringDate == null) {
            return null;
        }

        Date date = null;
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
        df.setTimeZone(TimeZone.getTimeZone("UTC"));

        try {
            date = df.parse(stringDate);
        } catch (ParseException e) {
            // The pattern accepts numeric offsets such as "+0200" but not a trailing "Z", so that
            // designator is rewritten to "+0000" and parsing is retried. Null input, or a string
            // that still fails, returns null. Only the failure of the retry is logged.
            if (stringDate.endsWith("Z")) {
                String newDateString = stringDate.replace("Z", "+0000");
                try {
                    date = df.parse(newDateString);
                } catch (ParseException e1) {
                    Log.d(TAG, "Invalid date: " + stringDate, e1);
                }
            }
        }
        return date;
    }

    public static String dayMonthYearFormat(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("UTC"));
        calendar.setTime(date);
        Date convertedDate = calendar.getTime();
        // Day, month and year are those of the UTC date, whatever the device default zone.
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yy");
        df.setTimeZone(TimeZone.getTimeZone("UTC"));
        return df.format(convertedDate);
    }
}
