// Stand-in for androidx.media3.exoplayer.source.MediaSource (media3 is not served by the registries here): a source is its media item.
package androidx.media3.exoplayer.source;

import androidx.media3.common.MediaItem;

public interface MediaSource {

    interface Factory {
        MediaSource createMediaSource(MediaItem mediaItem);
    }

    MediaItem getMediaItem();
}
