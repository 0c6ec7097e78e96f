/*
 * Shows program cards with title, teachers, style, level, class count and thumbnail, and marks
 * which are free and which are locked. Those marks combine the ABTest flag, a fixed program id,
 * the program's own flags and the cached subscription state read from the billing database at bind
 * time. Tapping a card opens the program details; the close button asks the Firebase helper to
 * drop the program from the ongoing list.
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
import com.evrarel.androidplayer.databases.ProgramResources;
import com.evrarel.androidplayer.databinding.ItemProgramBinding;
import com.evrarel.androidplayer.firebase.EvraRelFirebaseDB;
import com.evrarel.androidplayer.models.Program;
import com.evrarel.androidplayer.subscription.ABTest;
import com.evrarel.androidplayer.ui.activities.ProgramDetailsNewActivity;
import com.evrarel.androidplayer.ui.widgets.GlideApp;

import java.util.List;

public class ProgramsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list, held by reference; setPrograms clears and refills this same list object,
     * so the caller sees the change too.
     */
    private List<Program> arrayElements;
    private final Activity activity;
    private int widthImage;
    private int heightImage;
    private BillingDatabase mBillingDatabase;

    public ProgramsAdapter(Activity activity, List<Program> array, int widthImage, int heightImage) {
        arrayElements = array;
        this.activity = activity;
        mBillingDatabase = new BillingDatabase(activity);
        this.widthImage = widthImage;
        this.heightImage = heightImage;
    }

    /**
     * Replaces the contents in place and redraws every row.
     */
    public void setPrograms(List<Program> programs) {
        arrayElements.clear();
        arrayElements.addAll(programs);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return arrayElements.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new HolderHome(ItemProgramBinding.inflate(this.activity.getLayoutInflater()));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        // Skips binding when the holder has no adapter position.
        int bindingPosition = holder.getBindingAdapterPosition();
        if (bindingPosition == RecyclerView.NO_POSITION)
            return;

        HolderHome myHolder = (HolderHome) holder;
        final Program program = arrayElements.get(bindingPosition);

        // The close button is made visible on every card.
        myHolder.binding.buttonClose.setVisibility(View.VISIBLE);
        myHolder.binding.tv1.setText(program.getTitle());
        myHolder.binding.tv2.setText(program.getTeachersShortText());
        myHolder.binding.tvStyle.setText(program.getLocalizedStylesText());
        myHolder.binding.tvLevel.setText(program.getLevelsText());
        myHolder.binding.count.setText(Integer.toString(program.getClassesCount()));

        // The cast requires rlTop's parent to be a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) myHolder.binding.rlTop.getLayoutParams();
        params.width = widthImage;
        params.height = heightImage;
        myHolder.binding.rlTop.setLayoutParams(params);

        // Badge rule: with the noFreeClasses test on, no badge; otherwise it shows for the
        // beginner challenge or a program that ProgramResources lists as free. The subscription
        // check below hides it again for subscribers.
        if (ABTest.noFreeClasses()) {
            myHolder.binding.tvFree.setVisibility(View.INVISIBLE);
        } else if (program.getId() == ProgramResources.ProgramId.challengeBeginner.getValue() || ProgramResources.isFreeProgram(activity, program.getId())) {
            myHolder.binding.tvFree.setVisibility(View.VISIBLE);
        } else {
            myHolder.binding.tvFree.setVisibility(View.INVISIBLE);
        }

        boolean cachedIsSubscribed = mBillingDatabase.isCachedSubscriptionValid();

        if (cachedIsSubscribed) {
            myHolder.binding.tvFree.setVisibility(View.INVISIBLE);
        }

        // Lock rule: with noFreeClasses on, only onboarding programs or subscribers are unlocked;
        // otherwise free programs and the beginner challenge are also unlocked. So a free,
        // non-onboarding program seen by a non-subscriber is locked under the test and unlocked
        // without it.
        if (ABTest.noFreeClasses()) {
            if (program.isOnboarding() || cachedIsSubscribed) {
                myHolder.binding.lock.setVisibility(View.INVISIBLE);
            } else {
                myHolder.binding.lock.setVisibility(View.VISIBLE);
            }
        } else if (program.isOnboarding() || program.isFree() || cachedIsSubscribed || (ProgramResources.ProgramId.challengeBeginner.getValue() == program.getId())) {
            myHolder.binding.lock.setVisibility(View.INVISIBLE);
        } else {
            myHolder.binding.lock.setVisibility(View.VISIBLE);
        }
        // Loads the thumbnail cropped to fill, with the bundled placeholder until it arrives.
        GlideApp.with(myHolder.binding.image1)
                .load(program.getThumbURL())
                .centerCrop()
                .placeholder(R.drawable.prothumb_0)
                .into(myHolder.binding.image1);


        // A card tap opens the details whether or not the lock shows; this handler does not check
        // the lock.
        myHolder.itemView.setOnClickListener(v -> showProgram(program.getId()));

        // Only the stored record changes here; the rows on screen change only through setPrograms.
        myHolder.binding.buttonClose.setOnClickListener(v -> {
            EvraRelFirebaseDB.removeOngoingProgram(activity, program.getId());
        });
    }

    private void showProgram(int programId) {
        Intent intent = new Intent(activity, ProgramDetailsNewActivity.class);
        intent.putExtra(ProgramDetailsNewActivity.EXTRA_PROGRAM_ID, programId);
        activity.startActivity(intent);
    }

    @Override
    public int getItemViewType(int position) {
        // A single view type, so every holder is a HolderHome and the cast in onBindViewHolder
        // holds.
        return 0;
    }

    private class HolderHome extends RecyclerView.ViewHolder {

        ItemProgramBinding binding;

        private HolderHome(ItemProgramBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
