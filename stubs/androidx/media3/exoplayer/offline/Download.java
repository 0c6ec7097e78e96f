// Stand-in for androidx.media3.exoplayer.offline.Download (media3 is stood in whole: the real player would decode and render real media): one download's request and state.
// A Download is a snapshot of its state; its progress is shared with the running transfer, so getBytesDownloaded and
// getPercentDownloaded stay current on an older snapshot too.
package androidx.media3.exoplayer.offline;

import androidx.media3.common.C;

public final class Download {

    public static final int STATE_QUEUED = 0;
    public static final int STATE_STOPPED = 1;
    public static final int STATE_DOWNLOADING = 2;
    public static final int STATE_COMPLETED = 3;
    public static final int STATE_FAILED = 4;
    public static final int STATE_REMOVING = 5;
    public static final int STATE_RESTARTING = 7;

    public static final int FAILURE_REASON_NONE = 0;
    public static final int FAILURE_REASON_UNKNOWN = 1;

    /** Bytes written so far and the expected length (C.LENGTH_UNSET while unknown). */
    static final class Progress {
        volatile long bytesDownloaded;
        volatile long contentLength = C.LENGTH_UNSET;
    }

    public final DownloadRequest request;
    public final int state;
    public final long startTimeMs;
    public final long updateTimeMs;
    /** C.LENGTH_UNSET while unknown. */
    public final long contentLength;
    public final int failureReason;

    final Progress progress;

    /**
     * Nothing is checked here; media3 throws IllegalArgumentException unless failureReason is
     * FAILURE_REASON_NONE exactly when the state is not STATE_FAILED.
     */
    Download(DownloadRequest request, int state, long startTimeMs, long updateTimeMs, int failureReason, Progress progress) {
        this.request = request;
        this.state = state;
        this.startTimeMs = startTimeMs;
        this.updateTimeMs = updateTimeMs;
        this.contentLength = progress.contentLength;
        this.failureReason = failureReason;
        this.progress = progress;
    }

    public long getBytesDownloaded() {
        return progress.bytesDownloaded;
    }

    /** 100 once completed; C.PERCENTAGE_UNSET while the length is unknown. */
    public float getPercentDownloaded() {
        if (state == STATE_COMPLETED) return 100f;
        long length = progress.contentLength;
        if (length <= 0) return C.PERCENTAGE_UNSET;
        return Math.min(100f, progress.bytesDownloaded * 100f / length);
    }

    public boolean isTerminalState() {
        return state == STATE_COMPLETED || state == STATE_FAILED;
    }
}
