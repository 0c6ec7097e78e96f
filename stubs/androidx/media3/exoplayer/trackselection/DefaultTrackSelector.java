// Stand-in for androidx.media3.exoplayer.trackselection.DefaultTrackSelector (media3 is stood in whole: the real player would decode and render real media): its parameters builder.
package androidx.media3.exoplayer.trackselection;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.media3.common.TrackSelectionParameters;

public class DefaultTrackSelector extends MappingTrackSelector {

    public static final class Parameters extends TrackSelectionParameters {
        private Parameters(TrackSelectionParameters.Builder builder) {
            super(builder);
        }
    }

    /**
     * Offers only the preferred audio language; media3's builder has many more track selection
     * setters.
     */
    public static final class ParametersBuilder {
        private final TrackSelectionParameters.Builder builder;

        public ParametersBuilder(Context context) {
            builder = new TrackSelectionParameters.Builder(context);
        }

        public ParametersBuilder setPreferredAudioLanguage(@Nullable String language) {
            builder.setPreferredAudioLanguage(language);
            return this;
        }

        public Parameters build() {
            return new Parameters(builder);
        }
    }

    /**
     * Ignores the context and selects no tracks, unlike media3's selector.
     */
    public DefaultTrackSelector(Context context) {
    }
}
