// Stand-in for androidx.media3.exoplayer.offline.DownloadManager (media3 is stood in whole: the real player would decode and render real media): a small working
// replacement. Each request's URI is read whole (HttpURLConnection, or any URL scheme) on a background thread into a file of the
// download directory. Downloads and their states are kept in memory and in an index file of that directory, and the listeners
// are called on the main looper. Stream keys are not used: a request is always the whole stream.
// Setting: the system property "media3.download.origin" (e.g. "http://127.0.0.1:8080"), when set, replaces the
// scheme://host[:port] of every URI fetched (path and query kept), so downloads can be served locally; the request keeps its URI.
package androidx.media3.exoplayer.offline;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.media3.common.C;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Unlike media3, there is no pauseDownloads, resumeDownloads, setStopReason, setRequirements or
 * setMaxParallelDownloads, so nothing waits for a network or can be paused, and no code here ever
 * sets STATE_STOPPED: that state only comes back from an index file that already holds it.
 */
public final class DownloadManager {

    private static final String TAG = "DownloadManager";
    private static final String INDEX_FILE = "download_index.txt";
    /**
     * Three matches media3's default number of parallel downloads, but here it is fixed, while
     * media3 lets setMaxParallelDownloads change it.
     */
    private static final int MAX_PARALLEL_DOWNLOADS = 3;
    private static final int TIMEOUT_MS = 15_000;
    private static final String ORIGIN_PROPERTY = "media3.download.origin";

    /** Called on the main looper. Every callback has an empty default. */
    public interface Listener {
        /** A state change; finalException is the cause of a failure, null otherwise. */
        default void onDownloadChanged(DownloadManager downloadManager, Download download,
                                       @Nullable Exception finalException) {
        }

        default void onDownloadRemoved(DownloadManager downloadManager, Download download) {
        }

        /** No download is queued, running or being removed any more. */
        default void onIdle(DownloadManager downloadManager) {
        }
    }

    private final File downloadDirectory;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService downloadExecutor =
            Executors.newFixedThreadPool(MAX_PARALLEL_DOWNLOADS, r -> daemon(r, "DownloadManager"));
    private final ExecutorService removalExecutor =
            Executors.newSingleThreadExecutor(r -> daemon(r, "DownloadManager-remove"));
    private final CopyOnWriteArraySet<Listener> listeners = new CopyOnWriteArraySet<>();
    /** Guarded by itself; changed on the main looper only. */
    private final LinkedHashMap<String, Download> downloads = new LinkedHashMap<>();
    /** Running or waiting transfers by download id; main looper only. */
    private final LinkedHashMap<String, Task> tasks = new LinkedHashMap<>();
    private final DownloadIndex downloadIndex = new Index();
    private final AtomicInteger partCounter = new AtomicInteger();

    /**
     * Files are written to downloadDirectory (created if missing), e.g. new File(context.getFilesDir(), "download").
     * Downloads kept from an earlier run are loaded; unfinished ones start again.
     */
    public DownloadManager(Context context, File downloadDirectory) {
        this.downloadDirectory = downloadDirectory;
        downloadDirectory.mkdirs();
        File[] leftovers = downloadDirectory.listFiles((dir, name) -> name.endsWith(".part"));
        if (leftovers != null) {
            for (File leftover : leftovers) {
                leftover.delete();
            }
        }
        loadIndex();
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public DownloadIndex getDownloadIndex() {
        return downloadIndex;
    }

    /** Downloads that are queued, stopped, running or being removed. */
    public List<Download> getCurrentDownloads() {
        List<Download> current = new ArrayList<>();
        synchronized (downloads) {
            for (Download download : downloads.values()) {
                if (!download.isTerminalState()) current.add(download);
            }
        }
        return current;
    }

    public boolean isIdle() {
        if (!tasks.isEmpty()) return false;
        synchronized (downloads) {
            for (Download download : downloads.values()) {
                if (download.state == Download.STATE_REMOVING) return false;
            }
        }
        return true;
    }

    /** Queues the request. A download with the same id is replaced and downloaded again. */
    public void addDownload(DownloadRequest request) {
        runOnMain(() -> {
            Task previous = tasks.remove(request.id);
            if (previous != null) previous.cancel();
            long now = System.currentTimeMillis();
            Download queued = new Download(request, Download.STATE_QUEUED, now, now,
                    Download.FAILURE_REASON_NONE, new Download.Progress());
            putDownload(queued);
            notifyChanged(queued, null);
            start(queued);
        });
    }

    /** Stops the transfer if running, deletes the file, then reports onDownloadRemoved. Unknown ids are ignored. */
    public void removeDownload(String id) {
        runOnMain(() -> {
            Download download;
            synchronized (downloads) {
                download = downloads.get(id);
            }
            if (download == null || download.state == Download.STATE_REMOVING) return;
            Task task = tasks.remove(id);
            if (task != null) task.cancel();
            Download removing = copy(download, Download.STATE_REMOVING, Download.FAILURE_REASON_NONE);
            putDownload(removing);
            notifyChanged(removing, null);
            removalExecutor.execute(() -> {
                if (task != null) task.awaitDone();
                deleteFiles(id);
                mainHandler.post(() -> finishRemoval(removing));
            });
        });
    }

    public void removeAllDownloads() {
        runOnMain(() -> {
            List<String> ids;
            synchronized (downloads) {
                ids = new ArrayList<>(downloads.keySet());
            }
            for (String id : ids) {
                removeDownload(id);
            }
        });
    }

    // Internal, main looper.

    private void start(Download download) {
        Task task = new Task(download);
        tasks.put(download.request.id, task);
        downloadExecutor.execute(task);
    }

    private void onTransferStarted(Task task) {
        if (tasks.get(task.download.request.id) != task) return;
        Download downloading = copy(task.download, Download.STATE_DOWNLOADING, Download.FAILURE_REASON_NONE);
        putDownload(downloading);
        notifyChanged(downloading, null);
    }

    private void onTransferEnded(Task task, @Nullable Exception error) {
        String id = task.download.request.id;
        if (tasks.get(id) != task) return;
        tasks.remove(id);
        Download.Progress progress = task.download.progress;
        if (error == null && progress.contentLength == C.LENGTH_UNSET) {
            progress.contentLength = progress.bytesDownloaded;
        }
        Download ended = error == null
                ? copy(task.download, Download.STATE_COMPLETED, Download.FAILURE_REASON_NONE)
                : copy(task.download, Download.STATE_FAILED, Download.FAILURE_REASON_UNKNOWN);
        putDownload(ended);
        notifyChanged(ended, error);
        notifyIfIdle();
    }

    private void finishRemoval(Download removing) {
        String id = removing.request.id;
        synchronized (downloads) {
            // Added again meanwhile: that newer download stays.
            if (downloads.get(id) != removing) return;
            downloads.remove(id);
        }
        saveIndex();
        for (Listener listener : listeners) {
            listener.onDownloadRemoved(this, removing);
        }
        notifyIfIdle();
    }

    private void putDownload(Download download) {
        synchronized (downloads) {
            downloads.put(download.request.id, download);
        }
        saveIndex();
    }

    private void notifyChanged(Download download, @Nullable Exception finalException) {
        for (Listener listener : listeners) {
            listener.onDownloadChanged(this, download, finalException);
        }
    }

    private void notifyIfIdle() {
        if (!isIdle()) return;
        for (Listener listener : listeners) {
            listener.onIdle(this);
        }
    }

    private void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    private static Download copy(Download download, int state, int failureReason) {
        return new Download(download.request, state, download.startTimeMs, System.currentTimeMillis(),
                failureReason, download.progress);
    }

    /** The URI to read, with its origin replaced by the "media3.download.origin" property when set. */
    private static String fetchUrl(Uri uri) {
        String origin = System.getProperty(ORIGIN_PROPERTY);
        if (origin == null || origin.isEmpty() || uri.getScheme() == null || uri.getEncodedAuthority() == null) {
            return uri.toString();
        }
        String path = uri.getEncodedPath() == null ? "" : uri.getEncodedPath();
        String query = uri.getEncodedQuery() == null ? "" : "?" + uri.getEncodedQuery();
        return origin.replaceAll("/+$", "") + path + query;
    }

    private static Thread daemon(Runnable runnable, String name) {
        Thread thread = new Thread(runnable, name);
        thread.setDaemon(true);
        return thread;
    }

    // Files.

    private File fileFor(String id) {
        return new File(downloadDirectory, sha1(id));
    }

    private void deleteFiles(String id) {
        fileFor(id).delete();
    }

    private static String sha1(String value) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(value.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * One line per download: id, URI, MIME type and data (Base64), then state, failure reason, start and update times,
     * content length and bytes downloaded.
     */
    private void saveIndex() {
        StringBuilder out = new StringBuilder();
        synchronized (downloads) {
            for (Download d : downloads.values()) {
                out.append(encode(d.request.id)).append('\t')
                        .append(encode(d.request.uri.toString())).append('\t')
                        .append(encode(d.request.mimeType == null ? "" : d.request.mimeType)).append('\t')
                        .append(Base64.encodeToString(d.request.data, Base64.NO_WRAP)).append('\t')
                        .append(d.state).append('\t')
                        .append(d.failureReason).append('\t')
                        .append(d.startTimeMs).append('\t')
                        .append(d.updateTimeMs).append('\t')
                        .append(d.progress.contentLength).append('\t')
                        .append(d.progress.bytesDownloaded).append('\n');
            }
        }
        File index = new File(downloadDirectory, INDEX_FILE);
        File tmp = new File(downloadDirectory, INDEX_FILE + ".tmp");
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(tmp), StandardCharsets.UTF_8)) {
            writer.write(out.toString());
        } catch (IOException e) {
            Log.w(TAG, "Failed to save the download index", e);
            return;
        }
        if (!tmp.renameTo(index)) {
            Log.w(TAG, "Failed to replace the download index");
        }
    }

    private void loadIndex() {
        File index = new File(downloadDirectory, INDEX_FILE);
        if (!index.exists()) return;
        List<Download> restart = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(new FileInputStream(index), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] f = line.split("\t", -1);
                if (f.length < 10) continue;
                String mimeType = decode(f[2]);
                DownloadRequest request = new DownloadRequest.Builder(decode(f[0]), Uri.parse(decode(f[1])))
                        .setMimeType(mimeType.isEmpty() ? null : mimeType)
                        .setData(Base64.decode(f[3], Base64.NO_WRAP))
                        .build();
                int state = Integer.parseInt(f[4]);
                Download.Progress progress = new Download.Progress();
                progress.contentLength = Long.parseLong(f[8]);
                progress.bytesDownloaded = Long.parseLong(f[9]);
                if (state == Download.STATE_REMOVING) {
                    deleteFiles(request.id);
                    continue;
                }
                boolean unfinished = state != Download.STATE_COMPLETED && state != Download.STATE_FAILED
                        && state != Download.STATE_STOPPED;
                // An unfinished download restarts from zero bytes, while media3 keeps what it
                // already cached and goes on from there.
                if (unfinished) {
                    progress = new Download.Progress();
                    state = Download.STATE_QUEUED;
                }
                Download download = new Download(request, state, Long.parseLong(f[6]), Long.parseLong(f[7]),
                        Integer.parseInt(f[5]), progress);
                downloads.put(request.id, download);
                if (unfinished) restart.add(download);
            }
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "Failed to load the download index", e);
        }
        for (Download download : restart) {
            start(download);
        }
    }

    private static String encode(String value) {
        return Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    private static String decode(String value) {
        return new String(Base64.decode(value, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }

    /** Reads one request's URI into its file, on a download thread. */
    private final class Task implements Runnable {
        final Download download;
        private final AtomicBoolean started = new AtomicBoolean();
        private final CountDownLatch done = new CountDownLatch(1);
        private volatile boolean canceled;
        @Nullable private volatile URLConnection connection;

        Task(Download download) {
            this.download = download;
        }

        /** A task that has not started yet never will; a running one stops at its next read. */
        void cancel() {
            canceled = true;
            if (started.compareAndSet(false, true)) {
                done.countDown();
                return;
            }
            URLConnection current = connection;
            if (current instanceof HttpURLConnection) {
                ((HttpURLConnection) current).disconnect();
            }
        }

        void awaitDone() {
            try {
                done.await(TIMEOUT_MS * 2L, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }

        @Override
        public void run() {
            if (!started.compareAndSet(false, true)) return;
            String id = download.request.id;
            // Each transfer writes its own part file, so a replaced transfer never touches the new one's.
            File part = new File(downloadDirectory, sha1(id) + "-" + partCounter.incrementAndGet() + ".part");
            Exception error = null;
            try {
                URLConnection conn = new URL(fetchUrl(download.request.uri)).openConnection();
                connection = conn;
                conn.setConnectTimeout(TIMEOUT_MS);
                conn.setReadTimeout(TIMEOUT_MS);
                if (conn instanceof HttpURLConnection) {
                    int code = ((HttpURLConnection) conn).getResponseCode();
                    if (code < 200 || code > 299) {
                        throw new IOException("HTTP " + code + " for " + download.request.uri);
                    }
                }
                long length = conn.getContentLengthLong();
                download.progress.contentLength = length >= 0 ? length : C.LENGTH_UNSET;
                download.progress.bytesDownloaded = 0;
                mainHandler.post(() -> onTransferStarted(this));
                try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buffer = new byte[16 * 1024];
                    int read;
                    while (!canceled && (read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        download.progress.bytesDownloaded += read;
                    }
                }
                if (!canceled) {
                    File file = fileFor(id);
                    file.delete();
                    if (!part.renameTo(file)) {
                        throw new IOException("Cannot move the download to " + file);
                    }
                }
            } catch (IOException | RuntimeException e) {
                error = e;
            } finally {
                URLConnection conn = connection;
                if (conn instanceof HttpURLConnection) {
                    ((HttpURLConnection) conn).disconnect();
                }
                if (canceled || error != null) {
                    part.delete();
                }
                done.countDown();
            }
            if (!canceled) {
                Exception finalError = error;
                mainHandler.post(() -> onTransferEnded(this, finalError));
            }
        }
    }

    private final class Index implements DownloadIndex {
        @Nullable
        @Override
        public Download getDownload(String id) {
            synchronized (downloads) {
                return downloads.get(id);
            }
        }

        @Override
        public DownloadCursor getDownloads(int... states) {
            List<Download> selected = new ArrayList<>();
            synchronized (downloads) {
                for (Download download : downloads.values()) {
                    if (states.length == 0 || contains(states, download.state)) selected.add(download);
                }
            }
            return new DownloadCursor() {
                private int position = -1;

                @Override
                public int getCount() {
                    return selected.size();
                }

                @Override
                public boolean moveToNext() {
                    if (position < selected.size()) position++;
                    return position < selected.size();
                }

                @Override
                public Download getDownload() {
                    return selected.get(position);
                }

                @Override
                public void close() {
                }
            };
        }

        private boolean contains(int[] states, int state) {
            for (int s : states) {
                if (s == state) return true;
            }
            return false;
        }
    }
}
