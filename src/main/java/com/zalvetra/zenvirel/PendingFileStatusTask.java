/*
 * Asks the web service for the status of a pending file named by a request hash, then maps the
 * reply to an integer result. doInBackground parses the JSON into pendingFromServer and, for
 * guests, saves mAccessToken; onPostExecute reads both fields on the UI thread. Only a SUCCESS
 * result is converted to a PendingDocument and passed to onSuccess. Every other result, including
 * COMPLETE, CANCELED, DECLINED and raw HTTP status codes, goes to onFailure.
 */
package com.zalvetra.zenvirel;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import com.zalvetra.zenvirel.Scribo.DebugHelper;
import com.zalvetra.zenvirel.manager.WebserviceManager;
import com.zalvetra.zenvirel.model.ModelConverter;
import com.zalvetra.zenvirel.model.adapter.PendingDocument;
import com.zalvetra.zenvirel.model.document.PendingFileInfo;
import com.zalvetra.zenvirel.model.document.Recipient;
import com.google.gson.Gson;

import java.net.HttpURLConnection;
import java.util.List;

import org.apache.http.HttpResponse;

public class PendingFileStatusTask extends AsyncTask<Void, Void, Integer> {

	private final String TAG_CLASS_NAME = this.getClass().getSimpleName();

	Context mContext;
	String mRequestHash;
	Callback mListener;
	/**
	 * Unlike the failure codes, SUCCESS is an instance field. It shares one integer space with the
	 * other codes and with HTTP status codes returned unchanged.
	 */
	public int SUCCESS = 0;
	public static int FAILURE_INCORRECT_USER_LOGGED_IN = 1;
	public static int CANCELED = 2, DECLINED = 3, COMPLETE = 4,
			FAILURE_UNKNOWN_ERROR = 5;
	/**
	 * These are compared case-insensitively with the status string from the server.
	 */
	public String TAG_CANCELED = "canceled", TAG_COMPLETE = "complete",
			TAG_DECLINED = "recipient_declined";
	public int INCOMPLETE = 1;

	interface Callback {
		public void onSuccess(PendingDocument pendingDocument,
				String accessToken);

		public void onFailure(int code);
	}

	private PendingFileInfo pendingFromServer;
	String mAccessToken;

	public PendingFileStatusTask(Context mContext, String mRequestHash, Callback mListener ) {
		this.mRequestHash = mRequestHash;
		this.mContext = mContext;
		this.mListener = mListener;
	}

	@Override
	protected void onPostExecute(Integer result) {
		super.onPostExecute(result);
		// A COMPLETE result still goes to onFailure with code 4, even though pendingFromServer was
		// parsed.
		if (result == SUCCESS) {
			PendingDocument document = ModelConverter.convertToAdapterModel(pendingFromServer, mContext);
			mListener.onSuccess(document, mAccessToken);
		} else {
			mListener.onFailure(result);
		}
	}

	@Override
	protected Integer doInBackground(Void... params) {

		try {
			// An empty hash returns before any request is made. A null hash throws here, and the
			// catch turns that into FAILURE_UNKNOWN_ERROR.
			if (mRequestHash.equals("")) {
				return FAILURE_UNKNOWN_ERROR;
			}
			WebserviceManager webserviceManager = WebserviceManager
					.getWebserviceManager();
			HttpResponse response = webserviceManager
					.v4GetPendingFileStatusUsingHash(mContext, mRequestHash);
			// A null response skips this block and falls through to FAILURE_UNKNOWN_ERROR at the
			// end.
			if (response != null) {
				int code = response.getStatusLine().getStatusCode();
				DebugHelper.logRequest(TAG_CLASS_NAME, "Response Code : " + code);
				if (code == HttpURLConnection.HTTP_OK) {
					String stringPendingFileInfo = webserviceManager
							.getResponseData(response);
					DebugHelper
							.logRequest(TAG_CLASS_NAME,
									"Response Data : "
											+ stringPendingFileInfo);
					Gson gson = new Gson();
					this.pendingFromServer = gson.fromJson(
							stringPendingFileInfo, PendingFileInfo.class);
					// If the document is complete declined or canceled. We
					// directly process it.
					if (pendingFromServer.getStatus().equalsIgnoreCase(TAG_COMPLETE)) {
						return COMPLETE;
					} else if (pendingFromServer.getStatus()
							.equalsIgnoreCase(TAG_CANCELED)) {
						return CANCELED;
					} else if (pendingFromServer.getStatus()
							.equalsIgnoreCase(TAG_DECLINED)) {
						return DECLINED;
					} else {
						// Guests are not checked against the logged-in user; the access token from
						// the reply is kept for onSuccess.
						if (pendingFromServer.isGuest()) {
							// Extract the accessToken and proceed
							mAccessToken = pendingFromServer.getAccessToken();
							return SUCCESS;
						} else {
							return verifyCorrectUserIsLoggedIn(pendingFromServer);
						}

					}

				} else {
					// Any status other than 200, for example 404, is returned as is and reaches
					// onFailure as 404.
					return code;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			DebugHelper.logRequest(TAG_CLASS_NAME,
					"Exception : " + e.getMessage(), 1);
		}

		return FAILURE_UNKNOWN_ERROR;
	}

	/**
	 * Finds the recipient whose id matches the hash recipient id and checks that its email matches
	 * the SessionUser preference, ignoring case.
	 */
	private int verifyCorrectUserIsLoggedIn(PendingFileInfo pendingFromServer) {
		String hashRecipientId = pendingFromServer.getHashRecipientId();
		String nextRecipientId = pendingFromServer.getNext();
		boolean hasCorrectUserLoggedIn = false;
		boolean isRecipientFound = false;

		// Only both ids being null stops the check here. If only hashRecipientId is null,
		// equalsIgnoreCase(null) is false for every recipient, so the result is still
		// FAILURE_UNKNOWN_ERROR.
		if (hashRecipientId == null && nextRecipientId == null) {
			return FAILURE_UNKNOWN_ERROR;
		} else {
			SharedPreferences sharedPreferences = PreferenceManager
					.getDefaultSharedPreferences(mContext);
			String sessionUser = sharedPreferences.getString("SessionUser", "");
			List<Recipient> listRecipients = pendingFromServer
					.getRecipientList();
			if (listRecipients != null) {
				// The loop stops at the first recipient whose id matches, so later duplicates are
				// never checked.
				for (Recipient recipient : listRecipients) {
					if (recipient.getRecipientId().equalsIgnoreCase(
							hashRecipientId)) {
						isRecipientFound = true;
						if (recipient.getEmail().equalsIgnoreCase(sessionUser)) {
							hasCorrectUserLoggedIn = true;
						}
						break;
					}
				}
			}
		}

		// No recipient matches the hash recipient id
		if (!isRecipientFound) {
			// This also covers a null recipient list.
			return FAILURE_UNKNOWN_ERROR;
		}

		if (hasCorrectUserLoggedIn) {
			return SUCCESS;
		} else {
			// The recipient was found, but its email differs from the stored session user.
			return FAILURE_INCORRECT_USER_LOGGED_IN;
		}

	}

}
