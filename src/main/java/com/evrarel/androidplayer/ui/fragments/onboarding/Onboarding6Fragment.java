/*
 * Builds the session-length onboarding step. Each value in DurationDatabase.durations is bound to
 * one of five text views, and the user can toggle any of them. On Next, the picked durations are
 * saved and the host activity moves on. Each text view gets its own CustomClick, which keeps that
 * view's selected flag and adds or removes its duration in the shared selectedDurations list.
 */
package com.evrarel.androidplayer.ui.fragments.onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.evrarel.androidplayer.R;
import com.evrarel.androidplayer.databases.DurationDatabase;
import com.evrarel.androidplayer.databases.RecommendationsDatabase;
import com.evrarel.androidplayer.databinding.FragmentOnboarding6Binding;
import com.evrarel.androidplayer.firebase.EvraRelFirebaseDB;
import com.evrarel.androidplayer.firebase.Settings;
import com.evrarel.androidplayer.ui.activities.OnboardingNewActivity;
import com.evrarel.androidplayer.ui.uielements.CustomFontTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Onboarding6Fragment extends Fragment {

    /**
     * Durations in the order they were picked, each at most once, since a second tap removes it.
     */
    private List<Integer> selectedDurations = new ArrayList<>();
    OnboardingNewActivity onboardingNewActivity;
    FragmentOnboarding6Binding binding;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentOnboarding6Binding.inflate(inflater, container, false);
        LinearLayout view = binding.getRoot();

        if(getActivity() instanceof  OnboardingNewActivity){
            onboardingNewActivity = (OnboardingNewActivity) getActivity();
        }

        binding.buttonNext.setOnClickListener(view1 -> {
            saveSettings();
            onboardingNewActivity.nextFragment();
        });

        // Durations are paired with views by position, so DurationDatabase.durations may hold at
        // most five values; a sixth makes get throw, and with fewer the last views get no text or
        // listener.
        List<CustomFontTextView> textViewList = Arrays.asList(binding.tv1, binding.tv2, binding.tv3, binding.tv4, binding.tv5);
        int idx = 0;
        for(Integer duration : DurationDatabase.durations){
              CustomFontTextView textView = textViewList.get(idx);
              textView.setOnClickListener(new CustomClick(textView, duration));
              textView.setText(getString(R.string.session_duration_format, duration));
              ++idx;
        }

        return view;
    }

    /**
     * Writes the selection to Settings.duration, stores it locally through DurationDatabase, then
     * clears RecommendationsDatabase; this runs on every Next press, even when nothing is
     * selected.
     */
    private void saveSettings() {
        EvraRelFirebaseDB.setItemsAsSettings(selectedDurations, Settings.duration);
        new DurationDatabase(getActivity()).setSelectedDurations(selectedDurations);
        new RecommendationsDatabase(getActivity()).clearRecommendations();
    }

    private class CustomClick implements View.OnClickListener {

        private boolean isSelected = false;
        TextView textView;
        private int duration;

        public CustomClick( TextView tv, final int duration) {
            this.textView = tv;
            this.duration = duration;
        }

        @Override
        public void onClick(View view) {
            isSelected = !isSelected;

            // The int duration is boxed for indexOf, and remove(int) then removes by that
            // position, not by value.
            int i = selectedDurations.indexOf(duration);
            if (i != -1) {
                selectedDurations.remove(i);
            } else {
                selectedDurations.add(duration);
            }

            // Selected views show white text on corner_blue; deselected ones go back to the text
            // colour on corner_border_black.
            if (isSelected) {
                textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.white));
                textView.setBackgroundResource(R.drawable.corner_blue);
            } else {
                textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.text));
                textView.setBackgroundResource(R.drawable.corner_border_black);
            }
        }
    }
}
