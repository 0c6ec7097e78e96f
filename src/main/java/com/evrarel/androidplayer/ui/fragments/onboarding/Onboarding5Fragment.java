/*
 * Builds the goal-selection onboarding step. It reads goal ids and names from GoalsDatabase, turns
 * each into a tile with an icon and a localized label, and places six tiles by hand in a staggered
 * pattern inside rlStyles. Each tile toggles its goal id in selectedGoals, a list that all tiles
 * share. The Next button writes that list to the goals setting through EvraRelFirebaseDB, then
 * asks the host activity for the next fragment. The tiles are built in a posted runnable, so they
 * are added to the layout only after onCreateView has returned.
 */
package com.evrarel.androidplayer.ui.fragments.onboarding;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.fragment.app.Fragment;

import com.evrarel.androidplayer.R;
import com.evrarel.androidplayer.databases.GoalsDatabase;
import com.evrarel.androidplayer.databinding.FragmentOnboarding5Binding;
import com.evrarel.androidplayer.firebase.EvraRelFirebaseDB;
import com.evrarel.androidplayer.firebase.Settings;
import com.evrarel.androidplayer.ui.UIUtils;
import com.evrarel.androidplayer.ui.activities.OnboardingNewActivity;
import com.evrarel.androidplayer.ui.uielements.CustomFontTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;

public class Onboarding5Fragment extends Fragment {

    /**
     * Goal ids in the order the user picked them; a second tap on a goal removes it, so each id
     * appears at most once.
     */
    private List<Integer> selectedGoals = new ArrayList<>();
    /**
     * Set only when the host is an OnboardingNewActivity; the Next handler, the tile width
     * calculation and the tile views all use it.
     */
    OnboardingNewActivity onboardingNewActivity;
    FragmentOnboarding5Binding binding;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentOnboarding5Binding.inflate(inflater, container, false);
        LinearLayout view = binding.getRoot();

        if(getActivity() instanceof  OnboardingNewActivity){
            onboardingNewActivity = (OnboardingNewActivity) getActivity();
        }

        binding.buttonNext.setOnClickListener(view1 -> {
            saveSettings();
            onboardingNewActivity.nextFragment();
        });

        // Posted so the tiles are built on a later pass of the UI thread, after onCreateView has
        // returned the root view.
        binding.rlStyles.post(() -> {
            initButtons();
        });

        return view;
    }

    /**
     * Called with whatever is selected at the moment Next is pressed, which may be an empty list.
     */
    private void saveSettings() {
        EvraRelFirebaseDB.setItemsAsSettings(selectedGoals, Settings.goals);
    }

    private void initButtons() {
        // The goals come from a SortedMap, so they are visited in ascending id order and the first
        // six ids fill tiles 0 to 5.
        SortedMap<Integer, String> goals = new GoalsDatabase(getContext()).goals();

        List<ObjectifModel> goalModels = new ArrayList<>();
        for (Map.Entry<Integer, String> entry : goals.entrySet()) {
            String packageName = getContext().getPackageName();
            // The label is the string resource named after the lowercased goal value, and the icon
            // is the drawable named goal plus the id, e.g. id 3 uses goal3; a name with no
            // matching string resource leaves resNom at 0, and getString then throws.
            int resNom = getResources().getIdentifier(entry.getValue().toLowerCase(), "string", packageName);
            String text = getResources().getString(resNom);
            int resImage = getResources().getIdentifier("goal" + entry.getKey(), "drawable", packageName);
            goalModels.add(new ObjectifModel(resImage, text, entry.getKey()));
        }

        // Three tiles span the screen width minus 50 px, a 25 px margin on each side, and posX is
        // the offset of the first column; e.g. 1080 px gives a width of 343.33, a half of 171.67
        // and a posX of 196.67.
        float widthOfElement = ((UIUtils.getScreenWidth(onboardingNewActivity) - 50) / 3.f);
        float widthOfElementDiv2 = widthOfElement/2.f;
        float posX = 25f + widthOfElementDiv2;

        // Always runs for exactly six tiles, so GoalsDatabase must supply at least six goals or
        // goalModels.get throws.
        for (int x = 0; x < 6; x++) {

            // tileX is the horizontal offset and tileY the vertical one. With 1080 px the tiles
            // land at (196,0), (24,295), (196,590), (540,0), (540,590) and (711,295): two on the
            // top row, two at the ends of the middle row and two on the bottom row. Each row step
            // is pulled up by width/7.2.
            int tileX = (int)(x/3 * widthOfElement + posX);
            int tileY = (int)((x%3) * widthOfElement);

            // Unadjusted, x/3 and x%3 would give two columns of three; case 1 moves half a tile
            // left, case 5 moves to a third column half a tile left, and cases 1, 2, 4 and 5 are
            // pulled up by one overlap step per row.
            switch(x){
                case 1:
                    tileX = (int) (tileX - widthOfElementDiv2);
                    tileY = (int)(tileY - widthOfElement/7.2);
                    break;
                case 2:
                    tileY = (int)(tileY - (widthOfElement/7.2)*2.0);
                    break;
                case 4:
                    tileY = (int)((int)(widthOfElement * 2.0f) - (widthOfElement/7.2)*2.0);
                    break;
                case 5:
                    tileX = (int) ((int)(widthOfElement * 2.0f + posX) - widthOfElementDiv2);
                    tileY = (int) ((int)(widthOfElement) - widthOfElement/7.2);
                    break;
            }

            ButtonStyle buttonStyle = new ButtonStyle(onboardingNewActivity,x, goalModels.get(x));
            // Each tile is a square of widthOfElement, placed by absolute offsets inside rlStyles
            // rather than by RelativeLayout rules.
            buttonStyle.setLayoutParams(new RelativeLayout.LayoutParams((int)widthOfElement, (int)widthOfElement));
            buttonStyle.setX(tileX);
            buttonStyle.setY(tileY);
            binding.rlStyles.addView(buttonStyle);

        }

        RelativeLayout.LayoutParams paramsRl = (RelativeLayout.LayoutParams) binding.rlStyles.getLayoutParams();
        // The height covers three rows minus the two row overlaps, e.g. 343.33*3 - 47.69*2 gives
        // about 934 px on a 1080 px screen.
        paramsRl.height = (int) (widthOfElement * 3.f - widthOfElement/7.2 * 2.0);
        binding.rlStyles.setLayoutParams(paramsRl);
        binding.rlStyles.invalidate();
    }


    /**
        Selectable goal tile with an icon and a label.
     */
    private class ButtonStyle extends LinearLayout implements View.OnClickListener{

        private ObjectifModel objectifModel;
        /**
         * Flips on every click together with the id's membership in selectedGoals, so the tile's
         * look and the saved list stay in step.
         */
        private boolean isSelected = false;
        CustomFontTextView tv;
        private int currentIndex;
        ImageView imageView;


        /**
         * Stacks a 30 dp tinted icon above a 14 dp centred label on a light gray rounded
         * background, and registers the tile as its own click listener.
         */
        public ButtonStyle(Context context, int index, ObjectifModel objectifModel) {
            super(context);
            this.objectifModel = objectifModel;
            this.currentIndex = index;
            this.setOrientation(LinearLayout.VERTICAL);
            this.setGravity(Gravity.CENTER);

            int sizeImage = UIUtils.convertDpToPixel(30, getContext());

            imageView = new ImageView(onboardingNewActivity);
            imageView.setImageResource(objectifModel.resImage);
            LayoutParams layoutParams = new LayoutParams(sizeImage, sizeImage);
            layoutParams.setMargins(0,0,0, UIUtils.convertDpToPixel(8, getContext()));
            imageView.setLayoutParams(layoutParams);
            imageView.setImageTintList(AppCompatResources.getColorStateList(getContext(), R.color.light_text));
            this.addView(imageView);

            tv = new CustomFontTextView(onboardingNewActivity);
            tv.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            tv.setText(objectifModel.name);
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(getResources().getColor(R.color.light_text));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
            this.addView(tv);

            this.setBackgroundResource(R.drawable.corner_light_gray);
            this.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            isSelected = !isSelected;

            // indexOf boxes the id and matches it by value, and remove then takes the int
            // position, so the id itself is removed rather than the element at index id.
            int i = selectedGoals.indexOf(objectifModel.id);
            if (i != -1) {
                selectedGoals.remove(i);
            } else {
                selectedGoals.add(objectifModel.id);
            }

            // Selected tiles turn white on the green background; deselected ones return to the
            // light text tint and gray background set in the constructor.
            if (isSelected) {
                tv.setTextColor(getResources().getColor(R.color.white));
                imageView.setImageTintList(AppCompatResources.getColorStateList(getContext(), R.color.white));
                this.setBackgroundResource(R.drawable.corner_green_purchase);
            } else {
                tv.setTextColor(getResources().getColor(R.color.light_text));
                this.setBackgroundResource(R.drawable.corner_light_gray);
                imageView.setImageTintList(AppCompatResources.getColorStateList(getContext(), R.color.light_text));
            }
        }

    }

    /**
     * One goal's drawable id, localized label and GoalsDatabase key; only the key is saved when
     * Next is pressed.
     */
    private class ObjectifModel {
        private int resImage;
        private String name;
        private int id;

        private ObjectifModel(int resImage, String name, int id) {
            this.resImage = resImage;
            this.name = name;
            this.id = id;
        }
    }
}
