/*
 * Lets the user pick a Google account for Drive access and stores the chosen account name in
 * default shared preferences. onCreate checks Play services availability and, when they are
 * available, launches the account chooser built from a GoogleAccountCredential. onActivityResult
 * saves the name under "DRIVE_ACCOUNT_NAME" and returns RESULT_OK to the caller, while failures
 * show a toast.
 */
package com.zalvetra.zenvirel;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;

import java.util.ArrayList;

public class DriveAuthentication extends Activity {

    private String TAG = "DriveAuthentication";
    /**
     * Ties the chooser's result back to onActivityResult.
     */
    private int DRIVE_AUTH_REQUEST_CODE = 105;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An empty layout, since the only interface is the error dialog or the account chooser.
        setContentView(new LinearLayout(this));

        int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(DriveAuthentication.this);
        if (status != ConnectionResult.SUCCESS) {
            // A recoverable status shows the Play services error dialog and stops; otherwise only
            // a toast appears and the activity stays open.
            if (GooglePlayServicesUtil.isUserRecoverableError(status)) {
                Dialog dialog = GooglePlayServicesUtil.getErrorDialog(status, this, 69);
                dialog.show();
                return;
            } else {
                Toast.makeText(DriveAuthentication.this, getString(R.string.message_install_google_playservices), Toast.LENGTH_LONG).show();
            }
        } else {
            ArrayList<String> list_scope = new ArrayList<>();
            list_scope.add("https://www.googleapis.com/auth/drive");
            // The credential carries a single Drive OAuth scope; only its account-chooser intent
            // is used here.
            GoogleAccountCredential credential = GoogleAccountCredential.usingOAuth2(this, list_scope);
            startActivityForResult(credential.newChooseAccountIntent(), DRIVE_AUTH_REQUEST_CODE);

        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (requestCode == DRIVE_AUTH_REQUEST_CODE) {
                // Needs an OK result that carries extras; a cancelled chooser ends in the else
                // branch.
                if (resultCode == RESULT_OK && data != null && data.getExtras() != null) {
                    String accountName = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
                    if (accountName != null) {
                        System.out.println("accountName : " + accountName);
                        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(DriveAuthentication.this);
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putString("DRIVE_ACCOUNT_NAME", accountName);
                        // commit writes synchronously, so the name is stored before the caller
                        // gets the result.
                        editor.commit();
                        Intent intent = new Intent();
                        // The result intent is empty; the caller must read the account name from
                        // preferences.
                        setResult(RESULT_OK, intent);
                        finish();

                    } else {
                        // A missing account name shows the error without finishing, leaving this
                        // activity open.
                        Toast.makeText(DriveAuthentication.this, getString(R.string.message_error_login_drive), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(DriveAuthentication.this, getString(R.string.message_error_login_drive), Toast.LENGTH_LONG).show();
                    finish();
                }
            }
        } catch (Exception ex) {
            // Any exception while handling the result shows the retry message and closes the
            // activity.
            ex.printStackTrace();
            Toast.makeText(DriveAuthentication.this, getString(R.string.message_error_login_drive_retry), Toast.LENGTH_LONG).show();
            finish();

        }
    }
}
