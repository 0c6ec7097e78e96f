// Stand-in for com.google.android.gms.cast.MediaMetadata (the real one needs a cast device, which can't be had here): typed string values of a cast item.
package com.google.android.gms.cast;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

public class MediaMetadata {
    public static final int MEDIA_TYPE_GENERIC = 0;
    public static final int MEDIA_TYPE_MOVIE = 1;

    public static final String KEY_TITLE = "com.google.android.gms.cast.metadata.TITLE";

    private final int mediaType;
    private final Map<String, String> values = new HashMap<>();

    public MediaMetadata(int mediaType) {
        this.mediaType = mediaType;
    }

    /**
     * Stores any key; Cast's own class throws for keys not of string type.
     */
    public void putString(String key, String value) {
        values.put(key, value);
    }

    @Nullable
    public String getString(String key) {
        return values.get(key);
    }
}
