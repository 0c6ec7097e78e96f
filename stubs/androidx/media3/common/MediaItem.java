// Stand-in for androidx.media3.common.MediaItem (media3 is stood in whole: the real player would decode and render real media): a URI and a MIME type.
package androidx.media3.common;

import android.net.Uri;

import androidx.annotation.Nullable;

public final class MediaItem {

    /** Where the media is; null for an item built without a URI. */
    public static final class LocalConfiguration {
        public final Uri uri;
        @Nullable public final String mimeType;

        LocalConfiguration(Uri uri, @Nullable String mimeType) {
            this.uri = uri;
            this.mimeType = mimeType;
        }
    }

    public static final class Builder {
        @Nullable private Uri uri;
        @Nullable private String mimeType;

        public Builder setUri(@Nullable String uri) {
            return setUri(uri == null ? null : Uri.parse(uri));
        }

        public Builder setUri(@Nullable Uri uri) {
            this.uri = uri;
            return this;
        }

        public Builder setMimeType(@Nullable String mimeType) {
            this.mimeType = mimeType;
            return this;
        }

        public MediaItem build() {
            return new MediaItem(uri == null ? null : new LocalConfiguration(uri, mimeType));
        }
    }

    @Nullable public final LocalConfiguration localConfiguration;

    private MediaItem(@Nullable LocalConfiguration localConfiguration) {
        this.localConfiguration = localConfiguration;
    }

    public static MediaItem fromUri(String uri) {
        return new Builder().setUri(uri).build();
    }

    public static MediaItem fromUri(Uri uri) {
        return new Builder().setUri(uri).build();
    }
}
