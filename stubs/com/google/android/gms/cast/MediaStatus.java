// Stand-in for com.google.android.gms.cast.MediaStatus (the real one needs a cast device, which can't be had here): the idle reasons.
package com.google.android.gms.cast;

public final class MediaStatus {
    public static final int IDLE_REASON_NONE = 0;
    public static final int IDLE_REASON_FINISHED = 1;
    public static final int IDLE_REASON_CANCELED = 2;
    public static final int IDLE_REASON_INTERRUPTED = 3;
    public static final int IDLE_REASON_ERROR = 4;

    private MediaStatus() {
    }
}
