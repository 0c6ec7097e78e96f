// Stand-in for androidx.media3.exoplayer.scheduler.Scheduler (media3 is not served by the registries here): a type only; the stand-in
// DownloadService schedules nothing.
package androidx.media3.exoplayer.scheduler;

public interface Scheduler {
}
