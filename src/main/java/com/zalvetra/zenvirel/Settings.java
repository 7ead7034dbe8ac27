/*
 * Shows the signed-in user and the app version, and offers logout. onCreate reads SessionUser from
 * the default shared preferences. The logout click blanks the stored user and password, marks the
 * session invalid, clears credits through CreditsManager and closes the screen.
 */
package com.zalvetra.zenvirel;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalvetra.zenvirel.credits.CreditsManager;
import com.zalvetra.zenvirel.util.ZenviRelUtil;

/**
 * 
 * This class is responsible to configuring the settings of a user in this ZenviRel Mobile app
 *
 */
public class Settings extends Activity implements View.OnClickListener {

	private Button logout = null;
	private Context context = null;
	private TextView loggedUser = null;
	private TextView appVersion;
	
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.settings);
		context = this;
		String version = ZenviRelUtil.getCurrentApplicationVersion(context);
		appVersion = (TextView) findViewById(R.id.settings_version_value);
		appVersion.setText(version);
		// The empty-string default leaves the user label blank when no session user was ever
		// stored.
		String currentUser = PreferenceManager.getDefaultSharedPreferences(context)
				.getString("SessionUser", "");
		loggedUser = (TextView) findViewById(R.id.settings_user);
		loggedUser.setText(currentUser);
		
		logout = (Button) findViewById(R.id.settings_logout);
		logout.setOnClickListener(this);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.settings_logout:
			SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("SessionUser", "");
            editor.putString("UserPassword", "");
            editor.putBoolean("SessionValid", false);
            // commit writes the edits synchronously, so the logged-out values are stored before
            // credits are cleared and the activity finishes.
            editor.commit();
            CreditsManager.clearCredits(context);
            Log.i("ZenviRelLog", "user logged out");
            finish();
			break;
		}
	}

}
