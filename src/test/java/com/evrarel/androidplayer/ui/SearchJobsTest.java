/*
 * Robolectric tests of the search page and of the home screen's preference filters in
 * MainActivity. Tests type into the SearchView, then read the results RecyclerView. Its child 0 is
 * a header holding the result count, the sort label and a horizontal list of filter chips; the
 * later children are result rows. Chips open FiltersNewActivity or SortNewActivity, and since
 * Robolectric does not hand a finished activity's result back to its caller, back delivers it to
 * MainActivity by hand. Every trip to another screen runs click, startNext, pick and back, in that
 * order.
 */
package com.evrarel.androidplayer.ui;

import static com.evrarel.androidplayer.AppTestSupport.click;
import static com.evrarel.androidplayer.AppTestSupport.launchMain;
import static com.evrarel.androidplayer.AppTestSupport.settle;
import static com.evrarel.androidplayer.AppTestSupport.startNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evrarel.androidplayer.AppTestSupport;
import com.evrarel.androidplayer.LanguageUtils;
import com.evrarel.androidplayer.R;
import com.evrarel.androidplayer.databases.SortDatabase;
import com.evrarel.androidplayer.firebase.EvraRelFirebaseDB;
import com.evrarel.androidplayer.firebase.Settings;
import com.evrarel.androidplayer.ui.activities.FiltersNewActivity;
import com.evrarel.androidplayer.ui.activities.SortNewActivity;
import com.evrarel.androidplayer.ui.activities.MainActivity;
import com.evrarel.androidplayer.ui.activities.ProgramDetailsNewActivity;
import com.evrarel.androidplayer.ui.activities.SeanceDetailsNewActivity;
import com.evrarel.androidplayer.ui.fragments.SearchNewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
public class SearchJobsTest {

    /**
     * Without submit, "ber" only fills the suggestions. Submitting "flow" lists five classes on
     * the first tab, and tv_tab2 shows the two matching programs; each list opens its own detail
     * screen with the clicked id.
     */
    @Test
    public void searchByTextListsMatchingClassesAndProgramsAndOpensThem() {
        MainActivity main = launchMain();
        View search = openSearch(main);

        type(search, "ber", false);
        assertTrue(suggestions(search).contains("Anna Berg"));

        type(search, "flow", true);
        assertEquals(Arrays.asList("Prenatal flow", "Flow and balance", "Morning flow", "Strong flow", "Long flow"),
                rowTexts(search, R.id.label));
        assertEquals("5 results", text(search, R.id.tv_nb_results));

        // Index 1 counts result rows only, so this is Flow and balance, which carries class id
        // 701.
        click(rowView(search, R.id.click_view, 1));
        SeanceDetailsNewActivity classPage = startNext(main, SeanceDetailsNewActivity.class);
        assertEquals(701, classPage.getIntent().getIntExtra(SeanceDetailsNewActivity.EXTRA_SESSION_ID, 0));

        click(search.findViewById(R.id.tv_tab2));
        assertEquals(Arrays.asList("Flow with Roland", "Vinyasa with Valentina"), rowTexts(search, R.id.tv_1));
        assertEquals("2 results", text(search, R.id.tv_nb_results));
        // Program rows are read through tv_1 and clicked on top_layout, not through label and
        // click_view as class rows are.
        click(rowView(search, R.id.top_layout, 0));
        ProgramDetailsNewActivity program = startNext(main, ProgramDetailsNewActivity.class);
        assertEquals(91, program.getIntent().getIntExtra(ProgramDetailsNewActivity.EXTRA_PROGRAM_ID, 0));

        click(search.findViewById(R.id.tv_tab1));
        type(search, "zzz", true);
        assertEquals(0, rowTexts(search, R.id.label).size());
        assertEquals("0 results", text(search, R.id.tv_nb_results));
    }


    /**
     * A 30 min duration and the Vinyasa style together cut the five flow results to two, and the
     * duration chip's badge shows 1. The chip at index 5 drops every filter: all five rows return
     * and the badge is hidden.
     */
    @Test
    public void filtersNarrowTheResultsAndTheClearChipClearsThemAll() {
        MainActivity main = launchMain();
        View search = openSearch(main);
        type(search, "flow", true);

        chooseInFilter(main, search, 0, 2);          // Duration: 30 min
        chooseInFilter(main, search, 2, 0);          // Styles: Vinyasa
        assertEquals(Arrays.asList("Flow and balance", "Morning flow"), rowTexts(search, R.id.label));
        assertEquals("1", chipBadge(search, 0));

        click(chip(search, 5).findViewById(R.id.tv_1));
        assertEquals(5, rowTexts(search, R.id.label).size());
        assertEquals(View.GONE, chip(search, 0).findViewById(R.id.tv_2).getVisibility());
    }

    /**
     * With Strength chosen as a goal, Strong flow and Long flow come ahead of the other Vinyasa
     * classes. Clearing only Styles from its own screen brings Prenatal flow back at the end, and
     * the goal order stays.
     */
    @Test
    public void aGoalFilterOrdersByThatGoalAndAFilterClearRowClearsOnlyItsOwnFilter() {
        MainActivity main = launchMain();
        View search = openSearch(main);
        type(search, "flow", true);

        chooseInFilter(main, search, 2, 0);          // Styles: Vinyasa
        chooseInFilter(main, search, 4, 1);          // Goals: Strength
        assertEquals(Arrays.asList("Strong flow", "Long flow", "Flow and balance", "Morning flow"),
                rowTexts(search, R.id.label));

        click(chip(search, 2));
        FiltersNewActivity styles = startNext(main, FiltersNewActivity.class);
        ListView list = styles.findViewById(R.id.list_filters);
        // The styles screen opens with the earlier Vinyasa choice already checked, so the current
        // selection is passed in.
        assertTrue(list.isItemChecked(0));
        pick(list, list.getCount() - 1);             // the screen's own clear row
        back(main, styles);
        assertEquals(Arrays.asList("Strong flow", "Long flow", "Flow and balance", "Morning flow", "Prenatal flow"),
                rowTexts(search, R.id.label));
    }

    /**
     * Picking a row on SortNewActivity finishes it at once, but back is still needed to deliver
     * its result to MainActivity.
     */
    @Test
    public void sortReordersTheResults() {
        MainActivity main = launchMain();
        View search = openSearch(main);
        type(search, "flow", true);

        click(results(search).getChildAt(0).findViewById(R.id.tv_sorted));
        SortNewActivity sort = startNext(main, SortNewActivity.class);
        // pick takes a row position, so SortDatabase.DURATION serves here as the index of the
        // Duration row in list_sort.
        pick(sort.findViewById(R.id.list_sort), SortDatabase.DURATION);
        assertTrue(sort.isFinishing());
        back(main, sort);

        assertEquals(Arrays.asList("Prenatal flow", "Morning flow", "Flow and balance", "Strong flow", "Long flow"),
                rowTexts(search, R.id.label));
        assertEquals("Duration", text(search, R.id.tv_sorted));
    }

    /**
     * The home edit buttons open FiltersNewActivity preloaded with the saved selection. Choosing
     * only Advanced and 30 min is stored in the settings and shown as home tags, and it narrows
     * the top recommendations to Long flow.
     */
    @Test
    public void homePreferencesAreSavedAndRecommendationsAndTagsFollowThem() {
        MainActivity main = launchMain();
        View home = main.getWindow().getDecorView();

        click(main.findViewById(R.id.button_edit_levels));
        FiltersNewActivity levels = startNext(main, FiltersNewActivity.class);
        assertEquals(Arrays.asList(-1, 0, 1), levels.getIntent().getIntegerArrayListExtra(FiltersNewActivity.KEY_SELECTED_ITEMS));
        ListView list = levels.findViewById(R.id.list_filters);
        // Clearing first leaves Advanced as the only level. Its row, 4, is stored as level 3, as
        // checked below.
        pick(list, list.getCount() - 1);             // clear
        pick(list, 4);                               // Advanced
        back(main, levels);

        click(main.findViewById(R.id.button_edit_durations));
        FiltersNewActivity durations = startNext(main, FiltersNewActivity.class);
        pick(durations.findViewById(R.id.list_filters), 2);  // 30 min
        back(main, durations);

        HashMap<String, ArrayList<Integer>> saved = new HashMap<>();
        // The callback may run later, so settle runs before the map is checked.
        EvraRelFirebaseDB.getAllSettings(saved::putAll);
        settle();
        assertEquals(Arrays.asList(3), saved.get(Settings.levels));
        assertEquals(Arrays.asList(30), saved.get(Settings.duration));
        assertEquals("Advanced\n", AppShellTest.texts(home.findViewById(R.id.tag_container_levels)));
        assertEquals("30\n", AppShellTest.texts(home.findViewById(R.id.tag_container_duration)));
        assertEquals(Arrays.asList("Long flow"), listTexts(home.findViewById(R.id.recycler_top), R.id.tv_1));
    }

    /**
     * French is set before launch. The uppercase ETIRE, without its accent, still finds
     * étirements.
     */
    @Test
    public void suggestionsMatchWithoutCaseOrAccents() {
        LanguageUtils.setLanguage("fr", AppTestSupport.context());
        View search = openSearch(launchMain());
        type(search, "ETIRE", false);
        assertEquals(Arrays.asList("étirements"), suggestions(search));
    }

    /**
     * Before any style is chosen, the top list holds several classes but not Prenatal flow.
     * Choosing the Prenatal style then leaves Prenatal flow as the only recommendation.
     */
    @Test
    public void prenatalClassesAreRecommendedOnlyWhenThePrenatalStyleIsChosenAndThenAlone() {
        MainActivity main = launchMain();
        View home = main.getWindow().getDecorView();
        RecyclerView top = home.findViewById(R.id.recycler_top);
        assertTrue(listTexts(top, R.id.tv_1).size() > 1);
        assertTrue(!listTexts(top, R.id.tv_1).contains("Prenatal flow"));

        click(main.findViewById(R.id.button_edit_styles));
        FiltersNewActivity styles = startNext(main, FiltersNewActivity.class);
        pick(styles.findViewById(R.id.list_filters), 4);    // Prenatal
        back(main, styles);

        assertEquals("Prenatal\n", AppShellTest.texts(home.findViewById(R.id.tag_container_styles)));
        assertEquals(Arrays.asList("Prenatal flow"), listTexts(top, R.id.tv_1));
    }

    // --- helpers ---

    static View chip(View search, int index) {
        // The chips are a RecyclerView inside header row 0. Laying it out 20000 px wide binds
        // every chip, and an index past the last chip gives null.
        RecyclerView chips = results(search).getChildAt(0).findViewById(R.id.recycler_view);
        chips.measure(View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        chips.layout(0, 0, 20000, 500);
        return chips.getChildAt(index);
    }

    static String chipBadge(View search, int index) {
        // tv_2 holds the chip's badge, "1" after one choice in that filter.
        return ((TextView) chip(search, index).findViewById(R.id.tv_2)).getText().toString();
    }

    /** Opens the filter chip at chipIndex, toggles the row at row and comes back. */
    static void chooseInFilter(MainActivity main, View search, int chipIndex, int row) {
        click(chip(search, chipIndex));
        FiltersNewActivity filters = startNext(main, FiltersNewActivity.class);
        // The search page starts the filter screen with KEY_IS_SEARCH true; the home edit buttons
        // are not checked for this flag.
        assertTrue(filters.getIntent().getBooleanExtra(FiltersNewActivity.KEY_IS_SEARCH, false));
        pick(filters.findViewById(R.id.list_filters), row);
        back(main, filters);
    }

    static void pick(ListView list, int position) {
        // performItemClick needs a row view, so one is built from the adapter outside the list.
        // The listener gets that view, with the position as both position and row id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        settle();
    }

    /** The user leaves the screen: its result goes back to main, the screen that started it. */
    static void back(MainActivity main, Activity screen) {
        // The sort screen finishes itself on a pick; the other screens are finished here.
        if (!screen.isFinishing()) screen.finish();
        Intent data = shadowOf(screen).getResultIntent();
        // receiveResult finds the request MainActivity made when it started this screen's Intent.
        // It then calls MainActivity's onActivityResult with the screen's result code and data.
        shadowOf(main).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), data);
        settle();
    }

    static List<String> listTexts(RecyclerView list, int id) {
        // The list is laid out 20000 px wide so a horizontal list such as recycler_top binds all
        // its items. A child without a view under this id throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 20000, 2000);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) out.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        return out;
    }

    static View openSearch(MainActivity main) {
        click(main.findViewById(R.id.navigation_search));
        // Only a resumed SearchNewFragment counts, so an instance that is added but not shown is
        // skipped.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof SearchNewFragment && f.isResumed()) return f.requireView();
        }
        throw new AssertionError("Search page not shown");
    }

    static void type(View search, String query, boolean submit) {
        ((SearchView) search.findViewById(R.id.et_search)).setQuery(query, submit);
        // With submit false, setQuery only changes the text, which fills the suggestions; true
        // also submits it, which lists results.
        settle();
    }

    static List<String> suggestions(View search) {
        // Suggestion texts are read from column 1 of the adapter's cursor; a null cursor throws
        // here.
        Cursor c = ((SearchView) search.findViewById(R.id.et_search)).getSuggestionsAdapter().getCursor();
        List<String> out = new ArrayList<>();
        for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) out.add(c.getString(1));
        return out;
    }

    static RecyclerView results(View search) {
        RecyclerView list = search.findViewById(R.id.details);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list;
    }

    /** The given view of each result row (the header row 0 left out), in list order. */
    static List<View> rowViews(View search, int id) {
        RecyclerView list = results(search);
        List<View> out = new ArrayList<>();
        // The loop starts at 1 so header row 0 is never counted.
        for (int i = 1; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i).findViewById(id);
            // Rows without the view are skipped, so an index passed to rowView counts only the
            // rows that have it.
            if (v != null) out.add(v);
        }
        return out;
    }

    static View rowView(View search, int id, int index) {
        return rowViews(search, id).get(index);
    }

    static List<String> rowTexts(View search, int id) {
        List<String> out = new ArrayList<>();
        for (View v : rowViews(search, id)) out.add(((TextView) v).getText().toString());
        return out;
    }

    static String text(View root, int id) {
        // Reads a view of header row 0, such as the result count or the sort label.
        return ((TextView) results(root).getChildAt(0).findViewById(id)).getText().toString();
    }
}
