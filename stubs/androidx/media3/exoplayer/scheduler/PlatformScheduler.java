// Stand-in for androidx.media3.exoplayer.scheduler.PlatformScheduler (media3 is stood in whole: the real player would decode and render real media): a type only; no job is scheduled.
package androidx.media3.exoplayer.scheduler;

import android.content.Context;

public final class PlatformScheduler implements Scheduler {

    /**
     * Ignores context and jobId and schedules nothing, where media3's PlatformScheduler schedules
     * jobs through JobScheduler.
     */
    public PlatformScheduler(Context context, int jobId) {
    }
}
