/*
 * Drives the home screen's live-class row end to end under Robolectric, with the backend rule
 * serving the class list and recording the registrations it receives. Each test launches Home
 * first, then reads a row item's button through action(), which forces the list to lay out so the
 * item's holder exists. Sign-up, join and replay are checked both on screen and on the backend's
 * side: its registrations, the intents the app starts, and the class stats read back through
 * statTitles(). The rule wraps each test including start(), so the backend is up before Home loads
 * its row.
 */
package com.evrarel.androidplayer.lives;

import static com.evrarel.androidplayer.AppTestSupport.click;
import static com.evrarel.androidplayer.AppTestSupport.launchMain;
import static com.evrarel.androidplayer.AppTestSupport.settle;
import static com.evrarel.androidplayer.AppTestSupport.startNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrarel.androidplayer.AppTestSupport;
import com.evrarel.androidplayer.R;
import com.evrarel.androidplayer.firebase.EvraRelFirebaseDB;
import com.evrarel.androidplayer.ui.activities.MainActivity;
import com.evrarel.androidplayer.ui.activities.SubscribeActivity;
import com.evrarel.androidplayer.ui.activities.ZoomClassDetailActivity;
import com.evrarel.androidplayer.ui.activities.ZoomSignUpActivity;
import com.evrarel.androidplayer.EvraRelApplication;
import com.evrarel.androidplayer.events.LiveClassesUpdatedEvent;
import com.evrarel.androidplayer.firebase.YogaClassStat;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Home's live row, on the app's backend stand-in (live-classes.json: 101 free, 102 paid, 103 past with replay, 104 past). */
@RunWith(RobolectricTestRunner.class)
public class LiveClassesJobsTest {

    @Rule
    public final AppTestSupport.Backend backend = new AppTestSupport.Backend();
    private MainActivity main;

    @Before
    public void start() {
        main = launchMain();
    }

    /**
     * Returns the action button of the item at position. scrollToPosition only requests a layout,
     * so without the measure and layout below, findViewHolderForAdapterPosition can return null
     * for an item that was off screen.
     */
    private TextView action(int position) {
        RecyclerView row = main.findViewById(R.id.recycler_direct);
        row.scrollToPosition(position);
        settle();
        // Lays the row out at once, as the next frame would.
        row.measure(View.MeasureSpec.makeMeasureSpec(row.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(row.getHeight(), View.MeasureSpec.EXACTLY));
        row.layout(row.getLeft(), row.getTop(), row.getRight(), row.getBottom());
        // An item that never got a holder makes this throw a NullPointerException, which fails the
        // test at the call site.
        return row.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.button_action);
    }

    /**
     * Positions 0 to 3 follow the order of classes 101 to 104. The free upcoming class shows
     * Register, the past class with a replay shows Watch the replay, and the past class without
     * one shows Replay coming soon. The second item is then tapped as a whole rather than on its
     * button, which opens its details instead of the paywall.
     */
    @Test
    public void browseShowsEachClassInTheStateItsTimeGivesAndOpensItsDetails() {
        RecyclerView row = main.findViewById(R.id.recycler_direct);
        assertEquals(4, row.getAdapter().getItemCount());
        assertEquals(main.getString(R.string.register), action(0).getText().toString());
        assertEquals(main.getString(R.string.watch_the_replay), action(2).getText().toString());
        assertEquals(main.getString(R.string.replay_coming_soon), action(3).getText().toString());

        row.scrollToPosition(1);
        settle();
        click(row.findViewHolderForAdapterPosition(1).itemView);
        ZoomClassDetailActivity detail = startNext(main, ZoomClassDetailActivity.class);
        assertEquals("Deep Stretch Live", ((TextView) detail.findViewById(R.id.live_title)).getText().toString());
    }

    /**
     * The paid class's button goes straight to SubscribeActivity without a form. The free class's
     * form is then sent twice: first with a malformed e-mail and an unknown time zone, which sends
     * nothing, then with valid values, which sends exactly one registration and logs one stat.
     */
    @Test
    public void signUpRegistersTheFreeClassWhichTurnsJoinableAndAPaidOneOpensThePaywall() throws Exception {
        click(action(1));
        assertEquals(SubscribeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        click(action(0));
        ZoomSignUpActivity signUp = startNext(main, ZoomSignUpActivity.class);
        EditText email = signUp.findViewById(R.id.email);
        email.setText("not-an-email");
        ((EditText) signUp.findViewById(R.id.et_first_name)).setText("Ada");
        ((EditText) signUp.findViewById(R.id.et_last_name)).setText("Lovelace");
        ((EditText) signUp.findViewById(R.id.et_phone)).setText("2025550123");
        ((EditText) signUp.findViewById(R.id.et_lfuseau)).setText("Mars/Olympus");
        Button register = signUp.findViewById(R.id.main_button);
        click(register);
        // Both errors are checked after a single tap, so validation has to mark every bad field
        // rather than stop at the first.
        assertEquals(signUp.getString(R.string.The_email_address_is_badly_formatted_), email.getError().toString());
        assertEquals(signUp.getString(R.string.timezone_invalid),
                ((EditText) signUp.findViewById(R.id.et_lfuseau)).getError().toString());
        // No request reaches the backend while any field is invalid.
        assertTrue(backend.server().getRegistrations().isEmpty());

        email.setText("ada@example.com");
        ((EditText) signUp.findViewById(R.id.et_lfuseau)).setText("Europe/Paris");
        click(register);
        settle();
        assertEquals(1, backend.server().getRegistrations().size());
        JSONObject sent = backend.server().getRegistrations().get(0);
        // This is the appointment type sent for the first item; backendRegister in the join test
        // uses the same value so that this class turns joinable.
        assertEquals(5001, sent.getInt("appointmentTypeID"));
        assertEquals("Europe/Paris", sent.getString("timezone"));
        assertEquals(signUp.getString(R.string.you_are_registered),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        // A successful registration also records the class title as a stat, read back through the
        // callback in statTitles().
        assertEquals("[Morning Flow Live]", statTitles());

        // Registered again to the same class, the backend refuses: its error shows on the email field.
        ZoomSignUpActivity again = org.robolectric.Robolectric.buildActivity(ZoomSignUpActivity.class, signUp.getIntent()).setup().get();
        settle();
        // The first name comes back filled in, so the second tap resends the earlier details,
        // including the e-mail that the backend already holds for this class.
        assertEquals("Ada", ((EditText) again.findViewById(R.id.et_first_name)).getText().toString());
        click(again.findViewById(R.id.main_button));
        assertEquals("You are already registered to this class.", ((EditText) again.findViewById(R.id.email)).getError().toString());
    }

    /**
     * Stores the e-mail on this device and registers it on the backend directly, bypassing the
     * form. It then posts LiveClassesUpdatedEvent and settles so Home refreshes the row before the
     * first button is read as Join the class.
     */
    @Test
    public void joinAndReplayOpenTheirLinksAndTheReplayIsRecorded() {
        new LiveClassesDatabase(main).setEmailForAcuity("ada@example.com");
        backendRegister("ada@example.com", 5001);
        EvraRelApplication.getEventBus(main).post(new LiveClassesUpdatedEvent());
        settle();

        assertEquals(main.getString(R.string.join_the_class), action(0).getText().toString());
        click(action(0));
        Intent join = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, join.getAction());
        // Joining opens the class's meeting link through a plain ACTION_VIEW intent rather than an
        // in-app screen.
        assertEquals("https://meet.example/j/101", join.getDataString());

        click(action(2));
        Intent replay = shadowOf(main).getNextStartedActivity();
        assertEquals("https://replay.example/103", replay.getDataString());
        // Only the replay is logged as a stat here; the join tap adds none, so the list holds a
        // single title.
        assertEquals("[Power Hour Replay]", statTitles());
    }

    /**
     * Collects stat titles through an asynchronous callback. The settle lets that callback run
     * first; otherwise the list is still empty and the result reads "[]".
     */
    private static String statTitles() {
        List<String> titles = new ArrayList<>();
        EvraRelFirebaseDB.getYogaClassStats(stats -> {
            for (YogaClassStat stat : stats) titles.add(stat.title);
        });
        settle();
        return titles.toString();
    }

    /**
     * Any exception from the API call becomes an AssertionError, so the test fails with its cause
     * without declaring throws.
     */
    private void backendRegister(String email, int appointmentTypeID) {
        try {
            LiveClassesAPICalls.register("token", email, appointmentTypeID, "2026-01-01T10:00:00+0000", "Ada", "Lovelace", null, null);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A style sent with two spaces in a row shows as single-spaced words on the class page. */
    @Test
    public void aStyleWithTwoSpacesShowsOnTheClassPage() throws Exception {
        // Edits the cached list in place. Index 0 is class 101, the id the intent opens, so the
        // page reads the edited style. For example, "hatha  flow" is expected as "Hatha Flow": the
        // doubled space collapses and each word is capitalized.
        LiveClassesDatabase cache = new LiveClassesDatabase(main);
        JSONArray classes = cache.getLiveClasses();
        classes.getJSONObject(0).put("style", "hatha  flow");
        cache.setLiveClasses(classes);
        Intent open = new Intent(main, ZoomClassDetailActivity.class).putExtra(ZoomClassDetailActivity.EXTRA_SESSION_ID, 101);
        ZoomClassDetailActivity detail = org.robolectric.Robolectric.buildActivity(ZoomClassDetailActivity.class, open).setup().get();
        assertEquals("Hatha Flow", AppTestSupport.text(detail, R.id.style));
    }
}
