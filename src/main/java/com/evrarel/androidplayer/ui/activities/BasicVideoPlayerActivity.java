package com.evrarel.androidplayer.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.mediarouter.app.MediaRouteButton;

import com.evrarel.androidplayer.LanguageUtils;
import com.evrarel.androidplayer.R;
import com.evrarel.androidplayer.cast.PlayerManager;
import com.evrarel.androidplayer.databinding.ActivityVideoPlayerBinding;
import com.google.android.gms.cast.framework.CastButtonFactory;

/**
 * Full-screen player for one video URL (a class or a program trailer). PlayerManager switches
 * between the local ExoPlayer and a cast device. Closing the player, with the close button or
 * back, sets the result from prepareActivityResult.
 */
public class BasicVideoPlayerActivity extends AppCompatActivity implements PlayerManager.Listener {
    private static final String TAG = "BasicVideoPlayerActivity";

    public static final String EXTRA_SESSION_URL = BasicVideoPlayerActivity.class.getSimpleName() + ".EXTRA_SESSION_URL";
    public static final String EXTRA_SESSION_ID = BasicVideoPlayerActivity.class.getSimpleName() + ".EXTRA_SESSION_ID";
    public static final String EXTRA_SESSION_COMPLETION = BasicVideoPlayerActivity.class.getSimpleName() + ".EXTRA_SESSION_COMPLETION";

    protected ActivityVideoPlayerBinding binding;

    private ExoPlayer mPlayer;
    private PlayerManager mPlayerManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityVideoPlayerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        String url = getIntent().getStringExtra(EXTRA_SESSION_URL);
        if (url == null) {
            Log.e(TAG, "no url to play");
            finish();
            return;
        }

        // The audio track in the app language is preferred; PlayerManager asks the cast device
        // for the same language.
        mPlayer = new ExoPlayer.Builder(this).build();
        mPlayer.setTrackSelectionParameters(new DefaultTrackSelector.ParametersBuilder(this)
                .setPreferredAudioLanguage(LanguageUtils.getLanguage(this))
                .build());
        binding.playerView.setPlayer(mPlayer);

        MediaSource mediaSource = new DefaultMediaSourceFactory(this)
                .createMediaSource(MediaItem.fromUri(Uri.parse(url)));

        setupControls();

        mPlayerManager = new PlayerManager();
        mPlayerManager.attach(this, this, binding.playerView, mediaSource, null);

        updateRouteButton();
    }

    /**
     * The controls come from the player view's controller layout (exo_player_control_view). The
     * settings, play/pause, seek and progress views are driven by the player view itself.
     */
    private void setupControls() {
        View close = binding.playerView.findViewById(R.id.exo_close);
        close.setOnClickListener(v -> closePlayer());

        View subtitle = binding.playerView.findViewById(R.id.exo_subtitle);
        if (disableSubtitles()) {
            subtitle.setVisibility(View.GONE);
        }

        MediaRouteButton routeButton = binding.playerView.findViewById(R.id.media_route_button);
        CastButtonFactory.setUpMediaRouteButton(getApplicationContext(), routeButton);
    }

    /**
     * The cast button shows only while a cast device is around.
     */
    private void updateRouteButton() {
        View routeButton = binding.playerView.findViewById(R.id.media_route_button);
        if (routeButton == null || mPlayerManager == null) {
            return;
        }
        routeButton.setVisibility(mPlayerManager.hasCastDeviceAvailable() ? View.VISIBLE : View.GONE);
    }

    /**
     * Subclasses return true to hide the subtitle button.
     */
    protected boolean disableSubtitles() {
        return false;
    }

    /**
     * Called before the player closes. By default returns the played id and the watched ratio
     * (position / duration, 0 when the duration is unknown).
     */
    protected void prepareActivityResult() {
        Intent data = new Intent();
        data.putExtra(EXTRA_SESSION_ID, getIntent().getIntExtra(EXTRA_SESSION_ID, 0));
        double completionRatio = 0.0;
        long duration = getVideoDuration();
        if (duration > 0) {
            completionRatio = ((double) getVideoPosition()) / duration;
        }
        data.putExtra(EXTRA_SESSION_COMPLETION, completionRatio);
        setResult(Activity.RESULT_OK, data);
    }

    /**
     * Duration in ms, as PlayerManager captured it, else as the local player reports it (negative
     * or 0 when unknown).
     */
    protected long getVideoDuration() {
        if (mPlayerManager != null && mPlayerManager.getCurrentVideoDuration() > 0) {
            return mPlayerManager.getCurrentVideoDuration();
        }
        return mPlayer != null ? mPlayer.getDuration() : 0;
    }

    /**
     * Position in ms of the current player (local or cast); the duration once the video ended.
     */
    protected long getVideoPosition() {
        if (mPlayerManager != null && mPlayerManager.getCurrentVideoPosition() >= 0) {
            return mPlayerManager.getCurrentVideoPosition();
        }
        return mPlayer != null ? mPlayer.getCurrentPosition() : 0;
    }

    private void closePlayer() {
        prepareActivityResult();
        finish();
    }

    @Override
    public void onBackPressed() {
        prepareActivityResult();
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateRouteButton();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mPlayer != null) {
            mPlayer.setPlayWhenReady(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // stop() releases the local and the cast player.
        if (mPlayerManager != null) {
            mPlayerManager.stop();
            mPlayerManager = null;
        }
        mPlayer = null;
    }

    // PlayerManager.Listener

    @Override
    public void onUnsupportedTrack(int trackType) {
        Log.w(TAG, "unsupported track type: " + trackType);
    }

    /**
     * The video played to its end: the player closes with the result.
     */
    @Override
    public void onItemEnded() {
        closePlayer();
    }
}
