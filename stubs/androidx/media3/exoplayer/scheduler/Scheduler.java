// Stand-in for androidx.media3.exoplayer.scheduler.Scheduler (media3 is stood in whole: the real player would decode and render real media): a type only; the stand-in
// DownloadService schedules nothing.
package androidx.media3.exoplayer.scheduler;

/**
 * Declares no methods, unlike media3's Scheduler, which declares schedule and cancel.
 */
public interface Scheduler {
}
