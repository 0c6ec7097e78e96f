/*
 * A single static method that hands the activity on to SupportUtils.showConversation and does
 * nothing else.
 */
package com.evrarel.androidplayer.spam;

import android.app.Activity;

/**
 * Older FAQ entry point (SubscribeNewActivity's "tell me more"). There is no FAQ in the app, so the
 * question goes to the support, whatever the section.
 */
public class SpamBlockerUtils {

    public static void showFAQSection(Activity activity, String section) {
        SupportUtils.showConversation(activity);
    }
}
