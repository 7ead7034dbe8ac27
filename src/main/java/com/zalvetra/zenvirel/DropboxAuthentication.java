/*
 * Runs the Dropbox sign-in flow and stores the resulting access token pair in default preferences
 * under ACCESS_KEY and ACCESS_SECRET. onCreate starts authentication, which sends the user away
 * from this activity. On return, onResume completes the flow, saves the tokens and finishes with
 * RESULT_OK. onPause records that the flow was shown, so a return without success finishes with
 * the default canceled result.
 */
package com.zalvetra.zenvirel;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.LinearLayout;

import com.dropbox.client2.DropboxAPI;
import com.dropbox.client2.android.AndroidAuthSession;
import com.dropbox.client2.session.AppKeyPair;
import com.dropbox.client2.session.Session;
import com.dropbox.client2.session.TokenPair;

public class DropboxAuthentication extends Activity {

	private DropboxAPI<AndroidAuthSession> dropboxAPI;
	/**
	 * Set in onPause so onResume can tell the first resume, before the flow has appeared, from a
	 * return after it.
	 */
	private boolean authFlowShown;
	
	public static final Session.AccessType DROPBOX_ACCESS_TYPE = Session.AccessType.DROPBOX;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        LinearLayout layout = new LinearLayout(this);
        setContentView(layout);

        AndroidAuthSession session = buildSession();
        dropboxAPI = new DropboxAPI<AndroidAuthSession>(session);
        dropboxAPI.getSession().startAuthentication(DropboxAuthentication.this);
    }
	
	protected void onResume() {
		super.onResume();
		if (dropboxAPI != null){ 
			AndroidAuthSession session = dropboxAPI.getSession();
			if(session.authenticationSuccessful()){
				try {
					// finishAuthentication must complete before getAccessTokenPair returns the new
					// tokens.
					session.finishAuthentication();
					TokenPair tokens = session.getAccessTokenPair();
					
					SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
					SharedPreferences.Editor editor = prefs.edit();
					editor.putString("ACCESS_KEY", tokens.key);
					editor.putString("ACCESS_SECRET", tokens.secret);
					editor.commit();
					
					Intent intent = new Intent();
					setResult(RESULT_OK, intent);
					finish();
				}
				catch (Exception e) {
					// Any failure while completing or saving ends the activity without setting a
					// result.
					android.util.Log.i("Accounts- Dropbox", "Error authenticating", e);
					finish();
				}
			}
			else if (authFlowShown){
				// Returning from the flow without success ends with the default canceled result.
				finish();
			}
		}
	}
	
	protected void onPause() {
		super.onPause();
		authFlowShown = true;
	}
	
	/**
	 * Pairs the app key with DROPBOX_ACCESS_TYPE, which requests access to the full Dropbox.
	 */
	private AndroidAuthSession buildSession() {
        AppKeyPair appKeyPair = new AppKeyPair("YOUR_DROPBOX_APP_KEY", "YOUR_DROPBOX_APP_SECRET");
        return new AndroidAuthSession(appKeyPair, DROPBOX_ACCESS_TYPE);
    }
}
