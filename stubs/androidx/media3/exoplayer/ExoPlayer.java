// Stand-in for androidx.media3.exoplayer.ExoPlayer (media3 is stood in whole: the real player would decode and render real media): a Player that takes a MediaSource;
// the built player keeps state only (see androidx.media3.common.BasePlayer), it decodes nothing.
package androidx.media3.exoplayer;

import android.content.Context;
import android.os.Looper;

import androidx.media3.common.Player;
import androidx.media3.exoplayer.source.MediaSource;

public interface ExoPlayer extends Player {

    final class Builder {
        public Builder(Context context) {
        }

        public Builder(Context context, RenderersFactory renderersFactory) {
        }

        /** Callbacks run on the looper of the building thread, or on the main looper when it has none. */
        public ExoPlayer build() {
            Looper looper = Looper.myLooper();
            return new ExoPlayerImpl(looper != null ? looper : Looper.getMainLooper());
        }
    }

    /** Plays the source's media item from the start. */
    void setMediaSource(MediaSource mediaSource);

}
