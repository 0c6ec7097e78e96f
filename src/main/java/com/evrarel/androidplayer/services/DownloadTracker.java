/*
 * Keeps an in-memory map from media URI to Media3 Download. The map is filled from the download
 * index at construction and then kept current by a download-manager listener, which also notifies
 * registered listeners and posts a DownloadUpdateEvent on each change. State and progress queries
 * read that map, and Vimeo HLS playlists are matched by their last path segment. toggleDownload
 * either removes an existing download or starts a helper that prepares the media, picks one track
 * per group with lowest bitrate forced and audio in the app language, and sends the request to
 * DownloadService. A sort database is updated with each add or remove.
 */
package com.evrarel.androidplayer.services;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.util.Util;
import androidx.media3.datasource.DataSource;
import androidx.media3.exoplayer.RenderersFactory;
import androidx.media3.exoplayer.offline.Download;
import androidx.media3.exoplayer.offline.DownloadCursor;
import androidx.media3.exoplayer.offline.DownloadHelper;
import androidx.media3.exoplayer.offline.DownloadIndex;
import androidx.media3.exoplayer.offline.DownloadManager;
import androidx.media3.exoplayer.offline.DownloadRequest;
import androidx.media3.exoplayer.source.TrackGroupArray;
import androidx.media3.exoplayer.trackselection.MappingTrackSelector;

import com.google.common.collect.ImmutableList;
import com.evrarel.androidplayer.EvraRelApplication;
import com.evrarel.androidplayer.LanguageUtils;
import com.evrarel.androidplayer.R;
import com.evrarel.androidplayer.VideoUtils;
import com.evrarel.androidplayer.databases.DownloadsSortDatabase;
import com.evrarel.androidplayer.events.DownloadUpdateEvent;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class DownloadTracker {
    private static final String TAG = "DownloadTracker";

    /**
     * Track types kept enabled and stripped of earlier overrides when a download is prepared; text
     * and image tracks are disabled separately.
     */
    public static final ImmutableList<Integer> SUPPORTED_TRACK_TYPES =
            ImmutableList.of(C.TRACK_TYPE_VIDEO, C.TRACK_TYPE_AUDIO);

    /** Listens for changes in the tracked downloads. */
    public interface Listener {
        /** Called when the tracked downloads changed. */
        void onDownloadsChanged();
    }

    private final Context context;
    private final DataSource.Factory dataSourceFactory;
    private final CopyOnWriteArraySet<Listener> listeners;
    /**
     * Keyed by each request's exact URI. Lookups go through getDownload, so Vimeo playlist URIs
     * that share only a last path segment still match.
     */
    private final HashMap<Uri, Download> downloads;
    private final DownloadIndex downloadIndex;

    /**
     * Holds at most one pending preparation. Starting another download releases it first.
     */
    private StartDownloadDialogHelper startDownloadDialogHelper;

    public DownloadTracker(
            Context context,
            DataSource.Factory dataSourceFactory,
            DownloadManager downloadManager) {
        // Stores the application context, which is later used for strings, toasts, the language
        // lookup and starting the service.
        this.context = context.getApplicationContext();
        this.dataSourceFactory = dataSourceFactory;
        listeners = new CopyOnWriteArraySet<>();
        downloads = new HashMap<>();
        downloadIndex = downloadManager.getDownloadIndex();
        // Registers the change listener, then copies every download already in the index into the
        // map.
        downloadManager.addListener(new DownloadManagerListener());
        loadDownloads();
    }

    public void addListener(Listener listener) {
        this.listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        this.listeners.remove(listener);
    }

    /**
     * For URIs containing both vimeo and .m3u8, returns the first stored download whose last path
     * segment equals this URI's, ignoring host, earlier segments and query. For example,
     * a/x/playlist.m3u8?t=1 matches a stored b/y/playlist.m3u8?t=2. If several downloads share
     * that segment, the HashMap's iteration order decides which one wins. All other URIs need an
     * exact key, and no match gives null.
     */
    private Download getDownload(Uri uri) {
        String uriStr = uri.toString();
        if (uriStr.contains("vimeo") && uriStr.contains(".m3u8")) {
            for (Download download : this.downloads.values()) {
                String lastSegment = download.request.uri.getLastPathSegment();
                if (lastSegment != null && lastSegment.equals(uri.getLastPathSegment())) {
                    return download;
                }
            }
            return null;
        } else {
            return downloads.get(uri);
        }
    }

    /**
     * Every state other than completed, failed or removing counts as downloading, so queued,
     * stopped and restarting downloads are included; an unknown URI gives false.
     */
    public boolean isDownloading(Uri uri) {
        Download download = this.getDownload(uri);
        return download != null
                && download.state != Download.STATE_COMPLETED
                && download.state != Download.STATE_FAILED
                && download.state != Download.STATE_REMOVING;
    }

    /**
     * Gives the library's percentage while a download is in progress, 100 once it has completed,
     * and 0 for failed, removing or unknown URIs.
     */
    public float getProgress(Uri uri) {
        Download download = this.getDownload(uri);
        if (this.isDownloading(uri)) {
            return download.getPercentDownloaded();
        } else {
            if (this.isDownloaded(uri)) {
                return 100.0f;
            }
            return 0.0f;
        }
    }

    public boolean isDownloaded(Uri uri) {
        Download download = getDownload(uri);
        return download != null && download.state == Download.STATE_COMPLETED;
    }

    /**
     * Collects each stored download's URI after VideoUtils.removeParameters, so URIs that become
     * equal after that step appear once. Failed and removing downloads are included too.
     */
    public Set<Uri> getDownloadUris() {
        Set<Uri> uriSet = new HashSet<>();
        for (Download d : this.downloads.values()) {
            uriSet.add(VideoUtils.removeParameters(d.request.uri));
        }
        return uriSet;
    }

    /**
     * A failed download is treated as having no request, as is an unknown URI; every other state
     * returns the stored request.
     */
    @Nullable
    public DownloadRequest getDownloadRequest(Uri uri) {
        Download download = getDownload(uri);
        return download != null && download.state != Download.STATE_FAILED ? download.request : null;
    }

    /**
     * If a download exists for the URI in any state, it asks the service to remove it and drops it
     * from the sort database; otherwise it starts preparing a new download.
     */
    public void toggleDownload(
            Context context, String name, Uri uri, String extension, RenderersFactory renderersFactory) {
        DownloadsSortDatabase downloadsSortDatabase = new DownloadsSortDatabase(context);
        Download download = getDownload(uri);
        if (download != null) {
            // Uses the stored request's id and URI, which can differ from the passed URI when a
            // Vimeo playlist was matched by path segment.
            DownloadService.sendRemoveDownload(context, DownloadService.class, download.request.id, false);
            downloadsSortDatabase.removeDownload(download.request.uri.toString());
        } else {
            // Releases any earlier helper that is still preparing before replacing it.
            if (startDownloadDialogHelper != null) {
                startDownloadDialogHelper.release();
            }
            startDownloadDialogHelper =
                    new StartDownloadDialogHelper(
                            this.getDownloadHelper(uri, extension, renderersFactory),
                            name
                    );
            // The passed URI goes into the sort database right away, not after preparation
            // succeeds.
            downloadsSortDatabase.addDownload(uri.toString());
        }
    }

    private void loadDownloads() {
        // Reads every entry in the index, and try-with-resources closes the cursor. An IOException
        // only logs a warning and leaves in the map whatever was read before it.
        try (DownloadCursor loadedDownloads = downloadIndex.getDownloads()) {
            while (loadedDownloads.moveToNext()) {
                Download download = loadedDownloads.getDownload();
                this.downloads.put(download.request.uri, download);
            }
        } catch (IOException e) {
            Log.w(TAG, "Failed to query downloads", e);
        }
    }
    private DownloadHelper getDownloadHelper(
            Uri uri, String extension, RenderersFactory renderersFactory) {
        // Builds the helper from the URI with the shared data source factory and the given
        // renderers.
        return DownloadHelper.forMediaItem(this.context, MediaItem.fromUri(uri), renderersFactory, this.dataSourceFactory);
    }

    private class DownloadManagerListener implements DownloadManager.Listener {
        @Override
        public void onDownloadChanged(@NonNull DownloadManager downloadManager,
                                      @NonNull Download download,
                                      @Nullable Exception finalException) {
            // Replaces the entry for this request URI with the latest snapshot, then notifies
            // local listeners and event-bus subscribers, in that order.
            DownloadTracker.this.downloads.put(download.request.uri, download);
            for (Listener listener : DownloadTracker.this.listeners) {
                listener.onDownloadsChanged();
            }
            EvraRelApplication.getEventBus(context).post(new DownloadUpdateEvent());
        }

        @Override
        public void onDownloadRemoved(@NonNull DownloadManager downloadManager, @NonNull Download download) {
            // Removes the entry by request URI before telling either kind of observer, so they see
            // the map without it.
            DownloadTracker.this.downloads.remove(download.request.uri);
            for (Listener listener : DownloadTracker.this.listeners) {
                listener.onDownloadsChanged();
            }
            EvraRelApplication.getEventBus(context).post(new DownloadUpdateEvent());
        }
    }

    private final class StartDownloadDialogHelper implements DownloadHelper.Callback {
        private final DownloadHelper downloadHelper;
        private final String name;
        private MappingTrackSelector.MappedTrackInfo mappedTrackInfo;

        public StartDownloadDialogHelper(DownloadHelper downloadHelper, String name) {
            this.downloadHelper = downloadHelper;
            this.name = name;
            // Preparation starts here, and onPrepared or onPrepareError is called back later.
            downloadHelper.prepare(this);
        }

        public void release() {
            this.downloadHelper.release();
        }

        @Override
        public void onPrepared(@NonNull DownloadHelper helper, boolean tracksInfoAvailable) {
            // With no periods there are no tracks to choose, so the whole stream is requested as
            // it is and the helper is released.
            if (helper.getPeriodCount() == 0) {
                Log.d(TAG, "No periods found. Downloading entire stream.");
                startDownload();
                downloadHelper.release();
                return;
            }
            // Starts from the library defaults, forces the lowest bitrate, keeps video and audio
            // and disables text and image tracks. The loop then clears earlier overrides for the
            // supported types, so only the ones built below apply.
            TrackSelectionParameters.Builder builder = DownloadHelper.DEFAULT_TRACK_SELECTOR_PARAMETERS.buildUpon();
            builder.setForceLowestBitrate(true);
            builder.setTrackTypeDisabled(C.TRACK_TYPE_VIDEO, false);
            builder.setTrackTypeDisabled(C.TRACK_TYPE_AUDIO, false);
            builder.setTrackTypeDisabled(C.TRACK_TYPE_TEXT, true);
            builder.setTrackTypeDisabled(C.TRACK_TYPE_IMAGE, true);
            for (int i = 0; i < SUPPORTED_TRACK_TYPES.size(); i++) {
                int trackType = SUPPORTED_TRACK_TYPES.get(i);
                builder.setTrackTypeDisabled(trackType, false);
                builder.clearOverridesOfType(trackType);
            }
            Map<TrackGroup, TrackSelectionOverride> overrides = new HashMap<>();
            // Picks one track from every group of every renderer in every period. That is index 0,
            // or for audio the first format whose language equals the one LanguageUtils returns.
            // With languages en and fr and an app language of fr the result is 1, and with de it
            // stays 0. Keying by TrackGroup means a group repeated across periods keeps its last
            // override.
            for (int i = 0; i < downloadHelper.getPeriodCount(); i++) {
                MappingTrackSelector.MappedTrackInfo mappedTrackInfo = downloadHelper.getMappedTrackInfo(i);
                for (int j = 0; j < mappedTrackInfo.getRendererCount(); j++) {
                    TrackGroupArray trackGroups = mappedTrackInfo.getTrackGroups(j);
                    for (int k = 0; k < trackGroups.length; k++) {
                        TrackGroup trackGroup = trackGroups.get(k);
                        // Audio tracks prefer the app language, otherwise the first track is used
                        int trackIndex = 0;
                        if (mappedTrackInfo.getRendererType(j) == C.TRACK_TYPE_AUDIO) {
                            String lang = LanguageUtils.getLanguage(context);
                            for (int l = 0; l < trackGroup.length; l++) {
                                if (lang.equals(trackGroup.getFormat(l).language)) {
                                    trackIndex = l;
                                    break;
                                }
                            }
                        }

                        // An empty group gets no override, because index 0 would not exist in it.
                        if (trackGroup.length > 0) {
                            overrides.put(trackGroup, new TrackSelectionOverride(trackGroup, ImmutableList.of(trackIndex)));
                        }
                    }
                }
            }
            for (TrackSelectionOverride override : overrides.values()) {
                builder.addOverride(override);
            }
            TrackSelectionParameters parameters = builder.build();

            // Every period's selections are replaced by the same parameters, so the whole override
            // map applies to each period.
            for (int i = 0; i < downloadHelper.getPeriodCount(); i++) {
                downloadHelper.clearTrackSelections(i);
                downloadHelper.addTrackSelection(i, parameters);
            }

            // The request is built before the helper is released, since building it reads the
            // helper's selections. If no stream keys result, nothing is sent.
            DownloadRequest downloadRequest = this.buildDownloadRequest();
            downloadHelper.release();
            if (downloadRequest.streamKeys.isEmpty()) {
                // No tracks selected. Don't start the download.
                return;
            }
            startDownload(downloadRequest);
        }

        @Override
        public void onPrepareError(@NonNull DownloadHelper helper, @NonNull IOException e) {
            // Releases the helper and shows the localized error in a long toast. The log message
            // tells live content, which the helper cannot download, apart from other failures.
            downloadHelper.release();
            String message = context.getString(R.string.download_start_error, e.getLocalizedMessage());
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            Log.e(
                    TAG,
                    e instanceof DownloadHelper.LiveContentUnsupportedException
                            ? "Downloading live content unsupported"
                            : "Failed to start download",
                    e);
        }

        // Internal methods

        private void startDownload() {
            // Used when there are no periods: sends a request built without any custom track
            // selection.
            startDownload(this.buildDownloadRequest());
        }

        private void startDownload(DownloadRequest downloadRequest) {
            // Hands the request to DownloadService without a foreground start. The manager then
            // reports it through DownloadManagerListener.
            DownloadService.sendAddDownload(DownloadTracker.this.context, DownloadService.class, downloadRequest, false);
        }

        /**
         * Stores the download name as UTF-8 bytes in the request data, and DownloadService decodes
         * those bytes as the text of its completion and failure notices.
         */
        private DownloadRequest buildDownloadRequest() {
            return this.downloadHelper.getDownloadRequest(Util.getUtf8Bytes(this.name));
        }

    }
}
