// Stand-in for androidx.media3.common.TrackGroup (media3 is stood in whole: the real player would decode and render real media): formats of one group, its id and type.
package androidx.media3.common;

public final class TrackGroup {
    public final String id;
    public final int length;
    /** One of the C.TRACK_TYPE_* constants, from the first format's MIME type. */
    public final int type;
    private final Format[] formats;

    public TrackGroup(String id, Format... formats) {
        this.id = id;
        this.formats = formats;
        this.length = formats.length;
        // An empty format list gives TRACK_TYPE_UNKNOWN here, while media3 throws
        // IllegalArgumentException.
        this.type = formats.length > 0 ? typeOf(formats[0].sampleMimeType) : C.TRACK_TYPE_UNKNOWN;
    }

    public Format getFormat(int index) {
        return formats[index];
    }

    /**
     * Only the MIME prefix counts here; media3 also types some application MIME types, such as
     * subtitles.
     */
    private static int typeOf(String mimeType) {
        if (mimeType == null) return C.TRACK_TYPE_UNKNOWN;
        if (mimeType.startsWith("video/")) return C.TRACK_TYPE_VIDEO;
        if (mimeType.startsWith("audio/")) return C.TRACK_TYPE_AUDIO;
        if (mimeType.startsWith("text/")) return C.TRACK_TYPE_TEXT;
        if (mimeType.startsWith("image/")) return C.TRACK_TYPE_IMAGE;
        return C.TRACK_TYPE_UNKNOWN;
    }
}
