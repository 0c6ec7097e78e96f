// Stand-in for androidx.media3.exoplayer.trackselection.MappingTrackSelector (media3 is stood in whole: the real player would decode and render real media): only the track info per renderer.
package androidx.media3.exoplayer.trackselection;

import androidx.media3.exoplayer.source.TrackGroupArray;

public abstract class MappingTrackSelector {

    /** For each renderer: its C.TRACK_TYPE_* and the track groups mapped to it. */
    public static final class MappedTrackInfo {
        private final int[] rendererTrackTypes;
        private final TrackGroupArray[] rendererTrackGroups;

        /**
         * Takes only renderer types and track groups; media3's MappedTrackInfo also carries
         * renderer names, format support and unmapped groups.
         */
        public MappedTrackInfo(int[] rendererTrackTypes, TrackGroupArray[] rendererTrackGroups) {
            this.rendererTrackTypes = rendererTrackTypes;
            this.rendererTrackGroups = rendererTrackGroups;
        }

        public int getRendererCount() {
            return rendererTrackTypes.length;
        }

        public int getRendererType(int rendererIndex) {
            return rendererTrackTypes[rendererIndex];
        }

        public TrackGroupArray getTrackGroups(int rendererIndex) {
            return rendererTrackGroups[rendererIndex];
        }
    }
}
