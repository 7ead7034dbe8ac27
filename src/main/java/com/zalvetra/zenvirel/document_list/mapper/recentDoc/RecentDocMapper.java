/*
 * Connects the recent-documents loader to RecentDocumentFragment by passing each mapper step to
 * one of its static helpers. prepareCursorList runs the queries with the stored fragment, context
 * and user, parse converts a cursor through the stored adapter, and sort orders the merged list.
 */
package com.zalvetra.zenvirel.document_list.mapper.recentDoc;

import android.content.Context;
import android.database.Cursor;

import com.zalvetra.zenvirel.document_list.adapters.DocumentListAdapter;
import com.zalvetra.zenvirel.document_list.mapper.DocumentList;
import com.zalvetra.zenvirel.document_list.pager_fragments.RecentDocumentFragment;

import java.util.Map;

/**
 * Holds no state of its own beyond the constructor arguments, which are reused on every call the
 * loader makes.
 */
public class RecentDocMapper implements RecentCursorToPojoMapper {
    private DocumentListAdapter documentListAdapter;
    private RecentDocumentFragment recentDocumentFragment;
    private Context context;
    private String currentUser;

    public RecentDocMapper(DocumentListAdapter documentListAdapter, RecentDocumentFragment recentDocumentFragment, Context context, String currentUser) {
        this.documentListAdapter = documentListAdapter;
        this.recentDocumentFragment = recentDocumentFragment;
        this.context = context;
        this.currentUser = currentUser;
    }

    /**
     * Runs the queries and adds the resulting cursors to a Map<Integer, Cursor>
     * @return Map of Cursors
     */
    @Override
    public Map<Integer, Cursor> prepareCursorList() {
        // The returned map's keys are what RecentDocLoader reads as 0 to 4.
        return RecentDocumentFragment.queryAndAddCursorsToMap(recentDocumentFragment, context, currentUser);
    }

    /**
     * Parsing the Cursor object which returns DocumentList object
     * @return DocumentList
     */
    @Override
    public DocumentList parse(Cursor cursor) {
        // Called once for each cursor key, so the same adapter serves all five conversions.
        return RecentDocumentFragment.convertCursorToDocumentList(documentListAdapter, cursor);
    }

    /**
     * Sort the Document list
     */
    @Override
    public DocumentList sort(DocumentList documentList) {
        return RecentDocumentFragment.getSortedDocumentList(documentList);
    }
}
