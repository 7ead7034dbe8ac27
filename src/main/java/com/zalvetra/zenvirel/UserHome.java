/*
 * Acts as a routing screen with no layout of its own. On each resume it checks the static import
 * flag. If the flag is set, it clears it, copies the static import fields into extras, hands off
 * to HomeActivity and finishes. If not, it sends the user to LaunchActivity when the stored
 * "SessionValid" flag is false. Between onStart and onStop it is registered with CreditsManager,
 * and each resume starts a credit update.
 */
package com.zalvetra.zenvirel;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

import com.zalvetra.zenvirel.credits.CreditsManager;
import com.zalvetra.zenvirel.file_listing.UserDocuments;

public class UserHome extends Activity implements	View.OnClickListener, CreditsManager.CreditsObserver {
	/**
	 * Static, so the value is shared by every instance; onResume clears it before the hand-off so
	 * a later resume does not start the same import again.
	 */
	public static boolean isFileImportNeeded = false;
	public static String importFileSource=null,importFileFrom=null,importFileName=null;
	private boolean isFromDashboard = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("ZenviRelLog","-----------------------UserHome-Oncreate----------");
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			isFromDashboard = bundle.getBoolean("import_doc_from_dashboard", false);
		}
	}
	@Override
	protected void onStart() {
		super.onStart();
		CreditsManager.register(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		CreditsManager.startCreditUpdate(this.getApplicationContext());
		if(UserHome.isFileImportNeeded){
			isFileImportNeeded = false;
			UserDocuments.isSynchExecute=false;
			Intent intent=new Intent(UserHome.this,HomeActivity.class);
			// Calling equalsIgnoreCase on the literal means a null importFileSource does not
			// throw. That source makes HomeActivity the root of a fresh task; any other source
			// reuses an existing HomeActivity and drops the activities above it.
			if("open_with_signeasy".equalsIgnoreCase(importFileSource)){
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
			} else {
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);			  
			}
			intent.putExtra("DocImport", true);
			Log.i("ZenviRelLog","importFileName::"+importFileName);
			intent.putExtra("DocImportFrom", importFileFrom);
			intent.putExtra("FileOpen", importFileName);
			intent.putExtra("import_doc_from_dashboard", isFromDashboard);
			if(importFileSource!=null){
				intent.putExtra("source", importFileSource);
			}
			startActivity(intent);
			finish();
		} else {
			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(UserHome.this);
			// The default of true means a missing key counts as a valid session.
			if(!preferences.getBoolean("SessionValid", true)) {
				Intent intent = new Intent(this, LaunchActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(intent);
				finish();
			}
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		CreditsManager.unregister();
	}

	@Override
	public void onClick(View v) {

	}
	@Override
	public void creditsChanged() {
		// runOnUiThread runs at once on the main thread and otherwise posts there, so the view
		// update always happens on the main thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				updateCreditsView();
			}
		});
	}

	@Override
	public void showUpdateNotification() {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (CreditsManager.isProAndAboveUser(UserHome.this)) {
					return;
				}

			}
		});
	}
	private void updateCreditsView() {

	}
}
