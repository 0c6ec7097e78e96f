/*
 * Sets up app-wide state and hands out objects shared across the app. onCreate stores the
 * application context and builds the event bus, then starts Firebase sign-in. The static getters
 * read that stored state, so they depend on onCreate having run first. The instance getters build
 * the download objects lazily under the instance lock. getDownloadTracker builds the data source
 * factory and the download manager first, so the tracker shares the same manager that
 * getDownloadManager returns to other callers.
 */
package com.evrarel.androidplayer;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.RenderersFactory;
import androidx.media3.exoplayer.offline.DownloadManager;
import androidx.media3.exoplayer.offline.DownloadNotificationHelper;

import com.evrarel.androidplayer.firebase.EvraRelFirebaseDB;
import com.evrarel.androidplayer.services.DownloadTracker;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

/**
 * The application: one event bus and one preferences file for the whole app, and the download
 * pieces shared by DownloadService and the screens. The download pieces are made on first use.
 */
public class EvraRelApplication extends Application {

    /** Same channel id as the one DownloadService passes to its super constructor. */
    private static final String DOWNLOAD_NOTIFICATION_CHANNEL_ID = "download_channel";
    /**
     * Name of the subdirectory, inside the app's private files directory, that getDownloadManager
     * passes to the DownloadManager.
     */
    private static final String DOWNLOAD_DIR = "download";

    /**
     * Stays null until onCreate runs, so getAppContext and getSharedPreferences(null) only work
     * after that.
     */
    private static Context appContext;
    /**
     * Built in onCreate and, when still null, in getEventBus; every caller then gets this same
     * instance.
     */
    private static EventBus eventBus;

    private DataSource.Factory dataSourceFactory;
    private DownloadManager downloadManager;
    private DownloadTracker downloadTracker;
    private DownloadNotificationHelper downloadNotificationHelper;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        eventBus = EventBus.builder().build();

        // Anonymous sign-in (or the current user), then the user's node and its watchers.
        EvraRelFirebaseDB.anonymousAuthAndInitDB(this);
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * The context is not used (it may be null, e.g. a detached fragment's): there is one bus for
     * the app.
     */
    public static synchronized EventBus getEventBus(Context context) {
        // Covers a call that comes while the field is null; synchronized so two threads cannot
        // each build a separate bus.
        if (eventBus == null) {
            eventBus = EventBus.builder().build();
        }
        return eventBus;
    }

    /**
     * Every store keeps its keys (all prefixed com.evrarel.androidplayer.) in this one file.
     */
    public static SharedPreferences getSharedPreferences(Context context) {
        // A null context falls back to the stored application context.
        Context c = context != null ? context.getApplicationContext() : appContext;
        // The name is the package name plus "_preferences", which is the same file
        // PreferenceManager.getDefaultSharedPreferences opens.
        return c.getSharedPreferences(c.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public RenderersFactory buildRenderersFactory() {
        return new DefaultRenderersFactory(this);
    }

    /**
     * Built once and reused until the process ends; the lock keeps two threads from building two
     * managers over one directory.
     */
    public synchronized DownloadManager getDownloadManager() {
        if (downloadManager == null) {
            downloadManager = new DownloadManager(this, new File(getFilesDir(), DOWNLOAD_DIR));
        }
        return downloadManager;
    }

    public synchronized DownloadTracker getDownloadTracker() {
        if (downloadTracker == null) {
            // Both getters run inside this synchronized method, so the tracker gets the same
            // manager and factory that other callers see.
            downloadTracker = new DownloadTracker(this, getDataSourceFactory(), getDownloadManager());
        }
        return downloadTracker;
    }

    public synchronized DownloadNotificationHelper getDownloadNotificationHelper() {
        if (downloadNotificationHelper == null) {
            // The channel id has to match the one DownloadService uses, or the service's
            // notifications and these would land on different channels.
            downloadNotificationHelper =
                    new DownloadNotificationHelper(this, DOWNLOAD_NOTIFICATION_CHANNEL_ID);
        }
        return downloadNotificationHelper;
    }

    /**
     * Not synchronized itself; its only caller, getDownloadTracker, holds the lock.
     */
    private DataSource.Factory getDataSourceFactory() {
        if (dataSourceFactory == null) {
            dataSourceFactory = new DefaultDataSource.Factory(this);
        }
        return dataSourceFactory;
    }
}
