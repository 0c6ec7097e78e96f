// Stand-in for androidx.media3.exoplayer.offline.DownloadNotificationHelper (media3 is stood in whole: the real player would decode and render real media): builds the
// progress, completed and failed notifications on one channel. Titles use the app strings exo_download_downloading,
// exo_download_completed and exo_download_failed when they exist, English otherwise.
package androidx.media3.exoplayer.offline;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import java.util.List;

public final class DownloadNotificationHelper {

    private final String channelId;

    public DownloadNotificationHelper(Context context, String channelId) {
        this.channelId = channelId;
    }

    /** Shows the mean progress of the running downloads, indeterminate while no length is known. */
    public Notification buildProgressNotification(Context context, int smallIcon, @Nullable PendingIntent contentIntent,
                                                  @Nullable String message, List<Download> downloads,
                                                  int notMetRequirements) {
        float percentSum = 0;
        int known = 0;
        for (Download download : downloads) {
            if (download.state != Download.STATE_DOWNLOADING) continue;
            float percent = download.getPercentDownloaded();
            if (percent >= 0) {
                percentSum += percent;
                known++;
            }
        }
        int progress = known > 0 ? (int) (percentSum / known) : 0;
        // The notMetRequirements argument is ignored in this stub, so the title is always the
        // downloading one. Media3 instead uses it to pick a paused or waiting title when queued
        // downloads can't run, and gives removals their own title.
        return builder(context, smallIcon, contentIntent, message,
                text(context, "exo_download_downloading", "Downloading"))
                .setProgress(100, progress, known == 0)
                .setOngoing(true)
                .setShowWhen(false)
                .build();
    }

    public Notification buildDownloadCompletedNotification(Context context, int smallIcon,
                                                           @Nullable PendingIntent contentIntent,
                                                           @Nullable String message) {
        return builder(context, smallIcon, contentIntent, message,
                text(context, "exo_download_completed", "Download completed")).build();
    }

    public Notification buildDownloadFailedNotification(Context context, int smallIcon,
                                                        @Nullable PendingIntent contentIntent,
                                                        @Nullable String message) {
        return builder(context, smallIcon, contentIntent, message,
                text(context, "exo_download_failed", "Download failed")).build();
    }

    private NotificationCompat.Builder builder(Context context, int smallIcon, @Nullable PendingIntent contentIntent,
                                               @Nullable String message, String title) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(smallIcon)
                .setContentTitle(title)
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
        if (message != null && !message.isEmpty()) {
            builder.setContentText(message);
        }
        return builder;
    }

    private static String text(Context context, String name, String fallback) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id != 0 ? context.getString(id) : fallback;
    }
}
