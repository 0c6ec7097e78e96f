// Stand-in for the player that androidx.media3.exoplayer.ExoPlayer.Builder builds (media3 is stood in whole: the real player would decode and render real media):
// state only, see androidx.media3.common.BasePlayer.
package androidx.media3.exoplayer;

import android.os.Looper;

import androidx.media3.common.BasePlayer;
import androidx.media3.exoplayer.source.MediaSource;

final class ExoPlayerImpl extends BasePlayer implements ExoPlayer {

    ExoPlayerImpl(Looper looper) {
        super(looper);
    }

    @Override
    public void setMediaSource(MediaSource mediaSource) {
        // Keeps only the item; media3 plays the given source itself.
        setMediaItem(mediaSource.getMediaItem());
    }
}
