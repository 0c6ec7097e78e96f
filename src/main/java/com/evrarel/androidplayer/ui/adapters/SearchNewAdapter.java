/*
 * Backs a search results list in which row 0 is always a header showing a formatted result count
 * and the remaining rows come from either the session list or the program list. The fragment's
 * public isCours flag picks the list, and it is read on every count, view-type and bind call, so
 * the fragment's flag at the moment of each call decides which list is shown. Callers replace the
 * data through setSessions or setPrograms, and listeners should be set before rows are created
 * because they are handed to holders at creation time.
 */
package com.evrarel.androidplayer.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.evrarel.androidplayer.R;
import com.evrarel.androidplayer.databases.BillingDatabase;
import com.evrarel.androidplayer.databases.ProgramResources;
import com.evrarel.androidplayer.databinding.ItemProgramBinding;
import com.evrarel.androidplayer.ui.fragments.SearchNewFragment;
import com.evrarel.androidplayer.ui.modelviews.ProgramCardCategoryModelView;
import com.evrarel.androidplayer.ui.modelviews.ProgramDetailsModelView;
import com.evrarel.androidplayer.ui.modelviews.ProgramSessionAccessModelView;
import com.evrarel.androidplayer.ui.widgets.GlideApp;
import com.evrarel.androidplayer.ui.wrappers.ProgramSessionAccessNewViewHolder;
import com.evrarel.androidplayer.ui.wrappers.SearchFilterViewHolder;
import com.evrarel.androidplayer.ui.wrappers.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SearchNewAdapter extends RecyclerView.Adapter<ViewHolder> {
    private final static String TAG = "SearchNewAdapter";

    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder; only position
     * 0 is ever TYPE_CATEGORY.
     */
    private static final int TYPE_CATEGORY = 0;
    private static final int TYPE_SESSION = 1;
    private static final int TYPE_PROGRAM = 2;

    private final LayoutInflater mInflater;
    private List<ProgramSessionAccessModelView> mSessions;
    private List<ProgramDetailsModelView> mPrograms;
    private OnClickListener mOnClickListenerProgram;
    private ProgramSessionAccessNewViewHolder.OnClickListener mOnClickListener;
    /**
     * Target size in pixels of each row's image area, passed to session holders and applied to
     * program rows on every bind.
     */
    private int widthImage, heightImage;

    public SearchNewFragment searchNewFragment;
    /**
     * Queried on each program bind to decide whether lock and free badges are shown.
     */
    private BillingDatabase mBillingDatabase;


    public SearchNewAdapter(Context context, SearchNewFragment searchNewFragment, int widthImage, int heightImage) {
        this.mSessions = new ArrayList<>();
        this.mPrograms = new ArrayList<>();
        this.mInflater = LayoutInflater.from(context);
        this.searchNewFragment = searchNewFragment;
        this.mBillingDatabase = new BillingDatabase(context);
        this.widthImage = widthImage;
        this.heightImage = heightImage;
    }

    /**
     * Stores the given list reference as is and redraws every row; the list must not be null,
     * since its size is read when sessions are shown.
     */
    public void setSessions(List<ProgramSessionAccessModelView> sessions) {
        mSessions = sessions;
        notifyDataSetChanged();
    }

    public void setPrograms(List<ProgramDetailsModelView> programs) {
        this.mPrograms = programs;
        notifyDataSetChanged();
    }

    @Override
    public com.evrarel.androidplayer.ui.wrappers.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_CATEGORY) {
            return createCategoryViewHolder(parent, this.mInflater);
        } else if (viewType == TYPE_SESSION) {
            return createSessionViewHolder(parent, this.mInflater);
        } else if (viewType == TYPE_PROGRAM) {
            return createProgramViewHolder(this.mInflater);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(com.evrarel.androidplayer.ui.wrappers.ViewHolder holder, int position) {
        // Position 0 is the header, so data rows are offset by one: with 4 sessions getItemCount
        // gives 5 and position 3 binds mSessions.get(2).
        if (position == 0) {
            ProgramCardCategoryModelView category = new ProgramCardCategoryModelView();
            int count;
            // The results string is used as a format pattern with the count as its one argument,
            // so 3 programs format it with 3.
            String out = mInflater.getContext().getString(R.string.results);
            if (!searchNewFragment.isCours) {
                count = mPrograms.size();
            } else {
                count = mSessions.size();
            }
            category.setTitle(String.format(out, count));
            holder.bind(category);
        } else {
            if (searchNewFragment.isCours) {
                holder.bind(mSessions.get(position - 1));
            } else {
                holder.bind(mPrograms.get(position - 1));
            }
        }
    }

    @Override
    public int getItemCount() {
        // The extra one accounts for the header row, so an empty list still shows the header with
        // a count of 0.
        if (searchNewFragment.isCours) {
            return mSessions.size() + 1;
        } else {
            return mPrograms.size() + 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_CATEGORY;
        } else if (searchNewFragment.isCours) {
            return TYPE_SESSION;
        } else {
            return TYPE_PROGRAM;
        }
    }

    private ViewHolder createCategoryViewHolder(ViewGroup parent, LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.view_search_filters_new, parent, false);
        // The adapter itself is passed so the header holder can reach it.
        ViewHolder viewHolder = new SearchFilterViewHolder(this, view);
        // Stores the holder on the root view so it can be recovered from the view later.
        view.setTag(viewHolder);
        return viewHolder;
    }

    private ViewHolder createSessionViewHolder(ViewGroup parent, LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.view_program_seance_new, parent, false);
        ProgramSessionAccessNewViewHolder viewHolder = new ProgramSessionAccessNewViewHolder(view, widthImage, heightImage);
        // The listener is copied into the holder now, so setOnClickListener must be called before
        // sessions rows are created to reach them.
        viewHolder.setOnClickListener(mOnClickListener);
        view.setTag(viewHolder);
        return viewHolder;
    }

    private SearchProgramHolder createProgramViewHolder(LayoutInflater inflater) {
        SearchProgramHolder viewHolder = new SearchProgramHolder(ItemProgramBinding.inflate(inflater));
        viewHolder.setOnClickListener(mOnClickListenerProgram);
        return viewHolder;
    }

    public void setOnClickListener(ProgramSessionAccessNewViewHolder.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    public void setOnClickListenerProgram(OnClickListener onClickListener) {
        mOnClickListenerProgram = onClickListener;
    }

    /**
     * Counts sessions whatever the current mode, so it may differ from getItemCount minus one when
     * programs are shown.
     */
    public int getSessionsCount() {
        return mSessions.size();
    }


    /**
     * Binds one program row; it reads the outer adapter's image size, billing database and program
     * listener.
     */
    private class SearchProgramHolder extends ViewHolder<ProgramDetailsModelView> {
        ItemProgramBinding binding;

        private OnClickListener mOnClickListener;


        private SearchProgramHolder(ItemProgramBinding binding) {
            super(binding.getRoot());

            this.binding = binding;

        }

        @Override
        public void bind(ProgramDetailsModelView model) {
            final ProgramDetailsModelView view = model;

            binding.buttonClose.setVisibility(View.GONE);

            binding.tv1.setText(view.getTitle());
            binding.tv2.setText(view.getTeachersShort());
            binding.tvStyle.setText(view.getStyles());
            binding.tvLevel.setText(view.getLevels());
            binding.count.setText(Integer.toString(view.getClassesCount()));

            GlideApp.with(binding.image1)
                    .load(view.getThumbURL())
                    .centerCrop()
                    .placeholder(R.drawable.prothumb_0)
                    .into(binding.image1);

            // The cast requires rlTop to sit inside a LinearLayout; otherwise a ClassCastException
            // is thrown.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.rlTop.getLayoutParams();
            layoutParams.width = widthImage;
            layoutParams.height = heightImage;
            binding.rlTop.setLayoutParams(layoutParams);

            // The adapter's program listener is read when the click happens, so a listener set
            // after binding still receives it; a null listener makes the click do nothing.
            binding.topLayout.setOnClickListener(v -> {
                if (mOnClickListenerProgram != null) {
                    mOnClickListenerProgram.onProgramClick(view);
                }
            });

            // The free badge shows for the beginner challenge id or any id the resources mark
            // free.
            if (view.getId() == ProgramResources.ProgramId.challengeBeginner.getValue() ||
                    ProgramResources.isFreeProgram(binding.tvFree.getContext(), view.getId())) {
                binding.tvFree.setVisibility(View.VISIBLE);
            } else {
                binding.tvFree.setVisibility(View.INVISIBLE);
            }

            // A valid cached subscription overrides the step above and hides the free badge even
            // for free programs.
            boolean isValidCache = mBillingDatabase.isCachedSubscriptionValid();

            if (isValidCache) {
                binding.tvFree.setVisibility(View.INVISIBLE);
            }

            // The lock is hidden when the program is free, is the beginner challenge, or a cached
            // subscription is valid; it shows only when none of these hold.
            if (ProgramResources.isFreeProgram(binding.lock.getContext(), view.getId()) ||
                    isValidCache ||
                    ProgramResources.ProgramId.challengeBeginner.getValue() == view.getId()) {
                binding.lock.setVisibility(View.INVISIBLE);
            } else {
                binding.lock.setVisibility(View.VISIBLE);
            }

        }

        public void setOnClickListener(OnClickListener onClickListener) {
            this.mOnClickListener = onClickListener;
        }
    }

    public interface OnClickListener {
        void onProgramClick(ProgramDetailsModelView program);
    }
}
