/*
 * History screen that lists past yoga sessions from Firebase class stats. onStart creates the
 * presenter, adapter and layout manager once. onResume and every stats update event call
 * setHistory, which fetches the stats, reverses them and posts setupWithStats to the UI thread.
 * setupWithStats gives the stats to HistorySessionsPresenter and calls onReady, and the presenter
 * answers through showSessions, which fills the adapter. Session taps go to the presenter, and
 * subscription changes redraw the rows.
 */
package com.evrarel.androidplayer.ui.activities;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evrarel.androidplayer.R;
import com.evrarel.androidplayer.events.SubscriptionUpdateEvent;
import com.evrarel.androidplayer.events.YogaClassStatsUpdateEvent;
import com.evrarel.androidplayer.firebase.EvraRelFirebaseDB;
import com.evrarel.androidplayer.firebase.YogaClassStat;
import com.evrarel.androidplayer.ui.UIUtils;
import com.evrarel.androidplayer.ui.adapters.ProgramDetailsNewAdapter;
import com.evrarel.androidplayer.ui.modelviews.ProgramDetailsModelView;
import com.evrarel.androidplayer.ui.modelviews.ProgramSessionAccessModelView;
import com.evrarel.androidplayer.ui.presenters.HistorySessionsPresenter;
import com.evrarel.androidplayer.ui.presenters.SessionsListPresenter;
import com.evrarel.androidplayer.ui.wrappers.ProgramSessionAccessNewViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/** History screen */
public class HistoryActivity extends SessionsOpenerActivity implements SessionsListPresenter.SessionsListPresenterView, ProgramSessionAccessNewViewHolder.OnClickListener
{
    public static final String EXTRA_SESSION_IDS = HistoryActivity.class.getSimpleName() + ".EXTRA_SESSION_IDS";

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    /** Sessions list view */
    @BindView(R.id.details) protected RecyclerView mRecyclerView;

    /** Adapter */
    private ProgramDetailsNewAdapter mAdapter;

    /** Layout manager */
    private RecyclerView.LayoutManager mLayoutManager;

    /** MVP session list presenter */
    private HistorySessionsPresenter mPresenter;

    /**
     * Refilled in place on each fetch; the same list object is handed to the presenter every time.
     */
    protected List<YogaClassStat> stats = new ArrayList<>();

    private void setHistory() {
        // The fetch is started from a background task; the results are copied in the callback and
        // the UI work is posted back to the UI thread.
        AsyncTask.execute(() -> {
            EvraRelFirebaseDB.getYogaClassStats(classStats -> {
                stats.clear();
                stats.addAll(classStats);
                Collections.reverse(stats);
                runOnUiThread(() -> setupWithStats());
            });
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Reuses the library sessions layout, which provides the toolbar and the details list.
        setContentView(R.layout.activity_library_sessions);

        ButterKnife.bind(this);

        // Set the toolbar
        if (mToolbar != null)
        {
            setSupportActionBar(mToolbar);
            ViewCompat.setElevation(mToolbar, 3);
        }

        // Show back button
        if (getSupportActionBar() != null)
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Subscribe
    public void onEvent(YogaClassStatsUpdateEvent event) {
        setHistory();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Handle the back button
        switch (item.getItemId())
        {
            // The home arrow acts as back, and the event is marked handled.
            case android.R.id.home:
                onBackPressed();
                return true;
        }

        // Let the parent class handle it
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setHistory();
    }

    @Override
    public void showSessions(List<ProgramSessionAccessModelView> sessions)
    {
        // Called by the presenter; the adapter exists only after onStart.
        mAdapter.setSessions(sessions);
    }

    // ProgramSessionAccessNewViewHolder.OnClickListener
    @Override
    public void onSessionClick(ProgramSessionAccessModelView sessionAccess)
    {
        // Taps before the presenter exists are ignored.
        if (mPresenter != null)
            mPresenter.onSessionClick(this, sessionAccess);
    }

    @Override
    protected void onStart()
    {
        super.onStart();

        // The presenter, adapter and layout manager are created only on the first onStart and are
        // kept across later restarts.
        if (mPresenter == null)
        {
            // Create the MVP presenter
            mPresenter = new HistorySessionsPresenter(this);

            // Link up to this view
            mPresenter.setView(this);
        }

        if (mAdapter == null)
        {
            // Card size: screen width less the margin on both sides, with height at 960/1600 of
            // the width; for a 1080 px screen and a 48 px margin the width is 984 and the height
            // 984 * 960 / 1600 = 590.
            int side = UIUtils.getScreenWidth(this);
            int padding = getResources().getDimensionPixelSize(R.dimen.margin_general);
            int width = side - 2 * padding;
            int height = width * 960 / 1600;
            mAdapter = new ProgramDetailsNewAdapter(this, width, height);
            mAdapter.setOnClickListener(this);
            mRecyclerView.setAdapter(mAdapter);
        }

        // Create a linear layout manager
        if (mLayoutManager == null)
        {
            mRecyclerView.setHasFixedSize(true);
            mLayoutManager = new LinearLayoutManager(this);
            mRecyclerView.setLayoutManager(mLayoutManager);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        }
    }

    /**
     * History lists sessions only, so the presenter's program callbacks do nothing here.
     */
    @Override
    public void showProgramDetails(ProgramDetailsModelView program)
    {
    }

    @Override
    public void showPrograms(List<ProgramDetailsModelView> program)
    {
    }

    @Override
    @Subscribe
    public void onSubscriptionUpdate(SubscriptionUpdateEvent event)
    {
        // All rows are redrawn on the UI thread; the null check covers events that arrive before
        // onStart has created the adapter.
        runOnUiThread(() ->
        {
            if (mAdapter != null)
                mAdapter.notifyDataSetChanged();
        });
    }

    protected void setupWithStats()
    {
        // Stats that arrive before onStart has created the presenter are not shown; a later resume
        // or update event loads them again.
        if (mPresenter != null)
        {
            mPresenter.setStats(stats);

            // Trigger the loading of the list of sessions
            mPresenter.onReady(this);
        }
    }
}
