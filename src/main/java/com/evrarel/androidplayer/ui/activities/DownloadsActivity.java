/*
 * Library list of downloaded sessions, built from the application's download tracker. Each
 * download update event rebuilds the session id list on the UI thread and hands it to the parent's
 * setupWithSessions.
 */
package com.evrarel.androidplayer.ui.activities;

import android.net.Uri;

import com.evrarel.androidplayer.EvraRelApplication;
import com.evrarel.androidplayer.databases.ProgramResources;
import com.evrarel.androidplayer.events.DownloadUpdateEvent;
import com.evrarel.androidplayer.models.ProgramSession;

import org.greenrobot.eventbus.Subscribe;

public class DownloadsActivity extends LibrarySessionsActivity {
    /**
     * The rebuild is posted because the event may arrive on another thread, and the list and views
     * must change on the UI thread.
     */
    @Subscribe
    public void onEvent(DownloadUpdateEvent event) {
        runOnUiThread(this::setDownloads);
    }

    /**
     * Rebuilds mSessionsIds from scratch. A download URI that matches no session by its exact URL
     * is tried again with "http" replaced by "https", and a URI that matches neither is dropped.
     */
    private void setDownloads() {
        EvraRelApplication app = (EvraRelApplication)getApplication();
        mSessionsIds.clear();
        for (Uri download : app.getDownloadTracker().getDownloadUris()) {
            ProgramSession session = ProgramResources.getSessionByURL(this, download.toString());
            if(session != null) {
                mSessionsIds.add(session.getId());
            } else {
                session = ProgramResources.getSessionByURL(this, download.toString().replace("http", "https"));
                if(session != null) {
                    mSessionsIds.add(session.getId());
                }
            }
        }
        setupWithSessions();
    }
}
