/*
 * Shows the user's selected program with its sessions, and handles trailer playback, subscription
 * and a jump to the programs list. On resume, and on program, session, free-program or
 * subscription events, it reads the selected program id from EvraRelFirebaseDB, resolves it
 * through ProgramResources and gives it to a MyYogaPresenter. That presenter has this fragment as
 * its view, and its showProgramDetails and showSessions callbacks fill a ProgramDetailsAdapter.
 * The presenter and adapter are created once in onStart, and the adapter gets this fragment as
 * both its click and subscribe-click listener, so taps land in the handlers here.
 */
package com.evrarel.androidplayer.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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
import com.evrarel.androidplayer.databases.ProgramResources;
import com.evrarel.androidplayer.events.FreeProgramsUpdateEvent;
import com.evrarel.androidplayer.events.GoToProgramsEvent;
import com.evrarel.androidplayer.events.MyYogaProgramUpdateEvent;
import com.evrarel.androidplayer.events.MyYogaSessionUpdateEvent;
import com.evrarel.androidplayer.events.SubscriptionUpdateEvent;
import com.evrarel.androidplayer.firebase.EvraRelFirebaseDB;
import com.evrarel.androidplayer.models.Program;
import com.evrarel.androidplayer.ui.activities.BasicVideoPlayerActivity;
import com.evrarel.androidplayer.ui.activities.SubscribeActivity;
import com.evrarel.androidplayer.ui.adapters.ProgramDetailsAdapter;
import com.evrarel.androidplayer.ui.modelviews.ProgramDetailsModelView;
import com.evrarel.androidplayer.ui.modelviews.ProgramSessionAccessModelView;
import com.evrarel.androidplayer.ui.presenters.MyYogaPresenter;
import com.evrarel.androidplayer.ui.presenters.SessionsListPresenter;
import com.evrarel.androidplayer.ui.wrappers.ProgramDetailsViewHolder;
import com.evrarel.androidplayer.ui.wrappers.ProgramSessionAccessViewHolder;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class MyYogaFragment extends Fragment implements SessionsListPresenter.SessionsListPresenterView,
        ProgramSessionAccessViewHolder.OnClickListener,
        ProgramDetailsViewHolder.OnClickListener {

    /**
     * Tag for this fragment's log lines.
     */
    private static final String TAG = MyYogaFragment.class.getSimpleName();

    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Created once in onStart and set on each new RecyclerView, keeping the same adapter across
     * view re-creation.
     */
    private ProgramDetailsAdapter mAdapter;

    @BindView(R.id.details)
    protected RecyclerView mRecyclerView;

    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;

    /**
     * Null until the first onStart; released in onDestroy.
     */
    MyYogaPresenter mMyYogaPresenter;

    public static MyYogaFragment newInstance() {
        MyYogaFragment fragment = new MyYogaFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * EventBus handlers run on the posting thread by default, so the reload is moved to the UI
     * thread before it touches views.
     */
    private void refresh() {
        Activity activity = getActivity();
        activity.runOnUiThread(() -> setupWithProgramFromFirebaseDB());
    }

    /**
     * Shows a spinner and looks up the selected program asynchronously. If the id resolves to no
     * program, nothing is updated and the spinner stays visible.
     */
    private void setupWithProgramFromFirebaseDB() {
        mProgressBar.setIndeterminate(true);
        mProgressBar.setVisibility(View.VISIBLE);
        EvraRelFirebaseDB.getSelectedProgram(programId -> {
            Context context = EvraRelApplication.getAppContext();
            // The application context is used here because the lookup runs later, in a callback.
            Program selectedProgram = ProgramResources.getProgramById(context, programId);
            if (selectedProgram != null) {
                // The current time in milliseconds prefixes this line and the one in
                // onMyYogaProgramUpdate, so the two can be timed against each other.
                Log.d(TAG, System.currentTimeMillis() + "GottaTiming: MyYogaFragment calling onReady");
                if (mMyYogaPresenter != null) {
                    // The program id is set before onReady, so the presenter builds its content
                    // for the newly selected program.
                    mMyYogaPresenter.setProgramId(context, selectedProgram.getId());
                    mMyYogaPresenter.onReady(context);
                    mProgressBar.setVisibility(View.GONE);
                    // Returns to the first item once the new program's content is loaded.
                    mRecyclerView.smoothScrollToPosition(0);
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered from onCreate to onDestroy, so events arrive during the fragment's whole
        // life.
        EvraRelApplication.getEventBus(getContext()).register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_my_yoga, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EvraRelApplication.getEventBus(getContext()).unregister(this);
        if (mMyYogaPresenter != null) {
            // Frees the presenter at the end of the fragment's life.
            mMyYogaPresenter.release();
        }
    }

    @Subscribe
    public void onFreeProgramsUpdate(FreeProgramsUpdateEvent event) {
        refresh();
    }

    @Subscribe
    public void onMyYogaProgramUpdate(MyYogaProgramUpdateEvent event) {
        Log.d(TAG, System.currentTimeMillis() + "GottaTiming: MyYogaFragment onMyYogaProgramUpdate");
        // The handler calls the setup itself rather than going through refresh.
        setupWithProgramFromFirebaseDB();
    }

    @Subscribe
    public void onMyYogaSessionUpdate(MyYogaSessionUpdateEvent event) {
        refresh();
    }

    @Override
    public void onPlayTrailerClick(String trailerUrl, int sessionId) {
        // A null URL means the session has no trailer, so the tap is ignored; otherwise the URL
        // and session id go to the player as extras.
        if (trailerUrl != null) {
            Intent basicPlayerIntent = new Intent(getContext(), BasicVideoPlayerActivity.class);
            basicPlayerIntent.putExtra(BasicVideoPlayerActivity.EXTRA_SESSION_URL, trailerUrl);
            basicPlayerIntent.putExtra(BasicVideoPlayerActivity.EXTRA_SESSION_ID, sessionId);
            startActivity(basicPlayerIntent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setupWithProgramFromFirebaseDB();
    }

    @Override
    public void onSelectProgramClick() {
        // Posts GoToProgramsEvent to the app bus and does no navigation itself; a subscriber to
        // that event handles it.
        EvraRelApplication.getEventBus(getContext()).post(new GoToProgramsEvent());
    }

    @Override
    public void onSessionClick(ProgramSessionAccessModelView sessionModel) {
        // Taps that come before onStart has created the presenter are ignored.
        if (mMyYogaPresenter != null) {
            mMyYogaPresenter.onSessionClick(getContext(), sessionModel);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        if (mMyYogaPresenter == null) {
            mMyYogaPresenter = new MyYogaPresenter(getContext());
            mMyYogaPresenter.setView(this);
        }

        if (mAdapter == null) {
            mAdapter = new ProgramDetailsAdapter(getContext());
            mAdapter.setOnClickListener(this);
            // This fragment is both the session and program click listener and the subscribe
            // listener, through its three interfaces.
            mAdapter.setOnSubscribeClickListener(this);
        }
        if (mRecyclerView.getLayoutManager() == null) {
            mRecyclerView.setHasFixedSize(true);

            mLayoutManager = new LinearLayoutManager(getContext());
            mRecyclerView.setLayoutManager(mLayoutManager);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            mRecyclerView.setAdapter(mAdapter);
        }
    }

    @Override
    public void onSubscribeClick() {
        Intent subscribeIntent = new Intent(getContext(), SubscribeActivity.class);
        // The request code is the one ProgramsListFragment checks in onActivityResult. This
        // fragment does not override onActivityResult, so its own result goes unhandled here.
        startActivityForResult(subscribeIntent, SubscribeActivity.REQUEST_SUBSCRIPTION);
    }

    @Subscribe
    public void onSubscriptionUpdate(SubscriptionUpdateEvent event) {
        refresh();
    }

    @Override
    public void showProgramDetails(ProgramDetailsModelView program) {
        mAdapter.setProgram(program);
        // Resets to the default color first, so a program without a background does not keep the
        // previous one. For example, when getBackgroundRes() returns 0, the condition below fails
        // and the default color stays.
        mRecyclerView.setBackgroundColor(getResources().getColor(R.color.default_program_background));
        if (program.getBackgroundRes() > 0) {
            mRecyclerView.setBackgroundResource(program.getBackgroundRes());
        }
    }

    @Override
    public void showSessions(List<ProgramSessionAccessModelView> sessions) {
        // Replaces the adapter's session rows with the presenter's list.
        mAdapter.setSessions(sessions);
    }

    /**
     * Required by the presenter's view interface; this screen shows a single program, so the list
     * is ignored.
     */
    @Override
    public void showPrograms(List<ProgramDetailsModelView> programs) {
    }


}
