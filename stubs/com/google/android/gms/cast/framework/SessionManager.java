// Stand-in for com.google.android.gms.cast.framework.SessionManager (the real one needs a cast device, which can't be had here): there is never a session.
package com.google.android.gms.cast.framework;

import androidx.annotation.Nullable;

public class SessionManager {

    SessionManager() {
    }

    /** Always null: no cast device is ever found. */
    @Nullable
    public CastSession getCurrentCastSession() {
        return null;
    }
}
