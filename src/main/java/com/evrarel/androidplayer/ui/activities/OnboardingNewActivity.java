/*
 * Runs a fixed sequence of onboarding screens in one content container and returns a result once
 * the last one is passed. currentIndex is the shared state. -1 is the first screen, which is added
 * outside the back stack. 0 to 5 are the second through end screens, each pushed with its own back
 * stack entry, so the index equals the entry count minus one. nextFragment advances, backFragment
 * and the back key pop, and setIndicator shows the toolbar controls only for indices 0 to 4. A
 * nested touch listener drives a draggable knob that snaps to one of three stops and reports the
 * choice.
 */
package com.evrarel.androidplayer.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;

import com.evrarel.androidplayer.R;
import com.evrarel.androidplayer.databinding.ActivityOnboardingNewBinding;
import com.evrarel.androidplayer.ui.fragments.onboarding.Onboarding1Fragment;
import com.evrarel.androidplayer.ui.fragments.onboarding.Onboarding2Fragment;
import com.evrarel.androidplayer.ui.fragments.onboarding.Onboarding3Fragment;
import com.evrarel.androidplayer.ui.fragments.onboarding.Onboarding4Fragment;
import com.evrarel.androidplayer.ui.fragments.onboarding.Onboarding5Fragment;
import com.evrarel.androidplayer.ui.fragments.onboarding.Onboarding6Fragment;
import com.evrarel.androidplayer.ui.fragments.onboarding.OnboardingEndFragment;

public class OnboardingNewActivity extends AppCompatActivity {

    /**
     * Result extra, set to true only when nextFragment is called on the end screen.
     */
    public static final String EXTRA_FULL_ONBOARDING = "OnboardingNewActivity.EXTRA_FULL_ONBOARDING";
    /**
     * Step position, from -1 before any back stack entry exists up to 5 for the end screen;
     * onCreate recomputes it from the back stack.
     */
    private int currentIndex = -1;

    ActivityOnboardingNewBinding binding;

    /**
     * Pops one step and refreshes the toolbar. At -1 nothing is popped, because the first screen
     * has no back stack entry, and the toolbar stays hidden.
     */
    public void backFragment(){
        if (currentIndex >= 0) {
            currentIndex--;
            // The pop is synchronous, so the container already shows the earlier screen when the
            // indicator updates.
            getSupportFragmentManager().popBackStackImmediate();
        }
        setIndicator(currentIndex);
    }

    /**
     * The system back key steps back like the toolbar button; on the first screen it leaves.
     */
    @Override
    public void onBackPressed() {
        if (currentIndex >= 0) {
            backFragment();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Each branch bumps currentIndex and replaces the container with the next screen under a back
     * stack entry named by its class, which keeps the entry count equal to currentIndex + 1. From
     * 5 it finishes the activity instead.
     */
    public void nextFragment(){
        // Skipped when the activity's fragment manager is gone, since committing a transaction on
        // it would throw.
        if (getSupportFragmentManager().isDestroyed()) {
            return;
        }
        if (currentIndex == -1){
            currentIndex++;
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content, new Onboarding2Fragment())
                    .addToBackStack(Onboarding2Fragment.class.getSimpleName())
                    .commit();

        }else if (currentIndex == 0){
            currentIndex++;
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content, new Onboarding3Fragment())
                    .addToBackStack(Onboarding3Fragment.class.getSimpleName())
                    .commit();
        }else if (currentIndex == 1){
            currentIndex++;
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content, new Onboarding4Fragment())
                    .addToBackStack(Onboarding4Fragment.class.getSimpleName())
                    .commit();
        }else if (currentIndex == 2){
            currentIndex++;
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content, new Onboarding5Fragment())
                    .addToBackStack(Onboarding5Fragment.class.getSimpleName())
                    .commit();
        }else if (currentIndex == 3){
            currentIndex++;
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content, new Onboarding6Fragment())
                    .addToBackStack(Onboarding6Fragment.class.getSimpleName())
                    .commit();
        }else if (currentIndex == 4){
            currentIndex++;
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content, new OnboardingEndFragment())
                    .addToBackStack(OnboardingEndFragment.class.getSimpleName())
                    .commit();
        }else if (currentIndex == 5){
            // finish
            final Intent intent = new Intent();
            // The OK result with this flag lets the caller tell a completed walk-through from
            // leaving with back, which keeps the default canceled result.
            intent.putExtra(EXTRA_FULL_ONBOARDING, true);
            setResult(Activity.RESULT_OK, intent);
            finish();
            // Returns before setIndicator because the activity is closing.
            return;
        }

        // For example, moving from -1 to 0 shows the back button and selects the first indicator
        // page.
        setIndicator(currentIndex);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityOnboardingNewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.toolbar.onboardingIndicator.createIndicators(5, 0);
        // Controls start hidden because the first screen is index -1; setIndicator reveals them
        // from the second screen on.
        binding.toolbar.onboardingIndicator.setVisibility(View.GONE);
        binding.toolbar.buttonBack.setVisibility(View.GONE);

        binding.toolbar.buttonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toolbar button shares backFragment with the system back key.
                backFragment();
            }
        });
        // Added without addToBackStack, so backFragment can never pop it. A recreated activity
        // keeps the restored steps, and the index follows its back stack.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content, new Onboarding1Fragment())
                    .commit();
        }
        // A fresh start gives -1. After recreation with three restored entries it gives 2, which
        // matches the third pushed screen, Onboarding4Fragment.
        currentIndex = getSupportFragmentManager().getBackStackEntryCount() - 1;
        setIndicator(currentIndex);
    }

    /**
     * The parameter shadows the field, and callers pass the field. Indices 0 to 4 show the
     * controls and animate that page; -1 and 5 (the end screen) hide both.
     */
    public void setIndicator(int currentIndex){
        if (currentIndex >= 0 && currentIndex < 5){
            binding.toolbar.buttonBack.setVisibility(View.VISIBLE);
            binding.toolbar.onboardingIndicator.setVisibility(View.VISIBLE);
            binding.toolbar.onboardingIndicator.animatePageSelected(currentIndex);
        }else{
            binding.toolbar.buttonBack.setVisibility(View.GONE);
            binding.toolbar.onboardingIndicator.setVisibility(View.GONE);
        }
    }


    /**
     * Receives the stop the slider snapped to: 0 for the left end, 1 for the middle, 2 for the
     * right end.
     */
    public interface OnSelectSlidingInterface{
        public void onSelect(int slidingIndex);
    }

    /**
     * Drags a knob horizontally between two margins and widens a fill layout to the knob's x. It
     * tints a button by which half of the track the knob is in. On release it snaps to the nearest
     * of three stops and reports that stop.
     */
    public static class SliderTouchListener implements View.OnTouchListener{

        ImageView imageViewSliding;
        RelativeLayout rlSliding;
        RelativeLayout rlSlidingBlue;
        Button imageCheck2;
        /**
         * Offset between the knob's x and the finger's raw x, fixed on touch down so the knob
         * keeps its grab point while dragged.
         */
        float initialX = 0f;

        float minPosition = 0f;
        float maxPosition = 0f;
        float midPosition = 0f;

        OnSelectSlidingInterface onSelectSlidingInterface;


        /**
         * Stop positions are computed from view widths here, so the track and knob must already be
         * laid out when this runs.
         */
        public SliderTouchListener(ImageView imageViewSliding, RelativeLayout rlSliding, RelativeLayout rlSlidingBlue, Button imageCheck2,  OnSelectSlidingInterface onSelectSlidingInterface){

            this.onSelectSlidingInterface = onSelectSlidingInterface;

            this.imageCheck2 = imageCheck2;
            this.imageViewSliding = imageViewSliding;
            this.rlSliding = rlSliding;
            final int margins = (int) imageViewSliding.getContext().getResources().getDimension(R.dimen.margin_general);
            minPosition = margins;
            // The right stop keeps the knob's right edge one margin inside the track. Width 300,
            // margin 16 and knob 60 give min 16, max 224 and mid 120.
            maxPosition = (rlSliding.getWidth() - margins) - imageViewSliding.getWidth();
            midPosition = (minPosition + maxPosition) / 2f;
            this.rlSlidingBlue = rlSlidingBlue;

        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            // The same params object is edited below and reassigned to resize the fill.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rlSlidingBlue.getLayoutParams();

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    initialX = imageViewSliding.getX() - event.getRawX();
                    // Consuming DOWN is required to receive the MOVE and UP events that follow.
                    return true;
                case MotionEvent.ACTION_MOVE:
                    float newX = initialX + event.getRawX();
                    // Inside the range the knob follows the finger; outside it, knob and fill
                    // clamp to the nearer end.
                    if (newX >= minPosition && newX <= maxPosition){
                        imageViewSliding.setX(newX);
                        // Fill width equals the knob's x, so the coloured bar tracks the knob's
                        // left edge.
                        lp.width = (int)newX;
                    }else if (newX > maxPosition){
                        lp.width = (int)maxPosition;
                        imageViewSliding.setX(maxPosition);
                    }else{
                        lp.width = (int)minPosition;
                        imageViewSliding.setX(minPosition);
                    }
                    rlSlidingBlue.setLayoutParams(lp);

                    // The tint compares the unclamped newX with mid. With the numbers above, x 150
                    // tints the button blue and x 90 tints it light.
                    if (newX > midPosition){
                        imageCheck2.setBackgroundTintList(AppCompatResources.getColorStateList(imageCheck2.getContext(), R.color.blueNew));
                    }else{
                        imageCheck2.setBackgroundTintList(AppCompatResources.getColorStateList(imageCheck2.getContext(), R.color.light1));
                    }

                    return true;
                case MotionEvent.ACTION_UP:
                    float finalX = initialX + event.getRawX();
                    // Each end is compared with the middle, not with the other end. With min 16,
                    // mid 120 and max 224: x 50 gives 34 vs 70, so stop 0; x 200 gives 24 vs 80,
                    // so stop 2; x 110 is nearest the middle, so stop 1. Ties go to the middle.
                    float distanceMin = Math.abs(finalX - minPosition);
                    float distanceMax = Math.abs(finalX - maxPosition);
                    float distanceMid = Math.abs(finalX - midPosition);
                    if (distanceMin < distanceMid){
                        lp.width = (int)minPosition;
                        imageViewSliding.setX(minPosition);
                        onSelectSlidingInterface.onSelect(0);
                    }else if (distanceMax < distanceMid){
                        lp.width = (int)maxPosition;
                        imageViewSliding.setX(maxPosition);
                        onSelectSlidingInterface.onSelect(2);
                    }else{
                        lp.width = (int)midPosition;
                        imageViewSliding.setX(midPosition);
                        onSelectSlidingInterface.onSelect(1);
                    }
                    rlSlidingBlue.setLayoutParams(lp);
                    break;
                default:
                    // Other actions, such as cancel, are not consumed and leave the knob where it
                    // is.
                    return false;
            }
            return true;
        }
    }

}
