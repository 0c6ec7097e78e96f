/*
 * Runs class pages, video playback and its recorded completion, the congratulation and rating
 * screens, favourites, paywall gating, the trailer and the cast player manager under Robolectric.
 * The helpers open a program or class page from an intent built with the same extras the app uses.
 * They also lay out the program list so its rows exist, and read the current pager page, the
 * favourite icon's resource and the stored favourites. Playback is moved forward by advancing the
 * main looper's clock with idleFor. The player's result is then handed back to the class page with
 * receiveResult, and that is what records stats, marks the program ongoing and opens the
 * congratulation. Analytics events are caught by a local HttpServer that decodes each posted data
 * field.
 */
package com.evrarel.androidplayer.ui;

import static com.evrarel.androidplayer.AppTestSupport.userValue;
import static com.evrarel.androidplayer.AppTestSupport.click;
import static com.evrarel.androidplayer.AppTestSupport.context;
import static com.evrarel.androidplayer.AppTestSupport.returningUser;
import static com.evrarel.androidplayer.AppTestSupport.settle;
import static com.evrarel.androidplayer.AppTestSupport.startNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.adapty.Adapty;
import com.evrarel.androidplayer.R;
import com.evrarel.androidplayer.cast.PlayerManager;
import com.evrarel.androidplayer.databases.BillingDatabase;
import com.evrarel.androidplayer.databases.UseVideoFallbackDatabase;
import com.evrarel.androidplayer.firebase.EvraRelFirebaseDB;
import com.evrarel.androidplayer.ui.activities.BasicVideoPlayerActivity;
import com.evrarel.androidplayer.ui.activities.CongratActivity;
import com.evrarel.androidplayer.ui.activities.ProgramDetailsNewActivity;
import com.evrarel.androidplayer.ui.activities.ReviewActivity;
import com.evrarel.androidplayer.ui.activities.SeanceDetailsNewActivity;
import com.evrarel.androidplayer.ui.activities.SubscribeActivity;
import com.evrarel.androidplayer.ui.activities.VideoPlayerActivity;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;

/** Class pages, playback, recording, congratulation and rating, favourites, trailer, cast. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackJobsTest {

    @Test
    public void classPagesFollowTheSwipe() {
        returningUser();
        // Class 272 is made a favourite first, so its page later shows the filled icon while
        // another page does not.
        EvraRelFirebaseDB.addToFavorites(context(), 272);
        settle();
        ProgramDetailsNewActivity program = openProgram(93);
        // The row is found by its title in the laid-out list, and the click goes to its
        // click_view.
        click(classRow(program, "Breathing basics").findViewById(R.id.click_view));
        SeanceDetailsNewActivity page = startNext(program, SeanceDetailsNewActivity.class);

        ViewPager pager = page.findViewById(R.id.pager);
        // The program has three classes, and the tapped one opens at index 1. The action bar title
        // then follows each page the pager moves to.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals("Breathing basics", page.getSupportActionBar().getTitle().toString());
        assertEquals("Breathing basics", ((TextView) currentPage(page).findViewById(R.id.tv_title)).getText().toString());

        pager.setCurrentItem(0);
        settle();
        assertEquals("First steps", page.getSupportActionBar().getTitle().toString());
        // Page 0 is First steps, the class favourited above, so its icon is on. Page 2 is not a
        // favourite.
        assertEquals(R.drawable.favorite_new_on, favIcon(page));
        pager.setCurrentItem(2);
        settle();
        assertEquals(R.drawable.favorite_new_off, favIcon(page));
    }

    @Test
    public void playAFreeClassToItsEndRecordsItAndCongratulates() {
        returningUser();
        ActivityController<SeanceDetailsNewActivity> pageController = openClasses(93, 272, 272, 295, 310);
        SeanceDetailsNewActivity page = pageController.get();
        // The done mark is INVISIBLE before the class has been played.
        assertEquals(View.INVISIBLE, currentPage(page).findViewById(R.id.checked).getVisibility());

        click(currentPage(page).findViewById(R.id.bt_action));
        VideoPlayerActivity player = startNext(page, VideoPlayerActivity.class);
        assertEquals("https://videos.example/class_272.m3u8", player.getIntent().getStringExtra(BasicVideoPlayerActivity.EXTRA_SESSION_URL));
        PlayerView playerView = player.findViewById(R.id.player_view);
        assertTrue(playerView.getPlayer() instanceof ExoPlayer);
        assertTrue(playerView.getPlayer().isPlaying());
        // Cast: no device around, so the local player stays and the cast button is hidden.
        assertEquals(View.GONE, player.findViewById(R.id.media_route_button).getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.exo_subtitle).getVisibility());

        // The class page is paused and stopped as it would be behind the player. Idling eleven
        // minutes runs the class past its end, so the player finishes by itself with completion
        // 1.0.
        pageController.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(11));
        assertTrue(player.isFinishing());
        Intent result = shadowOf(player).getResultIntent();
        assertEquals(272, result.getIntExtra(BasicVideoPlayerActivity.EXTRA_SESSION_ID, 0));
        assertEquals(1.0, result.getDoubleExtra(BasicVideoPlayerActivity.EXTRA_SESSION_COMPLETION, 0), 0);

        // The page is restarted, given the result and only then resumed, following the order in
        // which a result arrives before onResume.
        pageController.restart();
        shadowOf(page).receiveResult(player.getIntent(), shadowOf(player).getResultCode(), result);
        pageController.resume();
        settle();
        // The first entry of yogaClassStats holds the class uid and its completion ratio.
        Map<?, ?> stat = (Map<?, ?>) ((List<?>) userValue("yogaClassStats")).get(0);
        assertEquals(272L, ((Number) stat.get("uid")).longValue());
        assertEquals(1.0, ((Number) stat.get("completion")).doubleValue(), 0);
        assertNotNull(userValue("onGoingPrograms/93/date"));
        CongratActivity congrat = startNext(page, CongratActivity.class);
        assertEquals(272, congrat.getIntent().getIntExtra(CongratActivity.EXTRA_SESSION_ID, 0));

        // Back from the congratulation, the class card shows the class as done.
        pageController.pause().stop();
        congrat.finish();
        pageController.restart().resume();
        settle();
        assertEquals(View.VISIBLE, currentPage(page).findViewById(R.id.checked).getVisibility());
    }

    /** Closed part-way: the ratio is recorded and the program is ongoing, with no congratulation; the fallback url plays where set. */
    @Test
    public void closingThePlayerEarlyRecordsTheRatioWithoutCongratulation() {
        returningUser();
        // With the fallback flag on, the player gets the .mp4 address of the class instead of the
        // .m3u8 one.
        new UseVideoFallbackDatabase(context()).setUseVideoFallback(true);
        ActivityController<SeanceDetailsNewActivity> pageController = openClasses(93, 295, 272, 295, 310);
        SeanceDetailsNewActivity page = pageController.get();
        click(currentPage(page).findViewById(R.id.bt_action));
        VideoPlayerActivity player = startNext(page, VideoPlayerActivity.class);
        assertEquals("https://videos.example/class_295.mp4", player.getIntent().getStringExtra(BasicVideoPlayerActivity.EXTRA_SESSION_URL));

        // Three minutes giving a ratio of 0.3 means a ten-minute class. Closing then records that
        // ratio, marks the program ongoing, starts no congratulation and leaves class 295 not
        // completed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        click(player.findViewById(R.id.exo_close));
        assertTrue(player.isFinishing());
        Intent result = shadowOf(player).getResultIntent();
        double ratio = result.getDoubleExtra(BasicVideoPlayerActivity.EXTRA_SESSION_COMPLETION, 0);
        assertEquals(0.3, ratio, 0.01);

        shadowOf(page).receiveResult(player.getIntent(), Activity.RESULT_OK, result);
        settle();
        Map<?, ?> stat = (Map<?, ?>) ((List<?>) userValue("yogaClassStats")).get(0);
        assertEquals(295L, ((Number) stat.get("uid")).longValue());
        assertEquals(ratio, ((Number) stat.get("completion")).doubleValue(), 0);
        assertNotNull(userValue("onGoingPrograms/93/date"));
        assertNull(shadowOf(page).getNextStartedActivity());
        assertFalse(EvraRelFirebaseDB.isCompleted(295));

        // Closed in the last 2%: counted as finished.
        click(currentPage(page).findViewById(R.id.bt_action));
        player = startNext(page, VideoPlayerActivity.class);
        // 595 seconds of a 600-second class is about 99.2%, which falls within the last 2%, so
        // closing reports completion 1.0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(595));
        click(player.findViewById(R.id.exo_close));
        assertEquals(1.0, shadowOf(player).getResultIntent().getDoubleExtra(BasicVideoPlayerActivity.EXTRA_SESSION_COMPLETION, 0), 0);
    }

    /** Finishing the last class of the selected first beginner program selects the second one. */
    @Test
    public void finishingTheSelectedBeginnerProgramSelectsTheNextOne() {
        returningUser();
        // A subscription lets the locked class 502 play. Class 501 is already recorded as done, so
        // finishing 502 completes program 19 and program 20 becomes the selected one.
        Adapty.setPurchaseForTest("premium_monthly");
        new BillingDatabase(context()).refreshSubscriptionStatus();
        EvraRelFirebaseDB.setSelectedProgram(context(), 19);
        EvraRelFirebaseDB.addStatForYogaClass(context(), 501, 1.0);
        settle();
        ActivityController<SeanceDetailsNewActivity> pageController = openClasses(19, 502, 501, 502);
        SeanceDetailsNewActivity page = pageController.get();
        click(currentPage(page).findViewById(R.id.bt_action));
        VideoPlayerActivity player = startNext(page, VideoPlayerActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(11));
        shadowOf(page).receiveResult(player.getIntent(), shadowOf(player).getResultCode(), shadowOf(player).getResultIntent());
        settle();
        assertEquals(20L, ((Number) userValue("selectedProgram")).longValue());
        assertNotNull(userValue("onGoingPrograms/19/date"));
    }

    @Test
    public void congratulationSendsTheRatingAndTheReviewAndOpensSupport() throws Exception {
        returningUser();
        List<String> sent = new ArrayList<>();
        // Port 0 lets the system pick a free port, which is read back for the server address.
        HttpServer mixpanelServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Each request body is form-encoded. Every data= field is URL-decoded and then
        // Base64-decoded into JSON text, and the list is locked because the server thread writes
        // while the test thread reads.
        mixpanelServer.createContext("/", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                in.transferTo(body);
                for (String field : body.toString(StandardCharsets.UTF_8.name()).split("&")) {
                    if (!field.startsWith("data=")) continue;
                    String data = URLDecoder.decode(field.substring(5), StandardCharsets.UTF_8.name());
                    synchronized (sent) {
                        sent.add(new String(Base64.getDecoder().decode(data), StandardCharsets.UTF_8));
                    }
                }
            }
            // Each request is answered with 200 and a body of 1.
            byte[] ok = "1".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, ok.length);
            exchange.getResponseBody().write(ok);
            exchange.close();
        });
        mixpanelServer.start();
        try {
            MixpanelAPI mixpanel = MixpanelAPI.getInstance(context(), "YOUR_MIXPANEL_TOKEN", true);
            // Points the analytics client at the local server, so flushed events reach the handler
            // above.
            mixpanel.setServerURL("http://127.0.0.1:" + mixpanelServer.getAddress().getPort());

            Intent intent = new Intent(context(), CongratActivity.class).putExtra(CongratActivity.EXTRA_SESSION_ID, 272);
            CongratActivity congrat = Robolectric.buildActivity(CongratActivity.class, intent).setup().get();
            settle();
            ((RatingBar) congrat.findViewById(R.id.bar_rating)).setRating(4f);
            // Setting the rating bar sends an event with the rating, the class uid, its title and
            // the token.
            String rated = awaitEvent(mixpanel, sent, "\"rating\":4");
            assertTrue(rated, rated.contains("Rate_Yoga_Class") && rated.contains("\"uid\":272") && rated.contains("First steps")
                    && rated.contains("\"token\":\"YOUR_MIXPANEL_TOKEN\""));

            click(congrat.findViewById(R.id.button_write_review));
            ReviewActivity review = startNext(congrat, ReviewActivity.class);
            // The review screen opens with the congratulation's rating of 4.
            assertEquals(4f, ((RatingBar) review.findViewById(R.id.bar_rating)).getRating(), 0);
            ((RatingBar) review.findViewById(R.id.bar_rating)).setRating(5f);
            ((TextView) review.findViewById(R.id.text_edit)).setText("  Lovely class  ");
            click(review.findViewById(R.id.button_send));
            assertTrue(review.isFinishing());
            shadowOf(congrat).receiveResult(review.getIntent(), shadowOf(review).getResultCode(), shadowOf(review).getResultIntent());
            settle();
            // The review's result carries the new rating, 5, back to the congratulation's bar.
            assertEquals(5f, ((RatingBar) congrat.findViewById(R.id.bar_rating)).getRating(), 0);
            String reviewed = awaitEvent(mixpanel, sent, "Lovely class");
            assertTrue(reviewed, reviewed.contains("\"rating\":5") && reviewed.contains("\"review\":\"Lovely class\""));

            click(congrat.findViewById(R.id.button_contact_us));
            // Contact us starts a mailto ACTION_SENDTO intent.
            Intent mail = shadowOf(congrat).getNextStartedActivity();
            assertEquals(Intent.ACTION_SENDTO, mail.getAction());
            assertEquals("mailto", mail.getData().getScheme());
        } finally {
            mixpanelServer.stop(0);
        }
    }

    @Test
    public void aLockedClassOpensThePaywallUnlessSubscribed() {
        returningUser();
        SeanceDetailsNewActivity page = openClasses(19, 501, 501, 502).get();
        click(currentPage(page).findViewById(R.id.bt_action));
        // Without a subscription, the locked class starts SubscribeActivity for result, and the
        // request code is pinned here.
        assertEquals(1537, shadowOf(page).peekNextStartedActivityForResult().requestCode);
        startNext(page, SubscribeActivity.class);

        Adapty.setPurchaseForTest("premium_monthly");
        new BillingDatabase(context()).refreshSubscriptionStatus();
        settle();
        // After the subscription, the same class page starts the player for class 501.
        page = openClasses(19, 501, 501, 502).get();
        click(currentPage(page).findViewById(R.id.bt_action));
        VideoPlayerActivity player = startNext(page, VideoPlayerActivity.class);
        assertEquals(501, player.getIntent().getIntExtra(BasicVideoPlayerActivity.EXTRA_SESSION_ID, 0));
    }

    @Test
    public void theFavouriteButtonAddsAndRemovesTheClass() {
        returningUser();
        SeanceDetailsNewActivity page = openClasses(93, 295, 272, 295, 310).get();
        // Each press of the favourite button toggles the icon and adds or removes the class id in
        // favorites/yogaClass.
        assertEquals(R.drawable.favorite_new_off, favIcon(page));

        click(page.findViewById(R.id.bt_fav));
        assertEquals(R.drawable.favorite_new_on, favIcon(page));
        assertEquals(Arrays.asList(295L), favourites());

        click(page.findViewById(R.id.bt_fav));
        assertEquals(R.drawable.favorite_new_off, favIcon(page));
        assertTrue(favourites().isEmpty());
    }

    @Test
    public void theProgramTrailerPlaysInThePlayer() {
        returningUser();
        ProgramDetailsNewActivity program = openProgram(93);
        click(program.findViewById(R.id.bt_trailer));
        BasicVideoPlayerActivity player = startNext(program, BasicVideoPlayerActivity.class);
        assertEquals("https://videos.example/trailer_93.mp4", player.getIntent().getStringExtra(BasicVideoPlayerActivity.EXTRA_SESSION_URL));
        Player local = ((PlayerView) player.findViewById(R.id.player_view)).getPlayer();
        // The local player's current media item holds the same trailer address the intent carried,
        // and it is playing.
        assertEquals("https://videos.example/trailer_93.mp4", local.getCurrentMediaItem().localConfiguration.uri.toString());
        assertTrue(local.isPlaying());
    }

    // --- helpers ---

    private static ProgramDetailsNewActivity openProgram(int programId) {
        Intent intent = new Intent(context(), ProgramDetailsNewActivity.class).putExtra(ProgramDetailsNewActivity.EXTRA_PROGRAM_ID, programId);
        ProgramDetailsNewActivity program = Robolectric.buildActivity(ProgramDetailsNewActivity.class, intent).setup().get();
        settle();
        RecyclerView list = program.findViewById(R.id.details);
        // The list is measured and laid out at 1080 by 20000 pixels. Without a layout a
        // RecyclerView binds no rows, and classRow would find nothing.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return program;
    }

    private static View classRow(Activity program, String title) {
        RecyclerView list = program.findViewById(R.id.details);
        // Only rows already laid out are searched. A missing title fails with every text in the
        // list, to help diagnose the failure.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppShellTest.texts(list.getChildAt(i)).contains(title)) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + title + " in\n" + AppShellTest.texts(list));
    }

    /** The class page as a class card opens it (SessionsOpenerActivity.showSession). */
    private static ActivityController<SeanceDetailsNewActivity> openClasses(int programId, int classId, Integer... classIds) {
        // The varargs ids are copied into an ArrayList so they can be put as a Serializable extra.
        // classId should be one of them, because it picks the starting page.
        Intent intent = new Intent(context(), SeanceDetailsNewActivity.class)
                .putExtra(SeanceDetailsNewActivity.EXTRA_SESSION_IDS, new ArrayList<>(Arrays.asList(classIds)))
                .putExtra(SeanceDetailsNewActivity.EXTRA_SESSION_ID, classId)
                .putExtra(SeanceDetailsNewActivity.EXTRA_PROGRAM_ID, programId);
        ActivityController<SeanceDetailsNewActivity> controller = Robolectric.buildActivity(SeanceDetailsNewActivity.class, intent).setup();
        settle();
        return controller;
    }

    private static View currentPage(SeanceDetailsNewActivity page) {
        ViewPager pager = page.findViewById(R.id.pager);
        // Returns the view of the fragment the adapter gives for the pager's current position.
        Fragment fragment = ((androidx.fragment.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        return fragment.getView();
    }

    private static int favIcon(Activity page) {
        // The drawable is compared by the resource id it was created from, which is matched
        // against R.drawable constants.
        return shadowOf(((ImageView) page.findViewById(R.id.bt_fav)).getDrawable()).getCreatedFromResId();
    }

    private static List<Long> favourites() {
        List<Long> out = new ArrayList<>();
        // An unset favourites value gives an empty list, and each stored number is converted to
        // long.
        Object value = userValue("favorites/yogaClass");
        if (value != null) {
            for (Object v : (List<?>) value) out.add(((Number) v).longValue());
        }
        return out;
    }

    /** Flushes Mixpanel to the local server until an event holding {@code needle} arrived. */
    private static String awaitEvent(MixpanelAPI mixpanel, List<String> sent, String needle) throws InterruptedException {
        // Runs up to 50 rounds of flush and settle, returning the first body that contains the
        // needle. If none arrives, it fails with everything received.
        for (int i = 0; i < 50; i++) {
            mixpanel.flush();
            settle();
            synchronized (sent) {
                for (String body : sent) if (body.contains(needle)) return body;
            }
        }
        throw new AssertionError("no Mixpanel event with " + needle + " in " + sent);
    }

    /** A player left at its default parameters (no preferred audio language), attached twice to its view, plays again. */
    @Test
    public void attachingAPlayerViewAgainPlaysItsPlayer() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PlayerView view = new PlayerView(activity);
        activity.setContentView(view);
        ExoPlayer player = new ExoPlayer.Builder(activity).build();
        view.setPlayer(player);
        // attach is called twice with the same view and a new media source each time. The view
        // must still hold the original player, and that player must be playing.
        PlayerManager manager = new PlayerManager();
        for (int i = 0; i < 2; i++) {
            manager.attach(activity, null, view, new DefaultMediaSourceFactory(activity)
                    .createMediaSource(MediaItem.fromUri("https://videos.example/trailer_93.mp4")), null);
        }
        settle();
        assertSame(player, view.getPlayer());
        assertTrue(player.isPlaying());
    }
}
