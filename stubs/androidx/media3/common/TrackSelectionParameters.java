// Stand-in for androidx.media3.common.TrackSelectionParameters (media3 is stood in whole: the real player would decode and render real media): the track choices a player or a download keeps.
package androidx.media3.common;

import android.content.Context;

import androidx.annotation.Nullable;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class TrackSelectionParameters {

    public static class Builder {
        private ImmutableList<String> preferredAudioLanguages = ImmutableList.of();
        private boolean forceLowestBitrate;
        private final Set<Integer> disabledTrackTypes = new HashSet<>();
        private final Map<TrackGroup, TrackSelectionOverride> overrides = new LinkedHashMap<>();

        public Builder() {
        }

        /**
         * The context is ignored here; media3 uses it to default the viewport size and caption
         * language from device settings.
         */
        public Builder(Context context) {
        }

        protected Builder(TrackSelectionParameters parameters) {
            preferredAudioLanguages = parameters.preferredAudioLanguages;
            forceLowestBitrate = parameters.forceLowestBitrate;
            disabledTrackTypes.addAll(parameters.disabledTrackTypes);
            overrides.putAll(parameters.overrides);
        }

        public Builder setPreferredAudioLanguage(@Nullable String language) {
            return language == null ? setPreferredAudioLanguages() : setPreferredAudioLanguages(language);
        }

        public Builder setPreferredAudioLanguages(String... languages) {
            preferredAudioLanguages = ImmutableList.copyOf(Arrays.asList(languages));
            return this;
        }

        public Builder setForceLowestBitrate(boolean forceLowestBitrate) {
            this.forceLowestBitrate = forceLowestBitrate;
            return this;
        }

        public Builder setTrackTypeDisabled(int trackType, boolean disabled) {
            if (disabled) {
                disabledTrackTypes.add(trackType);
            } else {
                disabledTrackTypes.remove(trackType);
            }
            return this;
        }

        public Builder clearOverridesOfType(int trackType) {
            Iterator<TrackSelectionOverride> it = overrides.values().iterator();
            while (it.hasNext()) {
                if (it.next().getType() == trackType) it.remove();
            }
            return this;
        }

        public Builder addOverride(TrackSelectionOverride override) {
            overrides.put(override.mediaTrackGroup, override);
            return this;
        }

        public TrackSelectionParameters build() {
            return new TrackSelectionParameters(this);
        }
    }

    /** Empty unless a preferred audio language was set. */
    public final ImmutableList<String> preferredAudioLanguages;
    public final boolean forceLowestBitrate;
    public final ImmutableSet<Integer> disabledTrackTypes;
    public final ImmutableMap<TrackGroup, TrackSelectionOverride> overrides;

    protected TrackSelectionParameters(Builder builder) {
        preferredAudioLanguages = builder.preferredAudioLanguages;
        forceLowestBitrate = builder.forceLowestBitrate;
        disabledTrackTypes = ImmutableSet.copyOf(builder.disabledTrackTypes);
        overrides = ImmutableMap.copyOf(builder.overrides);
    }

    public Builder buildUpon() {
        return new Builder(this);
    }
}
