package com.evrarel.androidplayer.ui.activities;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.evrarel.androidplayer.R;
import com.evrarel.androidplayer.databinding.ActivityLibrarySessionsBinding;
import com.evrarel.androidplayer.events.SubscriptionUpdateEvent;
import com.evrarel.androidplayer.ui.UIUtils;
import com.evrarel.androidplayer.ui.adapters.ProgramDetailsNewAdapter;
import com.evrarel.androidplayer.ui.modelviews.ProgramDetailsModelView;
import com.evrarel.androidplayer.ui.modelviews.ProgramSessionAccessModelView;
import com.evrarel.androidplayer.ui.presenters.LibrarySessionsPresenter;
import com.evrarel.androidplayer.ui.presenters.SessionsListPresenter;
import com.evrarel.androidplayer.ui.wrappers.ProgramSessionAccessNewViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * List of the sessions whose ids are in mSessionsIds (favorites, downloads). The ids first come
 * from EXTRA_SESSION_IDS; subclasses refill mSessionsIds and call setupWithSessions.
 */
public class LibrarySessionsActivity extends SessionsOpenerActivity implements SessionsListPresenter.SessionsListPresenterView, ProgramSessionAccessNewViewHolder.OnClickListener {

    public static final String EXTRA_SESSION_IDS = LibrarySessionsActivity.class.getSimpleName() + ".EXTRA_SESSION_IDS";

    protected ActivityLibrarySessionsBinding binding;

    /** Ids of the sessions to list, in display order. */
    protected List<Integer> mSessionsIds = new ArrayList<>();

    private LibrarySessionsPresenter mPresenter;
    private ProgramDetailsNewAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityLibrarySessionsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setSupportActionBar(binding.toolbar.toolbar);
        ViewCompat.setElevation(binding.toolbar.toolbar, 3);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        ArrayList<Integer> ids = getIntent().getIntegerArrayListExtra(EXTRA_SESSION_IDS);
        if (ids != null) {
            mSessionsIds.addAll(ids);
        }

        mPresenter = new LibrarySessionsPresenter(this);
        mPresenter.setView(this);

        int side = UIUtils.getScreenWidth(this);
        int padding = getResources().getDimensionPixelSize(R.dimen.margin_general);
        int width = side - 2 * padding;
        // Same 1600:960 cards as the history list.
        int height = width * 960 / 1600;
        mAdapter = new ProgramDetailsNewAdapter(this, width, height);
        mAdapter.setOnClickListener(this);
        binding.details.setHasFixedSize(true);
        binding.details.setLayoutManager(new LinearLayoutManager(this));
        binding.details.setItemAnimator(new DefaultItemAnimator());
        binding.details.setAdapter(mAdapter);

        setupWithSessions();
    }

    /**
     * Loads the sessions of mSessionsIds into the list. Must run on the UI thread.
     */
    protected void setupWithSessions() {
        if (mPresenter != null) {
            mPresenter.setSessionIds(mSessionsIds);
            mPresenter.onReady(this);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showSessions(List<ProgramSessionAccessModelView> sessions) {
        mAdapter.setSessions(sessions);
    }

    /**
     * Left empty, as this screen lists only sessions.
     */
    @Override
    public void showPrograms(List<ProgramDetailsModelView> program) {
    }

    /**
     * Left empty, as this screen lists only sessions.
     */
    @Override
    public void showProgramDetails(ProgramDetailsModelView program) {
    }

    @Override
    public void onSessionClick(ProgramSessionAccessModelView sessionAccess) {
        if (mPresenter != null) {
            mPresenter.onSessionClick(this, sessionAccess);
        }
    }

    /**
     * Locks follow the new subscription state.
     */
    @Override
    @Subscribe
    public void onSubscriptionUpdate(SubscriptionUpdateEvent event) {
        runOnUiThread(this::setupWithSessions);
    }
}
