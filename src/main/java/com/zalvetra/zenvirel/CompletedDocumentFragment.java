/*
 * Shows the current user's completed documents, loading them through a CursorLoader from the
 * completed-document provider and handing the rows to a CompletedDocAdapter created on first use.
 * The query selects by owner, adds an inclusive modified-time range when a filter is set, and
 * sorts by the fragment's current criteria and order.
 */
package com.zalvetra.zenvirel;

import android.database.Cursor;
import android.os.Bundle;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

/**
 * 完了ドキュメントリスト
 */
public class CompletedDocumentFragment extends DocumentListFragment{

    /**
     * Column order is fixed because CompletedDocAdapter reads by index, e.g. 7 for doc_file_id, 8
     * for pending_source_file_id and 9 for checksum.
     */
    public static final String[] COMPLETED_DOCUMENT_COLUMNS = {"_id", "doc_file_name", "doc_type",
            "file_created_time", "file_modified_time", "doc_file_size", "doc_page_count", "doc_file_id",
            "pending_source_file_id", "checksum"
    };


	/**
	 * インスタンス
	 * @param docType ドキュメント種別
	 * @param parentFragment 親フラグメント
	 * @return インスタンス
	 */
	public static CompletedDocumentFragment newInstance(String docType, UserDocuments parentFragment) {

		// Parent and document type are set directly on the new fragment; no arguments bundle is
		// used.
		CompletedDocumentFragment f = new CompletedDocumentFragment();
        f.setParentFragment(parentFragment);
        f.setDocumentType(docType);
		return f;
	}

	/**
	 * カーソルローダ生成
	 * @param id ID
	 * @param args 引数
	 * @return カーソルローダ
     */
	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {

		// The sort clause is the criteria column and the order joined by one space.
		String mSortOrderTemp = fetchSortCriteriaByIntCode(mSortCriteria) + " " + fetchSortOrderByIntCode(mSortOrderInt);
        // -1 means no time filter; any other code maps to a start and end pair, and both ends are
        // inclusive.
        if (mFilterCriteria != -1) {
         long[] mFilterTimeRange =  getFilterTimeRangeByIntCode(mFilterCriteria);
			String selectionHelper = "doc_owner =? AND " +
					"file_modified_time >= ? AND " +
					"file_modified_time <= ?";
			String[] selectionArgsHelper =
					{mCurrentUser, "" + mFilterTimeRange[0], "" + mFilterTimeRange[1]};
			return new CursorLoader(getActivity(), DocumentContract.CompletedDocumentEntry.CONTENT_URI,
                    COMPLETED_DOCUMENT_COLUMNS, selectionHelper, selectionArgsHelper,
                    mSortOrderTemp
            );
        } else {
            String selectionHelper
                    = "doc_owner =?";
            String[] selectionArgsHelper =
                    {mCurrentUser};
            return new CursorLoader(getActivity(), DocumentContract.CompletedDocumentEntry.CONTENT_URI,
                    COMPLETED_DOCUMENT_COLUMNS, selectionHelper, selectionArgsHelper,
                    mSortOrderTemp
            );
        }
	}


    /**
	 * アダプターの取得
	 * @return アダプター
	 */
    @Override
    public DocumentListAdapter getListAdapter() {
		if (myAdapter == null) {
            // Created once with sort code 0 and no toggle listener, then reused on later calls.
            myAdapter = new CompletedDocAdapter(getActivity(), 0, this, null);
        }
        return myAdapter;
    }

}
