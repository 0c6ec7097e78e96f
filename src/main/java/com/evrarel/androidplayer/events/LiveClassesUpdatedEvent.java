/*
 * Defines a class with no members, so its instances carry no payload.
 */
package com.evrarel.androidplayer.events;

public class LiveClassesUpdatedEvent {
}
