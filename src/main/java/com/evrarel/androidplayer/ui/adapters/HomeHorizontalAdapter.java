/*
 * Renders a horizontal row of class-session cards from the given list of ProgramSession objects.
 * Each bind fills the card's texts and marks completed sessions. It shows a lock on paid sessions
 * when no cached subscription is valid, forces the image area to the size given at construction
 * and loads the thumbnail with Glide. Tapping a card opens the session details screen with the ids
 * of every session in the list, so that screen can move between them.
 */
package com.evrarel.androidplayer.ui.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.evrarel.androidplayer.R;
import com.evrarel.androidplayer.databases.BillingDatabase;
import com.evrarel.androidplayer.databases.LevelsDatabase;
import com.evrarel.androidplayer.databinding.ItemHomeGeneralBinding;
import com.evrarel.androidplayer.firebase.EvraRelFirebaseDB;
import com.evrarel.androidplayer.models.ProgramSession;
import com.evrarel.androidplayer.ui.activities.SeanceDetailsNewActivity;
import com.evrarel.androidplayer.ui.widgets.GlideApp;

import java.util.ArrayList;
import java.util.List;

public class HomeHorizontalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<ProgramSession> arrayElements;
    private final Activity activity;
    private BillingDatabase mBillingDatabase;
    /**
     * Pixel size applied to each card's image area, so every card in the row has the same
     * dimensions.
     */
    private int widthImage, heightImage;

    public HomeHorizontalAdapter(Activity activity, List<ProgramSession> programSessions, int widthImage, int heightImage) {
        this.arrayElements = programSessions;
        this.activity = activity;
        // Consulted on each bind to decide whether paid sessions show a lock.
        mBillingDatabase = new BillingDatabase(activity);
        this.widthImage = widthImage;
        this.heightImage = heightImage;
    }

    @Override
    public int getItemCount() {
        return arrayElements.size();

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HolderHome(ItemHomeGeneralBinding.inflate(activity.getLayoutInflater()));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String thumb;
        // Uses the holder's current adapter position rather than the argument, and skips binding
        // when it is NO_POSITION, which RecyclerView reports when the holder has no current item
        // in this adapter.
        int pos = holder.getBindingAdapterPosition();
        if (pos == RecyclerView.NO_POSITION) { return;}

            HolderHome holderHome = (HolderHome) holder;
            ProgramSession session = arrayElements.get(pos);

            holderHome.binding.tv1.setText(arrayElements.get(pos).getTitle());
            thumb = session.getThumb();

            holderHome.binding.tv2.setText(session.getTeacher());
            holderHome.binding.tvStyle.setText(session.getLocalizedStyle());
            // The stored level id is turned into a string resource id before it is shown.
            int levelId = LevelsDatabase.getLevelStringIdentifier(activity, session.getLevelId());
            holderHome.binding.tvLevel.setText(activity.getString(levelId));
            holderHome.binding.tvDuration.setText(activity.getString(R.string.session_duration_format, session.getDurationInMins()));
        // Both branches set visibility because holders are recycled; INVISIBLE keeps the icon's
        // space so the text does not shift.
        if (EvraRelFirebaseDB.isCompleted(session.getId())) {
            holderHome.binding.checked.setVisibility(View.VISIBLE);
        } else {
            holderHome.binding.checked.setVisibility(View.INVISIBLE);
        }

        boolean subscribed = mBillingDatabase.isCachedSubscriptionValid();
        // Free sessions are never locked; paid ones are locked only while no cached subscription
        // is valid.
        if (!session.isFree() && !subscribed) {
            holderHome.binding.lock.setVisibility(View.VISIBLE);
        } else {
            holderHome.binding.lock.setVisibility(View.INVISIBLE);
        }

        // The cast requires rlTop's parent to be a LinearLayout, otherwise a ClassCastException is
        // thrown.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holderHome.binding.rlTop.getLayoutParams();
        layoutParams.width = widthImage;
        layoutParams.height = heightImage;
        holderHome.binding.rlTop.setLayoutParams(layoutParams);
        GlideApp
                .with(holderHome.binding.image1)
                .load(thumb)
                .centerCrop()
                .placeholder(R.drawable.prothumb_0)
                .into(holderHome.binding.image1);

        // The id list is built at tap time in list order: for sessions 12, 15 and 20, tapping the
        // second passes [12, 15, 20] with session id 15 and program id 0.
        holderHome.itemView.setOnClickListener(v -> {
            int sessionId = session.getId();
            ArrayList<Integer> list = new ArrayList<>();
            for (ProgramSession s : arrayElements) {
                list.add(s.getId());
            }
            showSession(list, sessionId, 0);
        });
    }

    private void showSession(ArrayList<Integer> sessionIds, int sessionId, int programId) {
        Intent intent = new Intent(activity, SeanceDetailsNewActivity.class);
        intent.putExtra(SeanceDetailsNewActivity.EXTRA_SESSION_IDS, sessionIds);
        intent.putExtra(SeanceDetailsNewActivity.EXTRA_SESSION_ID, sessionId);
        intent.putExtra(SeanceDetailsNewActivity.EXTRA_PROGRAM_ID, programId);
        activity.startActivity(intent);

    }


    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    private class HolderHome extends RecyclerView.ViewHolder {
        ItemHomeGeneralBinding binding;

        private HolderHome(ItemHomeGeneralBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
