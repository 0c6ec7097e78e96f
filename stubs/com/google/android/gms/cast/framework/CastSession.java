// Stand-in for com.google.android.gms.cast.framework.CastSession (the real one needs a cast device, which can't be had here): never created, as no
// cast device is ever found.
package com.google.android.gms.cast.framework;

import androidx.annotation.Nullable;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public class CastSession {

    private CastSession() {
    }

    @Nullable
    public RemoteMediaClient getRemoteMediaClient() {
        return null;
    }
}
