// Stand-in for androidx.media3.exoplayer.offline.DownloadCursor (media3 is not served by the registries here): walks the downloads of the index.
package androidx.media3.exoplayer.offline;

import java.io.Closeable;

public interface DownloadCursor extends Closeable {

    int getCount();

    boolean moveToNext();

    Download getDownload();

    @Override
    void close();
}
