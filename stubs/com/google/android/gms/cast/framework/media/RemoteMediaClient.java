// Stand-in for com.google.android.gms.cast.framework.media.RemoteMediaClient (the real one needs a cast device, which can't be had here): the media
// control of a cast session. No session ever exists, so no instance is ever made and its calls are never reached.
package com.google.android.gms.cast.framework.media;

import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;

public class RemoteMediaClient {

    public interface MediaChannelResult extends Result {
    }

    private RemoteMediaClient() {
    }

    public int getIdleReason() {
        throw new IllegalStateException("No cast session");
    }

    public PendingResult<MediaChannelResult> setActiveMediaTracks(long[] trackIds) {
        throw new IllegalStateException("No cast session");
    }

    public PendingResult<MediaChannelResult> load(MediaLoadRequestData loadRequestData) {
        throw new IllegalStateException("No cast session");
    }
}
