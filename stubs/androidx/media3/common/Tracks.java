// Stand-in for androidx.media3.common.Tracks (media3 is stood in whole: the real player would decode and render real media): the track groups of the current item and which are selected.
package androidx.media3.common;

import com.google.common.collect.ImmutableList;

import java.util.List;

public final class Tracks {

    public static final Tracks EMPTY = new Tracks(ImmutableList.of());

    public static final class Group {
        public final int length;
        private final TrackGroup mediaTrackGroup;
        private final boolean[] trackSelected;

        /**
         * No support flags and no length check here; media3's Group also takes adaptive and
         * per-track support and throws unless the array lengths match the group.
         */
        public Group(TrackGroup mediaTrackGroup, boolean[] trackSelected) {
            this.mediaTrackGroup = mediaTrackGroup;
            this.length = mediaTrackGroup.length;
            this.trackSelected = trackSelected.clone();
        }

        public TrackGroup getMediaTrackGroup() {
            return mediaTrackGroup;
        }

        public int getType() {
            return mediaTrackGroup.type;
        }

        /** True when at least one track of the group is selected. */
        public boolean isSelected() {
            for (boolean selected : trackSelected) {
                if (selected) return true;
            }
            return false;
        }
    }

    private final ImmutableList<Group> groups;

    public Tracks(List<Group> groups) {
        this.groups = ImmutableList.copyOf(groups);
    }

    public ImmutableList<Group> getGroups() {
        return groups;
    }

    public boolean isEmpty() {
        return groups.isEmpty();
    }

    @Override
    public String toString() {
        return "Tracks{groups=" + groups.size() + "}";
    }
}
