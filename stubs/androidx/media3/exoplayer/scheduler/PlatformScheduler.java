// Stand-in for androidx.media3.exoplayer.scheduler.PlatformScheduler (media3 is not served by the registries here): a type only; no job is scheduled.
package androidx.media3.exoplayer.scheduler;

import android.content.Context;

public final class PlatformScheduler implements Scheduler {

    public PlatformScheduler(Context context, int jobId) {
    }
}
