/*
 * Lets the user turn daily notifications on or off and pick a time for them, while showing a card
 * of the program passed in by id that can't be tapped. onCreate loads the saved switch state and
 * time from the notifications database into the views. continueClicked writes them back and
 * reschedules through WorkerNotification. After that, a non-zero program id opens the
 * full-onboarding paywall; otherwise the screen closes. The database is opened fresh in each of
 * the two methods rather than kept in a field.
 */
package com.evrarel.androidplayer.ui.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrarel.androidplayer.R;
import com.evrarel.androidplayer.WorkerNotification;
import com.evrarel.androidplayer.databases.NotificationsDatabase;
import com.evrarel.androidplayer.databases.ProgramResources;
import com.evrarel.androidplayer.databinding.ActivityPushNotificationsBinding;
import com.evrarel.androidplayer.models.Program;
import com.evrarel.androidplayer.subscription.AdaptyWrapper;
import com.evrarel.androidplayer.ui.UIUtils;
import com.evrarel.androidplayer.ui.adapters.HomeProgramAdapter;

import java.util.ArrayList;

public class PushNotificationsActivity extends BaseActivity {

    /**
     * Intent key for the program id; if it is missing the value is 0, and continue then closes the
     * screen instead of opening the paywall.
     */
    public static final String EXTRA_PROGRAM_ID = "PushNotificationsActivity.EXTRA_PROGRAM_ID";

    ActivityPushNotificationsBinding binding;

    int mProgramId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        binding = ActivityPushNotificationsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());


        if (getIntent()!=null && getIntent().getExtras()!=null) {
            mProgramId = getIntent().getIntExtra(EXTRA_PROGRAM_ID, 0);
        }
        else {
            mProgramId = 0;
        }


        RecyclerView recyclerView = binding.recyclerTop;
        int padding = getResources().getDimensionPixelSize(R.dimen.margin_general)*2;
        int width = UIUtils.getScreenWidth(this)-padding;
        // Same 1600:960 card ratio, e.g. width 1000 px gives a height of 600 px.
        int height = width*960/1600;
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        // For an unknown id or 0 the card is left out, but the switch and time picker still work.
        Program program = ProgramResources.getProgramById(this, mProgramId);
        if (program!=null) {
            program.setOnboarding(true);
            ArrayList<Program> programs = new ArrayList<>();
            programs.add(program);
            HomeProgramAdapter adapter = new HomeProgramAdapter(this, programs, width, height);
            adapter.setEnableInteraction(false);
            recyclerView.setAdapter(adapter);
        }


        // The picker shows hours 0–23, the same range that is saved and read back.
        binding.timePicker.setIs24HourView(true);

        NotificationsDatabase db = new NotificationsDatabase(this);
        boolean notificationSet = db.getNotificationsOn();
        binding.pushNotificationSwitch.setChecked(notificationSet);

        int hour = db.getNotificationsHour();
        int minute = db.getNotificationsMinute();
        // The saved time is applied only when notifications are on and the time is not exactly
        // 00:00. So 00:00 is treated as unset, and the picker keeps its default, as it also does
        // when the switch is off.
        if (notificationSet && (hour!=0 || minute!=0)) {
            binding.timePicker.setCurrentHour(hour);
            binding.timePicker.setCurrentMinute(minute);
        }


        binding.buttonContinue.setOnClickListener((v) -> continueClicked());

    }

    /**
     * The switch state is saved in every case, but the hour and minute only when the switch is on.
     * Turning notifications off therefore keeps the last saved time. configureNotifications is
     * called after these writes.
     */
    private void continueClicked() {
        boolean notificationSet = binding.pushNotificationSwitch.isChecked();

        NotificationsDatabase db = new NotificationsDatabase(this);
        db.setNotificationsOn(notificationSet);

        if (notificationSet) {
            int hour = binding.timePicker.getCurrentHour();
            int minute = binding.timePicker.getCurrentMinute();

            db.setNotificationsHour(hour);
            db.setNotificationsMinute(minute);
        }

        WorkerNotification.configureNotifications(this);

        // A non-zero program id leads on to the paywall; with 0 this screen simply finishes.
        if (mProgramId != 0) {
            showSubscribe();
        }
        else {
            finish();
        }
    }

    /**
     * This screen is not finished here, so it stays under the paywall on the back stack. The
     * paywall is flagged as part of full onboarding.
     */
    private void showSubscribe() {
        Intent intent = new Intent(this, SubscribeActivity.class);
        intent.putExtra(SubscribeActivity.EXTRA_FULL_ONBOARDING, true);
        intent.putExtra(SubscribeActivity.EXTRA_PAYWALL_ID, AdaptyWrapper.getPlacementId());
        startActivity(intent);
    }


}
