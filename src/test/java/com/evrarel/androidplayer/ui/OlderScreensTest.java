/*
 * Drives the catalogue, subscription, favourites, search, tree and tour screens under Robolectric
 * and checks what each one shows and which activity or intent its main control starts. Every test
 * first calls returningUser, so each screen starts from that state. Fragments are shown through
 * host, which places them in a bare AppCompatActivity and settles it. laidOut measures a
 * RecyclerView on a 1080 by 20000 pixel area, so every row is bound before texts reads it. State
 * such as the selected program, favourites and recorded classes is written through
 * EvraRelFirebaseDB and settled before the screen that reads it is built, so the screen's first
 * load already sees it.
 */
package com.evrarel.androidplayer.ui;

import static com.evrarel.androidplayer.AppTestSupport.click;
import static com.evrarel.androidplayer.AppTestSupport.context;
import static com.evrarel.androidplayer.AppTestSupport.returningUser;
import static com.evrarel.androidplayer.AppTestSupport.settle;
import static com.evrarel.androidplayer.AppTestSupport.startNext;
import static com.evrarel.androidplayer.ui.AppShellTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.evrarel.androidplayer.R;
import com.evrarel.androidplayer.databases.BillingDatabase;
import com.evrarel.androidplayer.databases.ProgramResources;
import com.evrarel.androidplayer.firebase.EvraRelFirebaseDB;
import com.evrarel.androidplayer.ui.activities.ChooseLoginActivity;
import com.evrarel.androidplayer.ui.activities.FiltersActivity;
import com.evrarel.androidplayer.ui.activities.ProgramDetailsActivity;
import com.evrarel.androidplayer.ui.activities.SignInNewActivity;
import com.evrarel.androidplayer.ui.activities.SignUpNewActivity;
import com.evrarel.androidplayer.ui.activities.SubscribeNewActivity;
import com.evrarel.androidplayer.ui.activities.TourActivity;
import com.evrarel.androidplayer.ui.fragments.FavoritesFragment;
import com.evrarel.androidplayer.ui.fragments.MyYogaFragment;
import com.evrarel.androidplayer.ui.fragments.ProgramsListFragment;
import com.evrarel.androidplayer.ui.fragments.SearchFragment;
import com.evrarel.androidplayer.ui.fragments.SessionPreviewFragment;
import com.evrarel.androidplayer.ui.fragments.TreeFragment;
import com.evrarel.androidplayer.ui.modelviews.ProgramSessionPreviewModelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/** The screens of other versions, each opened as its own code allows, doing its main action. */
@RunWith(RobolectricTestRunner.class)
public class OlderScreensTest {

    @Test
    public void subscribeNewListsNoPlanAPurchaseStaysUnpaidAndMoreOpensSupport() {
        returningUser();
        SubscribeNewActivity sub = Robolectric.buildActivity(SubscribeNewActivity.class).setup().get();
        // Settling after setup lets the work the activity queued during creation run before its
        // buttons are inspected. Without it, the visibility checks could read the layout before
        // that work has changed it.
        settle();
        // The store sells nothing here: no plan is shown, and subscribing with none selected does nothing.
        for (int id : new int[] {R.id.bt_item_monthly, R.id.bt_item_biannual, R.id.bt_item_annual_promo}) {
            assertEquals(View.GONE, sub.findViewById(id).getVisibility());
        }
        click(sub.findViewById(R.id.button_subscribe));
        // No toast at all shows that the subscribe handler returned early, rather than trying the
        // store and failing.
        assertNull(ShadowToast.getLatestToast());
        // A plan selected by its own handler (the hidden item) goes to the store, which cannot sell it.
        click(sub.findViewById(R.id.bt_item_monthly));
        click(sub.findViewById(R.id.button_subscribe));
        // The exact failure text reported back from the store reaches the user. The purchase still
        // grants nothing: the cached subscription stays invalid and the screen stays open.
        assertEquals("-1004:Send intent failed", ShadowToast.getTextOfLatestToast());
        assertFalse(new BillingDatabase(sub).isCachedSubscriptionValid());
        assertFalse(sub.isFinishing());

        click(sub.findViewById(R.id.bt_more));
        // Robolectric records started intents instead of launching them, and
        // getNextStartedActivity hands back the earliest one not yet read.
        Intent support = shadowOf(sub).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, support.getAction());
        assertEquals("mailto:" + sub.getString(R.string.support_email), support.getDataString());
    }

    @Test
    public void restoreWithAStorePurchaseThatFailsTheSignatureCheckStaysUnpaid() throws Exception {
        returningUser();
        // Seeds the purchase list the billing client reports on restore. This is one purchase with
        // a token, a product id and the signature "sig-1", which the restore check rejects.
        BillingClient.setPurchasesForTest(Collections.singletonList(
                new Purchase("{\"purchaseToken\":\"token-1\",\"productId\":\"com.evrarel.1mois\"}", "sig-1")));
        SubscribeNewActivity sub = Robolectric.buildActivity(SubscribeNewActivity.class).setup().get();
        settle();
        click(sub.findViewById(R.id.bt_restore));
        // The restore_failed toast, the open screen and the invalid cache together show that a
        // purchase with a rejected signature counts as no purchase.
        assertEquals(sub.getString(R.string.restore_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(sub.isFinishing());
        assertFalse(new BillingDatabase(sub).isCachedSubscriptionValid());
    }

    @Test
    public void programsGridCardOpensTheProgram() {
        returningUser();
        AppCompatActivity host = host(ProgramsListFragment.newInstance());
        // The grid has no child views until it is measured and laid out; without laidOut,
        // getChildCount would be 0 and card would stay null.
        RecyclerView grid = laidOut(host.findViewById(R.id.all_programs));
        View card = null;
        // The loop stops at the first matching card. If no card matches, card stays null and the
        // click below fails with a NullPointerException.
        for (int i = 0; i < grid.getChildCount() && card == null; i++) {
            TextView title = grid.getChildAt(i).findViewById(R.id.card_title);
            if (title != null && "Beginner challenge".contentEquals(title.getText())) card = grid.getChildAt(i);
        }
        click(card.findViewById(R.id.click_view));
        ProgramDetailsActivity details = startNext(host, ProgramDetailsActivity.class);
        // The "Beginner challenge" card must carry program id 93. The default of 0 would mean the
        // extra was never put on the intent.
        assertEquals(93, details.getIntent().getIntExtra(ProgramDetailsActivity.EXTRA_PROGRAM_ID, 0));
        assertTrue(texts(laidOut(details.findViewById(R.id.details))).contains("Sun salutation"));
    }

    @Test
    public void myYogaShowsTheSelectedProgramsClassesOrWaitsWithoutOne() {
        returningUser();
        AppCompatActivity none = host(MyYogaFragment.newInstance());
        // With no program selected, the progress bar stays up and the list has no rows, so the
        // fragment is waiting.
        assertEquals(View.VISIBLE, none.findViewById(R.id.progressBar).getVisibility());
        assertEquals(0, ((RecyclerView) none.findViewById(R.id.details)).getChildCount());

        // The selection is written and settled before a new fragment is built, so the check reads
        // a fresh load rather than the waiting instance above.
        EvraRelFirebaseDB.setSelectedProgram(none, 93);
        settle();
        AppCompatActivity host = host(MyYogaFragment.newInstance());
        String shown = texts(laidOut(host.findViewById(R.id.details)));
        assertTrue(shown, shown.contains("First steps") && shown.contains("Breathing basics") && shown.contains("Sun salutation"));
        // "Gentle start" must be absent, which proves the list is limited to the selected
        // program's classes.
        assertFalse(shown.contains("Gentle start"));
    }

    @Test
    public void favouritesListsTheFavouriteClasses() {
        returningUser();
        // Each add is settled on its own, so the first write completes before the second starts.
        EvraRelFirebaseDB.addToFavorites(context(), 272);
        settle();
        EvraRelFirebaseDB.addToFavorites(context(), 601);
        settle();
        String shown = texts(laidOut(host(FavoritesFragment.newInstance()).findViewById(R.id.details)));
        assertTrue(shown, shown.contains("First steps") && shown.contains("Morning flow"));
        // "Breathing basics" must be absent, which proves only favourites are listed, not the
        // whole catalogue.
        assertFalse(shown.contains("Breathing basics"));
    }

    @Test
    public void searchOpensItsFiltersAndFindsAClassByText() {
        returningUser();
        AppCompatActivity host = host(SearchFragment.newInstance());
        // What the window does for the options menu: the host builds it and passes the tapped item on.
        MenuBuilder menu = new MenuBuilder(host);
        host.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        // Handing the filters item to the host reaches the menu handlers added by the fragment.
        // The FiltersActivity that results must list at least one filter.
        host.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findItem(R.id.action_filters));
        FiltersActivity filters = startNext(host, FiltersActivity.class);
        assertTrue(((ListView) filters.findViewById(R.id.list_filters)).getAdapter().getCount() > 0);

        ((SearchView) menu.findItem(R.id.search_view).getActionView()).setQuery("morning", true);
        settle();
        String shown = texts(laidOut(host.findViewById(R.id.details)));
        assertTrue(shown, shown.contains("Morning flow"));
        // Both titles contain "flow", but only "Morning flow" contains "morning", so this proves
        // the results are filtered by the query text.
        assertFalse(shown, shown.contains("Strong flow"));
    }

    @Test
    public void sessionPreviewShowsTheClass() {
        returningUser();
        AppCompatActivity host = host(SessionPreviewFragment.create(new ProgramSessionPreviewModelView(
                ProgramResources.getSessionsDatabase().getSession(context(), 601, 40))));
        // The preview is built from the session as the sessions database returns it. Its
        // description, its duration joined with its level, and its style joined with its teacher
        // land in three separate views.
        assertEquals("Wake up the whole body.", ((TextView) host.findViewById(R.id.session_desc)).getText().toString());
        assertEquals("30 min · Beginner", ((TextView) host.findViewById(R.id.session_duration)).getText().toString());
        assertEquals("Vinyasa with Valentina Rossi", ((TextView) host.findViewById(R.id.style_with_teacher)).getText().toString());
    }

    @Test
    public void treeShowsThePracticeTimelineFromRecordedClasses() {
        returningUser();
        TreeFragment seed = TreeFragment.newInstance();
        host(seed);
        // With no recorded class, the tree holds one row with the seed text; texts ends each text
        // with a newline, as the expected value shows.
        assertEquals(context().getString(R.string.seed) + "\n", texts(laidOut((RecyclerView) seed.getView())));

        EvraRelFirebaseDB.addStatForYogaClass(context(), 272, 1.0);
        settle();
        TreeFragment tree = TreeFragment.newInstance();
        AppCompatActivity host = host(tree);
        RecyclerView list = laidOut((RecyclerView) tree.getView());
        // One recorded class gives two rows: the class itself and the starts_from_here marker.
        assertEquals(2, list.getAdapter().getItemCount());
        String shown = texts(list);
        assertTrue(shown, shown.contains("First steps") && shown.contains(host.getString(R.string.starts_from_here)));
    }

    @Test
    public void tourButtonsOpenTheLoginsOrLeave() {
        returningUser();
        TourActivity tour = Robolectric.buildActivity(TourActivity.class).setup().get();
        int[] buttons = {R.id.button_signin, R.id.button_signup, R.id.button_facebook, R.id.button_apple};
        // This array runs parallel to buttons, so index i pairs a button with the activity it must
        // open. The facebook and apple buttons both lead to ChooseLoginActivity.
        Class<?>[] opens = {SignInNewActivity.class, SignUpNewActivity.class, ChooseLoginActivity.class, ChooseLoginActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            click(tour.findViewById(buttons[i]));
            assertEquals(opens[i].getName(), shadowOf(tour).getNextStartedActivity().getComponent().getClassName());
        }
        click(tour.findViewById(R.id.button_later));
        // The later button only finishes the tour.
        assertTrue(tour.isFinishing());
    }

    @Test
    public void listsComeBackWhenTheScreenReturnsFromTheBackStack() {
        returningUser();
        Fragment[] screens = {ProgramsListFragment.newInstance(), MyYogaFragment.newInstance(),
                FavoritesFragment.newInstance(), SearchFragment.newInstance()};
        // The list ids run parallel to screens; only ProgramsListFragment uses all_programs.
        int[] lists = {R.id.all_programs, R.id.details, R.id.details, R.id.details};
        for (int i = 0; i < screens.length; i++) {
            AppCompatActivity host = host(screens[i]);
            // Replacing the screen and adding it to the back stack destroys the fragment's view,
            // and popping rebuilds it. A rebuilt list without its adapter or layout manager would
            // show nothing, which is what the asserts catch.
            host.getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new Fragment()).addToBackStack(null).commit();
            settle();
            host.getSupportFragmentManager().popBackStackImmediate();
            settle();
            RecyclerView list = host.findViewById(lists[i]);
            assertNotNull(screens[i].getClass().getSimpleName(), list.getAdapter());
            assertNotNull(screens[i].getClass().getSimpleName(), list.getLayoutManager());
        }
    }

    /** The whole list laid out, as on a tall screen. */
    private static RecyclerView laidOut(RecyclerView list) {
        // EXACTLY specs of 1080 by 20000 make the RecyclerView bind a child for every item that
        // fits. The height is well beyond these lists, so none are left unbound.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list;
    }

    /** A plain host activity showing the fragment as its content. */
    private static AppCompatActivity host(Fragment fragment) {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow adds the fragment synchronously, so its view exists when host returns. settle
        // then runs whatever the fragment posted while starting.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        settle();
        return host;
    }
}
