/*
 * Keeps the shared Drive client in step with this activity's lifecycle. On create it builds the
 * client for the stored account, and if that fails it opens the account chooser under request
 * 1234. Resume connects and pause disconnects. A connection failure that has a resolution starts
 * it under request 2, and onActivityResult then retries or finishes. Subclasses get onConnOK each
 * time the client connects and must implement it.
 */
package com.zalvetra.zenvirel.googledrive;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.widget.Toast;

import com.zalvetra.zenvirel.Log;
import com.zalvetra.zenvirel.R;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

public abstract class BaseGoogleDriveActivity extends Activity implements GoogleDriveAndroidApi.GdaaConnectionListener {
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utility.init(this);

        // init returns false when no account email is stored or building the client throws. In
        // that case the user picks a Google account, and the choice comes back with request code
        // 1234.
        if (!GoogleDriveAndroidApi.init(this, this)) {
            startActivityForResult(AccountManager.newChooseAccountIntent(null, null,
                    new String[] { GoogleAuthUtil.GOOGLE_ACCOUNT_TYPE }, false, null, null, null, null), 1234);
        }
    }

    protected void onResume() {
        super.onResume();
        GoogleDriveAndroidApi.connect();
    }

    protected void onPause() {
        super.onPause();
        GoogleDriveAndroidApi.disconnect();
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 2:
                // Request 2 is the resolution started in onConnFail, so retry on
                // success and give up otherwise.
                if (resultCode == Activity.RESULT_OK)
                    GoogleDriveAndroidApi.connect();
                else
                    finish(R.string.condev);
                break;
            case 1234:
                // The chosen account arrives in the "authAccount" extra. It is stored before init
                // runs again because init reads the stored email, so a cancelled chooser leaves it
                // null and the activity finishes.
                if (data != null && data.getStringExtra("authAccount") != null) {
                    Utility.AccountManager.setEmail(data.getStringExtra("authAccount"));
                }
                if (!GoogleDriveAndroidApi.init(this, this)) {
                    Log.d("BaseDriveActivity", "failure");
                    finish(R.string.condev);
                } else {
                    Log.d("BaseDriveActivity", "success");
                }
                break;
        }
    }

    /**
     * Clears the stored email so the next launch opens the account chooser again, then shows the
     * message and closes this activity.
     */
    private void finish(int resId) {
        Utility.AccountManager.setEmail(null);
        Toast.makeText(this, resId, Toast.LENGTH_LONG).show();
        finish();
    }

    @Override
    public void onConnFail(ConnectionResult result) {
        Log.d("BaseDriveActivity", "GoogleApiClient connection failed: " + result.toString());
        try {
            // Without a resolution, only the Play services error dialog is shown and the activity
            // stays open. With one, the resolution's result returns to onActivityResult as request
            // 2.
            if (!result.hasResolution()) {
                GoogleApiAvailability.getInstance().getErrorDialog(this, result.getErrorCode(), 0).show();
                return;
            }
            result.startResolutionForResult(this, 2);
        } catch (IntentSender.SendIntentException e) {
            finish(R.string.condev);
        } catch (Exception e) {
            finish(R.string.condev);
        }
    }

    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }
}
