/*
 * Loads the current user's pending documents, with their recipient details, into a list fragment.
 * onCreateLoader builds a CursorLoader whose URI may carry a time range and whose sort string is
 * built from the inherited sort settings. getListAdapter supplies a single PendingDocAdapter that
 * is kept for the fragment's lifetime.
 */
package com.zalvetra.zenvirel;

import android.database.Cursor;
import android.os.Bundle;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

public class PendingDocumentFragment extends DocumentListFragment {

	/**
	 * Both CursorLoader branches in onCreateLoader request this projection, so the column set and
	 * order stay the same whether or not a filter is applied.
	 */
	public static final String[] PENDING_DOCUMENT_COLUMNS = {
			"_id", "doc_file_name",
			"doc_type",
			"file_created_time",
			"file_modified_time",
			"doc_file_size",
			"doc_page_count",
			"doc_file_id",
			"is_ordered",
			"doc_owner",
			"owner_email",
			"owner_first_name",
			"owner_last_name",
			"owner_company",
			"next_recipient_id",
			"pending_status",
			"has_markers",
			"recipient_id",
			"recipient_first_name",
			"recipient_last_name",
			"created_time",
			"modified_time",
			"order_id",
			"signed_status",
			"recipient_email",
			"recipient_user_id", };

	/**
	 * Parent and document type are set through setters rather than a Bundle of arguments.
	 */
	public static PendingDocumentFragment newInstance(String documentType,
			UserDocuments _userDocumentObject) {
		Log.d("Testing_Pending", "PendingDocumentFragment#newInstance hit.");
		PendingDocumentFragment fragment = new PendingDocumentFragment();
		fragment.setParentFragment(_userDocumentObject);
		fragment.setDocumentType(documentType);
		return fragment;
	}

	@Override
	public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
		Log.d("Testing_Pending",
				"PendingDocumentFragment#onCreateLoader hit.");
		// Joins the field and the direction with one space to form the ORDER BY text passed to the
		// loader.
		String sortField = fetchSortCriteriaByIntCode(mSortCriteria) + " "
				+ this.fetchSortOrderByIntCode(mSortOrderInt);
		// A filter code of -1 means no filter. Otherwise the first two entries of the range array
		// are turned into decimal strings by concatenation and used as the bounds.
		if (this.mFilterCriteria != -1) {
			long[] mFillerTimeRange = this
					.getFilterTimeRangeByIntCode(mFilterCriteria);
			return new CursorLoader(getActivity(),
					DocumentContract.PendingDocumentEntry
							.buildPendingDocumentListWithRecipientInfoOptionalTimeRange(
									mCurrentUser, "" + mFillerTimeRange[0], ""
											+ mFillerTimeRange[1]),
					PENDING_DOCUMENT_COLUMNS, null, null, sortField);
		}

		// With no filter, both bounds are passed as null.
		return new CursorLoader(getActivity(),
				DocumentContract.PendingDocumentEntry
						.buildPendingDocumentListWithRecipientInfoOptionalTimeRange(
								mCurrentUser, null, null),
				PENDING_DOCUMENT_COLUMNS, null, null, sortField);
	}

	@Override
	public DocumentListAdapter getListAdapter() {
		Log.d("Testing_Pending", "PendingDocumentFragment#getListAdapter hit.");
		// The adapter is created on the first call and the same instance is returned after that.
		if (this.myAdapter == null) {
			myAdapter = new PendingDocAdapter(getActivity(), 0, this, null);
		}
		return myAdapter;
	}

}
