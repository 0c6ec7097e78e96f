/*
 * Shows search results in a RecyclerView. Position 0 is a header whose title gives the result
 * count, and each later position shows one session from the list, shifted by one. setSessions
 * supplies the list that getItemCount and binding read, so it must be called before the adapter is
 * queried. The click listener is given to each session holder when that holder is created.
 */
package com.evrarel.androidplayer.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evrarel.androidplayer.R;
import com.evrarel.androidplayer.ui.modelviews.ProgramCardCategoryModelView;
import com.evrarel.androidplayer.ui.modelviews.ProgramSessionAccessModelView;
import com.evrarel.androidplayer.ui.wrappers.ProgramCardCategoryViewHolder;
import com.evrarel.androidplayer.ui.wrappers.ProgramSessionAccessViewHolder;
import com.evrarel.androidplayer.ui.wrappers.ViewHolder;

import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<ViewHolder> {

    private static final int TYPE_CATEGORY = 0;
    private static final int TYPE_SESSION = 1;

    private static final String TAG = SearchAdapter.class.getSimpleName();

    private final LayoutInflater mInflater;
    private List<ProgramSessionAccessModelView> mSessions;
    /**
     * This listener is handed to holders only when they are created, so setting it after holders
     * exist does not reach them.
     */
    private ProgramSessionAccessViewHolder.OnClickListener mOnClickListener;

    public SearchAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    private ViewHolder createCategoryViewHolder(ViewGroup parent, LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.view_search_section, parent, false);
        ProgramCardCategoryViewHolder viewHolder = new ProgramCardCategoryViewHolder(view);
        view.setTag(viewHolder);
        return viewHolder;
    }

    private ViewHolder createSessionViewHolder(ViewGroup parent, LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.view_program_session, parent, false);
        ProgramSessionAccessViewHolder viewHolder = new ProgramSessionAccessViewHolder(view);
        viewHolder.setOnClickListener(mOnClickListener);
        view.setTag(viewHolder);
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        // +1 is the header row, so an empty result list still shows one row reporting zero
        // results.
        return mSessions.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return (position == 0 ? TYPE_CATEGORY : TYPE_SESSION);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {

        if (position == 0) {
            ProgramCardCategoryModelView modelView = new ProgramCardCategoryModelView();
            // A fresh header model is built on each bind, with R.string.results formatted with the
            // session count.
            modelView.setTitle(String.format(mInflater.getContext().getString(R.string.results), mSessions.size()));
            viewHolder.bind(modelView);
        } else {
            // Subtracting 1 skips the header, so position 1 binds the first session.
            viewHolder.bind(mSessions.get(position-1));
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        ViewHolder viewHolder = null;
        if (type == TYPE_CATEGORY) {
            viewHolder = createCategoryViewHolder(parent, mInflater);
        } else if (type == TYPE_SESSION) {
            viewHolder = createSessionViewHolder(parent, mInflater);
        }
        return viewHolder;
    }

    public void setOnClickListener(ProgramSessionAccessViewHolder.OnClickListener listener) {
        mOnClickListener = listener;
    }

    public void setSessions(List<ProgramSessionAccessModelView> sessions) {
        // Keeps the caller's list reference rather than copying it, then redraws every row.
        mSessions = sessions;

        notifyDataSetChanged();
    }
}
