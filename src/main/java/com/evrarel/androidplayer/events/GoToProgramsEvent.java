/*
 * Declares an empty class, so only its type can distinguish an instance.
 */
package com.evrarel.androidplayer.events;

public class GoToProgramsEvent {
}
