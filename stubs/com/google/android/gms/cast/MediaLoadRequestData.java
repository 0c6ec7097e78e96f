// Stand-in for com.google.android.gms.cast.MediaLoadRequestData (the real one needs a cast device, which can't be had here): a load request for a cast device.
package com.google.android.gms.cast;

import androidx.annotation.Nullable;

public class MediaLoadRequestData {

    public static class Builder {
        @Nullable private MediaInfo mediaInfo;

        public Builder setMediaInfo(@Nullable MediaInfo mediaInfo) {
            this.mediaInfo = mediaInfo;
            return this;
        }

        /** The start position in milliseconds; with no cast device around it goes nowhere. */
        public Builder setCurrentTime(long currentTime) {
            return this;
        }

        public MediaLoadRequestData build() {
            return new MediaLoadRequestData(mediaInfo);
        }
    }

    @Nullable private final MediaInfo mediaInfo;

    private MediaLoadRequestData(@Nullable MediaInfo mediaInfo) {
        this.mediaInfo = mediaInfo;
    }
}
