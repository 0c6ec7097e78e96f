package com.evrarel.androidplayer.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.evrarel.androidplayer.VideoUtils;
import com.evrarel.androidplayer.databases.UseVideoFallbackDatabase;
import com.evrarel.androidplayer.firebase.EvraRelFirebaseDB;
import com.evrarel.androidplayer.models.ProgramSession;

/**
 * Base for screens that play sessions. playSession opens VideoPlayerActivity, and its result is
 * recorded: the class stat, the program as ongoing, the move to the next program, and for a
 * finished class the congratulation screen.
 */
public abstract class SessionsPlayerActivity extends SessionsOpenerActivity {
    private static final String TAG = "SessionsPlayerActivity";

    private static final int REQUEST_PLAY_SESSION = 1543;

    private static final String STATE_PLAYING_PROGRAM_ID = "SessionsPlayerActivity.STATE_PLAYING_PROGRAM_ID";

    /**
     * Program of the session being played, kept until the player returns. 0 when none.
     */
    private int mPlayingProgramId = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mPlayingProgramId = savedInstanceState.getInt(STATE_PLAYING_PROGRAM_ID, 0);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_PLAYING_PROGRAM_ID, mPlayingProgramId);
    }

    /**
     * Plays the session. Callers check the lock (paywall) before calling this. The fallback URL is
     * used when UseVideoFallbackDatabase says so and the session has one.
     */
    public void playSession(ProgramSession session) {
        if (session == null) {
            return;
        }

        String url = session.getUrl();
        if (new UseVideoFallbackDatabase(this).useVideoFallback() && !TextUtils.isEmpty(session.getFallbackUrl())) {
            url = session.getFallbackUrl();
        }
        if (url == null) {
            Log.e(TAG, "session " + session.getId() + " has no url");
            return;
        }
        Uri uri = VideoUtils.patchVimeoM3U8URLWithTimestamp(Uri.parse(url));

        mPlayingProgramId = session.getMainProgramId();

        Intent intent = new Intent(this, VideoPlayerActivity.class);
        intent.putExtra(BasicVideoPlayerActivity.EXTRA_SESSION_URL, uri.toString());
        intent.putExtra(BasicVideoPlayerActivity.EXTRA_SESSION_ID, session.getId());
        startActivityForResult(intent, REQUEST_PLAY_SESSION);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_PLAY_SESSION && resultCode == Activity.RESULT_OK && data != null) {
            int sessionId = data.getIntExtra(BasicVideoPlayerActivity.EXTRA_SESSION_ID, 0);
            double completion = data.getDoubleExtra(BasicVideoPlayerActivity.EXTRA_SESSION_COMPLETION, 0.0);
            onSessionPlayed(sessionId, mPlayingProgramId, completion);
            mPlayingProgramId = 0;
        }
    }

    /**
     * A class watched at all gets a stat and makes its program ongoing. A finished class (ratio
     * 1.0, see VideoPlayerActivity) may complete the selected program, and opens CongratActivity.
     */
    protected void onSessionPlayed(int sessionId, int programId, double completion) {
        if (sessionId == 0 || completion <= 0) {
            return;
        }

        EvraRelFirebaseDB.addStatForYogaClass(this, sessionId, completion);

        if (programId > 0) {
            EvraRelFirebaseDB.addOngoingProgram(this, programId);
        }

        if (completion >= 1.0) {
            EvraRelFirebaseDB.moveToNextProgramOrNone(this, nextProgramId ->
                    Log.d(TAG, "selected program after class " + sessionId + ": " + nextProgramId));

            Intent intent = new Intent(this, CongratActivity.class);
            intent.putExtra(CongratActivity.EXTRA_SESSION_ID, sessionId);
            startActivity(intent);
        }
    }
}
