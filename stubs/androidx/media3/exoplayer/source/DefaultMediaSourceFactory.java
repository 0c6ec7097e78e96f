// Stand-in for androidx.media3.exoplayer.source.DefaultMediaSourceFactory (media3 is stood in whole: the real player would decode and render real media): wraps a media item as a MediaSource.
package androidx.media3.exoplayer.source;

import android.content.Context;

import androidx.media3.common.MediaItem;
import androidx.media3.datasource.DataSource;

public final class DefaultMediaSourceFactory implements MediaSource.Factory {

    public DefaultMediaSourceFactory(Context context) {
    }

    public DefaultMediaSourceFactory(DataSource.Factory dataSourceFactory) {
    }

    @Override
    public MediaSource createMediaSource(MediaItem mediaItem) {
        // Returns a source that only holds the item and loads nothing; media3's factory builds
        // sources that load and parse the media.
        return () -> mediaItem;
    }
}
