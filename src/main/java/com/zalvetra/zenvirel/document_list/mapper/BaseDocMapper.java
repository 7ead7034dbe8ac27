/*
 * Gives subclassing mappers a shared parseCursor helper that passes the adapter and cursor to
 * DocumentListAdapter.parseCursor.
 */
package com.zalvetra.zenvirel.document_list.mapper;

import android.database.Cursor;

import com.zalvetra.zenvirel.document_list.adapters.DocumentListAdapter;

public class BaseDocMapper {

    protected DocumentList parseCursor(DocumentListAdapter documentListAdapter, Cursor cursor){
        return DocumentListAdapter.parseCursor(documentListAdapter, cursor);
    }
}
