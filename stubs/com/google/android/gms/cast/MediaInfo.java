// Stand-in for com.google.android.gms.cast.MediaInfo (the real one needs a cast device, which can't be had here): what a cast device should load.
package com.google.android.gms.cast;

import androidx.annotation.Nullable;

import org.json.JSONObject;

/**
 * Builder setters write into one MediaInfo that build returns; unlike the Cast SDK's MediaInfo,
 * this stub has no getters, so set values cannot be read back.
 */
public class MediaInfo {
    public static final int STREAM_TYPE_NONE = 0;
    public static final int STREAM_TYPE_BUFFERED = 1;
    public static final int STREAM_TYPE_LIVE = 2;

    public static class Builder {
        private final MediaInfo info;

        public Builder(String contentId) {
            info = new MediaInfo(contentId);
        }

        public Builder setStreamType(int streamType) {
            info.streamType = streamType;
            return this;
        }

        public Builder setContentType(@Nullable String contentType) {
            info.contentType = contentType;
            return this;
        }

        public Builder setMetadata(@Nullable MediaMetadata metadata) {
            info.metadata = metadata;
            return this;
        }

        public Builder setCustomData(@Nullable JSONObject customData) {
            info.customData = customData;
            return this;
        }

        public Builder setHlsSegmentFormat(@Nullable String hlsSegmentFormat) {
            info.hlsSegmentFormat = hlsSegmentFormat;
            return this;
        }

        public MediaInfo build() {
            return info;
        }
    }

    private final String contentId;
    private int streamType = STREAM_TYPE_NONE;
    @Nullable private String contentType;
    @Nullable private MediaMetadata metadata;
    @Nullable private JSONObject customData;
    @Nullable private String hlsSegmentFormat;

    private MediaInfo(String contentId) {
        this.contentId = contentId;
    }
}
