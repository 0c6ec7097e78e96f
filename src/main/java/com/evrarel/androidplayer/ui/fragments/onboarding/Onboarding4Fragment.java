/*
 * Runs the fourth onboarding page, a horizontally scrolling grid of toggle buttons for yoga
 * styles. initButtons runs after the scroll view is laid out; it filters and localizes the style
 * names and places one ButtonStyle per style. Each ButtonStyle adds or removes its id in the
 * shared selectedStyles list. On next, saveSettings sends the selection to Firebase and calls
 * setFirstProgram. That method picks a first program from the stored yoga level, the app language
 * and the chosen styles, marks it free and selected, and unfolds the program categories tied to
 * those styles.
 */
package com.evrarel.androidplayer.ui.fragments.onboarding;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.evrarel.androidplayer.LanguageUtils;
import com.evrarel.androidplayer.R;
import com.evrarel.androidplayer.databases.FitnessLevelDatabase;
import com.evrarel.androidplayer.databases.ProgramResources;
import com.evrarel.androidplayer.databases.ProgramsViewDatabase;
import com.evrarel.androidplayer.databases.StylesDatabase;
import com.evrarel.androidplayer.databases.YogaLevelDatabase;
import com.evrarel.androidplayer.databinding.FragmentOnboarding4Binding;
import com.evrarel.androidplayer.firebase.EvraRelFirebaseDB;
import com.evrarel.androidplayer.firebase.Settings;
import com.evrarel.androidplayer.models.ProgramCategory;
import com.evrarel.androidplayer.ui.activities.OnboardingNewActivity;
import com.evrarel.androidplayer.ui.uielements.CustomButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

public class Onboarding4Fragment extends Fragment {

    FragmentOnboarding4Binding binding;
    OnboardingNewActivity onboardingNewActivity;
    FitnessLevelDatabase mFitnessLevelDatabase;
    YogaLevelDatabase mYogaLevelDatabase;
    /**
     * Style ids in click order. An id appears at most once, because a second click removes it.
     */
    private List<Integer> selectedStyles = new ArrayList<>();
    /**
     * Maps style id to the label shown, in ascending id order. It sets the button order and the
     * names matched in beginnerOrFamiliarOnboardingProgram.
     */
    private SortedMap<Integer, String> allStylesFiltered = new TreeMap<>();

    private void initButtons() {

        SortedMap<Integer, String> allStyles = new StylesDatabase(getContext()).stylesForLanguage();
        // Exclusion compares the raw names returned by stylesForLanguage, before any localization.
        List<String> doNotDisplay = Arrays.asList("Prenatal", "Postnatal", "Acroyoga", "Nidra", "Fitness", "Mindfulness", "Barre Sculpt", "Pilates");

        for (Map.Entry<Integer, String> entry : allStyles.entrySet()) {

            if (!doNotDisplay.contains(entry.getValue())) {

                String text = entry.getValue();
                // The raw name is tried as a string resource name. getIdentifier returns 0 when no
                // such resource exists, and then the raw name is shown.
                int id = getContext().getResources().getIdentifier(text, "string", getContext().getPackageName());
                if (id != 0) {
                    text = getContext().getResources().getString(id);
                }
                allStylesFiltered.put(entry.getKey(), text);
            }
        }

        // Cells are sized from the scroll view's height, which is only known after layout, hence
        // the posted call. Example: a height of 700 px gives cellSize 200 and offset 150.
        float cellSize = (float) (binding.scrollView.getHeight() / 3.5);

        float offset = (float) (3 * cellSize / 4.);

        int index = 0;

        // buttons are laid out in columns of three, the middle row shifted half a cell
        for (Map.Entry<Integer, String> entry : allStylesFiltered.entrySet()) {

            // Index runs down a column before moving right: row picks the x column and col picks
            // the y slot. Example with cellSize 200: index 4 gives row 1, col 1, so x = 350 - 100
            // = 250 and y = 200 - 27.7, truncated to 172.
            int row = index / 3;
            int col = index % 3;
            int x = (int) (row * cellSize + offset);
            int y = (int) (col * cellSize);

            if (col == 1) {

                x -= (cellSize / 2.);
                y -= (cellSize / 7.2);

            } else if (col == 2) {

                // The bottom slot moves up by twice the middle slot's shift. Example: y = 400 -
                // 55.5, truncated to 344.
                y -= (cellSize / 7.2) * 2;
            }

            // Each button gets the host activity as context, its running index and its style id.
            ButtonStyle btn = new ButtonStyle(onboardingNewActivity, index, entry.getKey());
            btn.setLayoutParams(new RelativeLayout.LayoutParams(
                    (int) cellSize,
                    (int) cellSize));

            btn.setX(x);
            btn.setY(y);
            btn.setText(entry.getValue());
            binding.rlStyles.addView(btn);

            index++;
        }

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) binding.rlStyles.getLayoutParams();
        // Integer division sets the column count. Example: 7 styles with cellSize 200 give (2 + 1)
        // * 200 = 600 px.
        params.width = (int) ((allStylesFiltered.size() / 3 + 1) * cellSize);
        // The height covers three cells minus the upward shift of the bottom slot. Example: 600 -
        // 55.5 gives 544, which is the bottom slot's y plus one cell.
        params.height = (int) (3 * cellSize - (cellSize / 7.2) * 2);
        binding.rlStyles.setLayoutParams(params);

        binding.scrollView.invalidate();
    }

    private void saveSettings() {

        // The style ids go to Firebase before the first program is derived from them.
        EvraRelFirebaseDB.setItemsAsSettings(selectedStyles, Settings.styles);
        setFirstProgram();
    }

    private ProgramResources.ProgramId beginnerOrFamiliarOnboardingProgram(Context context) {

        // The language-based default is roland3 for "fr" and valentina2 otherwise. It is returned
        // for vinyasa and whenever no later branch returns a program.
        ProgramResources.ProgramId programId = LanguageUtils.getLanguage(context).equalsIgnoreCase("fr")
                ? ProgramResources.ProgramId.roland3 : ProgramResources.ProgramId.valentina2;

        List<String> selectedStylesString = new ArrayList<>();

        // Labels are collected in id order and lowercased, so the matches below depend on the
        // label as displayed, which may be localized.
        for (Integer styleId : allStylesFiltered.keySet()) {

            if (selectedStyles.contains(styleId)) {

                selectedStylesString.add(allStylesFiltered.get(styleId).toLowerCase());
            }
        }

        // Checks run in a fixed priority order: vinyasa, hatha, yin or restorative, ashtanga,
        // iyengar, mindfulness. The first style present decides the program, whatever else was
        // selected.
        if (selectedStylesString.contains("vinyasa")) {

            return programId;

        } else if (selectedStylesString.contains("hatha")) {

            if (LanguageUtils.getLanguage(context).equalsIgnoreCase("fr"))
                return ProgramResources.ProgramId.adelaide1;
            else
                return ProgramResources.ProgramId.anu2021;

        } else if (selectedStylesString.contains("yin") || selectedStylesString.contains("restorative")) {

            return ProgramResources.ProgramId.kimHurel;

        } else if (selectedStylesString.contains("ashtanga")) {

            if (LanguageUtils.getLanguage(context).equalsIgnoreCase("fr"))
                return ProgramResources.ProgramId.celiaBasics;
            else
                return ProgramResources.ProgramId.ashtanga1;

        } else if (selectedStylesString.contains("iyengar")) {

            // In "de" the iyengar branch returns nothing and falls through to the default program.
            if (!LanguageUtils.getLanguage(context).equalsIgnoreCase("de"))
                return ProgramResources.ProgramId.iyengar1;

        } else if (selectedStylesString.contains("mindfulness")) {

            if (LanguageUtils.getLanguage(context).equalsIgnoreCase("fr"))
                return ProgramResources.ProgramId.aydameditationfr;
            else
                return ProgramResources.ProgramId.aydameditation;
        }

        return programId;
    }

    /**
     * Only a stored yoga level of 2 uses the style-based choice; every other level keeps
     * challengeBeginner. In that case absoluteBeginner0 is made free while challengeBeginner is
     * still sent as the selected program. Example: yoga level 1 makes absoluteBeginner0 free and
     * selects challengeBeginner.
     */
    private void setFirstProgram() {

        Context context = getContext();

        ProgramResources.ProgramId programId;
        programId = ProgramResources.ProgramId.challengeBeginner;

        if (mYogaLevelDatabase.getYogaLevel() == 2)
            programId = beginnerOrFamiliarOnboardingProgram(context);

        if (programId != ProgramResources.ProgramId.challengeBeginner)
            ProgramResources.setFreeProgram(getContext(), programId.getValue());
        else
            ProgramResources.setFreeProgram(getContext(), ProgramResources.ProgramId.absoluteBeginner0.getValue());

        EvraRelFirebaseDB.setSelectedProgram(getContext(), programId.getValue());

        // program categories to unfold for the selected styles
        Set<Integer> categories = new HashSet<>();

        // The style-to-category mapping is 1→11, 2→9, 3→10, 7 or 8→15, 12→5 and 4→12. The set
        // merges the case where both 7 and 8 are chosen.
        if (selectedStyles.contains(1))
            categories.add(11);

        if (selectedStyles.contains(2))
            categories.add(9);

        if (selectedStyles.contains(3))
            categories.add(10);

        if (selectedStyles.contains(7) || selectedStyles.contains(8))
            categories.add(15);

        if (selectedStyles.contains(12))
            categories.add(5);

        if (selectedStyles.contains(4))
            categories.add(12);

        ProgramsViewDatabase programsViewDatabase = new ProgramsViewDatabase(getContext());

        // Only matching categories are written here, and nothing is folded. Categories that page
        // two unfolded stay unfolded.
        for (ProgramCategory programCategory : ProgramResources.getProgramCategories(getContext())) {

            int programCategoryId = programCategory.getId();

            if (categories.contains(programCategoryId)) {
                programsViewDatabase.saveAsUnFolded(programCategoryId);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = FragmentOnboarding4Binding.inflate(inflater, container, false);
        View root = binding.getRoot();

        if (getActivity() instanceof OnboardingNewActivity) {
            onboardingNewActivity = (OnboardingNewActivity) getActivity();
        }

        // The yoga database supplies the level that setFirstProgram checks.
        mYogaLevelDatabase = new YogaLevelDatabase(onboardingNewActivity);
        mFitnessLevelDatabase = new FitnessLevelDatabase(onboardingNewActivity);

        binding.buttonNext.setOnClickListener(v -> {

            saveSettings();
            onboardingNewActivity.nextFragment();
        });

        binding.scrollView.setHorizontalScrollBarEnabled(false);
        // initButtons is posted so the scroll view has a height before cell sizes are computed.
        binding.scrollView.post(() -> initButtons());

        return root;
    }

    /**
     * A CustomButton that acts as its own click listener. isSelected drives only its appearance,
     * while the selection itself lives in the fragment's selectedStyles.
     */
    private class ButtonStyle extends CustomButton implements View.OnClickListener {

        private int styleId;
        private boolean isSelected = false;
        private int currentIndex;

        public ButtonStyle(Context context, int index, int id) {

            super(context);
            currentIndex = index;
            styleId = id;

            setTextColor(getResources().getColor(R.color.text));
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            setGravity(Gravity.CENTER);

            setBackgroundResource(R.drawable.corner_light_gray);
            setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            isSelected = !isSelected;

            // The list position is looked up first, because List.remove with an int argument
            // removes by position, not by value.
            int index = selectedStyles.indexOf(styleId);

            if (index != -1) {

                selectedStyles.remove(index);

            } else {

                selectedStyles.add(styleId);
            }

            // Selected buttons get the green background with white text; unselected ones return to
            // light gray with the normal text color.
            if (isSelected) {
                setBackgroundResource(R.drawable.corner_green_purchase);
                setTextColor(getResources().getColor(R.color.white));
            } else {
                setBackgroundResource(R.drawable.corner_light_gray);
                setTextColor(getResources().getColor(R.color.text));
            }
        }
    }
}
