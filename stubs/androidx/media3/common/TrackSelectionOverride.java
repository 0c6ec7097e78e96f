// Stand-in for androidx.media3.common.TrackSelectionOverride (media3 is stood in whole: the real player would decode and render real media): forces tracks of one group.
package androidx.media3.common;

import com.google.common.collect.ImmutableList;

import java.util.List;

public final class TrackSelectionOverride {
    public final TrackGroup mediaTrackGroup;
    public final ImmutableList<Integer> trackIndices;

    /**
     * Indices go unchecked here; media3 throws IndexOutOfBoundsException for an index outside the
     * group.
     */
    public TrackSelectionOverride(TrackGroup mediaTrackGroup, List<Integer> trackIndices) {
        this.mediaTrackGroup = mediaTrackGroup;
        this.trackIndices = ImmutableList.copyOf(trackIndices);
    }

    public int getType() {
        return mediaTrackGroup.type;
    }
}
