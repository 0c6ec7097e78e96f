/*
 * Decides whether to ask the user for a rating. Once a stored flag is set the answer is false;
 * otherwise it depends on how many yoga class stats are fetched. setReminded sets that flag, so
 * later needRemind calls answer false without a fetch.
 */
package com.evrarel.androidplayer.ui.presenters;

import android.content.Context;

import com.evrarel.androidplayer.databases.RatingDatabase;
import com.evrarel.androidplayer.firebase.EvraRelFirebaseDB;
import com.evrarel.androidplayer.firebase.YogaClassStat;

import java.util.List;

public class RemindRatingPresenter {
    @SuppressWarnings("unused")
    private static final String TAG = RemindRatingPresenter.class.getSimpleName();

    private RatingDatabase mRatingDatabase;

    public RemindRatingPresenter(Context context) {
        mRatingDatabase = new RatingDatabase(context);
    }

    public interface RemindRatingListener {
        public void onRemind(boolean remind);
    }

    public void needRemind(RemindRatingListener listener) {
        // Returns before any stats query when the flag is already set.
        if(mRatingDatabase.isRatingShown()) {
            // already shown
            listener.onRemind(false);
            return;
        }

        // At least three stats are needed: three gives true, two gives false.
        EvraRelFirebaseDB.getYogaClassStats(new EvraRelFirebaseDB.YogaClassStatsListener() {
            @Override
            public void onDataReceived(List<YogaClassStat> stats) {
                // check more than two practice
                listener.onRemind(stats.size() >= 3);
            }
        });
    }

    /**
     * set the ask to rate has done, will no ask again
     */
    public void setReminded() {
        mRatingDatabase.setRatingShown();
    }


}
