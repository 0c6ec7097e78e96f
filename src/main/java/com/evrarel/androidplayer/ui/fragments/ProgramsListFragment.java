/*
 * Shows all programs in a grid whose column count comes from resources, and opens program details
 * or the subscription screen when a card is tapped. A ProgramsListPresenter is created once in
 * onStart with this fragment as its view. Its onReady runs on each start and delivers content
 * through showListContent into an AllProgramsAdapter. While the fragment is resumed, bus events
 * ask the presenter to refresh all, free or recommended programs, and a successful result from
 * SubscribeActivity triggers a full refresh. Because the bus is registered only in onResume, which
 * follows onStart, every handler can use the presenter without a null check.
 */
package com.evrarel.androidplayer.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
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
import com.evrarel.androidplayer.events.SubscriptionUpdateEvent;
import com.evrarel.androidplayer.ui.activities.ProgramDetailsActivity;
import com.evrarel.androidplayer.ui.activities.SubscribeActivity;
import com.evrarel.androidplayer.ui.adapters.AllProgramsAdapter;
import com.evrarel.androidplayer.ui.presenters.ProgramsListPresenter;
import com.evrarel.androidplayer.ui.views.GridSpacingItemDecoration;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

public class ProgramsListFragment extends Fragment implements ProgramsListPresenter.ProgramsListPresenterView,
        AllProgramsAdapter.OnProgramSelectedListener,
        AllProgramsAdapter.OnSubscribeSelectedListener{

    private static final String TAG = ProgramsListFragment.class.getSimpleName();

    @BindView(R.id.all_programs)
    protected RecyclerView mRecyclerView;

    /**
     * The GridLayoutManager of the current view, which carries the adapter-driven span lookup.
     */
    private RecyclerView.LayoutManager mLayoutManager;

    /**
     * Created once per fragment and set on each new RecyclerView in onCreateView, so its data
     * survives view re-creation.
     */
    private AllProgramsAdapter mAdapter;

    /**
     * Null until the first onStart; event handlers and onActivityResult use it directly.
     */
    ProgramsListPresenter mProgramsListPresenter;

    /**
     * Column count from R.integer.programs_list_column, which can differ per resource
     * configuration.
     */
    private int mNbColumns;

    public static ProgramsListFragment newInstance() {
        ProgramsListFragment fragment = new ProgramsListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public ProgramsListFragment() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // The request code must match the one used in onSubscribeSelected. Only a successful result
        // reloads the programs, with their locks for the new subscription state.
        if (requestCode == SubscribeActivity.REQUEST_SUBSCRIPTION) {
            if (resultCode == Activity.RESULT_OK) {
                mProgramsListPresenter.refreshPrograms(getContext());
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_programs, container, false);
        ButterKnife.bind(this, v);

        mNbColumns = getResources().getInteger(R.integer.programs_list_column);

        // Each new view (also when the fragment comes back from the back stack) gets its own
        // layout manager and decoration, once, and the adapter below.
        if (mRecyclerView.getLayoutManager() == null) {
            mRecyclerView.setHasFixedSize(true);

            mNbColumns = getResources().getInteger(R.integer.programs_list_column);
            mLayoutManager = new GridLayoutManager(getContext(), mNbColumns);
            ((GridLayoutManager) mLayoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // mAdapter is read at layout time, not here, so it is fine that the adapter is
                    // created after this block; it is set before the first layout.
                    return mAdapter.getColumnSpanSize(position, mNbColumns);
                }
            });

            mRecyclerView.setLayoutManager(mLayoutManager);
            // The decoration is added only together with a new layout manager, so one view never
            // gets its spacing twice.
            mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(getContext(), R.dimen.program_card_margin));
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        }

        if (mAdapter == null) {
            mAdapter = new AllProgramsAdapter(getContext());
            mAdapter.setOnProgramSelectedListener(this);
            mAdapter.setOnSubscribeSelectedListener(this);
        }
        // Each new RecyclerView starts without an adapter, so the kept adapter is set on every
        // view creation.
        mRecyclerView.setAdapter(mAdapter);

        return v;
    }

    @Subscribe
    public void onDatabaseUpdateEvent(DatabaseUpdateEvent event) {
        // A database change reloads all program content.
        mProgramsListPresenter.refreshPrograms(getContext());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (mProgramsListPresenter != null) {
            // Clears the presenter's view on detach but keeps the presenter itself.
            mProgramsListPresenter.setView(null);
        }
    }

    @Subscribe
    public void onFreeProgramsUpdate(FreeProgramsUpdateEvent event) {
        // Refreshes only the free-program part of the list.
        mProgramsListPresenter.refreshFreePrograms(getContext());
    }

    @Subscribe
    public void onMyYogaProgramUpdate(MyYogaProgramUpdateEvent event) {
        // A new My Yoga program changes only the recommended programs, so only those are
        // refreshed.
        mProgramsListPresenter.refreshRecommendedPrograms(getContext());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the register in onResume; events posted while the fragment is paused are not
        // received.
        EvraRelApplication.getEventBus(getContext()).unregister(this);
    }

    @Override
    public void onProgramSelected(int programId) {
        Log.d(TAG, "onProgramSelected() called with: programId = [" + programId + "]");
        Intent intent = new Intent(getActivity(), ProgramDetailsActivity.class);
        // The details screen gets the tapped program's id as an extra.
        intent.putExtra(ProgramDetailsActivity.EXTRA_PROGRAM_ID, programId);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        EvraRelApplication.getEventBus(getContext()).register(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mProgramsListPresenter == null) {
            mProgramsListPresenter = new ProgramsListPresenter(getContext());
            mProgramsListPresenter.setView(this);
        }
        // onReady runs on every start, not only on creation, so the list reloads each time the
        // fragment becomes visible again.
        mProgramsListPresenter.onReady(getContext());
    }

    @Override
    public void onSubscribeSelected() {
        Log.d(TAG, "onSubscribeSelected() called");
        Intent subscriptionIntent = new Intent(getActivity(), SubscribeActivity.class);
        startActivityForResult(subscriptionIntent, SubscribeActivity.REQUEST_SUBSCRIPTION);
    }

    @Subscribe
    public void onSubscriptionUpdate(SubscriptionUpdateEvent event) {
        // The reload shows the cards' locks for the new subscription state, as after
        // SubscribeActivity returns.
        mProgramsListPresenter.refreshPrograms(getContext());
    }

    @Override
    public void showListContent(ArrayList<Object> listViewContent) {
        // The list holds items of any type; the adapter decides how to show each one and how many
        // columns it spans.
        mAdapter.setData(listViewContent);
    }

}
