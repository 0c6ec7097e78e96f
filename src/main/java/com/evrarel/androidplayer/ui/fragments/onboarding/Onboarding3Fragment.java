/*
 * Runs the third onboarding page, where the user sets a fitness level with the same slider as page
 * two. Each reported position updates fitnessLevel and the shown picture and texts. Pressing next
 * sends a quiz answer that pairs the yoga level stored by page two with this fitness level. It
 * then stores the fitness level in FitnessLevelDatabase and advances.
 */
package com.evrarel.androidplayer.ui.fragments.onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.evrarel.androidplayer.R;
import com.evrarel.androidplayer.databases.FitnessLevelDatabase;
import com.evrarel.androidplayer.databases.YogaLevelDatabase;
import com.evrarel.androidplayer.databinding.FragmentOnboarding3Binding;
import com.evrarel.androidplayer.firebase.EvraRelFirebaseDB;
import com.evrarel.androidplayer.ui.activities.OnboardingNewActivity;

import java.util.HashMap;
import java.util.Map;

public class Onboarding3Fragment extends Fragment {

    FragmentOnboarding3Binding binding;
    OnboardingNewActivity onboardingNewActivity;
    FitnessLevelDatabase mFitnessLevelDatabase;
    YogaLevelDatabase mYogaLevelDatabase;
    /**
     * Defaults to 0, which is what gets saved if the slider is never moved.
     */
    private int fitnessLevel = 0;

    private void initSlider() {

        // As on page two, the listener is attached in a posted runnable so the slider views are
        // laid out before it is built.
        binding.rlSliding.post(new Runnable() {
            @Override
            public void run() {

                binding.slidingImage.setOnTouchListener(
                        new OnboardingNewActivity.SliderTouchListener(
                                binding.slidingImage,
                                binding.rlSliding,
                                binding.rlBlue,
                                binding.check2,
                                new OnboardingNewActivity.OnSelectSlidingInterface() {
                                    @Override
                                    public void onSelect(int position) {
                                        setSelectedSlideIndex(position);
                                    }
                                }));
            }
        });

        int margin = (int) getResources().getDimension(R.dimen.margin_general);
        binding.slidingImage.setX(margin);
    }

    private void saveSettings() {

        // The yoga level is read back from YogaLevelDatabase rather than carried over, so this
        // answer reflects whatever page two saved.
        Map<String, Integer> answer = new HashMap<>();
        answer.put("yogaLevel", mYogaLevelDatabase.getYogaLevel());
        answer.put("fitnessLevel", fitnessLevel);
        EvraRelFirebaseDB.setQuizAnswer(answer);

        mFitnessLevelDatabase.setFitnessLevel(fitnessLevel);
    }

    /**
     * Positions 0, 1 and 2 show the level10, level11 and level12 images with the matching sport
     * texts. Other values are stored but change nothing on screen.
     */
    private void setSelectedSlideIndex(int i) {

        fitnessLevel = i;

        switch (i) {
            case 1:
                binding.image1.setImageResource(R.drawable.level11);
                binding.tv1.setText(R.string.sport_some);
                binding.tv2.setText(R.string.sport_some_detail);
                break;
            case 2:
                binding.image1.setImageResource(R.drawable.level12);
                binding.tv1.setText(R.string.sport_regularly);
                binding.tv2.setText(R.string.sport_regularly_detail);
                break;

            case 0:
                binding.image1.setImageResource(R.drawable.level10);
                binding.tv1.setText(getText(R.string.sport_never));
                binding.tv2.setText(R.string.sport_never_detail);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = FragmentOnboarding3Binding.inflate(inflater, container, false);
        View root = binding.getRoot();

        if (getActivity() instanceof OnboardingNewActivity) {
            onboardingNewActivity = (OnboardingNewActivity) getActivity();
        }

        mYogaLevelDatabase = new YogaLevelDatabase(onboardingNewActivity);
        // Both databases are created with the host activity as context.
        mFitnessLevelDatabase = new FitnessLevelDatabase(onboardingNewActivity);

        binding.buttonNext.setOnClickListener(v -> {

            // Saving runs before nextFragment, so the fitness level is stored before the page is
            // left.
            saveSettings();
            onboardingNewActivity.nextFragment();
        });

        initSlider();

        return root;
    }
}
