/*
 * Implements CursorToPojoMapper by handing each cursor, along with the adapter given at
 * construction, to CompletedDocAdapter's static conversion routine.
 */
package com.zalvetra.zenvirel.document_list.mapper;

import android.database.Cursor;

import com.zalvetra.zenvirel.document_list.adapters.CompletedDocAdapter;
import com.zalvetra.zenvirel.document_list.adapters.DocumentListAdapter;

public class CompletedDocMapper implements CursorToPojoMapper{
    /**
     * Set once by the constructor and passed along on every parse call.
     */
    private DocumentListAdapter documentListAdapter;

    public CompletedDocMapper(DocumentListAdapter documentListAdapter){
        this.documentListAdapter = documentListAdapter;
    }

    @Override
    public DocumentList parse(Cursor cursor) {
        return CompletedDocAdapter.convertCursorToDocumentObjectInternal(documentListAdapter, cursor);
    }
}
