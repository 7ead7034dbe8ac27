/*
 * Lists the current user's drafts from the draft content provider through a CursorLoader,
 * optionally limited to a modified-time range, and shows them with a lazily created
 * DraftDocAdapter.
 */
package com.zalvetra.zenvirel;

import android.database.Cursor;
import android.os.Bundle;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

public class DraftDocumentFragment extends DocumentListFragment {
    public DocumentListAdapter mAdapter;

    /**
     * Factory that sets the parent and document type before the fragment is attached.
     */
    public static DraftDocumentFragment newInstance(String documentType, UserDocuments parentFragment) {
        DraftDocumentFragment fragment = new DraftDocumentFragment();
        fragment.setParentFragment(parentFragment);
        fragment.setDocumentType(documentType);
        return fragment;
    }


    /**
     * Order matters: DraftDocAdapter reads draft_sync_status by position 8.
     */
    public static final String[] DRAFT_DOCUMENT_COLUMNS = new String[]{
            "_id",
            "doc_file_name",
            "doc_type",
            "file_created_time",
            "file_modified_time",
            "doc_file_size",
            "doc_page_count",
            "doc_file_id",
            "draft_sync_status",

    };

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Sort clause built from the stored sort and order codes, joined with a space.
        String sortSQLStr = fetchSortCriteriaByIntCode(mSortCriteria) + " " + fetchSortOrderByIntCode(mSortOrderInt);
        // -1 means no filter; otherwise both range bounds are inclusive and passed as strings.
        if(mFilterCriteria != -1){
            long [] arr = getFilterTimeRangeByIntCode(mFilterCriteria);
            return new CursorLoader(getActivity(), DocumentContract.DraftDocumentEntry.CONTENT_URI,
                    DRAFT_DOCUMENT_COLUMNS,
                    "doc_owner =? AND file_modified_time >= ? AND file_modified_time <= ?", new String[]{mCurrentUser,arr[0] + "", arr[1] +""},
                    sortSQLStr);
        }else{
            return new CursorLoader(getActivity(), DocumentContract.DraftDocumentEntry.CONTENT_URI,
                    DRAFT_DOCUMENT_COLUMNS,
                    "doc_owner =?", new String[]{mCurrentUser},
                    sortSQLStr);
        }
    }

    @Override
    public DocumentListAdapter getListAdapter() {
        // Created once on first request, with choice mode 0 and no toggle listener.
        if (mAdapter == null) {
            mAdapter = new DraftDocAdapter(getActivity(), 0,
                    this, null);
        }
        return mAdapter;
    }
}
