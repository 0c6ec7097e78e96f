/*
 * Lists a program's sessions beneath an optional program header row. Whenever a program is set,
 * the header takes row 0 and session indices shift by one to make room for it. Program and
 * sessions can be set separately and in either order, and each call refreshes the whole list.
 * Click listeners are handed to holders only when the holders are created, so they must be set
 * before the list first lays out its rows.
 */
package com.evrarel.androidplayer.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evrarel.androidplayer.R;
import com.evrarel.androidplayer.ui.modelviews.ProgramDetailsModelView;
import com.evrarel.androidplayer.ui.modelviews.ProgramSessionAccessModelView;
import com.evrarel.androidplayer.ui.wrappers.ProgramDetailsNewViewHolder;
import com.evrarel.androidplayer.ui.wrappers.ProgramSessionAccessNewViewHolder;
import com.evrarel.androidplayer.ui.wrappers.ViewHolder;

import java.util.List;

public class ProgramDetailsNewAdapter extends RecyclerView.Adapter<ViewHolder> {

    private static final String TAG = "ProgramDetailsNewAdapter";

    /**
     * Held by reference, not copied; null means no session rows.
     */
    private List<ProgramSessionAccessModelView> mSessions;
    private ProgramDetailsModelView mProgram;

    /**
     * Created once from the constructor's context and shared by both holder kinds.
     */
    private final LayoutInflater mInflater;
    /**
     * Given to each holder only when it is created; changing it later does not reach holders
     * already made.
     */
    private ProgramSessionAccessNewViewHolder.OnClickListener mOnClickListener;
    private ProgramDetailsNewViewHolder.OnClickListener mOnSubscribeClickListener;

    private int widthImage;
    private int heightImage;

    private static final int TYPE_PROGRAM = 0;
    private static final int TYPE_SESSION = 1;


    public ProgramDetailsNewAdapter(Context context, int widthImage, int heightImage) {
        super();
        mInflater = LayoutInflater.from(context);
        this.widthImage = widthImage;
        this.heightImage = heightImage;
    }

    public void setProgram(ProgramDetailsModelView program) {
        mProgram = program;
        notifyDataSetChanged();
    }

    public void setSessions(List<ProgramSessionAccessModelView> sessions) {
        mSessions = sessions;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = null;


        if (viewType == TYPE_PROGRAM) {
            viewHolder = createProgramViewHolder(parent, mInflater);

        } else if (viewType == TYPE_SESSION) {
            viewHolder = createSessionViewHolder(parent, mInflater);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // the program header, when present, takes the first row
        int offsetPosition = mProgram != null ? 1 : 0;

        // With a program and 3 sessions, position 0 binds the program and position 2 binds session
        // index 1; without a program, position 2 binds session index 2.
        if (position == 0 && mProgram != null) {
            holder.bind(mProgram);
        } else {
            holder.bind(mSessions.get(position - offsetPosition));
        }
    }

    @Override
    public int getItemCount() {
        // The header counts as one row when present and null sessions add nothing, so with neither
        // set the list is empty.
        int count = mProgram == null ? 0 : 1;
        if (mSessions != null) {
            count += mSessions.size();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Must follow the same rule as onBindViewHolder, so the header holder only ever receives
        // the program.
        if (position == 0 && mProgram != null) {
            return TYPE_PROGRAM;
        } else {
            return TYPE_SESSION;
        }
    }

    /**
     * The holder is stored as the view's tag as well as returned.
     */
    private ViewHolder createProgramViewHolder(ViewGroup parent, LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.view_program_details_new, parent, false);
        ProgramDetailsNewViewHolder viewHolder = new ProgramDetailsNewViewHolder(view);
        viewHolder.setOnClickListener(mOnSubscribeClickListener);
        view.setTag(viewHolder);
        return viewHolder;
    }

    private ViewHolder createSessionViewHolder(ViewGroup parent, LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.view_program_seance_new, parent, false);
        // Session holders receive the image size so each row's image area matches the size given
        // to the adapter.
        ProgramSessionAccessNewViewHolder viewHolder = new ProgramSessionAccessNewViewHolder(view, widthImage, heightImage);
        viewHolder.setOnClickListener(mOnClickListener);
        view.setTag(viewHolder);
        return viewHolder;
    }

    public void setOnClickListener(ProgramSessionAccessNewViewHolder.OnClickListener listener) {
        mOnClickListener = listener;
    }

    public void setOnSubscribeClickListener(ProgramDetailsNewViewHolder.OnClickListener listener) {
        mOnSubscribeClickListener = listener;
    }
}
