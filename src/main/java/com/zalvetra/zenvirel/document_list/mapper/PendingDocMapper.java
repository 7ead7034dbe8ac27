/*
 * Implements CursorToPojoMapper by passing each cursor and the adapter held since construction to
 * PendingDocAdapter's static conversion routine, which builds the DocumentList.
 */
package com.zalvetra.zenvirel.document_list.mapper;

import android.database.Cursor;

import com.zalvetra.zenvirel.document_list.adapters.DocumentListAdapter;
import com.zalvetra.zenvirel.document_list.adapters.PendingDocAdapter;

public class PendingDocMapper implements CursorToPojoMapper{
    private DocumentListAdapter documentListAdapter;

    public PendingDocMapper(DocumentListAdapter documentListAdapter){
        this.documentListAdapter = documentListAdapter;
    }

    @Override
    public DocumentList parse(Cursor cursor) {
        return PendingDocAdapter.convertCursorToDocumentObjectInternal(documentListAdapter, cursor);
    }
}
