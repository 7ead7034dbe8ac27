/*
 * Registers a new account from an email, a password and its confirmation, then treats the user as
 * logged in. The send button validates the fields, checks connectivity and starts the Register
 * task, which sends the encoded credentials to the web service off the main thread. When the reply
 * contains the success text, onPostExecute stores SessionUser, UserPassword and SessionValid in
 * default shared preferences, starts credit updates and closes the screen; other replies show an
 * error message.
 */
package com.zalvetra.zenvirel;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zalvetra.zenvirel.credits.CreditsManager;
import com.zalvetra.zenvirel.manager.WebserviceManager;
import com.zalvetra.zenvirel.manager.bean.RegistrationParameter;
import com.zalvetra.zenvirel.util.ZenviRelUtil;

import java.io.IOException;

/**
 * class used to register a new user
 *
 */
public class UserRegistration extends Activity {
	
	private EditText email, password = null;
	private EditText confirmPassword = null;
	private String validationMessage = null;
	private Button postRegistration = null;
	private Activity context = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_registration);
		context = UserRegistration.this;
		email = (EditText) findViewById(R.id.register_email_input);
		password = (EditText) findViewById(R.id.register_password_input);
		confirmPassword = (EditText) findViewById(R.id.register_confirm_input);
		postRegistration = (Button) findViewById(R.id.register_send);
		
		postRegistration.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Validation comes first, so invalid input reports its validation message even
				// when the device is offline.
				if(doValidate()) {
					if(ZenviRelUtil.isInternetAvailable(context)) {
						// doInBackground takes index 0 as the email, 1 as the password and 2 as
						// the app version; email and password are trimmed first.
						final String[] aRegistrationParams =new String[] {
								email.getText().toString().trim(),
								password.getText().toString().trim(),
								ZenviRelUtil.getCurrentApplicationVersion(context),"android"
						};
						Register register = new Register();
						register.execute(aRegistrationParams);					
					} else {
						ZenviRelUtil.showFinishErrorMessage(context, getString(R.string.no_internet_available));
					}
				} else {
					ZenviRelUtil.showErrorMessage(context, validationMessage);
				}
			}
		});
	}
	
	/**
	 * method used to validate the registration details
	 * 
	 * @return
	 */
	private boolean doValidate() {
		// Checks run in the order email, password, confirmation and stop at the first failure,
		// whose message goes into validationMessage; both passwords are trimmed before comparing,
		// so "abc " and "abc" match.
		boolean valid = false;
		String inputData = email.getText().toString().trim(); 
		if(!inputData.equals("") &&  ZenviRelUtil.checkEmailValidity(inputData)) {
			inputData = password.getText().toString().trim();
			if(inputData.equals("")) {
				validationMessage = getString(R.string.password_validation_message);
			} else {
				final String confirmData = confirmPassword.getText().toString().trim();
				if(!inputData.equals(confirmData)) {
					validationMessage = getString(R.string.confirm_password_validation_message);
				} else {
					valid = true;
				}
			}
		} else {
			validationMessage = getString(R.string.email_validation_message);	
		}
		return valid;
	}
	
	private class Register extends AsyncTask<String, Void, Void> {
		
		private ProgressDialog progressDialog = null;	
		private String response = null;
		private String currentUser = null;
		private String userPassword = null;
		private String appVersion = null;
		
		@Override
		protected void onPreExecute() {		
			super.onPreExecute();		
			progressDialog = ProgressDialog.show(context, "", getString(R.string.registration_progress_message), true);
		}

		@Override
		protected Void doInBackground(String... params) {
			WebserviceManager webserviceManager = WebserviceManager.getWebserviceManager();
			RegistrationParameter registrationParameter = new RegistrationParameter();
			// The email and password are encoded for the request, while the raw trimmed values are
			// kept so onPostExecute can store them in preferences.
			registrationParameter.setUserEmail(ZenviRelUtil.getEncodedParam(params[0]));
			registrationParameter.setUserPassword(ZenviRelUtil.getEncodedParam(params[1]));
			registrationParameter.setAppVersion(params[2]);
			currentUser = params[0];
			userPassword = params[1];
			appVersion = params[2];
			try {
				response = webserviceManager.doRegistration(context, registrationParameter);
				Log.i("Registration Response", response);
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {		
			super.onPostExecute(result);
			if(progressDialog != null) {
				progressDialog.dismiss();
			}
			if(response != null) {
				// Success needs only this sentence to appear somewhere in the reply, while the
				// duplicate-account reply must match exactly apart from case; every other reply,
				// including both 500 forms, shows the generic registration error.
				if (response.contains("Your registration was successful.")) {
					SharedPreferences loginDetails = PreferenceManager.getDefaultSharedPreferences(context);
					SharedPreferences.Editor editor = loginDetails.edit();
					editor.putString("SessionUser", currentUser);
					editor.putString("UserPassword", userPassword);
					editor.putBoolean("SessionValid", true);
					editor.commit();
					
					// get the set of valid credits if user is a subscriber or start trial account
					CreditsManager.startCreditUpdate(UserRegistration.this);
					// Unlike login, no directories are created and no home screen is started here;
					// finishing returns to the previous activity in the task.
					context.finish();
				} else if ("There is already an account with this email id.".equalsIgnoreCase(response)) {
					ZenviRelUtil.showErrorMessage(context, getString(R.string.registration_exist_message));
				} else if ("500 Internal Server Error".equalsIgnoreCase(response) || ("500 error".equalsIgnoreCase(response))) {
					ZenviRelUtil.showErrorMessage(context, getString(R.string.registration_error_message));
				} else {
					ZenviRelUtil.showErrorMessage(context, getString(R.string.registration_error_message));
				}
			} else {
				ZenviRelUtil.showErrorMessage(context, getString(R.string.registration_error_message));
			}
		}
		
	}
}
