/*
 * Declares an empty class whose instances expose no state or behavior.
 */
package com.evrarel.androidplayer.events;

public class UpdateCreditCardEvent {
}
