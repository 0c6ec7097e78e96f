/*
 * Defines an empty class, with no fields or methods, that carries no data.
 */
package com.evrarel.androidplayer.events;

public class MyYogaSessionUpdateEvent {
}
