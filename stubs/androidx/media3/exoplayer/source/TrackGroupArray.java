// Stand-in for androidx.media3.exoplayer.source.TrackGroupArray (media3 is stood in whole: the real player would decode and render real media): a list of track groups.
package androidx.media3.exoplayer.source;

import androidx.media3.common.TrackGroup;

public final class TrackGroupArray {

    public static final TrackGroupArray EMPTY = new TrackGroupArray();

    public final int length;
    private final TrackGroup[] trackGroups;

    public TrackGroupArray(TrackGroup... trackGroups) {
        // Keeps the caller's array itself, where media3 copies the groups into an immutable list.
        this.trackGroups = trackGroups;
        this.length = trackGroups.length;
    }

    public TrackGroup get(int index) {
        return trackGroups[index];
    }
}
