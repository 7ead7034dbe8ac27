/*
 * Searches the user's documents by name: five document tables (originals, drafts, completed,
 * pending and templates) are each queried for the current user's files whose name contains the
 * query. The five cursors go to a RecentDocLoader, which is handed this fragment as its mapper for
 * parsing and sorting. The query travels in the arguments Bundle and is copied into a static field
 * under a class lock just before querying. When a load finishes, the adapter is marked as a search
 * adapter, the list is reloaded, and the host activity shows either its title or its no-result
 * text. While resumed, a local broadcast about a refreshed pending file reloads the results.
 */
package com.zalvetra.zenvirel.document_list.search;

import android.app.SearchManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import androidx.loader.content.Loader;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.view.View;

import com.zalvetra.zenvirel.SignEasyEventsTracker;
import com.zalvetra.zenvirel.data.provider.DocumentContract;
import com.zalvetra.zenvirel.document_list.mapper.DocumentList;
import com.zalvetra.zenvirel.document_list.mapper.recentDoc.RecentCursorToPojoMapper;
import com.zalvetra.zenvirel.document_list.mapper.recentDoc.RecentDocLoader;
import com.zalvetra.zenvirel.document_list.pager_fragments.DocumentListFragment;
import com.zalvetra.zenvirel.document_list.pager_fragments.DraftDocumentFragment;
import com.zalvetra.zenvirel.document_list.pager_fragments.LibraryDocumentFragment;
import com.zalvetra.zenvirel.document_list.pager_fragments.PendingDocumentFragment;
import com.zalvetra.zenvirel.document_list.pager_fragments.RecentDocumentFragment;

import java.util.HashMap;
import java.util.Map;

public class SearchResultsFragment extends RecentDocumentFragment implements RecentCursorToPojoMapper {
    /**
     * Static, because queryAndAddCursorsToMap is static and reads it. Each instance sets it from
     * its arguments Bundle just before its queries run.
     */
    private static String mQuery;
    /**
     * Created anew on every resume and unregistered on pause.
     */
    private BroadcastReceiver mBroadcastReceiver;

    public static SearchResultsFragment newInstance(String query) {
        SearchResultsFragment fragment = new SearchResultsFragment();
        // The static field is set at once; the Bundle copy is the one the framework restores with
        // the fragment and that prepareCursorList reads back.
        mQuery = query;
        Bundle args = new Bundle();
        args.putString(SearchManager.QUERY, query);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public Loader<DocumentList> onCreateLoader(int id, Bundle args) {
        // Passing this as the mapper is what routes the loader to prepareCursorList, parse and
        // sort below.
        RecentDocLoader loader = new RecentDocLoader(getActivity(), this);
        return loader;
    }


    @Override
    public void onLoadFinished(Loader<DocumentList> loader, DocumentList data) {
        myAdapter = getListAdapter();
        // The adapter is flagged as a search adapter before the list is reloaded with the new
        // data.
        myAdapter.isSearch = true;
        reloadDocumentList(data);
        handleUiChanges();
    }

    private void handleUiChanges() {
        // A null adapter or null document list counts the same as zero results.
        if (myAdapter != null && myAdapter.documents != null && myAdapter.documents.size() > 0) {
            // With any other host activity, no views change, but the feature event below is still
            // logged.
            if (getActivity() instanceof SearchResultsActivity) {
                ((SearchResultsActivity) getActivity()).mTVSearchTitle.setVisibility(View.VISIBLE);
                ((SearchResultsActivity) getActivity()).mTVSearchNoResults.setVisibility(View
                        .GONE);
                ((SearchResultsActivity) getActivity()).mTVSearchTitle.setText(getString
                        (2131821474));
                SignEasyEventsTracker.getInstance().track("total_file_cnt",myAdapter.documents.size());
            }
        } else {
            if (getActivity() instanceof SearchResultsActivity) {
                ((SearchResultsActivity) getActivity()).mTVSearchTitle.setVisibility(View.GONE);
                ((SearchResultsActivity) getActivity()).mTVSearchNoResults.setVisibility(View
                        .VISIBLE);
                ((SearchResultsActivity) getActivity()).mTVSearchNoResults.setText(getString(
                        2131821367));
                SignEasyEventsTracker.getInstance().track("total_file_cnt",0);
            }
        }
        // Logged after every load, including loads with no results.
        SignEasyEventsTracker.getInstance().logEventFeatureSearchDocuments(getActivity());

    }

    public static Map<Integer, Cursor> queryAndAddCursorsToMap(Context context, String
            mCurrentUser) {
        // Keys 0 to 4 fix the table order: original, draft, completed, pending, template.
        Map<Integer, Cursor> mCursorMap = new HashMap<>();
        // Each query uses the pattern "%" + query + "%": "lease" gives "%lease%", which matches
        // "Office lease.pdf"; a % or _ typed in the query also acts as a LIKE wildcard.
        Cursor originalDocumentCursor = context.getContentResolver().query(DocumentContract
                .OriginalDocumentEntry.CONTENT_URI, LibraryDocumentFragment
                .ORIGINAL_DOCUMENT_COLUMNS, "doc_owner = ? AND doc_file_name LIKE ?",
                new String[]{mCurrentUser,
                "%" +
                        mQuery + "%"}, null);
        mCursorMap.put(0, originalDocumentCursor);

        Cursor draftDocumentCursor = context.getContentResolver().query(DocumentContract
                        .DraftDocumentEntry.CONTENT_URI, DraftDocumentFragment
                        .DRAFT_DOCUMENT_COLUMNS, "doc_owner = ? AND doc_file_name LIKE ?",
                        new String[]{mCurrentUser,
                        "%" +
                                mQuery + "%"},
                null);
        mCursorMap.put(1, draftDocumentCursor);

        Cursor completedDocumentCursor = context.getContentResolver().query(DocumentContract
                        .CompletedDocumentEntry.CONTENT_URI,
                DocumentListFragment.CompletedDocumentFragment.COMPLETED_DOCUMENT_COLUMNS,
                "doc_owner = ? AND doc_file_name LIKE ?", new String[]{mCurrentUser, "%" +
                        mQuery + "%"}, null);
        mCursorMap.put(2, completedDocumentCursor);

        // Pending and template rows come from URIs built for the user with both time arguments
        // null, and the same owner and name filter is still applied.
        Uri pendingDocumentWithRecipientInfoUri = DocumentContract.PendingDocumentEntry
                .buildPendingDocumentListWithRecipientInfoOptionalTimeRange(mCurrentUser,
                        null, null);
        Cursor pendingDocumentCursor = context.getContentResolver().query(
                pendingDocumentWithRecipientInfoUri,
                PendingDocumentFragment.PENDING_DOCUMENT_COLUMNS,
                "doc_owner = ? AND doc_file_name LIKE ?", new String[]{mCurrentUser, "%" +
                        mQuery + "%"}, null);
        mCursorMap.put(3, pendingDocumentCursor);

        Uri templateDocumentWithRoleInfoUri = DocumentContract.TemplateDocumentEntry
                .buildTemplateDocumentListWithRoleInfoOptionalTimeRange(mCurrentUser,
                        null, null);
        Cursor templateDocumentCursor = context.getContentResolver().query(
                templateDocumentWithRoleInfoUri,
                LibraryDocumentFragment.TEMPLATE_DOCUMENT_COLUMNS,
                "doc_owner = ? AND doc_file_name LIKE ?", new String[]{mCurrentUser, "%" +
                        mQuery + "%"}, null);
        mCursorMap.put(4, templateDocumentCursor);
        return mCursorMap;
    }

    @Override
    public void onResume() {
        super.onResume();
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only this action triggers a reload, which reruns all five queries.
                if (intent != null && intent.getAction().equals("single_pending_file_refreshed")) {
                    refreshLoaderAfterSomeOperation();
                }

            }
        };
        broadcastManager.registerReceiver(mBroadcastReceiver,
                new IntentFilter("single_pending_file_refreshed"));
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        // Skips unregistering when no receiver was created.
        if(mBroadcastReceiver!=null) {
            broadcastManager.unregisterReceiver(mBroadcastReceiver);
        }
    }

    @Override
    public Map<Integer, Cursor> prepareCursorList() {
        // The class lock pairs setting the shared static query with reading it; without it, two
        // instances loading at once could interleave and one would search with the other's query.
        synchronized (SearchResultsFragment.class) {
            Bundle args = getArguments();
            if (args != null) {
                // Without arguments, the previous static value is reused.
                mQuery = args.getString(SearchManager.QUERY);
            }
            return queryAndAddCursorsToMap(getActivity(), mCurrentUser);
        }
    }

    @Override
    public DocumentList parse(Cursor cursor) {
        // Rows are converted by the shared recent-documents helper using this fragment's adapter.
        return RecentDocumentFragment.convertCursorToDocumentList(getListAdapter(), cursor);
    }

    @Override
    public DocumentList sort(DocumentList documentList) {
        // Results get the same ordering the recent documents list uses.
        return RecentDocumentFragment.getSortedDocumentList(documentList);
    }

}
