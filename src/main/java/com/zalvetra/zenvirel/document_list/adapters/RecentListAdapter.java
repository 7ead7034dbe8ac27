/*
 * Shows a mixed list of documents with different statuses, reusing the per-status logic of the
 * other adapters. A cursor row becomes a document through two calls that must agree:
 * getDocumentInstance picks the Document subclass from the status in column 2, and
 * initializeDocumentInstance fills it through the matching adapter's static initializer. At bind
 * time onBindViewHolder runs the base binding, then dispatches on the document's runtime class to
 * LibraryAdapter, DraftDocAdapter, CompletedDocAdapter or PendingDocAdapter. The inherited
 * documents list and pendingExtraData are the shared state that loadDataToDocuments replaces.
 */
package com.zalvetra.zenvirel.document_list.adapters;

import android.app.Activity;
import android.database.Cursor;

import com.zalvetra.zenvirel.document_list.mapper.DocumentList;
import com.zalvetra.zenvirel.document_list.pager_fragments.DocumentListFragment;
import com.zalvetra.zenvirel.manager.bean.FileDetail;
import com.zalvetra.zenvirel.model.adapter.CompletedDocument;
import com.zalvetra.zenvirel.model.adapter.Document;
import com.zalvetra.zenvirel.model.adapter.DraftDocument;
import com.zalvetra.zenvirel.model.adapter.OriginalDocument;
import com.zalvetra.zenvirel.model.adapter.ParallelPendingDocument;
import com.zalvetra.zenvirel.model.adapter.PendingDocument;
import com.zalvetra.zenvirel.model.adapter.SequentialPendingDocument;
import com.zalvetra.zenvirel.model.adapter.TemplateDocument;

import java.util.List;

public class RecentListAdapter extends DocumentListAdapter {


    public RecentListAdapter(Activity activity, int mode, DocumentListFragment fragment, ToggleListener toggleListener) {
        super(activity, mode, fragment, toggleListener);
    }

    @Override
    public List<FileDetail> getSelectedFileDetails() {
        return super.getSelectedFileDetails();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The base binding runs first, so the type-specific call below runs after it and its
        // changes are the last ones applied.
        super.onBindViewHolder(holder, position);
        // The checks run in order and the first match wins. Original and template documents both
        // go to LibraryAdapter with the document itself, while the other branches receive this
        // adapter and the position. A document of any other class gets only the base binding.
        if (documents.get(position) instanceof OriginalDocument) {
            LibraryAdapter.getViewInternal(holder, documents.get(position));
        } else if (documents.get(position) instanceof DraftDocument) {
            DraftDocAdapter.getViewInternal(this, holder, position);
        } else if (documents.get(position) instanceof CompletedDocument) {
            CompletedDocAdapter.getViewInternal(this, holder, position);
        } else if (documents.get(position) instanceof PendingDocument) {
            PendingDocAdapter.getViewInternal(this, holder, position);
        }else if (documents.get(position) instanceof TemplateDocument) {
            LibraryAdapter.getViewInternal(holder, documents.get(position));
        }
    }

    @Override
    public void onItemClick(ViewHolder holder, int position) {
        onDefaultItemClick(holder, position);
    }

    @Override
    public void setSelection(ViewHolder holder, int position) {
        setDefaultSelection(holder, position);
    }

    @Override
    public boolean onItemLongPress(int position) {
        // Forwards to the inherited two-argument overload, supplying the document at that
        // position.
        return onItemLongPress(position, documents.get(position));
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
    public void loadDataToDocuments(DocumentList documentList){
        // Both fields are replaced outright with what the DocumentList holds, and their earlier
        // contents are dropped.
        documents = documentList.getDocumentList();
        pendingExtraData = documentList.getPendingExtraData();
    }

    @Override
    public Document getDocumentInstance(Cursor cursor) {
        // A null cursor yields null, and so does any status that has no case below.
        if(cursor == null){
            return null;
        }else {
            // column 2 holds the document status
            String doc_status = cursor.getString(2);
            switch (doc_status) {
                case "0":
                    return new OriginalDocument();
                case "2":
                    return new DraftDocument();
                case "1":
                    return new CompletedDocument();
                case "4":
                    // column 8 holds the recipient type, "1" meaning sequential
                    String pendingType = cursor.getString(8);
                    // For example, status "4" with column 8 equal to "1" gives
                    // SequentialPendingDocument, and any other value, such as "2", gives
                    // ParallelPendingDocument.
                    return pendingType.equalsIgnoreCase("1")?
                            new SequentialPendingDocument(): new ParallelPendingDocument();
                case "7":
                    return new TemplateDocument();
            }
            return null;
        }
    }

    @Override
    public void initializeDocumentInstance(Document document, Cursor cursor) {
        // Must stay in step with getDocumentInstance: every status that creates a document there
        // needs a case here, or that document is never initialized. Statuses "0" and "7" share the
        // base initializer, and both pending kinds use PendingDocAdapter's. A null cursor or an
        // unknown status leaves the document untouched.
        if(cursor != null){
            String doc_status = cursor.getString(2);
            switch (doc_status) {
                case "0":
                case "7":
                    DocumentListAdapter.initializeDocumentInstanceInternal(document, cursor);
                    break;
                case "2":
                    DraftDocAdapter.initializeDocumentInstanceInternal(document, cursor);
                    break;
                case "1":
                    CompletedDocAdapter.initializeDocumentInstanceInternal(document, cursor);
                    break;
                case "4":
                    PendingDocAdapter.initializeDocumentInstanceInternal(document, cursor);
                    break;
            }
        }
    }
}
