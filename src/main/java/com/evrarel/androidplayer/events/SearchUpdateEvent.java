/*
 * Defines a memberless class whose instances carry no fields or data.
 */
package com.evrarel.androidplayer.events;

public class SearchUpdateEvent {
}
