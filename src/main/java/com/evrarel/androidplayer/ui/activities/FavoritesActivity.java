/*
 * Library list of favorite sessions: each favorites update event fetches the favorite ids from
 * Firebase, stores them reversed in the parent's mSessionsIds and redraws through
 * setupWithSessions.
 */
package com.evrarel.androidplayer.ui.activities;

import com.evrarel.androidplayer.events.FavoritesUpdateEvent;
import com.evrarel.androidplayer.firebase.EvraRelFirebaseDB;

import java.util.Collections;

import org.greenrobot.eventbus.Subscribe;

public class FavoritesActivity extends LibrarySessionsActivity {
    @Subscribe
    public void onEvent(FavoritesUpdateEvent event) {
        runOnUiThread(this::setFavorites);
    }

    private void setFavorites() {
        // The list is refilled inside the Firebase callback, and the redraw is posted to the UI
        // thread because the callback's thread is not fixed here.
        EvraRelFirebaseDB.getFavorites((favoriteIds) -> {
            mSessionsIds.clear();
            mSessionsIds.addAll(favoriteIds);
            Collections.reverse(mSessionsIds);
            runOnUiThread(() -> setupWithSessions());
        });
    }
}
