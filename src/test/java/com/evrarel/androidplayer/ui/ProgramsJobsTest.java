/*
 * Robolectric tests of the programs tab in MainActivity and of ProgramDetailsNewActivity. Each
 * test opens a screen and lays its RecyclerView out with laidOut so that every row exists as a
 * child view. It then finds rows by their text with row and titles, and clicks views inside them.
 * A click that starts another screen is checked on the Intent that Robolectric recorded, which
 * Robolectric never launches. After a click that changes the list, laidOut must run again before
 * rows are read.
 */
package com.evrarel.androidplayer.ui;

import static com.evrarel.androidplayer.AppTestSupport.click;
import static com.evrarel.androidplayer.AppTestSupport.context;
import static com.evrarel.androidplayer.AppTestSupport.launchMain;
import static com.evrarel.androidplayer.AppTestSupport.returningUser;
import static com.evrarel.androidplayer.AppTestSupport.settle;
import static com.evrarel.androidplayer.ui.AppShellTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evrarel.androidplayer.EvraRelApplication;
import com.evrarel.androidplayer.R;
import com.evrarel.androidplayer.subscription.ABTest;
import com.evrarel.androidplayer.ui.activities.MainActivity;
import com.evrarel.androidplayer.ui.activities.ProgramDetailsNewActivity;
import com.evrarel.androidplayer.ui.activities.SeanceDetailsNewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ProgramsJobsTest {

    /**
     * titles reads category_title and card_title from each row in list order. The expected string
     * therefore interleaves each category header with the program cards under it.
     */
    @Test
    public void programsTabListsTheCategoriesAndOpensAProgram() {
        MainActivity main = launchMain();
        click(main.findViewById(R.id.navigation_programs));
        // Without this layout pass the list may have no child views, and row and titles would find
        // nothing.
        RecyclerView list = laidOut(main.findViewById(R.id.all_programs));

        assertEquals("Start here\nBeginner challenge\nAbsolute beginner\nVinyasa flows\nVinyasa with Valentina\n"
                        + "Flow with Roland\nHatha and gentle yoga\nHatha essentials\nPrenatal yoga\n",
                titles(list, R.id.category_title, R.id.card_title));
        // The French-only meditation program is left out in English.
        assertFalse(texts(list).contains("Meditation"));

        click(row(list, "Flow with Roland").findViewById(R.id.click_view));
        // This is the Intent the activity asked to start, or null if it started none, in which
        // case the next line throws.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ProgramDetailsNewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(91, next.getIntExtra(ProgramDetailsNewActivity.EXTRA_PROGRAM_ID, 0));
    }

    /**
     * Clicking a header's category_view folds it: the Vinyasa flows header stays but its two cards
     * go, and a second click brings them back.
     */
    @Test
    public void foldingACategoryHidesThenShowsItsPrograms() {
        MainActivity main = launchMain();
        click(main.findViewById(R.id.navigation_programs));
        RecyclerView list = laidOut(main.findViewById(R.id.all_programs));

        click(row(list, "Vinyasa flows").findViewById(R.id.category_view));
        laidOut(list);
        assertEquals("Start here\nBeginner challenge\nAbsolute beginner\nVinyasa flows\n"
                + "Hatha and gentle yoga\nHatha essentials\nPrenatal yoga\n", titles(list, R.id.category_title, R.id.card_title));

        click(row(list, "Vinyasa flows").findViewById(R.id.category_view));
        laidOut(list);
        assertTrue(texts(list).contains("Vinyasa with Valentina\n"));
        assertTrue(texts(list).contains("Flow with Roland\n"));
    }

    /**
     * titles reads R.id.label from every row that has one, so the first entry, Hatha essentials,
     * comes from a row above the two classes.
     */
    @Test
    public void programDetailsListItsClassesInOrderAndOpensOne() {
        returningUser();
        ProgramDetailsNewActivity details = openDetails(53);
        RecyclerView list = laidOut(details.findViewById(R.id.details));

        assertTrue(texts(list.getChildAt(0)).contains("Care for your back and body.\n"));
        assertEquals("Hatha essentials\nBack care\nDeep hatha\n", titles(list, R.id.label));
        // 347 is a free class; 801 needs a subscription.
        assertEquals(View.INVISIBLE, row(list, "Back care").findViewById(R.id.lock).getVisibility());
        assertEquals(View.VISIBLE, row(list, "Deep hatha").findViewById(R.id.lock).getVisibility());

        click(row(list, "Deep hatha").findViewById(R.id.click_view));
        Intent next = shadowOf(details).getNextStartedActivity();
        assertEquals(SeanceDetailsNewActivity.class.getName(), next.getComponent().getClassName());
        // The click carries the program's full ordered list of class ids, not only the id of the
        // clicked class 801.
        assertEquals(Arrays.asList(347, 801), next.getIntegerArrayListExtra(SeanceDetailsNewActivity.EXTRA_SESSION_IDS));
        assertEquals(801, next.getIntExtra(SeanceDetailsNewActivity.EXTRA_SESSION_ID, 0));
        assertEquals(53, next.getIntExtra(SeanceDetailsNewActivity.EXTRA_PROGRAM_ID, 0));
    }

    /**
     * The cohort is stored before the screen opens, so its rows are built with NO_FREE_CLASSES in
     * effect and the free class 347 shows a lock like 801.
     */
    @Test
    public void noFreeClassesCohortLocksTheFreeClassesToo() {
        returningUser();
        // commit() completes the write before returning, so the value is in place when openDetails
        // creates the activity.
        EvraRelApplication.getSharedPreferences(context()).edit()
                .putString(ABTest.PREF_COHORT, ABTest.Cohort.NO_FREE_CLASSES.name()).commit();
        RecyclerView list = laidOut(openDetails(53).findViewById(R.id.details));
        assertEquals(View.VISIBLE, row(list, "Back care").findViewById(R.id.lock).getVisibility());
    }

    /**
     * setup() takes the activity through create, start and resume and makes it visible, and settle
     * runs before the activity is handed back.
     */
    private static ProgramDetailsNewActivity openDetails(int programId) {
        Intent intent = new Intent(context(), ProgramDetailsNewActivity.class)
                .putExtra(ProgramDetailsNewActivity.EXTRA_PROGRAM_ID, programId);
        ProgramDetailsNewActivity details = Robolectric.buildActivity(ProgramDetailsNewActivity.class, intent).setup().get();
        settle();
        return details;
    }

    /** Lays the list out tall enough for all its rows. */
    private static RecyclerView laidOut(RecyclerView list) {
        // EXACTLY specs fix the size whatever the parent would allow. Rows lying beyond 20000 px
        // would still not be bound.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list;
    }

    /**
     * Gives the first laid-out row whose texts hold the text. If no row matches, an AssertionError
     * lists the whole list's texts.
     */
    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // The appended newline makes the text match only at the end of a line, so a title such
            // as Hatha would not hit the row Hatha essentials.
            if (texts(list.getChildAt(i)).contains(text + "\n")) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + text + " in " + texts(list));
    }

    /** The given text views of the rows, in row order. */
    private static String titles(RecyclerView list, int... ids) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            for (int id : ids) {
                View view = list.getChildAt(i).findViewById(id);
                // A row lacking this id, such as a header with no card_title, gives null and adds
                // nothing.
                if (view != null) out.append(texts(view));
            }
        }
        return out.toString();
    }
}
