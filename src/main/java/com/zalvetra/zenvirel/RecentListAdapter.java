/*
 * Lets one adapter build and bind documents of several kinds for the merged recent list. A type
 * code in cursor column 2 picks the handling: "0" original, "1" completed, "2" draft, "4" pending.
 * convertCursorToDocumentObject sends a whole cursor to the base or a type-specific converter.
 * getDocumentInstance and initializeDocumentInstance build and fill a document from the current
 * row, and onBindViewHolder dispatches on the document's runtime class.
 */
package com.zalvetra.zenvirel;

import android.app.Activity;
import android.database.Cursor;

import com.zalvetra.zenvirel.manager.bean.FileDetail;
import com.zalvetra.zenvirel.model.adapter.CompletedDocument;
import com.zalvetra.zenvirel.model.adapter.Document;
import com.zalvetra.zenvirel.model.adapter.DraftDocument;
import com.zalvetra.zenvirel.model.adapter.OriginalDocument;
import com.zalvetra.zenvirel.model.adapter.ParallelPendingDocument;
import com.zalvetra.zenvirel.model.adapter.PendingDocument;
import com.zalvetra.zenvirel.model.adapter.SequentialPendingDocument;

import java.util.HashMap;

public class RecentListAdapter extends DocumentListAdapter
{
    public RecentListAdapter(Activity activity, int i, DocumentListFragment documentListFragment, ToggleListener toggleListener) {
        super (activity, i, documentListFragment, toggleListener);
    }

    @Override
    public HashMap<Integer, FileDetail> getSelectedFileDetails() {
        return super.getSelectedFileDetails();
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder baseViewHolder, final int i)
    {
        // Base binding runs first; a document of none of the four checked classes gets only that.
        super.onBindViewHolder(baseViewHolder, i);
        if(documents.get(i) instanceof OriginalDocument) {
            OriginalDocAdapter.getViewInternal(baseViewHolder, i);
        } else if (documents.get(i) instanceof DraftDocument) {
            DraftDocAdapter.getViewInternal(this, baseViewHolder, i);
        } else if (documents.get(i) instanceof CompletedDocument) {
            CompletedDocAdapter.getViewInternal(this, baseViewHolder, i);
        } else if (documents.get(i) instanceof PendingDocument){
            PendingDocAdapter.getViewInternal(this, baseViewHolder, i);
        }
    }

    @Override
    public void setOnToggleListener(ToggleListener listener) {
        super.setOnToggleListener(listener);
    }

    @Override
    public void setDocumentUniqueId(String mCurrentUser) {
        super.setDocumentUniqueId(mCurrentUser);
    }

    @Override
    public void convertCursorToDocumentObject(Cursor c)
    {
        if (c != null) {
            int state = c.getPosition();
            // A cursor that was never moved sits at position -1, so it is moved to the first row
            // before column 2 is read.
            if (state == -1) {
                c.moveToFirst();
            }
            if (c.getCount() > 0) {
                // This one row's code decides the converter for the whole cursor.
                String docType = c.getString(2);
                // Swaps "1" and "2", keeps "0" and "4", and turns anything else into "-1", which
                // adds nothing. Example: code "1" becomes "2" and goes to CompletedDocAdapter.
                switch (docType) {
                    case "0":
                        docType = "0";
                        break;
                    case "1":
                        docType = "2";
                        break;
                    case "2":
                        docType = "1";
                        break;
                    case "4":
                        docType = "4";
                        break;
                    default:
                        docType = "-1";
                        break;
                }
                switch (docType) {
                    case "0":
                        // Original and draft rows use the base conversion. The completed and
                        // pending converters return a value kept in pendingExtraData.
                        super.convertCursorToDocumentObject(c);
                        break;
                    case "1":
                        super.convertCursorToDocumentObject(c);
                        break;
                    case "2":
                        pendingExtraData = CompletedDocAdapter.convertCursorToDocumentObjectInternal(this, c);
                        break;
                    case "4":
                        pendingExtraData = PendingDocAdapter.convertCursorToDocumentObjectInternal(this, c);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public Document getDocumentInstance (Cursor c)
    {
        // Reads the code from the current row without moving the cursor, so the caller must have
        // positioned it. Unknown codes return null.
        if (c != null) {
            String docType = c.getString(2);
            int doc_type = -1;
            switch (docType) {
                case "0":
                    doc_type = 0;
                    break;
                case "1":
                    doc_type = 2;
                    break;
                case "2":
                    doc_type = 1;
                    break;
                case "4":
                    doc_type = 3;
                    break;
                default:
                    break;
            }
            switch ( doc_type ) {
                case 0:
                    return new OriginalDocument();
                case 1:
                    return new DraftDocument();
                case 2:
                    return new CompletedDocument();
                case 3:
                    // Column 8 picks the pending subtype: "1" in any letter case gives sequential,
                    // anything else parallel.
                    final String signature_order = c.getString(8);
                    boolean isOrderSequential = signature_order.equalsIgnoreCase("1");
                    return (isOrderSequential ? new SequentialPendingDocument(): new ParallelPendingDocument());
            }
        }
        return null;
    }

    @Override
    public void initializeDocumentInstance (Document tOBject, Cursor c)
    {
        if (c != null) {
            // Uses the same mapping as getDocumentInstance, so each document is filled by its own
            // type's initializer. Unknown codes leave the object untouched.
            String docType = c.getString(2);
            int doc_type = -1;
            switch (docType) {
                case "0":
                    doc_type = 0;
                    break;
                case "1":
                    doc_type = 2;
                    break;
                case "2":
                    doc_type = 1;
                    break;
                case "4":
                    doc_type = 3;
                    break;
                default:
                    break;
            }

            switch ( doc_type ) {
                case 0:
                    DocumentListAdapter.initializeDocumentInstanceInternal(tOBject, c);
                    break;
                case 1:
                    DraftDocAdapter.initializeDocumentInstanceInternal(tOBject, c);
                    break;
                case 2:
                    CompletedDocAdapter.initializeDocumentInstanceInternal(tOBject, c);
                    break;
                case 3:
                    PendingDocAdapter.initializeDocumentInstanceInternal(tOBject, c);
                    break;
            }
        }
    }
}
