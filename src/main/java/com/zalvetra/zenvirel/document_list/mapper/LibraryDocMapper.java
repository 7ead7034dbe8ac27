/*
 * Implements CursorToPojoMapper by passing each cursor and the adapter held since construction to
 * LibraryAdapter's static conversion routine, which builds the DocumentList.
 */
package com.zalvetra.zenvirel.document_list.mapper;

import android.database.Cursor;

import com.zalvetra.zenvirel.document_list.adapters.DocumentListAdapter;
import com.zalvetra.zenvirel.document_list.adapters.LibraryAdapter;

public class LibraryDocMapper implements CursorToPojoMapper{

    private DocumentListAdapter documentListAdapter;

    public LibraryDocMapper(DocumentListAdapter documentListAdapter){
        this.documentListAdapter = documentListAdapter;
    }

    @Override
    public DocumentList parse(Cursor cursor) {
        return LibraryAdapter.convertCursorToDocumentObjectInternal(documentListAdapter, cursor);
    }
}
