// Stand-in for com.google.android.gms.cast.framework.CastButtonFactory (the real one needs a cast device, which can't be had here): with no cast device
// there are no routes to select, so the button is left as it is.
package com.google.android.gms.cast.framework;

import android.content.Context;

import androidx.mediarouter.app.MediaRouteButton;

public final class CastButtonFactory {

    private CastButtonFactory() {
    }

    public static void setUpMediaRouteButton(Context context, MediaRouteButton mediaRouteButton) {
    }
}
