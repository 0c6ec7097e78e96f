/*
 * Shows the details of one past live class picked by id and offers one action button for it.
 * onCreate reads the id and builds the layout. fillView then finds the class, fills in the text
 * and image, and sets the button's label and click behaviour from the class state. A click opens
 * the paywall when the class is not free and no cached subscription is valid. Otherwise it opens
 * sign-up, the join link or the replay link, depending on the state. onResume calls fillView
 * again, so the view also refreshes when the user returns from the paywall or elsewhere.
 */
package com.evrarel.androidplayer.ui.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;

import com.evrarel.androidplayer.R;
import com.evrarel.androidplayer.databases.BillingDatabase;
import com.evrarel.androidplayer.databinding.ActivityZoomClassDetailBinding;
import com.evrarel.androidplayer.firebase.EvraRelFirebaseDB;
import com.evrarel.androidplayer.lives.LiveClass;
import com.evrarel.androidplayer.lives.LiveClassesUtils;
import com.evrarel.androidplayer.subscription.AdaptyWrapper;
import com.evrarel.androidplayer.ui.widgets.GlideApp;

import java.util.Date;
import java.util.List;

public class ZoomClassDetailActivity extends BaseActivity {

    ActivityZoomClassDetailBinding binding;

    public static final String EXTRA_SESSION_ID = "ZoomClassDetailActivityEXTRA_SESSION_ID";

    /**
     * 0 when the intent has no id; fillView then finds a match only if some class really has id 0.
     */
    private int liveClassId = 0;
    private BillingDatabase mBillingDatabase;


    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Used only at click time to check the cached subscription state.
        mBillingDatabase = new BillingDatabase(this);

        binding = ActivityZoomClassDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Toolbar toolbar = binding.toolbar.toolbar;
        setSupportActionBar(toolbar);
        ViewCompat.setElevation(toolbar, 3 /* elevation */);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
        }

        // Read before fillView, which needs this id to find the class.
        liveClassId = getIntent().getIntExtra(EXTRA_SESSION_ID, 0);

        fillView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {       // const value for back arrow
            this.finish();
        }


        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs on every onResume as well as in onCreate. On first launch it therefore runs twice,
     * resetting the text and replacing the click listener each time.
     */
    private void fillView() {
        List<LiveClass> oldLiveClasses = LiveClassesUtils.getOldLiveClasses(ZoomClassDetailActivity.this);

        LiveClass liveClass = null;
        // Searches only the list of old live classes and takes the first class whose id matches.
        for (LiveClass lc: oldLiveClasses) {
            if (lc.getId() == liveClassId) {
                liveClass = lc;
                break;
            }
        }

        // If no class matches, nothing is set or attached, so the views keep their layout values
        // and the button gets no listener.
        if (liveClass == null) {
            return;
        }

        binding.liveTitle.setText(liveClass.getTitle());
        binding.teacher.setText(liveClass.getTeacher());
        binding.level.setText(liveClass.getLevel());
        String sessionDuration = getString(R.string.session_duration_format, liveClass.getDuration());
        binding.sessionDuration.setText(sessionDuration);
        binding.style.setText(liveClass.getStyle());
        binding.sessionDesc.setText(liveClass.getDesc());
        GlideApp.with(binding.videoImage)
                .load(liveClass.getImageURLString())
                .centerCrop()
                .placeholder(R.drawable.prothumb_0)
                .into(binding.videoImage);

        // The label is a string resource chosen by the class. In the canRegister state it is used
        // as a format string, filled with slots used and then total slots.
        int resourceId = liveClass.getActionTitleStringIdentifier(ZoomClassDetailActivity.this);
        String action = getString(resourceId);

        if (liveClass.getState() == LiveClass.State.canRegister) {
            String attendance = String.format(action,
                    liveClass.getSlotsUsed(),
                    liveClass.getSlots());
            binding.buttonAction.setText(attendance);
        } else {
            binding.buttonAction.setText(action);
        }

        // A final copy is needed because the lambda cannot capture liveClass, which is reassigned
        // in the loop.
        final LiveClass selectedClass = liveClass;
        binding.buttonAction.setOnClickListener(v -> {
            boolean isSubscriptionActive = mBillingDatabase.isCachedSubscriptionValid();
            // Subscription state is checked at click time, not when the view is filled, so a
            // purchase made on the paywall counts on the next tap.
            boolean mustDisplayPaywall = !selectedClass.isFree() && !isSubscriptionActive;

            if (mustDisplayPaywall) {
                Intent intent = new Intent(ZoomClassDetailActivity.this, SubscribeActivity.class);
                intent.putExtra(SubscribeActivity.EXTRA_PAYWALL_ID, AdaptyWrapper.getPlacementId());
                // This activity handles no result for REQUEST_SUBSCRIPTION, and onResume refreshes
                // the view when it returns.
                startActivityForResult(intent, SubscribeActivity.REQUEST_SUBSCRIPTION);
            } else {
                LiveClass.State state = selectedClass.getState();

                // Only canRegister, canJoin and canReplay lead anywhere; any other state makes the
                // click do nothing.
                switch (state) {
                    case canRegister:
                        Intent intent = new Intent(ZoomClassDetailActivity.this, ZoomSignUpActivity.class);
                        intent.putExtra(ZoomSignUpActivity.EXTRA_APPOINTMENT_ID, selectedClass.getAppointmentTypeID());
                        intent.putExtra(ZoomSignUpActivity.EXTRA_APPOINTMENT_TIME, selectedClass.getTime());
                        startActivity(intent);
                        break;
                    case canJoin:
                        Intent joinLiveIntent = new Intent(Intent.ACTION_VIEW);
                        String joinURLString = selectedClass.getJoinURLString();
                        Uri webpage = Uri.parse(joinURLString);
                        joinLiveIntent.setData(webpage);
                        startActivity(joinLiveIntent);
                        break;
                    case canReplay:
                        // A replay stat is recorded with the current time before the replay link
                        // opens, so it is logged even if no app can handle the link.
                        EvraRelFirebaseDB.addStatForLiveClass(this, selectedClass, new Date());

                        Intent replayIntent = new Intent(Intent.ACTION_VIEW);
                        String replayURLString = selectedClass.getReplayURLString();
                        Uri replayWebpage = Uri.parse(replayURLString);
                        replayIntent.setData(replayWebpage);
                        startActivity(replayIntent);
                        break;
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the class list and rebinds the view, so any change in state or subscription
        // shows when the user comes back.
        fillView();
    }
}
