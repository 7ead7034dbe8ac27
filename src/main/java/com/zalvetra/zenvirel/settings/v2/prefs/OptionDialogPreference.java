/*
 * Implements a settings entry whose confirm button asks the web service to send a password-reset
 * mail for the stored session user. It requires network access before calling the service. The
 * call runs on a worker thread while a spinner shows. The result is then handled on the UI thread.
 * On HTTP 201 it clears the app's preferences and restarts at LaunchActivity. When the dialog
 * closes, the button choice is also stored as a boolean if the preference is persistent.
 */
package com.zalvetra.zenvirel.settings.v2.prefs;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.DialogPreference;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Toast;

import com.zalvetra.zenvirel.LaunchActivity;
import com.zalvetra.zenvirel.Log;
import com.zalvetra.zenvirel.Scribo.DebugHelper;
import com.zalvetra.zenvirel.manager.WebserviceManager;
import com.zalvetra.zenvirel.settings.Util;
import com.zalvetra.zenvirel.settings.v2.Helper;
import com.zalvetra.zenvirel.util.ZenviRelUtil;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;

public class OptionDialogPreference extends DialogPreference implements DialogInterface.OnClickListener {

	private final String TAG_CLASS_NAME = getClass().getSimpleName();
	/**
	 * Kept from the constructor and later cast to Activity, so the hosting context must be an
	 * Activity.
	 */
	Context mContext;

	public OptionDialogPreference(Context context, AttributeSet attrs) {
		super(context, attrs);

		mContext = context;
	}

	@Override
	protected void onBindView(View view) {
		// Clearing the title before the base binding means the dialog opens without a title bar
		// text.
		setDialogTitle(null);

		super.onBindView(view);
		Util.setPreferenceFocus(view);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The positive path checks connectivity first; when offline only a toast appears and no
		// request is made.
		if (which == DialogInterface.BUTTON_POSITIVE) {
			if (ZenviRelUtil.isConnectingToInternet(mContext)) {
				handleResetPasswordConfirmation(); // handle reset password
			} else {
				Toast.makeText(mContext,
						mContext.getString(2131821369),
						Toast.LENGTH_SHORT).show(); // display error
			}
		} else if (which == DialogInterface.BUTTON_NEGATIVE) {
			dialog.dismiss();
		}
	}

	public void handleResetPasswordConfirmation() {
		// The spinner is created and shown on the caller's thread, which must be the UI thread
		// because onClick calls this.
		final ProgressDialog progressDialog = new ProgressDialog(mContext);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage(mContext.getString(2131821427));
		progressDialog.show();

		new Thread(new Runnable() {

			@Override
			public void run() {
				SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext);
				// If no "SessionUser" value is stored, the request is sent with an empty string.
				final String email = sp.getString("SessionUser", "");

				final HttpResponse response = WebserviceManager.getWebserviceManager().v4TriggerResetPasswordMail(email);

				((Activity)mContext).runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// The check avoids dismissing a spinner that is no longer shown.
						if (progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
						// A null response only dismisses the spinner; the user gets no message.
						if (response != null) {
							int status_code = response.getStatusLine().getStatusCode();
							DebugHelper.logRequest(TAG_CLASS_NAME, "Response Code : " + status_code);
							// Only 201 counts as success; for example a 404 is logged above but
							// shows nothing, and 500 or higher shows the error toast below.
							if (status_code == HttpStatus.SC_CREATED) {
								new Helper(mContext).clearSharedPreferences();
								Toast.makeText(mContext, String.format(mContext.getString(2131821293), email), Toast.LENGTH_SHORT).show();
								Intent intent = new Intent(mContext, LaunchActivity.class);
								// Clearing the task means Back cannot return to the settings
								// screen after logout.
								intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
								mContext.startActivity(intent);
								((Activity)mContext).finish();
								Log.i("ZenviRelLog", "user logged out");
							} else if (status_code >= 500) {
								DebugHelper.logRequest(TAG_CLASS_NAME, "Internal Server Error", 1);
								Toast.makeText(mContext, mContext.getString(2131821256), Toast.LENGTH_SHORT).show();
							}
						}
					}
				});
			}
		}).start();
	}

	@Override
	protected void onDialogClosed(boolean positiveResult) {
		super.onDialogClosed(positiveResult);
		android.util.Log.i("ZenviRelLog", "result:" + positiveResult);
		android.util.Log.i("ZenviRelLog", "shouldPersisit:" + shouldPersist());
		// Stores true for the positive button and false otherwise, only when the preference is set
		// to persist.
		if (shouldPersist()) {
			persistBoolean(positiveResult);
		}
	}

	@Override
	protected void onBindDialogView(View view) {
		// An empty label from XML becomes null before the base class builds the dialog's buttons.
		if("".equals(getPositiveButtonText()))
		{
			setPositiveButtonText(null);
		}
		if("".equals(getNegativeButtonText()))
		{
			setNegativeButtonText(null);
		}
		super.onBindDialogView(view);
	}

	@Override
	protected View onCreateDialogView() {
		return super.onCreateDialogView();
	}

}
