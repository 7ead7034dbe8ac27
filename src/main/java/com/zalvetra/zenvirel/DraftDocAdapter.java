/*
 * Specializes the document list adapter for drafts. It builds DraftDocument items with file type
 * "2" and their sync status. After the base binding, it disables the rows that are waiting for
 * sync or being synced.
 */
package com.zalvetra.zenvirel;

import android.app.Activity;
import android.database.Cursor;
import android.view.View;

import com.zalvetra.zenvirel.manager.bean.FileDetail;
import com.zalvetra.zenvirel.model.adapter.Document;
import com.zalvetra.zenvirel.model.adapter.DraftDocument;
import com.zalvetra.zenvirel.util.ZenviRelUtil;

import java.util.HashMap;

public class DraftDocAdapter extends DocumentListAdapter {
    public DraftDocAdapter(Activity context, int choiceMode,
                           DraftDocumentFragment fragment, ToggleListener listener) {
        super(context, choiceMode, fragment, listener);
    }

    @Override
    public HashMap<Integer, FileDetail> getSelectedFileDetails() {
        return super.getSelectedFileDetails();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        // The base binding runs first so the draft styling below is applied on top of it.
        super.onBindViewHolder(holder, position);
        getViewInternal(this, holder, position);
    }


    /**
     * Static so other adapters can reuse draft row styling; the document at position must be a
     * DraftDocument and the holder a DocumentListAdapter.ViewHolder, or the casts throw.
     */
    public static void getViewInternal(DocumentListAdapter adapter, BaseViewHolder baseViewHolder, final int position) {

        final DocumentListAdapter.ViewHolder viewHolder = (DocumentListAdapter.ViewHolder) baseViewHolder;
        DraftDocument document = (DraftDocument) adapter.documents.get(position);
        viewHolder.getDocumentType().setImageResource(R.drawable.list_draft);

        // Drafts not yet synced are disabled while online
        if (ZenviRelUtil.isConnectingToInternet(adapter.mContext) &&
                null != document && null != document.getDraftSyncStatus() && !document.getDraftSyncStatus().equals("0")) {

            viewHolder.getParentView().setEnabled(false);
            viewHolder.getMoreInfoIcon().setEnabled(false);
            viewHolder.getMoreInfoIcon().setVisibility(View.GONE);


            viewHolder.getFileModifiedTime().setVisibility(View.GONE);
            viewHolder.getSyncStatusMessage().setVisibility(View.VISIBLE);
            viewHolder.getFileName().setTextColor(adapter.mContext.getResources().getColor(R.color.draft_text_sync));

            // Only the draft whose name matches UserDocuments.synchingDraftFileName shows the
            // spinner and sync label; the others show the waiting text.
            if (UserDocuments.synchingDraftFileName.equals(document.getFileName())) {
                viewHolder.getSyncStatusMessage().setText(adapter.mContext.getString(R.string.sync_label));
                viewHolder.getSyncStatusProgressBar().setVisibility(View.VISIBLE);
                viewHolder.getMoreInfoIcon().setVisibility(View.GONE);
                viewHolder.getSyncStatusMessage().setText(R.string.sync_label);
            } else {
                viewHolder.getSyncStatusProgressBar().setVisibility(View.GONE);
                viewHolder.getSyncStatusMessage().setText(R.string.waiting_for_sync);
            }

        } else {
            // Rows are recycled, so this branch resets every view the sync branch changed: status
            // views hidden, modified time shown, text color, enabled state and the more-info icon.
            viewHolder.getSyncStatusMessage().setVisibility(View.GONE);
            viewHolder.getSyncStatusProgressBar().setVisibility(View.GONE);
            viewHolder.getFileModifiedTime().setVisibility(View.VISIBLE);
            viewHolder.getFileName().setTextColor(adapter.mContext.getResources().getColor(R.color.file_name_black));
            viewHolder.getParentView().setEnabled(true);
            viewHolder.getMoreInfoIcon().setEnabled(true);
            viewHolder.getMoreInfoIcon().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public Document getDocumentInstance(Cursor cursor) {
        // Returns an empty draft; the cursor is read later in initializeDocumentInstance.
        return new DraftDocument();
    }

    @Override
    public void initializeDocumentInstance(Document document, Cursor cursor) {
        super.initializeDocumentInstance(document, cursor);


        // "2" is the draft code, the same one DeleteDocument uses. Index 8 follows
        // DraftDocumentFragment.DRAFT_DOCUMENT_COLUMNS, where _id is 0 and draft_sync_status is 8,
        // so reordering that projection changes what is read.
        document.setFileType("2");
        // draft_sync_status column
        int columnIndex = 8;
        ((DraftDocument) document).setDraftSyncStatus(cursor.getString(columnIndex));
    }
}
