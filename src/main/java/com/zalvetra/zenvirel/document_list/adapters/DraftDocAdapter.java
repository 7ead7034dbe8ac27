/*
 * Lists draft documents and greys out rows that are still waiting to upload or uploading. Each
 * cursor row becomes a DraftDocument tagged as type "2" with its sync status from column 8. When
 * binding, offline state or a sync status of null or "0" shows a normal, enabled row; any other
 * status disables the row and shows either an uploading message with progress, for the draft whose
 * name matches the one currently syncing, or a waiting message.
 */
package com.zalvetra.zenvirel.document_list.adapters;

import android.app.Activity;
import android.database.Cursor;
import android.view.View;

import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.document_list.UserDocuments;
import com.zalvetra.zenvirel.document_list.pager_fragments.DraftDocumentFragment;
import com.zalvetra.zenvirel.manager.bean.FileDetail;
import com.zalvetra.zenvirel.model.adapter.Document;
import com.zalvetra.zenvirel.model.adapter.DraftDocument;
import com.zalvetra.zenvirel.util.ZenviRelUtil;

import java.util.List;

public class DraftDocAdapter extends DocumentListAdapter {

    public DraftDocAdapter(Activity activity, int action_mode, DraftDocumentFragment draftDocumentFragment, ToggleListener draftDocumentFragment1) {
        super(activity, action_mode, draftDocumentFragment, draftDocumentFragment1);
    }

    @Override
    public boolean onItemLongPress(int position) {
        // Long-press resolves the document at the given list position and hands it to the shared
        // two-argument handler.
        Document selectedDoc = documents.get(position);
        return onItemLongPress(position, selectedDoc);
    }

    @Override
    public void onItemClick(ViewHolder holder, int pos) {
        onDefaultItemClick(holder, pos);
    }

    @Override
    public void setSelection(ViewHolder holder, int pos) {
        setDefaultSelection(holder, pos);
    }

    @Override
    public List<FileDetail> getSelectedFileDetails() {
        return super.getSelectedFileDetails();
    }

    @Override
    //position -> position in list
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        getViewInternal(this, holder, position);
    }

    /**
     * Runs after the base bind so these visibility and enabled states override whatever the base
     * adapter set.
     */
    public static void getViewInternal(DocumentListAdapter documentListAdapter, BaseViewHolder holder, int position) {

        final ViewHolder viewHolder = (ViewHolder) holder;
        DraftDocument draftDocument = (DraftDocument) documentListAdapter.documents.get(position);
        // Offline, a missing document, or a null or "0" status all count as synced, so the row
        // stays fully usable.
        if ( !ZenviRelUtil.isConnectingToInternet( documentListAdapter.mContext ) ||  draftDocument == null || draftDocument.getDraftSyncStatus() == null || draftDocument.getDraftSyncStatus().equals( "0" ) )
        {
            viewHolder.getSyncStatusMessage().setVisibility( View.GONE );
            viewHolder.getSyncStatusProgressBar().setVisibility( View.GONE );
            viewHolder.getFileModifiedTime().setVisibility( View.VISIBLE );
            viewHolder.getFileName().setTextColor( documentListAdapter.mContext.getResources().getColor( R.color.grey_800 ) );
            viewHolder.getParentView().setEnabled( true );
            viewHolder.getMoreInfoIcon().setEnabled( true );
            viewHolder.getMoreInfoIcon().setVisibility( View.VISIBLE );
        }
        else
        {
            // Unsynced drafts cannot be opened or show the more-info menu until their upload
            // finishes.
            viewHolder.getParentView().setEnabled( false );
            viewHolder.getMoreInfoIcon().setEnabled(false);
            viewHolder.getMoreInfoIcon().setVisibility(View.GONE);
            viewHolder.getFileModifiedTime().setVisibility( View.GONE );
            viewHolder.getSyncStatusMessage().setVisibility( View.VISIBLE );
            viewHolder.getFileName().setTextColor( documentListAdapter.mContext.getResources().getColor( R.color.grey_400 ) );
            // Only the draft whose file name matches the one currently syncing shows the progress
            // bar; others queue with a waiting message.
            if ( UserDocuments.synchingDraftFileName.equals( draftDocument.getFileName() ) )
            {
                viewHolder.getSyncStatusMessage().setText( documentListAdapter.mContext.getString( R.string.draft_uploading ) );
                viewHolder.getSyncStatusProgressBar().setVisibility( View.VISIBLE );
                viewHolder.getMoreInfoIcon().setVisibility(View.GONE);
                viewHolder.getSyncStatusMessage().setText(R.string.draft_uploading);
            }
            else
            {
                viewHolder.getSyncStatusProgressBar().setVisibility( View.GONE );
                viewHolder.getSyncStatusMessage().setText(R.string.draft_waiting_to_upload);
            }
        }
    }

    @Override
    public Document getDocumentInstance(Cursor cursor) {
        return new DraftDocument();
    }

    @Override
    public void initializeDocumentInstance(Document document, Cursor cursor) {
        // Base fields are filled first, then the type is forced to "2" and column 8 is read as the
        // draft sync status.
        super.initializeDocumentInstance(document, cursor);
        document.setFileType("2"); // Draft docs are type 2
        ((DraftDocument) document).setDraftSyncStatus(cursor.getString(8));
    }
}
