/*
 * Plays a session's video with subtitles turned off, then returns to the caller the session id and
 * the fraction of the video watched as the activity result.
 */
package com.evrarel.androidplayer.ui.activities;

import android.app.Activity;
import android.content.Intent;

public class VideoPlayerActivity extends BasicVideoPlayerActivity {
    private static final String TAG = "VideoPlayerActivity";

    private int mSessionId;

    @Override
    protected boolean disableSubtitles() {
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Get the ID of the session we were asked to play.
        Intent intent = getIntent();
        // A missing extra gives 0; this runs in onStart, so the id is read again each time the
        // activity restarts.
        mSessionId = intent.getIntExtra(EXTRA_SESSION_ID, 0);
    }

    @Override
    protected void prepareActivityResult() {
        Intent data = new Intent();
        data.putExtra(EXTRA_SESSION_ID, mSessionId);

        double completionRatio = 0.0;
        long duration = getVideoDuration();
        // A duration of zero or less leaves the ratio at 0.0 and avoids dividing by zero.
        if ( duration > 0 ) {
            completionRatio = ((double)getVideoPosition()) / duration;
        }
        // Near the end counts as finished: 98.5 s of 100 s gives 0.985, stored as 1.0, while
        // exactly 98 s gives 0.98 and stays as it is.
        if ( completionRatio > 0.98 ) {
            completionRatio = 1.0;
        }
        data.putExtra(EXTRA_SESSION_COMPLETION, completionRatio);

        setResult(Activity.RESULT_OK, data);
    }
}
