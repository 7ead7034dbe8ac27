/*
 * Maps a cursor through the inherited BaseDocMapper.parseCursor, using the adapter given to the
 * constructor, instead of an adapter-specific conversion routine.
 */
package com.zalvetra.zenvirel.document_list.mapper;

import android.database.Cursor;

import com.zalvetra.zenvirel.document_list.adapters.DocumentListAdapter;

public class DraftDocMapper extends BaseDocMapper implements CursorToPojoMapper {
    private DocumentListAdapter documentListAdapter;

    public DraftDocMapper(DocumentListAdapter documentListAdapter){
        this.documentListAdapter = documentListAdapter;
    }

    @Override
    public DocumentList parse(Cursor cursor) {
        return parseCursor(documentListAdapter, cursor);
    }
}
