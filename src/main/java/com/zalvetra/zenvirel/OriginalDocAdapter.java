/*
 * Lists original documents by reusing the DocumentListAdapter behaviour: each cursor row gets a
 * new OriginalDocument, which the base class initializes and this class then tags with file type
 * "0". After the base class binds a row, the row's type icon is set to the original-document
 * drawable. The remaining overrides only delegate to the superclass.
 */
package com.zalvetra.zenvirel;

import android.app.Activity;
import android.database.Cursor;

import com.zalvetra.zenvirel.manager.bean.FileDetail;
import com.zalvetra.zenvirel.model.adapter.Document;
import com.zalvetra.zenvirel.model.adapter.OriginalDocument;

import java.util.HashMap;

public class OriginalDocAdapter extends DocumentListAdapter {
    public OriginalDocAdapter(Activity act, int layoutId, OriginalDocumentFragment parent_fragment, ToggleListener listener) {
        super(act, layoutId, parent_fragment, listener);
    }

    @Override
    public void setOnToggleListener(ToggleListener listener) {
        super.setOnToggleListener(listener);
    }

    @Override
    public void setDocumentUniqueId(String unique_id) {
        super.setDocumentUniqueId(unique_id);
    }

    @Override
    public HashMap<Integer, FileDetail> getSelectedFileDetails() {
        return super.getSelectedFileDetails();
    }

    @Override
    public Document getDocumentInstance(Cursor cursor) {
        // The cursor is not read here; it only supplies the empty instance.
        return new OriginalDocument();
    }

    @Override
    public void initializeDocumentInstance(Document doc, Cursor cursor) {
        super.initializeDocumentInstance(doc, cursor);
        // Set after the base initialization, so "0" replaces any file type the base assigns.
        doc.setFileType("0");
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Runs after the base binding, so this icon is the one the row shows.
        getViewInternal(holder, position);
    }

    public static void getViewInternal(DocumentListAdapter.BaseViewHolder holder, int position) {
        // The cast assumes every holder passed in is a ViewHolder; any other BaseViewHolder throws
        // ClassCastException.
        DocumentListAdapter.ViewHolder mHolder = (DocumentListAdapter.ViewHolder) holder;
        mHolder.getDocumentType().setImageResource(R.drawable.list_original);
    }
}
