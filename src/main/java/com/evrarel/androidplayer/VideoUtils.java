/*
 * Rewrites class video URLs: adds a seconds timestamp query parameter to Vimeo HLS playlist URLs,
 * and strips the query and fragment off any URL.
 */
package com.evrarel.androidplayer;

import android.net.Uri;

/**
 * Helpers for the class video URLs played and downloaded by the app.
 */
public class VideoUtils {

    private static final String TIMESTAMP_PARAMETER = "timestamp";

    /**
     * A Vimeo HLS playlist (a URL holding both "vimeo" and ".m3u8") gets the current time, in
     * seconds, as a query parameter, so a fresh playlist is asked for. Any other URL is returned
     * unchanged. DownloadTracker matches such URLs on their last path segment, and
     * removeParameters takes the parameter off again.
     */
    public static Uri patchVimeoM3U8URLWithTimestamp(Uri uri) {
        String uriStr = uri.toString();
        if (uriStr.contains("vimeo") && uriStr.contains(".m3u8")) {
            // Milliseconds are divided down to whole seconds, e.g. 1234567 ms becomes "1234"; two
            // calls within the same second produce the same URL.
            long timestamp = System.currentTimeMillis() / 1000;
            return uri.buildUpon()
                    .appendQueryParameter(TIMESTAMP_PARAMETER, Long.toString(timestamp))
                    .build();
        }
        return uri;
    }

    /**
     * The URL without its query and fragment, e.g. "https://host/a/b.m3u8?s=1&timestamp=2" gives
     * "https://host/a/b.m3u8".
     */
    public static Uri removeParameters(Uri uri) {
        // Every query parameter is removed, not only timestamp, so URLs that differ only in their
        // query come out equal.
        return uri.buildUpon().clearQuery().fragment(null).build();
    }
}
