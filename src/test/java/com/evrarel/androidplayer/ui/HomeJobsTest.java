/*
 * Drives the main activity through its Home jobs: launch extras that open a program or a class,
 * bottom navigation and pager kept in step, Home rows built from the catalogue, and goal tags read
 * from saved settings. Each test launches a fresh MainActivity, acts by clicks or direct
 * EvraRelFirebaseDB writes, and calls settle so that late asynchronous reads land before it checks
 * anything. Started screens are read from the Robolectric shadow's queue of started intents.
 * shownPage finds the visible pager page by taking the resumed fragment.
 */
package com.evrarel.androidplayer.ui;

import static com.evrarel.androidplayer.AppTestSupport.click;
import static com.evrarel.androidplayer.AppTestSupport.launchMain;
import static com.evrarel.androidplayer.AppTestSupport.settle;
import static com.evrarel.androidplayer.AppTestSupport.startNext;
import static com.evrarel.androidplayer.ui.AppShellTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evrarel.androidplayer.R;
import com.evrarel.androidplayer.firebase.EvraRelFirebaseDB;
import com.evrarel.androidplayer.firebase.Settings;
import com.evrarel.androidplayer.ui.activities.MainActivity;
import com.evrarel.androidplayer.ui.activities.ProgramDetailsNewActivity;
import com.evrarel.androidplayer.ui.activities.SeanceDetailsNewActivity;
import com.evrarel.androidplayer.ui.fragments.HomeFragment;
import com.evrarel.androidplayer.ui.fragments.MyYogaNewFragment;
import com.evrarel.androidplayer.ui.fragments.ProgramsNewFragment;
import com.evrarel.androidplayer.ui.fragments.SearchNewFragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    @Test
    public void pushExtrasOpenTheProgramThenTheClass() {
        // A numeric programId extra makes the main activity start program details, and the
        // description text confirms which program loaded.
        MainActivity main = launchMain("programId", "93");
        ProgramDetailsNewActivity details = startNext(main, ProgramDetailsNewActivity.class);
        assertTrue(texts(details.getWindow().getDecorView()).contains("Three short classes to start yoga."));

        // A non-numeric program id is skipped; the class id still opens that class's preview.
        main = launchMain("programid", "abc", "classId", "272");
        // getNextStartedActivity pops intents in the order they were started, so the assertNull
        // below proves that the class preview was the only screen started.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SeanceDetailsNewActivity.class.getName(), next.getComponent().getClassName());
        // The class opens on its own, so its id list holds just that one id, matching the single
        // id extra.
        assertEquals(Arrays.asList(272), next.getIntegerArrayListExtra(SeanceDetailsNewActivity.EXTRA_SESSION_IDS));
        assertEquals(272, next.getIntExtra(SeanceDetailsNewActivity.EXTRA_SESSION_ID, 0));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void bottomNavigationSwitchesTheSections() {
        MainActivity main = launchMain();
        ViewPager pager = main.findViewById(R.id.pager);
        BottomNavigationView navigation = main.findViewById(R.id.bottom_navigation);

        // Programs is pager index 1, and the resumed fragment tells which page is actually shown
        // after each click.
        click(main.findViewById(R.id.navigation_programs));
        assertEquals(1, pager.getCurrentItem());
        assertTrue(shownPage(main) instanceof ProgramsNewFragment);
        assertTrue(texts(pager).contains("Start here"));
        click(main.findViewById(R.id.navigation_search));
        assertTrue(shownPage(main) instanceof SearchNewFragment);
        click(main.findViewById(R.id.navigation_my_yoga));
        assertTrue(shownPage(main) instanceof MyYogaNewFragment);
        click(main.findViewById(R.id.navigation_home));
        assertTrue(shownPage(main) instanceof HomeFragment);
        // The Programs page, its view rebuilt on the way back, shows the catalogue again.
        click(main.findViewById(R.id.navigation_programs));
        assertTrue(texts(pager).contains("Start here"));

        // A swipe of the pager moves the bottom navigation along; the Search page, rebuilt too,
        // has its results list again.
        pager.setCurrentItem(2);
        // settle runs the pending main-looper work so that the page change reaches the navigation
        // before the selected item is checked.
        settle();
        assertEquals(R.id.navigation_search, navigation.getSelectedItemId());
        // A non-null adapter shows that the rebuilt Search view has its results list wired again.
        assertTrue(((RecyclerView) shownPage(main).getView().findViewById(R.id.details)).getAdapter() != null);
    }

    @Test
    public void homeRowsComeFromTheCatalogueAndOpenTheirClass() {
        MainActivity main = launchMain();
        RecyclerView top = main.findViewById(R.id.recycler_top);
        RecyclerView fresh = main.findViewById(R.id.recycler_pop);
        // The start-up sign-in and the settings reads answer late on a busy machine.
        settle();
        // With no program selected, the top row carries the daily recommendation heading.
        assertEquals("Today's class for you", ((TextView) main.findViewById(R.id.recommendedText)).getText().toString());
        assertTrue(top.getAdapter().getItemCount() > 0);
        // New classes: the 10 newest of the catalogue, newest first.
        assertEquals(10, fresh.getAdapter().getItemCount());
        String newTexts = texts(fresh);
        assertTrue(newTexts, newTexts.startsWith("Quiet mind"));

        // Position 1 in the newest-first row is the second newest class; its intent carries that
        // id plus the ids of the whole row, 10 in all.
        click(fresh.getChildAt(1));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SeanceDetailsNewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(363, next.getIntExtra(SeanceDetailsNewActivity.EXTRA_SESSION_ID, 0));
        assertEquals(10, next.getIntegerArrayListExtra(SeanceDetailsNewActivity.EXTRA_SESSION_IDS).size());

        // With a program selected, coming back to Home shows it on top, with recommendations below.
        EvraRelFirebaseDB.setSelectedProgram(main, 40);
        click(main.findViewById(R.id.navigation_programs));
        click(main.findViewById(R.id.navigation_home));
        settle();
        assertEquals("Your program today", ((TextView) main.findViewById(R.id.recommendedText)).getText().toString());
        assertTrue(texts(top).contains("Vinyasa with Valentina"));
        RecyclerView recommended = main.findViewById(R.id.recycler_rec);
        assertEquals(View.VISIBLE, recommended.getVisibility());
        assertTrue(recommended.getAdapter().getItemCount() > 0);
        // The first card of the top row is the selected program, and it opens program details with
        // that same program id.
        click(top.getChildAt(0));
        next = shadowOf(main).getNextStartedActivity();
        assertEquals(ProgramDetailsNewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(40, next.getIntExtra(ProgramDetailsNewActivity.EXTRA_PROGRAM_ID, 0));
    }

    @Test
    public void homeSettingsLeaveOutASavedGoalTheGoalTableLacks() {
        MainActivity main = launchMain();
        // Goals 1 and 7 are saved, but only 1 has an entry in the goal table, so exactly one tag,
        // Flexibility, is rendered and 7 is left out without error.
        EvraRelFirebaseDB.setItemsAsSettings(Arrays.asList(1, 7), Settings.goals);
        click(main.findViewById(R.id.navigation_programs));
        click(main.findViewById(R.id.navigation_home));
        settle();
        assertEquals("Flexibility\n", texts(main.findViewById(R.id.tag_container_goals)));
    }

    /**
     * Returns the first resumed fragment, or null if none is resumed; this relies on the pager
     * resuming only the page it shows.
     */
    private static Fragment shownPage(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.isResumed()) return fragment;
        }
        return null;
    }
}
