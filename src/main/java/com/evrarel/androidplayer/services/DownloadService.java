/*
 * Runs the app's media downloads as a Media3 foreground download service. The download manager and
 * notification helper both come from the application object, so the service and the rest of the
 * app share one queue. A listener added to the manager posts a separate notification when a
 * download completes or fails. The ongoing progress notification is rebuilt from the current
 * download list. Static helpers report connectivity and clear every download, the sort database
 * and event subscribers in one call.
 */
package com.evrarel.androidplayer.services;

import android.app.Notification;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.common.util.NotificationUtil;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.offline.Download;
import androidx.media3.exoplayer.offline.DownloadManager;
import androidx.media3.exoplayer.offline.DownloadNotificationHelper;
import androidx.media3.exoplayer.scheduler.PlatformScheduler;

import com.evrarel.androidplayer.EvraRelApplication;
import com.evrarel.androidplayer.R;
import com.evrarel.androidplayer.databases.DownloadsSortDatabase;
import com.evrarel.androidplayer.events.DownloadUpdateEvent;

import java.util.List;

public class DownloadService extends androidx.media3.exoplayer.offline.DownloadService {
    private static final String TAG = "DownloadService";
    /**
     * Job id under which the platform scheduler registers its job. The foreground notification id
     * is used only for the progress notification, while completion notices start at 2 so they
     * never replace it.
     */
    private static final int JOB_ID = 1;
    private static final int FOREGROUND_NOTIFICATION_ID = 1;

    private static final String DOWNLOAD_DIR = "download";

    /**
     * Passes to the base class the foreground notification id, the library's default update
     * interval, the channel id and the channel name resource; the trailing zero is the channel
     * description resource argument.
     */
    public DownloadService() {
        super(
                FOREGROUND_NOTIFICATION_ID,
                DEFAULT_FOREGROUND_NOTIFICATION_UPDATE_INTERVAL,
                "download_channel",
                R.string.exo_download_notification_channel_name,
                0
        );
    }

    @NonNull
    @Override
    protected DownloadManager getDownloadManager() {
        EvraRelApplication application = (EvraRelApplication) getApplication();
        DownloadManager downloadManager = application.getDownloadManager();
        DownloadNotificationHelper downloadNotificationHelper = application.getDownloadNotificationHelper();

        // Notification ids for completed or failed downloads start at 2, one above
        // FOREGROUND_NOTIFICATION_ID, so those notices never overwrite the progress notification.
        downloadManager.addListener(
                new TerminalStateNotificationHelper(
                        this, downloadNotificationHelper, 2)
        );
        return downloadManager;
    }

    @Nullable
    @Override
    protected PlatformScheduler getScheduler() {
        // Returns a JobScheduler-backed scheduler on API 21 and above. Below that it returns null,
        // which leaves the base service with no scheduler.
        return Util.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? new PlatformScheduler(this, JOB_ID) : null;
    }

    @NonNull
    @Override
    protected Notification getForegroundNotification(@NonNull List<Download> downloads, int notMetRequirements) {
        // Builds the progress notification from the live download list and the bitmask of unmet
        // requirements, with no tap intent and no custom message.
        return ((EvraRelApplication) getApplication())
                .getDownloadNotificationHelper()
                .buildProgressNotification(
                        this,
                        R.drawable.ic_download,
                        /* contentIntent= */ null,
                        /* message= */ null,
                        downloads,
                        notMetRequirements
                );
    }

    /**
     * True only when an active network exists and reports itself connected; with no active network
     * the result is false. It reads the static application context, so callers need not pass a
     * Context.
     */
    public static boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) EvraRelApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * Sends a request to remove every download, starting the service in the foreground, then
     * empties the sort database and posts a DownloadUpdateEvent. The removal is only requested
     * here, so subscribers can receive the event before the files are gone.
     */
    public static void removeAllDownloads(@NonNull Context context) {
        sendRemoveAllDownloads(context, DownloadService.class, true);
        DownloadsSortDatabase downloadSortDatabase = new DownloadsSortDatabase(context);
        downloadSortDatabase.clearDownloads();
        EvraRelApplication.getEventBus(context).post(new DownloadUpdateEvent());
    }

    /**
     * Displays a notification when a download is completed or failed.
     */
    private static final class TerminalStateNotificationHelper implements DownloadManager.Listener {
        private final Context context;
        private final DownloadNotificationHelper notificationHelper;

        /**
         * Goes up after each posted notice, so every completed or failed download gets its own id
         * and does not replace the previous notice.
         */
        private int nextNotificationId;

        public TerminalStateNotificationHelper(
                @NonNull Context context,
                @NonNull DownloadNotificationHelper notificationHelper,
                int firstNotificationId) {
            // Keeps the application context, so the listener does not hold on to the service
            // passed in.
            this.context = context.getApplicationContext();
            this.notificationHelper = notificationHelper;
            nextNotificationId = firstNotificationId;
        }

        @Override
        public void onDownloadChanged(@NonNull DownloadManager downloadManager,
                                      @NonNull Download download,
                                      @Nullable Exception finalException) {
            Notification notification;
            // Only the completed and failed states produce a notice; every other state returns
            // early without using an id. The request data is decoded as UTF-8 for the notice text,
            // and DownloadTracker stores the download's name there.
            if (download.state == Download.STATE_COMPLETED) {
                notification = notificationHelper.buildDownloadCompletedNotification(this.context, R.drawable.ic_download_done, null, Util.fromUtf8Bytes(download.request.data));
            } else if (download.state == Download.STATE_FAILED) {
                notification = notificationHelper.buildDownloadFailedNotification(this.context, R.drawable.ic_download_done, null, Util.fromUtf8Bytes(download.request.data));
            } else {
                return;
            }
            NotificationUtil.setNotification(this.context, nextNotificationId++, notification);
        }
    }
}
