/*
 * Shows the current user's original documents, loaded through a CursorLoader. newInstance wires in
 * the parent fragment and document type and sets loader id 1. onCreateLoader builds the query from
 * the sort and filter codes held by the base fragment. getListAdapter creates one
 * OriginalDocAdapter on its first call and returns that same adapter afterwards.
 */
package com.zalvetra.zenvirel;

import android.database.Cursor;
import android.os.Bundle;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

public class OriginalDocumentFragment extends DocumentListFragment {
    // static methods
    public static OriginalDocumentFragment newInstance(String docType, UserDocuments parentFrag) {
        OriginalDocumentFragment fragment = new OriginalDocumentFragment();
        fragment.setParentFragment(parentFrag);
        fragment.setDocumentType(docType);
        fragment.setLoaderId(1);
        return fragment;
    }

    /**
     * Projection for the loader; the cursor's columns come back in this order.
     */
    public static final String[] ORIGINAL_DOCUMENT_COLUMNS = new String[] {
            "_id",
            "doc_file_name",
            "doc_type",
            "file_created_time",
            "file_modified_time",
            "doc_file_size",
            "doc_page_count",
            "doc_file_id",
    };



    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
        // Joins the sort column and the direction with a space to form the SQL ORDER BY text.
        String sortOrderString = fetchSortCriteriaByIntCode(mSortCriteria)
                + " " + fetchSortOrderByIntCode(mSortOrderInt);

        // -1 means no filter is applied
        if (mFilterCriteria != -1) {
            // Index 0 is the lower bound and index 1 the upper bound, both inclusive in the query
            // below.
            long[] filter_times = getFilterTimeRangeByIntCode(mFilterCriteria);
            String[] selectionArgs = new String[]{mCurrentUser, filter_times[0] + "", filter_times[1] + ""};
            // Arguments bind in order: owner, range start, range end.
            String selection_query = "doc_owner"
                    + " =? AND "
                    + "file_modified_time"
                    + " >= ? AND "
                    + "file_modified_time"
                    + " <= ?";
            return new CursorLoader(getActivity(),
                    DocumentContract.OriginalDocumentEntry.CONTENT_URI,
                    ORIGINAL_DOCUMENT_COLUMNS, selection_query,
                    selectionArgs, sortOrderString);
        } else {
            // With no filter, only rows owned by the current user are selected.
            String[] selectionArgs = new String[]{mCurrentUser};
            String selection_query = "doc_owner"
                    + " =?";
            return new CursorLoader(getActivity(),
                    DocumentContract.OriginalDocumentEntry.CONTENT_URI,
                    ORIGINAL_DOCUMENT_COLUMNS, selection_query,
                    selectionArgs, sortOrderString);

        }
    }

    @Override
    public DocumentListAdapter getListAdapter() {
        if (myAdapter == null) {
            // Passes layout id 0 and a null toggle listener.
            myAdapter = new OriginalDocAdapter(getActivity(), 0, this, null);
        }
        return myAdapter;
    }
}
