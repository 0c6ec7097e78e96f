/*
 * Tests the info screen reached from the main screen's info button, the language and yoga-level
 * pickers, and the presenters that decide when to prompt for an account, a rating or a social
 * invitation. A fresh AppTestSupport Backend rule wraps every test. The presenters answer through
 * callbacks, so remindAccount and remindRating collect the answer in an AtomicReference and
 * waitFor settles until it arrives. The social invitation's timing is driven by writing the first
 * launch time straight into shared preferences.
 */
package com.evrarel.androidplayer.ui;

import static com.evrarel.androidplayer.AppTestSupport.userValue;
import static com.evrarel.androidplayer.AppTestSupport.click;
import static com.evrarel.androidplayer.AppTestSupport.context;
import static com.evrarel.androidplayer.AppTestSupport.launchMain;
import static com.evrarel.androidplayer.AppTestSupport.returningUser;
import static com.evrarel.androidplayer.AppTestSupport.settle;
import static com.evrarel.androidplayer.AppTestSupport.startNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrarel.androidplayer.EvraRelApplication;
import com.evrarel.androidplayer.LanguageUtils;
import com.evrarel.androidplayer.AppTestSupport;
import com.evrarel.androidplayer.R;
import com.evrarel.androidplayer.databases.DownloadsSortDatabase;
import com.evrarel.androidplayer.databases.ProgramResources;
import com.evrarel.androidplayer.databases.RecommendationsDatabase;
import com.evrarel.androidplayer.databases.YogaLevelDatabase;
import com.evrarel.androidplayer.firebase.EvraRelFirebaseDB;
import com.evrarel.androidplayer.ui.activities.CGUActivity;
import com.evrarel.androidplayer.ui.activities.InfosActivity;
import com.evrarel.androidplayer.ui.activities.LicensesActivity;
import com.evrarel.androidplayer.ui.activities.MainActivity;
import com.evrarel.androidplayer.ui.activities.SelectLanguageActivity;
import com.evrarel.androidplayer.ui.activities.SelectYogaLevelActivity;
import com.evrarel.androidplayer.ui.presenters.RemindCreateAccountPresenter;
import com.evrarel.androidplayer.ui.presenters.RemindRatingPresenter;
import com.evrarel.androidplayer.ui.presenters.SocialDialogPresenter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/** The info screen and the prompts. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingSettingsInfoJobsTest {

    @Rule
    public final AppTestSupport.Backend backend = new AppTestSupport.Backend();

    /**
     * openInfos does not call returningUser, so the info screen here sees a user who is not signed
     * in.
     */
    private static InfosActivity openInfos() {
        MainActivity main = launchMain();
        click(main.findViewById(R.id.button_info));
        return startNext(main, InfosActivity.class);
    }

    @Test
    public void infoScreenShowsItsEntriesAndTheAppVersion() {
        InfosActivity infos = openInfos();
        for (int id : new int[] {R.id.bt_cgu, R.id.bt_change_language, R.id.bt_feedback, R.id.bt_licence,
                R.id.bt_login_logout, R.id.bt_notifications, R.id.bt_rate, R.id.bt_remove_downloads, R.id.bt_restore}) {
            assertEquals(View.VISIBLE, infos.findViewById(id).getVisibility());
        }
        // The version line is compared exactly, so any change to its wording or to the build's
        // version fails here.
        assertEquals("Version 1.0 (1)", ((TextView) infos.findViewById(R.id.version)).getText().toString());
        // an anonymous user is offered to log in, and has no account to delete
        assertEquals(context().getString(R.string.login_signup), ((TextView) infos.findViewById(R.id.bt_login_logout)).getText().toString());
        assertEquals(context().getString(R.string.not_signed_in), ((TextView) infos.findViewById(R.id.text_login_logout)).getText().toString());
        // The button is INVISIBLE, not GONE, so it keeps its place in the layout.
        assertEquals(View.INVISIBLE, infos.findViewById(R.id.bt_delete_account_data).getVisibility());
    }

    @Test
    public void frenchMakesTheCatalogueFrenchAndRemovesDownloadsThenDefaultGoesBack() {
        InfosActivity infos = openInfos();
        click(infos.findViewById(R.id.bt_change_language));
        SelectLanguageActivity select = startNext(infos, SelectLanguageActivity.class);
        ListView list = select.findViewById(R.id.languages_listview);
        assertEquals(list.getCount() - 1, list.getCheckedItemPosition()); // "use default" at first
        // A download and two recommendation ids are seeded before switching, to show which of them
        // a language change clears.
        new DownloadsSortDatabase(context()).addDownload("https://videos.example/272.m3u8");
        new RecommendationsDatabase(context()).setRecommendationIds(Arrays.asList(272, 295));

        // Row 1 is French, as the asserts after it show.
        shadowOf(list).performItemClick(1);
        settle();
        assertEquals("fr", LanguageUtils.getLanguage(context()));
        assertEquals("Défi débutant", ProgramResources.getProgramById(context(), 93).getTitle());
        assertTrue(new DownloadsSortDatabase(context()).getDownloadsOrder().isEmpty());
        // The French switch reloads the catalogue in French and empties the downloads, but keeps
        // the recommendation ids.
        assertEquals(Arrays.asList(272, 295), new RecommendationsDatabase(context()).getRecommendationIds());

        // the same language again changes nothing
        new DownloadsSortDatabase(context()).addDownload("https://videos.example/295.m3u8");
        // Picking the already chosen row again leaves the newly added download in place, so an
        // unchanged language clears nothing.
        shadowOf(list).performItemClick(1);
        settle();
        assertEquals(1, new DownloadsSortDatabase(context()).getDownloadsOrder().size());

        shadowOf(list).performItemClick(list.getCount() - 1);
        settle();
        assertTrue(LanguageUtils.isDefaultLanguage(context()));
        assertEquals("Beginner challenge", ProgramResources.getProgramById(context(), 93).getTitle());
        assertTrue(new DownloadsSortDatabase(context()).getDownloadsOrder().isEmpty());
        // Returning to the default clears both downloads and recommendations, unlike the French
        // switch, which kept the recommendations.
        assertTrue(new RecommendationsDatabase(context()).getRecommendationIds().isEmpty());
    }

    @Test
    public void rateOpensTheStorePage() {
        InfosActivity infos = openInfos();
        click(infos.findViewById(R.id.bt_rate));
        Intent store = shadowOf(infos).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse(context().getString(R.string.rate_url)), store.getData());
    }

    @Test
    public void termsShowTheShippedPage() throws Exception {
        InfosActivity infos = openInfos();
        click(infos.findViewById(R.id.bt_cgu));
        CGUActivity cgu = startNext(infos, CGUActivity.class);
        WebView web = cgu.findViewById(R.id.content);
        // The WebView loads the bundled asset. The same asset is then read directly to prove the
        // URL points at a real HTML file.
        assertEquals("file:///android_asset/cgu.html", shadowOf(web).getLastLoadedUrl());
        try (InputStream in = context().getAssets().open("cgu.html")) {
            String page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(page.contains("<html"));
        }
    }

    @Test
    public void licencesListTheShippedLibrariesAndOneOpens() {
        InfosActivity infos = openInfos();
        click(infos.findViewById(R.id.bt_licence));
        LicensesActivity licenses = startNext(infos, LicensesActivity.class);
        RecyclerView list = licenses.findViewById(R.id.list);
        // Thirteen libraries are listed; adding or removing an entry changes this count.
        assertEquals(13, list.getAdapter().getItemCount());
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so this
        // guards the reads below.
        assertNotNull(first);
        assertEquals(context().getString(R.string.license_name_androidx), AppShellTest.texts(first.itemView).trim());

        click(first.itemView);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's WebView has no id to look up, so it is found by walking the decor view.
        WebView text = findWebView(dialog.getWindow().getDecorView());
        // The licence text is passed as data with a base URL rather than loaded from a URL, so it
        // is read from getLastLoadDataWithBaseURL.
        assertTrue(shadowOf(text).getLastLoadDataWithBaseURL().data.contains("Apache License"));
    }

    @Test
    public void feedbackWritesAnEmailToSupport() {
        InfosActivity infos = openInfos();
        click(infos.findViewById(R.id.bt_feedback));
        Intent mail = shadowOf(infos).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals(Uri.parse("mailto:" + context().getString(R.string.support_email)), mail.getData());
        assertEquals(context().getString(R.string.app_name), mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void yogaLevelIsSavedInTheAccountAndOnTheDevice() {
        returningUser();
        SelectYogaLevelActivity select = Robolectric.buildActivity(SelectYogaLevelActivity.class).setup().get();
        ListView list = select.findViewById(R.id.yoga_level_listview);
        // INVALID_POSITION means nothing is checked, because no level has been stored yet.
        assertEquals(ListView.INVALID_POSITION, list.getCheckedItemPosition()); // no level yet

        shadowOf(list).performItemClick(1);
        settle();
        // Picking row 1 stores yogaLevel 1 (read back as a long), beginner true and familiar
        // false, and saves level 1 on the device.
        assertEquals(1L, userValue("yogaLevel"));
        assertEquals(true, userValue("beginner"));
        assertEquals(false, userValue("familiar"));
        assertEquals(1, new YogaLevelDatabase(context()).getYogaLevel());

        select = Robolectric.buildActivity(SelectYogaLevelActivity.class).setup().get();
        // A newly built picker checks row 1 again from the stored level.
        assertEquals(1, ((ListView) select.findViewById(R.id.yoga_level_listview)).getCheckedItemPosition());
    }

    @Test
    public void createAccountAndRatingPromptsComeAfterThreeClassesAndOnlyOnce() {
        returningUser();
        RemindCreateAccountPresenter account = new RemindCreateAccountPresenter(context());
        RemindRatingPresenter rating = new RemindRatingPresenter(context());
        addClasses(2);
        assertFalse(remindAccount(account));
        // Two classes are not enough; the third below turns on both prompts, so the threshold is
        // three.
        assertFalse(remindRating(rating));

        addClasses(1);
        assertTrue(remindAccount(account));
        assertTrue(remindRating(rating));

        account.setReminded();
        rating.setReminded();
        // After setReminded, both prompts stay off even though the class count is still three.
        assertFalse(remindAccount(account));
        assertFalse(remindRating(rating));
    }

    @Test
    public void socialInvitationWaitsTenDaysAfterTheFirstLaunchAndComesOnce() {
        returningUser();
        // The invitation does not show with the first launch as returningUser leaves it.
        assertFalse(new SocialDialogPresenter(context()).needShowSocialInvitation());
        setFirstLaunch(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(9));
        assertFalse(new SocialDialogPresenter(context()).needShowSocialInvitation());
        // Nine days is too early. Ten days plus one more second is past the limit, so the test
        // does not depend on how exactly ten days is compared.
        setFirstLaunch(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(10) - 1000);
        SocialDialogPresenter presenter = new SocialDialogPresenter(context());
        assertTrue(presenter.needShowSocialInvitation());
        presenter.setSocialInvitationDone();
        assertFalse(new SocialDialogPresenter(context()).needShowSocialInvitation());
    }

    private static void setFirstLaunch(long time) {
        // commit writes synchronously, unlike apply, so the next presenter built reads the new
        // time.
        EvraRelApplication.getSharedPreferences(context()).edit()
                .putLong("com.evrarel.androidplayer.PREF_FIRST_LAUNCH_TIME", time).commit();
    }

    /** Completed classes, as the player records them. */
    private static void addClasses(int count) {
        for (int i = 0; i < count; i++) {
            // Ids 272, 273 and so on make each class distinct. Settling after each one writes its
            // stat before the next is added.
            EvraRelFirebaseDB.addStatForYogaClass(context(), 272 + i, 1.0);
            settle();
        }
    }

    private static boolean remindAccount(RemindCreateAccountPresenter presenter) {
        // The reference starts as null, so waitFor can tell "no answer yet" apart from false.
        AtomicReference<Boolean> answer = new AtomicReference<>();
        presenter.needRemind(answer::set);
        return waitFor(answer);
    }

    private static boolean remindRating(RemindRatingPresenter presenter) {
        AtomicReference<Boolean> answer = new AtomicReference<>();
        presenter.needRemind(answer::set);
        return waitFor(answer);
    }

    private static boolean waitFor(AtomicReference<Boolean> answer) {
        // Settles at most twenty times. If the callback never fires, the assert fails with "no
        // answer" instead of a NullPointerException from unboxing null.
        for (int i = 0; i < 20 && answer.get() == null; i++) settle();
        assertNotNull("no answer", answer.get());
        return answer.get();
    }

    private static WebView findWebView(View view) {
        // A depth-first search that returns the first WebView found, or null if the tree has none.
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
