/*
 * Shows the first onboarding screen with a looping Lottie animation and two buttons that act on
 * the hosting OnboardingNewActivity. One button advances to the next onboarding page and the other
 * finishes the activity.
 */
package com.evrarel.androidplayer.ui.fragments.onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieDrawable;
import com.evrarel.androidplayer.R;
import com.evrarel.androidplayer.databinding.FragmentOnboarding1Binding;
import com.evrarel.androidplayer.ui.activities.OnboardingNewActivity;

public class Onboarding1Fragment extends Fragment {
    FragmentOnboarding1Binding binding;
    OnboardingNewActivity onboardingNewActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = FragmentOnboarding1Binding.inflate(inflater, container, false);
        View root = binding.getRoot();

        // If configuring or starting the animation throws anything, the view shows the static
        // drawable with the same resource name.
        try {
            binding.animationView.setRepeatCount(LottieDrawable.INFINITE);
            binding.animationView.setAnimation(R.raw.hello);
            binding.animationView.playAnimation();
        } catch (Exception e) {
            binding.animationView.setImageResource(R.drawable.hello);
        }

        // The host is captured only when it is an OnboardingNewActivity, and both click listeners
        // below call through this field.
        if (getActivity() instanceof OnboardingNewActivity) {
            onboardingNewActivity = (OnboardingNewActivity) getActivity();
        }

        binding.buttonNext.setOnClickListener(v -> {
            onboardingNewActivity.nextFragment();
        });

        binding.buttonSignin.setOnClickListener(v -> {
            onboardingNewActivity.finish();
        });

        return root;

    }
}
