/*
 * Shows a search screen with a results list, a suggestion dropdown built from local session,
 * teacher and style data, and a filters button whose badge shows a count. onStart builds the
 * databases, a SearchPresenter bound to this fragment, the results adapter and the suggestion
 * list, and onCreateOptionsMenu connects the SearchView to them. Typing filters the suggestions
 * locally. Submitting a query, or clearing the box, hands the text to the presenter and reruns the
 * search, and results arrive through showSessions. Event bus updates and onResume rerun the same
 * search, and returning from FiltersActivity recounts the filters for the badge.
 */
package com.evrarel.androidplayer.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.cursoradapter.widget.CursorAdapter;
import androidx.cursoradapter.widget.SimpleCursorAdapter;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.evrarel.androidplayer.EvraRelApplication;
import com.evrarel.androidplayer.LanguageUtils;
import com.evrarel.androidplayer.R;
import com.evrarel.androidplayer.databases.SessionsDatabase;
import com.evrarel.androidplayer.databases.StylesDatabase;
import com.evrarel.androidplayer.databases.TeachersDatabase;
import com.evrarel.androidplayer.events.FreeProgramsUpdateEvent;
import com.evrarel.androidplayer.events.SearchUpdateEvent;
import com.evrarel.androidplayer.events.SubscriptionUpdateEvent;
import com.evrarel.androidplayer.ui.activities.FiltersActivity;
import com.evrarel.androidplayer.ui.adapters.SearchAdapter;
import com.evrarel.androidplayer.ui.modelviews.ProgramDetailsModelView;
import com.evrarel.androidplayer.ui.modelviews.ProgramSessionAccessModelView;
import com.evrarel.androidplayer.ui.presenters.SearchPresenter;
import com.evrarel.androidplayer.ui.presenters.SessionsListPresenter;
import com.evrarel.androidplayer.ui.wrappers.ProgramSessionAccessViewHolder;
import com.mikepenz.actionitembadge.library.ActionItemBadge;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class SearchFragment extends Fragment implements
        SessionsListPresenter.SessionsListPresenterView,
        ProgramSessionAccessViewHolder.OnClickListener {

    private static final String TAG = SearchFragment.class.getSimpleName();

    /**
     * Request code that marks results coming back from FiltersActivity, so onActivityResult can
     * tell them apart.
     */
    private static final int SHOW_FILTERS = 1538;

    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;

    @BindView(R.id.details)
    protected RecyclerView mRecyclerView;

    SearchPresenter mSearchPresenter;
    private SearchAdapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Kept from onCreateOptionsMenu so the badge can be redrawn in onActivityResult, which is not
     * given a menu.
     */
    private Menu menu;

    private SessionsDatabase mSessionsDatabase;
    private TeachersDatabase mTeachersDatabase;
    private StylesDatabase mStylesDatabase;
    private SimpleCursorAdapter mSuggestionsAdapter;
    /**
     * Every string the dropdown can offer; it is filled in onStart and filtered on each keystroke
     * by populateAdapter.
     */
    private List<String> mSuggestions = new ArrayList<>();

    /**
     * Sends a Search analytics event whose single Text value joins the current language and the
     * raw query with a hash, so the query yoga under a language value L is logged as L#yoga. The
     * analytics instance is fetched on first use.
     */
    private void logQueryToFirebase(String query) {

        if (mFirebaseAnalytics == null) {
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        }

        String language = LanguageUtils.getLanguage(getContext());

        Bundle bundle = new Bundle();
        bundle.putString("Text", language + "#" + query);
        mFirebaseAnalytics.logEvent("Search", bundle);
    }

    public static SearchFragment newInstance() {
        final SearchFragment fragment = new SearchFragment();
        final Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds a new two-column cursor of the suggestions that match query and swaps it into the
     * dropdown adapter; changeCursor also closes the previous cursor.
     */
    private void populateAdapter(String query) {

        final MatrixCursor c = new MatrixCursor(new String[]{BaseColumns._ID, "suggestion"});

        // Lowercasing, NFD decomposition and removal of combining marks make the match ignore case
        // and accents, so a query of cafe matches an item Café.
        String normalizedQuery = Normalizer
                .normalize(query.toLowerCase(), Normalizer.Form.NFD)
                .replaceAll("\\p{InCombiningDiacriticalMarks}+", "");

        // Row ids count matching rows only, so they run 0, 1, 2 with no gaps, whatever the items'
        // positions in mSuggestions.
        int i = 0;
        for (String item: mSuggestions) {

            String normalizedItem = Normalizer
                    .normalize(item.toLowerCase(), Normalizer.Form.NFD)
                    .replaceAll("\\p{InCombiningDiacriticalMarks}+", "");

            // A blank or all-space query keeps every suggestion. Otherwise an item stays if its
            // normalized form contains the normalized query anywhere.
            if (query.trim().isEmpty() || normalizedItem.contains(normalizedQuery)) {
                c.addRow(new Object[]{i, item});
                i++;
            }
        }
        mSuggestionsAdapter.changeCursor(c);
    }

    /**
     * Event bus callbacks may arrive off the main thread, so the rerun is posted to the UI thread,
     * where the views are touched.
     */
    private void refresh() {
        getActivity().runOnUiThread(this::setUpWithSearch);
    }

    /**
     * Shows the spinner and then asks the presenter to run the current search. The spinner is
     * hidden again right after onReady returns, and it stays visible while no presenter exists
     * yet.
     */
    private void setUpWithSearch() {

        mProgressBar.setIndeterminate(true);
        mProgressBar.setVisibility(View.VISIBLE);

        if (mSearchPresenter != null) {

            mSearchPresenter.onReady(EvraRelApplication.getAppContext());
            mProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result from FiltersActivity, whether accepted or cancelled, recounts the active
        // filters for the badge.
        if (requestCode == SHOW_FILTERS) {
            updateFiltersBadge(menu);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // Registered here and unregistered in onDestroy, so the three @Subscribe handlers receive
        // events across the fragment's whole life.
        EvraRelApplication.getEventBus(getContext()).register(this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        inflater.inflate(R.menu.search, menu);
        this.menu = menu;

        menu.removeItem(R.id.action_infos);
        updateFiltersBadge(menu);

        MenuItem item = menu.findItem(R.id.search_view);
        final SearchView searchView = (SearchView) item.getActionView();
        // The dropdown uses the adapter built in onStart, and populateAdapter replaces its cursor
        // on each text change.
        searchView.setSuggestionsAdapter(mSuggestionsAdapter);

        searchView.setOnSuggestionListener(new SearchView.OnSuggestionListener() {
            @Override
            public boolean onSuggestionSelect(int position) {
                return true;
            }

            @Override
            public boolean onSuggestionClick(int position) {
                // The adapter's item at a position is its cursor moved to that row. Passing true
                // to setQuery also submits, which runs onQueryTextSubmit with the suggestion.
                Cursor c = (Cursor) mSuggestionsAdapter.getItem(position);
                String suggestion = c.getString(c.getColumnIndex("suggestion"));
                searchView.setQuery(suggestion, true);
                return true;
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {

                Log.d(TAG, "Query: " + query);

                logQueryToFirebase(query);

                // Clearing focus hides the keyboard before the new search runs.
                searchView.clearFocus();
                mSearchPresenter.setSearchText(query);
                mSearchPresenter.onReady(getContext());
                // Returning false leaves the SearchView's own submit handling in place.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String filterText) {
                // Emptying the box resets the presenter to an empty search text and reruns it. Any
                // other typing only narrows the suggestions, and a search runs only on submit.
                if (filterText.trim().isEmpty()) {
                    mSearchPresenter.setSearchText("");
                    mSearchPresenter.onReady(getContext());
                }
                populateAdapter(filterText);
                return false;
            }
        });

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_search, container, false);
        // Fills mRecyclerView and mProgressBar from this view; both must be bound before onStart
        // and setUpWithSearch use them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Mirrors the registration in onCreate. The fragment is also detached from the presenter
        // as its view.
        EvraRelApplication.getEventBus(getContext()).unregister(this);

        if (mSearchPresenter != null) {
            mSearchPresenter.setView(null);
        }
    }

    @Subscribe
    public void onFreeProgramsUpdate(FreeProgramsUpdateEvent event) {
        refresh();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Opens FiltersActivity for a result under SHOW_FILTERS; when it returns, onActivityResult
        // redraws the badge.
        if (item.getItemId() == R.id.action_filters) {
            Intent intent = new Intent(getActivity(), FiltersActivity.class);
            startActivityForResult(intent, SHOW_FILTERS);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();

        setUpWithSearch();
    }

    @Subscribe
    public void onSearchUpdate(SearchUpdateEvent event) {
        refresh();
    }

    @Override
    public void onSessionClick(ProgramSessionAccessModelView session) {

        mSearchPresenter.onSessionClick(getActivity(), session);
    }

    @Override
    public void onStart() {
        super.onStart();

        Context context = getContext();

        // Each object is created only when missing, so a stop and restart reuses the existing
        // databases, presenter, adapters and layout.
        if (mSessionsDatabase == null) {
            mSessionsDatabase = new SessionsDatabase();
        }

        if (mTeachersDatabase == null) {
            mTeachersDatabase = new TeachersDatabase(context);
        }

        if (mStylesDatabase == null) {
            mStylesDatabase = new StylesDatabase(context);
        }

        if (mSearchPresenter == null) {
            mSearchPresenter = new SearchPresenter(context, new SearchNewFragment());
            mSearchPresenter.setView(this);
        }

        if (mAdapter == null) {

            mAdapter = new SearchAdapter(context);
            mAdapter.setOnClickListener(this);
        }

        // The suggestion list is filled only in the block that builds the dropdown adapter, so it
        // is gathered once for each fragment instance.
        if (mSuggestionsAdapter == null) {

            final String[] from = new String[] {"suggestion"};
            final int[] to = new int[] {android.R.id.text1};
            // Maps the cursor's suggestion column onto the single text line of the platform list
            // item; the cursor starts as null until populateAdapter supplies one.
            mSuggestionsAdapter = new SimpleCursorAdapter(getActivity(), android.R.layout.simple_list_item_1, null, from, to,
                    CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);

            // Top keywords, teacher names and style names are appended as they come, and repeats
            // among them are not removed.
            mSuggestions.addAll(mSessionsDatabase.getTopKeywords(context));
            mSuggestions.addAll(mTeachersDatabase.teachersForLanguage().values());
            mSuggestions.addAll(mStylesDatabase.stylesForLanguage().values());

            List<String> ftsKeywords = mSessionsDatabase.getKeywordsFTS(context);
            List<String> toAdd = new ArrayList<>();

            // Full-text keywords are collected in toAdd and appended after the loop; only those
            // absent from the earlier sources are kept.
            for (String keyword : ftsKeywords) {
                if ( ! mSuggestions.contains(keyword)) {
                    toAdd.add(keyword);
                }
            }
            mSuggestions.addAll(toAdd);
        }

        // An existing layout manager marks a RecyclerView that is already set up, so a restart
        // does not replace its adapter or animator.
        if (mRecyclerView.getLayoutManager() == null) {

            mRecyclerView.setHasFixedSize(true);

            mLayoutManager = new LinearLayoutManager(context);
            mRecyclerView.setLayoutManager(mLayoutManager);

            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            mRecyclerView.setAdapter(mAdapter);
        }
    }

    @Subscribe
    public void onSubscriptionUpdate(SubscriptionUpdateEvent event) {
        refresh();
    }

    @Override
    public void showProgramDetails(ProgramDetailsModelView programDetails) {


    }

    @Override
    public void showPrograms(List<ProgramDetailsModelView> programs) {
    }

    @Override
    public void showSessions(List<ProgramSessionAccessModelView> sessions) {

        mAdapter.setSessions(sessions);

        // Scroll to the top
        mRecyclerView.scrollToPosition(0);
    }

    /**
     * Counts the active filters and shows the count as a red badge on the filters icon, passing
     * null instead of 0 when there are none. Nothing is drawn when there is no activity.
     */
    public void updateFiltersBadge(Menu menu) {

        MenuItem item = menu.findItem(R.id.action_filters);

        final FragmentActivity activity = getActivity();
        if (activity != null) {

            String filtersQuery = SessionsDatabase.getFiltersQuery(activity);
            // The filters query is split on ") AND (", so "(a) AND (b) AND (c)" counts 3 and "(a)"
            // counts 1. The empty check is needed because splitting an empty string still yields
            // one element.
            int filtersCount = filtersQuery.isEmpty() ? 0 : filtersQuery.split("\\) AND \\(").length;

            Drawable drawable = ContextCompat.getDrawable(activity, R.drawable.filters);

            if (filtersCount > 0) {
                ActionItemBadge.update(activity, item, drawable, ActionItemBadge.BadgeStyles.RED, filtersCount);
            }
            else {
                ActionItemBadge.update(activity, item, drawable, ActionItemBadge.BadgeStyles.RED, null);
            }
        }
    }
}
