/*
 * Shows one category of the user's documents in a RecyclerView, loaded through a CursorLoader from
 * the document content provider. onCreateLoader reads the session user and the sort and filter
 * codes from default shared preferences and turns them into a content URI and an ORDER BY string;
 * onLoadFinished then hands the cursor to MyAdapter and shows either the list or the empty view.
 * The grid or list choice is stored under "layoutManagerType", and each switch goes through
 * reloadData, which rebuilds the adapter, divider and layout manager and reattaches the last
 * cursor. Selection counts, action-mode stops and pull-to-refresh state go to the parent fragment,
 * cast to UserDocuments.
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
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zalvetra.zenvirel.data.provider.DocumentContract;
import com.zalvetra.zenvirel.dialogs.RenameReimportDocumentDialog;
import com.zalvetra.zenvirel.document_list.UserDocuments;
import com.zalvetra.zenvirel.manager.bean.FileDetail;
import com.zalvetra.zenvirel.util.ZenviRelUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Acts as the loader callbacks for loader id 0 and as the click listener for the share and rename
 * views.
 */
public class DocumentFragment extends Fragment implements
        LoaderManager.LoaderCallbacks<Cursor>, View.OnClickListener {

    public enum LayoutManagerType {
        GRID_LAYOUT_MANAGER,
        LayoutManagerType,
        LINEAR_LAYOUT_MANAGER
    }

    /**
     * Set in onCreate from the stored preference, and again by setRecyclerViewLayoutManager.
     * reloadData passes it back in to rebuild the layout manager.
     */
    public LayoutManagerType mCurrentLayoutManagerType;
    /**
     * 1 means grid and 2 means list. It is passed to each new MyAdapter and chosen on in
     * addOrRemoveItemDecorator.
     */
    private int mCurrentViewTypeApplied;
    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Replaced with the adapter's selection on each rename click.
     */
    public HashMap<Integer, FileDetail> fileDetails;
    /**
     * The last cursor delivered by the loader. reloadData gives it to each new adapter so a layout
     * switch does not wait for a reload. It is null until the first load finishes.
     */
    private Cursor cursor;
    /**
     * Static, so it is shared by every instance of this fragment. reloadData and
     * addOrRemoveItemDecorator read the instance's mCurrentViewTypeApplied instead.
     */
    private static int viewType;
    MyAdapter myAdapter;
    private int mSortCriteria;
    private int mSortOrderInt;
    private int mFilterCriteria;
    private String mCurrentUser;
    private SharedPreferences mPreferences;
    /**
     * String code read by fetchUriByDocType. While it is null or matches no case, onCreateLoader
     * returns null and no loader is built.
     */
    public String mFragmentDocumentType;
    private DividerItemDecoration dividerItemDecoration;
    private BroadcastReceiver mBroadcastReceiver;
    private RelativeLayout mEmptyView;
    /**
     * Only onItemClicked reads this. While it is null, item clicks are not forwarded.
     */
    private UserDocuments mParentFragment;
    private CursorLoader mCursorLoader;

    /**
     * Rebuilt on every initLoader or restartLoader with id 0, so the preferences are read again
     * each time and sort or filter changes take effect on restart.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle paramBundle) {
        String sortOrder = null;
        String sortCriteria = null;
        // Preferences are fetched lazily because this can run before any other code has set
        // mPreferences.
        if (mPreferences == null)
            mPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        mCurrentUser = mPreferences.getString("SessionUser", "");
        // Defaults are sort code 1 (modified time), order code 1 (descending) and filter -1 (no
        // time range).
        mSortCriteria = mPreferences.getInt("PREFS_SORT_CRITERIA", 1);
        mSortOrderInt = mPreferences.getInt("PREFS_SORT_CRITERIA_ORDER", 1);
        mFilterCriteria = mPreferences.getInt("PREFS_FILTER_CRITERIA", -1);
        sortCriteria = fetchSortCriteriaByIntCode(mSortCriteria);
        sortOrder = fetchSortOrderByIntCode(mSortOrderInt);
        // With the default codes 1 and 1 this gives "file_modified_time COLLATE NOCASE DESC". With
        // codes 0 and 0 it gives "doc_file_name COLLATE NOCASE ASC".
        sortOrder = sortCriteria + " " + sortOrder;
        Uri docTypeUri = fetchUriByDocType(mCurrentUser, mFilterCriteria);
        // A null URI means no loader is created for this document type.
        if (docTypeUri == null)
        {
            return null;
        }
        mCursorLoader = new CursorLoader(getActivity(), docTypeUri,
                ZenviRelConstant.DOCUMENT_COLUMNS, null, null, sortOrder);
        return mCursorLoader;

    }

    /**
     * Returns {start, end} in epoch seconds, ending at the current time. Only codes 0 and 1
     * produce a range; any other code returns null.
     */
    private long[] getFilterTimeRangeByIntCode(int filterCriteria) {
        long[] range = null;
        // Milliseconds are divided by 1000, so both bounds are whole seconds.
        long currentTimeInEpochSeconds = (System.currentTimeMillis() / 1000);
        switch (filterCriteria) {
            case 0: {
                // 7 days is 604800 seconds. At now = 1000000 the range is {395200, 1000000}.
                range = new long[]{currentTimeInEpochSeconds - (7 * 24 * 60 * 60), currentTimeInEpochSeconds};
                break;
            }
            case 1: {
                // 30 days is 2592000 seconds, which still fits in int arithmetic before widening
                // to long.
                range = new long[]{currentTimeInEpochSeconds - (30 * 24 * 60 * 60), currentTimeInEpochSeconds};
                break;
            }
        }
        return range;
    }

    /**
     * The click is forwarded to the parent 200 ms later on the Handler of the calling thread, so
     * args are captured as final for the Runnable.
     */
    public void onItemClicked(final Bundle args) {
        if (mParentFragment != null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mParentFragment.onItemClicked(args);
                }
            }, 200);

        }

    }

    /**
     * Codes "0"–"2" give a per-type list and "3" gives all recent documents, each with an optional
     * time range. Codes "4"–"6" give favourites with no time filter.
     */
    private Uri fetchUriByDocType(String userId, int filterCriteria) {
        if (mFragmentDocumentType == null) {
            return null;
        }
        Uri uri = null;
        switch (mFragmentDocumentType) {
            case "2":
            case "1":
            case "0":
                // Filter code -1 passes null bounds, so the URI carries no time range.
                if (filterCriteria == -1) {
                    uri = DocumentContract.DocumentEntry.buildDocTypeDocumentListWithOptionalTimeRange(mFragmentDocumentType, userId, null, null);
                } else {
                    long[] dateRange = getFilterTimeRangeByIntCode(filterCriteria);
                    // The bounds are passed as decimal strings, in the order start and then end.
                    uri = DocumentContract.DocumentEntry.buildDocTypeDocumentListWithOptionalTimeRange(mFragmentDocumentType, userId, dateRange[0] + "", dateRange[1] + "");
                }
                break;
            case "3":
                if (filterCriteria == -1) {
                    uri = DocumentContract.DocumentEntry.buildAllRecentUriWithOptionalTimeRange(userId, null, null);
                } else {
                    long[] dateRange = getFilterTimeRangeByIntCode(filterCriteria);
                    uri = DocumentContract.DocumentEntry.buildAllRecentUriWithOptionalTimeRange(userId, dateRange[0] + "", dateRange[1] + "");
                }
                break;
            // The three favourite codes build the same URI and ignore filterCriteria.
            case "4":
                uri = DocumentContract.DocumentEntry.buildAllFavoriteUri(userId);
                break;
            case "5":
                uri = DocumentContract.DocumentEntry.buildAllFavoriteUri(userId);
                break;
            case "6":
                uri = DocumentContract.DocumentEntry.buildAllFavoriteUri(userId);
                break;
        }
        // Any other type code falls through with uri still null.
        return uri;
    }

    /**
     * The cursor is kept in the field as well as handed to the adapter, so a later reloadData can
     * reuse it.
     */
    @Override
    public void onLoadFinished(Loader<Cursor> cursorLoader, Cursor cursor) {
        this.cursor = cursor;
        myAdapter.swapCursor(cursor);
        // The empty view and the list are shown as alternatives, judged by the adapter's item
        // count after the swap.
        if (myAdapter.getItemCount() == 0) {
            mEmptyView.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        } else {
            mEmptyView.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> cursorLoader) {
        // Detaching the cursor here keeps the adapter from holding a cursor the loader is about to
        // close.
        myAdapter.swapCursor(null);
        Log.d("onLoaderReset", "");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Joins the text parts with <BR> tags and offers the result through a chooser. When
            // ZenviRelUtil.isIntentSafe reports false, an error message is shown and nothing is
            // started.
            case R.id.rl_share_zenvirel_app: {
                Context context = getActivity();
                String bodyTitle = context.getString(R.string.share_your_experiencebody_title);
                String bodyTextBeforeGooglePlayStoreText = context.getString(R.string.share_your_experiencebody_text_part1);
                String bodyTextAfterGooglePlayStoreText = context.getString(R.string.share_your_experiencebody_text_part3);
                // The pieces are joined as HTML, with <BR> line breaks and a link to the app's
                // store page, and converted by Html.fromHtml for the text extra.
                String bodyText = bodyTitle + "<BR><BR>" + bodyTextBeforeGooglePlayStoreText +
                        "<BR><BR>" + bodyTextAfterGooglePlayStoreText + "<a href=\'https://play.google.com/store/apps/details?id=" + "com.zalvetra.zenvirel" + "\'> Google Play Store </a>.";
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/html");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.share_your_experiencebody_subject));
                shareIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(bodyText));
                if(ZenviRelUtil.isIntentSafe(context,shareIntent))
                {
                    context.startActivity(Intent.createChooser(shareIntent, "Email:"));
                }
                else
                {
                    ZenviRelUtil.showErrorMessage(context, getString(R.string.genericErrorMessage));
                }
                break;
            }

            case R.id.rl_doc_rename: {
                // The selection is read when the click happens. Its keys are whatever MyAdapter
                // uses; only the values are used here.
                fileDetails = myAdapter.getSelectedFileDetails();
                Set<Map.Entry<Integer, FileDetail>> hmSet = fileDetails.entrySet();
                Iterator<Map.Entry<Integer, FileDetail>> i = hmSet.iterator();
                // If the selection is empty, this blank FileDetail is what the dialog receives.
                FileDetail fileDetail = new FileDetail();
                // After the loop fileDetail holds the last entry in iteration order. The parent
                // shows the rename button only when exactly one item is selected, so normally
                // there is one entry.
                while (i.hasNext()) {
                    Map.Entry<Integer, FileDetail> mpEntry = i.next();
                    fileDetail = mpEntry.getValue();
                }
                RenameReimportDocumentDialog renameReimportDocumentDialog = new RenameReimportDocumentDialog();

                renameReimportDocumentDialog.setContext(getActivity());
                renameReimportDocumentDialog.setOldFileId(fileDetail.getId());
                renameReimportDocumentDialog.setFileName(fileDetail.getName());
                renameReimportDocumentDialog.setFileType(fileDetail.getFileType());
                // The dialog is shown through the activity's platform FragmentManager, not this
                // fragment's child manager.
                renameReimportDocumentDialog.show(getActivity().getFragmentManager(), "rename_doc_dialog");

                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        SharedPreferences mSharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(getActivity());
        // The static viewType is reset for every new instance and then set to match the stored
        // preference.
        viewType = 0;
        // Stored layout type: 1 = grid, 2 = list
        if (mSharedPreferences.getInt("layoutManagerType", 2) == 1) {
            mCurrentLayoutManagerType = LayoutManagerType.GRID_LAYOUT_MANAGER;
            viewType = 1;
            mCurrentViewTypeApplied = viewType;
        } else {
            mCurrentLayoutManagerType = LayoutManagerType.LINEAR_LAYOUT_MANAGER;
            viewType = 2;
            mCurrentViewTypeApplied = viewType;
        }
        // Registers for options-menu callbacks so the layout switch item reaches
        // onOptionsItemSelected.
        setHasOptionsMenu(true);
        getActivity().invalidateOptionsMenu();
    }

    /**
     * The isAdded check skips the work when the fragment is detached, where getLoaderManager and
     * the parent cast would not be usable.
     */
    public void refreshLoaderAfterSomeOperation() {
        if (isAdded()) {
            ((UserDocuments) getParentFragment()).stopActionMode();
            // Restarting id 0 discards the current load and runs onCreateLoader again with fresh
            // preferences.
            getLoaderManager().restartLoader(0, null, this);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem paramMenuItem) {
        if (paramMenuItem.getItemId() == R.id.menu_switch) {
            SharedPreferences.Editor mEditor = PreferenceManager.getDefaultSharedPreferences(
                    getActivity()).edit();
            // The item's checked state records the current mode: unchecked switches to grid and
            // stores 1, checked switches back to list and stores 2.
            if (!paramMenuItem.isChecked()) {
                paramMenuItem.setChecked(true);
                // commit() writes synchronously, so onCreate of a later instance sees the new
                // value.
                mEditor.putInt("layoutManagerType", 1)
                        .commit();
                mCurrentLayoutManagerType = LayoutManagerType.GRID_LAYOUT_MANAGER;
                paramMenuItem.setIcon(getResources().getDrawable(
                        R.drawable.ic_grid_white));
                viewType = 1;
            } else {
                mEditor.putInt("layoutManagerType", 2)
                        .commit();
                mCurrentLayoutManagerType = LayoutManagerType.LINEAR_LAYOUT_MANAGER;
                paramMenuItem.setChecked(false);
                paramMenuItem.setIcon(getResources().getDrawable(
                        R.drawable.ic_list));
                viewType = 2;
            }
            // The applied view type is updated before reloadData, because the new adapter and
            // divider logic read it.
            mCurrentViewTypeApplied = viewType;
            reloadData();
            return true;
        }
        return super.onOptionsItemSelected(paramMenuItem);
    }

    @Override
    public void onActivityCreated(Bundle paramBundle) {
        super.onActivityCreated(paramBundle);
        // Loader id 0 is the same id that refreshLoaderAfterSomeOperation restarts.
        getLoaderManager().initLoader(0, null, this);
        mRecyclerView
                .setOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView,
                                                     int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                    }

                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        // The top of the first visible child is 0 or more only when the list is
                        // scrolled to its very top, or when it is empty.
                        int topRowVerticalPosition =
                                (mRecyclerView == null || mRecyclerView.getChildCount() == 0) ?
                                        0 : mRecyclerView.getChildAt(0).getTop();
                        // Pull-to-refresh on the shared parent view is enabled only at the top of
                        // the list, so a downward swipe elsewhere scrolls instead.
                        if (UserDocuments.mSwipeToRefreshView != null)
                            UserDocuments.mSwipeToRefreshView.setEnabled
                                    (topRowVerticalPosition >= 0);
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 100 triggers a reload; other results are ignored.
        if (requestCode == 100) {
            refreshLoaderAfterSomeOperation();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflating with a cloned, themed inflater applies FilePickerMaterialTheme to this layout
        // without changing the activity's theme.
        LayoutInflater localInflater = inflater.cloneInContext(new ContextThemeWrapper(
                getActivity(), R.style.FilePickerMaterialTheme));
        View view = localInflater.inflate(R.layout.documents_fragment, container, false);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.list_item);
        mEmptyView = (RelativeLayout) view.findViewById(R.id.rl_empty_document);
        // The divider is created once per view, so addOrRemoveItemDecorator always removes and
        // adds this same instance.
        dividerItemDecoration = new DividerItemDecoration(getActivity(), 1);

        // use this setting to improve performance if you know that changes
        // in content do not change the layout size of the RecyclerView
        mRecyclerView.setHasFixedSize(true);
        // The layout manager must exist before reloadData, which reads its scroll position when it
        // sets the layout manager again.
        setRecyclerViewLayoutManager(mCurrentLayoutManagerType);
        reloadData();
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Replaces the layout manager while keeping the first fully visible item in view.
     */
    public void setRecyclerViewLayoutManager(LayoutManagerType layoutManagerType) {
        int scrollPosition = 0;

        // If a layout manager has already been set, get current scroll position.
        if (mRecyclerView.getLayoutManager() != null) {
            // The cast holds for both modes because GridLayoutManager extends LinearLayoutManager.
            scrollPosition = ((LinearLayoutManager) mRecyclerView
                    .getLayoutManager())
                    .findFirstCompletelyVisibleItemPosition();
        }

        switch (layoutManagerType) {
            case GRID_LAYOUT_MANAGER:
                // Grid mode uses two columns.
                mLayoutManager = new GridLayoutManager(getActivity(), 2);
                mCurrentLayoutManagerType = LayoutManagerType.GRID_LAYOUT_MANAGER;
                break;
            case LINEAR_LAYOUT_MANAGER:
                mLayoutManager = new LinearLayoutManager(getActivity());
                mCurrentLayoutManagerType = LayoutManagerType.LINEAR_LAYOUT_MANAGER;
                break;
            // Any other enum value falls back to list mode.
            default:
                mLayoutManager = new LinearLayoutManager(getActivity());
                mCurrentLayoutManagerType = LayoutManagerType.LINEAR_LAYOUT_MANAGER;
        }

        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.scrollToPosition(scrollPosition);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Builds a new MyAdapter for the current view type, updates the divider and layout manager,
     * and reattaches the last loaded cursor. The selection held by the old adapter is not carried
     * over.
     */
    public void reloadData() {
        myAdapter = new MyAdapter(getActivity(), mCurrentViewTypeApplied, this,
                new MyAdapter.ToggleListener() {

                    @Override
                    public void onToggle(int count, MyAdapter tempAdapter) {
                        ((UserDocuments) getParentFragment()).numberOfSelectedItems
                                .setText(count + (count == 1 ? " item" : " items"));
                        // Deselecting everything ends the parent's action mode.
                        if (count == 0) {
                            ((UserDocuments) getParentFragment()).stopActionMode();
                        }
                        // Rename applies to one document only, so its button is hidden for two or
                        // more. At zero it is left as it is while action mode stops.
                        if (count > 1) {
                            ((UserDocuments) getParentFragment()).renameButton
                                    .setVisibility(View.GONE);
                        } else if (count == 1) {
                            ((UserDocuments) getParentFragment()).renameButton
                                    .setVisibility(View.VISIBLE);
                        }
                    }
                });
        // Dividers are adjusted before the adapter is attached, so the list draws with the right
        // decoration from the start.
        addOrRemoveItemDecorator();
        setRecyclerViewLayoutManager(mCurrentLayoutManagerType);
        mRecyclerView.setAdapter(myAdapter);
        // Before the first load the cursor is null, so the adapter starts empty until
        // onLoadFinished runs.
        myAdapter.swapCursor(cursor);
        myAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
        ((UserDocuments) getParentFragment()).stopActionMode();
        // This unregisters the receiver created in the matching onResume; each resume makes a new
        // one.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mBroadcastReceiver);
    }

    private void addOrRemoveItemDecorator() {
        // Reads mCurrentViewTypeApplied, not the shared static viewType.
        switch (mCurrentViewTypeApplied) {
            case 1: {
                // When the view type is grid view then we need to remove the
                // dividers if they are already added to the recycler view.
                // We do this by holding the reference to divider item
                // decorator.
                if (null != dividerItemDecoration) {
                    mRecyclerView.removeItemDecoration(dividerItemDecoration);
                    mRecyclerView.removeItemDecoration(dividerItemDecoration);
                }
                break;
            }
            case 2: {
                // When the view type is list view the divider is removed first
                // and then added again, so it is present exactly once.
                if (null != dividerItemDecoration) {
                    mRecyclerView.removeItemDecoration(dividerItemDecoration);
                    mRecyclerView.addItemDecoration(dividerItemDecoration);
                }
                break;
            }

            // Any other view type leaves the decorations as they are.
            default: {
                break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LocalBroadcastManager mLocalBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        // A fresh receiver is made on every resume and kept in the field so onPause can unregister
        // this exact instance.
        mBroadcastReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                ((UserDocuments) getParentFragment()).setRefreshing(false);
                // Only the drafts-refresh action reloads, which also stops action mode through
                // refreshLoaderAfterSomeOperation.
                if (intent.getAction().equals("broadcast_refresh_drafts")) {
                    // stops actionmode
                    refreshLoaderAfterSomeOperation();
                }

            }
        };
        // Registered with the local broadcast manager, so only broadcasts sent within this app are
        // delivered.
        mLocalBroadcastManager.registerReceiver(mBroadcastReceiver, new IntentFilter("broadcast_refresh_drafts"));

    }

    /**
     * Code 0 sorts by file name; every other code, including the default 1, sorts by modified
     * time.
     */
    private String fetchSortCriteriaByIntCode(int sortCriteria) {
        String criteria = null;
        switch (sortCriteria) {
            case 0:
                criteria = "doc_file_name";
                break;
            default:
                criteria = "file_modified_time";
                break;

        }
        return criteria;
    }

    /**
     * Code 1 sorts descending and every other code sorts ascending. Both use case-insensitive
     * collation, appended after the column name in the ORDER BY string.
     */
    private String fetchSortOrderByIntCode(int sortOrderInt) {
        String order = null;
        switch (sortOrderInt) {
            case 1:
                order = "COLLATE NOCASE DESC";
                break;
            default:
                order = "COLLATE NOCASE ASC";
                break;
        }
        return order;
    }
}
