package com.zalvetra.zenvirel;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.os.AsyncTask;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.box.boxjavalibv2.dao.BoxFolder;
import com.box.boxjavalibv2.dao.BoxItem;
import com.box.boxjavalibv2.dao.BoxTypedObject;
import com.box.boxjavalibv2.exceptions.AuthFatalFailureException;
import com.box.boxjavalibv2.exceptions.BoxJSONException;
import com.box.boxjavalibv2.exceptions.BoxServerException;
import com.box.boxjavalibv2.requests.requestobjects.BoxFolderRequestObject;
import com.box.restclientv2.exceptions.BoxRestException;
import com.box.restclientv2.requestsbase.BoxFileUploadRequestObject;
import com.zalvetra.zenvirel.manager.WebserviceManager;
import com.zalvetra.zenvirel.manager.bean.FileDownload;
import com.zalvetra.zenvirel.manager.bean.FileUpload;
import com.zalvetra.zenvirel.util.ZenviRelUtil;
import com.zalvetra.zenvirel.util.FileUtils;
import java.io.File;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.json.JSONObject;
import soldebex.PDF.PDFViewCtrl;

public class SignDocument extends Fragment implements View.OnClickListener,ToolManager.PreToolManagerListener,
					PDFViewCtrl.PageChangeListener,PDFViewCtrl.ThumbAsyncListener{

    public Handler handler;

	private static Activity context			= null;
	private MainActivity mParentActivity;
	private String currentUser 				= null;
	private String userPassword 			= null;
	private String userId					= null;
	private String fileImportFrom 			= null;
	private String fileName 				= null;
	private String fileSizeInMB 			= null;
	private String responseData 			= null;
	private String fileId					= null;
	private String fileType 				= null;
	private ProgressBar progressBar 		= null;
	private String fileImportStatusFromServer = null;
	private long fileSize = 0;
	private long totalProgress;
    /**
     * Background import of one document: uploads the local file, then either shows it directly
     * (PDF) or downloads the server's PDF of it. The flags below record which step failed.
     * responseCode holds the status of the most recent request, upload or download.
     */
    public class SyncDocument  extends AsyncTask<String, String, Void>{

		boolean isErrorOnFileStatus = false;
		boolean isErrorOnFileUpload = false;
		boolean isErrorOnFileDownload = false;
		boolean  displayFileOnPDFViewer = false;
		int responseCode  = 0;
		boolean isFileUploadDownloadSuccessful = false;
		HttpResponse response = null;
		private boolean isFileUploadSuccessful = false;
		private boolean mFlagImportError = false;
		private String mMixpanelFailureReason;

		private boolean handleFileUploadDownload() {
			boolean isInformationSaveSuccessful = false;

			Log.i("ZenviRelLog","Upload File Flow - Step 1 ");
			String fileExt=ZenviRelUtil.getFileExtension(fileName);
			isFileUploadSuccessful = handleFileUpload();

			// A PDF that uploaded and is still in the type "0" folder is shown as is, with no
			// download. If that file is gone, the download path below runs instead.
			if(isFileUploadSuccessful && fileExt.equalsIgnoreCase("pdf")){
				totalProgress = 100;
				// The view is updated through the handler so it is touched on the handler's
				// thread, not the one running this method.
				handler.post(new Runnable() {
					@Override
					public void run() {
						progressBar.setProgress(100);
					}
				});

				String absoluteDirecrotyPath = getAbsolutePathOfFile("0");
				File fileToUpload = new File(absoluteDirecrotyPath,fileName);
				if(fileToUpload.exists()){
					displayFileOnPDFViewer = true;
					fileType = "0";
					Log.v("",":::Is pdf file:" + fileName);
					return isFileUploadSuccessful;
				}
			}

			if(isFileUploadSuccessful){
				Log.i("ZenviRelLog","Upload File Flow - Step 6");
				totalProgress = 50;

				// getString needs the fragment to be attached, so the message is only published
				// while it is.
				if(isAdded()){
					publishProgress(getString(R.string.doc_downloading));
				}


				try{
					Log.i("ZenviRelLog","Upload File Flow - Step 7");
					boolean isFileDownloadSuccessful = handleFileDownload();
					Log.i("ZenviRelLog","Upload and Download File Flow - Step 1");

					if(isFileDownloadSuccessful)
					{
						Log.i("ZenviRelLog","Upload and Download File Flow - Step 2");
						Log.i("ZenviRelLog","Upload and Download File Flow - Step 3");

					}

					if(isInformationSaveSuccessful)
					{
						Log.i("ZenviRelLog","Upload and Download File Flow - Step 4");
						isFileUploadDownloadSuccessful = true;
					}
				} catch(Exception e){
					isFileUploadDownloadSuccessful = false;
					Log.i("ZenviRelLog","Upload and Download File Flow - Step 5");
					e.printStackTrace();
				}
			}
			return isFileUploadDownloadSuccessful;
		}

		private void saveDraftFileDownloadInformation() {
			ContentValues values = new ContentValues();
			values.put("draft_status", "0");
			// Only the row matching owner, draft type and current file name is changed. rec is 0
			// when no such row exists.
			int rec = mParentActivity.getContentResolver().update(ZenviRelConstant.ZENVIREL_DOCUMENT_URI, values, "doc_owner=? and doc_type=? and doc_file_name=?", new String[] {currentUser,"2",fileName});
			Log.v("",":::is draft data updated:" + rec+":"+ fileName);
		}

		private void saveFileDownloadInformation(String fileSize, String fileType) {
			ContentValues values = new ContentValues();
			values.put("doc_file_size", fileSize);
			// Matches on the renamed .pdf file name, so it only hits rows stored under that name.
			int rec = mParentActivity.getContentResolver().update(ZenviRelConstant.ZENVIREL_DOCUMENT_URI, values, "doc_owner=? and doc_type=? and doc_file_name=?", new String[] {currentUser,fileType,fileName});
			Log.v("",":::is draft data updated:" + rec+":"+ fileName);
		}

		private boolean handleFileUpload() {
			boolean isFileUploaded = false;
			String absoluteDirecrotyPath = getAbsolutePathOfFile(fileType);
			File fileToUpload = new File(absoluteDirecrotyPath,fileName);
			WebserviceManager  webserviceManager = WebserviceManager.getWebserviceManager();
			FileUpload fileUpload = new FileUpload();
			fileUpload.setUserAccount(ZenviRelUtil.getEncodedParam(currentUser));
			fileUpload.setUserPassword(ZenviRelUtil.getEncodedParam(userPassword));
			fileUpload.setUserId(userId);
			fileUpload.setUserFileName(fileName);
			fileUpload.setUserFileExtension(ZenviRelUtil.getFileExtension(fileName));
			fileUpload.setFileSize(""+fileToUpload.length());
			Log.v("",":::fileToUpload size:"+fileToUpload.length());
			// If no .gz copy is made (null), the raw file is sent with the gzip flag off. The
			// server is told which form it gets.
			File file = getGZippedFile(fileToUpload.getAbsolutePath(),fileToUpload.getAbsolutePath()+".gz");
			if(file!=null){
				fileUpload.setGZippedFile(true);
				fileUpload.setUserFile(file);
			}else{
				fileUpload.setGZippedFile(false);
				fileUpload.setUserFile(fileToUpload);
			}

			fileUpload.setAppVersion(ZenviRelUtil.getCurrentApplicationVersion(mParentActivity));
			Log.i("ZenviRelLog","Upload File Flow - Step 2");
			try{
				Log.i("ZenviRelLog","Upload File Flow - Step 3");
				// A 201 is the only success. A 200 carries an import status in its body and is
				// treated as a failed upload.
				response = webserviceManager.v4DoOriginalDocumentUpload(context, fileUpload,progressBar);
				if(response!=null){
					responseCode = response.getStatusLine().getStatusCode();
					if(responseCode== 201){
						responseData = webserviceManager.getResponseData(response);
						isFileUploaded = true;
						DecimalFormat df = new DecimalFormat("##.00");
						Log.v("",":::fileToUpload.length():"+fileToUpload.length());
						// The byte count is divided by 1024 as an integer first, then as a float.
						// For example, 1,572,864 bytes gives 1536, then 1.5, stored as "1.50".
						// 5,000 bytes gives 4, then about 0.004, which formats as "0.00".
						fileSizeInMB = String.format("%.2f", fileToUpload.length()/1024/1024.0f);

						// files smaller than 0.01 MB are recorded as 0.01
						if(fileSizeInMB.equals("0.00")) {
							fileSizeInMB = "0.01";
						}

						Map<String,Object> evntMap = new HashMap<String, Object>();
						evntMap.put("file_type", fileUpload.getUserFileExtension());
						evntMap.put("import_source", fileImportFrom);
						evntMap.put("file_size_mb", fileSizeInMB);
						MixpanelEventLog.logEvent(mParentActivity, "FILE_IMPORT", evntMap);

						saveFileUploadInformation(responseData);
					} else if(responseCode== 200) {
						responseData = webserviceManager.getResponseData(response);
						fileImportStatusFromServer=fileImportStatusFromServer(responseData);
						Log.d("Response Data from Original doc upload", responseData);
						isErrorOnFileUpload = true;
						isFileUploaded = false;
						isErrorOnFileStatus = true;
					}

				} else {
					isErrorOnFileUpload = true;
				}
				// The temporary .gz copy is removed once the request returns, whatever the status.
				if(null != file){
					FileUtils.deleteGZipFile(file.getAbsolutePath());
				}
				Log.i("ZenviRelLog","Upload File Flow - Step 4");

			} catch(Exception e){
				Log.i("ZenviRelLog","error occurred while uploading the file:");
				Log.i("ZenviRelLog","Upload File Flow - Step 5");
				e.printStackTrace();
				mFlagImportError = true;
				mMixpanelFailureReason = "exception_caught";
			}

			Log.i("ZenviRelLog","android client got response from server after file uploaded, response :"+response);
			if(isFileUploaded)
			{
				String fileExt=ZenviRelUtil.getFileExtension(fileName);
				// Only non-PDF originals are removed after upload. A PDF is kept so it can be
				// opened locally.
				if(!fileExt.equalsIgnoreCase("pdf"))
				{
					FileUtils.deletePrivateFile(context, currentUser, "0",fileName);

				}

				FlurryEventLog.logFlurryEvent("FILE_IMPORT");
				Log.i("ZenviRelLog","******************Flurry File import success************************");
			}
			else
			{
				MixpanelEventLog.logEvent(mParentActivity, "FILE_IMPORT_ERROR", null);
			}
			return isFileUploaded;
		}

		/**
		 * Stores the server's id and name for the new document. fileId and fileName are
		 * overwritten here and later used by the download, so this must run before
		 * handleFileDownload. Any parse or insert error is swallowed and returns false.
		 */
		private boolean saveFileUploadInformation(String responseData) {
			boolean isFileSave = false;
			try{
				JSONObject fileUploadHttpResponseObject = new  JSONObject(responseData);
				fileId = fileUploadHttpResponseObject.get("id").toString();
				fileName = fileUploadHttpResponseObject.get("name").toString();
				String UnixTimeFileCreatedTime = fileUploadHttpResponseObject.get("created_time").toString();

				ZenviRelUtil.getLocalTime(UnixTimeFileCreatedTime);

				String[] fileArray = fileName.split("\\.");
				String ext = fileArray[fileArray.length-1];

				Log.d("ZenviRelLog", "file extension : "+ext);

				ContentValues values = new ContentValues();
				values.put("doc_file_id", fileId);
				values.put("doc_file_name", fileName);
				// The server's creation time also serves as the first modification time.
				values.put("file_created_time",  UnixTimeFileCreatedTime);
				values.put("file_modified_time",  UnixTimeFileCreatedTime);

				Log.d("ZenviRelLog", "received file from mail app : "+fileName);
				values.put("doc_upload_status", Integer.valueOf(1));
				values.put("doc_file_size", fileSizeInMB);
				values.put("doc_page_count", " ");
				values.put("doc_owner", currentUser);
				values.put("doc_type", fileType);
				mParentActivity.getContentResolver().insert(ZenviRelConstant.ZENVIREL_DOCUMENT_URI, values);
				Log.v("","insert update save info rec: ");
				isFileSave = true;
				Log.i("ZenviRelLog","downloaded file saved successfully");

			}catch (Exception e) {
				e.printStackTrace();
			}

			return isFileSave;
		}

		/**
		 * Returns true as soon as a 200 arrives, even if writing the file then fails. That case is
		 * reported through isErrorOnFileDownload instead. Any other status leaves its body in
		 * responseData and sets no error flag.
		 */
		private boolean handleFileDownload()
		{
			InputStream readFile = null;
			boolean isFileDownloaded = false;
			FileDownload fileDownload = new FileDownload();
			fileDownload.setUserAccount(ZenviRelUtil.getEncodedParam(currentUser));
			fileDownload.setUserPassword(ZenviRelUtil.getEncodedParam(userPassword));
			fileDownload.setUserId(userId);
			Log.i("ZenviRelLog","-------------------SingDocument----HandleFileDownload----fileName:"+fileName);

			// The download is always a PDF, so the extension is replaced. For example,
			// "notes.docx" becomes "notes.pdf", and "notes" becomes "notes.pdf". This changes the
			// shared fileName used by the database updates below.
			int mid= fileName.lastIndexOf(".");
			String fname;

			if(mid != -1) {
				fname=fileName.substring(0, mid);
			}
			else {
				fname = fileName;
			}
			fileName = fname + ".pdf";

			fileDownload.setFileId(fileId);
			fileDownload.setUserFileName(fileName);
			fileDownload.setUserFileType(fileType);
			fileDownload.setAppVersion(ZenviRelUtil.getCurrentApplicationVersion(context));
			WebserviceManager webserviceManager = WebserviceManager.getWebserviceManager();
			Log.i("ZenviRelLog","Download File Flow - Step 1 file Id :"+fileId);
			try
			{
				HttpResponse response = webserviceManager.v4DoDocumentDownload(mParentActivity, fileDownload);
				if (response != null)
				{
					Log.i("ZenviRelLog","Download File Flow - Step 2"+response.getStatusLine().getStatusCode());
					responseCode = response.getStatusLine().getStatusCode();

					if(responseCode== 200)
					{

						Log.i("ZenviRelLog","Download File Flow - Step 3");
						HttpEntity resEntity = response.getEntity();
						// If the entity does not report a length, this is -1. It divides to 0 and
						// is recorded as 0.01 MB.
						fileSize = resEntity.getContentLength();
						readFile = resEntity.getContent();

						Log.i("ZenviRelLog","Download File Flow - Step 4"+fileType);
						Log.i("ZenviRelLog","Download File Headers");
						isFileDownloaded = true;
						boolean isfilesaved =saveFileWithUnzipped(mParentActivity, currentUser,fileType,readFile,fileName);

						if(isfilesaved){
							String fileSizeInMB = String.format("%.2f", fileSize/1024/1024.0f);
							if(fileSizeInMB.equals("0.00")) {
								fileSizeInMB = "0.01";
							}
							saveFileDownloadInformation(fileSizeInMB,fileType);
							displayFileOnPDFViewer = true;
							// Draft documents (type "2") also get draft_status reset after a
							// successful save.
							if(fileType.equals("2")){
								Log.i("ZenviRelLog","Download File Flow - Step 4+1");
								saveDraftFileDownloadInformation();
							}
						}else{
							isErrorOnFileDownload= true;
						}

						Log.i("ZenviRelLog","Download File Flow - Step 5 isfilesaved:"+isfilesaved);
					}
					else
					{
						responseData = webserviceManager.getResponseData(response);
					}
				} else {
					isErrorOnFileDownload = true;
				}

			}catch(Exception e)
			{
				Log.v("",":::filedownload exception");
				Log.i("ZenviRelLog","error orrcurred while downmloading the file :");
				Log.i("ZenviRelLog","Download File Flow - Step 6");
				e.printStackTrace();
				mFlagImportError = true;
				mMixpanelFailureReason = "exception_caught";

			}
			finally
			{
				// Runs on every path, so the response stream is closed even when saving throws.
				FileUtils.closeConnection(readFile);
			}
			return isFileDownloaded;
		}
	}

	/**
	 * Uploading file to Box Account
	 */
	public class UploadFileTask extends AsyncTask<String, Void, Void> {

		boolean isFileUploadSuccessfully = false;
		String fileNameWithTimestamp;
		ProgressDialog progressDialog ;

		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(mParentActivity);
			progressDialog.setMessage(getString(R.string.uploading_prefix) + fileName);
			progressDialog.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {

			BoxFolder rootFolder = null;
			BoxFolder backUpFolder = null;
			boolean folderExist = false;
			try {
				 rootFolder = Authentication.getClient().getFoldersManager().getFolder("0",null);	//parent folder ID of SignEasy-backup folder
			} catch (BoxRestException e) {
				e.printStackTrace();
			} catch (BoxServerException e) {
				e.printStackTrace();
			} catch (AuthFatalFailureException e) {
				e.printStackTrace();
			}

			// Without the root listing nothing is uploaded. onPostExecute then shows the error
			// toast, because the success flag stays false.
			if (rootFolder == null) {
				return null;
			}

			ArrayList entries  = rootFolder.getItemCollection().getEntries();
			int folderSize = entries.size();
			// The first folder with the exact name is used. Files and differently cased names are
			// skipped.
			for(int i= 0;i<= folderSize-1;i++) {

				BoxTypedObject folderEntry = (BoxTypedObject)entries.get(i);
				if(folderEntry.getType().equals("folder") && ((BoxItem)folderEntry).getName().equals("SignEasy-Backup")){
					folderExist = true;
					uploadFileOperation(folderEntry.getId());
					break;
				}

			}

			if (!folderExist) {

				BoxFolderRequestObject obj = BoxFolderRequestObject.createFolderRequestObject("SignEasy-Backup", "0");
				try {
					backUpFolder = Authentication.getClient().getFoldersManager().createFolder(obj);
					// The upload runs only if the folder was created. A failed create leaves the
					// success flag false.
					uploadFileOperation(backUpFolder.getId());
				} catch (BoxRestException e) {
					e.printStackTrace();
				} catch (BoxServerException e) {
					e.printStackTrace();
				} catch (AuthFatalFailureException e) {
					e.printStackTrace();
				}

			}

			return null;
		}

		private void uploadFileOperation(String folderId) {

			// Reads from the user's Signed_documents folder under app-private storage, keyed by
			// currentUser.
			String fileAbsolutePath = context.getFilesDir().getAbsolutePath() + "/" + currentUser + "/Signed_documents/" + fileName;
			File file = new File(fileAbsolutePath);
			fileNameWithTimestamp = getFileNameWithTimestamp(file.getName());
			try {
				Authentication.getClient().getFilesManager().uploadFile(BoxFileUploadRequestObject.uploadFileRequestObject(folderId, fileNameWithTimestamp, file));
				isFileUploadSuccessfully = true;
			} catch (BoxRestException e) {
				e.printStackTrace();
			} catch (BoxServerException e) {
				e.printStackTrace();
			} catch (AuthFatalFailureException e) {
				e.printStackTrace();
			} catch (InterruptedException e) {
				e.printStackTrace();
			} catch (BoxJSONException e) {
				e.printStackTrace();
			}
		}

		/**
		 *
		 * @param filename
		 * @return the filename with timestamp appended as filename_timestamp.extension
		 */
		private String getFileNameWithTimestamp(String filename) {
			String[] fileNameArray = filename.split("\\.");
			String name = fileNameArray[0];
			name = name+"_"+getCurrentTimeStamp();
			String newFileName = name+"."+fileNameArray[1];
			return  newFileName;
		}

		/**
		 *
		 * @return represents current timestamp
		 */
		public String getCurrentTimeStamp() {
			SimpleDateFormat sdfDate = new SimpleDateFormat("dd-MM-yyyy_HH-mm");
			Date now = new Date();
			String strDate = sdfDate.format(now);
			return strDate;

		}

		@Override
		protected void onPostExecute(Void aVoid) {

			super.onPostExecute(aVoid);
			// The dialog is closed before the result toast so it does not cover it. The
			// application context is used for the toast, so it does not depend on the fragment's
			// activity.
			progressDialog.cancel();
			if (isFileUploadSuccessfully) {
				Toast.makeText(mParentActivity.getApplicationContext(), String.format(getString(R.string.message_success_upload_box), fileNameWithTimestamp), Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(mParentActivity.getApplicationContext(), getString(R.string.message_error_upload), Toast.LENGTH_SHORT).show();
			}

		}
	}
}
