/*
 * Runs the second onboarding page, where the user picks a yoga experience level with a drag
 * slider. The slider listener reports a position; setSelectedSlideIndex stores it in yogaLevel and
 * swaps the picture and two texts. Pressing next calls saveSettings and then advances.
 * saveSettings writes the level to Firebase and writes a list of level ids to both Firebase
 * settings and LevelsDatabase. It also sends the quiz answer, stores the level in
 * YogaLevelDatabase, where pages three and four read it, and records which program categories
 * start folded.
 */
package com.evrarel.androidplayer.ui.fragments.onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.evrarel.androidplayer.R;
import com.evrarel.androidplayer.databases.LevelsDatabase;
import com.evrarel.androidplayer.databases.ProgramResources;
import com.evrarel.androidplayer.databases.ProgramsViewDatabase;
import com.evrarel.androidplayer.databases.YogaLevelDatabase;
import com.evrarel.androidplayer.databinding.FragmentOnboarding2Binding;
import com.evrarel.androidplayer.firebase.EvraRelFirebaseDB;
import com.evrarel.androidplayer.firebase.Settings;
import com.evrarel.androidplayer.models.ProgramCategory;
import com.evrarel.androidplayer.ui.activities.OnboardingNewActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Onboarding2Fragment extends Fragment {
    FragmentOnboarding2Binding binding;
    OnboardingNewActivity onboardingNewActivity;
    YogaLevelDatabase mYogaLevelDatabase;
    /**
     * Starts at 0, so pressing next without touching the slider takes the absolute-beginner branch
     * of saveSettings.
     */
    private int yogaLevel = 0;

    private void initSlider() {

        // Posting defers building the touch listener until the UI thread has handled the pending
        // work, so the slider views are attached and laid out by then.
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

        // Places the handle at the general margin from its parent's left edge as the starting
        // position.
        int margin = (int) getResources().getDimension(R.dimen.margin_general);
        binding.slidingImage.setX(margin);
    }

    private void saveSettings() {

        List<Integer> levels = new ArrayList<>();

        // Position 1 gives BEGINNER with ids -1, 0, 1. Position 2 gives FAMILIAR with -1, 1, 2, 3.
        // Any other value, including the default 0, gives ABSOLUTE_BEGINNER with the same ids as
        // beginner.
        if (yogaLevel == 1) {

            EvraRelFirebaseDB.setLevel(getContext(), EvraRelFirebaseDB.Level.BEGINNER);
            levels.addAll(Arrays.asList(-1, 0, 1));

        } else if (yogaLevel == 2) {

            EvraRelFirebaseDB.setLevel(getContext(), EvraRelFirebaseDB.Level.FAMILIAR);
            levels.addAll(Arrays.asList(-1, 1, 2, 3));
        } else {

            EvraRelFirebaseDB.setLevel(getContext(), EvraRelFirebaseDB.Level.ABSOLUTE_BEGINNER);
            levels.addAll(Arrays.asList(-1, 0, 1));
        }

        // The same list goes to Firebase settings and to LevelsDatabase, so both hold identical
        // level ids.
        EvraRelFirebaseDB.setItemsAsSettings(levels, Settings.levels);

        LevelsDatabase levelsDatabase = new LevelsDatabase(getActivity());

        levelsDatabase.setSelectedLevelIds(levels);

        // This answer carries only yogaLevel; page three later sends yogaLevel again, read back
        // from YogaLevelDatabase, together with fitnessLevel.
        Map<String, Integer> answer = new HashMap<>();
        answer.put("yogaLevel", yogaLevel);
        EvraRelFirebaseDB.setQuizAnswer(answer);
        mYogaLevelDatabase.setYogaLevel(yogaLevel);

        ProgramsViewDatabase programsViewDatabase = new ProgramsViewDatabase(getContext());
        // index counts categories in the order getProgramCategories returns them, not by id.
        int index = 0;

        for (ProgramCategory programCategory : ProgramResources.getProgramCategories(getContext())) {

            int programCategoryId = programCategory.getId();

            // Category id 2 is unfolded for levels 0 and 1 wherever it sits in the list. Otherwise
            // the first two categories are unfolded and the rest folded. Example: with yogaLevel
            // 2, category 2 at index 4 is saved folded; with yogaLevel 1 it is saved unfolded.
            if (yogaLevel <= 1 && programCategoryId == 2) {
                programsViewDatabase.saveAsUnFolded(programCategoryId);
            }else if (index == 0) {
                programsViewDatabase.saveAsUnFolded(programCategoryId);
            } else if (index == 1) {
                programsViewDatabase.saveAsUnFolded(programCategoryId);
            } else {
                programsViewDatabase.saveAsFolded(programCategoryId);
            }
            index++;
        }
    }

    /**
     * The position is stored even if it is not 0, 1 or 2. Such a value leaves the views unchanged,
     * and saveSettings then treats it as absolute beginner.
     */
    private void setSelectedSlideIndex(int i) {

        yogaLevel = i;

        switch (i) {

            case 1:
                binding.image1.setImageResource(R.drawable.level01);
                binding.tv1.setText(R.string.beginner);
                binding.tv2.setText(R.string.yoga_studio_some);
                break;
            case 2:
                binding.image1.setImageResource(R.drawable.level02);
                binding.tv1.setText(R.string.familiar);
                binding.tv2.setText(R.string.yoga_studio_regularly);
                break;

            case 0:
                binding.image1.setImageResource(R.drawable.level00);
                binding.tv1.setText(getText(R.string.absolute_beginner));
                binding.tv2.setText(R.string.yoga_studio_never);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = FragmentOnboarding2Binding.inflate(inflater, container, false);
        View root = binding.getRoot();

        if (getActivity() instanceof OnboardingNewActivity) {
            onboardingNewActivity = (OnboardingNewActivity) getActivity();
        }

        // The database is built with the host activity as its context.
        mYogaLevelDatabase = new YogaLevelDatabase(onboardingNewActivity);

        binding.buttonNext.setOnClickListener(v -> {

            // The level is persisted before leaving this page, so page three's saveSettings can
            // read it from YogaLevelDatabase.
            saveSettings();
            onboardingNewActivity.nextFragment();
        });

        initSlider();

        return root;
    }
}
