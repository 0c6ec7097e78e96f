/*
 * Shows a vertical list of tree items in a RecyclerView and fills it from a TreePresenter.
 * onCreateView builds the view with an empty adapter and attaches itself to the presenter. Each
 * onResume asks the presenter to reload, and the presenter answers through showTreeListContent,
 * which swaps the adapter's data.
 */
package com.evrarel.androidplayer.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrarel.androidplayer.R;
import com.evrarel.androidplayer.ui.adapters.TreeItemRecyclerViewAdapter;
import com.evrarel.androidplayer.ui.modelviews.TreeItemModelView;
import com.evrarel.androidplayer.ui.presenters.TreePresenter;

import java.util.ArrayList;
import java.util.List;

public class TreeFragment extends Fragment implements TreePresenter.TreePresenterView {

    private RecyclerView mRecyclerView;
    private TreeItemRecyclerViewAdapter mAdapter;
    private TreePresenter mPresenter;

    /**
     * Mandatory empty constructor
     */
    public TreeFragment() {
    }

    /**
     * Creates the fragment with an empty arguments bundle.
     */
    @SuppressWarnings("unused")
    public static TreeFragment newInstance() {
        TreeFragment fragment = new TreeFragment();

        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_treeitem_list, container, false);

        // Set the adapter
        if (view instanceof RecyclerView) {
            // The adapter and presenter are created only when the inflated root is itself a
            // RecyclerView; otherwise both stay null.
            Context context = view.getContext();
            mRecyclerView = (RecyclerView) view;
            mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
            mAdapter = new TreeItemRecyclerViewAdapter(new ArrayList<TreeItemModelView>());
            mRecyclerView.setAdapter(mAdapter);

            // setup the presenter
            mPresenter = new TreePresenter();
            mPresenter.setView(this);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so coming back to the fragment refreshes the list; this relies
        // on mPresenter having been created in onCreateView.
        mPresenter.onReady(getActivity());
    }

    @Override
    public void showTreeListContent(List<TreeItemModelView> list) {
        // Called from the presenter's data callback with the full, already reversed list.
        mAdapter.setData(list);
    }
}
