/*
 * Covers the My Yoga tab: its summary counters and growth tree, and the history, favourites,
 * downloads and ongoing-program lists it opens. Tests seed the signed-in user's data through
 * EvraRelFirebaseDB, or write under the user's node with userRef, then openMyYoga clicks the tab
 * and waits until every counter has turned numeric. Child screens are built from the next started
 * intent, and rows are read after a forced layout so their view holders exist. The downloads test
 * serves playlists from a local HTTP server whose port goes into a system property; the @After
 * hook clears that property and stops the server.
 */
package com.evrarel.androidplayer.ui;

import static com.evrarel.androidplayer.AppTestSupport.click;
import static com.evrarel.androidplayer.AppTestSupport.launchMain;
import static com.evrarel.androidplayer.AppTestSupport.settle;
import static com.evrarel.androidplayer.AppTestSupport.startNext;
import static com.evrarel.androidplayer.AppTestSupport.text;
import static com.evrarel.androidplayer.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.adapty.Adapty;
import com.evrarel.androidplayer.EvraRelApplication;
import com.evrarel.androidplayer.R;
import com.evrarel.androidplayer.databases.BillingDatabase;
import com.evrarel.androidplayer.firebase.EvraRelFirebaseDB;
import com.evrarel.androidplayer.firebase.YogaClassStat;
import com.evrarel.androidplayer.lives.LiveClass;
import com.evrarel.androidplayer.services.DownloadTracker;
import com.evrarel.androidplayer.ui.activities.DownloadsActivity;
import com.evrarel.androidplayer.ui.activities.FavoritesActivity;
import com.evrarel.androidplayer.ui.activities.HistoryActivity;
import com.evrarel.androidplayer.ui.activities.LibraryProgramsActivity;
import com.evrarel.androidplayer.ui.activities.MainActivity;
import com.evrarel.androidplayer.ui.activities.ProgramDetailsNewActivity;
import com.evrarel.androidplayer.ui.activities.SeanceDetailsNewActivity;
import com.evrarel.androidplayer.ui.activities.SubscribeActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/** My Yoga summary, history, favourites, downloads and ongoing programs. */
@RunWith(RobolectricTestRunner.class)
public class MyYogaJobsTest {

    /**
     * One day in milliseconds, used to back-date live class entries so that their newest-first
     * order in history is fixed.
     */
    private static final long DAY_MS = 24L * 3600 * 1000;
    private HttpServer videos;

    @After
    public void stopVideos() {
        // Clearing the property stops later tests from sending downloads to a server that is no
        // longer running; stop(0) closes it without waiting.
        System.clearProperty("media3.download.origin");
        if (videos != null) videos.stop(0);
    }

    @Test
    public void summaryShowsMemberSinceClassesMinutesTreeAndCounts() throws Exception {
        MainActivity main = launchMain();
        // Written raw under the user's node, bypassing app code, to set the member-since value
        // that the summary formats.
        userRef("createdAt").setValue("2023-03-14T10:00:00+0000");
        // Each write is followed by settle, so its callbacks run before the next write and before
        // the tab reads the data.
        EvraRelFirebaseDB.addStatForLiveClass(main, live("Live flow", 45, "https://replay.example/7", "0"), new Date(System.currentTimeMillis() - DAY_MS));
        settle();
        EvraRelFirebaseDB.addStatForYogaClass(main, 272, 1.0);
        settle();
        EvraRelFirebaseDB.addStatForYogaClass(main, 501, 0.5); // not finished: not counted
        settle();
        EvraRelFirebaseDB.addToFavorites(main, 295);
        settle();
        EvraRelFirebaseDB.addOngoingProgram(main, 19);
        settle();

        openMyYoga(main);

        assertEquals("14/03/23", text(main, R.id.creation_date));
        // Two classes are counted, the live class and finished class 272; the half-watched 501 is
        // left out.
        assertEquals("2", text(main, R.id.classes_count));
        assertEquals("55", text(main, R.id.minutes_count)); // 10 (class 272) + 45 (live)
        // Two counted classes already move the tree past tree1, the image a new user sees.
        assertEquals(R.drawable.tree2, resId(main, R.id.tree_image));
        assertEquals("1", text(main, R.id.favorites_count));
        assertEquals("1", text(main, R.id.ongoing_count));
        assertEquals("0", text(main, R.id.offline_count));
    }

    @Test
    public void historyListsNewestFirstOpensAClassAndDeletesAnEntry() throws Exception {
        MainActivity main = launchMain();
        EvraRelFirebaseDB.addStatForLiveClass(main, live("Live flow", 45, "https://replay.example/7", "0"), new Date(System.currentTimeMillis() - DAY_MS));
        settle();
        EvraRelFirebaseDB.addStatForYogaClass(main, 272, 1.0);
        settle();
        openMyYoga(main);

        click(main.findViewById(R.id.history));
        HistoryActivity history = startNext(main, HistoryActivity.class);
        RecyclerView list = history.findViewById(R.id.details);
        // History fills asynchronously, so the test waits for both entries; class 272 was logged
        // now and the live class a day ago, which puts First steps first.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList("First steps", "Live flow"), labels(list));

        // A catalogue class opened from history gets a one-element id list, unlike Home rows,
        // which pass the whole row.
        click(row(list, 0).findViewById(R.id.click_view));
        Intent open = shadowOf(history).getNextStartedActivity();
        assertEquals(SeanceDetailsNewActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(272, open.getIntExtra(SeanceDetailsNewActivity.EXTRA_SESSION_ID, 0));
        assertEquals(Collections.singletonList(272), open.getIntegerArrayListExtra(SeanceDetailsNewActivity.EXTRA_SESSION_IDS));

        // Deleting the top entry updates the open list at once, and the still-running main
        // screen's class count drops from 2 to 1.
        click(row(list, 0).findViewById(R.id.button_close));
        assertEquals(Collections.singletonList("Live flow"), labels(list));
        assertEquals("1", text(main, R.id.classes_count));
    }

    @Test
    public void favouritesListNewestFirstSkipUnknownClassesOpenAClassAndFollowARemoval() {
        MainActivity main = launchMain();
        // 99999 is not in the catalogue, so it is stored but skipped, which leaves a count of 2.
        for (int id : new int[] {272, 99999, 601}) {
            EvraRelFirebaseDB.addToFavorites(main, id);
            settle();
        }
        openMyYoga(main);
        assertEquals("2", text(main, R.id.favorites_count));

        click(main.findViewById(R.id.favorites));
        FavoritesActivity favorites = startNext(main, FavoritesActivity.class);
        RecyclerView list = favorites.findViewById(R.id.details);
        // Newest first: 601 was added last, so it leads, and class 272 is the second row.
        assertEquals(Arrays.asList("Morning flow", "First steps"), labels(list));

        click(row(list, 1).findViewById(R.id.click_view));
        Intent open = shadowOf(favorites).getNextStartedActivity();
        assertEquals(SeanceDetailsNewActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(272, open.getIntExtra(SeanceDetailsNewActivity.EXTRA_SESSION_ID, 0));

        // The removal comes from outside the list screen; the wait proves that both the open
        // favourites list and the My Yoga counter follow the database change.
        EvraRelFirebaseDB.removeFromFavorites(favorites, 601);
        waitFor(() -> list.getAdapter().getItemCount() == 1 && "1".equals(text(main, R.id.favorites_count)));
        assertEquals(Collections.singletonList("First steps"), labels(list));
    }

    @Test
    public void downloadsListNewestFirstMatchAnHttpAddressAndFollowARemovalOnAClassPage() throws Exception {
        MainActivity main = launchMain();
        // This must run before toggleDownload so the origin property sends the downloads to the
        // local server.
        serveVideos();
        EvraRelApplication app = (EvraRelApplication) main.getApplication();
        DownloadTracker tracker = app.getDownloadTracker();
        // the catalogue has https for class 272
        for (String url : new String[] {"http://videos.example/class_272.m3u8", "https://videos.example/class_601.m3u8"}) {
            Uri uri = Uri.parse(url);
            tracker.toggleDownload(main, "class", uri, null, app.buildRenderersFactory());
            // Each download finishes before the next starts, so their order, and with it the
            // newest-first list, is fixed.
            waitFor(() -> tracker.isDownloaded(uri));
        }
        openMyYoga(main);
        assertEquals("2", text(main, R.id.offline_count));

        click(main.findViewById(R.id.downloads));
        // Built through a controller rather than startNext so the test can stop the list and later
        // restart it, as when another screen covers it.
        ActivityController<DownloadsActivity> controller = Robolectric.buildActivity(DownloadsActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        DownloadsActivity downloads = controller.get();
        settle();
        RecyclerView list = downloads.findViewById(R.id.details);
        assertEquals(Arrays.asList("Morning flow", "First steps"), labels(list));

        // A class opened from the list covers it; its download is removed there, then back.
        click(row(list, 0).findViewById(R.id.click_view));
        // Stopping the list stands for it being covered by the class page; the check below depends
        // on its refresh when it restarts.
        controller.pause().stop();
        SeanceDetailsNewActivity page = startNext(downloads, SeanceDetailsNewActivity.class);
        // On an already downloaded class, the download button removes the download.
        click(page.findViewById(R.id.bt_download));
        waitFor(() -> !tracker.isDownloaded(Uri.parse("https://videos.example/class_601.m3u8")));
        page.finish();
        // After the restart, the removed class is gone from the list, and the main screen's
        // offline count has followed it.
        controller.restart().resume();
        settle();
        assertEquals(Collections.singletonList("First steps"), labels(list));
        assertEquals("1", text(main, R.id.offline_count));
    }

    @Test
    public void ongoingProgramsOpenAProgramAndDropOne() throws Exception {
        MainActivity main = launchMain();
        EvraRelFirebaseDB.addOngoingProgram(main, 19);
        settle();
        Thread.sleep(1100); // dates are kept to the second
        EvraRelFirebaseDB.addOngoingProgram(main, 40);
        settle();
        openMyYoga(main);
        assertEquals("2", text(main, R.id.ongoing_count));

        click(main.findViewById(R.id.ongoing));
        LibraryProgramsActivity ongoing = startNext(main, LibraryProgramsActivity.class);
        RecyclerView list = ongoing.findViewById(R.id.details);
        // Newest first: program 40 was added a second after program 19.
        assertEquals(Arrays.asList("Vinyasa with Valentina", "Absolute beginner"), programTitles(list));

        // Position of program 19 in the newest-first list.
        int absolute = 1;
        click(row(list, absolute));
        Intent open = shadowOf(ongoing).getNextStartedActivity();
        assertEquals(ProgramDetailsNewActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(19, open.getIntExtra(ProgramDetailsNewActivity.EXTRA_PROGRAM_ID, 0));

        // The close button drops the program from ongoing, so both the list and the counter shrink
        // to one.
        click(row(list, absolute).findViewById(R.id.button_close));
        assertEquals(Collections.singletonList("Vinyasa with Valentina"), programTitles(list));
        assertEquals("1", text(main, R.id.ongoing_count));
    }

    // ---- rules and branches

    @Test
    public void aNewUserSeesZerosTheFirstTreeAndEmptyLists() {
        // A fresh account: every counter reads 0, the tree shows its first image and first
        // background, and the foreground has no day element.
        MainActivity main = launchMain();
        openMyYoga(main);
        for (int id : new int[] {R.id.classes_count, R.id.minutes_count, R.id.favorites_count, R.id.ongoing_count, R.id.offline_count}) {
            assertEquals("0", text(main, id));
        }
        assertEquals(R.drawable.tree1, resId(main, R.id.tree_image));
        assertEquals(R.drawable.bg01, resId(main, R.id.tree_background_image));
        assertEquals(null, ((ImageView) main.findViewById(R.id.tree_foreground_image)).getDrawable());

        // Each list screen must come up with an empty adapter rather than none, because itemCount
        // would throw on a null adapter.
        click(main.findViewById(R.id.history));
        assertEquals(0, itemCount(startNext(main, HistoryActivity.class)));
        click(main.findViewById(R.id.favorites));
        assertEquals(0, itemCount(startNext(main, FavoritesActivity.class)));
        click(main.findViewById(R.id.downloads));
        assertEquals(0, itemCount(startNext(main, DownloadsActivity.class)));
        click(main.findViewById(R.id.ongoing));
        assertEquals(0, itemCount(startNext(main, LibraryProgramsActivity.class)));
    }

    @Test
    public void theTreeCyclesPastThirtyClassesAndShowsTheDayElement() {
        MainActivity main = launchMain();
        List<YogaClassStat> stats = new ArrayList<>();
        // 29 finished entries of class 272 build the counted total up to 29 before the entry that
        // follows.
        for (int i = 0; i < 29; i++) stats.add(new YogaClassStat(272L, "2024-01-01T10:00:00+0000", 1.0));
        stats.add(new YogaClassStat(295L, "2024-02-10T10:00:00+0000", 1.0)); // day 41: (41 + 30) % 10 = 1, the sun
        stats.add(new YogaClassStat(99999L, "2024-03-01T10:00:00+0000", 1.0)); // no such class: not counted
        stats.add(new YogaClassStat(310L, "2024-03-02T10:00:00+0000", 0.5)); // not finished: not counted
        // One write replaces the user's whole yogaClassStats list.
        userRef("yogaClassStats").setValue(stats);
        settle();

        openMyYoga(main);

        // 30 counted: the 29 repeats plus class 295. This carries the tree past thirty, onto
        // tree11 and the second background.
        assertEquals("30", text(main, R.id.classes_count));
        assertEquals("305", text(main, R.id.minutes_count)); // 29 x 10 + 15
        assertEquals(R.drawable.tree11, resId(main, R.id.tree_image));
        assertEquals(R.drawable.bg02, resId(main, R.id.tree_background_image));
        assertEquals(R.drawable.sun, resId(main, R.id.tree_foreground_image));
    }

    @Test
    public void aLiveEntryOpensItsReplayOnlyWhenFreeOrSubscribedAndCanBeDeleted() throws Exception {
        MainActivity main = launchMain();
        // The three live entries are dated 3, 2 and 1 days back, which fixes the newest-first
        // order checked below.
        long now = System.currentTimeMillis();
        EvraRelFirebaseDB.addStatForLiveClass(main, live("Free live", 30, "https://replay.example/1", "0"), new Date(now - 3 * DAY_MS));
        settle();
        EvraRelFirebaseDB.addStatForLiveClass(main, live("Paid live", 30, "https://replay.example/2", "12"), new Date(now - 2 * DAY_MS));
        settle();
        EvraRelFirebaseDB.addStatForLiveClass(main, live("No replay", 30, null, "0"), new Date(now - DAY_MS));
        settle();
        openMyYoga(main);
        click(main.findViewById(R.id.history));
        HistoryActivity history = startNext(main, HistoryActivity.class);
        RecyclerView list = history.findViewById(R.id.details);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals(Arrays.asList("No replay", "Paid live", "Free live"), labels(list));

        // The free entry with a replay starts an activity whose data is its replay address.
        click(row(list, 2).findViewById(R.id.click_view));
        assertEquals(Uri.parse("https://replay.example/1"), shadowOf(history).getNextStartedActivity().getData());

        // Without a subscription, the paid entry starts SubscribeActivity for a result with
        // request code 1537 instead of the replay.
        click(row(list, 1).findViewById(R.id.click_view));
        assertEquals(SubscribeActivity.class.getName(), shadowOf(history).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1537, shadowOf(history).getNextStartedActivityForResult().requestCode);

        // An entry with no replay address only shows a toast and starts nothing.
        click(row(list, 0).findViewById(R.id.click_view));
        assertEquals(history.getString(R.string.replay_not_available), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(history).getNextStartedActivity());

        // A test purchase plus a status refresh makes the user subscribed, so the same paid entry
        // now opens its replay.
        Adapty.setPurchaseForTest("premium_monthly");
        new BillingDatabase(history).refreshSubscriptionStatus();
        settle();
        click(row(list, 1).findViewById(R.id.click_view));
        assertEquals(Uri.parse("https://replay.example/2"), shadowOf(history).getNextStartedActivity().getData());

        // Deleting the paid entry leaves the other two in the same order.
        click(row(list, 1).findViewById(R.id.button_close));
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList("No replay", "Free live"), labels(list));
    }

    // ---- helpers

    static com.google.firebase.database.DatabaseReference userRef(String child) {
        // Points at one child of the signed-in user's node; it needs the start-up sign-in to have
        // finished, because getCurrentUser is null before that.
        return FirebaseDatabase.getInstance().getReference("users")
                .child(FirebaseAuth.getInstance().getCurrentUser().getUid()).child(child);
    }

    /**
     * Builds a LiveClass from a fixed JSON record in which only the title, duration, replay
     * address and price vary.
     */
    static LiveClass live(String title, int minutes, String replayUrl, String price) throws Exception {
        JSONObject json = new JSONObject().put("id", 7).put("name", title).put("description", "A live class.")
                .put("time", "2024-05-01T18:00:00+0000").put("category", "Roland Petit")
                .put("image", "https://images.example/live_7.jpg").put("duration", minutes)
                .put("appointmentTypeID", 1).put("slotsAvailable", 3).put("slots", 10)
                .put("style", "vinyasa").put("level", "beginner").put("price", price);
        // A null replay address leaves the key out entirely, which is how the no-replay branch is
        // reached.
        if (replayUrl != null) json.put("replayURL", replayUrl);
        return new LiveClass(json);
    }

    static void openMyYoga(MainActivity main) {
        click(main.findViewById(R.id.navigation_my_yoga));
        // The layout's placeholders are words; each count turns into a number once loaded.
        waitFor(() -> {
            for (int id : new int[] {R.id.minutes_count, R.id.favorites_count, R.id.ongoing_count, R.id.offline_count}) {
                if (!text(main, id).matches("\\d+")) return false;
            }
            // The member-since field must also read as two-digit day, month and year separated by
            // slashes.
            return text(main, R.id.creation_date).matches("\\d\\d/\\d\\d/\\d\\d");
        });
    }

    /** Serves any path with a few bytes on 127.0.0.1, and sends the downloads there. */
    private void serveVideos() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below for the origin
        // property; a backlog of 0 means the default.
        videos = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        videos.createContext("/", exchange -> {
            // Every path gets the same few bytes of playlist header.
            byte[] body = "#EXTM3U\n".getBytes();
            // The exact content length lets the client read a complete body before the exchange
            // closes.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        videos.start();
        System.setProperty("media3.download.origin", "http://127.0.0.1:" + videos.getAddress().getPort());
    }

    static int resId(Activity activity, int id) {
        // Reads which drawable resource the ImageView's drawable was created from, through its
        // Robolectric shadow.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    static int itemCount(Activity activity) {
        return ((RecyclerView) activity.findViewById(R.id.details)).getAdapter().getItemCount();
    }

    /**
     * Measuring and laying out the list at 1080 by 20000 pixels gives room to bind every row, so
     * any position can be looked up; a missing holder fails the test with its position.
     */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertTrue("no row " + position, holder != null);
        return holder.itemView;
    }

    static List<String> labels(RecyclerView list) {
        return rowTexts(list, R.id.label);
    }

    static List<String> programTitles(RecyclerView list) {
        return rowTexts(list, R.id.tv_1);
    }

    /**
     * Reads one TextView from each row in adapter order; every call to row lays the list out
     * again.
     */
    private static List<String> rowTexts(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            out.add(((TextView) row(list, i).findViewById(id)).getText().toString());
        }
        return out;
    }

    /** Member since: the account's UTC creation day, on a device in another zone too. */
    @Test
    public void memberSinceShowsTheUtcDayInAnotherZone() {
        // The device zone is saved and restored in finally, so later tests keep their default.
        TimeZone deviceZone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Rome"));
        try {
            MainActivity main = launchMain();
            // Half an hour before midnight UTC is already the next day in Rome, so the expected
            // day proves the app formats in UTC rather than the device zone.
            userRef("createdAt").setValue("2023-03-14T23:30:00+0000");
            openMyYoga(main);
            assertEquals("14/03/23", text(main, R.id.creation_date));
        } finally {
            TimeZone.setDefault(deviceZone);
        }
    }
}
