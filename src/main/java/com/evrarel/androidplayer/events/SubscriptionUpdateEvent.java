/*
 * An empty marker class with one accessor. It holds no fields, so every instance is alike.
 */
package com.evrarel.androidplayer.events;

/**
 * Tells subscribers that the subscription state may have changed. It carries no state: a
 * subscriber that needs it reads the cached status itself.
 */
public class SubscriptionUpdateEvent {

    /**
     * Always null: there is no error to show.
     */
    public String getErrorMessage() {
        return null;
    }
}
