/*
 * Shows an optional program header followed by a list of session rows. getItemCount,
 * getItemViewType and onBindViewHolder all apply the same rule: when a program is set it takes
 * position 0 and every session moves down by one. Click listeners are handed to a view holder only
 * when it is created, so they must be set before the list first lays out its rows. setProgram and
 * setSessions each replace their data and refresh the whole list.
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
import com.evrarel.androidplayer.ui.wrappers.ProgramDetailsViewHolder;
import com.evrarel.androidplayer.ui.wrappers.ProgramSessionAccessViewHolder;
import com.evrarel.androidplayer.ui.wrappers.ViewHolder;

import java.util.List;

public class ProgramDetailsAdapter extends RecyclerView.Adapter<ViewHolder> {

    private static final String TAG = ProgramDetailsAdapter.class.getSimpleName();

    /**
     * View type ids returned by getItemViewType and read back in onCreateViewHolder.
     */
    private static final int TYPE_PROGRAM = 0;
    private static final int TYPE_SESSION = 1;

    private final LayoutInflater mInflater;

    /**
     * Either of these may be null, meaning that part of the list is absent.
     */
    private ProgramDetailsModelView mProgram;
    private List<ProgramSessionAccessModelView> mSessions;
    /**
     * Receives clicks on session rows, while mOnSubscribeClickListener receives clicks on the
     * program header.
     */
    private ProgramSessionAccessViewHolder.OnClickListener mOnClickListener;
    private ProgramDetailsViewHolder.OnClickListener mOnSubscribeClickListener;

    public ProgramDetailsAdapter(Context context) {
        this.mInflater = LayoutInflater.from(context);
    }

    private ViewHolder createProgramViewHolder(ViewGroup parent, LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.view_program_details, parent, false);
        ProgramDetailsViewHolder holder = new ProgramDetailsViewHolder(view);
        // The listener is copied into the holder now, so a later setOnSubscribeClickListener call
        // does not reach holders that already exist.
        holder.setOnClickListener(mOnSubscribeClickListener);
        view.setTag(holder);
        return holder;
    }

    private  ViewHolder createSessionViewHolder(ViewGroup parent, LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.view_program_session, parent, false);
        ProgramSessionAccessViewHolder holder = new ProgramSessionAccessViewHolder(view);
        holder.setOnClickListener(mOnClickListener);
        view.setTag(holder);
        return holder;
    }

    @Override
    public int getItemCount() {
        // Worked example: a program plus 3 sessions gives 4 rows, 3 sessions and no program give
        // 3, and null for both gives 0.
        int count = 0;
        if (mProgram != null) {
            count = 1;
        }
        if (mSessions != null) {
            count += mSessions.size();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // The program header, when present, always occupies the first position
        if (position == 0 && mProgram != null) {
            return TYPE_PROGRAM;
        } else {
            return TYPE_SESSION;
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        if (position == 0 && mProgram != null) {
            viewHolder.bind(mProgram);
        } else {
            // The header takes one slot, so with a program set, position 2 maps to session index
            // 1, and without one, position 2 maps to index 2.
            int index = position - ((mProgram != null) ? 1 : 0);
            viewHolder.bind(mSessions.get(index));
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_PROGRAM) {
            return createProgramViewHolder(parent, mInflater);
        } else if (viewType == TYPE_SESSION) {
            return createSessionViewHolder(parent, mInflater);
        }
        // getItemViewType returns only the two known types, so this null return is not reached.
        return null;
    }

    public void setOnClickListener(ProgramSessionAccessViewHolder.OnClickListener listener) {
        this.mOnClickListener = listener;
    }

    public void setOnSubscribeClickListener(ProgramDetailsViewHolder.OnClickListener listener) {
        this.mOnSubscribeClickListener = listener;
    }

    public void setProgram(ProgramDetailsModelView program) {
        this.mProgram = program;
        // Rebinds every visible row, because the header's presence shifts the position of every
        // session.
        notifyDataSetChanged();
    }

    public void setSessions(List<ProgramSessionAccessModelView> sessions) {
        // The list is stored as passed in, so changes made to it later show up only after another
        // notify call.
        this.mSessions = sessions;
        notifyDataSetChanged();
    }
}
