/*
 * Declares a bodyless class whose instances differ from others only by type.
 */
package com.evrarel.androidplayer.events;

public class FavoritesUpdateEvent {
}
