package com.zalvetra.zenvirel;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.zalvetra.zenvirel.Scribo.DebugHelper;
import com.zalvetra.zenvirel.manager.WebserviceManager;
import com.zalvetra.zenvirel.model.remote.user.AccessTokenResponse;
import com.zalvetra.zenvirel.presentation.viewmodel.token.AuthenticationViewModel;
import com.zalvetra.zenvirel.presentation.viewmodel.user.UserDetailsViewModel;
import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.gson.Gson;

import java.io.IOException;
import java.net.HttpURLConnection;

import org.apache.http.HttpResponse;
import org.json.JSONObject;

/**
 * A generic class to get Google access token for the specified account.
 */
class GetGoogleAccessToken extends AsyncTask {

	String mEmail; // account for which the token is needed.
	String mScope;// scope for which the token is needed.

	/**
	 * Used as a Context from the worker thread, and cast to LoginRegisterActivity on recoverable
	 * auth errors.
	 */
	Activity mActivity;
	//These 2 params are required to send further registration related tracking 
	//details after receiving the token.
	Uri mDeeplinkingUri;
	String mReferralCode;
	//The login screen's view models and preferences, which finish the login or registration.
	UserDetailsViewModel mUserDetailsViewModel;
	AuthenticationViewModel mAuthenticationViewModel;
	SharedPreferences mSharedPreferences;
	private final String TAG_CLASS_NAME = this.getClass().getSimpleName();
	

	public GetGoogleAccessToken(Activity activity, String mEmail, String mScope, 
			Uri uri, String referralCode, UserDetailsViewModel userDetailsViewModel,
			AuthenticationViewModel authenticationViewModel, SharedPreferences sharedPreferences) {
		this.mActivity = activity;
		this.mScope = mScope;
		this.mEmail = mEmail;
		this.mDeeplinkingUri = uri;
		this.mReferralCode = referralCode;
		this.mUserDetailsViewModel = userDetailsViewModel;
		this.mAuthenticationViewModel = authenticationViewModel;
		this.mSharedPreferences = sharedPreferences;
	}

	/**
	 * Method to get google accesstoken based on the user.
	 */
	protected String fetchToken() throws IOException {
		// calling an API from an async task to ensure that we don't block the main thread
		String token = null;
		try {
			// getToken blocks, so this must run off the main thread.
			token = GoogleAuthUtil.getToken(mActivity, mEmail, mScope);
		} catch (UserRecoverableAuthException userRecoverableException) {
			userRecoverableException.printStackTrace();
			((LoginRegisterActivity) mActivity).HandleException(userRecoverableException);
		} catch (GoogleAuthException authEx) {
			authEx.printStackTrace();
		}
		return token;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		try {
			String token = fetchToken();
			// A null token skips both requests and all tracking, and the task ends silently.
			if (token != null) {
				//2 backend API calls made to log the user into zenvirel web service as well as to fetch user profile details from Google
				HttpResponse zenviRelResponse = WebserviceManager.getWebserviceManager().getAccessTokenForGoogleLogin(
						mActivity.getApplicationContext(), mEmail, token);
				// A failed or null profile response does not stop the login;
				// fetchUserProfileDetails just writes nothing.
				HttpResponse googleResponse = WebserviceManager.getWebserviceManager().getGoogleProfile(mActivity.getApplicationContext(), token);
				//Method to fetch details sent by Google API
				fetchUserProfileDetails(mActivity, googleResponse);
				//Tracking source as Google since the login is via Google 
				SignEasyEventsTracker.getInstance().track("login_source", "google");
				SignEasyEventsTracker.getInstance().track("reg_source", "google");
				// Tracked even when the referral code is null; only the bundle below omits it.
				SignEasyEventsTracker.getInstance().track("referral_code", mReferralCode);
				Bundle trackingBundle = new Bundle();
				//If the user is logging in Google via deeplinking, the uri will be passed as parcelable
				if(mDeeplinkingUri != null){
					trackingBundle.putParcelable("DEEPLINKING_URL", mDeeplinkingUri);
				}
				//Referral Code is passed as string if it is existing
				if(mReferralCode != null){
					trackingBundle.putString("referral_code", mReferralCode);
				}
				//LoginRegisterUtil method used to handle the zenvirel web service response
				AccessTokenResponse accessTokenResponse = zenviRelResponse == null ? null : new Gson().fromJson(
						WebserviceManager.getWebserviceManager().getResponseData(zenviRelResponse), AccessTokenResponse.class);
				LoginRegisterUtil.doLoginOrRegister(accessTokenResponse, "google", token, mEmail, null, mActivity, trackingBundle,
						mSharedPreferences, mUserDetailsViewModel, mAuthenticationViewModel);
			}
		} catch (IOException e) {
			// IOException from getToken or either request is only logged, and the UI is not told.
			DebugHelper.logRequest(TAG_CLASS_NAME, "Exception : " + e.getMessage(), 1);

		}
		return null;
	}

	@Override
	protected void onPostExecute(Object result) {
		// The token step is over: Login and Register show their own progress from here.
		((LoginRegisterActivity) mActivity).dismissProgressDialog();
	}

	private void fetchUserProfileDetails(Context context, HttpResponse response) {
		if (response != null) {
			int responseCode = response.getStatusLine().getStatusCode();
			DebugHelper.logRequest(TAG_CLASS_NAME, "Response Code : " + responseCode);
			// Both 200 and 201 are accepted here.
			if (responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_CREATED) {
				String responseData = WebserviceManager.getWebserviceManager().getResponseData(response);
				DebugHelper.logRequest(TAG_CLASS_NAME, "Response Data : " + responseData);
				if (responseData != null) {
					try {
						JSONObject jsonObject = new JSONObject(responseData);
						// getString throws when a key is missing. The catch below then skips both
						// preference writes.
						String picUrl = jsonObject.getString("picture");
						if (picUrl == null) {
							picUrl = "";
						}
						String regUser = "";
						String name = jsonObject.getString("given_name");
						if (name == null) {
							name = "";
						}
						regUser = name;
						name = jsonObject.getString("family_name");
						if (name == null) {
							name = "";
						}
						// Example: "Ada" and "Lovelace" give "Ada Lovelace", and an empty given
						// name gives "Lovelace". An empty family name with a given name leaves a
						// trailing space, as in "Ada ".
						if (regUser.equals("")) {
							regUser = name;
						} else {
							regUser = regUser + " " + name;
						}
						SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
						//A shared preference is created to store the profile pic URL returned by Google
						prefs.edit().putString("GOOGLE_PIC_URL", picUrl).apply();
						//A shared preference is created to store the Users Name returned by Google
						prefs.edit().putString("REGISTER_USERS_NAME", regUser).apply();
					} catch (Exception jsonException) {
						DebugHelper.logRequest(TAG_CLASS_NAME, "Exception : " + jsonException.getMessage(), 1);
					}
				}
			}
		}
	}
}
