/*
 * Declares the three steps a recent-documents loader runs: build keyed query cursors, parse each
 * cursor into a DocumentList, then sort the merged list.
 */
package com.zalvetra.zenvirel.document_list.mapper.recentDoc;

import android.database.Cursor;

import com.zalvetra.zenvirel.document_list.mapper.DocumentList;

import java.util.Map;

public interface RecentCursorToPojoMapper {
    Map<Integer, Cursor> prepareCursorList();

    DocumentList parse(Cursor cursor);
    DocumentList sort(DocumentList list);
}
