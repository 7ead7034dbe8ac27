/*
 * Provides the shared behaviour of the document list tabs: reading sort, filter and user from
 * shared preferences, starting a loader, and showing its DocumentList in a RecyclerView or an
 * empty view. onActivityCreated reads the preferences before initLoader, because subclasses build
 * their query in onCreateLoader from mCurrentUser, mSortCriteria, mSortOrderInt and
 * mFilterCriteria. onLoadFinished fetches the subclass adapter and reloadData fills it and
 * switches visibility. Restarts come from refreshLoader when the refresh flag is set, from a local
 * broadcast while resumed, or after an operation; selection changes from the adapter update the
 * action bar owned by the parent fragment or the search activity. The nested
 * CompletedDocumentFragment is one concrete tab.
 */
package com.zalvetra.zenvirel.document_list.pager_fragments;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalvetra.zenvirel.DividerItemDecoration;
import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.WhatsNewActivity;
import com.zalvetra.zenvirel.WhatsNewDialogFragment;
import com.zalvetra.zenvirel.data.provider.DocumentContract;
import com.zalvetra.zenvirel.document_list.UserDocuments;
import com.zalvetra.zenvirel.document_list.adapters.CompletedDocAdapter;
import com.zalvetra.zenvirel.document_list.adapters.DocumentListAdapter;
import com.zalvetra.zenvirel.document_list.adapters.LibraryAdapter;
import com.zalvetra.zenvirel.document_list.mapper.CompletedDocMapper;
import com.zalvetra.zenvirel.document_list.mapper.CustomDocLoader;
import com.zalvetra.zenvirel.document_list.mapper.DocumentList;
import com.zalvetra.zenvirel.document_list.search.SearchResultsActivity;
import com.zalvetra.zenvirel.util.ZenviRelUtil;

/**
 * This is the base class for the document list fragments.
 */
public abstract class DocumentListFragment extends Fragment implements
    LoaderManager.LoaderCallbacks<DocumentList>,
    DocumentListAdapter.ToggleListener {

  /**
   * Assigned from getListAdapter in onLoadFinished, so before the first load finishes it may still
   * be null in subclasses that keep their own adapter field.
   */
  public DocumentListAdapter myAdapter;
  protected RecyclerView mListView;
  /**
   * Empty until getSortAndFilterCriteriaFromPreferences reads the session user.
   */
  protected String mCurrentUser = "";
  public String mFragmentDocumentType;
  public int mSortCriteria;
  public int mSortOrderInt;
  /**
   * Value -1 means no time filter; 0 and 1 select a range from getFilterTimeRangeByIntCode.
   */
  public int mFilterCriteria;
  private SharedPreferences mPreferences;
  protected RelativeLayout mEmptyView;
  private LinearLayout mPendingEmptyView;

  /**
   * Every subclass uses id 0; each fragment has its own LoaderManager, so the ids do not clash
   * between tabs.
   */
  protected int loaderId = 0;
  /**
   * Set from outside with setRefreshRequired and cleared by each finished load; refreshLoader
   * restarts only while it is true.
   */
  private boolean mFlagRefreshRequired = false;
  private BroadcastReceiver mBroadcastReceiver;
  private UserDocuments mParentFragment;

  /**
   * Map the constant int value to actual filter time range value
   * @param filterCriteria
   * @return Long array having 2 values in the order where first value depicting the start value of
   * range and second value depicting end time
   */
  public long[] getFilterTimeRangeByIntCode(int filterCriteria) {
    // Times are in seconds since the epoch, matching the values bound against file_modified_time
    // in the subclass queries.
    long now = System.currentTimeMillis() / 1000L;

    // Example: with now = 1,000,000, code 0 gives {395,200, 1,000,000} because 7 × 86,400 =
    // 604,800; code 1 subtracts 2,592,000 instead. Any code other than 0 or 1 returns null.
    switch (filterCriteria) {
      case 0: // Last Week criteria
        return new long[] { now - 7 * 86400L, now };
      case 1: // Last Month criteria
        return new long[] { now - 30 * 86400L, now };
      default:
        return null;
    }
  }

  /**
   * Forwards the click to the parent fragment after a short delay
   */
  public void onItemClicked(final Bundle openFragmentBundle) {
    // The Handler is bound to the calling thread's looper, so the parent is notified 200 ms later
    // on that same thread, and only if a parent was set by then.
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        if (mParentFragment != null)
          mParentFragment.onItemClicked(openFragmentBundle);
      }
    }, 200);
  }

  /**
   * area which receives data from the loader
   */
  @Override
  public void onLoadFinished(Loader<DocumentList> loader, DocumentList data) {
    // A finished load satisfies any pending refresh request, so refreshLoader will not restart
    // again until the flag is set anew.
    setRefreshRequired(false);
    // Takes the adapter from getListAdapter, which subclasses override, so the shared code always
    // fills the adapter the subclass created.
    myAdapter = getListAdapter();
    reloadData(data);
  }

  @Override
  public void onLoaderReset(Loader<DocumentList> loader) {
    // Removing the data from the adapter/ reseting data when the loader resets
    myAdapter.swapData(null);
  }

  protected abstract void initLoader();
  protected abstract void restartLoader();

  public void setParentFragment(UserDocuments parentFragment) {
    this.mParentFragment = parentFragment;
  }

  public void setDocumentType(String type) {
    this.mFragmentDocumentType = type;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {

    View root = inflater.inflate(R.layout.documents_list_fragment, parent, false);

    mListView = root.findViewById(R.id.document_list_view);
    DividerItemDecoration itemDecorator = new DividerItemDecoration(getActivity(),
        LinearLayoutManager.VERTICAL);
    mListView.addItemDecoration(itemDecorator);
    mListView.setLayoutManager(new LinearLayoutManager(getActivity()));

    mEmptyView = root.findViewById(R.id.empty_text_view_layout);
    mPendingEmptyView = root.findViewById(R.id.pending_empty_view_layout);
    // The What's New button lives inside the pending empty view and is shown only when that view
    // is.
    Button whatsNew = mPendingEmptyView.findViewById(R.id.tv_whats_new);
    whatsNew.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        showWhatsNew();
      }
    });

    return root;
  }

  private void showWhatsNew() {
    // Tablets get a dialog over the current screen; other devices open a full activity.
    if (ZenviRelUtil.isDeviceTablet(getActivity())) {
      DialogFragment fragment = new WhatsNewDialogFragment();
      fragment.show(getActivity().getSupportFragmentManager(), "");
    } else {
      startActivity(new Intent(getActivity(), WhatsNewActivity.class));
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
  }

  public DocumentListAdapter getListAdapter() {
    return myAdapter;
  }

  public void reloadData(DocumentList documentList) {

    // The old list is cleared unless it is the very list being loaded; clearing that same instance
    // would empty the new data before it is shown.
    if (myAdapter.documents != null && myAdapter.documents != documentList.getDocumentList()) {
      myAdapter.documents.clear();
    }

    myAdapter.loadDataToDocuments(documentList);

    // The adapter is attached only once; later loads just refill it and notify.
    if (mListView.getAdapter() == null) {
      mListView.setAdapter(myAdapter);
    }

    myAdapter.notifyDataSetChanged();
    // Registered after every reload so selection changes reach onToggle.
    myAdapter.setOnToggleListener(this);
    showEmptyView();
  }

  protected void showEmptyView() {
    if (myAdapter.getItemCount() == 0) {
      // PendingDocumentFragment gets its own empty view with the What's New button; every other
      // tab shows the generic one. The list itself is hidden whenever it has no items.
      if (this instanceof PendingDocumentFragment) {
        mPendingEmptyView.setVisibility(View.VISIBLE);
        mEmptyView.setVisibility(View.GONE);
      } else {
        mPendingEmptyView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.VISIBLE);
      }
      mListView.setVisibility(View.GONE);

    } else {
      mPendingEmptyView.setVisibility(View.GONE);
      mEmptyView.setVisibility(View.GONE);
      mListView.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Reread the sort and filter criteria and restart the loader if a refresh is required
   */
  public void refreshLoader() {
    if (mPreferences == null) {
      mPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
    }
    // Defaults are sort code 1 and order code 1, i.e. "file_modified_time COLLATE NOCASE DESC",
    // and filter -1 meaning none.
    mSortCriteria = mPreferences.getInt("PREFS_SORT_CRITERIA", 1);
    mSortOrderInt = mPreferences.getInt("PREFS_SORT_CRITERIA_ORDER", 1);
    mFilterCriteria = mPreferences.getInt("PREFS_FILTER_CRITERIA", -1);

    // New criteria only take effect if the loader is restarted, and that happens only when a
    // refresh was requested.
    if (getRefreshRequired()) {
      restartLoader();
    }
  }

  /**
   * All the changes made to underlying object based on some operation needs to be restarted here
   */
  public void refreshLoaderAfterSomeOperation() {
    if (isAdded()) {
      // Ends selection mode in whichever host owns it, the search activity or the parent fragment,
      // before reloading.
      if (getActivity() instanceof SearchResultsActivity) {
        ((SearchResultsActivity) getActivity()).stopActionMode();
      } else if (getParentFragment() != null) {
        ((UserDocuments) getParentFragment()).stopActionMode();
      }
      restartLoader();
    }
  }

  @Override
  public void onActivityCreated(final Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Must come before initLoader because onCreateLoader builds its query from the values read
    // here.
    getSortAndFilterCriteriaFromPreferences();

    initLoader();

    mListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
      }

      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // scrollY is the top of the first attached row; it goes negative once the list is scrolled
        // away from its top.
        int scrollY = 0;

        if (mListView != null && mListView.getChildCount() != 0) {
          scrollY = mListView.getChildAt(0).getTop();
        }

        // Swipe-to-refresh stays enabled only while the first row is at or below the top edge, so
        // a pull gesture inside a scrolled list scrolls it instead of refreshing.
        if (UserDocuments.mSwipeToRefreshView != null) {
          UserDocuments.mSwipeToRefreshView.setEnabled(!(scrollY < 0));
        }
      }
    });
  }

  @Override
  public void onResume() {
    super.onResume();

    // Register local broadcast reciever
    final LocalBroadcastManager manager = LocalBroadcastManager.getInstance(getActivity());
    // A new receiver is made on every resume and removed in onPause, so broadcasts are only
    // handled while the fragment is resumed.
    mBroadcastReceiver = new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
        // Stop the refresh UI
        if (mParentFragment != null)
          mParentFragment.setRefreshing(false);
        // If fragment was already initiated
        if (intent.getAction() != null && mFragmentDocumentType != null) {

          // Broadcast received for Drafts
          if (intent.getAction().equals("broadcast_refresh_drafts")) {
            // If current fragment's document type is refreshed by this broadcast
            if ((mFragmentDocumentType.equals("2") || mFragmentDocumentType.equals("3"))
                && myAdapter != null) {
              // Only fragments whose document type is "2" or "3" and that already have an adapter
              // reload on this broadcast; others only stop the refresh indicator.
              refreshLoaderAfterSomeOperation();
            }
          }
        }
      }
    };

    // Now register intent actions that are needed
    manager.registerReceiver(mBroadcastReceiver, new IntentFilter("broadcast_refresh_drafts"));
  }

  public void reloadSignDocumentFragment(){
    mParentFragment.reloadSignDocumentFragment();
  }

  public void reloadSignDocumentTitle(String title){
    mParentFragment.reloadSignDocumentTitle(title);
  }

  @Override
  public void onPause() {
    // Unregisters the receiver created in the matching onResume.
    LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mBroadcastReceiver);
    super.onPause();
  }

  /**
   * The method pulls out the values from Shared Preference
   */
  protected void getSortAndFilterCriteriaFromPreferences() {

    // Created lazily because the activity is needed to look up the default preferences.
    if (mPreferences == null) {
      mPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
    }

    mCurrentUser = mPreferences.getString("SessionUser", "");

    // Getting sort and filter criteria from shared preferences.
    mSortCriteria = mPreferences.getInt("PREFS_SORT_CRITERIA", 1);
    mSortOrderInt = mPreferences.getInt("PREFS_SORT_CRITERIA_ORDER", 1);
    mFilterCriteria = mPreferences.getInt("PREFS_FILTER_CRITERIA", -1);

    // The parent's filter icon shows as enabled whenever any filter code other than -1 is stored.
    if (mParentFragment != null) {
      // Update filter icon.
      if (mFilterCriteria == -1) {
        mParentFragment.setFilterEnabledIcon(false);
      } else {
        mParentFragment.setFilterEnabledIcon(true);
      }
    }
  }

  /**
   * Based on the selected item count the top layout visibility is handled
   *
   * @param count   - selected item count of the adapter
   * @param adapter - selected adapter
   */
  @SuppressLint("SetTextI18n")
  @Override
  public void onToggle(int count, final DocumentListAdapter adapter) {
    // A count of zero means nothing is selected, so selection mode is ended in the host.
    if (count == 0) {
      if (getActivity() instanceof SearchResultsActivity) {
        ((SearchResultsActivity) getActivity()).stopActionMode();
      } else {
        ((UserDocuments) getParentFragment()).stopActionMode();
      }
    }

    // Rename is offered only for a single selection; the label switches between "item" and "items"
    // for 1 and for more than 1.
    if (count > 1) {
      if (getActivity() instanceof SearchResultsActivity) {
        ((SearchResultsActivity) getActivity()).renameButton.setVisibility(View.GONE);
        ((SearchResultsActivity) getActivity()).numberOfSelectedItems.setText(count + " items");
      } else {
        ((UserDocuments) getParentFragment()).renameButton.setVisibility(View.GONE);
        ((UserDocuments) getParentFragment()).numberOfSelectedItems.setText(count + " items");
      }
    } else if (count == 1) {
      if (getActivity() instanceof SearchResultsActivity) {
        ((SearchResultsActivity) getActivity()).renameButton.setVisibility(View.VISIBLE);
        ((SearchResultsActivity) getActivity()).numberOfSelectedItems.setText(count + " item");
      } else {
        ((UserDocuments) getParentFragment()).renameButton.setVisibility(View.VISIBLE);
        ((UserDocuments) getParentFragment()).numberOfSelectedItems.setText(count + " item");
      }
    }

    // Hide mail button if templates are selected
    if (adapter instanceof LibraryAdapter) {
      View imageButton = (getActivity() instanceof SearchResultsActivity) ? ((SearchResultsActivity) getActivity()).mailButton : ((UserDocuments) getParentFragment()).mailButton;
      imageButton.setVisibility(((LibraryAdapter) adapter).isTemplatesSelected() ? View.GONE : View.VISIBLE);
    }
  }

  public void setRefreshRequired(boolean value) {
    mFlagRefreshRequired = value;
  }
  public boolean getRefreshRequired() {
    return mFlagRefreshRequired;
  }

  /**
   * Mapping the Sort Criteria to column headers are done here
   */
  public String fetchSortCriteriaByIntCode(int code) {
    // Code 0 sorts by file name; every other code falls back to modified time.
    switch (code) {
      case 0:
        return "doc_file_name";
    }
    return "file_modified_time";
  }

  /**
   * Mapping the Sort Order values to SQL String is done here
   */
  public String fetchSortOrderByIntCode(int code) {
    // Code 0 gives ascending order, every other code descending; both compare case-insensitively.
    // The result is appended after the column name, e.g. "doc_file_name COLLATE NOCASE ASC".
    switch (code) {
      case 0:
        return "COLLATE NOCASE ASC";
    }
    return "COLLATE NOCASE DESC";
  }

  /**
   * Fragment to show completed document list.
   */
  public static class CompletedDocumentFragment extends DocumentListFragment {

    /**
     * Projection passed to the loader for the completed-documents query.
     */
    public static final String[] COMPLETED_DOCUMENT_COLUMNS = {
      "_id",
      "doc_file_name",
      "doc_type",
      "file_created_time",
      "file_modified_time",
      "doc_file_size",
      "doc_page_count",
      "doc_file_id",
      "pending_source_file_id",
      "checksum" };

    /**
     * Static Constructor to be used instead of normal Constructor. This will initiate the fragment, set
     * the document type & attach it to the parent fragment.
     */
    public static CompletedDocumentFragment newInstance(String documentType,UserDocuments tabfragment) {
      // Parent and type are set on the instance directly rather than through arguments, so they
      // are lost if the system recreates the fragment.
      CompletedDocumentFragment f = new CompletedDocumentFragment();
      f.setParentFragment(tabfragment);
      f.setDocumentType(documentType);
      return f;
    }

    @Override
    public Loader<DocumentList> onCreateLoader(int id, Bundle args) {
      // Example: criteria 0 and order 0 give "doc_file_name COLLATE NOCASE ASC".
      String sortBy = fetchSortCriteriaByIntCode(mSortCriteria) + " " + fetchSortOrderByIntCode(mSortOrderInt);
      DocumentListAdapter documentListAdapter = getListAdapter();

      // The mapper receives the adapter, so the adapter has to exist before the loader is created;
      // getListAdapter creates it on first call.
      CompletedDocMapper cursorToPojoMapper = new CompletedDocMapper(documentListAdapter);

      String[] selectionArgs;
      String selection;

      // With a filter, rows must belong to the user and have a modified time within the inclusive
      // range; the bounds are bound as strings in owner, start, end order.
      if (mFilterCriteria != -1) {
        // Fetch the time filter criteria for the query.
        long[] timeRange = getFilterTimeRangeByIntCode(mFilterCriteria);
        selectionArgs = new String[] {
            mCurrentUser,
            "" + timeRange[0],
            "" + timeRange[1]
        };

        selection = "doc_owner =? AND file_modified_time >= ? AND file_modified_time <= ?";

        return new CustomDocLoader(getActivity(), DocumentContract.CompletedDocumentEntry.CONTENT_URI,
            COMPLETED_DOCUMENT_COLUMNS, selection,
            selectionArgs,
            sortBy, cursorToPojoMapper);

      } else {

        // Selecting by owner only.
        selection = "doc_owner =?";
        selectionArgs = new String[] { mCurrentUser };

        return new CustomDocLoader(getActivity(), DocumentContract.CompletedDocumentEntry.CONTENT_URI,
            COMPLETED_DOCUMENT_COLUMNS, selection,
            selectionArgs,
            sortBy, cursorToPojoMapper);
      }

    }

    @Override
    protected void initLoader() {
      // Reuses an existing loader with this id if there is one, otherwise creates it through
      // onCreateLoader.
      getLoaderManager().initLoader(loaderId, null, this);
    }

    @Override
    protected void restartLoader() {
      // Discards the current loader so onCreateLoader builds a new query from the latest criteria.
      getLoaderManager().restartLoader(loaderId, null, this);
    }

    @Override
    public DocumentListAdapter getListAdapter() {
      // Created once and kept, so reloads and the mapper all work on the same adapter.
      if (myAdapter == null) {
        // List Adapter for documents from database.
        myAdapter = new CompletedDocAdapter(getActivity(),
            0, this, null);
      }
      return myAdapter;
    }
  }
}
