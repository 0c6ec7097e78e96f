/*
 * Entry screen that checks Google Play services, then starts MainActivity and copies the programId
 * and classId extras from the launching intent into NotificationsDatabase before finishing. If
 * Play services are unavailable, it shows the resolution dialog and stays open instead.
 */
package com.evrarel.androidplayer.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.evrarel.androidplayer.R;
import com.evrarel.androidplayer.databases.NotificationsDatabase;

import java.util.Set;

public class LaunchActivity extends AppCompatActivity {

    private static final String TAG = LaunchActivity.class.getSimpleName();

    private void launchMainScreen() {
        startActivity(new Intent(this, MainActivity.class));
    }

    /**
     * Returns true only for ConnectionResult.SUCCESS; any other code shows the platform's error
     * dialog with request code 1 and returns false.
     */
    boolean checkPlayService() {
        final GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        final int resultCode = googleApiAvailability.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            final int PLAY_SERVICES_RESOLUTION_REQUEST = 1;
            googleApiAvailability.getErrorDialog(this, resultCode, PLAY_SERVICES_RESOLUTION_REQUEST).show();
            return false;
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_launch);

        if (checkPlayService()) {
            launchMainScreen();
            Intent intent = getIntent();
            // Keys are matched case-insensitively, so programId, programid and PROGRAMID are all
            // stored.
            if (intent != null && intent.getExtras() != null) {
                Set<String> extraKeys = intent.getExtras().keySet();
                for (String extra : extraKeys) {
                    if ("programId".equalsIgnoreCase(extra)) {
                        String extraData = intent.getExtras().getString(extra);
                        Log.e(TAG, extra + " : " + extraData);
                        // Values are read as strings; a value that is null or not an integer makes
                        // parseInt throw NumberFormatException and is ignored.
                        try {
                            int programId = Integer.parseInt(extraData);
                            new NotificationsDatabase(this).setPushNotificationsProgramId(programId);
                        } catch (NumberFormatException e) {
                            // Do nothing.
                        }
                    }
                    if ("classId".equalsIgnoreCase(extra)) {
                        String extraData = intent.getExtras().getString(extra);
                        Log.e(TAG, extra + " : " + extraData);
                        try {
                            int classId = Integer.parseInt(extraData);
                            new NotificationsDatabase(this).setPushNotificationsClassId(classId);
                        } catch (NumberFormatException e) {
                            // Do nothing.
                        }
                    }
                }
            }
            // Finishes only on the success path, so this screen does not remain under
            // MainActivity.
            finish();
        }
    }
}
