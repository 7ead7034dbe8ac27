/*
 * Builds the Recent tab by gathering the user's newest documents from five stores: originals,
 * drafts, completed, pending and templates. The loader gets a RecentDocMapper that holds the
 * adapter, this fragment, the activity and the current user. The static helpers take their
 * fragment, context or adapter as arguments, and the fragment is read only for its filter code.
 * queryAndAddCursorsToMap opens one cursor per store. convertCursorToDocumentList turns one cursor
 * into documents, choosing the converter by document type. getSortedDocumentList orders documents
 * newest first and keeps 20. When loading finishes, reloadDocumentList swaps the list into the
 * adapter and switches between the list view and the empty view.
 */
package com.zalvetra.zenvirel.document_list.pager_fragments;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import androidx.loader.content.Loader;
import android.view.View;

import com.zalvetra.zenvirel.Log;
import com.zalvetra.zenvirel.data.provider.DocumentContract;
import com.zalvetra.zenvirel.document_list.UserDocuments;
import com.zalvetra.zenvirel.document_list.adapters.CompletedDocAdapter;
import com.zalvetra.zenvirel.document_list.adapters.DocumentListAdapter;
import com.zalvetra.zenvirel.document_list.adapters.LibraryAdapter;
import com.zalvetra.zenvirel.document_list.adapters.PendingDocAdapter;
import com.zalvetra.zenvirel.document_list.adapters.RecentListAdapter;
import com.zalvetra.zenvirel.document_list.mapper.DocumentList;
import com.zalvetra.zenvirel.document_list.mapper.recentDoc.RecentDocLoader;
import com.zalvetra.zenvirel.document_list.mapper.recentDoc.RecentDocMapper;
import com.zalvetra.zenvirel.document_list.search.SearchResultsActivity;
import com.zalvetra.zenvirel.model.adapter.Document;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecentDocumentFragment extends DocumentListFragment {

    @Override
    public Loader<DocumentList> onCreateLoader(int id, Bundle args) {
        // id and args are not used, so every call builds the same kind of loader, based only on
        // the adapter, this fragment, the activity and the current user.
        RecentDocMapper recentDocMapper = new RecentDocMapper(getListAdapter(), this, getActivity(), mCurrentUser);

        return new RecentDocLoader(getActivity(), recentDocMapper);

    }

    public static RecentDocumentFragment newInstance(String docType, UserDocuments rootFragment) {
        Log.d("Testing_Pending", "PendingDocumentFragment#newInstance hit.");
        RecentDocumentFragment f = new RecentDocumentFragment();
        f.setParentFragment(rootFragment);
        f.setDocumentType(docType);


        // No argument bundle is attached; only the parent and document type are set.
        return f;
    }


    @Override
    public DocumentListAdapter getListAdapter() {
        if (myAdapter == null) {
            // The RecentListAdapter is created lazily once and reused, so it survives repeated
            // loads.
            myAdapter = new RecentListAdapter(getActivity(), 0, this, null);
        }

        return myAdapter;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void initLoader() {
        // Only one loader, under the base class's loaderId, serves this tab.
        getLoaderManager().initLoader(loaderId, null, this);
    }

    @Override
    public void onLoadFinished(Loader<DocumentList> loader, DocumentList data) {
        // This makes sure myAdapter is non-null, because reloadDocumentList dereferences the field
        // directly and never calls getListAdapter itself.
        myAdapter = getListAdapter();
        reloadDocumentList(data);
    }

    @Override
    protected void restartLoader() {
        // A restart forces onCreateLoader to run again, so a new mapper is built with the current
        // state.
        getLoaderManager().restartLoader(loaderId, null, this);
    }

    /**
     * Keys are 0 original, 1 draft, 2 completed, 3 pending and 4 templates. Each query appends
     * LIMIT 20 to its sort clause, so each store yields at most 20 rows, most recently modified
     * first. The caller owns the returned cursors and must close them. A ContentResolver query can
     * return null, and that null is then stored as the map value.
     */
    public static Map<Integer, Cursor> queryAndAddCursorsToMap(RecentDocumentFragment fragment, Context context, String userId) {

        /*
         * Queries the recent documents of each document type from the database
         */
        // 1. Original Documents
        Map<Integer, Cursor> cursorsMap = new HashMap<Integer, Cursor>();
        // A null fragment, or a filter code of -1, takes the unfiltered branch.
        if (fragment != null && fragment.mFilterCriteria != -1) {

                    /*
                     * If there is a filter in place, restrict every query
                     * to the filter's time range.
                     */
            long[] calendarTimeRange = fragment.getFilterTimeRangeByIntCode(fragment.mFilterCriteria);

            // In each filtered query, the selection args are the user id and the two range bounds
            // as strings. For example, with user "u" and range {100, 200}, the args are {"u",
            // "100", "200"}. The pending and template queries also carry the range in their
            // contract-built URIs.
            cursorsMap.put(0, context.getContentResolver().query(DocumentContract.OriginalDocumentEntry.CONTENT_URI,
                    LibraryDocumentFragment.ORIGINAL_DOCUMENT_COLUMNS,
                    "doc_owner =? AND file_modified_time >= ? AND file_modified_time <= ?",
                    new String[]{userId, "" + calendarTimeRange[0], "" + calendarTimeRange[1]},
                    "file_modified_time COLLATE NOCASE DESC LIMIT 20"));

            // 2. Draft Documents
            cursorsMap.put(1, context.getContentResolver().query(DocumentContract.DraftDocumentEntry.CONTENT_URI,
                    DraftDocumentFragment.DRAFT_DOCUMENT_COLUMNS,
                    "doc_owner =? AND file_modified_time >= ? AND file_modified_time <= ?",
                    new String[]{userId, "" + calendarTimeRange[0], "" + calendarTimeRange[1]},
                    "file_modified_time COLLATE NOCASE DESC LIMIT 20"));

            // 3. Completed Documents
            cursorsMap.put(2, context.getContentResolver().query(DocumentContract.CompletedDocumentEntry.CONTENT_URI,
                    DocumentListFragment.CompletedDocumentFragment.COMPLETED_DOCUMENT_COLUMNS,
                    "doc_owner =? AND file_modified_time >= ? AND file_modified_time <= ?",
                    new String[]{userId, "" + calendarTimeRange[0], "" + calendarTimeRange[1]},
                    "file_modified_time COLLATE NOCASE DESC LIMIT 20"));

            // 4. Pending Documents
            cursorsMap.put(3, context.getContentResolver().query(DocumentContract.PendingDocumentEntry.buildPendingDocumentListWithRecipientInfoOptionalTimeRange(userId, "" + calendarTimeRange[0], "" + calendarTimeRange[1]),
                    PendingDocumentFragment.PENDING_DOCUMENT_COLUMNS,
                    null,
                    null,
                    "file_modified_time COLLATE NOCASE DESC LIMIT 20"));

            // 5. Templates
            cursorsMap.put(4, context.getContentResolver().query(DocumentContract.TemplateDocumentEntry.buildTemplateDocumentListWithRoleInfoOptionalTimeRange(userId, "" + calendarTimeRange[0], "" + calendarTimeRange[1]),
                    LibraryDocumentFragment.TEMPLATE_DOCUMENT_COLUMNS,
                    "doc_owner =? AND file_modified_time >= ? AND file_modified_time <= ?",
                    new String[]{userId, "" + calendarTimeRange[0], "" + calendarTimeRange[1]},
                    "file_modified_time COLLATE NOCASE DESC LIMIT 20"));
        } else {

            /** if there is no filter**/

            cursorsMap.put(0, context.getContentResolver().query(DocumentContract.OriginalDocumentEntry.CONTENT_URI,
                    LibraryDocumentFragment.ORIGINAL_DOCUMENT_COLUMNS,
                    "doc_owner =?",
                    new String[]{userId},
                    "file_modified_time COLLATE NOCASE DESC LIMIT 20"));

            // 2. Draft Documents
            cursorsMap.put(1, context.getContentResolver().query(DocumentContract.DraftDocumentEntry.CONTENT_URI,
                    DraftDocumentFragment.DRAFT_DOCUMENT_COLUMNS,
                    "doc_owner =?",
                    new String[]{userId},
                    "file_modified_time COLLATE NOCASE DESC LIMIT 20"));

            // 3. Completed Documents
            cursorsMap.put(2, context.getContentResolver().query(DocumentContract.CompletedDocumentEntry.CONTENT_URI,
                    DocumentListFragment.CompletedDocumentFragment.COMPLETED_DOCUMENT_COLUMNS,
                    "doc_owner =?",
                    new String[]{userId},
                    "file_modified_time COLLATE NOCASE DESC LIMIT 20"));

            // 4. Pending Documents
            cursorsMap.put(3, context.getContentResolver().query(DocumentContract.PendingDocumentEntry.buildPendingDocumentListWithRecipientInfoOptionalTimeRange(userId, null, null),
                    PendingDocumentFragment.PENDING_DOCUMENT_COLUMNS,
                    null,
                    null,
                    "file_modified_time COLLATE NOCASE DESC LIMIT 20"));

            // 5. Templates
            cursorsMap.put(4, context.getContentResolver().query(DocumentContract.TemplateDocumentEntry.buildTemplateDocumentListWithRoleInfoOptionalTimeRange(userId, null, null),
                    LibraryDocumentFragment.TEMPLATE_DOCUMENT_COLUMNS,
                    null,
                    null,
                    "file_modified_time COLLATE NOCASE DESC LIMIT 20"));
        }

        // The map holds exactly five entries, keys 0 to 4, whichever branch ran.
        return cursorsMap;
    }

    /**
     * Converts one cursor into a DocumentList. Column index 2 is doc_type in the original,
     * template and pending projections shown here. A null cursor or an empty cursor gives an empty
     * list.
     */
    public static DocumentList convertCursorToDocumentList(DocumentListAdapter adapter, Cursor cursor) {


        DocumentList docs = new DocumentList();
        if (cursor != null) {
            // Position -1 means no row has been read yet, so the cursor is moved to the first row
            // before getString(2). A cursor that was already advanced is read at its current row.
            // That single row's type then picks the converter for the whole cursor.
            if (cursor.getPosition() == -1) {
                cursor.moveToFirst();
            }
            if (cursor.getCount() > 0) {
                // the third column holds the document type
                switch (cursor.getString(2)) {
                    // Pending rows use the pending converter, which also produces extra data that
                    // is copied onto the result.
                    case "4":
                        DocumentList pendingDocList= PendingDocAdapter.convertCursorToDocumentObjectInternal(adapter, cursor);
                        docs.getDocumentList().addAll(pendingDocList.getDocumentList());
                        docs.setPendingExtraData(pendingDocList.getPendingExtraData());
                        break;

                    // Completed rows use their own converter, and its extra data is copied too.
                    case "1":
                        DocumentList completedDocList = CompletedDocAdapter.convertCursorToDocumentObjectInternal(adapter, cursor);
                        docs.getDocumentList().addAll(completedDocList.getDocumentList());
                        docs.setPendingExtraData(completedDocList.getPendingExtraData());
                        break;

                    // Original documents go through the generic parseCursor, which carries no
                    // extra data.
                    case "0":
                        DocumentList originalDocList = DocumentListAdapter.parseCursor(adapter, cursor);
                        docs.getDocumentList().addAll(originalDocList.getDocumentList());
                        break;

                    // Templates also use the generic parseCursor.
                    case "2":
                        DocumentList templateDocList = DocumentListAdapter.parseCursor(adapter, cursor);
                        docs.getDocumentList().addAll(templateDocList.getDocumentList());
                        break;

                    // Type "7" uses the library converter. Any type not listed here adds nothing,
                    // so the result stays empty.
                    case "7":
                        DocumentList readyToSendDocs = LibraryAdapter.convertCursorToDocumentObjectInternal(adapter, cursor);
                        docs.getDocumentList().addAll(readyToSendDocs.getDocumentList());
                        break;
                }
            }
        }
        return docs;
    }

    /**
     * The old list is cleared only when it is a different object from the incoming one. Clearing
     * the same object would erase the new data. The new list is then assigned by reference, so the
     * adapter shares docs' list.
     */
    public void reloadDocumentList(DocumentList docs) {
        if (myAdapter.documents != null && myAdapter.documents != docs.getDocumentList()) {
            myAdapter.documents.clear();
        }
        myAdapter.documents = docs.getDocumentList();
        ((DocumentListAdapter) myAdapter).pendingExtraData = docs.getPendingExtraData();

        // The adapter is set on the list view on every reload, not only when it has none.
        mListView.setAdapter(myAdapter);

        myAdapter.setOnToggleListener(this);
        myAdapter.notifyDataSetChanged();
        // With no items, the list is hidden. The empty view stays hidden inside
        // SearchResultsActivity and is shown everywhere else.
        if(myAdapter.getItemCount()==0){
            if (getActivity() instanceof SearchResultsActivity) {
                mEmptyView.setVisibility(View.GONE);
            } else {
                mEmptyView.setVisibility(View.VISIBLE);
            }
            mListView.setVisibility(View.GONE);

        }else{
            mEmptyView.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Sorts the given list in place, newest modification time first, trims it to 20 items and
     * returns the same DocumentList object.
     */
    public static DocumentList getSortedDocumentList(DocumentList docs) {
        // sort list by modified date, newest first,
        // and keep the top 20 of them
        Collections.sort(docs.getDocumentList(), new Comparator<Document>() {
            @Override
            public int compare(final Document object1, final Document object2) {
                // A missing modified time is replaced on the document itself by the current time
                // in seconds, so an undated document sorts as the newest.
                if (object1.getFileModifiedTime() == null) {
                    object1.setFileModifiedTime("" + System.currentTimeMillis() / 1000);
                }
                if (object2.getFileModifiedTime() == null) {
                    object2.setFileModifiedTime("" + System.currentTimeMillis() / 1000);
                }
                // Times are parsed as int, so they must be decimal strings within int range;
                // anything else throws NumberFormatException. The comparison is ascending: "90"
                // comes before "150".
                return Integer.valueOf(Integer.parseInt(object1.getFileModifiedTime())).compareTo(Integer.parseInt(object2.getFileModifiedTime()));
            }
        });
        // Reversing the ascending order gives newest first, so "150" now precedes "90". Documents
        // with equal times end up in reverse of their sorted order.
        Collections.reverse(docs.getDocumentList());
        if (docs.getDocumentList().size() > 20) {
            // The first 20 items are copied into a new list before clearing, because subList is
            // only a view of the list about to be cleared. For example, with 25 documents, indices
            // 0 to 19 are kept.
            List<Document> docList1 = new ArrayList<>(docs.getDocumentList().subList(0, 20));
            docs.getDocumentList().clear();
            docs.getDocumentList().addAll(docList1);

        }
        return docs;
    }


}
