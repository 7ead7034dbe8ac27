package com.zalvetra.zenvirel;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Toast;
import com.dropbox.client2.DropboxAPI;
import com.dropbox.client2.ProgressListener;
import com.dropbox.client2.android.AndroidAuthSession;
import com.dropbox.client2.exception.DropboxException;
import com.dropbox.client2.session.AccessTokenPair;
import com.dropbox.client2.session.AppKeyPair;
import com.evernote.client.android.EvernoteSession;
import com.evernote.client.android.EvernoteUtil;
import com.evernote.client.android.OnClientCallback;
import com.evernote.edam.type.Data;
import com.evernote.edam.type.Note;
import com.evernote.edam.type.Notebook;
import com.evernote.edam.type.Resource;
import com.evernote.edam.type.ResourceAttributes;
import com.zalvetra.zenvirel.util.EvernoteHelper;
import com.zalvetra.zenvirel.util.FileUtils;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.google.api.client.http.FileContent;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.FileList;
import com.google.api.services.drive.model.ParentReference;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.activation.MimetypesFileTypeMap;
import soldebex.PDF.PDFViewCtrl;

public class SignDocument extends Fragment implements View.OnClickListener, ToolManager.PreToolManagerListener,
PDFViewCtrl.PageChangeListener, PDFViewCtrl.ThumbAsyncListener {

	private static Activity context = null;
	private MainActivity mParentActivity;
   private String currentUser;
	private String fileId;
	private String fileName;
	private boolean isMergeRedirect;

	public void uploadToEvernote(final String fileName) {
		final ProgressDialog uploadDialog = new ProgressDialog(mParentActivity);

		uploadDialog.setMessage(getString(R.string.uploading_prefix) + fileName);
		uploadDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		uploadDialog.show();

		createBackup(new OnClientCallback<Notebook>() {

			@Override
			public void onSuccess(Notebook bkupNb) {
				try {
					EvernoteSession evernoteSession = EvernoteHelper.getEvernoteSession(mParentActivity);
					// Signed files live under filesDir/currentUser/Signed_documents; the static
					// context must already be set or this throws.
					File userFilePrivate = new File(context.getFilesDir().getAbsolutePath() + "/" + currentUser + "/Signed_documents/" + fileName);
					String fileNameWithTimestamp = getFileNameWithTimestamp(fileName);

					FileInputStream inputStream = new FileInputStream(userFilePrivate);

					//Create the Data object
					Data data = new Data();
					data.setBody(getByteArray(inputStream));
				//to calculate the hash on the file.
					data.setBodyHash(EvernoteUtil.hash(new FileInputStream(userFilePrivate)));
					inputStream.close();

					//Attach the new file to a resource in a note
					//Create the Resource object
					Resource resource = new Resource();
					resource.setData(data);
					resource.setMime("application/pdf");

					//Create the resourceAttributes so we can set fileName
					ResourceAttributes attribs = new ResourceAttributes();
					attribs.setFileName(fileNameWithTimestamp);

					resource.setAttributes(attribs);

					//Create the note
					Note note = new Note();
					note.setTitle("Signed Document : " + fileNameWithTimestamp);
					//Attach the resource
					note.addToResources(resource);
					// The note goes into the notebook handed over by createBackup, never the
					// default notebook.
					note.setNotebookGuid(bkupNb.getGuid());

					// createEnMediaTag reads the resource's mime and body hash, so both must be
					// set before this line; without the en-media tag the attachment is not shown
					// in the note body.
					String content = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><!DOCTYPE en-note SYSTEM \"http://xml.evernote.com/pub/enml2.dtd\"><en-note><p>This note was created by SignEasy.</p>" + EvernoteUtil.createEnMediaTag(resource) + "</en-note>";
					note.setContent(content);

					// Both callbacks close the dialog, so it stays open until the service answers.
					evernoteSession.getClientFactory().createNoteStoreClient().createNote(note, new OnClientCallback<Note>() {
						@Override
						public void onSuccess(Note data) {
							uploadDialog.dismiss();
							Toast.makeText(context, String.format(getString(R.string.message_success_upload_evernote), fileNameWithTimestamp), Toast.LENGTH_LONG).show();
						}

						@Override
						public void onException(Exception exception) {
							uploadDialog.dismiss();
							android.util.Log.e("ZenviRelLog", "Error saving note", exception);
							Toast.makeText(context, getString(R.string.message_error_upload_evernote), Toast.LENGTH_LONG).show();
						}
					});
				} catch (Exception e) {
					uploadDialog.dismiss();
					Toast.makeText(context,getString(R.string.message_error_upload_evernote), Toast.LENGTH_LONG).show();
					android.util.Log.e("ZenviRelLog", "Failed to store the note", e);
				}
			}

			// Reads one byte at a time into memory; on an IOException it returns whatever was read
			// so far. It closes the stream itself, so the close after it is a second close.
			private byte[] getByteArray(FileInputStream inputStream) {
				ByteArrayOutputStream byteStr = new ByteArrayOutputStream();
				try {
					int bt = inputStream.read();
					while (bt != -1) {
						byteStr.write(bt);
						// read the byte again and again
						bt = inputStream.read();
					}
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				byte[] data = byteStr.toByteArray();
				return data;
			}

			@Override
			public void onException(Exception exception) {
				// When the backup notebook cannot be created, only the dialog is closed and the
				// error logged; no toast is shown.
				uploadDialog.dismiss();
				android.util.Log.e("ZenviRelLog", "Failed to create the backup notebook", exception);
			}
		});
	}

	/**
	 * Only the first two dot-separated parts are kept, so "contract.pdf" becomes
	 * "contract_<dd-MM-yyyy_HH-mm>.pdf", "a.b.pdf" becomes "a_<stamp>.b", and a name with no dot
	 * throws ArrayIndexOutOfBoundsException.
	 */
	private String getFileNameWithTimestamp(String filename) {
		String fileNameArray[] = filename.split("\\.");
		String name = fileNameArray[0];
		name = name + "_" + getCurrentTimeStamp();
		return name + "." + fileNameArray[1];
	}

	//To get current timestamp
	public String getCurrentTimeStamp(){
		// The stamp has minute resolution, so two uploads of the same file within one minute get
		// the same target name.
		SimpleDateFormat sdfDate = new SimpleDateFormat("dd-MM-yyyy_HH-mm");
        Date now = new Date();
        String strDate = sdfDate.format(now);
        return strDate;
	}

	/**
	 * Returns null when building the session throws. Key and secret are null if never stored in
	 * preferences.
	 */
	private DropboxAPI<AndroidAuthSession> getDropboxInstance() {
		DropboxAPI<AndroidAuthSession> dropboxAPI = null;
		try {
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mParentActivity);
			String key = prefs.getString("ACCESS_KEY", null);
			String secret = prefs.getString("ACCESS_SECRET", null);
			AndroidAuthSession session = null;
			AppKeyPair appKeyPair = new AppKeyPair("YOUR_DROPBOX_APP_KEY", "YOUR_DROPBOX_APP_SECRET");
			AccessTokenPair accessToken = new AccessTokenPair(key, secret);
			session = new AndroidAuthSession(appKeyPair, DropboxAuthentication.DROPBOX_ACCESS_TYPE, accessToken);
			dropboxAPI = new DropboxAPI<AndroidAuthSession>(session);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dropboxAPI;
	}

	/**
	 * Always returns 0; the folder lookup and upload run on a background thread.
	 */
	private long getSignEasyFolderIdForDropbox(final String fileName) {
		final ProgressDialog uploadDialog = new ProgressDialog(mParentActivity);
		final File userFilePrivate = new File(context.getFilesDir().getAbsolutePath() + "/" + currentUser + "/Signed_documents/" + fileName);
		int size = (int) userFilePrivate.length();
		uploadDialog.setMessage(getString(R.string.uploading_prefix) + fileName);
		// A percentage bar is used only for a non-empty file, since progress is divided by the
		// total size.
		if(size > 0){
			uploadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			uploadDialog.setMax(100);
		} else {
			uploadDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		}
		uploadDialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					DropboxAPI.Entry entries = getDropboxInstance().metadata("/", 0, null, true, null);
					List<DropboxAPI.Entry> fileEntries = entries.contents;
					// check whether the directory exists or not
					for (DropboxAPI.Entry entry : fileEntries) {
						// The backup folder is matched case-insensitively among root entries; it
						// is created only when no match is found.
						if (entry.isDir && "SignEasy-Backup".equalsIgnoreCase(entry.fileName())) {
							uploadToDropbox(userFilePrivate,uploadDialog);
							return;
						}
					}
					getDropboxInstance().createFolder("/SignEasy-Backup");
					uploadToDropbox(userFilePrivate,uploadDialog);
				} catch (DropboxException e) {
					e.printStackTrace();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			}
		}).start();
		return 0;
	}

	private void uploadToDropbox(File sel,final ProgressDialog progressDialog) throws FileNotFoundException, DropboxException {
		final String fileNameWithTimestamp = getFileNameWithTimestamp(sel.getName());
		getDropboxInstance().putFile("/SignEasy-Backup/" + fileNameWithTimestamp, new FileInputStream(sel),
				sel.length(), null, new ProgressListener() {
					@Override
					public void onProgress(final long bytesDone, final long totalBytes) {
						mParentActivity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Log.i("ZenviRelLog", "uploadFileIntoDropbox onProgress status : " + bytesDone);
								// Progress is posted to the UI thread because the listener runs on
								// the upload thread; for example 512 of 2048 bytes gives 25.
								progressDialog.setProgress((int)((100 * bytesDone) / totalBytes));
							}
						});
					}
				}
			);

		// putFile blocks until the upload finishes, so this success toast appears only after a
		// complete upload.
		mParentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				Toast.makeText(mParentActivity.getApplicationContext(),String.format(getString(R.string.message_success_upload_dropbox), fileNameWithTimestamp), Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Always returns 0; only non-trashed folders directly in the Drive root are searched.
	 */
	private long getSignEasyFolderIdForDrive(final String fileName) {
		final ProgressDialog uploadDialog = new ProgressDialog(mParentActivity);
		final File userFilePrivate = new File(context.getFilesDir().getAbsolutePath() + "/" + currentUser + "/Signed_documents/" + fileName);

		uploadDialog.setMessage(getString(R.string.uploading_prefix) + fileName);
		uploadDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		uploadDialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				Drive service = getDriveInstance();
				List<com.google.api.services.drive.model.File> fileList = retrieveAllFiles(service);
				if (fileList != null) {
					// check whether the directory exists or not
					for (com.google.api.services.drive.model.File entry : fileList) {
						if (entry != null) {
							String mimeType = entry.getMimeType();
							if (mimeType != null && mimeType.trim().equals("application/vnd.google-apps.folder")) {
								String filename = entry.getTitle();
								if ("SignEasy-Backup".equalsIgnoreCase(filename)) {
									String fileMimeType = new MimetypesFileTypeMap().getContentType(fileName);
									if (entry.getId() != null) {
										// The file title is stamped inside uploadToDrive because a
										// local path is passed.
										uploadToDrive(fileName, "", entry.getId(), fileMimeType, userFilePrivate.getAbsolutePath());
									}
									uploadDialog.dismiss();
									return;
								}
							}
						}
					}
					// No matching folder was found, so the folder is created first and the file is
					// uploaded into it, on a further thread.
					createAndUploadToBackupFolder("SignEasy-Backup", fileName, userFilePrivate, uploadDialog);
				} else {
					// A null list means the file listing failed with a recoverable auth error and
					// the consent screen was started, so there is nothing to upload into.
					uploadDialog.dismiss();
				}
			}
		}).start();
		return 0;
	}

	private void createAndUploadToBackupFolder(final String folderName, final String fileName, final File userFilePrivate, final ProgressDialog uploadDialog) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				com.google.api.services.drive.model.File file_folder = uploadToDrive(folderName, "", null, "application/vnd.google-apps.folder", null);
				String fileMimeType = new MimetypesFileTypeMap().getContentType(fileName);
				// folder creation failed; the error toast is already shown
				if (file_folder != null) {
					// The file is uploaded only if the folder was created. The dialog is closed
					// either way.
					uploadToDrive(fileName, "", file_folder.getId(), fileMimeType, userFilePrivate.getAbsolutePath());
				}
				uploadDialog.dismiss();
			}
		}).start();
	}

	/**
	 * With a local path, the file is uploaded with a timestamped title. With a null path, only
	 * metadata is inserted (used for folders) and the title is kept. An empty or null parentId
	 * leaves the item in the root. Returns null on failure after a toast.
	 */
	private com.google.api.services.drive.model.File uploadToDrive(final String title, final String description, String parentId, String mimeType, String filename) {
		com.google.api.services.drive.model.File file = null;
		// File's metadata.
		com.google.api.services.drive.model.File body = new com.google.api.services.drive.model.File();
		body.setTitle(title);
		body.setDescription(description);
		body.setMimeType(mimeType);
		// Set the parent.
		if (parentId != null && parentId.length() > 0) {
			body.setParents(Arrays.asList(new ParentReference().setId(parentId)));
		}
		if (filename != null) {
			java.io.File fileContent = new java.io.File(filename);
			FileContent mediaContent = new FileContent(mimeType, fileContent);
			final String fileNameWithTimestamp = getFileNameWithTimestamp(title);
			body.setTitle(fileNameWithTimestamp);
			try {
				file = getDriveInstance().files().insert(body, mediaContent).execute();
				mParentActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(mParentActivity, String.format(getString(R.string.message_success_upload_gdrive), fileNameWithTimestamp), Toast.LENGTH_LONG).show();
					}
				});
			} catch (Exception e) {
				mParentActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(mParentActivity, getString(R.string.file_upload_error), Toast.LENGTH_LONG).show();
					}
				});
				e.printStackTrace();
				System.out.println("An error occured: " + e);
			}
		} else {
			// Insert the folder.
			try {
				file = getDriveInstance().files().insert(body).execute();
			} catch (Exception e) {
				mParentActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(mParentActivity, getString(R.string.message_error_create_folder), Toast.LENGTH_LONG).show();
					}
				});
				e.printStackTrace();
				System.out.println("An error occured: " + e);
			}
		}
		return file;
	}

	private Drive getDriveInstance() {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(mParentActivity);
		String accountName = settings.getString("DRIVE_ACCOUNT_NAME", null);

		ArrayList<String> scope = new ArrayList<String>();
		scope.add("https://www.googleapis.com/auth/drive");
		// The full drive scope is needed to list the root and create the backup folder.
		GoogleAccountCredential credential = GoogleAccountCredential.usingOAuth2(mParentActivity, scope);
		credential.setSelectedAccountName(accountName);
		return new Drive.Builder(AndroidHttp.newCompatibleTransport(), new GsonFactory(), credential).build();
	}

	/**
	 * Follows page tokens until one is empty. A recoverable auth error starts the consent activity
	 * with request code 110 and returns null. Any other error returns the items gathered so far.
	 */
	private List<com.google.api.services.drive.model.File> retrieveAllFiles(Drive service) {
		List<com.google.api.services.drive.model.File> result = new ArrayList<com.google.api.services.drive.model.File>();
		Drive.Files.List request = null;
		try {
			request = service.files().list().setQ("'root' in parents and trashed=false");
			do {
				System.out.println("mainactivity: before ");
				FileList files = request.execute();
				System.out.println("mainactivity: after");
				result.addAll(files.getItems());
				request.setPageToken(files.getNextPageToken());
			} while (request.getPageToken() != null && request.getPageToken().length() > 0);
		} catch (UserRecoverableAuthIOException e) {
			System.out.println("mainactivity error: " + e);
			//Prompting the user to authorize the app
			getActivity().startActivityForResult(e.getIntent(), 110);
			result = null;
		} catch (Exception e) {
			System.out.println("mainactivity error: " + e);
			if (request != null) {
				request.setPageToken(null);
			}
		}
		return result;
	}

	/**
	 * Copies into the draft directory under the fileName field, not the downloaded file's name;
	 * returns null if the copy fails.
	 */
	private File makeDraftCopy(File downloadedFile)  {
		File draftFile = new File(getDraftPath(), fileName);
		try {
			FileUtils.copyFile(downloadedFile, draftFile);
		} catch (IOException e) {
			e.printStackTrace();
			draftFile = null;
		}
		return draftFile;
	}

	/**
	 * Returns null unless external storage is mounted and the whole copy succeeds; an existing
	 * copy with the same name is overwritten.
	 */
	private File copyFileToSDCard(String fileName){
		File sdCopiedFile = null;
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

			File sdDir = null;
			FileOutputStream fos = null;
			FileInputStream fis = null;
			try {
			sdDir = new File(Environment.getExternalStorageDirectory(), getString(R.string.app_name));
			if (!sdDir.exists()) {
				sdDir.mkdirs();
			}
			File storeCopy = new File(sdDir.getAbsolutePath(), fileName);
				fos = new FileOutputStream(storeCopy);
				try {
					File fileInAppStorage = new File(context.getFilesDir().getAbsolutePath() + "/" + currentUser + "/Signed_documents/" + fileName);
					fis = new FileInputStream(fileInAppStorage);
					int len = 0;
					byte[] buff = new byte[1024];
					while ((len = fis.read(buff)) > 0) {
						fos.write(buff, 0, len);
					}
					// Set only after the loop ends, so a partial copy returns null.
					sdCopiedFile = new File(sdDir.getAbsolutePath(), fileName);
				} catch (FileNotFoundException e){
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} finally{
					FileUtils.closeConnection(fis);
					FileUtils.closeConnection(fos);
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				FileUtils.closeConnection(fis);
				FileUtils.closeConnection(fos);
			}
		}
		return sdCopiedFile;
	}

	/**
	 * Update first and insert only when no row matched owner, file name and type, so one row per
	 * document is kept. New rows are stored with upload status 1.
	 */
	private void updatePageCountForDoc(final String docType, final String pageCount){
		Log.i("ZenviRelLog", "updatePageCountForDoc Called: " + pageCount + "");
		ContentValues values = new ContentValues();
      values.put("doc_page_count", pageCount);
		int rec = mParentActivity.getContentResolver().update(ZenviRelConstant.ZENVIREL_DOCUMENT_URI, values, "doc_owner=? and doc_file_name=? and doc_type=?", new String[]{currentUser, fileName, docType});
		Log.i("ZenviRelLog", "affected rows: " + rec);
		if(rec == 0){
			ContentValues vals = new ContentValues();
         vals.put("doc_file_name", fileName);
         vals.put("doc_file_id", fileId);
         vals.put("doc_upload_status", 1);
         vals.put("doc_page_count", pageCount);
         vals.put("doc_owner", currentUser);
			String[] fileNameArray = fileName.split("\\.");
			String extesn = fileNameArray[fileNameArray.length - 1];
         vals.put("doc_type", docType);
         mParentActivity.getContentResolver().insert(ZenviRelConstant.ZENVIREL_DOCUMENT_URI, vals);
			Log.v("", "::::signdocment insert:"+ fileName);
		}

	}

	/**
	 * The path has the form filesDir/currentUser/<type directory>, with the type directory name
	 * taken from FileUtils.
	 */
	private String getAbsolutePathOfFile(String docType){
		String filesDirectoryAbsolutePath = context.getFilesDir().getAbsolutePath();
		String docTypeString = FileUtils.getDocumentTypeString(docType);
		String documentDirAbsolutePath = filesDirectoryAbsolutePath + "/" + currentUser + "/" + docTypeString;
		return documentDirAbsolutePath;
	}

	private String getDocDownLoadErrorMessage(){
		String errorMsg = "";
		// Merge flows use their own download error text.
		if(isMergeRedirect){
			errorMsg = getString(R.string.merge_download_error_message);
		} else {
			errorMsg = getString(R.string.doc_download_error_message);
		}
		return errorMsg;
	}

	private String getDraftPath(){
		return FileUtils.getAbsolutePathOfDir(mParentActivity, "2", currentUser);
	}
}
