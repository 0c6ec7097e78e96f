/*
 * Decides whether to show the social invitation. It shows once at least ten days have passed since
 * the stored first-launch time, and stops once the invitation is marked done.
 */
package com.evrarel.androidplayer.ui.presenters;

import android.content.Context;

import com.evrarel.androidplayer.databases.FirstLaunchDatabase;
import com.evrarel.androidplayer.databases.SocialDialogDatabase;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class SocialDialogPresenter {
    private static final String TAG = "SocialDialogPresenter";

    private static final int NUMBER_DAYS_BEFORE_SHOW_SOCIAL_INVITATION = 10;

    private FirstLaunchDatabase mFirstLaunchDatabase;
    private SocialDialogDatabase mSocialDialogDatabase;


    public SocialDialogPresenter(Context context) {
        mSocialDialogDatabase = new SocialDialogDatabase(context);
        mFirstLaunchDatabase = new FirstLaunchDatabase(context);
    }

    public boolean needShowSocialInvitation() {
        if (mSocialDialogDatabase.getSocialInvitationDone()) return false;
        long firstLaunchTime = mFirstLaunchDatabase.getFirstLaunchTime();
        // A first-launch time of 0 gives no invitation.
        if (firstLaunchTime == 0) return false;
        // Example: a first launch 12 days ago gives 12, which is not under 10, so the result is
        // true; 9 days gives false.
        return getNumberDaysFrom(firstLaunchTime) < NUMBER_DAYS_BEFORE_SHOW_SOCIAL_INVITATION ? false : true;
    }

    public void setSocialInvitationDone() {
        mSocialDialogDatabase.setSocialInvitationDone(true);
    }

    private long getNumberDaysFrom(long previousTime) {
        // abs makes a first-launch time in the future count the same as one in the past; toDays
        // truncates, so 9.9 days counts as 9.
        long duration = Math.abs(getNowTime() - previousTime);
        return TimeUnit.MILLISECONDS.toDays(duration);
    }

    private long getNowTime() {
        return Calendar.getInstance().getTimeInMillis();
    }

}
