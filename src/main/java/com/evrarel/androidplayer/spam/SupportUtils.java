/*
 * Opens a mail composer prefilled with the support address, with the app name as the subject.
 */
package com.evrarel.androidplayer.spam;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.evrarel.androidplayer.R;

/**
 * Contact with the support: an e-mail to R.string.support_email, in the user's mail app.
 */
public class SupportUtils {

    public static void showConversation(Activity activity) {
        // ACTION_SENDTO with a mailto: URI lets only apps that handle mailto links answer the
        // intent.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + activity.getString(R.string.support_email)));
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        activity.startActivity(intent);
    }
}
