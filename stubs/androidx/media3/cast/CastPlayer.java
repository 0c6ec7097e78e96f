// Stand-in for androidx.media3.cast.CastPlayer (media3 is stood in whole: the real player would decode and render real media): a Player for a cast device, where no device
// is ever found. No cast session is ever available, so the listener is never called and prepare() leaves the player idle.
package androidx.media3.cast;

import android.os.Looper;

import androidx.annotation.Nullable;
import androidx.media3.common.BasePlayer;

import com.google.android.gms.cast.framework.CastContext;

public final class CastPlayer extends BasePlayer {

    @Nullable private SessionAvailabilityListener sessionAvailabilityListener;

    public CastPlayer(CastContext castContext) {
        super(Looper.getMainLooper());
    }

    public boolean isCastSessionAvailable() {
        // This is always false in this stub, unlike media3's CastPlayer, which returns true while
        // a cast session is available.
        return false;
    }

    public void setSessionAvailabilityListener(@Nullable SessionAvailabilityListener listener) {
        sessionAvailabilityListener = listener;
    }

    /** Without a session there is nothing to load: the player stays idle. */
    @Override
    public void prepare() {
    }
}
