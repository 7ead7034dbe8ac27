/*
 * Lets the user type an optional reason for declining a pending document and send it to the
 * server. onCreateView reads the document's file id, recipients and ordered flag from the
 * arguments. The toolbar's send item then starts a background task, which counts only HTTP 204 as
 * success. On success the task starts FetchFilesService and logs an analytics event, and in both
 * outcomes it closes through exitFragment. The fragment works either as a dialog, where it reports
 * to a DeclineResultHandler activity, or embedded in DeclineReasonActivity, where it sets the
 * activity result and finishes.
 */
package com.zalvetra.zenvirel;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import com.zalvetra.zenvirel.Scribo.DebugHelper;
import com.zalvetra.zenvirel.manager.WebserviceManager;
import com.zalvetra.zenvirel.model.adapter.PendingDocument;
import com.zalvetra.zenvirel.model.adapter.RecipientInfo;
import com.zalvetra.zenvirel.util.ZenviRelUtil;

import java.net.HttpURLConnection;
import org.apache.http.HttpResponse;

import app.document.viewmodel.DocumentFilePresenter;
import app.prefs.SecurePreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeclineReasonFragment extends DialogFragment {

	private EditText mTvDeclineReason;

	private FragmentActivity mParentActivity;

	private List<RecipientInfo> mAllRecipients;

	private Toolbar mToolbar;

	/**
	 * Stays empty when the arguments carry no document, and the decline is then sent with an empty
	 * file id.
	 */
	private String mFileId = "";

	/**
	 * isGuestUser is re-read from preferences each time the analytics event is built, so its
	 * initial value is never used.
	 */
	private boolean isOrdered, isGuestUser = false;

	/**
	 * Read from the "user_path" extra and used only as an analytics property.
	 */
	private String mUserPath;

	/** Filled by app.ui.FieldBinder (newer injection set); the decline below goes through WebserviceManager. */
	public SecurePreferences session;
	public DocumentFilePresenter presenter;

	/**
	 * Implemented by the activity that shows this fragment as a dialog; it gets the result code
	 * (1105 after a send) once the dialog closes.
	 */
	public interface DeclineResultHandler {
		void handleResultForDeclineRequest(int resultCode);
	}

	public DeclineReasonFragment() {}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		mParentActivity = getActivity();

		View view = inflater.inflate(R.layout.layout_decline_request_reason,
				container, false);

		// Without a "DOCUMENT_OBJECT" parcel, mAllRecipients stays null and isOrdered stays false.
		Bundle extras = getArguments();

		if (extras != null) {
			PendingDocument pendingDocument = extras
					.getParcelable("DOCUMENT_OBJECT");
			if (pendingDocument != null) {
				mFileId = pendingDocument.getFileId();

				mAllRecipients = pendingDocument.getAllRecipients();

				isOrdered = pendingDocument.isOrderedFlow();
			}
			mUserPath = extras.getString("user_path");
		}

		mToolbar = (Toolbar) view.findViewById(R.id.toolbar);
		mTvDeclineReason = (EditText) view.findViewById(R.id.et_decline_reason);

		// setStatusBarColor exists only from API 21, so older devices keep their default status
		// bar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			mParentActivity.getWindow().setStatusBarColor(mParentActivity.getResources().getColor(R.color.app_background_color_dark));
		}

		mToolbar.setTitle(getString(R.string.decline_reason));
		mToolbar.setTitleTextColor(getResources().getColor(R.color.white));
		if (ZenviRelUtil.isDeviceTablet(mParentActivity)) {
			mToolbar.setNavigationIcon(getResources().getDrawable(R.drawable.navigation_cancel_dark));
		} else {
			mToolbar.setNavigationIcon(ZenviRelUtil.getBackButtonResource(mParentActivity));
		}
		mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The cancel path never delivers a result code to the activity or handler.
				exitFragment(Activity.RESULT_CANCELED);
			}
		});

		mToolbar.inflateMenu(R.menu.menu_decline_request);
		mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				if (item.getItemId() == R.id.action_send_decline_request) {
					// to sent decline request
					if (ZenviRelUtil.isConnectingToInternet(getActivity())) {
						new DeclineRequestForPendingDocumentTask().execute();
					} else {
						Toast.makeText(mParentActivity, R.string.no_internet_available, Toast.LENGTH_SHORT).show();
					}
				}
				// Returns true for every menu item, so no item click falls through to other
				// handlers.
				return true;
			}
		});
		mTvDeclineReason.setHint(getString(R.string.add_a_message_optional)
				+ " (" + getString(R.string.optional) + ")");

		return view;
	}

	@Override
	public Dialog onCreateDialog(Bundle dialogBundle) {
		Dialog dialog = super.onCreateDialog(dialogBundle);

		// requestFeature only works before the window gets content, which is why it runs here,
		// before the view from onCreateView is attached.
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		return dialog;
	}

	private void exitFragment(int resultCode) {
		
		if (resultCode == Activity.RESULT_CANCELED) {
		    if (getShowsDialog()) {
		        dismiss();
		    } else {
		        getActivity().finish();
		    }
		    
		} else {
		    if (getShowsDialog()) {
		        dismiss();
		        // The result reaches the activity only when it implements DeclineResultHandler;
		        // otherwise the code is silently dropped.
		        if (getActivity() instanceof DeclineResultHandler) {
		            ((DeclineResultHandler) getActivity()).handleResultForDeclineRequest(resultCode);
		        }
	        } else {
	            // In activity mode the code reaches the caller through onActivityResult, if the
	            // activity was started for a result.
	            getActivity().setResult(resultCode);
	            getActivity().finish();
	        }
		}
	}

	@Override
	public void onStart() {
		super.onStart();

		/** Changing dialog size for tablet */
		if (!isTablet() || getDialog() == null) {
			return;
		}

		int dialog_width = 0, dialog_height = 0;

		// 7-inch tablets get 600 by 400 dp, all other tablets 600 by 600 dp.
		if (isTablet7Inch()) {
			dialog_width = (int) ZenviRelUtil.convertDpToPixel(600,
					mParentActivity);
			dialog_height = (int) ZenviRelUtil.convertDpToPixel(400,
					mParentActivity);
		} else {
			dialog_width = (int) ZenviRelUtil.convertDpToPixel(600,
					mParentActivity);
			dialog_height = (int) ZenviRelUtil.convertDpToPixel(600,
					mParentActivity);
		}

		getDialog().getWindow().setLayout(dialog_width, dialog_height);
	}

	/**
	 * @return - TRUE if the device is treated as a tablet; FALSE otherwise
	 */
	private boolean isTablet() {
		return getResources().getBoolean(R.bool.isTablet);
	}

	private boolean isTablet7Inch() {
		SharedPreferences value = PreferenceManager
				.getDefaultSharedPreferences(mParentActivity);
		// Defaults to false, so tablets get the taller dialog unless this flag has been stored.
		return value.getBoolean("PREFS_IS_7_INCH_TABLET", false);
	}

	private class DeclineRequestForPendingDocumentTask extends
			AsyncTask<Void, Void, Boolean> {

		private ProgressDialog progressDialog;
		private String declineMessage;
		/**
		 * Resolves to the inner task's class name, "DeclineRequestForPendingDocumentTask", and is
		 * used as the log tag.
		 */
		private final String TAG_CLASS_NAME = getClass().getSimpleName();

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			progressDialog = new ProgressDialog(mParentActivity);
			progressDialog.setCancelable(false);
			progressDialog.setMessage(getString(R.string.declining_request));
			progressDialog.show();

			// The text is captured on the UI thread before the background step, because the
			// EditText must not be read from the worker thread.
			declineMessage = mTvDeclineReason.getText().toString();
		}

		@Override
		protected void onPostExecute(Boolean responseCodeStatus) {
			super.onPostExecute(responseCodeStatus);

			if (progressDialog != null)
				progressDialog.dismiss();

			// Unboxing is safe because doInBackground only ever returns true or false.
			if (responseCodeStatus) {

				Toast.makeText(mParentActivity,
						R.string.decline_reason_sent_message, Toast.LENGTH_SHORT).show();

				// Two service starts with action "4": the first has no extras, the second adds the
				// declined file's id.
				mParentActivity.startService(
						new Intent(mParentActivity, FetchFilesService.class)
								.setAction("4"));
				mParentActivity.startService(
						new Intent(mParentActivity, FetchFilesService.class)
								.setAction("4")
								.putExtra(
										"file_id",
										mFileId));
				
				/* Fire Mixpanel event for request signature decline */
				fireMixpanelEventForRSDecline(isOrdered);
			} else {
				Toast.makeText(mParentActivity,
						R.string.decline_reason_sending_error_message, Toast.LENGTH_SHORT).show();
			}

			// Runs for both outcomes, so the screen closes with result code 1105 however the
			// request went, as long as the fragment is still attached.
			if (getActivity() != null) {
				exitFragment(1105);
			}
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			WebserviceManager sInstance = WebserviceManager
					.getWebserviceManager();

			try {
				// an empty message is sent as null
				if (declineMessage.equals("")) {
					declineMessage = null;
				}
				// A network error, or a null response, throws inside the try block and ends as
				// false.
				HttpResponse response = sInstance
						.v4DeclineRequestForPendingDocument(mParentActivity,
								mFileId, declineMessage);
				int responseCode = response.getStatusLine().getStatusCode();
				DebugHelper.logRequest(TAG_CLASS_NAME, "Response Code : "
						+ responseCode);
				
				// Only 204 counts as success; for example, a 200 with a body is reported as a
				// failure.
				if (responseCode == HttpURLConnection.HTTP_NO_CONTENT) {
					return true;
				}
			} catch (Exception e) {
				DebugHelper.logRequest(TAG_CLASS_NAME,
						"Exception : " + e.getMessage(),
						1);
			}

			return false;
		}
		
		/**
		 * Relies on mAllRecipients having been set from the arguments. For example, recipients a,
		 * b and c with session user b give signing_party_cnt 3 and self_signer true.
		 */
		private void fireMixpanelEventForRSDecline(boolean isOrdered) {

			List<String> allEmailId = new ArrayList<String>();
			for (RecipientInfo recipientInfo : mAllRecipients) {
				allEmailId.add(recipientInfo.getmEmailId());
			}

			SharedPreferences defaultPreferences = PreferenceManager
					.getDefaultSharedPreferences(mParentActivity);
			boolean isSelfSigner = false;

			String sessionUser = defaultPreferences.getString(
					"SessionUser", "");

			// Duplicate addresses are counted once per recipient entry.
			int signingPartyCnt = allEmailId.size();
			// With no stored session user, self_signer stays false even if a recipient has an
			// empty address.
			if (!sessionUser.equals("")) {
				isSelfSigner = allEmailId.contains(sessionUser);
			}

			Map<String, Object> propertyMap = new HashMap<String, Object>();
			propertyMap.put("signing_party_cnt", signingPartyCnt);
			propertyMap.put("self_signer", isSelfSigner);
			propertyMap.put("user_path", mUserPath);

			String requestType = "parallel";
			// isOrdered maps to "sequential"; otherwise the request type is "parallel".
			if (isOrdered)
				requestType = "sequential";
			propertyMap.put("request_type", requestType);

			SharedPreferences UserType = PreferenceManager
					.getDefaultSharedPreferences(mParentActivity);
			isGuestUser = UserType.getBoolean("is_guest",
					false);

			// user_type is added only for guests and is left out for everyone else.
			if (isGuestUser) {
				propertyMap.put("user_type",
						"Guest");
			}
			MixpanelEventLog.logEvent(mParentActivity,
									  "REQUEST_SIGNATURE_DECLINED",
									  propertyMap);
		}
	}
}
