// Stand-in for androidx.media3.exoplayer.source.MediaSource (media3 is stood in whole: the real player would decode and render real media): a source is its media item.
package androidx.media3.exoplayer.source;

import androidx.media3.common.MediaItem;

/**
 * Has only getMediaItem, unlike media3's MediaSource, which also prepares and creates media
 * periods.
 */
public interface MediaSource {

    interface Factory {
        MediaSource createMediaSource(MediaItem mediaItem);
    }

    MediaItem getMediaItem();
}
