/*
 * Shows the user's favorite sessions in a vertical list, with a spinner while they load. Each time
 * the fragment resumes, and whenever a favorites, free-program or subscription event arrives on
 * the app event bus, it fetches the favorite session uids from EvraRelFirebaseDB and hands them to
 * a FavoritesPresenter, then calls its onReady. The presenter has this fragment as its view, and
 * its showProgramDetails and showSessions callbacks push data into a ProgramDetailsAdapter. The
 * view fields are bound in onCreateView, and the presenter and adapter are created in onStart, so
 * both must run before any data is shown.
 */
package com.evrarel.androidplayer.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evrarel.androidplayer.EvraRelApplication;
import com.evrarel.androidplayer.R;
import com.evrarel.androidplayer.events.FavoritesUpdateEvent;
import com.evrarel.androidplayer.events.FreeProgramsUpdateEvent;
import com.evrarel.androidplayer.events.SubscriptionUpdateEvent;
import com.evrarel.androidplayer.firebase.EvraRelFirebaseDB;
import com.evrarel.androidplayer.ui.adapters.ProgramDetailsAdapter;
import com.evrarel.androidplayer.ui.modelviews.ProgramDetailsModelView;
import com.evrarel.androidplayer.ui.modelviews.ProgramSessionAccessModelView;
import com.evrarel.androidplayer.ui.presenters.FavoritesPresenter;
import com.evrarel.androidplayer.ui.presenters.SessionsListPresenter;
import com.evrarel.androidplayer.ui.wrappers.ProgramSessionAccessViewHolder;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class FavoritesFragment extends Fragment implements SessionsListPresenter.SessionsListPresenterView,
        ProgramSessionAccessViewHolder.OnClickListener {


    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Created once in onStart and set on each new RecyclerView, so the presenter callbacks always
     * write into the same adapter.
     */
    private ProgramDetailsAdapter mAdapter;

    /**
     * Filled by ButterKnife.bind in onCreateView; onStart reads it, so the view must exist before
     * onStart runs.
     */
    @BindView(R.id.details)
    protected RecyclerView mRecyclerView;

    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;

    /**
     * Null until the first onStart and kept for the fragment's life, which is why the Firebase
     * callback checks it before use.
     */
    FavoritesPresenter mFavoritesPresenter;

    /**
     * The fragment takes no arguments, so the bundle stays empty.
     */
    public static FavoritesFragment newInstance() {
        FavoritesFragment fragment = new FavoritesFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * EventBus delivers on the posting thread by default, so the reload is posted to the UI thread
     * because it touches the progress bar.
     */
    private void refresh() {
        Activity activity = getActivity();
        activity.runOnUiThread(() -> setUpWithFavorites());
    }

    /**
     * Starts an indeterminate spinner, then asks Firebase for the favorites asynchronously; the
     * spinner is hidden only when the callback finds a presenter.
     */
    private void setUpWithFavorites() {
        mProgressBar.setIndeterminate(true);
        mProgressBar.setVisibility(View.VISIBLE);
        EvraRelFirebaseDB.getFavorites(favorites -> {
            if (mFavoritesPresenter != null) {
                // The uids must be set before onReady so the presenter builds its content from the
                // current favorites.
                mFavoritesPresenter.setFavoriteSessionUids(favorites);
                mFavoritesPresenter.onReady(EvraRelApplication.getAppContext());
                mProgressBar.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from onCreate to onDestroy, so events are received for the whole life
        // of the fragment instance, not just while it is visible.
        EvraRelApplication.getEventBus(getContext()).register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_favorites, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EvraRelApplication.getEventBus(getContext()).unregister(this);
        if (mFavoritesPresenter != null) {
            // Clears the presenter's reference to this fragment as its view.
            mFavoritesPresenter.setView(null);
        }
    }

    @Subscribe
    public void onFavoritesUpdate(FavoritesUpdateEvent event) {
        refresh();
    }

    @Subscribe
    public void onFreeProgramsUpdate(FreeProgramsUpdateEvent event) {
        refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume so the list is current each time the fragment returns to the
        // foreground.
        setUpWithFavorites();
    }

    @Override
    public void onSessionClick(ProgramSessionAccessModelView sessionModel) {
        // No null check is needed here: clicks come from the adapter, which onStart creates after
        // the presenter.
        mFavoritesPresenter.onSessionClick(getActivity(), sessionModel);
    }

    @Override
    public void onStart() {
        super.onStart();

        // The presenter and adapter are created only once and kept across stop and start cycles.
        // This keeps the list state; only a new view (back from the back stack) gets the adapter.
        if (mFavoritesPresenter == null) {
            mFavoritesPresenter = new FavoritesPresenter(getContext());
            mFavoritesPresenter.setView(this);
        }

        if (mAdapter == null) {
            mAdapter = new ProgramDetailsAdapter(getContext());
            mAdapter.setOnClickListener(this);
        }
        if (mRecyclerView.getLayoutManager() == null) {
            mRecyclerView.setHasFixedSize(true);

            // A vertical linear list; the adapter supplies the program header and the session
            // rows.
            mLayoutManager = new LinearLayoutManager(getContext());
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
    public void showProgramDetails(ProgramDetailsModelView program) {
        // The header takes the program from the presenter, and the list background takes the
        // program's background resource.
        mAdapter.setProgram(program);
        mRecyclerView.setBackgroundResource(program.getBackgroundRes());
    }

    @Override
    public void showSessions(List<ProgramSessionAccessModelView> sessions) {
        mAdapter.setSessions(sessions);
    }

    /**
     * Required by the presenter's view interface; this screen lists no programs, so it ignores
     * them.
     */
    @Override
    public void showPrograms(List<ProgramDetailsModelView> programs) {
    }

}
