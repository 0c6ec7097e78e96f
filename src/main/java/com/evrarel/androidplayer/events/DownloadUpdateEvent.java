package com.evrarel.androidplayer.events;

/**
 * Carries no data; its type alone tells subscribers that the downloads changed.
 */
public class DownloadUpdateEvent {
}
