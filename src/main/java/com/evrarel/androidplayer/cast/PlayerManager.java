/*
 * Moves playback of one media item between a local player taken from a PlayerView and a Media3
 * CastPlayer, carrying position and play state across when a cast session appears or goes away.
 * attach wires the listeners and loads the item, and stop tears everything down, so attach must
 * run again before reuse. On cast, the item is loaded straight through the session's
 * RemoteMediaClient. playCurrentItem holds back cast playback until a receiver track matching the
 * local preferred languages is active, and track changes and the ready state drive that selection.
 * End and duration are recorded so callers can still read a position after the item finishes.
 */
package com.evrarel.androidplayer.cast;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import androidx.core.content.res.ResourcesCompat;
import androidx.media3.cast.CastPlayer;
import androidx.media3.cast.SessionAvailabilityListener;
import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.common.Tracks;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.ui.PlayerView;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.CastState;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.common.collect.ImmutableList;
import com.evrarel.androidplayer.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayerManager implements Player.Listener, SessionAvailabilityListener {

    /**
     * Callbacks to the owner. onItemEnded fires when the local player reaches the ended state, or
     * when the cast receiver goes idle because its item finished.
     */
    public interface Listener {
        void onUnsupportedTrack(int trackType);

        void onItemEnded();
    }

    private final int defaultCastPicRes = R.drawable.ic_baseline_cast_connected;
    private Bitmap castPic = null;

    private CastPlayer castPlayer;
    private Player localPlayer;
    private MediaSource localMediaSource;
    private MediaItem curLocalMedia;
    private MediaItem curCastMedia;
    private Listener listener;
    CastContext castContext;

    private Player currentPlayer;

    private Context context;

    private PlayerView playerView;

    /**
     * -1 means no duration has been recorded yet. It is set once, on the first ready state with a
     * positive content duration, and selectTrack sends nothing until it is set.
     */
    private long lastMediaDuration = -1;
    /**
     * Once true, getCurrentVideoPosition reports lastMediaDuration instead of the live position.
     */
    private boolean lastMediaEnded = false;
    /**
     * Gate for cast playback: it becomes true once the wanted language track is active on the
     * receiver, and only stop resets it.
     */
    private boolean castSelectedLanguage = false;
    /**
     * A track id requested before it could be sent, retried on the next ready state of the cast
     * player. -1 means no request is pending.
     */
    private int castWantedTrackId = -1;
    /**
     * Language codes a track group must match. After stop it is null, which makes track handling
     * return early.
     */
    private List<String> castSelectedLanguageTargets = new ArrayList<>();

    public PlayerManager() {
    }

    /**
     * The local player is read from playerView, so the view must already hold one for local
     * playback. mediaSource feeds an ExoPlayer directly, and castMediaSource's item, when given,
     * replaces the local item on the receiver.
     */
    public void attach(Context context, Listener listener, PlayerView playerView, MediaSource mediaSource, MediaSource castMediaSource) {
        localMediaSource = mediaSource;
        MediaItem mediaItem = mediaSource.getMediaItem();
        MediaItem castMediaItem = castMediaSource != null ? castMediaSource.getMediaItem() : null;
        // Re-attaching tears everything down first, then re-runs attach on the view's queue once
        // the teardown is done. On the same view its local player is kept for the re-attach, not
        // released. mediaSource must be non-null, because getMediaItem is called before this check.
        if (this.context != null) {
            Player keptPlayer = playerView == this.playerView ? localPlayer : null;
            if (keptPlayer != null) localPlayer = null;
            stop();
            if (keptPlayer != null) playerView.setPlayer(keptPlayer);
            playerView.post(() -> attach(context, listener, playerView, mediaSource, castMediaSource));
            return;
        }
        // getSharedInstance can throw when cast services cannot be set up. castContext then stays
        // null and no CastPlayer is built, so only local playback runs.
        try {
            castContext = CastContext.getSharedInstance(context);
        } catch (RuntimeException e) {
            Log.e("VideoPlayer", "Cast Context error: ", e);
        }

        this.context = context;
        this.listener = listener;
        this.playerView = playerView;
        if (castContext != null) castPlayer = new CastPlayer(castContext);
        if (castPlayer != null) {
            // Only state and track events are forwarded from the cast player. Language selection
            // therefore runs only for cast, because the local player's events reach this class,
            // which has no track handler.
            castPlayer.addListener(new Player.Listener() {
                @Override
                public void onPlaybackStateChanged(int state) {
                    PlayerManager.this.onPlaybackStateChanged(state);
                }

                @Override
                public void onTracksChanged(Tracks tracks) {
                    PlayerManager.this.onTrackChange(tracks);
                }
            });
            castPlayer.setSessionAvailabilityListener(this);
        }

        localPlayer = playerView.getPlayer();
        if (localPlayer != null) {
            localPlayer.addListener(this);
            if (castPlayer != null) {
                // Inizializzo subito le language targets basandomi sulle traccie del player locale
                castSelectedLanguageTargets = localPlayer.getTrackSelectionParameters().preferredAudioLanguages;
                // Only the first preferred language goes into the cast player's parameters, while
                // the whole list is kept for matching receiver tracks.
                castPlayer.setTrackSelectionParameters(new DefaultTrackSelector.ParametersBuilder(context)
                        .setPreferredAudioLanguage(castSelectedLanguageTargets.isEmpty() ? null : castSelectedLanguageTargets.get(0)).build());
            }
        }
        curLocalMedia = mediaItem;
        curCastMedia = castMediaItem != null ? castMediaItem : mediaItem;
        // Making the local player current first and then the cast player hands the local position
        // to the receiver. The second call reads the local position, stops the local player and
        // loads the cast item there.
        setCurrentPlayer(localPlayer);
        if (useCast()) setCurrentPlayer(castPlayer);
        playCurrentItem();
    }

    private boolean useCast() {
        return castPlayer != null && castPlayer.isCastSessionAvailable();
    }

    /**
     * Only the local player is released; stop() also releases the cast player and clears the
     * remaining state.
     */
    public void release() {
        if (playerView != null) {
            playerView.setPlayer(null);
        }
        if (localPlayer != null) {
            localPlayer.release();
        }
    }

    /**
     * Returns every field to its never-attached value. A null context is what attach checks to
     * decide whether it must tear down first.
     */
    public void stop() {
        release();
        currentPlayer = null;
        localPlayer = null;
        castSelectedLanguage = false;
        castSelectedLanguageTargets = null;
        castWantedTrackId = -1;
        castPic = null;
        curLocalMedia = null;
        curCastMedia = null;
        playerView = null;
        context = null;
        castContext = null;
        listener = null;
        if (castPlayer != null) {
            castPlayer.setSessionAvailabilityListener(null);
            castPlayer.release();
        }
        castPlayer = null;
        lastMediaDuration = -1;
        lastMediaEnded = false;
    }

    public boolean hasCastDeviceAvailable() {
        // castContext stays null when attach found no cast services.
        if (context == null || castContext == null) {
            return false;
        }
        return castContext.getCastState() != CastState.NO_DEVICES_AVAILABLE;
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        Log.d("PlayerManager", "onPlaybackStateChanged() called with: playbackState = [" + playbackState + "]");
        // A null currentPlayer counts as local.
        boolean usingCastPlayer = currentPlayer != null && currentPlayer.equals(castPlayer);
        if (playbackState == Player.STATE_ENDED) {
            lastMediaEnded = true;
            if (listener != null) listener.onItemEnded();
        } else if (playbackState == Player.STATE_IDLE && usingCastPlayer) {
            CastSession castSession = castContext != null ? castContext.getSessionManager().getCurrentCastSession() : null;
            RemoteMediaClient remoteMediaClient = castSession != null ? castSession.getRemoteMediaClient() : null;
            if (remoteMediaClient != null) {
                Log.d("PlayerManager", "remoteMediaClient.getIdleReason() = [" + remoteMediaClient.getIdleReason() + "]");
                if (remoteMediaClient.getIdleReason() == MediaStatus.IDLE_REASON_FINISHED) {
                    lastMediaEnded = true;
                    if (listener != null) listener.onItemEnded();
                }
            }
        } else if (playbackState == Player.STATE_READY) {
            if (currentPlayer != null && lastMediaDuration == -1 && currentPlayer.getContentDuration() > 0) {
                lastMediaDuration = currentPlayer.getDuration();
            }

            // This retries a track request that selectTrack stored earlier. For example,
            // selectTrack(3) before the duration is known only stores 3; this ready state records
            // the duration, calls selectTrack(3) again, and the request is sent.
            if (usingCastPlayer && !castSelectedLanguage) {
                if (castWantedTrackId >= 0) {
                    selectTrack(castWantedTrackId);
                }
            }
        }
    }

    /**
     * Receives track changes from the cast player only.
     */
    private void onTrackChange(Tracks tracks) {
        ImmutableList<Tracks.Group> tracksGroups = tracks.getGroups();

        if (castSelectedLanguage || castSelectedLanguageTargets == null || tracksGroups.isEmpty()) return;

        Log.d("PlayerManager", "onTracksChanged() called with: tracks = [" + tracks + "]");
        selectAudioIfNeeded(tracks);
    }

    private void selectAudioIfNeeded(Tracks tracks) {
        if (tracks == null) {
            return;
        }
        ImmutableList<Tracks.Group> tracksGroups = tracks.getGroups();

        if (castSelectedLanguage || tracksGroups.isEmpty()) return;
        if (castSelectedLanguageTargets == null || castSelectedLanguageTargets.isEmpty()) return;

        // Audio and video groups are both checked, each by the language of its first format. The
        // first match ends the scan, whether or not a request is sent.
        for (Tracks.Group group : tracksGroups) {
            if (group.getMediaTrackGroup().type == C.TRACK_TYPE_AUDIO
                    || group.getMediaTrackGroup().type == C.TRACK_TYPE_VIDEO) {
                String language = getLanguageFromTrackGroup(group);
                String id = group.getMediaTrackGroup().id;
                Log.d("PlayerManager", "Trackgroup: language=" + language + ", id:" + id);
                if (castSelectedLanguageTargets.contains(language)) {
                    Log.d("PlayerManager", "selectAudioIfNeeded: language=" + language);
                    // An unselected match asks the receiver for the track whose id is the group id
                    // plus one, so group id "1" requests track 2. A non-numeric id leaves
                    // castSelectedLanguage false, so a later track change tries again.
                    if (!group.isSelected()) {
                        try {
                            int trackId = Integer.parseInt(id);
                            selectTrack(trackId + 1);
                        } catch (NumberFormatException e) {
                            Log.d("PlayerManager", "Track id is not a number: " + id);
                        }
                    } else {
                        // The match is already active on the receiver, so no request is needed and
                        // the held-back cast playback can start.
                        castSelectedLanguage = true;
                        playCurrentItem();
                    }
                    break;
                }
            }
        }
    }

    /**
     * An empty group yields "". A format with no language yields null, which matches only if the
     * target list holds null.
     */
    private String getLanguageFromTrackGroup(Tracks.Group trackGroup) {
        if (trackGroup.length <= 0) {
            return "";
        }
        return trackGroup.getMediaTrackGroup().getFormat(0).language;
    }

    /**
     * The id is stored before any check, so the ready-state handler can resend it. Nothing is sent
     * without a cast context, a known duration and a remote media client. On success the pending
     * id is cleared and playback starts. On failure only the status code is logged and the id
     * stays pending for the next ready state.
     */
    private void selectTrack(int trackId) {
        Log.d("PlayerManager", "selectTrack: trackId=" + trackId);
        castWantedTrackId = trackId;
        if (castContext == null || lastMediaDuration < 0) return;
        PendingResult<RemoteMediaClient.MediaChannelResult> pendingResult;
        CastSession castSession = castContext.getSessionManager().getCurrentCastSession();
        RemoteMediaClient remoteMediaClient = castSession != null ? castSession.getRemoteMediaClient() : null;
        if (remoteMediaClient != null) {
            long[] mediaTrackId = { trackId };
            pendingResult = remoteMediaClient.setActiveMediaTracks(mediaTrackId);
            pendingResult.setResultCallback(result -> {
                if (!result.getStatus().isSuccess()) {
                    Log.e("PlayerManager","Failed with status code:"+result.getStatus().getStatusCode());
                } else {
                    castSelectedLanguage = true;
                    castWantedTrackId = -1;
                    playCurrentItem();
                }
            });
        }

    }

    // SessionAvailabilityListener implementation.

    @Override
    public void onCastSessionAvailable() {
        if (castPlayer != null)
            setCurrentPlayer(castPlayer);
    }

    @Override
    public void onCastSessionUnavailable() {
        // While the cast state is still connecting or connected, the notice is ignored and the
        // cast player stays current.
        if (castContext != null && (castContext.getCastState() == CastState.CONNECTING || castContext.getCastState() == CastState.CONNECTED)) {
            Log.d("PlayerManager", "onCastSessionUnavailable but connecting");
            return;
        }
        if (localPlayer != null) {
            setCurrentPlayer(localPlayer);
        }
    }

    /**
     * Loads media into the current player only, or into both players when none is current yet.
     * startTime is C.TIME_UNSET for a fresh start, and the cast request turns that into 0.
     */
    private void initPlayersItems(long startTime) {
        boolean playerWasInit = currentPlayer != null;
        if (localPlayer != null && (!playerWasInit || currentPlayer.equals(localPlayer))) {
            // An ExoPlayer gets the MediaSource directly, which starts at the default position and
            // ignores startTime. Otherwise, or while a cast session is available, the MediaItem is
            // set with startTime.
            if (localPlayer instanceof ExoPlayer && !useCast()) {
                ((ExoPlayer) localPlayer).setMediaSource(localMediaSource);
            } else {
                localPlayer.setMediaItems(Collections.singletonList(curLocalMedia), 0, startTime);
            }
            // Loading never starts local playback. setCurrentPlayer or playCurrentItem decides
            // that afterwards.
            localPlayer.setPlayWhenReady(false);
            localPlayer.prepare();
        }

        // The cast item is sent only when it has a URI and a session with a remote media client
        // exists; otherwise nothing is loaded.
        if (castPlayer != null && (!playerWasInit || currentPlayer.equals(castPlayer)) && castContext != null) {
            if (curCastMedia != null && curCastMedia.localConfiguration != null) {
                CastSession castSession = castContext.getSessionManager().getCurrentCastSession();
                RemoteMediaClient remoteMediaClient = castSession != null ? castSession.getRemoteMediaClient() : null;
                if (remoteMediaClient != null) {
                    String mediaTitle = "";
                    MediaMetadata movieMetadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
                    movieMetadata.putString(MediaMetadata.KEY_TITLE, mediaTitle);
                    String mediaUrl = curCastMedia.localConfiguration.uri.toString();
                    // The content type is chosen from the URL text alone: a URL containing ".mp4"
                    // is sent as MP4, and anything else as HLS, so an ".m3u8" URL becomes
                    // application/x-mpegURL.
                    String streamContentType = mediaUrl.contains(".mp4") ? "video/mp4" : "application/x-mpegURL";
                    // customData carries the URL as both uri and mediaId, plus the MIME type,
                    // under "mediaItem". If building it fails, the object is sent empty.
                    JSONObject customData = new JSONObject();
                    try {
                        JSONObject jsonObj = new JSONObject();
                        jsonObj.put("uri", mediaUrl);
                        jsonObj.put("mediaId", mediaUrl);
                        jsonObj.put("mimeType", streamContentType);

                        customData.put("mediaItem", jsonObj);
                    } catch (JSONException e) {
                    }

                    MediaInfo.Builder mediaBuilder = new MediaInfo.Builder(mediaUrl)
                            .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                            .setContentType(streamContentType)
                            .setMetadata(movieMetadata)
                            .setCustomData(customData);
                    // URLs containing that host substring also get the transport-stream HLS
                    // segment format.
                    if (mediaUrl.contains("vimeo")) mediaBuilder.setHlsSegmentFormat("ts");
                    MediaInfo mediaInfo = mediaBuilder.build();
                    MediaLoadRequestData mediaLoadRequest = new MediaLoadRequestData.Builder()
                            .setMediaInfo(mediaInfo)
                            .setCurrentTime(startTime == C.TIME_UNSET ? 0 : startTime)
                            .build();
                    remoteMediaClient.load(mediaLoadRequest);
                }
            }
        }
    }

    /**
     * The order of steps matters. The view and controller change first. Then the outgoing player's
     * position and play state are read before it is stopped. Only then is the new player made
     * current, so initPlayersItems loads into it alone.
     */
    private void setCurrentPlayer(Player currentPlayer) {
        if (this.currentPlayer == currentPlayer) {
            return;
        }

        if (playerView != null) {
            playerView.setPlayer(currentPlayer);
            playerView.setControllerHideOnTouch(currentPlayer == localPlayer);
            // On cast the controller never auto-hides, with a timeout of 0, and is shown at once,
            // using the stored cast image or the default cast icon as artwork. Locally it hides
            // after 5000 ms and the artwork is cleared.
            if (currentPlayer == castPlayer) {
                playerView.setControllerShowTimeoutMs(0);
                playerView.showController();
                if (context != null) {
                    Drawable image;
                    if (castPic != null) {
                        image = new BitmapDrawable(context.getResources(), castPic);
                    } else {
                        image = ResourcesCompat.getDrawable(context.getResources(), defaultCastPicRes, null);
                    }
                    playerView.setDefaultArtwork(image);
                }
            } else {
                playerView.setControllerShowTimeoutMs(5000);
                playerView.setDefaultArtwork(null);
            }
        }

        long playbackPosition = C.TIME_UNSET;
        boolean playWhenReady = false;
        Player previousPlayer = this.currentPlayer;
        if (previousPlayer != null) {
            // Save state from the previous player, unless its media has ended.
            if (previousPlayer.getPlaybackState() != Player.STATE_ENDED) {
                playbackPosition = previousPlayer.getCurrentPosition();
                playWhenReady = previousPlayer.getPlayWhenReady();
            }
            previousPlayer.stop();
        }

        this.currentPlayer = currentPlayer;
        // Example: if the local player is at 42000 ms and playing, switching to cast loads the
        // receiver at 42000 ms with play-when-ready true. If the local item had ended, cast starts
        // at 0 and paused.
        initPlayersItems(playbackPosition);

        currentPlayer.setPlayWhenReady(playWhenReady);
    }

    private void playCurrentItem() {
        if (currentPlayer == null) return;
        // Cast playback waits until an audio language is selected; the selectTrack callback and
        // selectAudioIfNeeded call this again once that happens. The cast load already starts at
        // the position handed over from the local player, so only the local player seeks to the
        // start.
        if (currentPlayer == castPlayer && !castSelectedLanguage) return;
        if (currentPlayer.getCurrentTimeline().getWindowCount() <= 0) initPlayersItems(C.TIME_UNSET);
        else if (currentPlayer != castPlayer) currentPlayer.seekTo(0, C.TIME_UNSET);
        currentPlayer.setPlayWhenReady(true);
    }

    /**
     * The image is stored for later switches to cast even when cast is not current. A null image
     * clears the stored one but leaves any artwork already shown.
     */
    public void setCastImage(Context context, Bitmap image) {
        castPic = image;
        if (castPic == null) return;
        if (currentPlayer != null && currentPlayer.equals(castPlayer)) {
            Drawable castPicDrawable = new BitmapDrawable(context.getResources(), castPic);
            if (playerView != null)
                playerView.setDefaultArtwork(castPicDrawable);
        }
    }

    public long getCurrentVideoDuration() {
        return lastMediaDuration;
    }

    /**
     * Without a current player this returns -1. After the item ends it returns the recorded
     * duration, for example 90000 for a finished 90-second item.
     */
    public long getCurrentVideoPosition() {
        if (currentPlayer == null) return -1;
        return lastMediaEnded ? lastMediaDuration : currentPlayer.getCurrentPosition();
    }
}
