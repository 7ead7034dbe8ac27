/*
 * Lets a user ask for a password-reset email. Pressing the keyboard's action key in the email
 * field trims the text, checks that it is non-empty and well formed and that a network is
 * reachable, then starts ForgotPasswordTask. The task shows a non-cancelable progress dialog,
 * locks the orientation and calls the web service off the main thread. In onPostExecute it
 * releases the lock and either returns to LaunchActivity on a 201 status or shows an error toast.
 * mInputEmail is shared between the listener and the task, which reads it for the success message.
 */
package com.zalvetra.zenvirel;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvetra.zenvirel.Scribo.DebugHelper;
import com.zalvetra.zenvirel.manager.WebserviceManager;
import com.zalvetra.zenvirel.util.ZenviRelUtil;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class for handling the forgot password flow. It allows user to enter his
 * registered email address, if valid and if no error occurs, an email is sent
 * to the address enterred for further instructions.
 */
public class ForgotPassword extends Activity {
	private Context mContext = null;
	private ImageButton mButtonBack;
	/**
	 * Tag passed to DebugHelper so that log lines name the runtime class.
	 */
	private final String TAG_CLASS_NAME = this.getClass().getSimpleName();
	/**
	 * Last trimmed email submitted. onPostExecute formats it into the success toast, so it must be
	 * set before the task starts.
	 */
	private String mInputEmail;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forgot_password);
		mContext = this;

		// Phones are held in portrait, while tablets keep their default orientation;
		// setLockScreenOrientation(false) restores this same rule.
		if (!getResources().getBoolean(R.bool.isTablet)) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		// Edittext where user enters his email address.
		final EditText email = (EditText) findViewById(R.id.email);
		mButtonBack = (ImageButton) findViewById(R.id.forgot_password_back);

		// Hides soft keyboard
		ZenviRelUtil.hide_keyboard(this);

		mButtonBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ForgotPassword.this.finish();

			}
		});

		// Runs on every editor action, whatever actionId is. Empty and malformed input both show
		// the same validation toast and send nothing.
		email.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				
				mInputEmail = email.getText().toString()
						.trim();
				
				if (mInputEmail.isEmpty())
				{
					Toast.makeText(mContext, getString(R.string.email_validation_message), Toast.LENGTH_SHORT).show();
					
				}
				else 
				{
				
				boolean isValidEmailId = ZenviRelUtil.checkEmailValidity(mInputEmail);
				
				if (!isValidEmailId) {
	                Toast.makeText(mContext, getString(R.string.email_validation_message),
	                        Toast.LENGTH_SHORT).show();
	            }
				else
				{
					boolean isNetworkAvailable = ZenviRelUtil.isConnectingToInternet(mContext);
					
					if(isNetworkAvailable)
					{
						//Hide Keyboard
						ZenviRelUtil.hide_keyboard(ForgotPassword.this);
						
							// Preparing parameters for webservice implementation
							String input[] = { mInputEmail,
									"1" };
				
						
						// Each submission creates a new task, since an AsyncTask can be executed
						// only once. doInBackground reads only params[0], so the second array
						// element is not used there.
						ForgotPasswordTask forgotPwdTask = new ForgotPasswordTask();
						forgotPwdTask.execute(input);
					}
					else
					{
						ZenviRelUtil.showErrorMessage(ForgotPassword.this, getString(R.string.no_internet_available));
					}
				}
					
				}
				
				// Returning true in every branch consumes the action, so the default handling of
				// the key does not run.
				return true;
			}
		});

		//App theming in status bar
		boolean isTablet = findViewById(R.id.is_tablet) != null;
		// Tablet layouts are detected by the presence of the is_tablet view. Both branches add the
		// same window flags and differ only in status bar color, and only from Lollipop on, where
		// setStatusBarColor exists.
		if(isTablet)
		{
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
	   		 Window window = this.getWindow();
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
						| WindowManager.LayoutParams.FLAG_FULLSCREEN
						| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
				window.setStatusBarColor(getResources().getColor(R.color.app_background_color_dark));
			}
		}
		else
		{
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
	   		 Window window = this.getWindow();
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
						| WindowManager.LayoutParams.FLAG_FULLSCREEN
						| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
				window.setStatusBarColor(getResources().getColor(R.color.status_bar_gray));
			}
		}
	}

	/**
	 * Locks the screen to its current orientation or releases the lock.
	 */

	private void setLockScreenOrientation(boolean mIsLockOrientation) {

		// calculate and apply orientation
		if (mIsLockOrientation) {
			// Maps the current configuration to a fixed request: ORIENTATION_LANDSCAPE becomes
			// SCREEN_ORIENTATION_LANDSCAPE, and any other value, including undefined, becomes
			// portrait.
			int mOrientation = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
					: ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
			setRequestedOrientation(mOrientation);

		} else {
			// remove orientation lock
			if (!getResources().getBoolean(R.bool.isTablet)) {
				this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			} else {
				// Tablets go back to following the sensor once the task has finished.
				this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
			}

		}

	}

	/**
	 * 
	 * An asynchronous task that asks the web service to send a reset password
	 * email to the address entered by the user.
	 */
	private class ForgotPasswordTask extends AsyncTask<String, Void, Void> {

		/**
		 * The fields below are written in doInBackground and read in onPostExecute; AsyncTask
		 * makes the background results visible on the main thread.
		 */
		private ProgressDialog progressDialog = null;
		private HttpResponse response = null;
		private int responseCode = 0;
		private String responseData = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Locks the orientation before the dialog is shown so the screen does not rotate while
			// the request is in flight; onPostExecute releases it.
			setLockScreenOrientation(true);
			progressDialog = new ProgressDialog(mContext);
			progressDialog.setCancelable(false);
			progressDialog
					.setMessage(getString(R.string.creating_link));
			progressDialog.show();

		}

		@Override
		protected Void doInBackground(String... params) {

			String emailID = params[0];
			
			WebserviceManager mWebserviceManager = WebserviceManager
					.getWebserviceManager();
			try {
				// If this throws IOException, response stays null, which onPostExecute reports as
				// an internal server error.
				response = mWebserviceManager.v4TriggerResetPasswordMail(mContext,
						emailID);
				if (response != null) {

					responseCode = response.getStatusLine().getStatusCode();

					
					DebugHelper.logRequest(TAG_CLASS_NAME, "Response Code : "
							+ responseCode);
					// Only 201 Created counts as success, and the body is read only in that case.
					if (responseCode == 201) {
						responseData = mWebserviceManager.getResponseData(response);
						
						DebugHelper.logRequest(TAG_CLASS_NAME, "Response Data : "
								+ responseData);
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			// The orientation lock is released together with the dialog, so both depend on
			// onPreExecute having run.
			if (progressDialog != null) {
				progressDialog.dismiss();
				setLockScreenOrientation(false);
			}

			if (response != null) {
				if (responseCode == 201) {
					
					Toast.makeText(
							mContext,
							String.format(getString(R.string.message_email_sent_with_instructions), mInputEmail)
							, Toast.LENGTH_SHORT).show();

					// Redirects user to login screen.
					Intent intent = new Intent(mContext, LaunchActivity.class);
					// CLEAR_TASK with NEW_TASK makes LaunchActivity the only activity in a fresh
					// task, so Back does not lead to this screen; finish() also ends this
					// activity.
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
					finish();

				}

				else if (responseData != null) 
				{
					try {
						JSONObject jsonObject = new JSONObject(responseData);
						// get throws JSONException when error_code is absent; the catch below logs
						// it and no toast is shown.
						Object errorCode = jsonObject.get("error_code");
						DebugHelper.logRequest(TAG_CLASS_NAME, "Error Code : " +
								errorCode.toString());
						if(errorCode.toString().equals("no_account_exists"))
						{
								Toast.makeText(mContext, getString(R.string.forgotpwd_error_message),
										Toast.LENGTH_LONG).show();	
						}
					} catch (JSONException jsonException) {

						jsonException.printStackTrace();
						DebugHelper.logRequest(TAG_CLASS_NAME, "Exception : "
								+ jsonException.getMessage(), 1);
					}
				} else
				{
						// A non-201 response whose body was not read ends here with the generic
						// error toast.
						Toast.makeText(mContext, getString(R.string.forgotpwd_error_message),
							Toast.LENGTH_LONG).show();
						DebugHelper.logRequest(TAG_CLASS_NAME, " Enter valid email id");
				}
			} else {

				Toast.makeText(mContext,
						getString(R.string.internal_server_error), Toast.LENGTH_SHORT).show();

				DebugHelper.logRequest(TAG_CLASS_NAME, " Internal Server Error",
						1);

			}

		}

	}
	

}
