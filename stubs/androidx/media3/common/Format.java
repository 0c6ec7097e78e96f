// Stand-in for androidx.media3.common.Format (media3 is stood in whole: the real player would decode and render real media): the fields of a track the app reads.
package androidx.media3.common;

import androidx.annotation.Nullable;

public final class Format {
    @Nullable public final String id;
    @Nullable public final String sampleMimeType;
    /** May be null when the track carries no language. */
    @Nullable public final String language;

    /**
     * Public here; media3 builds a Format only through Format.Builder.
     */
    public Format(@Nullable String id, @Nullable String sampleMimeType, @Nullable String language) {
        this.id = id;
        this.sampleMimeType = sampleMimeType;
        this.language = language;
    }
}
