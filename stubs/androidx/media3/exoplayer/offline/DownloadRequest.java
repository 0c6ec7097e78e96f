// Stand-in for androidx.media3.exoplayer.offline.DownloadRequest (media3 is stood in whole: the real player would decode and render real media): what to download (id, URI, streams, app data).
package androidx.media3.exoplayer.offline;

import android.net.Uri;

import androidx.annotation.Nullable;
import androidx.media3.common.StreamKey;

import com.google.common.collect.ImmutableList;

import java.util.List;

/**
 * Unlike media3, there is no keySetId, customCacheKey or byteRange, no copyWithMergedRequest, and
 * no Parcelable support. equals is not overridden, so two requests are equal only when they are
 * the same object.
 */
public final class DownloadRequest {

    public static final class Builder {
        private final String id;
        private final Uri uri;
        @Nullable private String mimeType;
        private List<StreamKey> streamKeys = ImmutableList.of();
        @Nullable private byte[] data;

        public Builder(String id, Uri uri) {
            this.id = id;
            this.uri = uri;
        }

        public Builder setMimeType(@Nullable String mimeType) {
            this.mimeType = mimeType;
            return this;
        }

        public Builder setStreamKeys(@Nullable List<StreamKey> streamKeys) {
            this.streamKeys = streamKeys == null ? ImmutableList.of() : ImmutableList.copyOf(streamKeys);
            return this;
        }

        public Builder setData(@Nullable byte[] data) {
            this.data = data;
            return this;
        }

        public DownloadRequest build() {
            return new DownloadRequest(id, uri, mimeType, streamKeys, data == null ? new byte[0] : data);
        }
    }

    public final String id;
    public final Uri uri;
    @Nullable public final String mimeType;
    /** Empty means the whole stream. */
    public final List<StreamKey> streamKeys;
    /** App data; never null, empty when none was given. */
    public final byte[] data;

    private DownloadRequest(String id, Uri uri, @Nullable String mimeType, List<StreamKey> streamKeys, byte[] data) {
        this.id = id;
        this.uri = uri;
        this.mimeType = mimeType;
        this.streamKeys = streamKeys;
        this.data = data;
    }
}
