/*
 * Brings the local document table in line with the server's file list for the user stored as
 * "SessionUser". An ACTION_FETCH_FILES intent asks WebserviceManager for the files, and Gson reads
 * the JSON reply into original, signed and draft groups. Each group is handled in turn as type
 * "0", "1" or "2", comparing server ids with the owner's local rows: ids only on the server are
 * inserted, shared ids get name and timestamp repairs (drafts get a sync status instead), and ids
 * only stored locally are deleted. A 401 or 500 reply sends an error broadcast, while a 200 reply
 * ends with refresh and draft-sync broadcasts whether or not the sync succeeded.
 */
package com.zalvetra.zenvirel;

import android.app.IntentService;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.text.Html;

import com.zalvetra.zenvirel.manager.WebserviceManager;
import com.zalvetra.zenvirel.model.document.AllDocuments;
import com.zalvetra.zenvirel.model.document.Draft;
import com.zalvetra.zenvirel.model.document.FileInfo;
import com.zalvetra.zenvirel.model.document.Original;
import com.zalvetra.zenvirel.model.document.Signed;
import com.zalvetra.zenvirel.util.ZenviRelUtil;
import com.google.gson.Gson;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;

/**
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
public class FetchFilesService extends IntentService {

    /**
     * Passes the worker thread name to IntentService; the platform creates services through this
     * no-argument constructor.
     */
    public FetchFilesService() {
        super("FetchFilesService");
    }

    /**
     * Runs on the IntentService worker thread. The intent must carry an action, because a switch
     * on a null string throws NullPointerException.
     */
    @Override
    protected void onHandleIntent(final Intent intent) {
        // Gets data from the incoming Intent
        switch (intent.getAction()) {
            // Only this action does any work; every other action reaches default and is ignored.
            case "ACTION_FETCH_FILES":
                final WebserviceManager webserviceManager = WebserviceManager.getWebserviceManager();
                // The fetch result is handed to the listener's onComplete, and all the sync work
                // below runs inside that callback rather than directly in onHandleIntent.
                webserviceManager.v4GetFiles(this, null, null, new WebserviceManager.ServerDocumentListener() {


                    // Per-type counts of files reported by the server, set as each group is
                    // processed in the loop below.
                    public int numberOfOriginalFilesAtServer;
                    public int numberOfSignedFilesAtServer;
                    public int numberOfDraftFilesAtServer;

                    // Handles the reply in the listener. A null response returns without any
                    // broadcast, and so does a status other than 200, 401 or 500.
                    @Override
                    public void onComplete(HttpResponse response) {
                        if (response != null) {
                            final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(FetchFilesService.this);
                            // Owner key used by every query, insert, update and delete below; it
                            // is an empty string when no session user is stored.
                            String usr = prefs.getString("SessionUser", "");
                            int responseCode=response.getStatusLine().getStatusCode();
                            if (responseCode == HttpURLConnection.HTTP_OK) {
                                // Declared outside the try so that finally can close the last
                                // main-query cursor when an exception cuts the loop short.
                                Cursor cursor = null;
                                try {
                                    String responseBody = webserviceManager.getResponseData(response);
                                    Gson gson = new Gson();
                                    // A malformed body, or a missing original, signed or draft
                                    // group, throws inside this try. That stops the sync and ends
                                    // in the error broadcast in the catch below.
                                    AllDocuments allDocuments = gson.fromJson(responseBody, AllDocuments.class);
                                    Original original = allDocuments.getOriginal();
                                    original.getCount();
                                    Signed signed = allDocuments.getSigned();
                                    Draft draft = allDocuments.getDraft();

                                    // document types: "0" original, "1" signed, "2" draft
                                    for (int i = 0; i < 3; i++) {
                                        // One pass per document type, i = 0, 1, 2. fileInfoList
                                        // and serverFileIds are parallel lists: entry k of
                                        // serverFileIds is the id of entry k of fileInfoList, and
                                        // the loop further down depends on this through i1.
                                        List<FileInfo> fileInfoList = null;
                                        List<String> serverFileIds = null;
                                        String docTpye=null;
                                        if (i == 0) {
                                            docTpye = "0";
                                            fileInfoList = original.getFileInfos();
                                            numberOfOriginalFilesAtServer = fileInfoList.size();
                                            serverFileIds = getFileIds(fileInfoList);
                                        }else if (i == 1) {
                                            docTpye = "1";
                                            fileInfoList = signed.getFileInfos();
                                            numberOfSignedFilesAtServer = fileInfoList.size();
                                            serverFileIds = getFileIds(fileInfoList);
                                        } else if (i == 2) {
                                            docTpye = "2";
                                            fileInfoList = draft.getFileInfos();
                                            numberOfDraftFilesAtServer = fileInfoList.size();
                                            serverFileIds = getFileIds(fileInfoList);
                                        }

                                        // Reads the owner's local rows of the current type, sorted
                                        // by file name with the case-insensitive ORDER_BY_ASC
                                        // suffix. The cursor from the previous pass was already
                                        // closed before this reassignment.
                                        cursor = getContentResolver().query(ZenviRelConstant.ZENVIREL_DOCUMENT_URI,
                                                null, "doc_owner=? and doc_type=?", new String[]{usr, docTpye},
                                                "doc_file_name" + ORDER_BY_ASC);

                                        if (fileInfoList.size() >= 0 && cursor != null) {
                                            // The indexes start at -1 and stay -1 for any column
                                            // the query lacks, because the
                                            // IllegalArgumentException from getColumnIndexOrThrow
                                            // is caught and ignored.
                                            int columnIndex = -1;
                                            int fileNameColumnIndex = -1;
                                            int columnLastModifiedIndex = -1;
                                            try {
                                                columnIndex = cursor.getColumnIndexOrThrow("doc_file_id");
                                                fileNameColumnIndex = cursor.getColumnIndexOrThrow("doc_file_name");
                                                columnLastModifiedIndex = cursor.getColumnIndexOrThrow("file_modified_time");
                                            } catch (IllegalArgumentException e) {

                                            }
                                            // Local ids and names are collected in cursor order.
                                            // fileIds decides which server ids are new and which
                                            // local rows get deleted; savedFileNames is used to
                                            // spot renamed files.
                                            List<String> fileIds = new ArrayList<>();
                                            List<String> savedFileNames = new ArrayList<>();
                                            Log.v("", ":::localDocsCursor :" + cursor.getCount());
                                            while (cursor.moveToNext()) {
                                                String docFileId = cursor.getString(columnIndex);
                                                fileIds.add(docFileId);
                                                String docFileName = cursor.getString(fileNameColumnIndex);
                                                String modifiedTime = cursor.getString(columnLastModifiedIndex);
                                                FileInfo fileInfo = new FileInfo();
                                                fileInfo.setName(docFileName);
                                                // Integer.parseInt throws NumberFormatException on a
                                                // non-numeric stored id or time, which ends the
                                                // whole sync in the catch block.
                                                if (docFileId != null)
                                                    fileInfo.setId(Integer.parseInt(docFileId));

                                                if (modifiedTime != null)
                                                    fileInfo.setLastModifiedTime(Integer.parseInt(modifiedTime));
                                                else
                                                    fileInfo.setLastModifiedTime(0);

                                                savedFileNames.add(docFileName);
                                                Log.v("", ":::localDocsCursor.moveToNext(docFileName) :" + docFileName);
                                            }
                                            // Closed once the ids and names are collected, before
                                            // any inserts or updates, so each pass releases its
                                            // query result before the next pass queries again.
                                            ZenviRelUtil.closeCursor(cursor);
                                            // Position in fileInfoList that matches the current
                                            // server id.
                                            int i1 = 0;
                                            for (String fileId : serverFileIds) {
                                                FileInfo fileInfo = fileInfoList.get(i1);
                                                // A server id with no local row is inserted. For
                                                // example, with server ids ["5","7"] and local ids
                                                // ["5"], only "7" is inserted, and "5" goes to the
                                                // else branch.
                                                if (!fileIds.contains(fileId)) {
                                                    String[] split = fileInfo.getName().split("\\.");
                                                    String pgCcount = split[split.length - 1];
                                                    // Entities in the server name are decoded before
                                                    // storing, e.g. "a&amp;b.pdf" is stored as
                                                    // "a&b.pdf".
                                                    String docFileName = Html.fromHtml(fileInfo.getName()).toString();
                                                    ContentValues values = new ContentValues();
                                                    values.put("doc_file_id", fileId);
                                                    values.put("doc_file_name", docFileName);
                                                    values.put("doc_upload_status", 1);
                                                    values.put("doc_page_count", " ");
                                                    values.put("doc_owner", usr);
                                                    // Times are stored as text via string concatenation,
                                                    // except file_modified_time, which is put as a
                                                    // number; for drafts the block below overwrites it
                                                    // with the text form of the same value.
                                                    values.put("file_created_time", "" + fileInfo.getCreatedTime());
                                                    values.put("file_modified_time", fileInfo.getLastModifiedTime());
                                                    // docTpye holds the literal "2" assigned above, so
                                                    // this reference comparison matches in the draft
                                                    // pass. Only draft rows get the PST time and
                                                    // draft_status "2".
                                                    if (docTpye == "2") {
                                                        values.put("file_modified_pst_time", "" + fileInfo.getLastModifiedTime());
                                                        values.put("file_modified_time", "" + fileInfo.getLastModifiedTime());
                                                        values.put("draft_status", "2");
                                                        Log.v("", ":::ZenviRelConstant.DRAFT_FILE: modified time" + fileInfo.getLastModifiedTime());
                                                    }
                                                    // Set after the draft-only block, so the type is
                                                    // written for all three groups.
                                                    values.put("doc_type", docTpye);
                                                    if (docTpye.equals("2")) {
                                                        // The count covers all of this owner's drafts, not
                                                        // only this name. The delete matches by decoded
                                                        // name, so it removes a local draft with the same
                                                        // name but another id (for example "a.pdf" stored as
                                                        // id 3 when the server now reports id 9) and does
                                                        // nothing when there is no such row.
                                                        Cursor draftDocCursor = getContentResolver().query(DocumentContract.DocumentEntry.buildDocTypeDocumentListWithOptionalTimeRange("2", usr, null, null), null, null, null, null);
                                                        if (draftDocCursor.getCount() > 0) {
                                                            Log.v("", ":::Draft FileInfo exist:" + docFileName);
                                                            getContentResolver().delete(ZenviRelConstant.ZENVIREL_DOCUMENT_URI, "doc_owner=? and doc_file_name=? and doc_type=?",
                                                                    new String[]{usr, docFileName, docTpye});
                                                        }
                                                        ZenviRelUtil.closeCursor(draftDocCursor);

                                                    }
                                                    getContentResolver().insert(ZenviRelConstant.ZENVIREL_DOCUMENT_URI, values);

                                                } else {
                                                    // The id exists on both sides. Non-draft rows get
                                                    // name and created-time repairs; drafts have their
                                                    // modification times compared instead.
                                                    if (!docTpye.equals("2")) {
                                                        String decodedFileName = Html.fromHtml(fileInfo.getName()).toString();
                                                        // This compares the decoded server name, as stored on
                                                        // insert. A mismatch rewrites the name and created time
                                                        // of the row with this id.
                                                        if (!savedFileNames.contains(decodedFileName)) {
                                                            ContentValues createdTiUpdateValues = new ContentValues();
                                                            createdTiUpdateValues.put("file_created_time", "" + fileInfo.getCreatedTime());
                                                            createdTiUpdateValues.put("doc_file_name", decodedFileName);

                                                            // The update targets the row by file id, so a name
                                                            // change on the server renames the existing local
                                                            // row instead of adding a new one.
                                                            int rec = getContentResolver().update(ZenviRelConstant.ZENVIREL_DOCUMENT_URI, createdTiUpdateValues, "doc_owner=? and doc_type=? and doc_file_id=?"
                                                                    , new String[]{usr, docTpye, fileId});
                                                            Log.v("ZenviRelLog", ":::FileInfo name updated " + rec + ":" + fileInfo.getName());
                                                        }
                                                        // Looks the row up again by its decoded name, which
                                                        // matches the row just renamed above, to check its
                                                        // stored timestamps. The updates inside this loop
                                                        // still target the row by file id.
                                                        Cursor c = getContentResolver().query(ZenviRelConstant.ZENVIREL_DOCUMENT_URI, null, "doc_owner=? and doc_type=? and doc_file_name=? ", new String[]{usr, docTpye, decodedFileName}, null);
                                                        if (c != null) {
                                                            int fileModifiedColumnIndex = c.getColumnIndexOrThrow("file_modified_time");
                                                            int fileCreatedColumnIndex = c.getColumnIndexOrThrow("file_created_time");
                                                            while (c.moveToNext()) {
                                                                if (fileModifiedColumnIndex != -1) {

                                                                    String fileModifieTime = c.getString(fileModifiedColumnIndex);
                                                                    // An empty or null stored modified time is filled in
                                                                    // from the server value; a time that is already
                                                                    // stored is left unchanged.
                                                                    if (fileModifieTime == null || fileModifieTime.equals("")) {

                                                                        ContentValues modifiedTiUpdateValues = new ContentValues();
                                                                        modifiedTiUpdateValues.put("file_modified_time", "" + fileInfo.getLastModifiedTime());
                                                                        int modifiedTimeRec = getContentResolver().update(ZenviRelConstant.ZENVIREL_DOCUMENT_URI, modifiedTiUpdateValues, "doc_owner=? and doc_type=? and doc_file_id=?"
                                                                                , new String[]{usr, docTpye, fileId});
                                                                        Log.v("ZenviRelLog", ":::FileInfo modified updated " + modifiedTimeRec + ":" + fileInfo.getLastModifiedTime());
                                                                    }
                                                                }
                                                                if (fileCreatedColumnIndex != -1) {
                                                                    String fileCreatedTime = c.getString(fileCreatedColumnIndex);
                                                                    // A created time that is empty, null or not all
                                                                    // digits (for example "null" or "12a") is replaced
                                                                    // with the server's created time.
                                                                    if (fileCreatedTime == null || fileCreatedTime.equals("") || !fileCreatedTime.matches("\\d+")) {

                                                                        ContentValues modifiedTiUpdateValues = new ContentValues();
                                                                        modifiedTiUpdateValues.put("file_created_time", "" + fileInfo.getCreatedTime());
                                                                        int modifiedTimeRec = getContentResolver().update(ZenviRelConstant.ZENVIREL_DOCUMENT_URI, modifiedTiUpdateValues, "doc_owner=? and doc_type=? and doc_file_id=?"
                                                                                , new String[]{usr, docTpye, fileId});
                                                                        Log.v("ZenviRelLog", ":::FileInfo created updated " + modifiedTimeRec + ":" + fileInfo.getCreatedTime());
                                                                    }
                                                                }

                                                            }
                                                            ZenviRelUtil.closeCursor(c);
                                                        }
                                                    } else {
                                                        if (docTpye.equals("2")) {
                                                            // Finds the local draft row with this id. If several
                                                            // rows match, the while loop below keeps the time
                                                            // and name of the last one.
                                                            Cursor localDocCursor = getContentResolver().query(ZenviRelConstant.ZENVIREL_DOCUMENT_URI,
                                                                    null, "doc_owner=? and doc_type=? and doc_file_id=? ", new String[]{
                                                                            usr, docTpye, fileId}, null);
                                                            Log.v("", ":::draftDocCursor count:" + localDocCursor.getCount());
                                                            String fileModifieTime = null;
                                                            String draftFileName = null;
                                                            if (localDocCursor.getCount() > 0) {
                                                                int localDocFileModifiedTimeColumnIndex = localDocCursor.getColumnIndexOrThrow("file_modified_time");
                                                                int fileNameColumnIndex1 = localDocCursor.getColumnIndexOrThrow("doc_file_name");
                                                                while (localDocCursor.moveToNext()) {
                                                                    fileModifieTime = localDocCursor.getString(localDocFileModifiedTimeColumnIndex);
                                                                    draftFileName = localDocCursor.getString(fileNameColumnIndex1);
                                                                    Log.v("", ":::fileModifieTime:" + fileModifieTime + ":" + localDocCursor.getString(fileNameColumnIndex1));
                                                                }
                                                            }
                                                            ZenviRelUtil.closeCursor(localDocCursor);
                                                            // A null modified time, or no matching row, skips
                                                            // the comparison, and nothing is updated.
                                                            if (fileModifieTime != null) {
                                                                // Long.parseLong throws on an empty or non-numeric
                                                                // stored time, which ends the sync in the catch
                                                                // block.
                                                                long localDBDraftLastModifiedTime = Long.parseLong(fileModifieTime);
                                                                long serverDraftLastModifiedTime = Long.parseLong("" + fileInfo.getLastModifiedTime());
                                                                // "2": newer on server, "3": newer locally
                                                                String syncDraftStatus = null;
                                                                // Example: server 1500 against local 1200 gives "2",
                                                                // and server 1000 against local 1200 gives "3".
                                                                // Equal times leave syncDraftStatus null, and the
                                                                // row is not updated.
                                                                if (serverDraftLastModifiedTime > localDBDraftLastModifiedTime) {
                                                                    syncDraftStatus = "2";
                                                                } else if (serverDraftLastModifiedTime < localDBDraftLastModifiedTime) {
                                                                    syncDraftStatus = "3";
                                                                }
                                                                if (syncDraftStatus != null) {
                                                                    ContentValues draftUpdateValues = new ContentValues();
                                                                    draftUpdateValues.put("draft_status", syncDraftStatus);
                                                                    draftUpdateValues.put("file_modified_time", serverDraftLastModifiedTime);
                                                                    draftUpdateValues.put("doc_file_name", fileInfo.getName());
                                                                    draftUpdateValues.put("file_modified_pst_time", "" + fileInfo.getLastModifiedTime());
                                                                    // Matches the row by the local draft name read
                                                                    // above, and writes the server's name, modified time
                                                                    // and PST time along with the status.
                                                                    int draftRec = getContentResolver().update(ZenviRelConstant.ZENVIREL_DOCUMENT_URI, draftUpdateValues, "doc_owner=? and doc_type=? and doc_file_name=?"
                                                                            , new String[]{usr, "2", draftFileName});
                                                                    Log.v("ZenviRelLog", ":::is data updated for sync:" + draftRec + ":" + fileInfo.getName());
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                                // Advanced for every server id in both branches,
                                                // keeping fileInfoList aligned with serverFileIds.
                                                i1++;
                                            }

                                            // Local ids the server no longer lists are deleted,
                                            // limited to this owner and type. For example, with
                                            // local ["5","8"] and server ["5","7"], row "8" is
                                            // removed.
                                            for (String fileId : fileIds) {
                                                if (!serverFileIds.contains(fileId)) {
                                                    getContentResolver().delete(ZenviRelConstant.ZENVIREL_DOCUMENT_URI,
                                                            "doc_owner=? and doc_file_id=? and doc_type=?",
                                                            new String[]{usr, fileId, docTpye});
                                                }
                                            }
                                        }
                                    }
                                } catch (Exception exp) {
                                    // An exception in any pass stops the remaining types. Rows
                                    // already changed in earlier steps stay changed, and listeners
                                    // get the generic error message.
                                    exp.printStackTrace();
                                    ZenviRelUtil.sendLocalBroadcast(FetchFilesService.this, new Intent().setAction("fetch_files_error").putExtra("fetch_files_error_msg", getResources()
                                            .getString(R.string.error_something_went_wrong)));
                                } finally {
                                    // Runs after success or failure: the refresh broadcast is sent
                                    // first, then the draft-sync broadcast, and the last
                                    // main-query cursor is passed to closeCursor.
                                    ZenviRelUtil.sendLocalBroadcast(FetchFilesService.this, new Intent().setAction("localBroadcast"));
                                    ZenviRelUtil.sendLocalBroadcast(FetchFilesService.this, new Intent().setAction("START_DRAFT_SYNC"));
                                    ZenviRelUtil.closeCursor(cursor);
                                }
                            } else if (responseCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
                                // 401 sends an authentication-failure message and 500 sends an
                                // internal-server-error message; no sync is attempted for either
                                // code.
                                ZenviRelUtil.sendLocalBroadcast(FetchFilesService.this, new Intent().setAction("fetch_files_error").putExtra("fetch_files_error_msg", getResources().
                                        getString(R.string.auth_failure)));
                            } else if (responseCode == HttpURLConnection.HTTP_INTERNAL_ERROR) {
                                ZenviRelUtil.sendLocalBroadcast(FetchFilesService.this, new Intent().setAction("fetch_files_error").putExtra("fetch_files_error_msg", getResources().getString(R.string.internal_server_error)));
                            }
                        }
                    }

                    // Suffix added after the sort column so file names are ordered
                    // case-insensitively in ascending order.
                    String ORDER_BY_ASC = " COLLATE NOCASE ASC";
                    String ORDER_BY_DESC = " COLLATE NOCASE DESC";

                });
                break;

            default:
                break;
        }
    }

    /**
     * Turns each id into a string by concatenation (id 42 becomes "42") and keeps the list order,
     * so result index k matches fileList index k. An empty list gives an empty result.
     */
    private List<String> getFileIds(List<FileInfo> fileList) {
        List<String> fileIds = new ArrayList<>();
        for (FileInfo fileInfo : fileList) {
            fileIds.add("" + fileInfo.getId());
            Log.v("", "fileId :" + fileInfo.getId());

        }
        return fileIds;
    }
}
