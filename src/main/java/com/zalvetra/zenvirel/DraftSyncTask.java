/*
 * Runs draft-document sync on a background thread by walking the given FileDetail list. Entries
 * with sync type "1" or "3" upload the local file from the draft directory, gzipped when possible,
 * and use the update call when the entry has an id. Entries with sync type "2" download the file
 * when no local copy exists and its name is not in UserDocuments.fileNameListToSkip. Each transfer
 * writes its outcome to the document content provider. The response fields hold the latest
 * upload's server reply, which onPostExecute reads to show errors before it restarts the sync
 * timer and clears the skip list.
 */
package com.zalvetra.zenvirel;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import com.zalvetra.zenvirel.manager.WebserviceManager;
import com.zalvetra.zenvirel.manager.bean.FileDetail;
import com.zalvetra.zenvirel.manager.bean.FileUpload;
import com.zalvetra.zenvirel.util.ZenviRelUtil;
import com.zalvetra.zenvirel.util.FileUtils;

import java.io.File;
import java.util.List;

import org.apache.http.HttpResponse;
import org.json.JSONException;
import org.json.JSONObject;

public class DraftSyncTask extends AsyncTask<String, Void, Void> {

	Context mContext;
	List<FileDetail> draftFileList=null;
	
	UserDocuments userDocuments;
	String currentUser;
	String userId;
	String password;
	HttpResponse response;
	/**
	 * Raw body of the latest upload reply. Only uploadDraftFile sets it, so a run with only
	 * downloads leaves it null and onPostExecute shows nothing.
	 */
	String responseData;
	
	public DraftSyncTask(Context mContext, List<FileDetail> draftFileList){
		this.mContext = mContext;
		this.draftFileList = draftFileList;
		// The cast throws if the context is not a UserDocuments. The reference is needed for
		// startTimerSync in onPostExecute.
		userDocuments = (UserDocuments)mContext;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
	
	@Override
	protected Void doInBackground(String... params) {
		
		// Credentials are read once per run. Missing keys give empty strings.
		SharedPreferences mSettings = PreferenceManager.getDefaultSharedPreferences(mContext);
		currentUser = mSettings.getString("SessionUser", "");
		password = mSettings.getString("UserPassword", "");
		userId = mSettings.getString("UserId", "");
		
		
		for(FileDetail draftFile: draftFileList){
			
			// Connectivity is checked before each file, and losing it stops the loop. Files not
			// yet reached wait for a later run.
			if(!ZenviRelUtil.isConnectingToInternet(mContext)){
				break;
			}
			
			Log.d("Draft upload", draftFile.getName());
			
			if(draftFile.getSyncType().equals("1") || draftFile.getSyncType().equals("3")){
				
				boolean isUpdateRequest = false;
				// A non-null id selects the update call, and that id is sent as the file id.
				if(draftFile.getId()!=null){
					isUpdateRequest = true;
					Log.d("Draft upload id", draftFile.getId());
				}else{
					Log.d("Draft upload", "null");
				}
				
				UserDocuments.refreshDraftListView(true, draftFile.getName());
				
				uploadDraftFile(draftFile, isUpdateRequest);
			}else if(draftFile.getSyncType().equals("2")){
				
				// The skip list is cleared in onPostExecute, so a skipped name applies only to
				// this run.
				if(!UserDocuments.fileNameListToSkip.contains(draftFile.getName())){
					String parentPath = FileUtils.getAbsolutePathOfDir(mContext, "2", currentUser);
					
					if(draftFile.getName()!=null){
						File file = new File(parentPath, draftFile.getName());
						// An existing local copy is never overwritten. Only a missing file is
						// fetched.
						if(!FileUtils.isFileExist(file)){
							UserDocuments.refreshDraftListView(true, draftFile.getName());
							downloadDraftFile(draftFile);
						}
					}
				}
			}
		}
		return null;
	}
	
	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		
		
		// Both fields stay null unless an upload produced a reply.
		if(response!=null && responseData!=null){
			JSONObject jo;
			try {
				jo = new JSONObject(responseData);
				// Only a JSON body with an error_code shows a message. A body that is not JSON
				// throws JSONException, which is only printed.
				if(jo.has("error_code")){
					ZenviRelUtil.showErrorMessage(mContext, responseData, true);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
		
		if(!UserDocuments.isActivityRunningOnBackground){
			userDocuments.startTimerSync();
		}
		
		// Clearing here, after the run, keeps the skips in effect for every file of this run.
		UserDocuments.fileNameListToSkip.clear();
	}
	
	/**
	 * Marks a row as synced: draft_status "0" plus the server's id and modified time, with the PST
	 * time blanked. The row is matched on owner, file name and doc type, and the file name used is
	 * the one the server returned. If that name differs from the local one, no row changes and rec
	 * is 0.
	 */
	private void updateModifiedDateForDraftDoc(String parentFolderName, FileDetail fileDetail) {
		Log.i("ZenviRelLog", "updateModifiedDateForDraftDoc Called: ");
		ContentValues values = new ContentValues();
		values.put("file_modified_pst_time", "");
		values.put("file_modified_time", fileDetail.getUnixModifiedTime());
		values.put("draft_status", "0");
		values.put("doc_file_id", fileDetail.getId());
		int rec = mContext.getContentResolver().update(ZenviRelConstant.ZENVIREL_DOCUMENT_URI, values,
				"doc_owner=? and doc_file_name=? and doc_type=?", new String[] {
				currentUser,fileDetail.getName(), parentFolderName });
		
		Log.i("ZenviRelLog", "affected rows: " + rec);
	}
	
	
	/**
	 * Builds a FileUpload from the stored credentials and file metadata, sends it, and records the
	 * result in the content provider. The reply is kept in the response fields for onPostExecute.
	 */
	private void uploadDraftFile(FileDetail draftFile, boolean isUpdateRequest){
		Log.v("ZenviRelLog", ":::uploadDraftFile:" + draftFile.getName());
		
		String draftDirPath = FileUtils.getAbsolutePathOfDir(mContext, "2", currentUser);
		File fileToUpload = new File(draftDirPath, draftFile.getName());
		WebserviceManager webserviceManager = WebserviceManager.getWebserviceManager();
		FileUpload fileUpload = new FileUpload();

		fileUpload.setUserAccount(ZenviRelUtil.getEncodedParam(currentUser));
		fileUpload.setUserPassword(ZenviRelUtil.getEncodedParam(password));
		fileUpload.setUserId(userId);
		fileUpload.setUserFileName(draftFile.getName());
		fileUpload.setFileModifiedTime(draftFile.getUnixModifiedTime());
		// The size is taken from the uncompressed file before gzipping. A missing file reports
		// length 0.
		fileUpload.setFileSize(String.valueOf(fileToUpload.length()));
		
		// The gzip copy sits beside the source with ".gz" appended. A null result sends the raw
		// file with the gzip flag false.
		File zippedfile = FileUtils.getGZippedFile(fileToUpload.getAbsolutePath(), fileToUpload.getAbsolutePath()+".gz");
		if(zippedfile!=null){
			fileUpload.setGZippedFile(true);
			fileUpload.setUserFile(zippedfile);
		}else{
			fileUpload.setGZippedFile(false);
			fileUpload.setUserFile(fileToUpload);
		}

		Log.i("ZenviRelLog", "Upload File Flow - Step 2 " + draftFile.getModifiedPSTTime());

		try {

			Log.i("ZenviRelLog", "Upload File Flow - Step 3");
			
			// Stays 0 when no response comes back, and the step 4 log shows that.
			int responseCode = 0;
			if(!isUpdateRequest){
				response = webserviceManager.v4DoDraftDocumentUpload(mContext, fileUpload);
			}else{
				fileUpload.setfileId(draftFile.getId());
				response = webserviceManager.v4DoDraftDocumentUpdate(mContext, fileUpload);
			}
			
			
			if(response!=null){
				// an update answers 200, a new upload answers 201
				int validResponseCode;
				if(isUpdateRequest){
					 validResponseCode = 200;
				}else{
					 validResponseCode = 201;
				}
				
				responseCode = response.getStatusLine().getStatusCode();
				if(responseCode == validResponseCode){
					UserDocuments.isSynchExecute = true;
					
					responseData = webserviceManager.getResponseData(response);

					JSONObject draftFileData = new JSONObject(responseData);
					FileDetail fileDetail = new FileDetail();

					// A success body with an id stores the server id, name and time. The zip is
					// deleted first.
					if (draftFileData.has("id")) {
						String fileId = draftFileData.get("id").toString();
						String fileName = draftFileData.get("name").toString();
						
						String  modifiedUnixTime = draftFileData.get("last_modified_time").toString();
				    	
						fileDetail.setId(fileId);
						fileDetail.setName(fileName);
						fileDetail.setUnixModifiedTime(modifiedUnixTime);
						
						if(zippedfile!=null){
							FileUtils.deleteGZipFile(zippedfile.getAbsolutePath());
						}
						
						updateModifiedDateForDraftDoc("2", fileDetail);
					}else if(draftFileData.has("error_code") && draftFileData.get("error_code").toString().equals("stale_copy")){
						
						ContentValues values = new ContentValues();
						values.put("file_modified_time", draftFile.getUnixModifiedTime());
						values.put("draft_status", "2");
						int rec = mContext.getContentResolver().update(ZenviRelConstant.ZENVIREL_DOCUMENT_URI, values,
								"doc_owner=? and doc_file_name=? and doc_type=?", new String[] {
								currentUser,draftFile.getName(), "2" });
						
						Log.i("ZenviRelLog", "affected rows: " + rec);
						
						// The early return still runs the finally block, so the zip is removed.
						return;
					}
				}else{
					// Any other status keeps the body, so onPostExecute can surface an error_code.
					responseData = webserviceManager.getResponseData(response);
				}
			}
			

			Log.i("ZenviRelLog", "Upload File Flow - Step 4 : response Code " + responseCode);
				
		} catch (Exception exception) {
			Log.i("ZenviRelLog", "error occurred while uploading the file:");
			Log.i("ZenviRelLog", "Upload File Flow - Step 5");
			exception.printStackTrace();
		} finally {
			// The exists check covers the success path, which has already deleted the zip.
			if(zippedfile!=null && zippedfile.exists()){
				FileUtils.deleteGZipFile(zippedfile.getAbsolutePath());
			}
		}
	

	}	
	
	/**
	 * The row's status goes back to "0" only when downloadFile reports success.
	 */
	private void downloadDraftFile(FileDetail draftFile){
		
		FileUtils fileUtils = FileUtils.getFileUtils();
		
		if(fileUtils.downloadFile(mContext, draftFile)){
			updateDraftDocStatus("0", draftFile.getId());
		}
	}
	
	/**
	 * Unlike updateModifiedDateForDraftDoc, this matches rows by file id, not by name.
	 */
	private void updateDraftDocStatus(String status, String id){
		ContentValues values = new ContentValues();
		values.put("draft_status", status);
		
		mContext.getContentResolver().update(ZenviRelConstant.ZENVIREL_DOCUMENT_URI, values,
				"doc_owner=? and doc_type=? and doc_file_id=?", new String[] {
				currentUser, "2", id });
		
		
	}
}
