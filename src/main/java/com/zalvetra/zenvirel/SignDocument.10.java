package com.zalvetra.zenvirel;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.zalvetra.zenvirel.credits.CreditsManager;
import com.zalvetra.zenvirel.manager.WebserviceManager;
import com.zalvetra.zenvirel.util.ZenviRelUtil;
import com.zalvetra.zenvirel.util.FileUtils;
import com.zalvetra.zenvirel.util.SignEasyConfigUtil;
import com.zalvetra.zenvirel.util.XmlUtil;
import java.io.File;
import java.util.HashMap;
import java.util.Map;
import org.apache.http.HttpResponse;
import org.json.JSONException;
import org.json.JSONObject;

import soldebex.Common.PDFNetException;
import soldebex.PDF.PDFDoc;
import soldebex.PDF.PDFViewCtrl;
import soldebex.PDF.Page;

public class SignDocument extends Fragment implements View.OnClickListener,
        ToolManager.PreToolManagerListener,
        PDFViewCtrl.PageChangeListener,
        PDFViewCtrl.ThumbAsyncListener {

    private String fileName;
    private String fileType;
    private String fileId, fileImportStatusFromServer;
    private boolean isFileUploaded;
    private long fileSize;
    private long progress;
    private ProgressBar progressBar;
    private RelativeLayout progressPage;
    private TextView progressPageFileName;
    private TextView progressMessage;
    private String currentUser;
    private long totalProgress;
    private String responseData;
    private MainActivity mParentActivity;
    private static Activity context = null;
    public Handler handler;
    private PDFDoc mPDFDoc;
    private Toolbar mToolbar;
    private Page page;


    /**
     * Prepares a document for signing on a background thread. It imports and uploads a new file,
     * downloads a missing uploaded file, or shows a local copy. Then it reports the outcome on the
     * UI thread.
     */
    public class SyncDocument extends AsyncTask<String, String, Void> {
        boolean isErrorOnFileStatus = false;
        boolean isErrorOnFileUpload = false;
        boolean isErrorOnFileDownload = false;
        boolean displayFileOnPDFViewer = false;
        int responseCode = 0;
        boolean isInternetFailed = false;
        boolean isTest = true;
        boolean isFileUploadDownloadSuccessful = false;
        HttpResponse response = null;
        private ProgressDialog progressDialog = null;
        private boolean isFileUploadSuccessful = false;
        private boolean isFileConversionFailed = false;
        private String fileImportStatus = null;
        private boolean mFlagImportError=false;
        private String mMixpanelFailureReason;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The toolbar is hidden while the document syncs, and onPostExecute shows it again.
            setEmptyStateVisible(false);
            if (mToolbar != null) {
                mToolbar.setVisibility(View.GONE);
            }
        }

        @Override
        protected void onProgressUpdate (String...updateMsg) {
            super.onProgressUpdate(updateMsg);
            progressMessage.setText(updateMsg[0]);
        }

        @Override
        protected Void doInBackground(String... params) {
            // Without a file name nothing is attempted, and the task ends as an upload error.
            if (fileName == null) {
                isErrorOnFileUpload = true;
            } else {
                Log.v("", ":::sign2 isFileUploaded:" + isFileUploaded);
                // The progress total restarts from zero for each run of the task.
                totalProgress = 0;
                // A file that is not uploaded yet goes through validation and upload. An uploaded
                // file is shown from local storage, or downloaded first if it is missing.
                if (!isFileUploaded) {
                    mParentActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.VISIBLE);
                            progressPage.setVisibility(View.VISIBLE);
                            Object objectMessage;
                            objectMessage = isFileUploaded ? getString(R.string.doc_downloading) : getString(R.string.doc_import_uploading);
                            progressMessage.setText((String) objectMessage);
                            progressBar.setProgress(0);
                            if (fileName != null) {
                                progressPageFileName.setText(fileName);
                            }
                        }
                    });
                    validateFileImportStatus();
                    if (fileImportStatus != null) {
                        if (fileImportStatus.equals("file_import_allow")) {
                            if (ZenviRelUtil.isConnectingToInternet(mParentActivity)) {
                                    handleFileUploadDownload();
                            } else {
                                isInternetFailed = true;
                            }
                        } else {
                            isErrorOnFileStatus = true;
                        }
                    }
                } else {
                    // The directory depends on the file type, and the file inside it is looked up
                    // by name.
                    String absolutePath = getAbsolutePathOfFile(fileType);
                    Log.v("", ":::Signdocument:: absolutePath:" + absolutePath);
                    if (fileName != null) {
                        File file = new File(absolutePath, fileName);
                        //Check if file exist or not
                        if (!FileUtils.isFileExist(file)) {
                            Log.v("", ":::Signdocument:: !ZenviRelUtil.isFileExist:" + file.getAbsolutePath());
                            if (ZenviRelUtil.isConnectingToInternet(mParentActivity)) {
                                mParentActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressBar.setVisibility(View.VISIBLE);
                                        progressPage.setVisibility(View.VISIBLE);
                                        Object objectMessage;
                                        objectMessage = isFileUploaded ? getString(R.string.doc_downloading) : getString(R.string.doc_import_uploading);
                                        progressMessage.setText((String) objectMessage);
                                        progressBar.setProgress(0);
                                        if (fileName != null) {
                                            progressPageFileName.setText(fileName);
                                        }
                                    }
                                });
                                handleFileDownload();
                            } else {
                                isInternetFailed = true;
                            }
                        } else {
                            Log.v("", ":::Signdocument:: ZenviRelUtil.isFileExist:" + file.getAbsolutePath());
                            mParentActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    progressBar.setVisibility(View.GONE);
                                    progressPage.setVisibility(View.GONE);
                                }
                            });
                            // The file is already on disk, so onPostExecute loads it into the
                            // viewer without any network call.
                            displayFileOnPDFViewer = true;
                        }
                    }
                }
            }
            return null;
        }

        /**
         * The checks run in a fixed order: the file-count limit for non-pro users, then the
         * extension, then a name clash. The first failure sets isErrorOnFileStatus and the
         * matching status.
         */
        private void validateFileImportStatus() {
            // Check if the user has exceeded the limit of files imported.
            if (!CreditsManager.isProUser(mParentActivity))
                if (fileImportStatus != null && fileImportStatus.equals("file_import_allow")) {
                    int originalFileNumber = getLocalFileCount();
                    // A non-pro user who already has 50 or more original documents is blocked, so
                    // 49 is the last count that still allows an import. Both status fields are set
                    // to "file_limit_max" because onPostExecute only reads
                    // fileImportStatusFromServer.
                    if (originalFileNumber > 49) {
                        isErrorOnFileStatus = true;
                        fileImportStatusFromServer = "file_limit_max";
                        fileImportStatus = "file_limit_max";
                        return;
                    } else {
                        fileImportStatus = "file_import_allow";
                        Log.d("orginalFileNumber ", "" + originalFileNumber);
                    }
                }
            boolean isSupported = false;
            String file_extension = ZenviRelUtil.getFileExtension(fileName);   // fileName with extension
            // The extension is matched case-insensitively, so "PDF" and "pdf" are both accepted.
            for (String supported_extensions : ZenviRelConstant.SUPPORTED_FILE_EXTENSIONS) {
                if (file_extension.equalsIgnoreCase(supported_extensions)) {
                    fileImportStatus = "file_import_allow";
                    isSupported = true;
                    break;
                }
            }
            // Setting status as error if file is not supported
            if (!isSupported) {
                isErrorOnFileStatus = true;
                fileImportStatusFromServer = "file_conversion_failure";
                fileImportStatus = "file_conversion_failure";
            } else {
                // A name clash is handled in onPostExecute by offering to rename the document.
                boolean filenameExists = checkFileNameExist(fileName);
                if (filenameExists) {
                    fileImportStatus = "filename_exists";
                    fileImportStatusFromServer = "filename_exists";
                    isErrorOnFileStatus = true;
                } else {
                    fileImportStatus = "file_import_allow";
                }
            }
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // After cancellation no UI is touched and no error is reported.
            if (!isCancelled()) {
                try {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    if (progressBar != null) {
                        progressPage.setVisibility(View.GONE);
                    }
                    if (mToolbar != null) {
                        mToolbar.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    progressDialog = null;
                }

                //Check if any error occurred.
                if (isErrorOnFileStatus) {
                    // isErrorOnFileStatus is only set in validateFileImportStatus, which always
                    // assigns fileImportStatusFromServer at the same time. That is why this field
                    // is non-null here.
                    if (fileImportStatusFromServer.equals("filename_exists")) {
                       mMixpanelFailureReason="filename_exists";
                        mFlagImportError=true;
                        renameDoc(fileName);
                    } else if (fileImportStatusFromServer.equals("file_limit_max")) {
                        mMixpanelFailureReason="max_cnt_reached";
                        mFlagImportError=true;
                        //Show error message that max file limit is reached.
                        Thread thread = new Thread(new Runnable() {public void run() {

                            SignEasyConfigUtil signEasyConfigUtil = SignEasyConfigUtil.getInstance();
                            final String configurationXML = signEasyConfigUtil.getConfigurationXML();
                            context.runOnUiThread(new Runnable() {public void run() {

                                String fileLimitCount = XmlUtil.parseConfiguration(configurationXML, "errorMessages", "fileLimit");
                                String fileLimitMessage = getResources().getString(R.string.file_max_limit).replace("{fileLimit}",fileLimitCount.trim());

                                Log.d("", "fileLimitCount" + fileLimitCount);
                                Log.d("", "fileLimitMessage" + fileLimitMessage);
                                ZenviRelUtil.showFinishErrorMessage(mParentActivity, fileLimitMessage);
                            }
                            });
                        }});
                        thread.start();
                    } else if (fileImportStatusFromServer.equals("file_conversion_failure")) {
                        mFlagImportError=true;
                        mMixpanelFailureReason="conversion_error";
                        ZenviRelUtil.showFinishErrorMessage(mParentActivity, getResources().getString(R.string.file_conversion_failed));
                    }
                } else if (isErrorOnFileUpload) {
                    //Show file upload error message.
                    ZenviRelUtil.showFinishErrorMessage(mParentActivity, getString(R.string.file_upload_error));
                } else if (isErrorOnFileDownload) {
                    //Show file download error message.
                    FileUtils.deletePrivateFile(context, currentUser, fileType, fileName);
                    Log.i("ZenviRelLog", "Read File Flow - Step 10");
                    ZenviRelUtil.showFinishErrorMessage(context, getDocDownLoadErrorMessage());
                } else if (displayFileOnPDFViewer) {
                    loadDocument();
                }

                // This chain runs after the one above and is independent of it, so a network or
                // HTTP error message can appear as well as an earlier message.
                if (isInternetFailed) {
                    mFlagImportError=true;
                    mMixpanelFailureReason="internet_failure";
                    //Show internet error message.
                    ZenviRelUtil.showFinishErrorMessage(mParentActivity, getString(R.string.error_internet_connection_try_again));
                } else if (responseCode == 401) {
                    mFlagImportError=true;
                    //If auth failure then show error message and logout.
                    if (responseData != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseData);
                            if (jsonObject.has("error_code")) {
                                String errorCode=jsonObject.get("error_code").toString();
                                if(errorCode.equals("unauthorized_resource")){
                                    // The error code "unauthorized_resource" is reported as a
                                    // deleted file instead of logging the user out.
                                    ZenviRelUtil.showFinishErrorMessage(context,"File has been deleted");
                                }
                                else {
                                    mMixpanelFailureReason="auth_error";
                                    ZenviRelUtil.showLogoutErrorMessage(mParentActivity, getResources().getString(R.string.auth_failure));
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }else if (responseCode == 404) {
                    mFlagImportError=true;
                    //If file not found then show error message.
                    mMixpanelFailureReason="file_not_found";
                    ZenviRelUtil.showFinishErrorMessage(mParentActivity, getResources().getString(R.string.file_not_found));
                }else if (responseCode >= 500) {
                    mFlagImportError=true;
                    //If internal error then show error message
                    WebserviceManager webserviceManager = WebserviceManager.getWebserviceManager();
                    if (response != null) {
                        webserviceManager.getResponseData(response);
                    }
                    mMixpanelFailureReason="internal_error";
                    ZenviRelUtil.showFinishErrorMessage(mParentActivity, getResources().getString(R.string.internal_server_error));
                }
                // The analytics event is sent only when one of the branches above flagged an
                // import error.
                if(mFlagImportError) {
                    Map<String, Object> errorLog = new HashMap<String, Object>();
                    errorLog.put("error_type", mMixpanelFailureReason);
                    errorLog.put("error_source", "inApp");
                    errorLog.put("file_type", ZenviRelUtil.getFileExtension(fileName));
                    MixpanelEventLog.logEvent(mParentActivity, "FILE_IMPORT_ERROR", errorLog);
                }
            }
        }

        /**
         * Get the count of local original Files
         *
         * @return number of original documents stored locally
         */
        int getLocalFileCount() {
            // Rows with doc_type 0 are the originals counted against the import limit. A null
            // cursor counts as zero.
            Cursor cursor = mParentActivity.getContentResolver().query(ZenviRelConstant.ZENVIREL_DOCUMENT_URI, null, "doc_type = 0 ", null, null);
            int originalFileCount = 0;
            if (cursor != null) {
                Log.d("Original Doc count", " " + cursor.getCount());
                originalFileCount = cursor.getCount();
            }
            return originalFileCount;
        }

        /**
         * Returns an empty string if responseData is not JSON or has no "error_code" key, because
         * getString throws JSONException, which is caught here.
         */
        String fileImportStatusFromServer(String responseData) {
            String error_code = "";
            try {
                JSONObject jObject = new JSONObject(responseData);
                error_code = jObject.getString("error_code");
                context.getResources().getIdentifier(error_code, "string", "com.zalvetra.zenvirel");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return error_code;
        }

    }

    /**
     * Uploads the signed result, then records the merged document and cleans up, or reports a
     * draft save or an error.
     */
    private class MergeDocument extends AsyncTask<String, Integer, Void> {
        int responseCode = 0;

        boolean isSignedFileUpload = false;

        boolean isDraftSuccessful = false;

        boolean isDraftDeleted = false;

        String fileCreatedTime = "";

        private ProgressDialog progressDialog = null;
        private boolean isMergingDone = false;

        @Override
        protected Void doInBackground(String... params) {
            // isMergingDone is set only when the signed file upload reports success.
            if (handleSignedFileUpload()) {
                    isMergingDone = true;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            CreditsManager.startCreditUpdate(mParentActivity.getApplicationContext());
            boolean isPostMergeProcessSuccessful = false;
            handler.post(new Runnable() {
                @Override
                public void run () {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    if (progressPage != null) {
                        progressPage.setVisibility(View.GONE);
                        if (mToolbar != null) {
                            mToolbar.setVisibility(View.VISIBLE);
                        }
                        progressBar.setProgress(0);
                        progress = 0;
                        totalProgress = 0;
                    }
                }
            });

            Log.i("ZenviRelLog", "Merging Step 19 ");

            // The post-merge steps run only for a signed upload that returned 201. Draft results
            // are reported by the branches that follow.
            if (isSignedFileUpload) {
                if (responseCode == 201) {
                    if (isDraftDeleted) {
                        ZenviRelUtil.showFinishErrorMessage(context, getString(R.string.draft_deleted_message));
                        // Returning here also skips the 401 and 5xx messages at the end of this
                        // method.
                        return;
                    }
                    Bundle args = new Bundle();
                    if (isMergingDone) {
                        Log.i("ZenviRelLog", "Merging Step 20 ");
                        isPostMergeProcessSuccessful = postMergeProcess();
                        args.putString("doc_file_id", fileId);
                        args.putString("FileOpen", fileName);
                        args.putString("doc_type", "1");
                        args.putBoolean("FileUploaded", true);
                        args.putBoolean("DocMergeRedirect", true);
                        args.putString("FileModifiedTime", fileCreatedTime);
                    }

                    // This stays false when merging did not finish, so that case shows the merging
                    // error and removes the temporary files.
                    if (isPostMergeProcessSuccessful) {
                        Log.i("ZenviRelLog", "Merging Step 21 ");
                        mParentActivity.launchSignDocView(fileName, fileId, fileCreatedTime, "1", true, false, true, "");
                    } else {
                        Log.i("ZenviRelLog", "Merging Step 22 ");
                        ZenviRelUtil.showFinishErrorMessage(context, getString(R.string.merging_error_message));
                        deleteTemporaryFiles();
                    }

                }
            } else if (isDraftSuccessful) {
                exitFragmentGracefully(false, null, 1);
                Toast.makeText(mParentActivity.getApplicationContext(), getString(R.string.message_success_draft_saved), Toast.LENGTH_LONG).show();
                Log.v("", ":::isDraftSuccessful ");
            } else {
                Toast.makeText(mParentActivity.getApplicationContext(), getString(R.string.message_draft_failed), Toast.LENGTH_LONG).show();
            }

            // These messages are shown in addition to any message from the branches above.
            if (responseCode == 401) {
                ZenviRelUtil.showLogoutErrorMessage(mParentActivity, getResources().getString(R.string.auth_failure));
            } else if (responseCode >= 500) {
                ZenviRelUtil.showErrorMessage(mParentActivity, getResources().getString(R.string.internal_server_error));
            }
        }

        /**
         * 1. Delete private signature files
         * 2. Delete all temp files.
         * 3. Takes entry of merged file to Sqlite Database.
         */
        private boolean postMergeProcess() {
            boolean isPostMergeProcessSuccessful = false;
            //Insert new merged doc details to Document manager db.
            String tempSignFileName = ZenviRelUtil.removeFileExtension(fileName);
            Cursor cursor = null;
            try {
                Log.i("ZenviRelLog", "Merging Step 20-1 ");
                cursor = mParentActivity.getContentResolver().query(ZenviRelConstant.ZENVIREL_DOCUMENT_URI, null,
                        "doc_owner=? and doc_type=? and doc_file_name=?",
                        new String[]{currentUser, "1", fileName}, null);
                int count = cursor.getCount();
                // The count is read first, so the cursor can be closed before the delete or
                // insert. The finally block still closes it if the query throws.
                ZenviRelUtil.closeCursor(cursor);
                Log.i("ZenviRelLog", "Merging Step 20-2 ");
                if (count > 0) {
                    Log.i("ZenviRelLog", "Merging Step 20-3 ");
                    // Signature images are named as prefix plus the file name without its
                    // extension. For example, "contract.pdf" gives "signature_1contract.jpg". Only
                    // these images are removed when a signed record with this owner and name
                    // already exists; no new row is inserted.
                    FileUtils.deletePrivateFile(context, "signature_1" + tempSignFileName + ".jpg");
                    FileUtils.deletePrivateFile(context, "signature_2" + tempSignFileName + ".jpg");
                    FileUtils.deletePrivateFile(context, "signature_1" + tempSignFileName + ".png");
                    FileUtils.deletePrivateFile(context, "signature_2" + tempSignFileName + ".png");
                    FileUtils.deletePrivateFile(context, "first_initials" + tempSignFileName + ".png");
                    FileUtils.deletePrivateFile(context, "second_initials" + tempSignFileName + ".png");
                } else {
                    Log.i("ZenviRelLog", "Merging Step 20-4 ");
                    int docPages = 0;
                    try {
                        // If PDFNet cannot read the page count, the row is stored with 0 pages.
                        docPages = mPDFDoc.getPageCount();
                    } catch (PDFNetException e) {
                        e.printStackTrace();
                    }
                    getString(R.string.page);
                    ContentValues values = new ContentValues();
                    values.put("doc_file_name", fileName);
                    values.put("doc_file_id", fileId);
                    values.put("doc_upload_status", 1);
                    values.put("doc_page_count", docPages);
                    // Integer division runs before the float cast, so whole kilobytes are
                    // truncated first. For example, 5,000,000 bytes gives 4882 KB, then 4.767 MB,
                    // formatted as "4.77". A file of 3000 bytes gives 2 KB and 0.00195 MB, which
                    // formats as "0.00".
                    String fileSizeInMB = String.format("%.2f", (float) (fileSize / 1024) / (1024));
                    // Very small files are stored as 0.01 MB rather than 0.00
                    if (fileSizeInMB.equals("0.00")) {
                        fileSizeInMB = "0.01";
                    }
                    values.put("doc_file_size", fileSizeInMB);
                    values.put("doc_owner", currentUser);
                    values.put("file_created_time", fileCreatedTime);
                    values.put("doc_type", "1");
                    mParentActivity.getContentResolver().insert(ZenviRelConstant.ZENVIREL_DOCUMENT_URI, values);
                    Log.v("", "::::signdocument post merge insert:fileName: " + fileName);
                    Log.i("ZenviRelLog", "Merging Step 20-5 ");
                }
            } finally {
                ZenviRelUtil.closeCursor(cursor);
            }
            Log.i("ZenviRelLog", "Merging Step 20-6 ");
            SharedPreferences docMergePref = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = docMergePref.edit();
            editor.putBoolean("MergingDone", true);
            editor.putString("MergingDoneFile", fileName);
            // commit() writes synchronously, so the MergingDone flag is stored before the signed
            // document view is launched.
            editor.commit();
            // Temporary files are removed on both paths, after the database row and the preference
            // flag are written.
            deleteTemporaryFiles();
            isPostMergeProcessSuccessful = true;
            Log.i("ZenviRelLog", "Merging Step 20-7 ");
            // This is true whenever the method returns normally. A failure in the query or insert
            // propagates as an exception instead.
            return isPostMergeProcessSuccessful;
        }

        /**
         * remove all temporary files
         */
        private void deleteTemporaryFiles() {
            String tempSignFileName = ZenviRelUtil.removeFileExtension(fileName);
            // This deletes every .xml file in the app's private file directory, not only those
            // that belong to this document.
            String[] files = mParentActivity.fileList();
            for (String file : files) {
                String ext = ZenviRelUtil.getFileExtension(file);
                if (ext.equalsIgnoreCase("xml")) {
                    FileUtils.deletePrivateFile(context, file);
                }
            }
            FileUtils.deletePrivateFile(context, "signature_1" + tempSignFileName + ".jpg");
            FileUtils.deletePrivateFile(context, "signature_2" + tempSignFileName + ".jpg");
            FileUtils.deletePrivateFile(context, "signature_1" + tempSignFileName + ".png");
            FileUtils.deletePrivateFile(context, "signature_2" + tempSignFileName + ".png");
            FileUtils.deletePrivateFile(context, "first_initials" + tempSignFileName + ".png");
            FileUtils.deletePrivateFile(context, "second_initials" + tempSignFileName + ".png");

        }
    }
}
