/*
 * Shows the closing onboarding screen: it loops a Lottie animation, or a static image if setting
 * it up throws, and after six seconds asks the hosting onboarding activity to move to the next
 * fragment. The delayed task is posted when the view is created and removed in onDestroyView, so
 * these two steps must stay paired.
 */
package com.evrarel.androidplayer.ui.fragments.onboarding;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieDrawable;
import com.evrarel.androidplayer.R;
import com.evrarel.androidplayer.databinding.FragmentOnboardingEndBinding;
import com.evrarel.androidplayer.ui.activities.OnboardingNewActivity;

public class OnboardingEndFragment extends Fragment {
    FragmentOnboardingEndBinding binding;
    OnboardingNewActivity onboardingNewActivity;
    /**
     * Bound to the main looper, so the delayed step runs on the UI thread where fragment changes
     * are allowed.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable next = () -> {
        // Stays null when the host is another activity type; the timer then fires and does
        // nothing.
        if (onboardingNewActivity != null)
            onboardingNewActivity.nextFragment();
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentOnboardingEndBinding.inflate(inflater, container, false);
        LinearLayout rootView = binding.getRoot();

        try {
            binding.animationView.setRepeatCount(LottieDrawable.INFINITE);
            binding.animationView.setAnimation(R.raw.start);
            binding.animationView.playAnimation();
        } catch (Exception e) {
            // Any failure while loading or starting the animation falls back to the matching
            // static drawable.
            binding.animationView.setImageResource(R.drawable.start);
        }

        if (getActivity() instanceof OnboardingNewActivity)
            onboardingNewActivity = (OnboardingNewActivity) getActivity();

        // Cancelled when the view goes, so only the screen still shown moves on; another host is
        // not moved on.
        handler.postDelayed(next, 6000);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        handler.removeCallbacks(next);
        super.onDestroyView();
    }
}
