/*
 * Shows a dialog where the user types a new base name for a document, then either renames it or
 * re-imports it as a new document on the server, and updates the local content provider and file
 * storage to match. The caller must call setContext first, because it loads the session user,
 * password and user id from the default shared preferences and looks up the list fragment. The
 * file name, old file id and file type must also be set before the user submits. The OK button and
 * the keyboard Done action both trim and check the text, append .pdf and hand a RenameDoc to
 * AsyncTaskRenameReimportDoc. That task picks the web service call in the background, records the
 * status code, body and success flag in its fields, and acts on them in its post step. The
 * shouldReimport field decides which branch runs at each stage.
 */
package com.zalvetra.zenvirel.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvetra.zenvirel.data.provider.DocumentContract;
import com.zalvetra.zenvirel.file_listing.fragments.DocumentListFragment;
import com.zalvetra.zenvirel.ZenviRelConstant;
import com.zalvetra.zenvirel.Log;
import com.zalvetra.zenvirel.HomeActivity;
import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.Scribo.DebugHelper;
import com.zalvetra.zenvirel.file_listing.search.SearchListFragment;
import com.zalvetra.zenvirel.file_listing.BaseDocumentListFragment;
import com.zalvetra.zenvirel.file_listing.UserDocuments;
import com.zalvetra.zenvirel.manager.WebserviceManager;
import com.zalvetra.zenvirel.manager.bean.FileDetail;
import com.zalvetra.zenvirel.manager.bean.RenameDoc;
import com.zalvetra.zenvirel.util.ZenviRelUtil;
import com.zalvetra.zenvirel.cache.fileStorage.utils.FileHelper;
import com.zalvetra.zenvirel.util.XmlUtil;

import java.io.File;
import java.net.HttpURLConnection;

import app.util.ConfigFetcher;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * DialogFragment whose fields carry the document identity, the session credentials and the
 * fragments to notify, from the setters through onCreateDialog and into the inner task. The task
 * reads and writes some of these fields, such as fileType and renamedDoc, directly instead of
 * receiving them as parameters.
 */
public class RenameReimportDocumentDialog extends DialogFragment implements
        View.OnClickListener {
    
    /**
     * Optional target that gets refreshList after a successful rename. While it is null, that
     * refresh is skipped.
     */
    SearchListFragment searchResultsFragment;
    /**
     * Optional target that receives the new name through onFileRenamed after a successful rename.
     */
    DocumentListFragment documentFragment;
    /**
     * Activity passed to setContext. It is used for the dialog, toasts, the content resolver and
     * preferences, and it is cast to Activity when error messages are shown, so it must be an
     * Activity.
     */
    private Context mContext;
    private EditText renameEditText;
    /**
     * Last trimmed text taken from the edit field. It is written by getRenamedDoc(EditText) and
     * read again by the task when it builds the new local file path.
     */
    private String renamedDoc;
    private String currentUser = null;
    private String userPassword = null;
    private String currentApplicationVersion = null;
    private String userId;
    /**
     * Current full file name including its extension. The edit field is prefilled with it minus
     * the extension, and it is the match key for the local row update and the source name for the
     * local file rename.
     */
    private String fileName;
    /**
     * Type code held as a string. In getAbsolutePath, "0", "1" and "2" select the Original, Signed
     * and Draft folders, and "2" also changes which rename response code counts as success.
     */
    private String fileType;
    /**
     * Server id of the document. When it is null, the rename path skips the server call and
     * renames only locally.
     */
    private String oldFileId;
    /**
     * Set only when the context is a HomeActivity. While it is null, the offline snackbars,
     * finishSelectionMode and fetchDocuments calls are skipped.
     */
    private BaseDocumentListFragment userDocuments;
    /**
     * Chooses between the reimport and rename paths in the title, in both submit handlers and in
     * both phases of the task.
     */
    private boolean shouldReimport = false;
    /**
     * When true, onCreateDialog adds the special-characters error as the dialog message above the
     * field.
     */
    private boolean isRenameDueToSpecialChars = false;
    
    /**
     * Must be called before the dialog is created, because onCreateDialog and the task use
     * mContext directly. Missing preference values fall back to empty strings. Every call resets
     * shouldReimport to false, so reimport mode has to be chosen after this call.
     */
    public void setContext(Activity context) {
        this.mContext = context;
        if (mContext instanceof HomeActivity) {
            userDocuments = ((HomeActivity) mContext).getDocumentListFragment();
        }
        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(mContext);
        currentUser = preferences.getString("SessionUser",
                "");
        userPassword = preferences.getString("UserPassword",
                "");
        userId = preferences.getString("UserId", "");
        currentApplicationVersion = ZenviRelUtil
                .getCurrentApplicationVersion(mContext);
        shouldReimport = false;
    }

    public void setFragment(DocumentListFragment fragment) {
        this.documentFragment = fragment;
    }
    
    public void setFragment(SearchListFragment fragment) {
        this.searchResultsFragment = fragment;
    }

    /**
     * Picks the reimport or rename title string from shouldReimport. onCreateDialog calls it after
     * the message and the view are set on the builder.
     */
    public void setDialogTitle(AlertDialog.Builder builder) {
        if (shouldReimport) {
            builder.setTitle(getResources().getString(R.string.reimport_document));
        } else {
            builder.setTitle(getResources().getString(R.string.rename_document));
        }
    }
    
    /**
     * Expects the full name with its extension, for example report.pdf. The dialog then shows
     * report, and the local update matches on report.pdf.
     */
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
    
    public void setOldFileId(String fileId) {
        this.oldFileId = fileId;
    }
    
    public void setFileType(String fileType) {
        this.fileType = fileType;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    /**
     * Builds the AlertDialog with the edit field wrapped in a FrameLayout with side margins. The
     * same validation is wired to both the OK button and the IME Done action.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View renameDialogView = inflater.inflate(R.layout.rename_document, null);
        renameEditText = (EditText) renameDialogView
                .findViewById(R.id.rename_doc);
        
        // Changes in layout params
        FrameLayout container = new FrameLayout(mContext);  
        FrameLayout.LayoutParams params =new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 16dp on each side is converted to pixels for the current screen density, so the field
        // keeps the same visual inset on any screen.
        int leftMargin = (int) ZenviRelUtil.convertDpToPixel(16, mContext);
        int rightMargin = (int) ZenviRelUtil.convertDpToPixel(16, mContext);
        params.leftMargin = leftMargin;
        params.rightMargin = rightMargin;      
        
        renameEditText.setLayoutParams(params);
        container.addView(renameEditText);
        
        renameEditText.setTextColor(getResources().getColor(R.color.text_signup_gray));
        // Prefills the name without its extension; addExtensionPdf adds .pdf back on submit.
        renameEditText.setText(ZenviRelUtil.removeFileExtension(fileName));
        // Puts the cursor at the end of the prefilled text so the user can keep typing.
        renameEditText.setSelection(renameEditText.getText().length());
        renameEditText.setBackgroundDrawable(getResources().getDrawable(R.drawable.apptheme_textfield_default_holo_light));
        
        // The positive button gets a null listener here so that AlertDialog does not close itself
        // on OK. The real handler is attached in onShow, which lets invalid input keep the dialog
        // open.
        final AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
        .setPositiveButton(getString(R.string.ok), null)              
        .setNegativeButton(getString(R.string.cancel),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Hides the keyboard before dismissing so it does not stay over the screen
                        // underneath.
                        ZenviRelUtil
                                .hideKeyboard(getActivity(),renameEditText);
                        RenameReimportDocumentDialog.this.dismiss();
                    }
                })
        .setCancelable(true);
        
        // Only when the flag is set is the special-characters warning shown as the dialog message.
        if (isRenameDueToSpecialChars) {
            builder.setMessage(getString(R.string.error_special_chars_not_allowed));
        }
        builder.setView(container);
        
        setDialogTitle(builder);

        final AlertDialog dialog = builder.create();
        // A dialog's buttons can be fetched only once it is shown, so the OK listener is attached
        // in the show callback.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            
            @Override
            public void onShow(DialogInterface dialogInterface) {

                Button ok = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                ok.setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        ZenviRelUtil.hideKeyboard(mContext,
                                renameEditText);
                        
                        // When offline and a list fragment exists, only a snackbar is shown and
                        // the dialog stays open. When userDocuments is null, the submit goes ahead
                        // even without a connection.
                        if (!ZenviRelUtil.isConnectingToInternet(mContext) && userDocuments != null) {
                            userDocuments.showSnackbar(getString(R.string.error_internet_connection_try_again));
                        } else {

                            renamedDoc = getRenamedDoc(renameEditText);
                            // Blank input, including input made only of spaces, gets a toast and
                            // leaves the dialog open.
                            if (TextUtils.isEmpty(renamedDoc.trim())) {
                                Toast.makeText(
                                        mContext,
                                        getString(R.string.error_nothing_entered),
                                        Toast.LENGTH_SHORT).show();
                            } else if (!ZenviRelUtil
                                    .isValidFilename(renamedDoc)) {
                                // A name that fails isValidFilename gets a toast, and the dialog
                                // stays open so the user can correct it.
                                Toast.makeText(
                                        mContext,
                                        R.string.error_special_chars_not_allowed,
                                        Toast.LENGTH_SHORT).show();
                            } else {
                                // Both branches append .pdf and start the same task type. The task
                                // itself reads shouldReimport again to decide which request to
                                // send.
                                if (shouldReimport) {
                                    reImportDoc(renamedDoc);
                                } else {
                                    renameDoc(renamedDoc);
                                }
                                // Dismissal follows straight after the task starts. The task's
                                // post step later reads renameEditText again, and it still holds
                                // the submitted text.
                                RenameReimportDocumentDialog.this.dismiss();
                            }
                        }
                    }
                    
                });

            }
        });
        
        // Tapping outside the dialog also dismisses it, in line with setCancelable(true) on the
        // builder.
        dialog.setCanceledOnTouchOutside(true);
        
    
        // Repeats the OK button logic for the keyboard Done action, so the user can submit without
        // tapping OK.
        renameEditText
                .setOnEditorActionListener(new TextView.OnEditorActionListener() {

                    @Override
                    public boolean onEditorAction(TextView v, int id,
                            KeyEvent event) {
                        boolean consumed = false;
                        // Only IME_ACTION_DONE is handled here; for any other action the method
                        // returns false and leaves it to the default handling.
                        if (id == EditorInfo.IME_ACTION_DONE) {
                            ZenviRelUtil
                                    .hideKeyboard(mContext,
                                            renameEditText);
                            
                            if (!ZenviRelUtil.isConnectingToInternet(mContext) && userDocuments != null) {
                                userDocuments.showSnackbar(getString(R.string.error_internet_connection_try_again));
                            } else {

                                renamedDoc = getRenamedDoc(renameEditText);
                                if (TextUtils.isEmpty(renamedDoc.trim())) {
                                    Toast.makeText(
                                            mContext,
                                            getString(R.string.error_nothing_entered),
                                            Toast.LENGTH_SHORT).show();
                                    // Returning true on invalid input consumes the Done action,
                                    // and the dialog stays open for another attempt.
                                    return true;
                                } else if (!ZenviRelUtil
                                        .isValidFilename(renamedDoc)) {
                                    Toast.makeText(
                                            mContext,
                                            R.string.error_special_chars_not_allowed,
                                            Toast.LENGTH_SHORT).show();
                                    return true;
                                } else {
                                    if (shouldReimport) {
                                        reImportDoc(renamedDoc);
                                    } else {
                                        renameDoc(renamedDoc);
                                    }
                                    dismiss();
                                }

                            }
                            // The Done action is also consumed after the offline snackbar and
                            // after a successful submit.
                            consumed = true;
                        }
                        return consumed;
                    }
                });

        return dialog;
    }

    /**
     * 
     * @param renameDoc
     * get renamed document
     * @return renamedDoc the renamed document
     */
    private String getRenamedDoc(EditText renameDoc) {
        
        // Remove blank spaces
        String textNew = renameDoc.getText().toString().trim();
        // The text was trimmed, so leading and trailing spaces never reach the new name; for
        // example "  notes " becomes notes.
        Log.i("ZenviRelLog", "Initial Text:" + textNew);

        // Stores the result in the shared field so the task's onPostExecute can build the new
        // local path from it.
        this.renamedDoc = textNew;

        return this.renamedDoc;

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

        }
    }

    /**
     * Appends .pdf, packs the request fields into a RenameDoc and runs it on a new AsyncTask. An
     * AsyncTask instance can execute only once, so each call creates a fresh one.
     */
    private void reImportDoc(String newName) {
        newName = addExtensionPdf(newName);
        RenameDoc doc = getRenamedDoc(newName);
        AsyncTaskRenameReimportDoc reimportDoc = new AsyncTaskRenameReimportDoc();
        reimportDoc.execute(doc);
    }

    /**
     * Appends .pdf whatever the original extension was, so the input must come without one; for
     * example notes becomes notes.pdf.
     */
    private String addExtensionPdf(String newName) {
        StringBuilder builder = new StringBuilder();
        builder.append(newName);
        builder.append(".");
        builder.append("pdf");
        Log.i("ZenviRelLog", "Adding Extensiion:" + builder.toString());
        return builder.toString();
    }

    /**
     * Takes the same steps as reImportDoc; the task decides which request is sent by reading
     * shouldReimport.
     */
    public void renameDoc(String newName) {
        newName = addExtensionPdf(newName);
        RenameDoc doc = getRenamedDoc(newName);
        AsyncTaskRenameReimportDoc reimportDoc = new AsyncTaskRenameReimportDoc();
        reimportDoc.execute(doc);
    }

    /**
     * Builds the request bean from the new name plus the fields filled by setContext and the
     * setters. The account and password pass through getEncodedParam before they are stored.
     */
    private RenameDoc getRenamedDoc(String newName) {

        RenameDoc doc = new RenameDoc();
        doc.setOldFileId(oldFileId);
        doc.setNewFileName(newName);
        doc.setUserUserId(userId);
        doc.setUserFileName(fileName);
        Log.d("file name to be sent", fileName);
        doc.setUserFileType(fileType);
        doc.setUserAccount(ZenviRelUtil.getEncodedParam(currentUser));
        doc.setUserPassword(ZenviRelUtil.getEncodedParam(userPassword));

        return doc;
    }

    /**
     * Sends the server request off the main thread and records the outcome in responseCode,
     * responseData and isFileRenamedOnServer. onPostExecute then applies that outcome to the local
     * database, the stored file and the UI.
     */
    class AsyncTaskRenameReimportDoc extends AsyncTask<RenameDoc, Void, Void> {
        private ProgressDialog progressDialog;
        boolean isFileRenamedOnServer = false;
        /**
         * Stays 0 when no response arrives, so none of the status-code error branches in
         * onPostExecute fire in that case.
         */
        int responseCode = 0;
        /**
         * Empty until a body is read. onPostExecute parses it as JSON, either for file metadata or
         * for an error code.
         */
        String responseData = "";

        /**
         * Simple class name used as the tag for DebugHelper request logs.
         */
        private final String TAG_CLASS_NAME = this.getClass().getSimpleName();
        
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A progress dialog that cannot be cancelled blocks interaction until onPostExecute
            // dismisses it.
            progressDialog = new ProgressDialog(mContext);
            progressDialog.setCancelable(false);
            progressDialog
                    .setMessage(getString(R.string.doc_merge_progress));
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(RenameDoc... params) {
            // Only the first RenameDoc passed to execute is used.
            RenameDoc renameDoc = params[0];
            WebserviceManager webserviceManager = WebserviceManager.getWebserviceManager();

            try {
                HttpResponse response = null;
                if (shouldReimport) {  
                    
                    // Reimport Request
                    response = webserviceManager
                            .v4DoReimportDocument(mContext, renameDoc);
                    if (response != null) {
                        responseCode = response.getStatusLine().getStatusCode();
                        DebugHelper.logRequest(TAG_CLASS_NAME, "Response Code : " + responseCode);
                        Log.d("responseCode reimport", responseCode+"");
                        // 201 Created means the reimport made a new document, and its JSON
                        // metadata is kept for onPostExecute. 200 means the server answered with a
                        // message body; this counts as not done, and the body is kept so an error
                        // code can be read from it.
                        if (responseCode == HttpStatus.SC_CREATED) {
                            responseData = webserviceManager.getResponseData(response);
                            isFileRenamedOnServer = true;
                        }else if (responseCode == HttpStatus.SC_OK){
                            responseData = webserviceManager.getResponseData(response);
                            // If the body lacks a message key, get throws a JSONException, and the
                            // outer catch turns that into a failure.
                            JSONObject jObject  = new JSONObject(responseData);
                            String message_ok = jObject.get("message").toString();
                            Log.d("HTTP STATUS OK ", message_ok);
                            isFileRenamedOnServer = false;
                        }
                        DebugHelper.logRequest(TAG_CLASS_NAME, "Response Data : " + responseData);
                        Log.i("ZenviRelLog", "Re-import doc response: "+ responseData);
                    }
                } else if(renameDoc.getOldFileId() != null){

                    // Rename file Request
                    response = webserviceManager
                            .v4DoRenameDocument(mContext, renameDoc);
                    if (response != null) {
                        responseCode = response.getStatusLine().getStatusCode();
                        DebugHelper.logRequest(TAG_CLASS_NAME, "Response Code : " + responseCode);
                        
                        Log.d("filetype RenameDoc ", renameDoc.getUserFileType()+" ");
                        // Overwrites the outer fileType field with the bean's value. The bean was
                        // built from that same field, so the value normally does not change.
                        fileType = renameDoc.getUserFileType();
                        
                        // Type "2" expects 200 with a JSON body, and every other type expects 204
                        // No Content. For example, a type "0" rename answered with 200 counts as a
                        // failure.
                        int requiredResponseCode = HttpStatus.SC_NO_CONTENT;
                        if (fileType.equals("2")) {
                            requiredResponseCode = HttpStatus.SC_OK;
                        }
                        
                        if (responseCode == requiredResponseCode) {
                            responseData = WebserviceManager.getWebserviceManager().getResponseData(response);
                            DebugHelper.logRequest(TAG_CLASS_NAME, "Response Data : " + responseData);
                            // A 200 response counts as success only if the JSON has an id key; an
                            // error_code key, or neither key, leaves the flag false.
                            if (responseCode == HttpStatus.SC_OK) {
                                if (responseData != null) {
                                    JSONObject responseObject = new JSONObject(
                                            responseData);
    
                                    if (responseObject.has("error_code")) {
                                        isFileRenamedOnServer = false;
                                    } else if (responseObject.has("id")) {
                                        isFileRenamedOnServer = true;
                                    }
                                }
                            } else {
                                // A 204 response carries no body, so the status code alone marks
                                // success.
                                isFileRenamedOnServer = true;
                            }
                        } else {
                            isFileRenamedOnServer = false;
                        }
                    }
                } else {
                    // don't make the request
                    // Just rename file Locally
                    responseCode = 200;
                    // With no server id, the rename is local only. responseCode is set to 200 so
                    // that no error dialog appears and the local update still runs.
                    isFileRenamedOnServer = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception, including a JSON parsing failure, counts as not renamed.
                // responseCode keeps whatever value it had before the failure.
                isFileRenamedOnServer = false;
                DebugHelper.logRequest(TAG_CLASS_NAME, "Exception : " + e.getMessage(), 1);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The progress dialog is dismissed first so that the error dialogs below are not
            // hidden behind it.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            // Ends the list's selection mode whatever the outcome.
            if (userDocuments != null) {
                userDocuments.finishSelectionMode();
            }
            
            // 401 shows the logout error, any code of 500 or above shows the server error, and 404
            // shows the not-found message. The success and failure handling below still runs after
            // each of these.
            if (responseCode == HttpURLConnection.HTTP_UNAUTHORIZED){
                DebugHelper.logRequest(TAG_CLASS_NAME, "Unauthorised ", 1);
                ZenviRelUtil.showLogoutErrorMessage(
                        (Activity) mContext,
                        ((Activity) mContext).getResources().getString(
                                R.string.auth_failure));
            } else if (responseCode >= 500) {
                DebugHelper.logRequest(TAG_CLASS_NAME, "Internal Server Error", 1);
                ZenviRelUtil
                        .showErrorMessage(
                                (Activity) mContext,
                                ((Activity) mContext)
                                        .getResources()
                                        .getString(
                                                R.string.internal_server_error));
            } else if (responseCode == HttpStatus.SC_NOT_FOUND) {
                DebugHelper.logRequest(TAG_CLASS_NAME, "SC not found 404", 1);
                ZenviRelUtil
                        .showErrorMessage(
                                (Activity) mContext,
                                ((Activity) mContext)
                                        .getResources()
                                        .getString(
                                                R.string.file_not_found));
            }
            
            if (shouldReimport) {
                if (isFileRenamedOnServer) {
                    // Builds metadata from the 201 JSON body saved by doInBackground.
                    FileDetail fileDetail = getFileMetaData(responseData);
                    // Splits the returned name on dots and takes the last piece; for example
                    // notes.pdf gives [notes, pdf], and pdf is taken.
                    String fileNameArr[] = fileDetail.getName().split("\\.");
                    String fileType = fileNameArr[fileNameArr.length - 1];
                    
                    // The new row for the reimported document has upload status 1, a blank page
                    // count, the session user as owner and doc_type "0".
                    ContentValues values = new ContentValues();
                    values.put("doc_file_id", fileDetail.getId());
                    values.put("doc_file_name",
                            fileDetail.getName());
                    values.put("doc_upload_status", 1);
                    values.put("doc_page_count", " ");
                    values.put("doc_owner", currentUser);
                    values.put("file_created_time", fileDetail.getLocalCreatedTime());
                    values.put("file_modified_time", fileDetail.getUnixModifiedTime());
                    values.put("doc_type", "0");
                    
                    mContext.getContentResolver().insert(
                            ZenviRelConstant.ZENVIREL_DOCUMENT_URI, values);
                    
                    UserDocuments.isSynchExecute = true;
                    if (userDocuments != null) {
                        userDocuments.fetchDocuments();
                    }
                } else {
                    
                    // Starts empty, so a body that cannot be parsed or lacks error_code falls
                    // through both checks and shows no dialog.
                    String errorCode = "";
                    try {
                        JSONObject jObj = new JSONObject(responseData);
                        errorCode = jObj.get("error_code").toString();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // For filename_exists, a plain alert is shown whose OK button only cancels it.
                    if (errorCode.equals("filename_exists")) {
                        DebugHelper.logRequest(TAG_CLASS_NAME, "File Exists", 1);
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                                mContext);
                        alertDialogBuilder.setMessage(mContext
                                .getString(R.string.file_already_exists));
                        alertDialogBuilder.setPositiveButton(R.string.ok,
                                        new DialogInterface.OnClickListener() {
    
                                            @Override
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int which) {
                                                dialog.cancel();
                                            }
                                        });
                        alertDialogBuilder.show();
                    } else if (errorCode.equals("file_limit_max")) {
                        DebugHelper.logRequest(TAG_CLASS_NAME, "File limit exceeded", 1);
                        // The configuration is fetched on a separate thread, and the alert is then
                        // built on the UI thread through runOnUiThread.
                        new Thread(new Runnable() {
                            public void run() {
                                final String configurationXML = ConfigFetcher
                                        .getInstance()
                                        .getContent();
                                getActivity().runOnUiThread(new Runnable() {
                                    public void run() {
                                        String fileLimitCount = XmlUtil
                                                .parseConfiguration(
                                                        configurationXML,
                                                        "errorMessages",
                                                        "fileLimit");
                                        // Puts the trimmed limit from the configuration in place
                                        // of the {fileLimit} placeholder in the string resource;
                                        // for example a value of " 10 " is inserted as 10.
                                        String fileLimitMessage = mContext.getString(R.string.file_max_limit).replace("{fileLimit}", fileLimitCount.trim());
                                        Log.d("", "fileLimitCount"+fileLimitCount);
                                        Log.d("", "fileLimitMessage"+fileLimitMessage);
                                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                                                mContext);
                                        alertDialogBuilder
                                                .setMessage(fileLimitMessage);
                                        alertDialogBuilder
                                                .setPositiveButton(
                                                        R.string.ok,
                                                        new DialogInterface.OnClickListener() {
    
                                                            @Override
                                                            public void onClick(
                                                                    DialogInterface dialog,
                                                                    int which) {
                                                                dialog.cancel();
                                                            }
                                                        });
                                        alertDialogBuilder.show();
                                    }
                                });
                            }
                        }).start();
                    }
                }
            } else {
                if (isFileRenamedOnServer) {
                    
                    long fileModifyDate = 0;
                    // For type "2", the server's modified time is taken from the JSON body. For
                    // other types, or when the body has no id, the current time in seconds is
                    // used; for example 1700000000123 ms becomes 1700000000.
                    if (fileType.equals("2")) {
                        
                        FileDetail fileDetail = getFileMetaData(responseData);
                        if(fileDetail.getId() != null){
                            fileModifyDate = Long.parseLong(fileDetail.getUnixModifiedTime());
                        } else {
                            fileModifyDate = System.currentTimeMillis() / 1000;
                        }
        
                    } else {
                        fileModifyDate = System.currentTimeMillis() / 1000;
                    }
                    
                    ContentValues values = new ContentValues();
                    
                    // Rebuilds the new name from the edit field rather than from the bean, which
                    // gives the same trimmed text plus .pdf.
                    String newName = addExtensionPdf(getRenamedDoc(renameEditText));
                    values.put("doc_file_name", newName);
                    values.put("file_modified_time", fileModifyDate);
    
                    Uri mUri = DocumentContract.getUriFromFileType(fileType);
                    // Matches the row by owner, old full file name and old file id, all taken from
                    // fields. updRes, the number of rows updated, is only logged.
                    int updRes = mContext.getContentResolver().update(
                            mUri,
                            values,
                            "doc_owner=? AND doc_file_name=? AND doc_file_id=?",
                            new String[] { currentUser, fileName, oldFileId });
                    Log.i("ZenviRelLog", "updated count :" + updRes);
                    
                    // Renames the stored file inside the folder chosen by fileType, from the old
                    // name to renamedDoc plus .pdf. The boolean result is only logged.
                    boolean isFileRenamed = new FileHelper(mContext, PreferenceManager.getDefaultSharedPreferences(mContext)).renameFile(
                            getAbsolutePath(fileType,
                                    fileName),
                            getAbsolutePath(fileType,
                                    renamedDoc + ".pdf"));
                    
                    // A local broadcast asks listeners to refresh; then the search and document
                    // fragments, when set, update themselves.
                    Intent iRefresh = new Intent("broadcast_refresh_all");
                    ZenviRelUtil.sendLocalBroadcast(mContext, iRefresh);
                    
                    if (searchResultsFragment != null) {
                        searchResultsFragment.refreshList();
                    }
                    
                    if (documentFragment != null) {
                        documentFragment.onFileRenamed(newName);
                    }
    
                    Log.v("", ":::isFileRenamed:" + isFileRenamed);
                } else {
                    // On failure, the raw response body is passed to showErrorMessage.
                    ZenviRelUtil.showErrorMessage(mContext, responseData, true);
                }
               
            }

            // After handling, a missing connection is reported with a snackbar, so a request that
            // failed because the device went offline still gives the user feedback.
            boolean isNetworkConnected = ZenviRelUtil.isConnectingToInternet(mContext);
            if (!isNetworkConnected && userDocuments != null) {
                userDocuments.showSnackbar(mContext.getString(R.string.error_internet_connection_try_again));
            }
            
        }
        
        /**
         * @param strFileType
         * @param fileName
         * @return the full path to the file.
         */
        private String getAbsolutePath(String strFileType,
                String fileName) {
            // Builds <files dir>/<session user>/<type folder>/<fileName>; for example type "1"
            // with a.pdf gives .../<user>/Signed_documents/a.pdf.
            File dir = new File(mContext.getFilesDir(), currentUser);

            String strDocType;

            if (strFileType.equals("0")) {
                strDocType = "Original_documents";
            } else if (strFileType.equals("1")) {
                strDocType = "Signed_documents";
            } else if (strFileType.equals("2")) {
                strDocType = "Draft_documents";
            } else {
                strDocType = null;
            }

            String strPath = dir.getAbsolutePath() + "/"
                    + strDocType + "/" + fileName;

            Log.v("", ":::getAbsolutePath:" + strPath);

            return strPath;
        }
        
        /**
         * Parses the JSON body into a FileDetail. If the body is not JSON, or any of id, name,
         * created_time or last_modified_time is missing, the exception is caught and the partly
         * filled bean is returned. Callers may therefore see null fields; the rename path checks
         * getId for this.
         */
        private FileDetail getFileMetaData(String fileDetailsXml) {
            FileDetail fileDetail = new FileDetail();
            JSONObject responseObject;
            try {
                responseObject = new JSONObject(fileDetailsXml);
                String fileId = responseObject.get("id").toString();
                String fileName = responseObject.get("name").toString();
                String localCreatedTime = responseObject.get("created_time").toString();
                String unixModifiedTime = responseObject.get("last_modified_time").toString();
                fileDetail.setId(fileId);
                fileDetail.setName(fileName);
                fileDetail.setLocalCreatedTime(localCreatedTime);
                fileDetail.setUnixModifiedTime(unixModifiedTime);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            
            return fileDetail;
        }
    }
}
