/*
 * Shows the one program whose id comes in the launching intent as a card that can't be tapped, in
 * a horizontal list. It also fills a subtitle and three bullet points with either the beginner
 * texts or the familiar texts. When the user taps continue, it passes the same id on to the
 * notifications screen. The id is read once in onCreate and kept in a field so the click handler
 * can forward it. If the intent has no extras, nothing is set up and the continue button gets no
 * listener.
 */
package com.evrarel.androidplayer.ui.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrarel.androidplayer.R;
import com.evrarel.androidplayer.databases.ProgramResources;
import com.evrarel.androidplayer.databinding.ActivityProgramCreatedBinding;
import com.evrarel.androidplayer.models.Program;
import com.evrarel.androidplayer.ui.UIUtils;
import com.evrarel.androidplayer.ui.adapters.HomeProgramAdapter;

import java.util.ArrayList;

public class ProgramCreatedActivity extends BaseActivity {

    /**
     * Intent key for the program id; if the extra is missing it reads back as 0.
     */
    public static final String EXTRA_PROGRAM_ID = "ProgramCreatedActivity.EXTRA_PROGRAM_ID";

    ActivityProgramCreatedBinding binding;

    /**
     * Program id taken from the intent, or 0 when there are no extras; onContinueClick forwards it
     * unchanged.
     */
    int mProgramId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityProgramCreatedBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        if (getIntent()!=null && getIntent().getExtras()!=null) {
            // Even when other extras exist, an absent key gives 0 here.
            mProgramId = getIntent().getIntExtra(EXTRA_PROGRAM_ID, 0);

            RecyclerView recyclerView = binding.recyclerTop;
            // The general margin is doubled to cover both the left and the right side of the card.
            int padding = getResources().getDimensionPixelSize(R.dimen.margin_general)*2;
            int width = UIUtils.getScreenWidth(this)-padding;
            // The card keeps a 1600:960 width-to-height ratio, e.g. width 1000 px gives
            // 1000*960/1600 = 600 px. Multiplying before dividing keeps integer division from
            // dropping the fraction early.
            int height = width*960/1600;
            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

            // The result is checked for null, e.g. for an id of 0. In that case the list stays
            // without an adapter and the texts keep their layout defaults.
            Program program = ProgramResources.getProgramById(this, mProgramId);
            if (program!=null) {
                // The onboarding flag is set on the program object before the adapter receives it.
                program.setOnboarding(true);
                ArrayList<Program> programs = new ArrayList<>();
                programs.add(program);
                HomeProgramAdapter adapter = new HomeProgramAdapter(this, programs, width, height);
                // The card is shown for display only, with interaction turned off.
                adapter.setEnableInteraction(false);
                recyclerView.setAdapter(adapter);

                // Only the challengeBeginner id gets the beginner texts; any other program that is
                // found gets the familiar texts.
                if (program.getId()== ProgramResources.ProgramId.challengeBeginner.getValue()) {
                    binding.uspSubtitle.setText(R.string.usp_subtitle_beginner);
                    binding.point1Text.setText(R.string.usp_bulletpoint1_beginner);
                    binding.point2Text.setText(R.string.usp_bulletpoint2_beginner);
                    binding.point3Text.setText(R.string.usp_bulletpoint3_beginner);
                }
                else {
                    binding.uspSubtitle.setText(R.string.usp_subtitle_familiar);
                    binding.point1Text.setText(R.string.usp_bulletpoint1_familiar);
                    binding.point2Text.setText(R.string.usp_bulletpoint2_familiar);
                    binding.point3Text.setText(R.string.usp_bulletpoint3_familiar);
                }
            }


            // The listener is attached only on this branch, so without extras the continue button
            // does nothing.
            binding.buttonContinue.setOnClickListener(v -> onContinueClick());
        }
        else {
            // Without extras the screen gets no card, no texts and no continue listener.
            mProgramId = 0;
        }
    }

    /**
     * Opens the push notifications screen with the stored id. This activity is not finished, so it
     * stays on the back stack.
     */
    private void onContinueClick() {
        Intent intent = new Intent(this, PushNotificationsActivity.class);
        intent.putExtra(PushNotificationsActivity.EXTRA_PROGRAM_ID, mProgramId);
        startActivity(intent);
    }
}
