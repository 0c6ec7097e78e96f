package com.evrarel.androidplayer.ui.activities;

import android.util.Log;

import com.evrarel.androidplayer.EvraRelApplication;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

/**
 * Registers the screen on the app's event bus while it is started, so that its @Subscribe methods
 * receive events between onStart and onStop.
 */
public class BaseActivityWithEventBus extends BaseActivity {
    private static final String TAG = "BaseActivityWithEventBus";

    @Override
    protected void onStart() {
        super.onStart();
        EventBus eventBus = EvraRelApplication.getEventBus(this);
        if (!eventBus.isRegistered(this)) {
            try {
                eventBus.register(this);
            } catch (EventBusException e) {
                // A screen without any @Subscribe method cannot be registered; it needs no events.
                Log.d(TAG, "not registered: " + e.getMessage());
            }
        }
    }

    @Override
    protected void onStop() {
        EventBus eventBus = EvraRelApplication.getEventBus(this);
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
        super.onStop();
    }
}
