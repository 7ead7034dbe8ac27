/*
 * Shows the current user's pending documents, with their recipient details, through one loader
 * over the pending-documents URI, optionally limited to the active filter's time range.
 * onCreateLoader reads the sort codes and filter code held by the DocumentListFragment base. It
 * wraps the adapter from getListAdapter in a PendingDocMapper and passes both to CustomDocLoader.
 * initLoader and restartLoader drive only that one loader under loaderId, so every reload feeds
 * the same cached adapter.
 */
package com.zalvetra.zenvirel.document_list.pager_fragments;

import android.os.Bundle;
import androidx.loader.content.Loader;

import com.zalvetra.zenvirel.Log;
import com.zalvetra.zenvirel.data.provider.DocumentContract;
import com.zalvetra.zenvirel.document_list.UserDocuments;
import com.zalvetra.zenvirel.document_list.adapters.DocumentListAdapter;
import com.zalvetra.zenvirel.document_list.adapters.PendingDocAdapter;
import com.zalvetra.zenvirel.document_list.mapper.CustomDocLoader;
import com.zalvetra.zenvirel.document_list.mapper.DocumentList;
import com.zalvetra.zenvirel.document_list.mapper.PendingDocMapper;

/**
 * The PendingDocumentFragment class
 *
 * This fragment displays the Pending tab, i.e. the documents of the current user
 * that are still pending, together with their recipient information.
 */

public class PendingDocumentFragment extends DocumentListFragment {

    /**
     * Projection for the pending query: document fields, then owner and recipient columns.
     * RecentDocumentFragment reuses this array for its pending cursor, so renaming or reordering
     * columns affects both fragments.
     */
    public static final String[] PENDING_DOCUMENT_COLUMNS = {

            "_id",
            "doc_file_name",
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
            "is_in_person",
            "recipient_id",
            "recipient_first_name",
            "recipient_last_name",
            "created_time",
            "modified_time",
            "order_id",
            "signed_status",
            "recipient_email",
            "recipient_user_id"

    };

    /**
     * No argument bundle is set here, so this fragment depends only on the parent and document
     * type given through the setters.
     */
    public static PendingDocumentFragment newInstance(String docType, UserDocuments rootFragment) {
        Log.d("Testing_Pending", "PendingDocumentFragment#newInstance hit.");
        PendingDocumentFragment f = new PendingDocumentFragment();
        f.setParentFragment(rootFragment);
        f.setDocumentType(docType);

        return f;
    }

    @Override
    public Loader<DocumentList> onCreateLoader(int id, Bundle args) {
        Log.d("Testing_Pending", "PendingDocumentFragment#onCreateLoader hit.");
        // The sort clause is the column name from the criteria code, a space, then the keyword
        // from the order code, all taken from fields the base class keeps.
        String sortOrder = fetchSortCriteriaByIntCode(mSortCriteria) + " " + fetchSortOrderByIntCode(mSortOrderInt);
        // Calling getListAdapter here creates the PendingDocAdapter on first use, so the mapper
        // and the list view work on the same instance.
        PendingDocMapper pendingDocMapper = new PendingDocMapper(getListAdapter());

        //1. if there is a filter in place
        if (mFilterCriteria != -1) {

            /*
             * Return a loader restricted to the time range of the current filter.
             */
            long[] calendarTimeRange = getFilterTimeRangeByIntCode(mFilterCriteria);

            // The owner and the time bounds travel in the URI as decimal strings, for example a
            // range {1000, 2000} becomes "1000" and "2000". This is why selection and
            // selectionArgs are null.
            return new CustomDocLoader(getActivity(), DocumentContract.PendingDocumentEntry.buildPendingDocumentListWithRecipientInfoOptionalTimeRange(mCurrentUser, "" + calendarTimeRange[0], "" + calendarTimeRange[1]), PENDING_DOCUMENT_COLUMNS, null, null, sortOrder, pendingDocMapper);

        }

        //2. if there is no filter

        /*
         * Return a loader for all pending documents of the current user.
         */
        return new CustomDocLoader(getActivity(), DocumentContract.PendingDocumentEntry.buildPendingDocumentListWithRecipientInfoOptionalTimeRange(mCurrentUser, null, null), PENDING_DOCUMENT_COLUMNS, null, null, sortOrder, pendingDocMapper);
    }

    @Override
    protected void initLoader() {
        // The id argument of onCreateLoader is ignored, because this fragment only ever registers
        // this single loader id.
        getLoaderManager().initLoader(loaderId, null, this);
    }

    @Override
    protected void restartLoader() {
        // restartLoader, unlike initLoader, always makes LoaderManager call onCreateLoader again,
        // so the latest sort and filter fields are read.
        getLoaderManager().restartLoader(loaderId, null, this);
    }

    @Override
    public DocumentListAdapter getListAdapter() {
        Log.d("Testing_Pending", "PendingDocumentFragment#getListAdapter hit.");
        if (myAdapter == null) {

            // The adapter is built once and cached in myAdapter. Later calls return that same
            // instance.
            myAdapter = new PendingDocAdapter(getActivity(), 0, this, null);
        }

        return myAdapter;
    }

}
