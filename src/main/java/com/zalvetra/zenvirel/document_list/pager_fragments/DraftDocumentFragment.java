/*
 * Shows the draft documents tab by supplying a query and adapter to the shared list behaviour of
 * DocumentListFragment. onCreateLoader builds an owner selection, adding a modified-time range
 * when a filter is set, and hands the draft content URI, columns, sort string and a DraftDocMapper
 * to a CustomDocLoader. The adapter lives in this class's own field and is created lazily, then
 * copied into the base class's myAdapter when a load finishes.
 */
package com.zalvetra.zenvirel.document_list.pager_fragments;

import android.os.Bundle;
import androidx.loader.content.Loader;

import com.zalvetra.zenvirel.data.provider.DocumentContract;
import com.zalvetra.zenvirel.document_list.UserDocuments;
import com.zalvetra.zenvirel.document_list.adapters.DocumentListAdapter;
import com.zalvetra.zenvirel.document_list.adapters.DraftDocAdapter;
import com.zalvetra.zenvirel.document_list.mapper.CustomDocLoader;
import com.zalvetra.zenvirel.document_list.mapper.DocumentList;
import com.zalvetra.zenvirel.document_list.mapper.DraftDocMapper;

public class DraftDocumentFragment extends DocumentListFragment {
	/**
	 * The trailing draft_sync_status column sets this projection apart from the completed one.
	 */
	public static final String[] DRAFT_DOCUMENT_COLUMNS = {
			"_id",
			"doc_file_name",
			"doc_type",
			"file_created_time",
			"file_modified_time",
			"doc_file_size",
			"doc_page_count",
			"doc_file_id", "draft_sync_status" };

	/**
	 * Separate from the base myAdapter; the base copies this instance over in onLoadFinished, so
	 * both then refer to the same adapter.
	 */
	public DocumentListAdapter mAdapter;

	/**
	 * Static Constructor to be used instead of normal Constructor. This will
	 * initiate the fragment, set the document type & attach it to the
	 * parent fragment.
	 */
	public static DraftDocumentFragment newInstance(String type, UserDocuments tabfragment) {
		DraftDocumentFragment f = new DraftDocumentFragment();
		f.setParentFragment(tabfragment);
		f.setDocumentType(type);
		return f;
	}

	@Override
	public Loader<DocumentList> onCreateLoader(int id, Bundle args) {
    // Built from criteria read in onActivityCreated or refreshLoader, e.g. defaults 1 and 1 give
    // "file_modified_time COLLATE NOCASE DESC".
    String sortBy = fetchSortCriteriaByIntCode(mSortCriteria) + " " + fetchSortOrderByIntCode(mSortOrderInt);

    DocumentListAdapter documentListAdapter = getListAdapter();
    DraftDocMapper cursorToPojoMapper = new DraftDocMapper(documentListAdapter);

    String[] selectionArgs;
    String selection;

    // Filter code -1 keeps the selection to the owner alone; otherwise the start and end seconds
    // are added as inclusive bounds.
    if (mFilterCriteria != -1) {
      // Fetch the time filter criteria for the query.
      long[] timeRange = getFilterTimeRangeByIntCode(mFilterCriteria);
      selectionArgs = new String[] { mCurrentUser, ""+timeRange[0], ""+timeRange[1] };
      selection = "doc_owner =? AND file_modified_time >= ? AND file_modified_time <= ?";

    } else { // Selecting by owner only.
      selection = "doc_owner =?";
      selectionArgs = new String[]{ mCurrentUser };
    }
    // Both branches share one loader construction; only the selection and its arguments differ.
    return new CustomDocLoader(getActivity(), DocumentContract.DraftDocumentEntry.CONTENT_URI,
        DRAFT_DOCUMENT_COLUMNS,
        selection, selectionArgs,
        sortBy, cursorToPojoMapper);
	}

	@Override
	protected void initLoader() {
		getLoaderManager().initLoader(loaderId, null, this);
	}

	@Override
	protected void restartLoader() {
		getLoaderManager().restartLoader(loaderId, null, this);
	}

	@Override
	public DocumentListAdapter getListAdapter() {
		// Created on first use so onCreateLoader and onLoadFinished get the same adapter instance.
		if (mAdapter == null) {
      mAdapter = new DraftDocAdapter(getActivity(), 0, this, null);
		}
		return mAdapter;
	}

}
