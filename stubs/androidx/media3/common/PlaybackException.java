// Stand-in for androidx.media3.common.PlaybackException (media3 is stood in whole: the real player would decode and render real media): the error type of Player.Listener.onPlayerError.
package androidx.media3.common;

import androidx.annotation.Nullable;

public class PlaybackException extends Exception {
    public static final int ERROR_CODE_UNSPECIFIED = 1000;

    public final int errorCode;

    public PlaybackException(@Nullable String message, @Nullable Throwable cause, int errorCode) {
        super(message, cause);
        this.errorCode = errorCode;
    }
}
