/*
 * Provides a search screen: a SearchView with a suggestion dropdown above a RecyclerView of
 * matching sessions and programs, plus a subscribe button and a filters menu entry. onStart builds
 * the databases, SearchPresenter, list adapter and an in-memory suggestion list once per fragment
 * instance, then wires the query listeners. A submitted query goes to the presenter, which fills
 * the adapter by calling back through showSessions and showPrograms. Each keystroke filters the
 * suggestion list, ignoring case and accents, into a fresh cursor. The fragment stays on the
 * application event bus from onCreate to onDestroy, and subscription, free-program and search
 * events rerun the current search on the UI thread and refresh the subscribe button.
 */
package com.evrarel.androidplayer.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.appcompat.widget.SearchView;
import androidx.cursoradapter.widget.CursorAdapter;
import androidx.cursoradapter.widget.SimpleCursorAdapter;
import androidx.fragment.app.Fragment;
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
import com.evrarel.androidplayer.subscription.AdaptyWrapper;
import com.evrarel.androidplayer.ui.UIUtils;
import com.evrarel.androidplayer.ui.activities.FiltersNewActivity;
import com.evrarel.androidplayer.ui.activities.SubscribeActivity;
import com.evrarel.androidplayer.ui.adapters.SearchNewAdapter;
import com.evrarel.androidplayer.ui.modelviews.ProgramDetailsModelView;
import com.evrarel.androidplayer.ui.modelviews.ProgramSessionAccessModelView;
import com.evrarel.androidplayer.ui.presenters.SearchPresenter;
import com.evrarel.androidplayer.ui.presenters.SessionsListPresenter;
import com.evrarel.androidplayer.ui.wrappers.ProgramSessionAccessNewViewHolder;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class SearchNewFragment extends Fragment implements SessionsListPresenter.SessionsListPresenterView,
        ProgramSessionAccessNewViewHolder.OnClickListener, SearchNewAdapter.OnClickListener {
    private static final String TAG = SearchNewFragment.class.getSimpleName();
    /**
     * These request codes are matched in onActivityResult; either one reruns the search when the
     * started screen returns.
     */
    public static final int SHOW_FILTERS = 1541;
    public static final int SHOW_SORT = 1542;
    @BindView(R.id.et_search)
    protected SearchView editTextSearch;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.button_subscribe)
    protected Button navBarSubscribeButton;
    private StylesDatabase mStylesDatabase;
    private TeachersDatabase mTeachersDatabase;
    private SessionsDatabase mSessionsDatabase;
    private SimpleCursorAdapter mSuggestionsAdapter;
    private Menu menu;

    @BindView(R.id.details)
    protected RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    private SearchNewAdapter mAdapter;
    private FirebaseAnalytics mFirebaseAnalytics;

    SearchPresenter mSearchPresenter;
    /**
     * Filled once in onStart from top keywords, teacher names, style names and extra full-text
     * keywords; populateAdapter filters it on every keystroke.
     */
    private List<String> mSuggestions = new ArrayList<>();
    public boolean isCours = true;

    public static SearchNewFragment newInstance() {
        SearchNewFragment searchFragment = new SearchNewFragment();
        searchFragment.setArguments(new Bundle());
        return searchFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_new, container, false);
        ButterKnife.bind(this, view);
        // The subscription screen is started from this fragment, so its result comes back to
        // onActivityResult here, where REQUEST_SUBSCRIPTION matches neither branch.
        navBarSubscribeButton.setOnClickListener(
                v -> {
                    Intent intent = new Intent(getContext(), SubscribeActivity.class);
                    intent.putExtra(SubscribeActivity.EXTRA_PAYWALL_ID, AdaptyWrapper.getPlacementId());
                    startActivityForResult(intent, SubscribeActivity.REQUEST_SUBSCRIPTION);
                }
        );

        // AdaptyWrapper decides whether the button shows for the current placement; refresh
        // repeats this call after subscription changes.
        AdaptyWrapper.showHideSubscribeNavBarButton(AdaptyWrapper.getPlacementId(), navBarSubscribeButton);

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the fragment would not receive the filters item in onOptionsItemSelected.
        setHasOptionsMenu(true);

        // Registration lasts from onCreate to onDestroy and spans any rebuild of the view; the
        // @Subscribe methods below are its handlers.
        EvraRelApplication.getEventBus(getContext()).register(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Whatever the filters or sort screen changed, the search is rerun with the text the
        // presenter already holds.
        if (requestCode == SHOW_FILTERS){
            reloadSearch();
        } else if (requestCode == SHOW_SORT) {
            reloadSearch();
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == R.id.action_filters) {
            Intent intent = new Intent(getActivity(), FiltersNewActivity.class);
            startActivityForResult(intent, SHOW_FILTERS);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();

        Context context = getContext();

        // The null checks make these objects last for the whole fragment instance, so they survive
        // the view being rebuilt before a later onStart.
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
            // The fragment is passed both to the constructor and to setView; results come back
            // through showSessions and showPrograms.
            mSearchPresenter = new SearchPresenter(context, this);
            mSearchPresenter.setView(this);
        }


        if (mAdapter == null) {
            // The card width is the screen width minus one general margin on each side, and the
            // height keeps a 1600:960 ratio. For example, a 1080 px screen with 16 px margins
            // gives width 1048 and height 1048*960/1600 = 628, because integer division drops the
            // .8.
            int width = UIUtils.getScreenWidth(getActivity()) - getResources().getDimensionPixelSize(R.dimen.margin_general) * 2;
            int height = width * 960 / 1600;
            mAdapter = new SearchNewAdapter(context, this, width, height);
            mAdapter.setOnClickListener(this);
            mAdapter.setOnClickListenerProgram(this);
        }
        // The pager rebuilds this view when the page comes back: each new list gets the adapter.
        mRecyclerView.setAdapter(mAdapter);

        if (mSuggestionsAdapter == null) {
            // The "suggestion" column name must match the MatrixCursor built in populateAdapter
            // and the lookup in onSuggestionClick. The adapter starts with no cursor.
            final String[] from = new String[] {"suggestion"};
            // android.R.id.text1 is the text view inside android.R.layout.simple_list_item_1, so
            // each row shows the suggestion text.
            final int[] to = new int[] {android.R.id.text1};

            // FLAG_REGISTER_CONTENT_OBSERVER makes the adapter observe content changes on the
            // cursor it is given.
            mSuggestionsAdapter = new SimpleCursorAdapter(getActivity(),
                    android.R.layout.simple_list_item_1,
                    null,
                    from,
                    to,
                    CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);

            // Populate with suggestions
            mSuggestions.addAll(mSessionsDatabase.getTopKeywords(context));
            // Only the values of the teacher and style maps go into the list; their keys are not
            // used.
            mSuggestions.addAll(mTeachersDatabase.teachersForLanguage().values());
            mSuggestions.addAll(mStylesDatabase.stylesForLanguage().values());

            // Full-text keywords are appended only when the list does not already hold the exact
            // string. The comparison is case-sensitive, so "Yoga" and "yoga" both stay, and
            // repeats inside the full-text list itself are kept.
            List<String> searchKeywords = mSessionsDatabase.getKeywordsFTS(context);
            List<String> filteredKeywords = new ArrayList<>();
            for (String keyword: searchKeywords) {
                if (!mSuggestions.contains(keyword)) {
                    filteredKeywords.add(keyword);
                }
            }
            mSuggestions.addAll(filteredKeywords);
        }

        // A layout manager is only attached when the current RecyclerView has none, so a rebuilt
        // view gets a fresh one.
        if (mRecyclerView.getLayoutManager() == null) {
            mRecyclerView.setHasFixedSize(true);
            mLayoutManager = new LinearLayoutManager(context);
            mRecyclerView.setLayoutManager(mLayoutManager);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        }

        // The search view is expanded with setIconified(false) and its focus is cleared
        // afterwards, so it starts open without holding focus.
        editTextSearch.setIconifiedByDefault(true);
        editTextSearch.setFocusable(true);
        editTextSearch.setIconified(false);
        editTextSearch.clearFocus();
        editTextSearch.setSuggestionsAdapter(mSuggestionsAdapter);
        editTextSearch.setOnSuggestionListener(new SearchView.OnSuggestionListener() {
            @Override
            public boolean onSuggestionSelect(int position) { return true; }

            @Override
            public boolean onSuggestionClick(int position) {
                // Reads the "suggestion" column of the clicked row and submits it with
                // setQuery(..., true), so it goes through onQueryTextSubmit below just like typed
                // text.
                Cursor cursor = (Cursor) mSuggestionsAdapter.getItem(position);
                int index = cursor.getColumnIndex("suggestion");
                String suggestion = cursor.getString(index);
                editTextSearch.setQuery(suggestion, true);

                return true;
            }
        });

        editTextSearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                Log.d(TAG, "Query: " + query);
                logQueryToFirebase(query);
                editTextSearch.clearFocus();
                mSearchPresenter.setSearchText(query);
                mSearchPresenter.onReady(getContext());
                // Returning false lets SearchView also carry out its default submit action.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                /// Look up search with string
                if (newText.trim().isEmpty()) {
                    mSearchPresenter.setSearchText("");
                    mSearchPresenter.onReady(getContext());
                }
                populateAdapter(newText);
                return false;
            }
        });
    }

    /**
     * Hides the soft keyboard attached to the search view's window.
     */
    private void closeKeyboard() {
        InputMethodManager imm = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editTextSearch.getWindowToken(), 0);
    }

    @Override
    public void onResume() {
        super.onResume();

        /// Look up search with text if there is any
        setUpWithSearch();
    }

    /**
     * The progress bar is shown, then hidden as soon as onReady returns. If the presenter does not
     * exist yet, the bar stays visible.
     */
    private void setUpWithSearch() {
        mProgressBar.setIndeterminate(true);
        mProgressBar.setVisibility(View.VISIBLE);
        if (this.mSearchPresenter != null) {
            this.mSearchPresenter.onReady(EvraRelApplication.getAppContext());
            mProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike setUpWithSearch, no progress is shown, and the adapter is told its data changed; this
     * expects onStart to have created mAdapter.
     */
    public void reloadSearch() {
        if (this.mSearchPresenter != null) {
            this.mSearchPresenter.onReady(EvraRelApplication.getAppContext());
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EvraRelApplication.getEventBus(getContext()).unregister(this);
    }

    @Override
    public void showSessions(List<ProgramSessionAccessModelView> sessions) {
        // Every new result list scrolls the view back to the top.
        mAdapter.setSessions(sessions);
        mRecyclerView.scrollToPosition(0);
    }

    @Override
    public void showPrograms(List<ProgramDetailsModelView> programs) {
        mAdapter.setPrograms(programs);
        mRecyclerView.scrollToPosition(0);
    }

    @Override
    public void showProgramDetails(ProgramDetailsModelView programDetails) {
    }

    @Override
    public void onSessionClick(ProgramSessionAccessModelView session) {
        // Session clicks are forwarded with the activity, and program clicks below with the
        // context.
        mSearchPresenter.onSessionClick(getActivity(), session);
    }

    @Override
    public void onProgramClick(ProgramDetailsModelView program) {
        mSearchPresenter.onProgramClick(getContext(), program);
    }

    @Subscribe
    public void onSubscriptionUpdate(SubscriptionUpdateEvent event) {
        refresh();
    }

    @Subscribe
    public void onFreeProgramsUpdate(FreeProgramsUpdateEvent event) {
        refresh();
    }

    @Subscribe
    public void onSearchUpdate(SearchUpdateEvent event) {
        refresh();
    }

    public void refresh() {
        // EventBus calls @Subscribe handlers on the posting thread by default, which may not be
        // the main thread, so the view work is posted to the UI thread.
        getActivity().runOnUiThread(()-> {
            setUpWithSearch();
            AdaptyWrapper.showHideSubscribeNavBarButton(AdaptyWrapper.getPlacementId(), navBarSubscribeButton);
        });
    }

    private void logQueryToFirebase(String query) {
        if (mFirebaseAnalytics == null) {
            mFirebaseAnalytics =
                    FirebaseAnalytics.getInstance(getActivity());
        }

        String language = LanguageUtils.getLanguage(getContext());


        Bundle params = new Bundle();
        // Logged as a "Search" event with a single "Text" parameter in the form language#query.
        params.putString("Text", language + "#" + query);
        mFirebaseAnalytics.logEvent("Search", params);
    }

    private void populateAdapter(String query) {
        // CursorAdapter needs the "_id" column; its row ids count matching rows from 0, so they
        // are not positions in mSuggestions.
        final MatrixCursor c = new MatrixCursor(new String[]{ "_id", "suggestion" });
        int i = 0;

        // The query and every suggestion are lower-cased, split with NFD and stripped of combining
        // marks, so typing "cafe" finds "Café".
        String normalizedQuery = Normalizer.normalize(query.toLowerCase(), Normalizer.Form.NFD)
                .replaceAll("\\p{InCombiningDiacriticalMarks}+", "");

        for (String suggestion: mSuggestions) {
            String normalizedSuggestion = Normalizer.normalize(suggestion.toLowerCase(), Normalizer.Form.NFD)
                    .replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
            // A query that is empty or only spaces lists every suggestion.
            if (query.trim().isEmpty() || normalizedSuggestion.contains(normalizedQuery)) {
                c.addRow(new Object[] {i, suggestion});
                i++;
            }
        }
        // changeCursor swaps in the new cursor and closes the old one, so only one suggestion
        // cursor stays open between keystrokes.
        mSuggestionsAdapter.changeCursor(c);
    }
}
