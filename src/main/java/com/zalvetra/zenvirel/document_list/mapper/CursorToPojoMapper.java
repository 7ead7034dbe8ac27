/*
 * Contract for turning a query cursor into a DocumentList; CustomDocLoader calls parse after each
 * query.
 */
package com.zalvetra.zenvirel.document_list.mapper;

import android.database.Cursor;

public interface CursorToPojoMapper {
    DocumentList parse(Cursor cursor);
}
