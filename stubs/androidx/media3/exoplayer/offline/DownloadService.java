// Stand-in for androidx.media3.exoplayer.offline.DownloadService (media3 is stood in whole: the real player would decode and render real media): the Service base that the
// app's DownloadService extends. The static send* calls reach the subclass's DownloadManager directly, so no service start is needed:
// the first call makes one instance of the subclass on the application context and asks it once for getDownloadManager(); the same
// manager is used for that class from then on (a real start of the service reuses it too). While downloads run, the subclass's
// getForegroundNotification(...) is shown as an ordinary notification (no foreground service), refreshed at the update interval.
package androidx.media3.exoplayer.offline;

import android.app.Application;
import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.media3.common.util.NotificationUtil;
import androidx.media3.exoplayer.scheduler.Scheduler;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;

public abstract class DownloadService extends Service {

    private static final String TAG = "DownloadService";

    public static final long DEFAULT_FOREGROUND_NOTIFICATION_UPDATE_INTERVAL = 1000;
    public static final int FOREGROUND_NOTIFICATION_ID_NONE = 0;

    public static final String ACTION_ADD_DOWNLOAD = "androidx.media3.exoplayer.downloadService.action.ADD_DOWNLOAD";
    public static final String ACTION_REMOVE_DOWNLOAD = "androidx.media3.exoplayer.downloadService.action.REMOVE_DOWNLOAD";
    public static final String ACTION_REMOVE_ALL_DOWNLOADS =
            "androidx.media3.exoplayer.downloadService.action.REMOVE_ALL_DOWNLOADS";
    public static final String KEY_CONTENT_ID = "content_id";

    /** The manager of each DownloadService subclass, asked for once. */
    private static final HashMap<Class<? extends DownloadService>, DownloadManager> managers = new HashMap<>();
    /** Requests handed to a started service (when no manager could be reached directly), by id. */
    private static final HashMap<String, DownloadRequest> pendingRequests = new HashMap<>();

    private final int foregroundNotificationId;
    private final long foregroundNotificationUpdateInterval;
    @Nullable private final String channelId;
    private final int channelNameResourceId;
    private final int channelDescriptionResourceId;

    /** A channel name resource of 0 (or a null channel id) creates no channel; a description of 0 means none. */
    protected DownloadService(int foregroundNotificationId, long foregroundNotificationUpdateInterval,
                              @Nullable String channelId, int channelNameResourceId,
                              int channelDescriptionResourceId) {
        this.foregroundNotificationId = foregroundNotificationId;
        this.foregroundNotificationUpdateInterval = foregroundNotificationUpdateInterval;
        this.channelId = channelId;
        this.channelNameResourceId = channelNameResourceId;
        this.channelDescriptionResourceId = channelDescriptionResourceId;
    }

    protected abstract DownloadManager getDownloadManager();

    @Nullable
    protected abstract Scheduler getScheduler();

    protected abstract Notification getForegroundNotification(List<Download> downloads, int notMetRequirements);

    /** The foreground flag is ignored: no foreground service is started. */
    public static void sendAddDownload(Context context, Class<? extends DownloadService> clazz,
                                       DownloadRequest downloadRequest, boolean foreground) {
        DownloadManager manager = managerFor(context, clazz);
        if (manager != null) {
            manager.addDownload(downloadRequest);
        } else {
            synchronized (pendingRequests) {
                // media3 sends the request itself in the intent's extras. Here it waits in a
                // static map, so it is lost if the process ends before onStartCommand runs.
                pendingRequests.put(downloadRequest.id, downloadRequest);
            }
            start(context, clazz, ACTION_ADD_DOWNLOAD, downloadRequest.id);
        }
    }

    public static void sendRemoveDownload(Context context, Class<? extends DownloadService> clazz, String id,
                                          boolean foreground) {
        DownloadManager manager = managerFor(context, clazz);
        if (manager != null) {
            manager.removeDownload(id);
        } else {
            start(context, clazz, ACTION_REMOVE_DOWNLOAD, id);
        }
    }

    public static void sendRemoveAllDownloads(Context context, Class<? extends DownloadService> clazz,
                                              boolean foreground) {
        DownloadManager manager = managerFor(context, clazz);
        if (manager != null) {
            manager.removeAllDownloads();
        } else {
            start(context, clazz, ACTION_REMOVE_ALL_DOWNLOADS, null);
        }
    }

    /** Null when no instance of the class could be made here; the caller then starts the service. */
    @Nullable
    private static DownloadManager managerFor(Context context, Class<? extends DownloadService> clazz) {
        synchronized (managers) {
            DownloadManager manager = managers.get(clazz);
            if (manager != null) return manager;
        }
        try {
            DownloadService service = clazz.getDeclaredConstructor().newInstance();
            Application application = (Application) context.getApplicationContext();
            service.attachBaseContext(application);
            // getApplication() of a service that the system did not start is null; the subclass needs it.
            Field field = Service.class.getDeclaredField("mApplication");
            field.setAccessible(true);
            field.set(service, application);
            return service.obtainManager();
        } catch (ReflectiveOperationException | RuntimeException e) {
            Log.w(TAG, "Cannot reach the download manager of " + clazz.getName() + ", starting the service", e);
            return null;
        }
    }

    private static void start(Context context, Class<? extends DownloadService> clazz, String action,
                              @Nullable String contentId) {
        Intent intent = new Intent(context, clazz).setAction(action);
        if (contentId != null) intent.putExtra(KEY_CONTENT_ID, contentId);
        context.startService(intent);
    }

    private DownloadManager obtainManager() {
        synchronized (managers) {
            DownloadManager manager = managers.get(getClass());
            if (manager != null) return manager;
            if (channelId != null && channelNameResourceId != 0) {
                NotificationUtil.createNotificationChannel(this, channelId, channelNameResourceId,
                        channelDescriptionResourceId, NotificationUtil.IMPORTANCE_LOW);
            }
            manager = getDownloadManager();
            if (foregroundNotificationId != FOREGROUND_NOTIFICATION_ID_NONE) {
                new ProgressNotifier(manager).attach();
            }
            managers.put(getClass(), manager);
            return manager;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        obtainManager();
    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        DownloadManager manager = obtainManager();
        String action = intent != null ? intent.getAction() : null;
        String contentId = intent != null ? intent.getStringExtra(KEY_CONTENT_ID) : null;
        if (ACTION_ADD_DOWNLOAD.equals(action) && contentId != null) {
            DownloadRequest request;
            synchronized (pendingRequests) {
                request = pendingRequests.remove(contentId);
            }
            if (request != null) manager.addDownload(request);
        } else if (ACTION_REMOVE_DOWNLOAD.equals(action) && contentId != null) {
            manager.removeDownload(contentId);
        } else if (ACTION_REMOVE_ALL_DOWNLOADS.equals(action)) {
            manager.removeAllDownloads();
        }
        // The manager works without the service, so the service does not stay.
        stopSelf(startId);
        // In media3 the service stays in the foreground while downloads run and stops once they
        // are idle. Here it always stops after each command.
        return START_NOT_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Keeps the progress notification up while downloads are queued or running, and removes it when idle. */
    private final class ProgressNotifier implements DownloadManager.Listener, Runnable {
        private final DownloadManager manager;
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final Context appContext;

        ProgressNotifier(DownloadManager manager) {
            this.manager = manager;
            this.appContext = getApplicationContext();
        }

        void attach() {
            manager.addListener(this);
        }

        @Override
        public void onDownloadChanged(DownloadManager downloadManager, Download download,
                                      @Nullable Exception finalException) {
            handler.removeCallbacks(this);
            run();
        }

        @Override
        public void onIdle(DownloadManager downloadManager) {
            handler.removeCallbacks(this);
            NotificationUtil.setNotification(appContext, foregroundNotificationId, null);
        }

        @Override
        public void run() {
            List<Download> current = manager.getCurrentDownloads();
            if (current.isEmpty()) {
                NotificationUtil.setNotification(appContext, foregroundNotificationId, null);
                return;
            }
            NotificationUtil.setNotification(appContext, foregroundNotificationId,
                    getForegroundNotification(current, 0));
            handler.postDelayed(this, foregroundNotificationUpdateInterval);
        }
    }
}
