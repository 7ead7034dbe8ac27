/*
 * Shows a user's documents for one document-type code in a list, fed by a CursorLoader whose
 * content URI, date range and sort order come from default shared preferences. onCreateLoader
 * reads the session user, sort criterion, sort order and date filter into fields, and
 * refreshLoader later compares fresh preference values against that snapshot to decide whether to
 * restart the loader. onLoadFinished hands the cursor to the adapter and switches between the list
 * and the empty view. The parent UserDocuments receives the filter-icon state, delayed item clicks
 * and selection counts. Local broadcasts, registered in onResume and removed in onPause, trigger
 * reloads. onCreateView must set mListView before onViewCreated, reloadData and onActivityCreated
 * use it.
 */
package com.zalvetra.zenvirel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;

public class DocumentListFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * Type code "0" to "6" that selects the URI builder in fetchUriByDocType; newInstance sets it
     * directly, and onCreate restores it from the arguments after recreation.
     */
    public String mFragmentDocumentType;
    DocumentListAdapter myAdapter;
    private ListView mListView;
    private RelativeLayout mEmptyView;
    /**
     * Can be null after the system recreates the fragment until onCreate looks it up through
     * getParentFragment.
     */
    private UserDocuments mParentFragment;
    /**
     * Last cursor delivered by the loader; reloadData reattaches it to each new adapter.
     */
    private Cursor cursor;
    private CursorLoader mCursorLoader;
    private SharedPreferences mPreferences;
    /**
     * Preference values used for the last query, written only by onCreateLoader and read by
     * refreshLoader to detect changes.
     */
    private int mSortCriteria, mSortOrderInt, mFilterCriteria;
    private String mCurrentUser = "";
    private BroadcastReceiver mBroadcastReceiver;
    /**
     * Static, so every instance shares the one value passed to the adapter in reloadData.
     */
    private static int viewType;

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Stays null when no URI matches the type code.
        CursorLoader loader = null;
        if (mPreferences == null) {
            mPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        }
        // Defaults are an empty user, sort 1 (modification time), order 1 (descending) and filter
        // -1 (no date range).
        mCurrentUser = mPreferences.getString("SessionUser", "");
        mSortCriteria = mPreferences.getInt("PREFS_SORT_CRITERIA", 1);
        mSortOrderInt = mPreferences.getInt("PREFS_SORT_CRITERIA_ORDER", 1);
        mFilterCriteria = mPreferences.getInt("PREFS_FILTER_CRITERIA", -1);
        String preferredSortCriteria = fetchSortCriteriaByIntCode(mSortCriteria);
        String preferredSortOrder = fetchSortOrderByIntCode(mSortOrderInt);
        // With the defaults this gives "file_modified_time COLLATE NOCASE DESC"; with criterion 0
        // and order 0 it gives "doc_file_name COLLATE NOCASE ASC".
        String sortOrder = preferredSortCriteria + " " + preferredSortOrder;
        if (mParentFragment != null) {
            // The parent's filter icon shows as enabled whenever any date filter other than -1 is
            // stored.
            if (mFilterCriteria == -1) {
                mParentFragment.setFilterEnabledIcon(false);
            } else {
                mParentFragment.setFilterEnabledIcon(true);
            }
        }
        Uri documentListByDocTypeUri = fetchUriByDocType(mCurrentUser, mFilterCriteria);
        if (documentListByDocTypeUri != null) {
            // No selection arguments are passed, because the user, type and time range are all
            // encoded in the URI.
            mCursorLoader = new CursorLoader(getActivity(), documentListByDocTypeUri, ZenviRelConstant.DOCUMENT_COLUMNS, null, null, sortOrder);
            loader = mCursorLoader;
        }
        return loader;
    }

    private String fetchSortCriteriaByIntCode(int docSortCriteria) {
        String criteria;
        // Any code other than 0, including the default 1, sorts by modification time.
        switch (docSortCriteria) {
            case 1:
            default:
                criteria = "file_modified_time";
                break;
            case 0:
                criteria = "doc_file_name";
                break;
        }
        return criteria;
    }

    /**
     * Type and parent are set on the instance, and the type is also stored in the arguments so
     * that onCreate can recover it when the system rebuilds the fragment.
     */
    public static DocumentListFragment newInstance(String mFragmentDocumentType, int position, UserDocuments parentFragment) {
        DocumentListFragment fragment = new DocumentListFragment();
        fragment.setParentFragment(parentFragment);
        fragment.setDocumentType(mFragmentDocumentType);
        Bundle args = new Bundle();
        args.putString("document_type", mFragmentDocumentType);
        fragment.setArguments(args);
        return fragment;
    }

    /*
        Time range (in seconds) for the selected date filter
     */
    private long[] getFilterTimeRangeByIntCode(int mFilterCriteria) {
        // Codes other than 0 and 1 leave this null.
        long[] filterCriteria = null;
        // Seconds since the epoch, matching the unit of the range bounds.
        long currentTime = System.currentTimeMillis() / 1000;
        long endTime, startTime;
        switch (mFilterCriteria) {
            case 0:
                endTime = currentTime;
                // Seven days is 604,800 seconds; at a current time of 1,000,000 the range is
                // {395,200, 1,000,000}.
                startTime = currentTime - (7 * 24 * 60 * 60);
                filterCriteria = new long[]{startTime, endTime};
                break;
            case 1:
                endTime = currentTime;
                // Thirty days is 2,592,000 seconds back from now.
                startTime = currentTime - (30 * 24 * 60 * 60);
                filterCriteria = new long[]{startTime, endTime};
                break;
        }
        return filterCriteria;
    }

    private String fetchSortOrderByIntCode(int currentSortOrderInt) {
        /*
            Sorting order for query  ascending or descending
         */
        String sortOrder;
        // Only 1 gives descending order; any other value is ascending, and COLLATE NOCASE makes
        // SQLite compare text without regard to case.
        switch (currentSortOrderInt) {
            case 1:
                sortOrder = "COLLATE NOCASE DESC";
                break;
            case 0:
            default:
                sortOrder = "COLLATE NOCASE ASC";
                break;
        }
        return sortOrder;
    }

    public void onItemClicked(final Bundle args) {
        // The handler is bound to the calling thread's looper; the parent is checked when the 200
        // ms delay ends, not when the click happens.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mParentFragment != null) {
                    mParentFragment.onItemClicked(args);
                }
            }
        }, 200);
    }

    private Uri fetchUriByDocType(String mCurrentUser, int filterCode) {
        Uri uri = null;
        // A null type code yields a null URI, so onCreateLoader returns no loader.
        if (mFragmentDocumentType != null) {
            switch (mFragmentDocumentType) {
                case "2":
                case "1":
                case "0":
                    // Types 0, 1 and 2 share one builder with the type code in the URI; null
                    // bounds mean no time limit.
                    if (filterCode == -1) {
                        uri = DocumentContract.DocumentEntry.buildDocTypeDocumentListWithOptionalTimeRange(mFragmentDocumentType,
                                mCurrentUser, null, null);

                    } else {
                        long[] filterCriteria = getFilterTimeRangeByIntCode(filterCode);
                        // Bounds are passed as decimal strings of seconds, start first.
                        uri = DocumentContract.DocumentEntry.buildDocTypeDocumentListWithOptionalTimeRange(mFragmentDocumentType,
                                mCurrentUser, filterCriteria[0] + "", filterCriteria[1] + "");
                    }
                    break;
                // Type 3 lists recent documents of every type, so no type code goes into the URI.
                case "3":
                    if (filterCode == -1) {
                        uri = DocumentContract.DocumentEntry.buildAllRecentUriWithOptionalTimeRange(mCurrentUser, null, null);

                    } else {
                        long[] filterCriteria = getFilterTimeRangeByIntCode(filterCode);
                        uri = DocumentContract.DocumentEntry.buildAllRecentUriWithOptionalTimeRange(mCurrentUser, filterCriteria[0] + "", filterCriteria[1] + "");

                    }
                    break;
                // Types 4, 5 and 6 all map to the same favourites URI for the user.
                case "4":
                    uri = DocumentContract.DocumentEntry.buildAllFavoriteUri(mCurrentUser);
                    break;
                case "5":
                    uri = DocumentContract.DocumentEntry.buildAllFavoriteUri(mCurrentUser);
                    break;
                case "6":
                    uri = DocumentContract.DocumentEntry.buildAllFavoriteUri(mCurrentUser);
                    break;
            }
        }
        return uri;

    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {

        // Kept so that reloadData can put it into a rebuilt adapter.
        cursor = data;
        myAdapter.swapCursor(data);
        // The empty view replaces the list only when the adapter reports zero rows.
        if (myAdapter.getCount() == 0) {
            mEmptyView.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        } else {
            mEmptyView.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Drops the adapter's reference before the loader closes the old cursor.
        myAdapter.swapCursor(null);
    }

    public void setParentFragment(UserDocuments drafts) {
        mParentFragment = drafts;
    }

    public void setDocumentType(String documentType) {
        mFragmentDocumentType = documentType;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only fills the type when newInstance did not set it on this instance.
        if (mFragmentDocumentType == null && getArguments() != null) {
            mFragmentDocumentType = getArguments().getString("document_type");
        }
        if (mParentFragment == null && getParentFragment() instanceof UserDocuments) {
            mParentFragment = (UserDocuments) getParentFragment();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_document_list, container, false);
        // Both views are needed later by reloadData, onLoadFinished and the scroll listener.
        mListView = (ListView) rootView.findViewById(R.id.list_view);
        mEmptyView = (RelativeLayout) rootView.findViewById(R.id.container_empty_view);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This adapter, built from the row layout and cached cursor, is replaced at once by the
        // one reloadData builds.
        myAdapter = new DocumentListAdapter(
                getActivity(),
                R.layout.list_item,
                cursor);
        reloadData();
    }

    /**
     * Rebuilds the adapter with the shared viewType and a selection listener, attaches it to the
     * list and reattaches the cached cursor.
     */
    public void reloadData() {
        myAdapter = new DocumentListAdapter(
                getActivity(),
                viewType,
                this, new DocumentListAdapter.ToggleListener() {
            @Override
            public void onToggle(int selctedNum, DocumentListAdapter tempAdapter) {
                // Zero selected items ends the parent's action mode; one shows the rename button
                // with a singular label, and more hide it with a plural label.
                if (selctedNum == 0) {
                    ((UserDocuments) getParentFragment()).stopActionMode();
                }
                if (selctedNum > 1) {
                    ((UserDocuments) getParentFragment()).renameButton.setVisibility(View.GONE);
                    ((UserDocuments) getParentFragment()).numberOfSelectedItems.setText(selctedNum + " items");
                } else if (selctedNum == 1) {
                    ((UserDocuments) getParentFragment()).renameButton.setVisibility(View.VISIBLE);
                    ((UserDocuments) getParentFragment()).numberOfSelectedItems.setText(selctedNum + " item");

                }
            }
        });
        mListView.setAdapter(myAdapter);
        myAdapter.swapCursor(cursor);
        myAdapter.notifyDataSetChanged();
    }

    public void refreshLoader() {
        /*
            Check criteria for sorting or filtering has been changed or not ,
             if changed then restart the loader to get the filtered or sorted Cursor of data
         */
        if (mPreferences == null) {
            mPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        }
        // These locals shadow the snapshot fields, which onCreateLoader updates when the restart
        // runs.
        int mSortCriteria = mPreferences.getInt("PREFS_SORT_CRITERIA", 1);
        int mSortOrderInt = mPreferences.getInt("PREFS_SORT_CRITERIA_ORDER", 1);
        int mFilterCriteria = mPreferences.getInt("PREFS_FILTER_CRITERIA", -1);
        // A filter change from -1 to 0, for example, differs from the snapshot and restarts the
        // loader; a draft sync in the parent forces a restart even when no preference changed.
        if (mSortCriteria != this.mSortCriteria || mSortOrderInt != this.mSortOrderInt || mFilterCriteria != this.mFilterCriteria || UserDocuments.isDraftSyncning) {
            // Restarting discards the current loader and calls onCreateLoader again, which
            // re-reads the preferences.
            getLoaderManager().restartLoader(0, /* no bundle */null, this);
        }
    }

    public void refreshLoaderAfterSomeOperation() {
        /*
            Ends the action mode and reloads the list
         */
        if (isAdded()) {
            ((UserDocuments) getParentFragment()).stopActionMode();
            // Rebuilds the query from current preferences after the parent's action mode ends.
            getLoaderManager().restartLoader(0, /* no bundle */null, this);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        /*
            On activity creation initialize the cursor Loader immediately
         */
        getLoaderManager().initLoader(0, null, this);
        // Only scroll position matters here; scroll state changes are ignored.
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int i2, int i3) {
                // Top edge of the first visible row, or 0 when the list has no children.
                int topRowVertical = (mListView == null || mListView.getChildCount() == 0) ? 0 : mListView.getChildAt(0).getTop();
                if (UserDocuments.mSwipeToRefreshView != null) {
                    // Swipe-to-refresh is enabled only at the very top; a first row scrolled to a
                    // top of -20 disables it.
                    UserDocuments.mSwipeToRefreshView.setEnabled((firstVisibleItem == 0 && topRowVertical >= 0));
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        /*
            Listen for broadcasts about document changes and refresh the list
         */
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter mIntentFilter = new IntentFilter("DRAFT_FILE_NAME_CHANGED");
        // A new receiver is made on each resume, and onPause unregisters that same instance.
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Every received broadcast stops the parent's refresh indicator before any reload.
                mParentFragment.setRefreshing(false);
                if (intent.getAction().equals("DRAFT_FILE_NAME_CHANGED")) {
                    // Rename broadcasts reload only lists of type 2 or 3, and only once an adapter
                    // exists.
                    if ((mFragmentDocumentType.equals("2")
                            || mFragmentDocumentType.equals("3")) && myAdapter != null) {
                        refreshLoaderAfterSomeOperation();
                    }
                }
                if (intent.getAction().equals("localBroadcast")) {
                    refreshLoaderAfterSomeOperation();
                }
            }
        };
        localBroadcastManager.registerReceiver(mBroadcastReceiver, mIntentFilter);
        // The one receiver is registered for both actions, so the single unregister in onPause
        // removes both.
        localBroadcastManager.registerReceiver(mBroadcastReceiver, new IntentFilter("localBroadcast"));

    }


    public void reloadSignDocumentFragment() {
        // Delegates to the parent, which must be set by then.
        mParentFragment.reloadSignDocumentFragment();
    }

    public void reloadSignDocumentTitle(String newDocTitle) {
        mParentFragment.reloadSignDocumentTitle(newDocTitle);
    }

    @Override
    public void onPause() {
        // Unregistering here pairs with the registration in onResume, so no broadcast reaches a
        // paused fragment.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mBroadcastReceiver);
        super.onPause();
    }
}
