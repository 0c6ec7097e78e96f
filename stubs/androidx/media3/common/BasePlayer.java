// Stand-in for androidx.media3.common.BasePlayer (media3 is stood in whole: the real player would decode and render real media): a player that decodes and
// renders nothing and only keeps the state: items, prepared/ready/ended, playWhenReady, and a position that moves with
// SystemClock.elapsedRealtime() while playing. Each item lasts SIMULATED_DURATION_MS once ready.
package androidx.media3.common;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

public abstract class BasePlayer implements Player {

    /** The length every item gets once the player is ready: 10 minutes. */
    public static final long SIMULATED_DURATION_MS = 10 * 60 * 1000L;

    private final CopyOnWriteArraySet<Listener> listeners = new CopyOnWriteArraySet<>();
    private final Handler handler;
    private final Runnable readyRunnable = this::onReady;
    private final Runnable endRunnable = this::onPositionReachedEnd;

    private List<MediaItem> mediaItems = Collections.emptyList();
    private int currentIndex;
    private int playbackState = STATE_IDLE;
    private boolean playWhenReady;
    private boolean durationKnown;
    /** The position at positionRealtimeMs; it moves on from there while playing. */
    private long positionMs;
    private long positionRealtimeMs;
    private TrackSelectionParameters trackSelectionParameters = new TrackSelectionParameters.Builder().build();
    private Tracks tracks = Tracks.EMPTY;
    private boolean released;

    /** Callbacks and the end of an item are delivered on the looper given here. */
    protected BasePlayer(Looper looper) {
        handler = new Handler(looper);
    }

    @Override
    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    @Override
    public void setMediaItem(MediaItem mediaItem) {
        setMediaItems(Collections.singletonList(mediaItem), 0, C.TIME_UNSET);
    }

    /** A prepared player reloads at once (buffering, then ready); an idle one waits for prepare(). */
    @Override
    public void setMediaItems(List<MediaItem> mediaItems, int startIndex, long startPositionMs) {
        if (released) return;
        freezePosition();
        // No listener hears of the new items, whereas media3's ExoPlayer calls onTimelineChanged
        // when its playlist is replaced.
        this.mediaItems = new ArrayList<>(mediaItems);
        currentIndex = Math.max(0, Math.min(startIndex, Math.max(0, mediaItems.size() - 1)));
        positionMs = startPositionMs == C.TIME_UNSET ? 0 : Math.max(0, startPositionMs);
        durationKnown = false;
        handler.removeCallbacks(readyRunnable);
        if (playbackState != STATE_IDLE) {
            load();
        }
        scheduleEnd();
    }

    @Override
    public void prepare() {
        if (released || playbackState != STATE_IDLE) return;
        load();
    }

    private void load() {
        if (mediaItems.isEmpty()) {
            setPlaybackState(STATE_ENDED);
            return;
        }
        setPlaybackState(STATE_BUFFERING);
        // The player becomes ready one looper turn after buffering starts, with nothing loaded or
        // decoded; a real media3 player is ready only once its media has loaded.
        handler.post(readyRunnable);
    }

    private void onReady() {
        if (released || playbackState != STATE_BUFFERING) return;
        durationKnown = true;
        positionMs = Math.min(positionMs, SIMULATED_DURATION_MS);
        for (Listener listener : listeners) {
            // tracks is always Tracks.EMPTY here, so listeners never see a track, unlike a media3
            // player reporting its loaded media's tracks.
            listener.onTracksChanged(tracks);
        }
        setPlaybackState(STATE_READY);
    }

    @Override
    public void play() {
        setPlayWhenReady(true);
    }

    @Override
    public void pause() {
        setPlayWhenReady(false);
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (released || this.playWhenReady == playWhenReady) return;
        boolean wasPlaying = isPlaying();
        freezePosition();
        this.playWhenReady = playWhenReady;
        for (Listener listener : listeners) {
            listener.onPlayWhenReadyChanged(playWhenReady, PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST);
        }
        notifyIsPlaying(wasPlaying);
        scheduleEnd();
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public boolean isPlaying() {
        return playbackState == STATE_READY && playWhenReady;
    }

    @Override
    public int getPlaybackState() {
        return playbackState;
    }

    @Override
    public void seekTo(long positionMs) {
        seekTo(currentIndex, positionMs);
    }

    /** C.TIME_UNSET seeks to the start. Seeking an ended player makes it buffer and get ready again. */
    @Override
    public void seekTo(int mediaItemIndex, long positionMs) {
        if (released || mediaItemIndex < 0 || (!mediaItems.isEmpty() && mediaItemIndex >= mediaItems.size())) {
            return;
        }
        freezePosition();
        currentIndex = mediaItemIndex;
        long position = positionMs == C.TIME_UNSET ? 0 : Math.max(0, positionMs);
        this.positionMs = durationKnown ? Math.min(position, SIMULATED_DURATION_MS) : position;
        if (playbackState == STATE_ENDED && !mediaItems.isEmpty()) {
            durationKnown = false;
            load();
        }
        scheduleEnd();
    }

    @Override
    public long getDuration() {
        // Every item lasts SIMULATED_DURATION_MS here, whereas a real media3 player reports the
        // loaded media's own duration.
        return durationKnown ? SIMULATED_DURATION_MS : C.TIME_UNSET;
    }

    @Override
    public long getContentDuration() {
        return getDuration();
    }

    @Override
    public long getCurrentPosition() {
        if (!isPlaying()) return positionMs;
        long position = positionMs + (SystemClock.elapsedRealtime() - positionRealtimeMs);
        return Math.min(position, SIMULATED_DURATION_MS);
    }

    @Override
    public Timeline getCurrentTimeline() {
        final int count = mediaItems.size();
        return new Timeline() {
            @Override
            public int getWindowCount() {
                return count;
            }
        };
    }

    @Override
    public int getCurrentMediaItemIndex() {
        return currentIndex;
    }

    @Nullable
    @Override
    public MediaItem getCurrentMediaItem() {
        return mediaItems.isEmpty() ? null : mediaItems.get(currentIndex);
    }

    @Override
    public Tracks getCurrentTracks() {
        return tracks;
    }

    @Override
    public TrackSelectionParameters getTrackSelectionParameters() {
        return trackSelectionParameters;
    }

    @Override
    public void setTrackSelectionParameters(TrackSelectionParameters parameters) {
        trackSelectionParameters = parameters;
    }

    /** Back to idle; the items and the position are kept, so prepare() can start again. */
    @Override
    public void stop() {
        if (released) return;
        handler.removeCallbacks(readyRunnable);
        durationKnown = false;
        setPlaybackState(STATE_IDLE);
    }

    /** No listener is called after this. */
    @Override
    public void release() {
        freezePosition();
        handler.removeCallbacks(readyRunnable);
        handler.removeCallbacks(endRunnable);
        listeners.clear();
        playbackState = STATE_IDLE;
        released = true;
    }

    private void setPlaybackState(int state) {
        if (playbackState == state) return;
        boolean wasPlaying = isPlaying();
        freezePosition();
        playbackState = state;
        for (Listener listener : listeners) {
            listener.onPlaybackStateChanged(state);
        }
        notifyIsPlaying(wasPlaying);
        scheduleEnd();
    }

    private void notifyIsPlaying(boolean wasPlaying) {
        boolean playing = isPlaying();
        if (playing == wasPlaying) return;
        for (Listener listener : listeners) {
            listener.onIsPlayingChanged(playing);
        }
    }

    private void freezePosition() {
        positionMs = getCurrentPosition();
        positionRealtimeMs = SystemClock.elapsedRealtime();
    }

    private void scheduleEnd() {
        handler.removeCallbacks(endRunnable);
        if (isPlaying()) {
            handler.postDelayed(endRunnable, Math.max(0, SIMULATED_DURATION_MS - getCurrentPosition()));
        }
    }

    /** The next item starts from 0; after the last one the player is ended. */
    private void onPositionReachedEnd() {
        if (!isPlaying()) return;
        if (getCurrentPosition() < SIMULATED_DURATION_MS) {
            scheduleEnd();
            return;
        }
        freezePosition();
        if (currentIndex < mediaItems.size() - 1) {
            // Advancing sends no onMediaItemTransition or onPositionDiscontinuity, both of which
            // media3's ExoPlayer sends on an automatic transition to the next item.
            currentIndex++;
            positionMs = 0;
            scheduleEnd();
        } else {
            setPlaybackState(STATE_ENDED);
        }
    }
}
