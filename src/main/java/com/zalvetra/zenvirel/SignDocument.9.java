package com.zalvetra.zenvirel;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.customfonts.RobotoRegular;
import com.zalvetra.zenvirel.credits.CreditsManager;
import com.zalvetra.zenvirel.manager.WebserviceManager;
import com.zalvetra.zenvirel.manager.bean.FileUpload;
import com.zalvetra.zenvirel.util.ClientHttpRequest;
import com.zalvetra.zenvirel.util.ZenviRelUtil;
import com.zalvetra.zenvirel.util.FileUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONException;
import org.json.JSONObject;
import soldebex.PDF.PDFViewCtrl;

public class SignDocument extends Fragment implements View.OnClickListener,
        ToolManager.PreToolManagerListener, PDFViewCtrl.PageChangeListener,
        PDFViewCtrl.ThumbAsyncListener {

	static private Activity context = null;
	private MainActivity mParentActivity;
	private String fileName;
	private RelativeLayout progressPage;
	private TextView progressMessage;
	private TextView progressPageFileName;
	private ProgressBar progressBar;
	private long progress;
	private long totalProgress;
	private String responseData;
	private String fileId;
	public Handler handler;
	private long fileSize;
	private int mPageCount;
	private boolean HAS_FREESTYLE;
	private boolean HAS_SIGNATURE_TYPE_SELF;
	private boolean HAS_SIGNATURE_TYPE_SECOND_PERSON;
	private boolean HAS_SIGNATURE_TYPE_THIRD_PERSON;
	private int numberOfSigningParties;
	private boolean usedSecondFactorAuthPasscode;
	private boolean usedSecondFactorAuthImprint;
	private Toolbar mToolbar;
	private RelativeLayout actionScrollView;
	private String currentUser;
	private String userPassword;
	private String userId;
	private String fileType;

	/**
	 * Gzips inputFileName into outputFileName and returns the new file, or null if any exception
	 * occurs. Progress moves up to 50 points past totalProgress, leaving the other half of the bar
	 * for later work.
	 */
	public File getGZippedFile(String inputFileName, String outputFileName) {
		int BUFFER = 1024;
		File zippedFile = null;
		try {
			FileOutputStream dest = new FileOutputStream(outputFileName);
			GZIPOutputStream out = new GZIPOutputStream(
					new BufferedOutputStream(dest));
			byte data[] = new byte[BUFFER];

			FileInputStream fi = new FileInputStream(inputFileName);
			long fileSize = fi.getChannel().size();
			BufferedInputStream origin = new BufferedInputStream(fi, BUFFER);
			int count;
			int total = 0;
			while ((count = origin.read(data, 0, BUFFER)) > 0) {
				total += count;
				// compression fills up to half of the progress bar
				progress = (totalProgress + (total * 50 / fileSize));
				out.write(data, 0, count);
				// Posted to the handler so the bar is only touched on its thread. The runnable
				// reads the progress field when it runs, so it shows the latest value, not the one
				// from this pass.
				handler.post(new Runnable() {

					@Override
					public void run() {
						progressBar.setProgress((int) progress);
					}
				});
			}

			origin.close();
			out.close();
			zippedFile = new File(outputFileName); 
			return zippedFile;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return zippedFile;
	}

	/**
	 * Holds the views of one page thumbnail.
	 */
	public class ViewHolder {
		RobotoRegular pageNo;
		FrameLayout thumbnailLayout;
		ImageView thumbnailBlueSelection;
	}

	public static boolean isTablet(Context context) {
		// 4 is the value of SCREENLAYOUT_SIZE_XLARGE, so either xlarge or large counts as a
		// tablet.
		boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == 4);
		boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
		return (xlarge || large);
	}

	private class GestureListener extends
			GestureDetector.SimpleOnGestureListener {
		/**
		 * A horizontal fling in either direction of more than 60 px at over 200 px/s animates the
		 * thumbnails and consumes the event. Vertical flings return false so they pass through.
		 */
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			boolean result = false;
			if ((e1.getX() - e2.getX() > 60)
					&& (Math.abs(velocityX) > 200)) {
				result = true;
				animateThumbnail();
			} else if ((e2.getX() - e1.getX() > 60)
					&& (Math.abs(velocityX) > 200)) {
				result = true;
				animateThumbnail();
			}

            else if ((e1.getY() - e2.getY() > 60)
					&& (Math.abs(velocityY) > 200)) {
				result = false;
			} else if ((e2.getY() - e1.getY() > 60)
					&& (Math.abs(velocityY) > 200)) {
				result = false;
			}

			return result;
		}
	}

	/**
	 * Uploads the signed or draft document and, on success, moves the local copy into the signed
	 * folder.
	 */
	private class MergeDocument extends AsyncTask<String, Integer, Void> {
		int responseCode = 0;
		boolean isSignedFileUpload = false;
		boolean isDraftSuccessful = false;
		boolean isDraftDeleted = false;

		String fileCreatedTime = "";

		private ProgressDialog progressDialog = null;
		private boolean isMergingDone = false;

		private boolean isDraftFile = false;

		MergeDocument(boolean isSignedFileUpload) {
			this.isSignedFileUpload = isSignedFileUpload;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			handler.post(new Runnable() {

				@Override
				public void run() {

					progressPage.setVisibility(View.VISIBLE);

					if (mToolbar != null) {
						mToolbar.setVisibility(View.GONE);
					}
					progressBar.setProgress(0);
					progressPageFileName.setText(fileName);
					progressMessage.setText(getString(R.string.doc_merge_progress));

				}
			});
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
			// values[0] is the upload percentage published by the transfer listener.
			progressBar.setProgress(values[0]);
		}

		private boolean handleSignedFileUpload() {
			boolean isUploadSuccessful = false;

			File fileToUpload;
			// The temp draft copy wins over the one in the draft folder. isDraftFile depends only
			// on fileType being "2".
			File tempFile = new File(getTempDraftPathWithFile(fileName));
			if (tempFile.exists()) {
				fileToUpload = tempFile;
				if (fileType.equals("2")) {
					isDraftFile = true;
				} else {
					isDraftFile = false;
				}
			} else {
				String path = getDraftPath();
				fileToUpload = new File(path, fileName);
				if (fileType.equals("2")) {
					isDraftFile = true;
				} else {
					isDraftFile = false;
				}

			}

			WebserviceManager webserviceManager = WebserviceManager
					.getWebserviceManager();
			FileUpload fileUpload = new FileUpload();
			fileUpload.setUserAccount(ZenviRelUtil
					.getEncodedParam(currentUser));
			fileUpload.setUserPassword(ZenviRelUtil
					.getEncodedParam(userPassword));
			fileUpload.setUserId(userId);
			fileUpload.setFileType(fileType);
			fileUpload.setUserFileName(fileName);
			fileUpload.setfileId(fileId);
			// A new draft from a non-pro user is linked to an existing draft of the same name, and
			// "-1" is sent as its own id.
			if (((fileId == null) || fileId.equals(""))
					&& (fileType.equals("2"))
					&& !CreditsManager.isProUser(context)) {
				fileUpload.setParentFileId(checkFileNameExistAndGetFileId(
						fileName, "2"));
				fileUpload.setfileId("-1");
			}
			fileUpload.setUserFileExtension(ZenviRelUtil
					.getFileExtension(fileName));
			fileSize = fileToUpload.length();
			fileUpload.setFileSize(fileToUpload.length() + "");
			if (fileType.equals("2")) {
				Log.v("", ":::fileType = draft file:" + fileId);
				fileUpload.setIsDraft("1");

			}
			Log.v("", ":::fileToUpload size:" + fileToUpload.length());
			// The gzip goes next to the source as "<name>.gz". If zipping fails, the raw file is
			// sent and the flag tells the server it is not compressed.
			File gZippedFile = FileUtils.getGZippedFile(
					fileToUpload.getAbsolutePath(),
					fileToUpload.getAbsolutePath() + ".gz");

			if (gZippedFile != null) {
				fileUpload.setGZippedFile(true);
				fileUpload.setUserFile(gZippedFile);
			} else {
				fileUpload.setGZippedFile(false);
				fileUpload.setUserFile(fileToUpload);
			}

			// This local hides the field. It maps "0", "1" and "2" to the server's type names. Any
			// other number is sent as is, and a non-numeric value throws NumberFormatException.
			String fileType = fileUpload.getFileType();
			switch (Integer.parseInt(fileType)) {

			case 0:
				fileType = "original";
				break;
			case 1:
				fileType = "signed";
				break;
			case 2:
				fileType = "draft";
				break;
			}

			CustomMultiPartEntity multipartEntity = new CustomMultiPartEntity(
					HttpMultipartMode.BROWSER_COMPATIBLE);

			try {
				// Only the name is sent as UTF-8, so non-ASCII file names keep their characters.
				multipartEntity.addPart("name", new StringBody(fileUpload.getUserFileName(),Charset.forName("UTF-8")));
				multipartEntity.addPart("size",
						new StringBody(fileUpload.getFileSize()));
				multipartEntity.addPart("file", new FileBody(fileUpload
						.getUserFile()));
				// The size is the length of the file before gzip, so the percentage is measured
				// against the uncompressed length.
				final long fileSize = Long.parseLong(fileUpload.getFileSize());
				multipartEntity.addPart("source_file_type", new StringBody(
						fileType));
				final String fileId = fileUpload.getfileId();
				// A null or empty id is sent as "-1".
				if (fileId == null || fileId.isEmpty())
					multipartEntity.addPart("source_file_id", new StringBody(
							"-1"));
				else
					multipartEntity.addPart("source_file_id", new StringBody(
							fileId));
				multipartEntity
						.setUploadProgressListener(new CustomMultiPartEntity.UploadProgressListener() {

							@Override
							public void transferred(long num) {
								// Example: num 512 of fileSize 2048 publishes 25.
								long dataUploaded = (num * 100) / fileSize;
								publishProgress((int) dataUploaded);
							}
						});
				// parent_file_id is sent only for drafts that got a parent id above.
				if (fileType.equals("draft")
						&& (fileUpload.getParentFileId() != null))
					multipartEntity.addPart("parent_file_id", new StringBody(
							fileUpload.getParentFileId()));
				multipartEntity.addPart("platform", new StringBody("android"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			Header header = ZenviRelUtil.getHeader(context);

			String getFilesUrl = ZenviRelConstant.V4_BASE_URL + "/files/signed/";
            Log.d("upload Url", getFilesUrl);

			HttpResponse response = ClientHttpRequest
					.getPostResponseForFiles(context, getFilesUrl, multipartEntity,
							header);

			Log.v("", ":::fileToUpload zipped size:" + gZippedFile.length());
			Log.i("ZenviRelLog", "Upload File Flow - Step 2");
			try {

				Log.i("ZenviRelLog", "Upload File Flow - Step 3");
				if (response != null) {
					responseCode = response.getStatusLine().getStatusCode();
					String responseData = webserviceManager
							.getResponseData(response);

					// 201 means the file was created. A 200 carries error_code and message
					// instead. A JSONException here is caught by the outer catch.
					if (responseCode == 201) {

						try {
							JSONObject jsonResponseData = new JSONObject(
									responseData);
							// These write the fragment fields, not the locals above. The copy
							// below therefore uses the name the server returned.
							fileId = jsonResponseData.get("id").toString();
							fileName = jsonResponseData.get("name").toString();
							fileCreatedTime = ZenviRelUtil
									.getLocalTime(jsonResponseData.get(
											"created_time").toString());
							ZenviRelUtil
									.getLocalTime(jsonResponseData.get(
											"last_modified_time").toString());

						} catch (JSONException e) {
							e.printStackTrace();
						}
						UserDocuments.isSynchExecute = true;
						Log.v("", ":::handle singed file upload: " + fileName);
						isUploadSuccessful = true;
					} else if (responseCode == 200) {

						JSONObject jsonResponseData = new JSONObject(
								responseData);
						String errorCode = jsonResponseData.get("error_code")
								.toString();
						final String message = jsonResponseData.get("message")
								.toString();
						// Returns at once, so neither the failure events nor the response log are
						// written for a deleted draft.
						if (errorCode.equals("draft_deleted")) {
							isDraftDeleted = true;
							return false;
						} else {
							// This runs on the background thread, so the dialog is built on the UI
							// thread.
							mParentActivity.runOnUiThread(new Runnable() {

								@Override
								public void run() {
									AlertDialog.Builder builder = new AlertDialog.Builder(
											context);
									builder.setMessage(message);
									builder.setPositiveButton(R.string.ok,
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int id) {
													dialog.cancel();
												}
											});

									builder.show();

								}
							});

						}

					}
				}
				Log.i("ZenviRelLog", "Upload FileInfo Flow - Step 4");
			} catch (Exception e) {
				Log.i("ZenviRelLog", "error occurred while uploading the file:");
				Log.i("ZenviRelLog", "Upload FileInfo Flow - Step 5");
				e.printStackTrace();
			}

			Log.i("ZenviRelLog", "android client got response from server"
					+ " after file uploaded, response :" + response);

			if (isUploadSuccessful == true) {

				try {
					// "1" selects the signed folder. The source is copied there and then deleted,
					// and its draft row is removed only for drafts.
					String fileDestPath = getAbsolutePathOfFile("1");
					File file = new File(fileDestPath);
					if (!file.exists())
						file.mkdirs();
					FileUtils.copyFile(fileToUpload, new File(fileDestPath,
							fileName));
					FileUtils.deleteDraftDocument(context, fileToUpload);
					if (isDraftFile) {
						removeFileFromDraftDb(fileUpload);
					}

					Map<String, Object> properties = new HashMap<String, Object>();
					properties.put("device_type", "Android");
					properties.put("page_cnt", mPageCount);
					String secondFactorAuth = "none";
					if (usedSecondFactorAuthPasscode) {
						secondFactorAuth = "passcode";
					} else if (usedSecondFactorAuthImprint) {
						secondFactorAuth = "touch id";
					}
					properties.put("2nd_factor_auth", secondFactorAuth);
					List<String> signerTypes = new ArrayList<String>();
					if (HAS_SIGNATURE_TYPE_SELF) {
						signerTypes.add("self");
					}
					if (HAS_SIGNATURE_TYPE_SECOND_PERSON
							|| HAS_SIGNATURE_TYPE_THIRD_PERSON) {
						signerTypes.add("other_person");
					}
					if (HAS_FREESTYLE) {
						signerTypes.add("freestyle");
					}
					// Adds one per signer type on top of whatever value the field already holds.
					if (HAS_SIGNATURE_TYPE_SELF) {
						numberOfSigningParties++;
					}

					if (HAS_SIGNATURE_TYPE_SECOND_PERSON) {
						numberOfSigningParties++;
					}
					if (HAS_SIGNATURE_TYPE_THIRD_PERSON) {
						numberOfSigningParties++;
					}

					properties.put("signature_type", signerTypes);
					properties.put("signing_party_cnt", numberOfSigningParties);
					MixpanelEventLog.logEvent(mParentActivity,
							"SIGNATURE_SUCCESS", properties);
					FlurryEventLog
							.logFlurryEvent("SIGNATURE_SUCCESS");

				} catch (IOException e) {
					e.printStackTrace();
				}

			} else {
				// Logged for every result but a deleted draft, including non-201 codes and a null
				// response.
				FlurryEventLog.logFlurryEvent("SIGNATURE_FAILURE");
				MixpanelEventLog.logEvent(mParentActivity,
						"SIGNATURE_ERROR", null);
			}

			return isUploadSuccessful;
		}

		private void removeFileFromDraftDb(FileUpload fileUpload) {
			ContentResolver resolver = mParentActivity.getContentResolver();
			// Deletes only draft rows ("2") matching owner and the name sent in the upload, not
			// the name the server returned.
			int fileDelete = resolver
					.delete(ZenviRelConstant.ZENVIREL_DOCUMENT_URI,
							"doc_owner=? and doc_file_name=? and doc_type=?",
							new String[] { currentUser,
									fileUpload.getUserFileName(),
									"2" });
			Log.v("", "::: fileDelete from db:" + fileDelete
					+ fileUpload.getUserFileName() + currentUser);
		}

	}

	private int screenCenterX;
	private int screenCenterY;
	private LinearLayout linearLayout;
	private RelativeLayout mCoachViewStep1;
	private RelativeLayout mCoachViewStep2;
	private ScrollView scrollView;

	/**
	 * The shown flag is saved as soon as the coach mark appears. The empty click listener swallows
	 * taps so they do not reach the views beneath.
	 */
	private void showTutorialSignLayout() {
		if (mCoachViewStep1 != null) {
			mCoachViewStep1.setVisibility(View.VISIBLE);
			SharedPreferences preferences = PreferenceManager
					.getDefaultSharedPreferences(mParentActivity);
			preferences.edit().putBoolean("SIGN_DOC_FIRST_TUTORIAL_SHOWN_4_0_0", true)
					.apply();
			if (mCoachViewStep1 != null) {
				mCoachViewStep1.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {

					}
				});
			}
		}
	}

	private void showTutorialActionsLayout() {
		if (mCoachViewStep2 != null) {
			mCoachViewStep2.setVisibility(View.VISIBLE);
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) linearLayout
					.getLayoutParams();
			layoutParams.leftMargin = (int) getResources()
					.getDimension(
							R.dimen.coachmark_container_add_left_margin);
			linearLayout.setLayoutParams(layoutParams);
			final LinearLayout scrollMessageContainer = (LinearLayout)mCoachViewStep2.findViewById(R.id.tut_container_scroll_msg);
			if (scrollView != null)
			{
				ViewTreeObserver vto = scrollView.getViewTreeObserver(); 
				// Waits for layout so widths are measured, then removes itself so it runs once.
				// The scroll hint shows only when the action row is wider than the display.
				vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() { 
					@Override 
					public void onGlobalLayout() { 
						scrollView.getViewTreeObserver().removeGlobalOnLayoutListener(this); 
						int width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
						if (actionScrollView != null)
						{
							int scrollerWidth = actionScrollView.getChildAt(0).getMeasuredWidth();
							if (scrollerWidth > width)
							{
								android.util.Log.d("SCROLLABLE", "True");
								if (scrollMessageContainer != null)
									scrollMessageContainer.setVisibility(View.VISIBLE);
									}
							else
							{
								android.util.Log.d("SCROLLABLE", "False");
								if (scrollMessageContainer != null)
									scrollMessageContainer.setVisibility(View.INVISIBLE);
							}
						}
					} 
				});

		}
			// Empty listener so taps on the overlay do not fall through; only "got it" dismisses
			// it.
			mCoachViewStep2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {

				}
			});
			RobotoRegular bGotIt = (RobotoRegular) mCoachViewStep2
					.findViewById(R.id.tut_got_it_2);
			if (bGotIt != null) {
				bGotIt.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (mCoachViewStep2 != null) {
							mCoachViewStep2.setVisibility(View.GONE);
							SharedPreferences preferences = PreferenceManager
									.getDefaultSharedPreferences(getActivity());
							preferences.edit()
									.putBoolean("SIGN_DOC_SECOND_TUTORIAL_SHOWN_4_0_0", true)
									.commit();
						}
					}
				});
			}
		}
	}

	public void setLayoutMarginForCoachMarks() {

		if (linearLayout != null) {
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) linearLayout
					.getLayoutParams();
			layoutParams.leftMargin = (int) getResources()
					.getDimension(
							R.dimen.coachmark_container_add_left_margin);
			linearLayout.setLayoutParams(layoutParams);
		}

	}

	/**
	 * Both orientations use the same rule. Example: a width of 1080 gives screenCenterX 500.
	 */
	public void resetScreenSize() {
		Display display = mParentActivity.getWindowManager()
				.getDefaultDisplay();
		int screenWidth = 0, screenHeight = 0;
		Point size = new Point();
		display.getSize(size);
		screenWidth = size.x;
		screenHeight = size.y;
		// 2 is ORIENTATION_LANDSCAPE.
		if (getActivity().getResources().getConfiguration().orientation == 2) {
			screenCenterX = screenWidth / 2 - 40;
			screenCenterY = screenHeight / 2 - 40;

		} else {
			screenCenterX = screenWidth / 2 - 40;
			screenCenterY = screenHeight / 2 - 40;

		}
	}

	private long getFromPrefAsLong(String key) {
		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(getActivity());
		// 0 means no value was saved.
		return settings.getLong(key, 0);
	}

	public void checkIfPasswordExistsAndFinish() {
		long dateSaved = getFromPrefAsLong("KEY_ACCESS_CODE_DATE");
		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(context);
		// a saved passcode is only honoured for pro users
		if (!CreditsManager.isProUser(context)) {
			// For non-pro users, a stored date is cleared along with the passcode, which sends
			// them straight to finishSigning.
			if (dateSaved != 0) {
				settings.edit()
						.putLong("KEY_ACCESS_CODE_DATE", 0).commit();
				dateSaved = 0;
				settings.edit()
						.putString("PASSCODE_KEY", "").commit();
			}
		}
		// With no saved date, signing finishes with both second-factor flags cleared. Otherwise
		// the passcode screen opens, and its result goes to the activity under request code 106.
		if (dateSaved == 0) {
			usedSecondFactorAuthImprint = false;
			usedSecondFactorAuthPasscode = false;
			finishSigning();
		} else {
			Intent intent = new Intent(mParentActivity, PasswordLock.class);
			getActivity().startActivityForResult(intent,
					106);
		}
	}
}
