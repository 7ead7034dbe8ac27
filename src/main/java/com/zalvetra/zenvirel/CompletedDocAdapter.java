/*
 * Lists signed documents by reusing the pending-list adapter and reading completed rows in their
 * own column layout. For each completed row with a pending source file id, it queries the pending
 * content provider for that file, builds one pending document with one recipient per row, and
 * attaches it to the completed document. Binding then swaps in the signed icon and prefixes the
 * time label with a signer count from those recipients, or hides the people icon when no pending
 * document is attached. The static helpers work on whatever DocumentListAdapter is passed, reading
 * its documents list and mContext.
 */
package com.zalvetra.zenvirel;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;

import com.zalvetra.zenvirel.model.adapter.CompletedDocument;
import com.zalvetra.zenvirel.model.adapter.Document;
import com.zalvetra.zenvirel.model.adapter.ParallelPendingDocument;
import com.zalvetra.zenvirel.model.adapter.PendingDocument;
import com.zalvetra.zenvirel.model.adapter.RecipientInfo;
import com.zalvetra.zenvirel.model.adapter.SequentialPendingDocument;

import java.util.ArrayList;

/**
 * 完了リストアダプター
 */
public class CompletedDocAdapter extends PendingDocAdapter {

    /**
     * コンストラクタ
     * @param context コンテキスト
     * @param mSortOrder ソートの種類
     * @param parentFragment 呼び出し元フラグメント
     * @param listener リスナー
     */
    public CompletedDocAdapter(Activity context, int mSortOrder, CompletedDocumentFragment parentFragment,
                               DocumentListAdapter.ToggleListener listener)
    {
        super(context, mSortOrder, parentFragment, listener);
    }
    /**
     * ビューホルダーと完了ドキュメントを紐付ける
     * @param holder ビューホルダー
     * @param position ポジション
     */
    @Override
    public void onBindViewHolder(DocumentListAdapter.BaseViewHolder holder, int position) {
        // The helper prefixes the time text already on the view, so it has to run after the
        // parent's binding.
        super.onBindViewHolder(holder, position);
        getViewInternal(this, holder, position);

    }
    /**
     * Expects holder to be a DocumentListAdapter.ViewHolder and the item at position to be a
     * CompletedDocument; other types throw ClassCastException.
     */
    public static void getViewInternal(DocumentListAdapter adapter, DocumentListAdapter.BaseViewHolder holder, int position){

        // アイテムのマッピングと動作設定
        DocumentListAdapter.ViewHolder h = (DocumentListAdapter.ViewHolder) holder;
        h.getDocumentType().setImageResource(R.drawable.list_signed);
        CompletedDocument mDocument = (CompletedDocument) adapter.documents.get(position);
        // A document with no attached pending file, including one whose pending lookup found no
        // rows, is shown as self-signed.
        if (mDocument.getmPendingFile() != null) {
            String timeLabel = h.getFileModifiedTime().getText().toString();
            String sStatus = calculateSignedStatus(adapter.mContext, mDocument);
            // The status goes first, joined by ", ": status S and label T give "S, T".
            timeLabel = sStatus + ", " + timeLabel;
            h.peopleIcon.setVisibility(View.VISIBLE);
            h.fileModifiedTimeTexView.setText(timeLabel);

        } else {
            //pending-source-file-id = null = Self Signed Document
            h.peopleIcon.setVisibility(View.GONE);
        }
    }


    /**
     * Expects document.getmPendingFile() to be non-null, which getViewInternal checks before
     * calling.
     */
    public static String calculateSignedStatus(Context context, CompletedDocument document) {

        // 署名者のステータスの設定
        ArrayList<RecipientInfo> signatories = document.getmPendingFile().getAllRecipients();

        if (signatories != null) {
            int signedCount = signatories.size();
            // The count covers every recipient on the pending document, one per pending row;
            // exactly one uses the singular string, and any other count, zero included, is
            // formatted into the plural string, so 3 gives signed_by_x_people with 3.
            if (signedCount == 1) {

                return context.getString(R.string.signed_by_1_person);
            } else {
                return String.format(context.getString(R.string.signed_by_x_people),  signedCount);
            }
        }

        // A null recipient list gives an empty status.
        return "";

    }
    @Override
    public void setOnToggleListener(DocumentListAdapter.ToggleListener toggleListener) {
        super.setOnToggleListener(toggleListener);
    }

    @Override
    public void setDocumentUniqueId(String documentUniqueId) {
        super.setDocumentUniqueId(documentUniqueId);
    }

    @Override
    public void setIsDocumentOpened(boolean isDocumentOpened) {
        super.setIsDocumentOpened(isDocumentOpened);
    }

    @Override
    public Document getDocumentInstance(Cursor localDocument) {
        // The cursor is ignored; every row starts as a blank CompletedDocument that
        // initializeDocumentInstance fills.
        return new CompletedDocument();
    }


    @Override
    public void initializeDocumentInstance(Document document, Cursor item) {
        // Pending documents go through the parent's mapping only while their file id is unset, so
        // with several recipient rows only the first fills the shared file fields and later rows
        // add only recipients.
        if (document instanceof PendingDocument) {
            if (document.getFileId() ==null || document.getFileId().equals("") ){
                super.initializeDocumentInstance(document, item);
            }
        }
        else {
            // Any other document is treated as a CompletedDocument read with the completed column
            // order.
            initializeDocumentInstanceInternal(document, item);
        }
    }

    /**
     * Indices follow CompletedDocumentFragment.COMPLETED_DOCUMENT_COLUMNS: 1 file name, 3 created
     * time, 4 modified time, 5 size, 6 page count, 7 file id, 9 checksum; index 8, the pending
     * source id, is read by the caller. Reordering that array shifts every field here.
     */
    public static void initializeDocumentInstanceInternal(Document document, Cursor item){
        String doc_file_id = item.getString(7);
        String fileName = item.getString(1);
        String time = item.getString(4);
        String size = item.getString(5);
        String page = item.getString(6);
        String createdTime = item.getString(3);
        String doc_checksum_id = item.getString(9);
        document.setFileName(fileName);
        document.setFileId(doc_file_id);
        document.setFileModifiedTime(time);
        document.setFileSize(size);
        document.setFilePageCount(page);
        document.setFileCreatedTime(createdTime);
        document.setFileType("1");
        ((CompletedDocument) document).setmDocChecksum(doc_checksum_id);

    }

    @Override
    public void convertCursorToDocumentObject(Cursor cursor) {
        // Each conversion replaces the parent's pendingExtraData with the newly built one.
        pendingExtraData = convertCursorToDocumentObjectInternal(this, cursor);
    }

    /**
     * Appends to adapter.documents without clearing it first.
     */
    public static PendingDocAdapter.PendingExtraData convertCursorToDocumentObjectInternal(DocumentListAdapter adapter, Cursor cursor)
    {
        PendingDocAdapter.PendingExtraData pendingExtraData = new PendingExtraData();
        // A null or empty cursor adds nothing and returns a fresh PendingExtraData; moveToFirst
        // both tests for rows and places the do-while on the first one.
        if (cursor != null && cursor.moveToFirst()) {
            do {
                // For a completed document with a pending-source-file-id, look it up in the Pending table
                // and attach the pending document with its recipients.
                Document document = adapter.getDocumentInstance(cursor);
                adapter.initializeDocumentInstance(document, cursor);
                // Column 8 is pending_source_file_id; null means the document has no pending flow
                // to look up.
                String pending_source_file_id = cursor.getString(8);
                if (pending_source_file_id != null) {
                    // fetch the pending file details and create a PendingFile Object and set it in Completed File object.

                    ((CompletedDocument) document).setmPendingFileSourceId(pending_source_file_id);

                    // now create a Pending FIle Object and set it.
                    final SharedPreferences userCredentials = PreferenceManager.getDefaultSharedPreferences(adapter.mContext);
                    String loggedId = userCredentials.getString("SessionUser", "");

                    PendingDocument pendingDocument = null;
                    // The URI covers the logged-in user with no time range; the selection narrows
                    // it to this file id and owner.
                    Uri uri = DocumentContract.PendingDocumentEntry.buildPendingDocumentListWithRecipientInfoOptionalTimeRange(loggedId, null, null);
                    Cursor pendingCursor = adapter.mContext.getContentResolver().query(uri, PendingDocumentFragment.PENDING_DOCUMENT_COLUMNS,
                            "doc_file_id = ? AND doc_owner =? ", new String[]{pending_source_file_id, loggedId}, null);
                    if (pendingCursor != null) {


                        while (pendingCursor.moveToNext()) {
                            // The first pending row fixes the document class: column 8 equal to
                            // "1" in any case gives an ordered sequential document, any other
                            // value a parallel one, and a cursor without an is_ordered column
                            // gives a sequential document whose ordered flag is not set here.
                            if (pendingDocument == null) {
                                if (pendingCursor.getColumnIndex("is_ordered") != -1) {
                                    if (pendingCursor.getString(8).equalsIgnoreCase("1")) {

                                        pendingDocument = new SequentialPendingDocument();
                                        pendingDocument.setOrderedFlow(true);
                                    } else {
                                        pendingDocument = new ParallelPendingDocument();
                                        pendingDocument.setOrderedFlow(false);
                                    }
                                } else {
                                    pendingDocument = new SequentialPendingDocument();
                                }

                            }
                            Log.d("Testing_Pending", "PendingDocAdapter#convertCursorToDocumentObject#movingThroughCursor hit.");
                            // Called for every row; when adapter is a CompletedDocAdapter, the
                            // file-id guard in initializeDocumentInstance lets only the first row
                            // fill the document fields.
                            adapter.initializeDocumentInstance(pendingDocument, pendingCursor);
                            RecipientInfo info = pendingExtraData.extractRecipientInformation(pendingCursor);
                            // Add each recipient row to the pending document
                            ArrayList<RecipientInfo> value = pendingDocument.getAllRecipients();
                            // The recipient list is created on the first row and then extended, so
                            // N pending rows give N recipients.
                            if (value == null) {
                                value = new ArrayList<RecipientInfo>();
                            }
                            value.add(info);
                            pendingDocument.setAllRecipients(value);


                        }
                        // set the pending file
                        ((CompletedDocument) document).setmPendingFile(pendingDocument);
                        // Close the pending Cursor
                        pendingCursor.close();
                    }

                }


                // Every completed row is added, with or without a pending document.
                adapter.documents.add(document);
            }
            while(cursor.moveToNext());

            cursor.close();
        }

        return pendingExtraData;
    }
}
