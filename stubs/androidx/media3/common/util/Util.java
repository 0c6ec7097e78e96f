// Stand-in for androidx.media3.common.util.Util (media3 is stood in whole: the real player would decode and render real media): the SDK level and UTF-8 helpers the app uses.
package androidx.media3.common.util;

import android.os.Build;

import androidx.annotation.Nullable;

import java.nio.charset.StandardCharsets;

public final class Util {

    public static final int SDK_INT = Build.VERSION.SDK_INT;

    private Util() {
    }

    public static byte[] getUtf8Bytes(String value) {
        return value.getBytes(StandardCharsets.UTF_8);
    }

    /** A null array gives an empty string. */
    public static String fromUtf8Bytes(@Nullable byte[] bytes) {
        return bytes == null ? "" : new String(bytes, StandardCharsets.UTF_8);
    }
}
