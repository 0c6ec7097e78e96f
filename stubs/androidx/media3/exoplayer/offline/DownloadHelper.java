// Stand-in for androidx.media3.exoplayer.offline.DownloadHelper (media3 is stood in whole: the real player would decode and render real media): prepares a download request
// for a media item. Nothing is read from the network while preparing and no track info is found (0 periods), so the request
// is for the whole stream.
package androidx.media3.exoplayer.offline;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;
import androidx.media3.common.MediaItem;
import androidx.media3.common.StreamKey;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.datasource.DataSource;
import androidx.media3.exoplayer.RenderersFactory;
import androidx.media3.exoplayer.trackselection.MappingTrackSelector;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class DownloadHelper {

    public static final TrackSelectionParameters DEFAULT_TRACK_SELECTOR_PARAMETERS =
            new TrackSelectionParameters.Builder().setForceLowestBitrate(true).build();

    /** Called on the looper of the thread that called prepare (the main looper if it has none). */
    public interface Callback {
        /** tracksInfoAvailable is false here: there are no periods. */
        void onPrepared(DownloadHelper helper, boolean tracksInfoAvailable);

        void onPrepareError(DownloadHelper helper, IOException e);
    }

    public static class LiveContentUnsupportedException extends IOException {
    }

    private final MediaItem.LocalConfiguration localConfiguration;
    private final List<StreamKey> streamKeys = new ArrayList<>();
    @Nullable private Handler callbackHandler;
    private boolean released;

    private DownloadHelper(MediaItem.LocalConfiguration localConfiguration) {
        this.localConfiguration = localConfiguration;
    }

    /** The media item needs a URI. */
    public static DownloadHelper forMediaItem(Context context, MediaItem mediaItem,
                                              @Nullable RenderersFactory renderersFactory,
                                              @Nullable DataSource.Factory dataSourceFactory) {
        // A missing URI throws IllegalArgumentException here, while media3 throws
        // NullPointerException.
        if (mediaItem.localConfiguration == null) {
            throw new IllegalArgumentException("The media item has no URI");
        }
        return new DownloadHelper(mediaItem.localConfiguration);
    }

    /** The callback arrives later, never before this returns, and not at all after release(). */
    public void prepare(Callback callback) {
        // Repeated calls each post a callback here; media3 throws IllegalStateException when
        // prepare is called a second time.
        Looper looper = Looper.myLooper();
        callbackHandler = new Handler(looper != null ? looper : Looper.getMainLooper());
        callbackHandler.post(() -> {
            if (!released) callback.onPrepared(this, false);
        });
    }

    public int getPeriodCount() {
        return 0;
    }

    public MappingTrackSelector.MappedTrackInfo getMappedTrackInfo(int periodIndex) {
        throw new IndexOutOfBoundsException("No period " + periodIndex);
    }

    public void clearTrackSelections(int periodIndex) {
        throw new IndexOutOfBoundsException("No period " + periodIndex);
    }

    public void addTrackSelection(int periodIndex, TrackSelectionParameters trackSelectionParameters) {
        throw new IndexOutOfBoundsException("No period " + periodIndex);
    }

    /** The id is the media URI as a string. */
    public DownloadRequest getDownloadRequest(@Nullable byte[] data) {
        return getDownloadRequest(localConfiguration.uri.toString(), data);
    }

    public DownloadRequest getDownloadRequest(String id, @Nullable byte[] data) {
        return new DownloadRequest.Builder(id, localConfiguration.uri)
                .setMimeType(localConfiguration.mimeType)
                .setStreamKeys(streamKeys)
                .setData(data)
                .build();
    }

    public void release() {
        released = true;
        if (callbackHandler != null) callbackHandler.removeCallbacksAndMessages(null);
    }
}
