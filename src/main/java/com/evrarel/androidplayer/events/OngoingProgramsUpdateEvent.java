/*
 * Defines a class without members, so instances hold no state at all.
 */
package com.evrarel.androidplayer.events;

public class OngoingProgramsUpdateEvent {
}
