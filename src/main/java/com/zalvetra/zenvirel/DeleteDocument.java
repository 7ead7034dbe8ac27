/*
 * Deletes a set of selected documents on the server, then from the local content provider and
 * private storage, as an AsyncTask that shows a blocking progress dialog meanwhile. doInBackground
 * sorts the selection by file type code ("0" original, "1" signed, "2" draft) and joins the server
 * ids of each type into a comma-separated list. It then makes three passes and sends one request
 * for each type that has ids. A pass removes local rows and files only after a 204 reply, or
 * without any request when local-only documents were selected. onPostExecute then broadcasts a
 * refresh, reloads the calling fragment and reports the last HTTP status as an error message.
 */
package com.zalvetra.zenvirel;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import com.zalvetra.zenvirel.Scribo.DebugHelper;
import com.zalvetra.zenvirel.manager.WebserviceManager;
import com.zalvetra.zenvirel.manager.bean.DeleteDoc;
import com.zalvetra.zenvirel.manager.bean.FileDetail;
import com.zalvetra.zenvirel.util.ZenviRelUtil;
import com.zalvetra.zenvirel.util.FileUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.HttpResponse;

/**
 * Runs once per selection; the String arguments passed to execute are ignored, because all input
 * comes from the constructor.
 */
public class DeleteDocument extends AsyncTask<String, Void, Void> {
    private ProgressDialog progressDialog = null;
    private boolean isDeleteDoneOnServer = false;
    /**
     * fileType, fileId and fileName hold the last document seen by the scan loop, and the
     * single-document branch reads them.
     */
    private String fileType = null;
    private String userId = null;
    private String fileId = null;
    private Context context = null;
    private String currentUser = null;
    private String userPassword = null;
    /**
     * Status of the most recent server reply; each reply overwrites it, so onPostExecute reports
     * only the last one, and it stays 0 when no request was sent.
     */
    private int responseCode = 0;
    /**
     * Server ids per type, joined as "12,40,7"; each is reset to "" once that type's local rows
     * and files are removed.
     */
    String originalFileIdsCommaSeparated = "";
    String draftFileIdsCommaSeparated = "";
    String signedFileIdsCommaSeparated = "";
    /**
     * Distinct file type codes in the selection, in first-seen order; cleared after a batch
     * cleanup.
     */
    private ArrayList<String> multipleFilesType;
    private ArrayList<String> fileIdToDelete;
    private ArrayList<String> fileNameToDelete;
    private String fileName = null;
    private final String TAG_CLASS_NAME = getClass().getSimpleName();
    /**
     * Set when any selected document has no server id, which lets a pass run local cleanup without
     * a request.
     */
    boolean includesLocalDelete = false;
    DocumentListAdapter myAdapter;
    /**
     * Selected documents; only the values are read, and the Integer keys play no part.
     */
    HashMap<Integer, FileDetail> fileDetails;

    /**
     * Both constructors set this true, which chooses the per-type batch path; the single-document
     * path runs only when it is false.
     */
    private boolean shouldDeleteMultipleDocs;

    DocumentListFragment documentFragment;
    private SearchResultsFragment searchResultsFragment;


    /**
     * Used from the document list; reads the session user, password and user id from default
     * shared preferences, each defaulting to "" when missing. context must be an Activity, because
     * later steps cast it.
     */
    public DeleteDocument(DocumentListFragment documentFragment, Context context, HashMap<Integer, FileDetail> fileDetails, DocumentListAdapter myAdapter) {
        this.myAdapter = myAdapter;
        this.fileDetails = fileDetails;
        this.context = context;
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);

        currentUser = settings.getString("SessionUser", "");
        userPassword = settings.getString("UserPassword", "");
        userId = settings.getString("UserId", "");
        shouldDeleteMultipleDocs = true;
        this.documentFragment = documentFragment;
    }

    /**
     * Same setup as the list constructor, but keeps the search results fragment so that it, not a
     * document list, is refreshed afterwards.
     */
    public DeleteDocument(SearchResultsFragment searchResultsFragment, Context context, HashMap<Integer, FileDetail> fileDetails, DocumentListAdapter myAdapter) {
        this.myAdapter = myAdapter;
        this.fileDetails = fileDetails;
        this.context = context;
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);

        currentUser = settings.getString("SessionUser", "");
        userPassword = settings.getString("UserPassword", "");
        userId = settings.getString("UserId", "");
        shouldDeleteMultipleDocs = true;
        this.searchResultsFragment = searchResultsFragment;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        Log.i("ZenviRelLog", "DeleteDocument-onPreExecute");
        // Not cancelable, so the user can't act on the list while rows are being removed;
        // onPostExecute dismisses it.
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(context.getString(R.string.doc_delete_progress));
        progressDialog.show();
    }

    @Override
    protected Void doInBackground(String... arg0) {
        // Runs on a worker thread; everything up to the joins only sorts the selection into
        // per-type id and name lists.
        Iterator<Map.Entry<Integer, FileDetail>> entries = fileDetails.entrySet().iterator();
        fileIdToDelete = new ArrayList<String>();
        fileNameToDelete = new ArrayList<String>();
        multipleFilesType = new ArrayList<String>();

        ArrayList<String> originalFileIds = new ArrayList<String>();
        ArrayList<String> draftFileIds = new ArrayList<String>();
        ArrayList<String> signedFileIds = new ArrayList<String>();

        ArrayList<String> originalFileNames = new ArrayList<String>();
        ArrayList<String> draftFileNames = new ArrayList<String>();
        ArrayList<String> signedFileNames = new ArrayList<String>();

        StringBuilder sbOriginal = new StringBuilder();
        StringBuilder sbDraft = new StringBuilder();
        StringBuilder sbSigned = new StringBuilder();

        while (entries.hasNext()) {
            FileDetail fileDetailsObj = entries.next().getValue();
            fileIdToDelete.add(fileDetailsObj.getId());
            fileNameToDelete.add(fileDetailsObj.getName());
            fileType = fileDetailsObj.getFileType();

            if (!multipleFilesType.contains(fileType)) {
                multipleFilesType.add(fileType);
            }

            fileId = fileDetailsObj.getId();
            fileName = fileDetailsObj.getName();

            // Documents without a server id exist only locally
            if (fileId == null) {
                fileId = "-1";
                includesLocalDelete = true;
            }

            // A null file type would throw NullPointerException from this String switch, outside
            // the try below, so each FileDetail must carry one. Local-only originals and signed
            // documents are left out of both lists, while drafts keep their name even without an
            // id so the draft pass can delete them by name.
            switch (fileType) {
                case "0":
                    if (!fileId.equals("-1")) {
                        originalFileIds.add(fileId);
                        originalFileNames.add(fileName);
                    }
                    break;
                case "1":
                    if (!fileId.equals("-1")) {
                        signedFileIds.add(fileId);
                        signedFileNames.add(fileName);
                    }
                    break;
                case "2":
                    draftFileNames.add(fileName);
                    if (!fileId.equals("-1")) {
                        draftFileIds.add(fileId);
                    } else {
                        includesLocalDelete = true;
                    }
                    break;
            }
        }

        // Puts commas between items with none trailing: ids 12, 40, 7 give "12,40,7"; an empty
        // list leaves the field "", which later skips that type's request.
        int origlen = originalFileIds.size();
        for (int i = 0; i < origlen; i++) {
            if (i != origlen - 1)
                originalFileIdsCommaSeparated += originalFileIds.get(i) + ",";
            else
                originalFileIdsCommaSeparated += originalFileIds.get(i);
        }

        // Same join for draft ids.
        int draftlen = draftFileIds.size();
        for (int i = 0; i < draftlen; i++) {
            if (i != draftlen - 1)
                draftFileIdsCommaSeparated += draftFileIds.get(i) + ",";
            else
                draftFileIdsCommaSeparated += draftFileIds.get(i);
        }

        // Same join for signed ids.
        int signlen = signedFileIds.size();
        for (int i = 0; i < signlen; i++) {
            if (i != signlen - 1)
                signedFileIdsCommaSeparated += signedFileIds.get(i) + ",";
            else
                signedFileIdsCommaSeparated += signedFileIds.get(i);
        }
        Log.i("ZenviRelLog", "DeleteDocument-doInBackground");
        // One pass per document type: 0 = original, 1 = draft, 2 = signed
        for (int i = 0; i < 3; i++) {
            // A fresh request object per pass, so one type's ids never carry into the next pass.
            DeleteDoc deleteDoc = new DeleteDoc();
            // Credentials go through getEncodedParam before being set; the user id and app version
            // are set as read.
            deleteDoc.setUserAccount(ZenviRelUtil
                    .getEncodedParam(currentUser));
            deleteDoc.setUserPassword(ZenviRelUtil
                    .getEncodedParam(userPassword));
            deleteDoc.setUserId(userId);
            deleteDoc.setAppVersion(ZenviRelUtil
                    .getCurrentApplicationVersion(context));

            if (shouldDeleteMultipleDocs) {
                // Pass index and type code differ: pass 1 sends drafts as "2" and pass 2 sends
                // signed documents as "1".
                switch (i) {
                    case 0:
                        if (originalFileIdsCommaSeparated != null && !originalFileIdsCommaSeparated.isEmpty()) {
                            deleteDoc
                                    .setCsvFileIds(originalFileIdsCommaSeparated);

                            deleteDoc.setUserFileType("0");
                        }
                        break;
                    case 1:
                        if (draftFileIdsCommaSeparated != null && !draftFileIdsCommaSeparated.isEmpty()) {
                            deleteDoc.setCsvFileIds(draftFileIdsCommaSeparated);
                            deleteDoc.setUserFileType("2");
                        }
                        break;
                    case 2:
                        if (signedFileIdsCommaSeparated != null && !signedFileIdsCommaSeparated.isEmpty()) {
                            deleteDoc.setCsvFileIds(signedFileIdsCommaSeparated);
                            deleteDoc.setUserFileType("1");
                        }
                        break;
                }
                // A pass continues only if it has ids to send or the selection has local-only
                // documents; otherwise it is skipped with no request and no local change.
                if (includesLocalDelete || (deleteDoc.getCsvFileIds() != null && !deleteDoc.getCsvFileIds().isEmpty()))
                    deleteDoc.setShouldDeleteMultipleDoc(true);
                else
                    continue;
            } else {
                Log.v("", ":::Delete single doc:" + fileId + ": " + i);
                // Uses the last document scanned by the loop above.
                deleteDoc.setFileId(fileId);
                deleteDoc.setShouldDeleteMultipleDoc(true);
                deleteDoc.setUserFileType(fileType);
            }
            WebserviceManager webserviceObj = WebserviceManager.getWebserviceManager(context);
            try {
                HttpResponse httpResponse = null;
                // The request goes out only with a non-empty id list; otherwise httpResponse stays
                // null.
                if (deleteDoc.getCsvFileIds() != null && !deleteDoc.getCsvFileIds().isEmpty())
                    httpResponse = webserviceObj.v4DoDeleteDocument(context,
                            deleteDoc);
                if (httpResponse != null) {
                    responseCode = httpResponse.getStatusLine()
                            .getStatusCode();
                    DebugHelper.logRequest(TAG_CLASS_NAME, "Response Code : "
                            + responseCode + "");
                    Log.i("ZenviRelLog", "Delete Doc: " + responseCode);
                }
                // Local rows are removed only after the server answers 204, or, when no request
                // was sent in this pass, when the selection includes local-only documents.
                if (httpResponse != null ? responseCode == 204 : (responseCode == 204 || includesLocalDelete)) {

                    Log.v("", ":::shouldDeleteMultipleDocs:" + shouldDeleteMultipleDocs);
                    // Example: originals with ids plus one local draft. Pass 0 gets 204 and
                    // deletes the originals. Pass 1 sends nothing, httpResponse is null and
                    // includesLocalDelete is true, so the draft rows are removed by name.
                    int numberOfRowsDeleted = 0;
                    if (!shouldDeleteMultipleDocs) {
                        // Deletes the rows whose doc_file_id equals fileId from the table chosen
                        // by fileType.
                        ContentResolver contentResolver = context.getContentResolver();
                        Uri uriFromFileType = DocumentContract.getUriFromFileType(fileType);
                        numberOfRowsDeleted = contentResolver.delete(uriFromFileType,
                                "doc_file_id=? ", new String[]{fileId});
                    } else {
                        switch (i) {
                            case 0:
                                // Matches either name or id, so a row stored under only one of
                                // them is still found; names and ids share index k because both
                                // lists were filled together.
                                for (int k = 0; k < originalFileIds.size(); k++) {
                                    String fileIdatPos = originalFileIds.get(k);
                                    numberOfRowsDeleted += context.getContentResolver().delete(DocumentContract.OriginalDocumentEntry.CONTENT_URI,
                                            "doc_file_name=? or doc_file_id=?",
                                            new String[]{originalFileNames.get(k), fileIdatPos});
                                }
                                break;
                            case 1:
                                // Drafts are matched by name only, which also covers local drafts
                                // that never got an id.
                                for (int k = 0; k < draftFileNames.size(); k++) {
                                    String fileIdatPos = draftFileNames.get(k);
                                    numberOfRowsDeleted += context.getContentResolver().delete(DocumentContract.DraftDocumentEntry.CONTENT_URI,
                                            "doc_file_name=? ", new String[]{draftFileNames.get(k)});
                                }
                                break;
                            case 2:
                                // Signed rows are matched by name or id, like originals.
                                for (int k = 0; k < signedFileIds.size(); k++) {
                                    String fileIdatPos = signedFileIds.get(k);
                                    numberOfRowsDeleted += context.getContentResolver().delete(DocumentContract.CompletedDocumentEntry.CONTENT_URI,
                                            "doc_file_name=? or doc_file_id=?",
                                            new String[]{signedFileNames.get(k), fileIdatPos});
                                }
                                break;
                        }
                    }
                    Log.v("", ":::numberOfRowsDeleted:" + numberOfRowsDeleted);
                    boolean deletedDB = true;
                    // For a single-document delete, the file is deleted using the fileType and
                    // fileName fields.
                    if (numberOfRowsDeleted == 1 && !shouldDeleteMultipleDocs) {
                        FileUtils.deletePrivateFile(context, currentUser, fileType, fileName);
                        deletedDB = true;
                    } else if (numberOfRowsDeleted >= 1) {
                        if (i == 0) {
                            if (originalFileNames != null && originalFileNames.size() != 0) {
                                FileUtils.deleteMultiplePrivateFiles(context, currentUser, "0", originalFileNames);
                                originalFileIdsCommaSeparated = "";
                            }
                        } else if (i == 1) {
                            if (draftFileNames != null && draftFileNames.size() != 0) {
                                FileUtils.deleteMultiplePrivateFiles(context, currentUser, "2", draftFileNames);
                                draftFileIdsCommaSeparated = "";
                            }
                        } else if (i == 2) {
                            if (signedFileNames != null && signedFileNames.size() != 0) {
                                FileUtils.deleteMultiplePrivateFiles(context, currentUser, "1", signedFileNames);
                                signedFileIdsCommaSeparated = "";
                            }
                        }
                        deleteDoc.setCsvFileIds("");
                        deletedDB = true;
                        multipleFilesType.clear();
                        fileNameToDelete.clear();
                    } else {
                        // No row was removed in this pass, so the delete error message is shown,
                        // with context cast to Activity.
                        deletedDB = false;
                    }

                    if (!deletedDB) {
                        ZenviRelUtil.showErrorMessage((Activity) context, context.getString(R.string.doc_delete_error_message));
                    }
                }
            } catch (Exception e) {
                // An exception ends only the current pass; the loop goes on to the next type.
                e.printStackTrace();
                DebugHelper.logRequest(TAG_CLASS_NAME, "Exception : "
                        + e.getMessage(), 1);
            }
        }


        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        // Skips dismiss when the activity is finishing, since its window may already be gone.
        if (progressDialog != null && progressDialog.isShowing()
                && !((Activity) context).isFinishing()) {
            progressDialog.dismiss();
        }


        // The refresh happens whatever the outcome, so lists reflect whatever was removed.
        final Intent rfshAll = new Intent().setAction("broadcast_refresh_all");
        ZenviRelUtil.sendLocalBroadcast(context, rfshAll);

        // Only the fragment given to the constructor is set, so at most one of these runs.
        if (documentFragment != null)
            documentFragment.reloadSignDocumentFragment();
        if (searchResultsFragment != null)
            searchResultsFragment.refreshLoaderAfterSomeOperation();

        Log.i("ZenviRelLog", "DeleteDocument-onPostExecute");
        // Codes map to messages: 401 gives a logout prompt, 404 file not found, and 500 or above a
        // server error. 204, 0 and any other code show nothing here.
        if (responseCode == 401) {
            DebugHelper.logRequest(TAG_CLASS_NAME, "Unauthorised ",
                    1);
            ZenviRelUtil.showLogoutErrorMessage((Activity) context,
                    ((Activity) context).getResources().getString(
                            R.string.auth_failure));
        } else if (responseCode == 404) {
            DebugHelper.logRequest(TAG_CLASS_NAME, "SC not found 404",
                    1);
            ZenviRelUtil.showErrorMessage((Activity) context,
                    ((Activity) context).getResources().getString(
                            R.string.file_not_found));
        } else if (responseCode >= 500) {
            DebugHelper.logRequest(TAG_CLASS_NAME, "Internal Server Error",
                    1);
            ZenviRelUtil.showErrorMessage((Activity) context,
                    ((Activity) context).getResources().getString(
                            R.string.internal_server_error));
        }
    }

}
