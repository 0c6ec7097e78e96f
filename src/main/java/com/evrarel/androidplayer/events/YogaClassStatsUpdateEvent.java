/*
 * Defines a class with no members, so its instances carry no data.
 */
package com.evrarel.androidplayer.events;

public class YogaClassStatsUpdateEvent {
}
