/*
 * Renders program cards from the given list of Program objects. Each card shows a title, teachers,
 * styles, levels, a class count, a free badge, a lock and a thumbnail sized to the dimensions
 * given at construction. The badge and lock depend on an A/B test flag, whether the program is
 * free or is the beginner challenge, its onboarding flag and the cached subscription state.
 * Tapping a card opens the program details screen for its id unless interaction has been turned
 * off.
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
import com.evrarel.androidplayer.models.Program;
import com.evrarel.androidplayer.subscription.ABTest;
import com.evrarel.androidplayer.ui.activities.ProgramDetailsNewActivity;
import com.evrarel.androidplayer.ui.widgets.GlideApp;

import java.util.List;

public class HomeProgramAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Program> arrayElements;
    private final Activity activity;
    private BillingDatabase mBillingDatabase;
    private int widthImage, heightImage;
    /**
     * Read while binding, so a change made through setEnableInteraction reaches only cards bound
     * afterwards.
     */
    private boolean mEnableInteraction = true;

    public HomeProgramAdapter(Activity activity, List<Program> programs, int widthImage, int heightImage) {
        this.arrayElements = programs;
        this.activity = activity;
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
        return new HolderHome(ItemProgramBinding.inflate(activity.getLayoutInflater()));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String thumb;
        // Skips binding when the holder has no current adapter position.
        int pos = holder.getBindingAdapterPosition();
        if (pos == RecyclerView.NO_POSITION) {
            return;
        }

            HolderHome holderHome = (HolderHome) holder;
            Program program = arrayElements.get(pos);

            // Each bind sets margin_general_demi on both sides of the card and hides its close
            // button.
            LinearLayout.LayoutParams layoutParamsMargins = (LinearLayout.LayoutParams) holderHome.binding.topLayout.getLayoutParams();
            layoutParamsMargins.setMarginStart(activity.getResources().getDimensionPixelSize(R.dimen.margin_general_demi));
            layoutParamsMargins.setMarginEnd(activity.getResources().getDimensionPixelSize(R.dimen.margin_general_demi));
            holderHome.binding.topLayout.setLayoutParams(layoutParamsMargins);
            holderHome.binding.buttonClose.setVisibility(View.GONE);

            holderHome.binding.tv1.setText(program.getTitle());
            thumb = program.getThumbURL();

            holderHome.binding.tv2.setText(program.getTeachersText());
            holderHome.binding.tvStyle.setText(program.getLocalizedStylesText());
            holderHome.binding.tvLevel.setText(program.getLevelsText());

        holderHome.binding.count.setText(Integer.toString(program.getClassesCount()));

        // Free badge: hidden in the no-free-classes test group; otherwise shown for the beginner
        // challenge or for any program that ProgramResources reports as free.
        if (ABTest.noFreeClasses()) {
            holderHome.binding.tvFree.setVisibility(View.INVISIBLE);
        }else if (program.getId() == ProgramResources.ProgramId.challengeBeginner.getValue() || ProgramResources.isFreeProgram(activity, program.getId())) {
            holderHome.binding.tvFree.setVisibility(View.VISIBLE);
        } else {
            holderHome.binding.tvFree.setVisibility(View.INVISIBLE);
        }

        // A valid cached subscription hides the badge, whatever the checks above decided.
        boolean subscribed = mBillingDatabase.isCachedSubscriptionValid();
        if (subscribed) {
            holderHome.binding.tvFree.setVisibility(View.INVISIBLE);
        }

        // Lock: in the no-free-classes group, only onboarding programs and subscribers are
        // unlocked; otherwise free programs and the beginner challenge are also unlocked.
        if (ABTest.noFreeClasses()) {
            if (!program.isOnboarding() && !subscribed) {
                holderHome.binding.lock.setVisibility(View.VISIBLE);
            } else {
                holderHome.binding.lock.setVisibility(View.INVISIBLE);
            }
        } else {
            if (!program.isOnboarding() && !program.isFree() && !subscribed && ProgramResources.ProgramId.challengeBeginner.getValue() != program.getId()) {
                holderHome.binding.lock.setVisibility(View.VISIBLE);
            } else {
                holderHome.binding.lock.setVisibility(View.INVISIBLE);
            }
        }

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holderHome.binding.rlTop.getLayoutParams();
        layoutParams.width = widthImage;
        layoutParams.height = heightImage;
        holderHome.binding.rlTop.setLayoutParams(layoutParams);

        String imageUrl = thumb;
        // The square image is used only on square cards and only when the program has one: a 300
        // by 300 card with a square URL loads it, while a 400 by 300 card loads the regular
        // thumbnail.
        if (program.getSquareURL() != null && widthImage == heightImage) {
            imageUrl = program.getSquareURL();
        }
        GlideApp
                .with(holderHome.binding.image1)
                .load(imageUrl)
                .centerCrop()
                .placeholder(R.drawable.prothumb_0)
                .into(holderHome.binding.image1);

        // When interaction is off, a recycled card's earlier click listener is cleared.
        if (mEnableInteraction) {
            holderHome.itemView.setOnClickListener(v -> {
                showProgram(program.getId());
            });
        } else {
            holderHome.itemView.setOnClickListener(null);
            holderHome.itemView.setClickable(false);
        }
    }

    /**
     * Cards already on screen keep their current click state until they are bound again.
     */
    public void setEnableInteraction(boolean enable) {
        mEnableInteraction = enable;
    }

    private void showProgram(int programId) {
        Intent intent = new Intent(activity, ProgramDetailsNewActivity.class);
        intent.putExtra(ProgramDetailsNewActivity.EXTRA_PROGRAM_ID, programId);
        activity.startActivity(intent);

    }


    /**
     * Single view type, since every card uses the same layout.
     */
    @Override
    public int getItemViewType(int position) {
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
