package com.evrarel.androidplayer.ui.activities;

import android.os.Bundle;
import android.util.Log;

import com.evrarel.androidplayer.EvraRelApplication;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

/**
 * Registers the screen on the app's event bus for its whole life, so that its @Subscribe methods
 * receive events between onCreate and onDestroy, also while another screen covers it.
 */
public class BaseActivityWithEventBus extends BaseActivity {
    private static final String TAG = "BaseActivityWithEventBus";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
    protected void onDestroy() {
        EventBus eventBus = EvraRelApplication.getEventBus(this);
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
        super.onDestroy();
    }
}
