/*
 * Schedules a daily practice reminder and shows it when it fires. configureNotifications reads the
 * on/off flag and the hour and minute from NotificationsDatabase. It cancels any earlier alarm
 * through an identical PendingIntent, then sets an inexact daily alarm for the next matching time.
 * When that alarm fires, ReminderReceiver checks the flag again and calls showNotification.
 * showNotification creates the channel, then posts a notification whose tap opens LaunchActivity.
 */
package com.evrarel.androidplayer;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.evrarel.androidplayer.databases.NotificationsDatabase;
import com.evrarel.androidplayer.ui.activities.LaunchActivity;

import java.util.Calendar;

/**
 * Daily practice reminder at the time kept in NotificationsDatabase. An inexact daily alarm wakes
 * ReminderReceiver, which posts a notification that opens the app.
 */
public class WorkerNotification {

    private static final String CHANNEL_ID = "reminder_channel";
    /**
     * A fixed id, so a new reminder replaces one that is still showing instead of stacking.
     */
    private static final int NOTIFICATION_ID = 4242;

    /**
     * Cancels the reminder, then schedules it again when reminders are on. Call it after every
     * change in NotificationsDatabase.
     */
    public static void configureNotifications(Context context) {
        NotificationsDatabase db = new NotificationsDatabase(context);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Without the alarm service nothing is cancelled or scheduled.
        if (alarmManager == null) {
            return;
        }

        PendingIntent alarmIntent = getAlarmIntent(context);
        // The cancel matches because getAlarmIntent always builds an equal PendingIntent (same
        // receiver, request code 0), so repeated calls leave at most one alarm.
        alarmManager.cancel(alarmIntent);

        if (!db.getNotificationsOn()) {
            return;
        }

        // The next occurrence of hour:minute, today or tomorrow.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, db.getNotificationsHour());
        calendar.set(Calendar.MINUTE, db.getNotificationsMinute());
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // For example, at 09:30 with a reminder set for 08:00, today's 08:00 has passed, so the
        // first alarm is 08:00 tomorrow; an exactly equal time also moves to tomorrow.
        if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }

        // Inexact, so the system may shift delivery; it repeats about once a day from the first
        // trigger time.
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY, alarmIntent);
    }

    private static PendingIntent getAlarmIntent(Context context) {
        Intent intent = new Intent(context, ReminderReceiver.class);
        return PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private static void showNotification(Context context) {
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels only exist from Android O; creating a channel that already exists with the same
        // id does not make a second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager != null) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.reminder_channel_name),
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        Intent launchIntent = new Intent(context, LaunchActivity.class);
        // NEW_TASK is needed because the activity is started from a context that is not an
        // activity.
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, launchIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(context.getString(R.string.reminder_title))
                .setContentText(context.getString(R.string.reminder_text))
                .setContentIntent(contentIntent)
                .setAutoCancel(true);

        // Without the notification permission (Android 13+) nothing is shown.
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        if (manager.areNotificationsEnabled()) {
            manager.notify(NOTIFICATION_ID, builder.build());
        }
    }

    /**
     * Woken by the daily alarm. Declared in the manifest as
     * {@code <receiver android:name=".WorkerNotification$ReminderReceiver" android:exported="false" />}.
     */
    public static class ReminderReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The flag is read again so an alarm that is still delivered never posts a reminder
            // once reminders are off.
            if (new NotificationsDatabase(context).getNotificationsOn()) {
                showNotification(context);
            }
        }
    }
}
