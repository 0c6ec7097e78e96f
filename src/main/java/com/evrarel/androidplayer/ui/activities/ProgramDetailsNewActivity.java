/*
 * Shows one program's details and its sessions in a vertical list, which a presenter fills by
 * calling back into this activity through its view interface. The id comes from the intent in
 * onCreate. onStart creates the presenter, adapter and layout manager only once each. onResume
 * then reloads data through the presenter every time the screen comes to the foreground.
 * showProgramDetails and showSessions push the loaded data into the adapter. The adapter's click
 * callbacks send session taps to the presenter, subscribe taps to the subscription screen and
 * trailer taps to the video player. A subscription update event runs the same reload again.
 */
package com.evrarel.androidplayer.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evrarel.androidplayer.R;
import com.evrarel.androidplayer.events.SubscriptionUpdateEvent;
import com.evrarel.androidplayer.subscription.AdaptyWrapper;
import com.evrarel.androidplayer.ui.UIUtils;
import com.evrarel.androidplayer.ui.adapters.ProgramDetailsNewAdapter;
import com.evrarel.androidplayer.ui.modelviews.ProgramDetailsModelView;
import com.evrarel.androidplayer.ui.modelviews.ProgramSessionAccessModelView;
import com.evrarel.androidplayer.ui.presenters.ProgramDetailsPresenter;
import com.evrarel.androidplayer.ui.presenters.SessionsListPresenter;
import com.evrarel.androidplayer.ui.wrappers.ProgramDetailsNewViewHolder;
import com.evrarel.androidplayer.ui.wrappers.ProgramSessionAccessNewViewHolder;

import java.util.List;

public class ProgramDetailsNewActivity extends SessionsOpenerActivity implements SessionsListPresenter.SessionsListPresenterView, ProgramSessionAccessNewViewHolder.OnClickListener, ProgramDetailsNewViewHolder.OnClickListener {

    /**
     * Intent key for the program id; if the extra is missing it reads back as 0.
     */
    public static final String EXTRA_PROGRAM_ID = "ProgramDetailsNewActivity.EXTRA_PROGRAM_ID";


    private static final String TAG = "ProgramDetailsNewActivity";

    /**
     * ButterKnife binds this in onCreate; it is checked for null before being used as the action
     * bar.
     */
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    private ProgramDetailsNewAdapter mAdapter;

    @BindView(R.id.details)
    protected RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;

    /**
     * Program id from the intent, or 0 without extras; it is handed to the presenter on every
     * setupWithProgram call.
     */
    int mProgramId;

    ProgramDetailsPresenter mProgramDetailsPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_program_details_new);
        // Must follow setContentView so the views to bind already exist.
        ButterKnife.bind(this);


        if (getIntent()!=null && getIntent().getExtras()!=null) {
            mProgramId = getIntent().getIntExtra(EXTRA_PROGRAM_ID, 0);
        }
        else {
            mProgramId = 0;
        }


        if (mToolbar!=null) {
            setSupportActionBar(mToolbar);
            ViewCompat.setElevation(mToolbar, 3);
        }

        if (getSupportActionBar() !=null ) {
            // Shows the up arrow, which onOptionsItemSelected turns into a back press.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // The up arrow behaves the same as the system back action.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        
        // onStart runs every time the screen leaves the stopped state, so the null checks stop a
        // second presenter or adapter from being made. Because they are built here, both exist
        // before onResume calls setupWithProgram.
        if (mProgramDetailsPresenter == null) {
            mProgramDetailsPresenter = new ProgramDetailsPresenter(this);
            mProgramDetailsPresenter.setView(this);
        }


        if (mAdapter == null) {
            int padding = getResources().getDimensionPixelSize(R.dimen.margin_general)*2;
            int width = UIUtils.getScreenWidth(this)-padding;
            // Same 1600:960 card ratio as the other screens, e.g. width 1000 px gives a height of
            // 600 px.
            int height = width*960/1600;
            mAdapter = new ProgramDetailsNewAdapter(this, width, height);
            mAdapter.setOnClickListener(this);
            // The activity acts both as the listener for session rows and as the listener for the
            // details header.
            mAdapter.setOnSubscribeClickListener(this);
            mRecyclerView.setAdapter(mAdapter);
        }

        if (mLayoutManager == null) {
            // use a linear layout manager
            mRecyclerView.setHasFixedSize(true);
            mLayoutManager = new LinearLayoutManager(this);
            mRecyclerView.setLayoutManager(mLayoutManager);
            // The layout manager is set up once, together with its fixed-size flag and item
            // animator.
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs after onStart, so the presenter and adapter already exist. Reloading here
        // refreshes the list each time the user comes back, e.g. from the subscription screen.
        setupWithProgram();
    }

    /**
     * Sets the program id on the presenter first, then calls onReady. After that it redraws the
     * adapter with whatever data it currently holds.
     */
    private void setupWithProgram() {
        if (mProgramDetailsPresenter!=null) {
            mProgramDetailsPresenter.setProgramId(this, mProgramId);
            mProgramDetailsPresenter.onReady(this);
        }

        if (mAdapter !=null ) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Needed by the view interface; this screen does not show a list of programs.
     */
    @Override
    public void showPrograms(List<ProgramDetailsModelView> programs) {
        // do nothing here
    }

    @Override
    public void showProgramDetails(ProgramDetailsModelView program) {
        // The presenter calls this; the adapter must already exist, which onStart ensures before
        // onResume starts a load.
        mAdapter.setProgram(program);

        if (getSupportActionBar() !=null ) {
            // The title is the generic programs tab text, not the program's own name.
            getSupportActionBar().setTitle(getText(R.string.tab_programs));
        }
    }

    @Override
    public void showSessions(List<ProgramSessionAccessModelView> sessions) {
        mAdapter.setSessions(sessions);
    }

    @Override
    public void onSessionClick(ProgramSessionAccessModelView session) {
        if (mProgramDetailsPresenter!=null) {
            // Session taps go to the presenter along with this activity as the context; nothing
            // happens if there is no presenter.
            mProgramDetailsPresenter.onSessionClick(this, session);
        }
    }

    @Override
    public void onSubscribeClick() {
        // Opens the paywall for the placement id that AdaptyWrapper reports.
        Intent intent = new Intent(this, SubscribeActivity.class);
        intent.putExtra(SubscribeActivity.EXTRA_PAYWALL_ID, AdaptyWrapper.getPlacementId());
        // The request code tags this launch so a returned result can be matched to it.
        startActivityForResult(intent, SubscribeActivity.REQUEST_SUBSCRIPTION);
    }

    @Override
    public void onPlayTrailerClick(String url, int sessionId) {
        // A null url is ignored, so no player opens.
        if (url!=null) {
            Intent intent = new Intent(this, BasicVideoPlayerActivity.class);
            intent.putExtra(BasicVideoPlayerActivity.EXTRA_SESSION_URL, url);
            intent.putExtra(BasicVideoPlayerActivity.EXTRA_SESSION_ID, sessionId);
            startActivity(intent);
        }
    }

    /**
     * Overrides the base class's subscribed handler. The reload touches the adapter and views, so
     * it is posted to the UI thread; runOnUiThread runs it at once if it is already on that
     * thread.
     */
    @Override
    public void onSubscriptionUpdate(SubscriptionUpdateEvent e) {
        runOnUiThread(() -> setupWithProgram());
    }
}
