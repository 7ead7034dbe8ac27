/*
 * Lists completed documents by reusing the pending-document adapter and adding a signed-status
 * prefix to each row's time text. Each row of the completed cursor becomes a CompletedDocument;
 * when the row names a pending source file, a second content-provider query loads that pending
 * document and all its recipient rows and attaches them to it. The recipient count is what
 * calculateSignedStatus later turns into the status text. Static helpers take the adapter as a
 * parameter so they can run against any DocumentListAdapter with CompletedDocument data.
 */
package com.zalvetra.zenvirel.document_list.adapters;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.zalvetra.zenvirel.Log;
import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.data.provider.DocumentContract;
import com.zalvetra.zenvirel.document_list.mapper.DocumentList;
import com.zalvetra.zenvirel.document_list.pager_fragments.DocumentListFragment;
import com.zalvetra.zenvirel.document_list.pager_fragments.PendingDocumentFragment;
import com.zalvetra.zenvirel.model.adapter.CompletedDocument;
import com.zalvetra.zenvirel.model.adapter.Document;
import com.zalvetra.zenvirel.model.adapter.ParallelPendingDocument;
import com.zalvetra.zenvirel.model.adapter.PendingDocument;
import com.zalvetra.zenvirel.model.adapter.RecipientInfo;
import com.zalvetra.zenvirel.model.adapter.SequentialPendingDocument;

import java.util.ArrayList;

public class CompletedDocAdapter extends PendingDocAdapter {
    public CompletedDocAdapter(Activity activity, int action_mode, DocumentListFragment.CompletedDocumentFragment completedDocumentFragment, ToggleListener completedDocumentFragment1) {
        super(activity, action_mode, completedDocumentFragment, completedDocumentFragment1);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        getViewInternal(this, holder, position);
    }

    /**
     * Prefix only appears for documents that have an attached pending file; others keep the plain
     * time text.
     */
    public static void getViewInternal(DocumentListAdapter documentListAdapter, BaseViewHolder holder, int position) {

        //get completed doc from data order based on view position
        final ViewHolder viewHolder = (ViewHolder) holder;
        CompletedDocument e = (CompletedDocument) documentListAdapter.documents.get(position);
        // calculate signed status message (e.g 1 signer, 2 signer etc)
        if (e.getmPendingFile() != null) {
            // Reads whatever the modified-time view holds now and prepends the status, so this
            // must run after super.onBindViewHolder; e.g. status "2 signers" and time "Yesterday"
            // give "2 signers, Yesterday".
            String modTime = viewHolder.getFileModifiedTime().getText().toString();
            String stat = calculateSignedStatus(documentListAdapter.mContext, e);
            viewHolder.fileModifiedTimeTexView.setText(stat + ", " + modTime);
        }

    }

    /**
     * One recipient picks the singular string; any other count, including zero, formats the plural
     * string with the count, e.g. 3. A null recipient list yields an empty string.
     */
    public static String calculateSignedStatus(Context ctx, CompletedDocument completedDocument) {
        ArrayList<RecipientInfo> allRecipients = completedDocument.getmPendingFile().getAllRecipients();
        if (allRecipients != null) {
            int size = allRecipients.size();
            if (size == 1) { // if size is 1 it's singular
                return ctx.getString(R.string.document_signed_1);
            } else {
                return String.format(ctx.getString(R.string.document_signed_2), size);
            }
        } else {
            return "";
        }
    }

    @Override
    public void setOnToggleListener(ToggleListener toggleListener) {
        super.setOnToggleListener(toggleListener);
    }

    @Override
    public void setDocumentUniqueId(String documentUniqueId) {
        super.setDocumentUniqueId(documentUniqueId);
    }

    @Override
    public void setIsDocumentOpened(boolean _isDocumentOpened) {
        super.setIsDocumentOpened(_isDocumentOpened);
    }

    /**
     * Ignores the cursor and always creates a CompletedDocument, so pending documents built during
     * conversion are made directly instead.
     */
    @Override
    public Document getDocumentInstance(Cursor cursor) {
        return new CompletedDocument();
    }

    /**
     * A pending document attached to a completed document is initialized by the
     * pending adapter only while it has no file id yet. Any other document is
     * initialized with the completed document fields.
     * */
    @Override
    public void initializeDocumentInstance(Document document, Cursor cursor) {
        // Pending documents are refilled on each recipient row; once one carries a non-empty file
        // id, later rows leave its fields untouched and only add recipients.
        if (document instanceof PendingDocument) {
            if (document.getFileId() == null || document.getFileId().equals("")) {
                super.initializeDocumentInstance(document, cursor); // -> sets fields for pending doc only
            }
        } else { // is a completed document
            initializeDocumentInstanceInternal(document, cursor);
        }
    }

    /**
     * Columns are read by fixed position, so this depends on the completed-document projection
     * order: 1 name, 3 created, 4 modified, 5 size, 6 page count, 7 file id, 9 checksum.
     */
    public static void initializeDocumentInstanceInternal(Document document, Cursor cursor) {
        String fileId = cursor.getString(7);
        String filename = cursor.getString(1);
        String fileModifiedTime = cursor.getString(4);
        String fileSize = cursor.getString(5);
        String filePageCount = cursor.getString(6);
        String fileCreationTime = cursor.getString(3);
        String fileChecksum = cursor.getString(9);

        // set document parameters using cursor's parameters
        document.setFileName(filename);
        document.setFileId(fileId);
        document.setFileModifiedTime(fileModifiedTime);
        document.setFileSize(fileSize);
        document.setFilePageCount(filePageCount);
        document.setFileCreatedTime(fileCreationTime);
        // Completed documents are marked type "1", unlike drafts which use "2".
        document.setFileType("1");
        ((CompletedDocument) document).setmDocChecksum(fileChecksum);
    }

    @Override
    public void loadDataToDocuments(DocumentList data) {
        // Replaces the adapter's documents and pending extra data wholesale with the freshly
        // converted list.
        documents = data.getDocumentList();
        pendingExtraData = data.getPendingExtraData();
    }

    /**
     * Converts the completed document cursor into documents. For each completed document that
     * has a pending source id, the matching pending document and its recipients are queried
     * and attached to the completed document.
     */
    public static DocumentList convertCursorToDocumentObjectInternal(DocumentListAdapter documentListAdapter, Cursor cursor) {
        DocumentList tempData = new DocumentList();
        PendingExtraData pendingExtraData = new PendingExtraData();
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    // Document creation and field filling go through the adapter's overridable
                    // methods, so subclasses control the concrete type.
                    Document document = documentListAdapter.getDocumentInstance(cursor);
                    documentListAdapter.initializeDocumentInstance(document, cursor);
                    // Column 8 holds the pending source file id; null means no pending document is
                    // attached.
                    String pendingFileSourceId = cursor.getString(8);
                    if (pendingFileSourceId != null) { //then binding the pending file to the completed file
                        ((CompletedDocument) document).setmPendingFileSourceId(pendingFileSourceId);
                        // The pending lookup is scoped to the session user from default
                        // preferences, both in the URI and as doc_owner in the selection.
                        String sessionUserId = PreferenceManager.getDefaultSharedPreferences(documentListAdapter.mContext).getString("SessionUser", "");
                        Uri entryUri = DocumentContract.PendingDocumentEntry.buildPendingDocumentListWithRecipientInfoOptionalTimeRange(sessionUserId, null, null);
                        // Each returned row is one recipient of the same pending document, so the
                        // loop below builds one document and many recipients.
                        Cursor cr = documentListAdapter.mContext.getContentResolver().query(entryUri, PendingDocumentFragment.PENDING_DOCUMENT_COLUMNS, "doc_file_id = ? AND doc_owner =? ", new String[]{pendingFileSourceId, sessionUserId}, null);
                        if (cr != null) {
                            PendingDocument e = null;
                            // If the query returns no rows, e stays null and the completed
                            // document gets a null pending file, which later suppresses the status
                            // prefix.
                            while (cr.moveToNext()) {
                                // The pending document object is created once, from the first row;
                                // later rows only add recipients.
                                if (e == null) {
                                    // check for index of where ordered flow exists
                                    int indexOfOrder = cr.getColumnIndex("is_ordered");
                                    // create pending file!
                                    if (indexOfOrder != -1) {
                                        String orderedFlowStatus = cr.getString(8);
                                        // "1" selects a sequential (ordered) flow; any other value
                                        // gives a parallel one.
                                        if (orderedFlowStatus.equalsIgnoreCase("1")) {
                                            // sequentialPending
                                            e = new SequentialPendingDocument();
                                            e.setOrderedFlow(true);
                                        } else { // parallel
                                            e = new ParallelPendingDocument();
                                            e.setOrderedFlow(false);
                                        }
                                    } else {
                                        // Without the is_ordered column a sequential document is
                                        // created but its ordered flag is not set.
                                        e = new SequentialPendingDocument();
                                    }

                                }
                                Log.d("Testing_Pending", "PendingDocAdapter#convertCursorToDocumentObject#movingThroughCursor hit.");
                                // have pending file, add recipient info to pending file
                                documentListAdapter.initializeDocumentInstance(e, cr); // e is pendingfile here!
                                RecipientInfo recipientInfo = pendingExtraData.extractRecipientInformation(cr);
                                // Recipient list is created lazily on the first row and extended
                                // for each further row, so two rows give two recipients.
                                ArrayList<RecipientInfo> recipientInfoList = e.getAllRecipients();
                                if (recipientInfoList == null) {
                                    recipientInfoList = new ArrayList<>();
                                }

                                recipientInfoList.add(recipientInfo);
                                e.setAllRecipients((recipientInfoList));
                            }

                            // store pending file as field of completed doc
                            ((CompletedDocument) document).setmPendingFile(e);
                            cr.close();
                        }

                    }
                    tempData.getDocumentList().add(document);
                } while (cursor.moveToNext());
                cursor.close();
            }
        }
        // The extra data collected while extracting recipients travels with the list so
        // loadDataToDocuments can install it.
        tempData.setPendingExtraData(pendingExtraData);
        tempData.setCursor(cursor);
        return tempData;
    }


}
