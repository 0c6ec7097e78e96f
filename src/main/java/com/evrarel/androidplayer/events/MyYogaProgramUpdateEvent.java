/*
 * Declares a memberless class whose instances are identified solely by their type.
 */
package com.evrarel.androidplayer.events;

public class MyYogaProgramUpdateEvent {
}
