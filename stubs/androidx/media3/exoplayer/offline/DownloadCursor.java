// Stand-in for androidx.media3.exoplayer.offline.DownloadCursor (media3 is stood in whole: the real player would decode and render real media): walks the downloads of the index.
package androidx.media3.exoplayer.offline;

import java.io.Closeable;

public interface DownloadCursor extends Closeable {

    int getCount();

    boolean moveToNext();

    Download getDownload();

    @Override
    void close();
}
