// Stand-in for androidx.media3.exoplayer.offline.DownloadIndex (media3 is stood in whole: the real player would decode and render real media): read access to the kept downloads.
package androidx.media3.exoplayer.offline;

import androidx.annotation.Nullable;

import java.io.IOException;

public interface DownloadIndex {

    @Nullable
    Download getDownload(String id) throws IOException;

    /** No state given means all downloads. */
    DownloadCursor getDownloads(int... states) throws IOException;
}
