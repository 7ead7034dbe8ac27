package com.zalvetra.zenvirel.document_list.pager_fragments;

import android.os.Bundle;
import androidx.loader.content.Loader;

import com.zalvetra.zenvirel.data.provider.DocumentContract;
import com.zalvetra.zenvirel.document_list.UserDocuments;
import com.zalvetra.zenvirel.document_list.adapters.DocumentListAdapter;
import com.zalvetra.zenvirel.document_list.adapters.LibraryAdapter;
import com.zalvetra.zenvirel.document_list.mapper.CustomDocLoader;
import com.zalvetra.zenvirel.document_list.mapper.DocumentList;
import com.zalvetra.zenvirel.document_list.mapper.LibraryDocMapper;

import java.util.Map;

/**
 * The LibraryDocumentFragment class
 *
 * This fragment displays all the documents stored inside the user's library,
 * i.e. all templates and original documents the user owns.
 */

public class LibraryDocumentFragment extends DocumentListFragment {

    /**
     * Tab key read from the "go_to_tab" argument. It stays null when the fragment has no arguments
     * and is passed as is to getExpandState.
     */
    private String goToTabType;

    /**
     * Projection for original documents. Column order matters: convertCursorToDocumentList reads
     * index 2 as doc_type.
     */
    public static final String[] ORIGINAL_DOCUMENT_COLUMNS = {

            "_id",
            "doc_file_name",
            "doc_type",
            "file_created_time",
            "file_modified_time",
            "doc_file_size",
            "doc_page_count",
            "doc_file_id"

    };

    /**
     * Projection for templates. The _id is qualified with its table name, so it stays unambiguous
     * if the template URI's query spans more than one table that has an _id.
     */
    public static final String[] TEMPLATE_DOCUMENT_COLUMNS = {

            "zenvirel_template_document._id",
            "doc_file_name",
            "doc_type",
            "file_created_time",
            "file_modified_time",
            "doc_file_size",
            "doc_page_count",
            "doc_file_id",
            "is_ordered",
            "is_shared",
            "is_owned",
            "is_public",
            "message",
            "link",
            "role_name",
            "role_color",
            "role_id"

    };

    /**
     * Document type and parent are set directly on the instance. Only the tab key goes through the
     * arguments Bundle, so only it is read back in onCreate.
     */
    public static LibraryDocumentFragment newInstance(String docType, UserDocuments rootFragment, String goToTabType) {
        LibraryDocumentFragment f = new LibraryDocumentFragment();
        f.setParentFragment(rootFragment);
        f.setDocumentType(docType);

        Bundle bundle = new Bundle();
        bundle.putString("go_to_tab", goToTabType);

        f.setArguments(bundle);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            goToTabType = bundle.getString("go_to_tab");
        }
    }

    @Override
    public Loader<DocumentList> onCreateLoader(int id, Bundle args) {
        // The sort clause has the form "<column> <direction>", both looked up from the current
        // integer codes.
        String sortOrder = fetchSortCriteriaByIntCode(mSortCriteria) + " " + fetchSortOrderByIntCode(mSortOrderInt);
        LibraryDocMapper libraryDocMapper = new LibraryDocMapper(getListAdapter());

        // Loader 1 loads originals and loader 2 loads templates. Both are started together by
        // initLoader and restartLoader and fill the same adapter.
        switch (id) {
            case 1:
                /*
                 * Takes action to get all original documents in the library fragment
                 */


                // if there is a filter in place
                if (mFilterCriteria != -1) {

                    /*
                     * Query the user's original documents modified within the filter's time range.
                     */
                    long[] calendarTimeRange = getFilterTimeRangeByIntCode(mFilterCriteria);
                    // Both time bounds are inclusive. The values go in as selection args and are
                    // not concatenated into the SQL.
                    String selection = "doc_owner =? AND file_modified_time >= ? AND file_modified_time <= ?";
                    String[] selectionArgs = {mCurrentUser, "" + calendarTimeRange[0], "" + calendarTimeRange[1]};

                    return new CustomDocLoader(getActivity(), DocumentContract.OriginalDocumentEntry.CONTENT_URI, ORIGINAL_DOCUMENT_COLUMNS, selection, selectionArgs, sortOrder, libraryDocMapper);

                }

                /** if there is no filter**/

                /*
                 * Query all original documents owned by the current user.
                 */
                String selection = "doc_owner =?";
                String[] selectionArgs = {mCurrentUser};

                return new CustomDocLoader(getActivity(), DocumentContract.OriginalDocumentEntry.CONTENT_URI, ORIGINAL_DOCUMENT_COLUMNS, selection, selectionArgs, sortOrder, libraryDocMapper);

            case 2:
                /**
                 * Takes action to get all template documents in the library fragment
                 */

                //if there is a filter in place
                if (mFilterCriteria != -1) {

                    /*
                     * If there is a filter in place, return a loader restricted
                     * to the filter's time range.
                     */
                    long[] calendarTimeRange = getFilterTimeRangeByIntCode(mFilterCriteria);

                    // For templates, the user and the time range travel in the URI, so selection
                    // and selection args stay null.
                    return new CustomDocLoader(getActivity(), DocumentContract.TemplateDocumentEntry.buildTemplateDocumentListWithRoleInfoOptionalTimeRange(mCurrentUser, "" + calendarTimeRange[0], "" + calendarTimeRange[1]), TEMPLATE_DOCUMENT_COLUMNS, null, null, sortOrder, libraryDocMapper);
                }

                /** if there is no filter**/

                /*
                 * Return a loader for all templates of the current user.
                 */

                return new CustomDocLoader(getActivity(), DocumentContract.TemplateDocumentEntry.buildTemplateDocumentListWithRoleInfoOptionalTimeRange(mCurrentUser, null, null), TEMPLATE_DOCUMENT_COLUMNS, null, null, sortOrder, libraryDocMapper);
            default:
                // An id other than 1 or 2 fails here instead of returning a null loader.
                throw new IllegalArgumentException("Invalid loader id");
        }
    }

    @Override
    protected void initLoader() {
        getLoaderManager().initLoader(1, null, this);
        getLoaderManager().initLoader(2, null, this);
    }

    @Override
    protected void restartLoader() {
        getLoaderManager().restartLoader(1, null, this);
        getLoaderManager().restartLoader(2, null, this);
    }

    @Override
    public void onLoadFinished(Loader<DocumentList> loader, DocumentList data) {
        // The refresh flag is cleared on every finished load, including ids that match no case.
        setRefreshRequired(false);
        switch (loader.getId()) {
            case 1:
                reloadOriginals(data);
                break;
            case 2:
                reloadTemplates(data);
                break;
        }

    }

    /**
     * Fills the shared adapter with template rows, carrying over this tab's current expand state
     * so a refresh does not collapse open groups.
     */
    private void reloadTemplates(DocumentList docs) {
        LibraryAdapter libraryListAdapter = (LibraryAdapter) getListAdapter();
        // Re-set the expand/collapse state of the Library sub-fragment
        // The idea is to preserve the existing expand state whenever the items are refreshed
        Map<String,Boolean> expandStateMap = libraryListAdapter.getExpandState(goToTabType);
        libraryListAdapter.convertTemplateDocument(docs, expandStateMap);

        // The adapter is attached once. Whichever of the two loaders finishes first attaches it,
        // and later loads only notify.
        if (mListView.getAdapter() == null) {
            mListView.setAdapter(libraryListAdapter);
        }
        libraryListAdapter.notifyDataSetChanged();

        libraryListAdapter.setOnToggleListener(this);
        showEmptyView();

    }


    private void reloadOriginals(DocumentList docs) {
        LibraryAdapter libraryListAdapter = (LibraryAdapter) getListAdapter();
        // Re-set the expand/collapse state of the Library sub-fragment
        // The idea is to preserve the existing expand state whenever the items are refreshed
        Map<String,Boolean> expandStateMap = libraryListAdapter.getExpandState(goToTabType);
        libraryListAdapter.convertOriginalDocument(docs, expandStateMap);

        if(mListView.getAdapter()==null){
            mListView.setAdapter(libraryListAdapter);
        }

        libraryListAdapter.notifyDataSetChanged();

        libraryListAdapter.setOnToggleListener(this);
        showEmptyView();

    }

    /**
     * Created lazily and then reused, so the loader mappers and both reload methods see the same
     * instance. The casts to LibraryAdapter rely on this override.
     */
    @Override
    public DocumentListAdapter getListAdapter() {
        if (myAdapter == null) {
            myAdapter = new LibraryAdapter(getActivity(), 0, this, null);
        }

        return myAdapter;
    }


}
