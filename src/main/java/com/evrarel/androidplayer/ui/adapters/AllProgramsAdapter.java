/*
 * Displays one mixed list of program cards and category headers in a RecyclerView. Each element's
 * runtime class picks its view type, which picks the layout and holder, and binding hands the raw
 * element to that holder. A click on a program card reports the program's id to the selection
 * listener. getColumnSpanSize lets a grid stretch category headers across a full row.
 */
package com.evrarel.androidplayer.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evrarel.androidplayer.R;
import com.evrarel.androidplayer.ui.modelviews.ProgramCardCategoryModelView;
import com.evrarel.androidplayer.ui.modelviews.ProgramCardModelView;
import com.evrarel.androidplayer.ui.wrappers.ProgramCardCategoryViewHolder;
import com.evrarel.androidplayer.ui.wrappers.ProgramCardViewNewHolder;
import com.evrarel.androidplayer.ui.wrappers.ViewHolder;

import java.util.ArrayList;

public class AllProgramsAdapter extends RecyclerView.Adapter<ViewHolder> {
    private static final String TAG = "AllProgramsAdapter";
    private static final int TYPE_PROGRAM = 0;
    private static final int TYPE_CATEGORY = 1;

    /**
     * Mixed list of ProgramCardModelView and ProgramCardCategoryModelView elements; null until
     * setData is called, which getItemCount treats as an empty list.
     */
    private ArrayList<Object> mDataset;

    private final LayoutInflater mInflater;

    /**
     * Read at click time rather than when the holder is created, so a listener set later still
     * receives clicks; while it is null, clicks are ignored.
     */
    OnProgramSelectedListener mOnProgramSelectedListener;
    OnSubscribeSelectedListener mOnSubscribeSelectedListener;

    public AllProgramsAdapter(Context context) {
        super();
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list itself rather than a copy; the full-refresh notify rebinds every
     * visible row.
     */
    public void setData(ArrayList<Object> data) {
        this.mDataset = data;

        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_PROGRAM) {
            return createProgramViewHolder(parent, mInflater);
        } else if (viewType == TYPE_CATEGORY) {
            return createCategoryViewHolder(parent, mInflater);
        }

        return null;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Object object = mDataset.get(position);

        holder.bind(object);
    }

    @Override
    public int getItemCount() {
        return (mDataset == null ? 0 : mDataset.size());
    }

    @Override
    public int getItemViewType(int position) {
        // The element's class alone decides the type, and an element of any other class gets -1.
        if (mDataset.get(position) instanceof ProgramCardModelView) {
            return TYPE_PROGRAM;
        } else if (mDataset.get(position) instanceof ProgramCardCategoryModelView) {
            return TYPE_CATEGORY;
        } else {
            return -1;
        }
    }

    /**
     * For a grid span lookup, column is the grid's column count: with 3 columns, a category header
     * returns 3 and fills its own row, while each program card returns 1.
     */
    public int getColumnSpanSize(int position, int column) {
        if (mDataset.get(position) instanceof ProgramCardCategoryModelView) {
            return column;
        } else {
            return 1;
        }
    }

    private ViewHolder createProgramViewHolder(ViewGroup parent, LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.view_program_card_new, parent, false);

        ProgramCardViewNewHolder viewHolder = new ProgramCardViewNewHolder(root);
        viewHolder.setOnClickListener(new ProgramCardViewNewHolder.OnClickListener() {
            @Override
            public void onClick(View view, ProgramCardModelView item) {
                if (mOnProgramSelectedListener != null) {
                    mOnProgramSelectedListener.onProgramSelected(item.getId());
                }
            }
        });

        root.setTag(viewHolder);

        return viewHolder;
    }

    private ViewHolder createCategoryViewHolder(ViewGroup parent, LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.view_program_category, parent, false);

        ProgramCardCategoryViewHolder viewHolder = new ProgramCardCategoryViewHolder(root);

        root.setTag(viewHolder);

        return viewHolder;
    }

    public interface OnProgramSelectedListener {
        void onProgramSelected(int programId);
    }

    public interface OnSubscribeSelectedListener {
        void onSubscribeSelected();
    }

    public void setOnProgramSelectedListener(OnProgramSelectedListener listener) {
        mOnProgramSelectedListener = listener;
    }

    public void setOnSubscribeSelectedListener(OnSubscribeSelectedListener listener) {
        mOnSubscribeSelectedListener = listener;
    }
}
