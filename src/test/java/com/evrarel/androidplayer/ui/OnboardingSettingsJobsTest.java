/*
 * Runs the onboarding questionnaire, the login, program, reminder and paywall screens that follow
 * it, and the daily reminder settings under Robolectric. Each test sets up state with
 * returningUser or the local database classes, builds an activity, and taps through its views. It
 * then checks the saved state through userValue and the databases, or checks which activity was
 * started next. Screens pass control through startNext, and through receiveResult, which hands a
 * finished activity's result back to the one that started it for result. A test must therefore
 * keep the for-result intent until it feeds the result back. The helpers at the end drag a slider,
 * find a view by its text and read the current onboarding step.
 */
package com.evrarel.androidplayer.ui;

import static com.evrarel.androidplayer.AppTestSupport.userValue;
import static com.evrarel.androidplayer.AppTestSupport.click;
import static com.evrarel.androidplayer.AppTestSupport.context;
import static com.evrarel.androidplayer.AppTestSupport.launchMain;
import static com.evrarel.androidplayer.AppTestSupport.returningUser;
import static com.evrarel.androidplayer.AppTestSupport.settle;
import static com.evrarel.androidplayer.AppTestSupport.shown;
import static com.evrarel.androidplayer.AppTestSupport.startNext;
import static com.evrarel.androidplayer.AppTestSupport.tap;
import static com.evrarel.androidplayer.ui.AppShellTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.TimePicker;

import com.adapty.Adapty;
import com.evrarel.androidplayer.EvraRelApplication;
import com.evrarel.androidplayer.AppTestSupport;
import com.evrarel.androidplayer.R;
import com.evrarel.androidplayer.databases.BillingDatabase;
import com.evrarel.androidplayer.databases.DurationDatabase;
import com.evrarel.androidplayer.databases.FitnessLevelDatabase;
import com.evrarel.androidplayer.databases.LevelsDatabase;
import com.evrarel.androidplayer.databases.NotificationsDatabase;
import com.evrarel.androidplayer.databases.ProgramResources;
import com.evrarel.androidplayer.databases.YogaLevelDatabase;
import com.evrarel.androidplayer.ui.activities.ChooseLoginActivity;
import com.evrarel.androidplayer.ui.activities.InfosActivity;
import com.evrarel.androidplayer.ui.activities.LaunchActivity;
import com.evrarel.androidplayer.ui.activities.MainActivity;
import com.evrarel.androidplayer.ui.activities.OnboardingNewActivity;
import com.evrarel.androidplayer.ui.activities.ProgramCreatedActivity;
import com.evrarel.androidplayer.ui.activities.PushNotificationsActivity;
import com.evrarel.androidplayer.ui.activities.SubscribeActivity;
import com.evrarel.androidplayer.ui.fragments.onboarding.Onboarding6Fragment;
import com.evrarel.androidplayer.ui.fragments.onboarding.OnboardingEndFragment;
import com.evrarel.androidplayer.ui.fragments.onboarding.Onboarding3Fragment;
import com.evrarel.androidplayer.ui.fragments.onboarding.Onboarding4Fragment;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;

import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Map;

/** The onboarding funnel and the daily reminder. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingSettingsJobsTest {

    /**
     * JUnit applies a rule only through a public field, and it applies this one around every test
     * method.
     */
    @Rule
    public final AppTestSupport.Backend backend = new AppTestSupport.Backend();

    @Test
    public void firstLaunchAnswersTheQuestionnaireAndGoesOnToLoginInTheFullFunnel() {
        returningUser();
        // With the first-launch time removed, MainActivity starts the onboarding for result, as
        // the assertions below expect.
        EvraRelApplication.getSharedPreferences(context()).edit()
                .remove("com.evrarel.androidplayer.PREF_FIRST_LAUNCH_TIME").commit();
        // Built with a MAIN/LAUNCHER intent, the same way the home-screen icon starts the app;
        // startNext then follows it on to MainActivity.
        Activity launch = Robolectric.buildActivity(LaunchActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        settle();
        MainActivity main = startNext(launch, MainActivity.class);
        // The returned intent is kept because it is passed again to receiveResult, and it must
        // match the request MainActivity made.
        ShadowActivity.IntentForResult forResult = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(OnboardingNewActivity.class.getName(), forResult.intent.getComponent().getClassName());
        OnboardingNewActivity onboarding = Robolectric.buildActivity(OnboardingNewActivity.class, forResult.intent).setup().get();
        settle();

        // page 1 shows whole in the window, under the onboarding toolbar
        shown(onboarding.findViewById(R.id.button_signin));
        tap(onboarding.findViewById(R.id.button_next));
        shown(onboarding.findViewById(R.id.sliding_image));
        // 10000 pixels is far past any slider width, so the thumb ends pinned at its far end,
        // which the next assertion shows is labelled familiar.
        drag(onboarding.findViewById(R.id.sliding_image), 10000); // yoga level: "familiar" end
        assertEquals(context().getString(R.string.familiar), ((TextView) onboarding.findViewById(R.id.tv_1)).getText().toString());
        tap(onboarding.findViewById(R.id.button_next));
        // The fitness slider is not touched, so its default answer is saved; it is read back below
        // as 0.
        tap(onboarding.findViewById(R.id.button_next)); // fitness level left at "never"
        answerStyleGoalAndDuration(onboarding);
        // Moves the main looper's clock on six seconds, so a delayed close posted by the end
        // screen runs; the onboarding is expected to finish within that window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));

        assertTrue(onboarding.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(onboarding).getResultCode());
        Intent result = shadowOf(onboarding).getResultIntent();
        assertTrue(result.getBooleanExtra(OnboardingNewActivity.EXTRA_FULL_ONBOARDING, false));
        // what the answers were saved as
        assertEquals(2L, userValue("yogaLevel"));
        assertEquals(true, userValue("familiar"));
        assertEquals(false, userValue("absolutebeginner"));
        assertEquals("[-1, 1, 2, 3]", String.valueOf(userValue("settings/levels")));
        // Each answer is written both to the user record and to a local database, and both copies
        // must agree.
        assertEquals(Arrays.asList(-1, 1, 2, 3), new LevelsDatabase(context()).getSelectedLevelIds());
        Map<?, ?> quiz = (Map<?, ?>) userValue("quizAnswer");
        assertEquals("2", String.valueOf(quiz.get("yogaLevel")));
        assertEquals("0", String.valueOf(quiz.get("fitnessLevel")));
        // The quiz map, the local YogaLevelDatabase and the user field all carry the same level,
        // 2, for the familiar end of the slider.
        assertEquals(2, new YogaLevelDatabase(context()).getYogaLevel());
        assertEquals(0, new FitnessLevelDatabase(context()).getFitnessLevel());
        assertEquals("[1]", String.valueOf(userValue("settings/styles")));
        assertEquals("[3]", String.valueOf(userValue("settings/goals")));
        assertEquals("[15]", String.valueOf(userValue("settings/duration")));
        assertEquals(Arrays.asList(15), new DurationDatabase(context()).getSelectedDurations());
        // a familiar vinyasa practitioner (English) starts with Valentina's program, made free
        assertEquals(40, ProgramResources.getFreeProgram(context()));
        assertEquals(40L, userValue("selectedProgram"));

        // Feeding RESULT_OK and the onboarding's result intent back to MainActivity makes it open
        // ChooseLoginActivity with the full-onboarding flag copied on.
        shadowOf(main).receiveResult(forResult.intent, Activity.RESULT_OK, result);
        settle();
        ChooseLoginActivity login = startNext(main, ChooseLoginActivity.class);
        assertTrue(login.getIntent().getBooleanExtra(ChooseLoginActivity.EXTRA_FULL_ONBOARDING, false));
    }

    @Test
    public void leavingTheOnboardingForSignInOpensThePlainLoginAndTheBackButtonStepsBack() {
        returningUser();
        EvraRelApplication.getSharedPreferences(context()).edit()
                .remove("com.evrarel.androidplayer.PREF_FIRST_LAUNCH_TIME").commit();
        // MainActivity is built directly, without LaunchActivity; it starts the onboarding for
        // result by itself.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        ShadowActivity.IntentForResult forResult = shadowOf(main).getNextStartedActivityForResult();
        OnboardingNewActivity onboarding = Robolectric.buildActivity(OnboardingNewActivity.class, forResult.intent).setup().get();
        settle();
        View back = onboarding.findViewById(R.id.button_back);
        // The back button is hidden on page 1. One next shows it, and tapping it returns to page
        // 1, where the sign-in button is again present.
        assertEquals(View.GONE, back.getVisibility());
        tap(onboarding.findViewById(R.id.button_next));
        assertEquals(View.VISIBLE, back.getVisibility());
        tap(back);
        assertEquals(View.GONE, back.getVisibility());
        assertNotNull(onboarding.findViewById(R.id.button_signin));

        tap(onboarding.findViewById(R.id.button_signin));
        assertTrue(onboarding.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(onboarding).getResultCode());
        // Leaving through sign-in saves none of the answers.
        assertNull(userValue("yogaLevel"));
        // A cancelled result with no data still makes MainActivity open the login, but with the
        // full-onboarding extra unset, so its default false is what gets read.
        shadowOf(main).receiveResult(forResult.intent, Activity.RESULT_CANCELED, null);
        settle();
        ChooseLoginActivity login = startNext(main, ChooseLoginActivity.class);
        assertFalse(login.getIntent().getBooleanExtra(ChooseLoginActivity.EXTRA_FULL_ONBOARDING, false));
        // the first launch is recorded: the next start opens no onboarding
        Robolectric.buildActivity(MainActivity.class).setup();
        assertFalse(com.evrarel.androidplayer.databases.FirstLaunchDatabase.isFirstLaunch(context()));
    }

    @Test
    public void fullOnboardingFunnelGoesFromLoginThroughProgramAndReminderToPaywallThenHome() {
        returningUser();
        // what the questionnaire leaves for a beginner
        ProgramResources.setFreeProgram(context(), ProgramResources.ProgramId.absoluteBeginner0.getValue());
        ChooseLoginActivity login = Robolectric.buildActivity(ChooseLoginActivity.class,
                new Intent(context(), ChooseLoginActivity.class).putExtra(ChooseLoginActivity.EXTRA_FULL_ONBOARDING, true)).setup().get();
        settle();

        // Skipping the login with a free program set writes that program as selectedProgram; the
        // next assertion ties absoluteBeginner0 to id 93.
        tap(login.findViewById(R.id.button_skip));
        assertEquals(93L, userValue("selectedProgram"));
        ProgramCreatedActivity created = startNext(login, ProgramCreatedActivity.class);
        // The text is searched in the whole window, so the program title may appear in any view of
        // the screen.
        assertTrue(texts(created.getWindow().getDecorView()).contains("Beginner challenge"));
        assertEquals(context().getString(R.string.usp_subtitle_beginner),
                ((TextView) created.findViewById(R.id.usp_subtitle)).getText().toString());

        tap(created.findViewById(R.id.button_continue));
        PushNotificationsActivity push = startNext(created, PushNotificationsActivity.class);
        assertTrue(texts(push.getWindow().getDecorView()).contains("Beginner challenge"));
        tap(push.findViewById(R.id.button_continue));
        // In the funnel, continue on the reminder screen leaves that screen open and starts the
        // paywall; on the settings path it finishes the screen instead.
        assertFalse(push.isFinishing());
        SubscribeActivity subscribe = startNext(push, SubscribeActivity.class);
        assertTrue(subscribe.getIntent().getBooleanExtra(SubscribeActivity.EXTRA_FULL_ONBOARDING, false));

        tap(subscribe.findViewById(R.id.button_close));
        Intent home = shadowOf(subscribe).getNextStartedActivity();
        assertNotNull(home);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TOP brings back the existing MainActivity and closes the funnel
        // activities stacked above it.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void loginEndsTheFunnelAtOnceForASubscriberOrWithoutAFreeProgram() {
        returningUser();
        // no free program chosen
        ChooseLoginActivity login = Robolectric.buildActivity(ChooseLoginActivity.class,
                new Intent(context(), ChooseLoginActivity.class).putExtra(ChooseLoginActivity.EXTRA_FULL_ONBOARDING, true)).setup().get();
        // With no free program stored, skip ends the funnel with nothing started next.
        click(login.findViewById(R.id.button_skip));
        assertTrue(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());

        // a subscriber is not shown the program nor the paywall
        ProgramResources.setFreeProgram(context(), ProgramResources.ProgramId.valentina2.getValue());
        // setPurchaseForTest, refreshSubscriptionStatus and settle make the cached subscription
        // valid, as checked next. The second login then has a free program, so its early finish
        // comes from the subscription alone.
        Adapty.setPurchaseForTest("premium_monthly");
        new BillingDatabase(context()).refreshSubscriptionStatus();
        settle();
        assertTrue(new BillingDatabase(context()).isCachedSubscriptionValid());
        login = Robolectric.buildActivity(ChooseLoginActivity.class,
                new Intent(context(), ChooseLoginActivity.class).putExtra(ChooseLoginActivity.EXTRA_FULL_ONBOARDING, true)).setup().get();
        click(login.findViewById(R.id.button_skip));
        assertTrue(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void dailyReminderIsSetFromInfosAndItsNotificationOpensTheApp() {
        MainActivity main = launchMain();
        click(main.findViewById(R.id.button_info));
        InfosActivity infos = startNext(main, InfosActivity.class);
        click(infos.findViewById(R.id.bt_notifications));
        PushNotificationsActivity push = startNext(infos, PushNotificationsActivity.class);

        ((android.widget.CompoundButton) push.findViewById(R.id.push_notification_switch)).setChecked(true);
        TimePicker picker = push.findViewById(R.id.time_picker);
        picker.setCurrentHour(7);
        picker.setCurrentMinute(30);
        click(push.findViewById(R.id.button_continue));

        assertTrue(push.isFinishing());
        NotificationsDatabase db = new NotificationsDatabase(context());
        assertTrue(db.getNotificationsOn());
        assertEquals(7, db.getNotificationsHour());
        assertEquals(30, db.getNotificationsMinute());
        AlarmManager alarmManager = (AlarmManager) context().getSystemService(Context.ALARM_SERVICE);
        // Only the next scheduled alarm is read. Its interval of INTERVAL_DAY makes it repeat
        // daily.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarmManager).getNextScheduledAlarm();
        assertNotNull(alarm);
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        // Only the hour and minute of the trigger time are checked in local time. The date may be
        // today or tomorrow, depending on the clock when the test runs.
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(7, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, at.get(Calendar.MINUTE));

        // the alarm goes off: a notification that opens the app
        context().sendBroadcast(shadowOf(alarm.operation).getSavedIntent());
        settle();
        NotificationManager notificationManager = (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notificationManager).getAllNotifications().size());
        Notification notification = shadowOf(notificationManager).getAllNotifications().get(0);
        assertEquals(context().getString(R.string.reminder_title), shadowOf(notification).getContentTitle().toString());
        PendingIntent open = notification.contentIntent;
        // The content intent is an activity PendingIntent aimed at LaunchActivity, so tapping the
        // notification starts the app through its normal launch screen.
        assertEquals(LaunchActivity.class.getName(), shadowOf(open).getSavedIntent().getComponent().getClassName());
        assertTrue(shadowOf(open).isActivityIntent());
    }

    @Test
    public void turningTheReminderOffCancelsItKeepsTheTimeAndShowsTheSavedTimeAgain() {
        returningUser();
        NotificationsDatabase db = new NotificationsDatabase(context());
        // The time is stored before the activity is built, so the picker is filled from
        // NotificationsDatabase when the screen is created.
        db.setNotificationsHour(21);
        db.setNotificationsMinute(15);
        PushNotificationsActivity push = Robolectric.buildActivity(PushNotificationsActivity.class).setup().get();
        TimePicker picker = push.findViewById(R.id.time_picker);
        assertEquals(21, (int) picker.getCurrentHour());
        assertEquals(15, (int) picker.getCurrentMinute());
        // Continue with the switch left as the screen set it schedules exactly one alarm.
        click(push.findViewById(R.id.button_continue));
        AlarmManager alarmManager = (AlarmManager) context().getSystemService(Context.ALARM_SERVICE);
        assertEquals(1, shadowOf(alarmManager).getScheduledAlarms().size());

        // A fresh screen is built. It is switched off and the hour changed to 9, yet the stored
        // hour stays at 21, so the time is not saved while the reminder is off.
        push = Robolectric.buildActivity(PushNotificationsActivity.class).setup().get();
        ((android.widget.CompoundButton) push.findViewById(R.id.push_notification_switch)).setChecked(false);
        ((TimePicker) push.findViewById(R.id.time_picker)).setCurrentHour(9);
        click(push.findViewById(R.id.button_continue));

        assertFalse(db.getNotificationsOn());
        assertEquals(21, db.getNotificationsHour());
        assertTrue(shadowOf(alarmManager).getScheduledAlarms().isEmpty());
        // an alarm still delivered after it was turned off shows nothing
        new com.evrarel.androidplayer.WorkerNotification.ReminderReceiver().onReceive(context(), new Intent());
        NotificationManager notificationManager = (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(notificationManager).getAllNotifications().isEmpty());
    }

    @Test
    public void goingBackFromTheEndScreenBeforeItMovesOnKeepsTheOnboardingOpen() {
        returningUser();
        OnboardingNewActivity onboarding = Robolectric.buildActivity(OnboardingNewActivity.class).setup().get();
        settle();
        // Three nexts pass pages 1 to 3 with their default answers, which brings the questionnaire
        // to the style page.
        tap(onboarding.findViewById(R.id.button_next));
        tap(onboarding.findViewById(R.id.button_next));
        tap(onboarding.findViewById(R.id.button_next));
        answerStyleGoalAndDuration(onboarding);
        assertTrue(onboarding.getSupportFragmentManager().findFragmentById(R.id.content) instanceof OnboardingEndFragment);

        // Back is pressed on the end screen before its delayed close runs. Idling six seconds
        // afterwards shows the close was dropped and step 6 is shown again.
        onboarding.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertFalse(onboarding.isFinishing());
        assertTrue(onboarding.getSupportFragmentManager().findFragmentById(R.id.content) instanceof Onboarding6Fragment);
    }

    /** Pages 4 to 6: Vinyasa, relaxation and the second duration, each followed by next. */
    private static void answerStyleGoalAndDuration(OnboardingNewActivity onboarding) {
        // withText matches the whole label without regard to case, and only inside the content
        // container, so toolbar text cannot match.
        tap(withText(onboarding.findViewById(R.id.content), "Vinyasa"));
        tap(onboarding.findViewById(R.id.button_next));
        // For Relaxation, the tap goes to the label's parent view rather than to the label itself.
        tap((View) withText(onboarding.findViewById(R.id.content), "Relaxation").getParent());
        tap(onboarding.findViewById(R.id.button_next));
        // tv_2 is the second duration choice; it is saved as [15] in the first test.
        tap(onboarding.findViewById(R.id.tv_2));
        tap(onboarding.findViewById(R.id.button_next));
    }

    /** Drags the slider thumb by dx pixels and lets it go. */
    static void drag(View thumb, float dx) {
        // All three events share the down time t and are spaced 10 ms apart. The move goes to half
        // the distance and the up to the full distance, so the view sees a drag rather than a tap.
        // The coordinates are relative to the thumb, starting at 0,0.
        long t = SystemClock.uptimeMillis();
        thumb.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        thumb.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, dx / 2, 0, 0));
        thumb.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, dx, 0, 0));
        settle();
    }

    /**
     * Searches depth-first in child order and returns the first view whose whole text equals the
     * given text, ignoring case. It returns null when nothing matches, and callers pass that
     * result straight to tap.
     */
    static View withText(View view, String text) {
        if (view instanceof TextView && text.equalsIgnoreCase(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void theSystemBackKeyAndARecreationKeepTheOnboardingStep() {
        returningUser();
        ActivityController<OnboardingNewActivity> controller = Robolectric.buildActivity(OnboardingNewActivity.class).setup();
        settle();
        tap(controller.get().findViewById(R.id.button_next));
        tap(controller.get().findViewById(R.id.button_next));
        // Both the down and the up event are sent, because an activity acts on the back key when
        // it is released after a tracked press.
        controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        settle();
        tap(controller.get().findViewById(R.id.button_next));
        // Two nexts, one back and one more next end on page 3, so back stepped back by exactly one
        // page.
        assertTrue(step(controller.get()) instanceof Onboarding3Fragment);

        // a rotation keeps the step and the next one follows it
        controller.recreate();
        settle();
        assertTrue(step(controller.get()) instanceof Onboarding3Fragment);
        tap(controller.get().findViewById(R.id.button_next));
        assertTrue(step(controller.get()) instanceof Onboarding4Fragment);
    }

    /**
     * The fragment currently placed in R.id.content is the onboarding step that is on screen.
     */
    private static Object step(OnboardingNewActivity onboarding) {
        return onboarding.getSupportFragmentManager().findFragmentById(R.id.content);
    }
}
