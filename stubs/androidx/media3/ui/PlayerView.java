// Stand-in for androidx.media3.ui.PlayerView (media3 is stood in whole: the real player would decode and render real media): a FrameLayout that holds a Player, shows
// nothing of the video (black), an optional artwork, and a controller. The controller is the app's layout "exo_player_control_view"
// when it exists (inflated as the last child); inside it, exo_play_pause, exo_rew, exo_ffwd, exo_position and exo_duration are
// wired to the player when present. A tap shows the controller, or hides it when hide-on-touch is on; it hides itself after the
// show timeout (0 = never).
package androidx.media3.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.media3.common.C;
import androidx.media3.common.Player;

import java.util.Locale;

public class PlayerView extends FrameLayout {

    public static final int DEFAULT_CONTROLLER_SHOW_TIMEOUT_MS = 5000;
    /**
     * Rewind and fast forward both move by a fixed 10 s, where media3 by default goes back 5 s and
     * forward 15 s through the player's seekBack and seekForward.
     */
    private static final long SEEK_INCREMENT_MS = 10_000;
    private static final long PROGRESS_UPDATE_MS = 500;

    private final ImageView artworkView;
    @Nullable private final View controller;
    @Nullable private final TextView positionView;
    @Nullable private final TextView durationView;
    private final Runnable hideAction = this::hideController;
    private final Runnable progressAction = this::updateProgress;

    @Nullable private Player player;
    private boolean controllerHideOnTouch = true;
    private int controllerShowTimeoutMs = DEFAULT_CONTROLLER_SHOW_TIMEOUT_MS;

    public PlayerView(Context context) {
        this(context, null);
    }

    public PlayerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
        artworkView = new ImageView(context);
        artworkView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        artworkView.setVisibility(GONE);
        addView(artworkView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        int layoutId = getResources().getIdentifier("exo_player_control_view", "layout", context.getPackageName());
        if (layoutId != 0) {
            controller = LayoutInflater.from(context).inflate(layoutId, this, false);
            addView(controller);
            controller.setVisibility(GONE);
        } else {
            controller = null;
        }
        positionView = findControl("exo_position");
        durationView = findControl("exo_duration");
        View playPause = findControl("exo_play_pause");
        if (playPause != null) {
            playPause.setOnClickListener(v -> {
                // Only flips playWhenReady, where media3's button also prepares an idle player and
                // seeks an ended one back to its start.
                if (player != null) player.setPlayWhenReady(!player.getPlayWhenReady());
            });
        }
        View rewind = findControl("exo_rew");
        if (rewind != null) rewind.setOnClickListener(v -> seekBy(-SEEK_INCREMENT_MS));
        View forward = findControl("exo_ffwd");
        if (forward != null) forward.setOnClickListener(v -> seekBy(SEEK_INCREMENT_MS));
    }

    @Nullable
    private <T extends View> T findControl(String name) {
        if (controller == null) return null;
        int id = getResources().getIdentifier(name, "id", getContext().getPackageName());
        return id != 0 ? controller.findViewById(id) : null;
    }

    /** Null detaches the current player. */
    public void setPlayer(@Nullable Player player) {
        // Unlike media3, there is no main-thread check and no player listener; the position and
        // duration texts are only polled every 500 ms while the controller shows.
        this.player = player;
        updateProgress();
    }

    @Nullable
    public Player getPlayer() {
        return player;
    }

    public void setControllerHideOnTouch(boolean controllerHideOnTouch) {
        this.controllerHideOnTouch = controllerHideOnTouch;
    }

    /** 0 or less keeps the controller shown until hidden. */
    public void setControllerShowTimeoutMs(int controllerShowTimeoutMs) {
        this.controllerShowTimeoutMs = controllerShowTimeoutMs;
        if (isControllerFullyVisible()) scheduleHide();
    }

    public void showController() {
        if (controller == null) return;
        controller.setVisibility(VISIBLE);
        updateProgress();
        scheduleHide();
    }

    public void hideController() {
        removeCallbacks(hideAction);
        removeCallbacks(progressAction);
        if (controller == null || controller.getVisibility() != VISIBLE) return;
        controller.setVisibility(GONE);
    }

    public boolean isControllerFullyVisible() {
        return controller != null && controller.getVisibility() == VISIBLE;
    }

    /** Shown over the black surface; null hides it. */
    public void setDefaultArtwork(@Nullable Drawable defaultArtwork) {
        artworkView.setImageDrawable(defaultArtwork);
        artworkView.setVisibility(defaultArtwork != null ? VISIBLE : GONE);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Once a controller exists, a touch is taken even when no player is set, where media3's
        // view returns false with no player.
        if (controller == null) return false;
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (isControllerFullyVisible() && controllerHideOnTouch) {
                hideController();
            } else {
                showController();
            }
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(hideAction);
        removeCallbacks(progressAction);
    }

    private void scheduleHide() {
        removeCallbacks(hideAction);
        if (controllerShowTimeoutMs > 0) postDelayed(hideAction, controllerShowTimeoutMs);
    }

    private void seekBy(long deltaMs) {
        if (player == null) return;
        long target = Math.max(0, player.getCurrentPosition() + deltaMs);
        long duration = player.getDuration();
        if (duration != C.TIME_UNSET) target = Math.min(target, duration);
        player.seekTo(target);
        updateProgress();
    }

    /** Refreshes the position and duration texts while the controller is shown. */
    private void updateProgress() {
        removeCallbacks(progressAction);
        if (!isControllerFullyVisible()) return;
        long position = player != null ? player.getCurrentPosition() : 0;
        long duration = player != null ? player.getDuration() : C.TIME_UNSET;
        if (positionView != null) positionView.setText(format(position));
        if (durationView != null) durationView.setText(format(duration == C.TIME_UNSET ? 0 : duration));
        postDelayed(progressAction, PROGRESS_UPDATE_MS);
    }

    private static String format(long ms) {
        long totalSeconds = Math.max(0, ms) / 1000;
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds / 60) % 60;
        long seconds = totalSeconds % 60;
        return hours > 0
                ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
