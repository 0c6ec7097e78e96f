/*
 * Test helpers for Robolectric tests that drive the whole app. returningUser() clears the static
 * state left by earlier tests and signs in again. launchMain() follows the launcher's intent
 * through LaunchActivity into MainActivity. settle() and waitFor() let the main looper and worker
 * threads catch up after each action. The other helpers click, tap, read texts and read the
 * in-memory database. Backend is a JUnit rule that starts and stops a local backend around each
 * test.
 */
package com.evrarel.androidplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.adapty.Adapty;
import com.android.billingclient.api.BillingClient;
import com.evrarel.androidplayer.databases.FirstLaunchDatabase;
import com.evrarel.androidplayer.firebase.EvraRelFirebaseDB;
import com.evrarel.androidplayer.subscription.ABTest;
import com.evrarel.androidplayer.ui.activities.LaunchActivity;
import com.evrarel.androidplayer.ui.activities.MainActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import com.evrarel.localbackend.BackendServer;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Starts the app as the launcher does and drives it the way a user would, for the job tests. */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /**
     * Robolectric's application for the current test, used as the Context by every other helper.
     */
    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Robolectric keeps static state between tests: the in-memory Firebase tree and user, the
     * app's Firebase caches, the billing stand-ins' test purchases and the download managers.
     * Clears them, does the app's start-up sign-in again on the clean state, and makes a
     * returning user (first launch recorded) in the control cohort.
     */
    public static void returningUser() {
        // The application's own start-up sign-in is posted against the previous test's user:
        // let it run first, or it marks the sign-in done before the one below.
        settle();
        // Nulling the cached singletons makes the next getInstance() build a fresh database and
        // auth, with no data or user from earlier tests.
        setStatic(FirebaseDatabase.class, "instance", null);
        setStatic(FirebaseAuth.class, "instance", null);
        setStatic(EvraRelFirebaseDB.class, "firebaseDatabase", null);
        setStatic(EvraRelFirebaseDB.class, "unlockAll", false);
        setStatic(EvraRelFirebaseDB.class, "authAndInitDone", false);
        setStatic(EvraRelFirebaseDB.class, "yogaClassStatsCache", new HashMap<>());
        // Clears the purchases held by the billing and Adapty classes, so each test starts with no
        // subscription.
        setStatic(BillingClient.class, "purchasesForTest", Collections.emptyList());
        Adapty.setPurchaseForTest(null);
        ((Map<?, ?>) getStatic(androidx.media3.exoplayer.offline.DownloadService.class, "managers")).clear();
        ((Map<?, ?>) getStatic(androidx.media3.exoplayer.offline.DownloadService.class, "pendingRequests")).clear();
        // Providers must exist before the sign-in, because code started from them expects to be
        // initialised, as it would be on a device.
        startManifestProviders();
        EvraRelFirebaseDB.anonymousAuthAndInitDB(context());
        // Building FirstLaunchDatabase records the first launch, so the app treats the user as
        // returning and skips onboarding.
        new FirstLaunchDatabase(context());
        // commit() writes at once, so the cohort is in place before any activity reads it.
        EvraRelApplication.getSharedPreferences(context()).edit()
                .putString(ABTest.PREF_COHORT, ABTest.Cohort.CONTROL.name()).commit();
        settle();
        // A null user after settling means the sign-in was skipped. The flag is cleared and the
        // sign-in runs once more.
        if (FirebaseAuth.getInstance().getCurrentUser() == null) {
            // A late callback of the previous test's threads marked the sign-in done: again.
            setStatic(EvraRelFirebaseDB.class, "authAndInitDone", false);
            EvraRelFirebaseDB.anonymousAuthAndInitDB(context());
            settle();
        }
    }

    /**
     * Android creates the content providers of the app's manifest when it starts the app's process;
     * Robolectric leaves them until something queries them. Creates them as Android does (the
     * Facebook SDK starts from its own).
     */
    public static void startManifestProviders() {
        try {
            // GET_PROVIDERS fills app.providers from the manifest. Each one is instantiated by
            // class name and registered under its authority.
            PackageInfo app = context().getPackageManager().getPackageInfo(context().getPackageName(), PackageManager.GET_PROVIDERS);
            for (ProviderInfo provider : app.providers) {
                Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class), provider.authority);
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            // A provider class that cannot be loaded, or a missing package, ends the test setup
            // with an unchecked exception.
            throw new IllegalStateException(e);
        }
    }

    /** A returning user opens the app from the launcher (with push extras as key, value pairs). */
    public static MainActivity launchMain(String... extras) {
        returningUser();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // Extras are read in pairs: ("a", "1", "b") adds only a=1, and a trailing key without a
        // value is ignored.
        for (int i = 0; i + 1 < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        Activity launch = Robolectric.buildActivity(LaunchActivity.class, intent).setup().get();
        settle();
        // Fails unless LaunchActivity's last started activity is MainActivity.
        return startNext(launch, MainActivity.class);
    }

    /** Runs what the main looper and the app's worker threads have to do. */
    public static void settle() {
        // Ten rounds of idling plus 30ms sleeps give worker threads at least 300ms to post back.
        // The final idle runs what they posted during the last sleep.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The activity that {@code from} started last, checked to be of the expected class, created and shown. */
    public static <T extends Activity> T startNext(Activity from, Class<T> expected) {
        // getNextStartedActivity() returns the started intents one by one. A null result means
        // nothing was started, and the assertion message names the activity.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started by " + from.getClass().getSimpleName(), next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, so its views are laid out
        // before the test looks at them.
        T activity = Robolectric.buildActivity(expected, next).setup().get();
        settle();
        return activity;
    }

    /** The value stored under users/(current user)/path in the database stand-in. */
    public static Object userValue(String path) {
        // Needs a signed-in user, which returningUser() ensures. With no current user, getUid() is
        // called on null.
        return value("users/" + FirebaseAuth.getInstance().getCurrentUser().getUid() + "/" + path);
    }

    /** The value stored under path in the database stand-in. */
    public static Object value(String path) {
        // A one-element array lets the anonymous listener hand the snapshot out. It stays null if
        // the listener has not fired by the time settle() ends, or if the read is cancelled.
        Object[] value = new Object[1];
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        settle();
        return value[0];
    }

    public static void click(View view) {
        // performClick() skips hit testing, so it runs the listener even for a view that is
        // covered. Use tap() to test what a user could actually reach.
        view.performClick();
        settle();
    }

    /** A finger's tap in the middle of the part of the view that shows in its window. */
    public static void tap(View view) {
        Rect shown = shown(view);
        long t = SystemClock.uptimeMillis();
        // Both events go to the root view, so normal touch dispatch decides which view receives
        // them. The up event comes 50ms after the down at the same point, which counts as a tap.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, shown.exactCenterX(), shown.exactCenterY(), 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, shown.exactCenterX(), shown.exactCenterY(), 0));
        settle();
    }

    /** The part of the view that a person sees in its window: fails when there is none. */
    public static Rect shown(View view) {
        Rect shown = new Rect();
        // Fails when the view or one of its ancestors is not visible, when the view is off the
        // window, or when its visible part has no area.
        assertTrue(view + " is not on screen", view.isShown() && view.getGlobalVisibleRect(shown) && !shown.isEmpty());
        return shown;
    }

    /** Settles until the condition holds: backend calls and downloads run on worker threads. */
    public static void waitFor(BooleanSupplier condition) {
        // The deadline is 60 seconds of wall time. The condition is checked again after the loop,
        // so a timeout fails with "timed out".
        long end = System.currentTimeMillis() + 60_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) settle();
        assertTrue("timed out", condition.getAsBoolean());
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    public static String text(View root, int id) {
        // The view is expected to be a TextView. A wrong id fails on the cast or on null.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The app's backend stand-in for one test: started on 127.0.0.1 before it, stopped after. */
    public static final class Backend extends ExternalResource {
        private BackendServer server;

        @Override
        protected void before() throws IOException {
            // Port 0 lets the server take any free port.
            server = BackendServer.start(0);
        }

        @Override
        protected void after() {
            server.stop();
            // Clears the evrarel.api.url system property, so the next test does not inherit its
            // value.
            System.clearProperty("evrarel.api.url");
        }

        public BackendServer server() {
            return server;
        }
    }

    /**
     * getDeclaredField() finds only fields declared by that exact class, not by its superclasses.
     * A null receiver reads a static field.
     */
    private static Object getStatic(Class<?> type, String name) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Writes a static field even when it is private. A wrong name or type ends in
     * IllegalStateException.
     */
    private static void setStatic(Class<?> type, String name, Object value) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
