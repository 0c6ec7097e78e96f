/*
 * Shows all yoga programs in a grid whose column spans per item come from the adapter, together
 * with a subscribe button in the navigation bar. A ProgramsListPresenter, created once in onStart,
 * loads the content and hands it back through showListContent into the adapter. Event-bus events,
 * received only between onResume and onPause, ask the presenter to refresh the whole list or just
 * its free or recommended parts. Tapping a program opens its details, and both subscribe entry
 * points open SubscribeActivity for a result with the current placement id. A subscription change
 * updates the button and redraws every item.
 */
package com.evrarel.androidplayer.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evrarel.androidplayer.EvraRelApplication;
import com.evrarel.androidplayer.R;
import com.evrarel.androidplayer.events.DatabaseUpdateEvent;
import com.evrarel.androidplayer.events.FreeProgramsUpdateEvent;
import com.evrarel.androidplayer.events.MyYogaProgramUpdateEvent;
import com.evrarel.androidplayer.events.ProgramsFoldingUpdateEvent;
import com.evrarel.androidplayer.events.SubscriptionUpdateEvent;
import com.evrarel.androidplayer.subscription.AdaptyWrapper;
import com.evrarel.androidplayer.ui.activities.ProgramDetailsNewActivity;
import com.evrarel.androidplayer.ui.activities.SubscribeActivity;
import com.evrarel.androidplayer.ui.adapters.AllProgramsAdapter;
import com.evrarel.androidplayer.ui.presenters.ProgramsListPresenter;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

/**
 * This fragment presents all the Yoga programs in a grid
 */
public class ProgramsNewFragment extends Fragment implements
        ProgramsListPresenter.ProgramsListPresenterView,
        AllProgramsAdapter.OnProgramSelectedListener,
        AllProgramsAdapter.OnSubscribeSelectedListener {

    /**
     * Log tag for this fragment.
     */
    private static final String TAG = "ProgramsNewFragment";

    /**
     * These fields are set by ButterKnife.bind in onCreateView through
     * ProgramsNewFragment_ViewBinding. They cannot be private, or it could not assign them.
     */
    @BindView(R.id.all_programs)
    protected RecyclerView mRecyclerView;
    @BindView(R.id.button_subscribe)
    protected Button navBarSubscribeButton;

    private AllProgramsAdapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Created once in onStart and kept across view rebuilds. Event handlers rely on onStart
     * running before onResume registers them.
     */
    ProgramsListPresenter mProgramsListPresenter;
    /**
     * Read by the span lookup on each layout pass, so it must be set before the layout manager is
     * used.
     */
    private int mNbColumns;

    public ProgramsNewFragment() {
    }

    public static ProgramsNewFragment newInstance() {
        ProgramsNewFragment fragment = new ProgramsNewFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_programs, container, false);
        ButterKnife.bind(this, v);

        // Read on every view build, so a configuration change picks up a new column count.
        mNbColumns = getResources().getInteger(R.integer.programs_list_column);

        // Initialize the RecycledView
        if (mRecyclerView.getLayoutManager() == null) {
            // The pager rebuilds this view when the page comes back: each new RecyclerView gets
            // its own layout manager here and, below, the adapter, which is created only once per
            // fragment instance.
            mRecyclerView.setHasFixedSize(true);
            mNbColumns = getResources().getInteger(R.integer.programs_list_column);
            mLayoutManager = new GridLayoutManager(getContext(), mNbColumns);
            ((GridLayoutManager) mLayoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(final int position) {
                    // The adapter decides how many of mNbColumns an item fills. mAdapter is
                    // assigned below, before the RecyclerView can lay anything out.
                    return mAdapter.getColumnSpanSize(position, mNbColumns);
                }
            });
            mRecyclerView.setLayoutManager(mLayoutManager);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        }

        // Initialize the Adapter
        if (mAdapter == null) {
            // Keeping one adapter per fragment keeps its data, so a rebuilt grid shows the last
            // content without waiting for the presenter.
            mAdapter = new AllProgramsAdapter(getContext());
            mAdapter.setOnProgramSelectedListener(this);
            mAdapter.setOnSubscribeSelectedListener(this);
        }
        mRecyclerView.setAdapter(mAdapter);

        navBarSubscribeButton.setOnClickListener(button -> {
            Intent intent = new Intent(this.getContext(), SubscribeActivity.class);
            intent.putExtra(SubscribeActivity.EXTRA_PAYWALL_ID, AdaptyWrapper.getPlacementId());
            // The request code is the one for this subscribe screen. The same code is used by
            // onSubscribeSelected.
            startActivityForResult(intent, SubscribeActivity.REQUEST_SUBSCRIPTION);
        });
        // AdaptyWrapper decides from the placement whether the button is visible. The same call is
        // repeated when the subscription changes.
        AdaptyWrapper.showHideSubscribeNavBarButton(AdaptyWrapper.getPlacementId(), navBarSubscribeButton);

        return v;
    }

    /**
     * Fired only while the fragment is resumed, by which point onStart has created the presenter.
     */
    @Subscribe
    public void onDatabaseUpdateEvent(DatabaseUpdateEvent event) {
        mProgramsListPresenter.refreshPrograms(getContext());
    }

    @Subscribe
    public void onFreeProgramsUpdate(FreeProgramsUpdateEvent event) {
        mProgramsListPresenter.refreshFreePrograms(getContext());
    }

    @Subscribe
    public void onMyYogaProgramUpdate(MyYogaProgramUpdateEvent event) {
        mProgramsListPresenter.refreshRecommendedPrograms(getContext());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so no event handler runs while the fragment is
        // paused.
        EvraRelApplication.getEventBus(getContext()).unregister(this);
    }

    @Override
    public void onProgramSelected(int programId) {
        Log.d(TAG, "onProgramSelected() called with: programId = [" + programId + "]");

        Intent intent = new Intent(getActivity(), ProgramDetailsNewActivity.class);
        intent.putExtra(ProgramDetailsNewActivity.EXTRA_PROGRAM_ID, programId);
        startActivity(intent);
    }

    @Subscribe
    public void onProgramsFoldingUpdateEvent(ProgramsFoldingUpdateEvent event) {
        mProgramsListPresenter.refreshPrograms(getContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        EvraRelApplication.getEventBus(getContext()).register(this);
    }

    @Override
    public void onStart() {
        super.onStart();

        // The presenter is created only once, but onReady runs on every start, so the content is
        // reloaded each time the fragment becomes visible.
        if (mProgramsListPresenter == null) {
            mProgramsListPresenter = new ProgramsListPresenter(getContext());
            mProgramsListPresenter.setView(this);
        }
        mProgramsListPresenter.onReady(getContext());
    }

    @Override
    public void onSubscribeSelected() {
        Log.d(TAG, "onSubscribeSelected() called");

        Intent intent = new Intent(getActivity(), SubscribeActivity.class);
        intent.putExtra(SubscribeActivity.EXTRA_PAYWALL_ID, AdaptyWrapper.getPlacementId());
        // Uses the same placement id and request code as the navigation-bar button, so both paths
        // return the same result.
        startActivityForResult(intent, SubscribeActivity.REQUEST_SUBSCRIPTION);
    }

    /**
     * Switches to the UI thread before touching the button and adapter. The full refresh lets each
     * item redraw its subscription state.
     */
    @Subscribe
    public void onSubscriptionUpdate(final SubscriptionUpdateEvent event) {
        FragmentActivity activity = getActivity();
        if (activity != null && isAdded()) {
            activity.runOnUiThread(() -> {
                AdaptyWrapper.showHideSubscribeNavBarButton(AdaptyWrapper.getPlacementId(), navBarSubscribeButton);
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public void showListContent(ArrayList<Object> items) {
        // Replaces the adapter's items. mAdapter exists because onCreateView runs before onStart
        // asks the presenter for data.
        mAdapter.setData(items);
    }

}
