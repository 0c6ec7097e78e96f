/*
 * Declares an empty class, so an instance conveys only its class identity.
 */
package com.evrarel.androidplayer.events;

public class ProgramsFoldingUpdateEvent {
}
