/*
 * Declares an empty class whose instances carry nothing beyond their own type.
 */
package com.evrarel.androidplayer.events;

public class OnboardingFinishedEvent {
}
