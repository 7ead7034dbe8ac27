/*
 * Shows one list of the current user's most recently modified documents, merged from four
 * content-provider tables: original, draft, completed and pending. When the loader finishes,
 * queryAndAddCursorsToMap runs four new queries, bounded by the fragment's filter time range when
 * one is set, and stores the cursors in cursorMap. reloadData then has handleReloadDataInternal
 * turn every cursor into the adapter's document list, sort it newest first and keep at most 20
 * entries. It then shows either the list or the empty view.
 */
package com.zalvetra.zenvirel;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import android.view.View;

import com.zalvetra.zenvirel.model.adapter.Document;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public class RecentDocumentFragment extends DocumentListFragment
{

    /**
     * Cursors keyed 0 original, 1 draft, 2 completed and 3 pending. The map is replaced on every
     * onLoadFinished and read by reloadData, so reloadData needs it filled first.
     */
    Map<Integer,Cursor> cursorMap;

    public RecentDocumentFragment()
    {
    }

    /**
     * Records the parent fragment and document type on the new fragment before anyone attaches it.
     */
    public static RecentDocumentFragment newInstance(String docType, UserDocuments parentFragment)
    {
        Log.d("Testing_Pending", "PendingDocumentFragment#newInstance hit.");
        RecentDocumentFragment pendingFragment = new RecentDocumentFragment();
        pendingFragment.setParentFragment(parentFragment);
        pendingFragment.setDocumentType(docType);
        return pendingFragment;
    }


    /**
     * Queries only the original-documents table for the current user, up to twenty rows in ROWID
     * order through the LIMIT in the sort string. onLoadFinished does not read this cursor and
     * uses the finished load only as its cue to run the four queries.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args)
    {
        String[] whereValues = {(mCurrentUser)};
        CursorLoader loader = new CursorLoader(getActivity(),
                DocumentContract.OriginalDocumentEntry.CONTENT_URI,
                OriginalDocumentFragment.ORIGINAL_DOCUMENT_COLUMNS,
                "doc_owner =?",
                whereValues,
                "ROWID LIMIT 20");
        return loader;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
    }


    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        cursorMap = new HashMap<>();
        cursorMap = queryAndAddCursorsToMap(this, cursorMap, getActivity(), mCurrentUser);
        // getListAdapter creates the adapter lazily, so myAdapter is set before reloadData
        // dereferences it.
        myAdapter = getListAdapter();
        reloadData();
    }

    /**
     * Fills the map with one cursor per table under the fixed keys 0 to 3 and returns the same
     * map. A null fragment or a filter code of -1 takes the unfiltered branch. Each query sorts
     * newest first and puts LIMIT 20 in the sort string, so at most 80 rows reach the adapter. A
     * query that returns null stores null under its key.
     */
    public static Map<Integer, Cursor> queryAndAddCursorsToMap (RecentDocumentFragment recentDocumentFragment, Map<Integer, Cursor> cursorMap, Context context, String currentUser) {
        // The pending query puts the owner and the time bounds into the URI it builds instead of a
        // selection. The unfiltered branch passes null for both bounds.
        if (recentDocumentFragment != null && recentDocumentFragment.mFilterCriteria != -1) {
            // timeRange[0] is the inclusive lower bound and timeRange[1] the inclusive upper bound
            // on file_modified_time, both passed as strings.
            long[] timeRange = recentDocumentFragment.getFilterTimeRangeByIntCode(recentDocumentFragment.mFilterCriteria);
            // Adding Cursor for Original Documents
            cursorMap.put(0, context.getContentResolver().query (
                            DocumentContract.OriginalDocumentEntry.CONTENT_URI,
                            OriginalDocumentFragment.ORIGINAL_DOCUMENT_COLUMNS,
                            "doc_owner =? AND file_modified_time >= ? AND file_modified_time <= ?",
                            new String[]{currentUser, timeRange[0] + "", timeRange[1] + ""},
                            "file_modified_time COLLATE NOCASE DESC LIMIT 20"));
            // Adding Cursor for Draft Documents
            cursorMap.put(1, context.getContentResolver().query(
                            DocumentContract.DraftDocumentEntry.CONTENT_URI,
                            DraftDocumentFragment.DRAFT_DOCUMENT_COLUMNS,
                            "doc_owner =? AND file_modified_time >= ? AND file_modified_time <= ?",
                            new String[]{currentUser, timeRange[0] + "", timeRange[1] + ""},
                            "file_modified_time COLLATE NOCASE DESC LIMIT 20"));
            // Adding Cursor for Completed Documents
            cursorMap.put(2, context.getContentResolver().query(
                            DocumentContract.CompletedDocumentEntry.CONTENT_URI,
                            CompletedDocumentFragment.COMPLETED_DOCUMENT_COLUMNS,
                            "doc_owner =? AND file_modified_time >= ? AND file_modified_time <= ?",
                            new String[]{currentUser, timeRange[0] + "", timeRange[1] + ""},
                            "file_modified_time COLLATE NOCASE DESC LIMIT 20"));
            // Adding Cursor for Pending Documents
            cursorMap.put(3, context.getContentResolver().query(
                            DocumentContract.PendingDocumentEntry.buildPendingDocumentListWithRecipientInfoOptionalTimeRange(
                                    currentUser, timeRange[0]+"", timeRange[1]+""),
                            PendingDocumentFragment.PENDING_DOCUMENT_COLUMNS,
                            null,
                            null,
                            "file_modified_time COLLATE NOCASE DESC LIMIT 20"));
        } else {
            // Adding Cursor for Original Documents
            cursorMap.put(0,
                    context.getContentResolver().query(
                            DocumentContract.OriginalDocumentEntry.CONTENT_URI,
                            OriginalDocumentFragment.ORIGINAL_DOCUMENT_COLUMNS,
                            "doc_owner =?",
                            new String[]{currentUser},
                            "file_modified_time COLLATE NOCASE DESC LIMIT 20"));
            // Adding Cursor for Draft Documents
            cursorMap.put(1,
                    context.getContentResolver().query(
                            DocumentContract.DraftDocumentEntry.CONTENT_URI,
                            DraftDocumentFragment.DRAFT_DOCUMENT_COLUMNS,
                            "doc_owner =?",
                            new String[]{currentUser},
                            "file_modified_time COLLATE NOCASE DESC LIMIT 20"));
            // Adding Cursor for Completed Documents
            cursorMap.put(2,
                    context.getContentResolver().query(
                            DocumentContract.CompletedDocumentEntry.CONTENT_URI,
                            CompletedDocumentFragment.COMPLETED_DOCUMENT_COLUMNS,
                            "doc_owner =?",
                            new String[]{currentUser},
                            "file_modified_time COLLATE NOCASE DESC LIMIT 20"));
            // Adding Cursor for Pending Documents
            cursorMap.put(3,
                    context.getContentResolver().query(
                            DocumentContract.PendingDocumentEntry.buildPendingDocumentListWithRecipientInfoOptionalTimeRange(
                                    currentUser, null, null),
                            PendingDocumentFragment.PENDING_DOCUMENT_COLUMNS,
                            null,
                            null,
                            "file_modified_time COLLATE NOCASE DESC LIMIT 20"));
        }
        return cursorMap;
    }

    @Override
    public void reloadData() {
        // Clears the previous load's documents because handleReloadDataInternal appends each
        // cursor's rows to this same list.
        if (myAdapter.documents != null) {
            myAdapter.documents.clear();
        }
        myAdapter.documents = handleReloadDataInternal(myAdapter, cursorMap);
        mListView.setAdapter(myAdapter);
        myAdapter.setOnToggleListener(this);

        myAdapter.notifyDataSetChanged();

        // With no items the list is hidden, and the empty view shows only outside
        // SearchResultsActivity, so search results show neither.
        if (myAdapter.getItemCount() == 0) {
            if (getActivity() instanceof SearchResultsActivity){
                mEmptyView.setVisibility(View.GONE);
            } else {
                mEmptyView.setVisibility(View.VISIBLE);
            }
            mListView.setVisibility(View.GONE);
        } else {
            mEmptyView.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Converts the cursors in key order 0 to 3 into documentListAdapter.documents. With the
     * RecentListAdapter override, a null cursor adds nothing.
     */
    public static ArrayList<Document> handleReloadDataInternal(DocumentListAdapter documentListAdapter, Map<Integer, Cursor> cursorMapr) {
        documentListAdapter.convertCursorToDocumentObject(cursorMapr.get(0));
        documentListAdapter.convertCursorToDocumentObject(cursorMapr.get(1));
        documentListAdapter.convertCursorToDocumentObject(cursorMapr.get(2));
        documentListAdapter.convertCursorToDocumentObject(cursorMapr.get(3));
        // Sorts ascending by file_modified_time parsed as an int, and the reverse below makes it
        // newest first. A document with no time is stamped with the current time in seconds during
        // comparison, so it sorts as newest and keeps that value. A time that is not a decimal int
        // throws NumberFormatException out of the sort.
        Collections.sort(documentListAdapter.documents, new Comparator<Document>() {
            @Override
            public int compare(Document document, Document document2) {
                if (document.getFileModifiedTime() == null){
                    document.setFileModifiedTime((System.currentTimeMillis()/1000) + "");
                }
                if (document2.getFileModifiedTime() == null){
                    document2.setFileModifiedTime((System.currentTimeMillis()/1000) + "");
                }
                Integer t1 =  Integer.valueOf(Integer.parseInt(document.getFileModifiedTime()));
                Integer t2 = Integer.valueOf(Integer.parseInt(document2.getFileModifiedTime()));
                return t1.compareTo(t2);
            }
        });
        Collections.reverse(documentListAdapter.documents);
        // Example: 20 original, 15 draft, 20 completed and 10 pending rows give 65 documents. The
        // 20 newest are copied out and put back into the same list object, which is also what the
        // method returns.
        if (documentListAdapter.documents.size() > 20) {
            ArrayList<Document> tempDocuments = new ArrayList<>(documentListAdapter.documents.subList(0, 20));
            documentListAdapter.documents.clear();
            documentListAdapter.documents.addAll(tempDocuments);
        }
        return documentListAdapter.documents;
    }

    @Override
    public DocumentListAdapter getListAdapter() {
        // Created with type code 0 and a null toggle listener; reloadData sets this fragment as
        // the listener afterwards.
        if (myAdapter == null) {
            myAdapter = new RecentListAdapter(getActivity(), 0, this, null);
        }
        return myAdapter;
    }

}
