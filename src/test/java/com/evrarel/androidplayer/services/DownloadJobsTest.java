/*
 * Checks downloading and removing classes against a local HTTP server whose address is published
 * in the media3.download.origin system property. startServer runs before each test and records
 * every requested path in served, while status chooses between a small playlist body and an empty
 * error reply. Tests reach the application's DownloadTracker, start or undo downloads from the
 * class page, from Infos or on the tracker directly, and poll with waitFor because downloads
 * finish on other threads. listeners() reads the tracker's private listener set to check that
 * screens register and unregister in step with their lifecycle.
 */
package com.evrarel.androidplayer.services;

import static com.evrarel.androidplayer.AppTestSupport.click;
import static com.evrarel.androidplayer.AppTestSupport.context;
import static com.evrarel.androidplayer.AppTestSupport.launchMain;
import static com.evrarel.androidplayer.AppTestSupport.returningUser;
import static com.evrarel.androidplayer.AppTestSupport.settle;
import static com.evrarel.androidplayer.AppTestSupport.startNext;
import static com.evrarel.androidplayer.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.evrarel.androidplayer.EvraRelApplication;
import com.evrarel.androidplayer.R;
import com.evrarel.androidplayer.VideoUtils;
import com.evrarel.androidplayer.databases.DownloadsSortDatabase;
import com.evrarel.androidplayer.databases.ProgramResources;
import com.evrarel.androidplayer.ui.activities.InfosActivity;
import com.evrarel.androidplayer.ui.activities.MainActivity;
import com.evrarel.androidplayer.ui.activities.SeanceDetailsNewActivity;
import com.evrarel.androidplayer.ui.fragments.SessionPreviewFragment;
import com.evrarel.androidplayer.ui.modelviews.ProgramSessionPreviewModelView;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/** Download a class (and remove it), remove all downloads; the class files come from a server on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class DownloadJobsTest {

    /**
     * Only the path of these addresses reaches the local server, as the served assertions show,
     * for example /class_272.m3u8.
     */
    private static final String CLASS_272 = "https://videos.example/class_272.m3u8";
    private static final String CLASS_295 = "https://videos.example/class_295.m3u8";

    private HttpServer server;
    /**
     * The server's handler threads write this list and read status while the test thread reads the
     * list, hence the copy-on-write list and the volatile field.
     */
    private final List<String> served = new CopyOnWriteArrayList<>();
    private volatile int status = 200;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back with getAddress().getPort()
        // when the property is set.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            served.add(exchange.getRequestURI().getPath());
            byte[] body = "#EXTM3U\n#small class file\n".getBytes(StandardCharsets.UTF_8);
            // A length of -1 tells HttpServer there is no body, so a non-200 status is answered
            // with headers only; a 200 answer announces the exact byte count before writing it.
            exchange.sendResponseHeaders(status, status == 200 ? body.length : -1);
            if (status == 200) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
        // Must be set before any test starts a download. The class URLs keep their videos.example
        // host, while the served paths show that the requests land here.
        System.setProperty("media3.download.origin", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        // Cleared before the server stops, so no later test picks up an address with nothing
        // listening.
        System.clearProperty("media3.download.origin");
        server.stop(0);
    }

    /**
     * The first tap starts the download. The label turns to Downloaded only once the file has been
     * fetched and the tracker holds the URL, which is also appended to the downloads order. A
     * second tap on the same button removes it, which empties both the tracker and the order.
     */
    @Test
    public void downloadAClassFromItsPageThenRemoveIt() {
        SeanceDetailsNewActivity page = openClass272();
        TextView label = page.findViewById(R.id.text_download);
        DownloadTracker tracker = tracker();
        assertEquals("Download", label.getText().toString());

        click(page.findViewById(R.id.bt_download));
        waitFor(() -> "Downloaded".contentEquals(label.getText()));
        assertTrue(served.contains("/class_272.m3u8"));
        assertTrue(tracker.isDownloaded(Uri.parse(CLASS_272)));
        assertEquals(List.of(CLASS_272), new DownloadsSortDatabase(page).getDownloadsOrder());

        click(page.findViewById(R.id.bt_download));
        waitFor(() -> tracker.getDownloadUris().isEmpty());
        assertEquals("Download", label.getText().toString());
        assertTrue(new DownloadsSortDatabase(page).getDownloadsOrder().isEmpty());
    }

    @Test
    public void aFailedDownloadEndsInTheFailureNotification() {
        // With 404 the handler sends no body, so the download fails.
        status = 404;
        SeanceDetailsNewActivity page = openClass272();
        TextView label = page.findViewById(R.id.text_download);

        // The label is tapped here rather than bt_download, so both views start a download.
        click(page.findViewById(R.id.text_download));
        NotificationManager notifications = (NotificationManager) page.getSystemService(Context.NOTIFICATION_SERVICE);
        // The failure notification must match on both title and text. After it appears, the page
        // stays open, the label is back to Download and the tracker holds nothing for the class.
        waitFor(() -> failureShown(notifications));
        assertFalse(page.isFinishing());
        assertEquals("Download", label.getText().toString());
        assertFalse(tracker().isDownloaded(Uri.parse(CLASS_272)));
    }

    @Test
    public void removeAllDownloadsFromInfos() {
        MainActivity main = launchMain();
        EvraRelApplication app = (EvraRelApplication) main.getApplication();
        DownloadTracker tracker = tracker();
        // Both downloads go straight through the tracker, and each one is awaited in turn, so
        // Infos has two to remove.
        for (String url : List.of(CLASS_272, CLASS_295)) {
            tracker.toggleDownload(app, "A class", Uri.parse(url), null, app.buildRenderersFactory());
            waitFor(() -> tracker.isDownloaded(Uri.parse(url)));
        }

        click(main.findViewById(R.id.button_info));
        InfosActivity infos = startNext(main, InfosActivity.class);
        click(infos.findViewById(R.id.bt_remove_downloads));
        // The wait needs both the empty tracker and the Done toast, and the downloads order is
        // checked afterwards as well.
        waitFor(() -> tracker.getDownloadUris().isEmpty() && "Done".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(new DownloadsSortDatabase(infos).getDownloadsOrder().isEmpty());
    }

    /**
     * The tracker keys a download by the playlist address without its query, as the expected set
     * shows when "?s=abc" is dropped. The same playlist with another timestamp parameter therefore
     * counts as the download already held, and toggling it removes that download instead of adding
     * a second one.
     */
    @Test
    public void aVimeoPlaylistIsFoundAgainWhateverItsTimestamp() {
        launchMain();
        EvraRelApplication app = (EvraRelApplication) EvraRelApplication.getAppContext();
        DownloadTracker tracker = tracker();
        Uri plain = Uri.parse("https://player.vimeo.com/external/4242.m3u8?s=abc");

        tracker.toggleDownload(app, "A class", VideoUtils.patchVimeoM3U8URLWithTimestamp(plain), null, app.buildRenderersFactory());
        waitFor(() -> tracker.isDownloaded(plain));
        assertTrue(served.contains("/external/4242.m3u8"));
        assertEquals(Set.of(Uri.parse("https://player.vimeo.com/external/4242.m3u8")), tracker.getDownloadUris());

        Uri later = plain.buildUpon().appendQueryParameter("timestamp", "1").build();
        tracker.toggleDownload(app, "A class", later, null, app.buildRenderersFactory());
        waitFor(() -> tracker.getDownloadUris().isEmpty());
        assertTrue(new DownloadsSortDatabase(app).getDownloadsOrder().isEmpty());
    }

    /**
     * Each screen is paused, stopped, restarted and resumed once. A screen that added a listener
     * on every start without removing it on stop would push the count past before + 2, and
     * destroying both screens must bring it back to before.
     */
    @Test
    public void classPreviewsFollowTheTrackerOnlyWhileShown() throws Exception {
        returningUser();
        int before = listeners();
        Intent intent = new Intent(context(), SeanceDetailsNewActivity.class)
                .putIntegerArrayListExtra(SeanceDetailsNewActivity.EXTRA_SESSION_IDS, new ArrayList<>(List.of(272)))
                .putExtra(SeanceDetailsNewActivity.EXTRA_SESSION_ID, 272);
        ActivityController<?> page = Robolectric.buildActivity(SeanceDetailsNewActivity.class, intent).setup();
        // and the older preview screen
        ActivityController<AppCompatActivity> older = Robolectric.buildActivity(AppCompatActivity.class).setup();
        // Hosts SessionPreviewFragment in a plain AppCompatActivity; commitNow attaches it at
        // once, so it is already registered when the lifecycle cycle runs.
        older.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, SessionPreviewFragment.create(
                new ProgramSessionPreviewModelView(ProgramResources.getSessionsDatabase().getSession(context(), 601, 40)))).commitNow();
        settle();
        for (ActivityController<?> screen : List.of(page, older)) {
            screen.pause().stop().restart().start().resume();
        }
        assertEquals(before + 2, listeners());
        page.pause().stop().destroy();
        older.pause().stop().destroy();
        assertEquals(before, listeners());
    }

    /**
     * Reads DownloadTracker's private listeners field by reflection; the test throws if that field
     * is renamed or is no longer a Set.
     */
    private static int listeners() throws ReflectiveOperationException {
        Field field = DownloadTracker.class.getDeclaredField("listeners");
        field.setAccessible(true);
        return ((Set<?>) field.get(tracker())).size();
    }

    private static SeanceDetailsNewActivity openClass272() {
        // Launching Home with classId 272 makes it open that class's page, which startNext then
        // picks up.
        Activity main = launchMain("classId", "272");
        return startNext(main, SeanceDetailsNewActivity.class);
    }

    /**
     * Fetched from the application on every call, so the tests read the same tracker state that
     * the screens change.
     */
    private static DownloadTracker tracker() {
        return ((EvraRelApplication) EvraRelApplication.getAppContext()).getDownloadTracker();
    }

    /**
     * True once any posted notification has both the failure title and the expected text.
     * String.valueOf turns a missing extra into "null", which matches neither.
     */
    private static boolean failureShown(NotificationManager notifications) {
        for (Notification n : shadowOf(notifications).getAllNotifications()) {
            if ("Download failed".equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)))
                    && "First steps".equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))) {
                return true;
            }
        }
        return false;
    }
}
