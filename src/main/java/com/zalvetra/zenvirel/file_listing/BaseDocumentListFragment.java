/*
 * Shows a tabbed document listing: a ViewPager2 of per-tab DocumentListFragment pages from a
 * subclass-built adapter, with a TabLayout, swipe-to-refresh, an import button and bottom sheets
 * for filtering and sorting. Filter and sort choices are saved to SharedPreferences. Every
 * attached page is then marked for reload, and only the visible page reloads at once; the others
 * reload when they are next selected. onCreateView wires the views before onViewCreated links the
 * tabs, and onResume and onPause register and unregister the refresh and network receivers.
 * Selection mode hides the import button and locks tabs and swipe refresh, and it sends delete,
 * email and rename to the page on screen. Several fields are static, so every instance shares
 * them.
 */
package com.zalvetra.zenvirel.file_listing;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager2.widget.ViewPager2;

import com.auth0.android.authentication.storage.BaseCredentialsManager;
import com.zalvetra.zenvirel.BaseActivityWithDrawer;
import com.zalvetra.zenvirel.CustomSwipeToRefresh;
import com.zalvetra.zenvirel.HomeActivity;
import com.zalvetra.zenvirel.NetworkChangeReceiver;
import com.zalvetra.zenvirel.OnUpgradeReciever;
import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.analytics.UpgradeEventParams;
import com.zalvetra.zenvirel.documents.DocumentHostFragment;
import com.zalvetra.zenvirel.email_export.AttachmentDetails;
import com.zalvetra.zenvirel.email_export.DrateNorActivity;
import com.zalvetra.zenvirel.file_listing.search.SearchResultsActivity;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.analytics.AnalyticsTracker;
import app.analytics.FeatureFlag;
import app.analytics.UpgradeSource;
import app.dialog.ReimportDialog;
import app.document.dialog.FileTypeClickListener;
import app.documents.sort.SortCriteriaLookup;
import app.importdialog.ImportDialog;
import app.importdialog.ImportType;
import app.iap.upgrade.UpgradeLauncher;
import app.prefs.SecurePreferences;
import app.ui.ActionModeCallback;
import app.ui.AppLogger;
import app.ui.DocumentDeleter;
import app.ui.InjectableFragment;
import app.ui.MixpanelTracker;
import app.ui.Toggleable;
import app.ui.dialog.ExpandedBottomSheetDialog;
import app.util.ZenviRelUtils;
import app.util.FreshchatHelper;
import app.util.SnackbarUtils;

import adapters.BasePagerAdapter;
import adapters.DocumentListAdapter;

import signatures.SignatureDetails2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class BaseDocumentListFragment extends InjectableFragment implements TabLayout.OnTabSelectedListener {

    /**
     * Static, so all instances share it; onCreateView sets it, and the bottom sheets, the network
     * checks in fetchDocuments and the delete dialog, and the analytics calls all use it.
     */
    public static Activity hostActivity;
    public static String searchText = "";
    public static List selectedItems = new ArrayList<>();
    /**
     * True from onStop until the next onStart.
     */
    public static boolean inBackground;
    /**
     * Static and set in onCreateView. Swipe refresh, fetchDocuments, the refresh broadcasts and
     * selection mode all drive this one layout; of these, only setRefreshing checks it for null
     * first.
     */
    public static CustomSwipeToRefresh swipeRefreshLayout;
    /**
     * Holds the filter choice under PREFS_FILTER_CRITERIA, the sort choice under
     * PREFS_SORT_CRITERIA, the user id and the stored app version code read in onResume.
     */
    SharedPreferences prefs;
    SecurePreferences session;
    BaseCredentialsManager credentialsManager;
    Handler uiHandler;
    public Toolbar toolbar;
    /**
     * The mode returned by startSupportActionMode. It is non-null only while selection mode runs,
     * and finishSelectionMode sets it back to null.
     */
    protected ActionMode selectionActionMode;
    /**
     * Index of the page last reported by the page change callback; fetchDocuments passes it to
     * loadDocuments.
     */
    protected int currentTabIndex;
    /**
     * Built fresh by each startSelectionMode call. finishSelectionMode checks it together with
     * selectionActionMode, then nulls both.
     */
    public ActionMode.Callback actionModeCallback;
    /**
     * The page most recently selected, renamed in, emailed from or deleted from. onPause sets it
     * to null, so it is not kept across pauses.
     */
    protected com.zalvetra.zenvirel.file_listing.fragments.DocumentListFragment currentFragment;
    /**
     * Delete helper used by showDeleteDialog, which replaces its delete listener on every
     * confirmed delete.
     */
    public DocumentDeleter documentActions;
    /**
     * Static cursors shared by all instances; onDestroy closes both quietly.
     */
    private static Cursor documentCursor;
    private static Cursor secondaryCursor;
    /**
     * Static, so every instance uses the adapter created by the most recent onCreateView.
     */
    private static BasePagerAdapter documentPagerAdapter;
    private static String userEmail, userId;
    /**
     * Runs syncTimer; onStop removes any pending run.
     */
    private Handler timerHandler = new Handler();
    private final String tag = getClass().getSimpleName();
    /**
     * Captured by prepareActionMenu so that updateSelectionTitle can change the title and the
     * rename item. It is separate from selectionActionMode and is not cleared when selection ends.
     */
    private ActionMode actionMode;
    private Menu optionsMenu;
    private ViewPager2 pager;
    private TabLayout tabLayout;
    private ExtendedFloatingActionButton fab;
    private ActionBar actionBar;
    /**
     * Raw value of the "go_to_tab" argument; indexForTab turns it into initialTab.
     */
    private String goToTab;
    /**
     * Page the pager moves to once laid out; it stays 0 unless setInitialTab or a "go_to_tab"
     * argument changes it.
     */
    private int initialTab = 0;

    private NetworkChangeReceiver networkReceiver;
    private BroadcastReceiver refreshReceiver;
    private OnUpgradeReciever upgradeReceiver;
    private DocumentHostFragment documentHost;
    /**
     * Set from the inflated menu, and again in onOptionsItemSelected when an item's title matches
     * the filter string; it is the item whose icon updateFilterIcon changes.
     */
    private MenuItem filterMenuItem;
    /**
     * Holds only the filter or sort sheet opened last; each new sheet replaces it, and
     * dismissBottomSheet closes whichever it holds.
     */
    private ExpandedBottomSheetDialog bottomSheetDialog;
    private CoordinatorLayout coordinatorLayout;
    /****************
     * Listeners
     ************************/
    ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {

        // Runs on each page switch. currentTabIndex still holds the old index at the first check,
        // so selection mode ends only if the old page's fragment exists. finishSelectionMode then
        // clears the selection on the page the pager now shows. Next, the new page reloads if it
        // was marked, becomes currentFragment and currentTabIndex, and the position goes to the
        // subclass.
        @Override
        public void onPageSelected(int position) {

            if (documentPagerAdapter.getFragmentAt(currentTabIndex) != null) {
                finishSelectionMode();
            }
            com.zalvetra.zenvirel.file_listing.fragments.DocumentListFragment selectedFragment = documentPagerAdapter.getFragmentAt(BaseDocumentListFragment.this.pager.getCurrentItem());
            if (selectedFragment != null){
                selectedFragment.reloadIfNeeded();
                currentFragment = selectedFragment;
            }
            currentTabIndex = BaseDocumentListFragment.this.pager.getCurrentItem();
            BaseDocumentListFragment.this.onPageSelected(position);

        }
    };
    /**
     * One-shot listener that selectTab adds while the pager has not been laid out. On the first
     * layout pass after the pager is laid out, it moves to initialTab, not to the index passed to
     * selectTab, then removes itself so later layouts leave the current tab alone.
     */
    View.OnLayoutChangeListener layoutChangeListener = new View.OnLayoutChangeListener() {

        @Override
        public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

            if (pager.isLaidOut()) {
                pager.setCurrentItem(initialTab);
                if (pager != null) {
                    pager.removeOnLayoutChangeListener(layoutChangeListener);
                }
            }
        }
    };
    /**
     * While the device has no network, logs and reposts itself every 8000 ms. Once a run finds a
     * connection it stops reposting, and onStop removes any pending run.
     */
    private Runnable syncTimer = new Runnable() {

        @Override
        public void run() {

            if (!ZenviRelUtils.isNetworkConnected(getActivity())) {
                AppLogger.d("ZenviRelLog", ":::Started timer sync running");
                timerHandler.postDelayed(this, 8000);
            }
        }
    };

    /**
     * Called once per onCreateView; the result goes into the static adapter field and is set on
     * the pager.
     */
    abstract BasePagerAdapter createPagerAdapter();

    /**
     * TabLayout mode; MODE_SCROLLABLE also makes the tab bar wrap its content width instead of
     * filling the layout's width.
     */
    abstract int getTabMode();

    /**
     * Passed straight to TabLayout.setTabGravity in onCreateView.
     */
    abstract int getTabGravity();

    /**
     * Toolbar title, set in onCreateView and again whenever the fragment is shown after being
     * hidden.
     */
    abstract String getTitleText();

    /**
     * Text for the tab at a position; the TabLayoutMediator asks for it through configureTab.
     */
    abstract String getTabTitle(int position);

    /****************
     * ABSTRACT METHODS
     ************************/
    abstract void onRefreshBroadcast(String action);

    /**
     * Both the page change callback and onTabSelected call this, so one tab switch can arrive here
     * twice.
     */
    abstract void onPageSelected(int position);

    /**
     * fetchDocuments passes currentTabIndex here; any exception thrown is recorded to Crashlytics
     * and stops the refresh spinner.
     */
    abstract void loadDocuments(int currentPage);

    /*
     * The return value must be mapped to a tab index. For example, 0 is the initial
     * tab, 1 is tab to the right of it, etc.
     */
    public abstract int indexForTab(String key);

    /**
     * Called from onCreateActionMode with the pager's current page, so the action menu can depend
     * on the tab.
     */
    abstract void populateActionMenu(ActionMode actionMode, Menu menu, int position);

    /**
     * The TabLayout's first child is the strip holding one view per tab. Setting each child
     * unclickable stops taps from switching tabs while selection mode runs; with no tab layout
     * this does nothing.
     */
    private void setTabsEnabled(boolean flag) {

        if (tabLayout != null) {
            LinearLayout layout = (LinearLayout) tabLayout.getChildAt(0);
            layout.setEnabled(flag);

            for (int i = 0; i < layout.getChildCount(); i++) {
                View child = layout.getChildAt(i);
                child.setClickable(flag);
            }

        }
    }

    /**
     * Links tab count and titles to the pager's pages, with each title from getTabTitle. attach
     * needs the pager's adapter, which onCreateView sets before onViewCreated calls setupViews.
     */
    private void attachTabMediator() {
        new TabLayoutMediator(tabLayout, pager, (tab, position) -> configureTab(tab, position)).attach();
    }

    /**
     * Inflates the filter sheet and checks the radio button that matches the saved filter: 0
     * checks this week, 1 checks this month, and -1 (the default) or any other value checks
     * neither. Each row's click goes to a handler that saves 0, 1 or -1 and closes the sheet.
     */
    private void showFilterSheet() {
        View view = LayoutInflater.from(hostActivity).inflate(R.layout.layout_bottom_sheet_filters, null);
        LinearLayout thisWeek = (LinearLayout) view.findViewById(R.id.layout_this_week);
        LinearLayout thisMonth = (LinearLayout) view.findViewById(R.id.layout_this_month);
        LinearLayout reset = (LinearLayout) view.findViewById(R.id.layout_reset);

        RadioButton thisWeekRB = (RadioButton) view.findViewById(R.id.rb_irs_this_week);
        RadioButton thisMonthRb = (RadioButton) view.findViewById(R.id.rb_irs_this_month);

        // -1 is the "no filter" value that onPrepareOptionsMenu and onResetFilter also use.
        int selectedFilterCriteria = prefs.getInt("PREFS_FILTER_CRITERIA", -1);
        switch (selectedFilterCriteria) {
            default:
                thisWeekRB.setChecked(false);
                thisMonthRb.setChecked(false);
                break;
            case 0:
                thisWeekRB.setChecked(true);
                break;
            case 1:
                thisMonthRb.setChecked(true);
                break;
        }

        thisWeek.setOnClickListener(v -> onThisWeekFilter(thisWeekRB, thisMonthRb, v));
        thisMonth.setOnClickListener(v -> onThisMonthFilter(thisWeekRB, thisMonthRb, v));
        reset.setOnClickListener(v -> onResetFilter(thisWeekRB, thisMonthRb, v));

        // A new dialog is made per call and replaces any earlier one held in the field.
        bottomSheetDialog = new ExpandedBottomSheetDialog(hostActivity);
        bottomSheetDialog.setContentView(view);
        bottomSheetDialog.show();
        view.requestFocus();
    }

    /**
     * Inflates the sort sheet and checks the button matching the saved sort criterion. Only the
     * latest-first row uses FileTypeClickListener, which gets this fragment and all four buttons;
     * the other rows call their handlers through lambdas.
     */
    private void showSortSheet() {
        View view = LayoutInflater.from(hostActivity).inflate(R.layout.layout_bottom_sheet_sort, null);
        LinearLayout latestFirst = (LinearLayout) view.findViewById(R.id.layout_latest_first);
        LinearLayout oldestFirst = (LinearLayout) view.findViewById(R.id.layout_oldest_first);
        LinearLayout sortAsc = (LinearLayout) view.findViewById(R.id.layout_sort_asc);
        LinearLayout sortDesc = (LinearLayout) view.findViewById(R.id.layout_sort_desc);
        LinearLayout sortReset = (LinearLayout) view.findViewById(R.id.layout_sort_reset);

        RadioButton latestFirstRb = (RadioButton) view.findViewById(R.id.rb_irs_latest_first);
        RadioButton oldestFirstRb = (RadioButton) view.findViewById(R.id.rb_irs_oldest_first);
        RadioButton sortAscRb = (RadioButton) view.findViewById(R.id.rb_irs_sort_asc);
        RadioButton sortDescRb = (RadioButton) view.findViewById(R.id.rb_irs_sort_desc);

        // fromIndex turns the stored int back into the enum. With nothing stored, the default is
        // the SORT_BY_MODIFIED_DATE_DSC index, so "latest first" is checked.
        SortCriteriaLookup.SortCriteria selectedSortCriteria = SortCriteriaLookup.fromIndex(prefs.getInt("PREFS_SORT_CRITERIA", SortCriteriaLookup.SortCriteria.SORT_BY_MODIFIED_DATE_DSC.getIndex()));
        switch (selectedSortCriteria) {
            case SORT_BY_MODIFIED_DATE_DSC:
                latestFirstRb.setChecked(true);
                break;
            case SORT_BY_MODIFIED_DATE_ASC:
                oldestFirstRb.setChecked(true);
                break;
            case SORT_BY_NAME_ASC:
                sortAscRb.setChecked(true);
                break;
            case SORT_BY_NAME_DSC:
                sortDescRb.setChecked(true);
                break;
        }

        latestFirst.setOnClickListener(new FileTypeClickListener(this, latestFirstRb, oldestFirstRb,sortAscRb, sortDescRb));
        oldestFirst.setOnClickListener(v -> onOldestFirstSort(latestFirstRb, oldestFirstRb, sortAscRb, sortDescRb,v));
        sortAsc.setOnClickListener(v -> onSortNameAsc(latestFirstRb, oldestFirstRb, sortAscRb, sortDescRb,v));
        sortDesc.setOnClickListener(v -> onSortNameDesc(latestFirstRb, oldestFirstRb, sortAscRb, sortDescRb,v));
        sortReset.setOnClickListener(v -> onSortReset(latestFirstRb, oldestFirstRb, sortAscRb, sortDescRb,v));

        bottomSheetDialog = new ExpandedBottomSheetDialog(hostActivity);
        bottomSheetDialog.setContentView(view);
        bottomSheetDialog.show();
        view.requestFocus();
    }

    /**
     * Saves the criterion, then runs pending fragment transactions so that isAdded reflects the
     * adapter's pages before they are checked. Every attached page is flagged for reload, but only
     * the visible page reloads now; the others reload through reloadIfNeeded in the page change
     * callback when selected.
     */
    private void applySortCriteria(SortCriteriaLookup.SortCriteria sortCriteria) {
        prefs.edit().putInt("PREFS_SORT_CRITERIA", sortCriteria.getIndex()).apply();
        getParentFragmentManager().executePendingTransactions();
        int pagerCount = documentPagerAdapter.getItemCount();
        for (int i = 0; i < pagerCount; i++) {
            com.zalvetra.zenvirel.file_listing.fragments.DocumentListFragment tabFragment = documentPagerAdapter.getFragmentAt(i);
            if (tabFragment != null && tabFragment.isAdded()) {
                tabFragment.setNeedsReload(true);
            }
        }
        refreshCurrentPage();
    }

    /**
     * Applies the chosen criterion and logs a FEATURE_SORT event whose "sort_criterion" value is
     * the matching label; for example, SORT_BY_NAME_ASC is saved by applySortCriteria and logged
     * as "name_asc".
     */
    private void onSortSelected(SortCriteriaLookup.SortCriteria sortCriteria) {
        Map<String, Object> properties = new HashMap<>();
        switch (sortCriteria) {
            case SORT_BY_MODIFIED_DATE_DSC:
                SortCriteriaLookup.SortCriteria updatedSortCriteria = SortCriteriaLookup.SortCriteria.SORT_BY_MODIFIED_DATE_DSC;
                applySortCriteria(updatedSortCriteria);
                prefs.edit().putInt("PREFS_SORT_CRITERIA", updatedSortCriteria.getIndex()).apply();

                properties.clear();
                properties.put("sort_criterion", "date_desc");
                MixpanelTracker.trackEvent(getActivity(), "FEATURE_SORT", properties);
                break;
            case SORT_BY_MODIFIED_DATE_ASC:
                updatedSortCriteria = SortCriteriaLookup.SortCriteria.SORT_BY_MODIFIED_DATE_ASC;
                applySortCriteria(updatedSortCriteria);
                prefs.edit().putInt("PREFS_SORT_CRITERIA", updatedSortCriteria.getIndex()).apply();

                properties.clear();
                properties.put("sort_criterion", "date_asc");
                MixpanelTracker.trackEvent(getActivity(), "FEATURE_SORT", properties);
                break;
            case SORT_BY_NAME_ASC:
                updatedSortCriteria = SortCriteriaLookup.SortCriteria.SORT_BY_NAME_ASC;
                applySortCriteria(updatedSortCriteria);
                prefs.edit().putInt("PREFS_SORT_CRITERIA", updatedSortCriteria.getIndex()).apply();

                properties.clear();
                properties.put("sort_criterion", "name_asc");
                MixpanelTracker.trackEvent(getActivity(), "FEATURE_SORT", properties);
                break;
            case SORT_BY_NAME_DSC:
                updatedSortCriteria = SortCriteriaLookup.SortCriteria.SORT_BY_NAME_DSC;
                applySortCriteria(updatedSortCriteria);
                prefs.edit().putInt("PREFS_SORT_CRITERIA", updatedSortCriteria.getIndex()).apply();

                properties.clear();
                properties.put("sort_criterion", "name_desc");
                MixpanelTracker.trackEvent(getActivity(), "FEATURE_SORT", properties);
                break;
        }
    }

    /**
     * Must run after onCreateView has made the pager, adapter and tab layout. The tab listener is
     * added only after the first selectTab call, and the two colors are the unselected and the
     * selected tab text colors.
     */
    private void setupViews() {
        attachTabMediator();
        selectTab(initialTab);
        tabLayout.addOnTabSelectedListener(this);
        tabLayout.setSmoothScrollingEnabled(true);
        tabLayout.setTabTextColors(getResources().getColor(R.color.color_8c8c8c), getResources().getColor(R.color.colorSecondary));
    }

    /**
     * Saves filter index 0, 1 or -1, then flags pages and reloads the visible one the same way
     * applySortCriteria does.
     */
    private void applyFilter(int filterIndex) {
        prefs.edit().putInt("PREFS_FILTER_CRITERIA", filterIndex).apply();
        getParentFragmentManager().executePendingTransactions();
        int pagerCount = documentPagerAdapter.getItemCount();
        for (int i = 0; i < pagerCount; i++) {
            com.zalvetra.zenvirel.file_listing.fragments.DocumentListFragment tabFragment = documentPagerAdapter.getFragmentAt(i);
            if (tabFragment != null && tabFragment.isAdded()) {
                tabFragment.setNeedsReload(true);
            }
        }
        refreshCurrentPage();
    }

    /**
     * Does nothing if no sheet was made or the last one is already closed.
     */
    private void dismissBottomSheet() {
        if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
            bottomSheetDialog.dismiss();
        }
    }

    /*******************
     * Listener callbacks
     ***************/

    private void trackEmailLongPress() {
        // Logs a signed document sent by email from the long-press selection.
        AnalyticsTracker.INSTANCE.trackSignedDocumentSent(hostActivity, "email", "document_longpress");
    }

    private void onFabClick(View view) {
        importDocument();
    }

    /**
     * Swipe gesture handler. It turns the spinner on, then refreshData turns it off again when
     * offline; invalidating the menu makes onPrepareOptionsMenu run again.
     */
    private void onRefresh() {
        swipeRefreshLayout.setRefreshing(true);
        refreshData();
        getActivity().invalidateOptionsMenu();
    }

    /**
     * Called by the TabLayoutMediator for each tab it creates.
     */
    private void configureTab(TabLayout.Tab tab, int position) {
        tab.setText(getTabTitle(position));
    }

    /**
     * Checks only "this week", closes the sheet and saves filter 0.
     */
    private void onThisWeekFilter(RadioButton thisWeek, RadioButton thisMonth, View view) {
        thisWeek.setChecked(true);
        thisMonth.setChecked(false);
        dismissBottomSheet();
        applyFilter(0);
        if (filterMenuItem != null) {
            filterMenuItem.setIcon(getResources().getDrawable(R.drawable.ic_filter));
        }
    }

    /**
     * Checks only "this month", closes the sheet and saves filter 1.
     */
    private void onThisMonthFilter(RadioButton thisWeek, RadioButton thisMonth, View view) {
        thisWeek.setChecked(false);
        thisMonth.setChecked(true);
        dismissBottomSheet();
        applyFilter(1);
        if (filterMenuItem != null) {
            filterMenuItem.setIcon(getResources().getDrawable(R.drawable.ic_filter));
        }
    }

    /**
     * Clears both buttons, closes the sheet and saves -1, which onPrepareOptionsMenu reads as no
     * filter.
     */
    private void onResetFilter(RadioButton thisWeek, RadioButton thisMonth, View view) {
        thisWeek.setChecked(false);
        thisMonth.setChecked(false);
        dismissBottomSheet();
        applyFilter(-1);
        if (filterMenuItem != null) {
            filterMenuItem.setIcon(getResources().getDrawable(R.drawable.ic_filter));
        }
    }

    /**
     * The "latest first" option of the sort sheet; FileTypeClickListener forwards its clicks here.
     */
    public static void onFileTypeOptionClicked(BaseDocumentListFragment fragment, RadioButton latestFirst, RadioButton oldestFirst, RadioButton ascendingSort, RadioButton descendingSort, View view) {
        // Static so that code holding only a fragment reference can reach the private handler.
        fragment.onLatestFirstSort(latestFirst, oldestFirst, ascendingSort, descendingSort, view);
    }

    /**
     * Leaves only "latest first" checked, closes the sheet and applies SORT_BY_MODIFIED_DATE_DSC.
     */
    private void onLatestFirstSort(RadioButton latestFirst, RadioButton oldestFirst,RadioButton ascendingSort,RadioButton descendingSort,View view) {
        latestFirst.setChecked(true);
        oldestFirst.setChecked(false);
        ascendingSort.setChecked(false);
        descendingSort.setChecked(false);
        dismissBottomSheet();
        onSortSelected(SortCriteriaLookup.SortCriteria.SORT_BY_MODIFIED_DATE_DSC);
    }

    // Entry point for the "latest first" click listener
    public static void forwardLatestFirstSort(BaseDocumentListFragment baseDocumentListFragment, RadioButton latestFirst, RadioButton oldestFirst,RadioButton ascendingSort,RadioButton descendingSort,View view) {
        // Gives a caller outside this class a static route into the private latest-first handler.
        baseDocumentListFragment.onLatestFirstSort(latestFirst,oldestFirst,ascendingSort,descendingSort,view);
    }

    /**
     * Leaves only "oldest first" checked and applies SORT_BY_MODIFIED_DATE_ASC.
     */
    private void onOldestFirstSort(RadioButton latestFirst, RadioButton oldestFirst,RadioButton ascendingSort,RadioButton descendingSort,View view) {
        latestFirst.setChecked(false);
        oldestFirst.setChecked(true);
        ascendingSort.setChecked(false);
        descendingSort.setChecked(false);
        dismissBottomSheet();
        onSortSelected(SortCriteriaLookup.SortCriteria.SORT_BY_MODIFIED_DATE_ASC);
    }

    /**
     * Leaves only "name ascending" checked and applies SORT_BY_NAME_ASC.
     */
    private void onSortNameAsc(RadioButton latestFirst, RadioButton oldestFirst,RadioButton ascendingSort,RadioButton descendingSort,View view) {
        latestFirst.setChecked(false);
        oldestFirst.setChecked(false);
        ascendingSort.setChecked(true);
        descendingSort.setChecked(false);
        dismissBottomSheet();
        onSortSelected(SortCriteriaLookup.SortCriteria.SORT_BY_NAME_ASC);
    }

    /**
     * Leaves only "name descending" checked and applies SORT_BY_NAME_DSC.
     */
    private void onSortNameDesc(RadioButton latestFirst, RadioButton oldestFirst,RadioButton ascendingSort,RadioButton descendingSort,View view) {
        latestFirst.setChecked(false);
        oldestFirst.setChecked(false);
        ascendingSort.setChecked(false);
        descendingSort.setChecked(true);
        dismissBottomSheet();
        onSortSelected(SortCriteriaLookup.SortCriteria.SORT_BY_NAME_DSC);
    }

    /**
     * Reset returns to the default order, so it checks "latest first" and applies
     * SORT_BY_MODIFIED_DATE_DSC, the same as the latest-first option.
     */
    private void onSortReset(RadioButton latestFirst, RadioButton oldestFirst,RadioButton ascendingSort,RadioButton descendingSort,View view) {
        latestFirst.setChecked(true);
        oldestFirst.setChecked(false);
        ascendingSort.setChecked(false);
        descendingSort.setChecked(false);
        dismissBottomSheet();
        onSortSelected(SortCriteriaLookup.SortCriteria.SORT_BY_MODIFIED_DATE_DSC);
    }
    /************** END listener callbacks ********************/

    private void refreshCurrentPage() {
        // Sets the reload flag before calling reloadIfNeeded so the visible page reloads even if
        // its flag was clear. A page that is missing or not added is skipped.
        final com.zalvetra.zenvirel.file_listing.fragments.DocumentListFragment documentListFragment = documentPagerAdapter.getFragmentAt(pager.getCurrentItem());
        if (documentListFragment != null && documentListFragment.isAdded()) {
            documentListFragment.setNeedsReload(true);
            documentListFragment.reloadIfNeeded();
        }
    }

    /**
     * Builds one AttachmentDetails per selected document and opens DrateNorActivity with the list
     * and "multipleFiles" set to true. An owner value of "1" picks the signed icon and also logs
     * an email event. For example, one document with owner "1" and one with another owner give two
     * attachments and one analytics event.
     */
    private void emailSelectedDocuments(DocumentListAdapter adapter, String documentType) {
        Iterator<SignatureDetails2> iterator;
        SignatureDetails2 signature;
        iterator = adapter.getSelectedDocuments().iterator();

        ArrayList<AttachmentDetails> attachmentDetails = new ArrayList<>();
        while (iterator.hasNext()) {
            signature = iterator.next();
            String fileName = signature.getSignatureName();
            String fileId = signature.getSignatureId();
            String fileType = signature.getSignatureOwner();

            String fileUrl = signature.getSignatureUrl();
            // With no URL the size text is the "not applicable" string; otherwise it is the URL
            // value followed by the size-unit string.
            String fileSize = fileUrl == null ? documentHost.getResources().getString(R.string.not_applicable) :
                    fileUrl + " " + documentHost.getString(R.string.file_size_in_mb);

            int fileIcon = fileType.equals("1") ? R.drawable.ic_signed : R.drawable.ic_original;
            attachmentDetails.add(new AttachmentDetails(fileId, fileName, fileSize, fileType, fileIcon, false));

            if (fileType.equals("1")) {
                trackEmailLongPress();
            }
        }

        Bundle bundle = new Bundle();
        bundle.putBoolean("multipleFiles", true);
        bundle.putParcelableArrayList("attachment_details", attachmentDetails);
        Intent intent = new Intent(getActivity(), DrateNorActivity.class);
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
    }

    private void setHomeBarVisible(boolean flag) {

        // Only a HomeActivity has the bottom bar, so any other host, or no activity at all, leaves
        // this with nothing to do.
        if (getActivity() == null) return;
        if (getActivity() instanceof HomeActivity) {
            if (flag) {
                ((HomeActivity) getActivity()).setBottomBarVisibility(View.VISIBLE);
            } else {
                ((HomeActivity) getActivity()).setBottomBarVisibility(View.GONE);
            }
        }
    }


    /********************************************** START Fragment lifecycle callbacks ******************************************************/

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onContextItemSelected(final MenuItem item) {
        return super.onContextItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call onCreateOptionsMenu, onPrepareOptionsMenu and onOptionsItemSelected
        // would not be called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_document, menu);
        // Kept so updateFilterIcon and the filter handlers can change the icon later.
        filterMenuItem = menu.findItem(R.id.action_filter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.user_documents2, container, false);
        // The parent must be a DocumentHostFragment, or this cast throws; the email, search,
        // import and argument calls all go through it.
        documentHost = (DocumentHostFragment) getParentFragment();
        uiHandler = new Handler();

        ZenviRelUtils.hideKeyboardForActivity(this.getActivity());

        Bundle bundle = getArguments();

        // The subclass's indexForTab turns the "go_to_tab" key into the starting page, which
        // selectTab then uses through initialTab.
        if (bundle != null) {
            if (bundle.containsKey("go_to_tab")) {
                goToTab = bundle.getString("go_to_tab");
                initialTab = indexForTab(goToTab);
            }
        }

        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Stored in the static field before any sheet, network check or analytics call reads it.
        hostActivity = getActivity();

        /******************** Add viewpager, floating action button and toolbar **********/
        swipeRefreshLayout = rootView.findViewById(R.id.swipe_to_refresh);

        fab = rootView.findViewById(R.id.fab_import);
        toolbar = rootView.findViewById(R.id.toolbar);

        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);


        // Valid only after setSupportActionBar has installed the toolbar; the hamburger icon then
        // acts as the home-as-up button.
        actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        toolbar.setTitle(getTitleText());
        actionBar.setHomeAsUpIndicator(R.drawable.ic_hamburger);
        actionBar.setDisplayHomeAsUpEnabled(true);

        // The host must be a BaseActivityWithDrawer; startSelectionMode casts to the same type.
        BaseActivityWithDrawer base = (BaseActivityWithDrawer) getActivity();
        base.setupDrawer(getActivity());

        pager = rootView.findViewById(R.id.pager);

        pager.setId(R.id.pager);
        // Replaces the static adapter, so helpers such as refreshCurrentPage work on the pages of
        // this newest view.
        documentPagerAdapter = createPagerAdapter();
        pager.setAdapter(documentPagerAdapter);
        // Keeps up to four pages on each side alive, so getFragmentAt can return them and they can
        // be flagged for reload.
        pager.setOffscreenPageLimit(4);

        tabLayout = rootView.findViewById(R.id.tablayout);
        // Scrollable tabs wrap their content, so the bar is only as wide as its tabs.
        if (getTabMode() == TabLayout.MODE_SCROLLABLE) {
            ViewGroup.LayoutParams params = tabLayout.getLayoutParams();
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            tabLayout.setLayoutParams(params);
        }
        tabLayout.setTabGravity(getTabGravity());
        tabLayout.setTabMode(getTabMode());

        coordinatorLayout = rootView.findViewById(R.id.coordinatorLayout_fab);

        fab.setOnClickListener(this::onFabClick);

        // session must be set before this point, since its email feeds the chat helper, the
        // analytics user properties and Crashlytics.
        userEmail = session.getUserEmail();
        FreshchatHelper.setUserDetails(getActivity().getApplicationContext(),userEmail);

        userId = prefs.getString("UserId", "");

        /* mixpanel */
        if (!MixpanelTracker.isUserEmailSuperPropertySet(getActivity())) {
            // Runs when MixpanelTracker reports the email super property unset; it sends the user
            // properties and writes a pref recording that it did so.
            AppLogger.log("MIXPANEL", "Super property doesn't exist.Setting now.");
            AnalyticsTracker.INSTANCE.trackUserProperties(getActivity(), prefs, userEmail);

            prefs.edit().putBoolean("pref_user_email_super_property", true).apply();
        }

        // Tags crash reports with the stored user id, which is empty if none is stored, and the
        // email.
        FirebaseCrashlytics.getInstance().setUserId(userId);
        FirebaseCrashlytics.getInstance().setCustomKey("email", userEmail);

        // Registered here and unregistered in onDestroy.
        pager.registerOnPageChangeCallback(pageChangeCallback);

        swipeRefreshLayout.setColorSchemeColors(
                getResources().getColor(R.color.app_background_color),
                getResources().getColor(R.color.app_background_color_dark),
                getResources().getColor(R.color.app_background_color),
                getResources().getColor(R.color.app_background_color_dark));

        // setup refresh listener which triggers new data loading
        swipeRefreshLayout.setOnRefreshListener(this::onRefresh);
        // Created here because onResume uses it for the upgrade check, so onResume depends on
        // onCreateView having run first.
        upgradeReceiver = new OnUpgradeReciever();

        return rootView;
    }

    @Override
    public void onDestroy() {
        // Resets the analytics tracker, closes the shared static cursors and removes the pager
        // callbacks so they no longer reach this fragment.
        AppLogger.log("ZenviRelLog", "===========UserDocuments=====onDestroy==============");
        MixpanelTracker.reset(getActivity());
        ZenviRelUtils.closeCursorQuietly(documentCursor);
        ZenviRelUtils.closeCursorQuietly(secondaryCursor);
        if (pager != null) {
            pager.unregisterOnPageChangeCallback(pageChangeCallback);
            pager.removeOnLayoutChangeListener(layoutChangeListener);
        }
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // When the fragment is shown again, refreshes the menu, title and hamburger icon, since
        // another fragment may have changed the shared toolbar. This branch assumes the host is a
        // HomeActivity.
        super.onHiddenChanged(hidden);
        if (!hidden) {
            getActivity().invalidateOptionsMenu();
            if (toolbar != null) {
                toolbar.setTitle(getTitleText());
            }
            actionBar = ((HomeActivity) getActivity()).getSupportActionBar();

            if (actionBar != null) {
                actionBar.setHomeAsUpIndicator(R.drawable.ic_hamburger);
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        // A menu item whose title matches the filter string also becomes the filter item whose
        // icon is updated. Search returns true at once, while filter and sort still fall through
        // to super.
        if (item.getTitle() != null) {
            if (item.getTitle().toString().equalsIgnoreCase(getString(R.string.filter))) {
                filterMenuItem = item;
            }
        }
        switch (item.getItemId()) {
            case R.id.action_filter:
                showFilterSheet();
                break;
            case R.id.action_sort:
                showSortSheet();
                break;
            case R.id.search:
                Intent intent = new Intent(getActivity(), SearchResultsActivity.class);
                startActivity(intent);
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {

        super.onPause();
        // Unregister your receiver here
        LocalBroadcastManager broadcaster = LocalBroadcastManager.getInstance(getActivity());
        if (refreshReceiver != null) {
            broadcaster.unregisterReceiver(refreshReceiver);
        }
        if (networkReceiver != null) {
            // The receiver is kept after being unregistered, so onResume can register the same
            // object again.
            getActivity().unregisterReceiver(networkReceiver);
        }
        // Forgets the page reference until a page switch or an action sets it again.
        currentFragment = null;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // -1 means no filter; the boolean passed on says whether a filter is active.
        if (prefs.getInt("PREFS_FILTER_CRITERIA", -1) == -1) {
            updateFilterIcon(false);
        } else {
            updateFilterIcon(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Made once and registered again on each resume for connectivity changes.
        if (networkReceiver == null) {
            networkReceiver = new NetworkChangeReceiver();
        }
        getActivity().registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        LocalBroadcastManager broadcaster = LocalBroadcastManager.getInstance(getActivity().getApplicationContext());

        // A new receiver object is made on every resume, and onPause unregisters the one from the
        // last resume. "single_pending_file_refreshed" maps to the same subclass action as
        // "broadcast_refresh_pending", and "credits_changed" reloads only the visible page.
        refreshReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                // The spinner stops for every registered action, including
                // "inapp_message_received", which has no branch of its own.
                swipeRefreshLayout.setRefreshing(false);
                if (intent.getAction().equals("broadcast_refresh_completed")) {
                    onRefreshBroadcast("broadcast_refresh_completed");
                } else if (intent.getAction().equals("broadcast_refresh_pending") || intent.getAction().equals("single_pending_file_refreshed")) {
                    onRefreshBroadcast("broadcast_refresh_pending");
                } else if (intent.getAction().equals("broadcast_refresh_original")) {
                    onRefreshBroadcast("broadcast_refresh_original");
                } else if (intent.getAction().equals("broadcast_refresh_template")) {
                    onRefreshBroadcast("broadcast_refresh_template");
                } else if (intent.getAction().equals("broadcast_refresh_all")) {
                    onRefreshBroadcast("broadcast_refresh_all");
                } else if (intent.getAction().equals("broadcast_refresh_drafts")) {
                    // the drafts sync (DraftDocumentSyncTask) has finished
                    onRefreshBroadcast("broadcast_refresh_drafts");
                } else if (intent.getAction().equals("credits_changed")) {
                    refreshCurrentPage();
                }
            }
        };

        // Registers one receiver for nine actions; the dispatch inside it decides what each one
        // does.
        broadcaster.registerReceiver(refreshReceiver, new IntentFilter("broadcast_refresh_all"));
        broadcaster.registerReceiver(refreshReceiver, new IntentFilter("broadcast_refresh_drafts"));
        broadcaster.registerReceiver(refreshReceiver, new IntentFilter("broadcast_refresh_pending"));
        broadcaster.registerReceiver(refreshReceiver, new IntentFilter("broadcast_refresh_original"));
        broadcaster.registerReceiver(refreshReceiver, new IntentFilter("broadcast_refresh_template"));
        broadcaster.registerReceiver(refreshReceiver, new IntentFilter("broadcast_refresh_completed"));
        broadcaster.registerReceiver(refreshReceiver, new IntentFilter("single_pending_file_refreshed"));
        broadcaster.registerReceiver(refreshReceiver, new IntentFilter("inapp_message_received"));
        broadcaster.registerReceiver(refreshReceiver, new IntentFilter("credits_changed"));
        /********************* app upgrade receiver *****************************************/
        int lastStoredVersionCode = prefs.getInt("APP_VERSION_CODE_SHARED_PREFERENCES", 0);
        AppLogger.log("App Update", "App Version Update status " + (lastStoredVersionCode < 140600000));

        if (lastStoredVersionCode < 140600000) {
            Intent upgradeIntent = new Intent(getActivity(), OnUpgradeReciever.class);
            upgradeIntent.setAction("android.intent.action.MY_PACKAGE_REPLACED");
            upgradeReceiver.onReceive(getActivity().getApplicationContext(), upgradeIntent);

        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with onStop to keep the static inBackground flag current.
        inBackground = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        inBackground = true;
        // Removes any pending syncTimer run, so the offline retry loop stops in the background.
        timerHandler.removeCallbacks(syncTimer);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Tab setup runs here because it needs the pager and tab layout made in onCreateView.
        setupViews();
    }
    /********************************************** END Fragment lifecycle callbacks ******************************************************/

    public void prepareActionMenu(ActionMode actionMode, Menu menu, int pageNumber, ListingType listingType) {
        // Stores the menu and mode for updateSelectionTitle. For DOCUMENTS the email action is
        // hidden only on page index 3; for LIBRARY it is always hidden.
        actionMode.getMenuInflater().inflate(R.menu.menu_doc_list_action_mode, menu);
        this.optionsMenu = menu;
        this.actionMode = actionMode;
        switch (listingType) {

            case DOCUMENTS:
                if (pageNumber == 3) {
                    menu.findItem(R.id.action_email).setVisible(false);
                } else {
                    menu.findItem(R.id.action_email).setVisible(true);
                }
                break;
            case LIBRARY:
                menu.findItem(R.id.action_email).setVisible(false);
                break;
        }
    }

    public void refreshData() {

        // Offline, shows an error and stops a running spinner. Online, calls fetchDocuments, which
        // checks the network again before loading.
        if (!(ZenviRelUtils.isNetworkConnected(getActivity()))) {
            ZenviRelUtils.showErrorDialog(getActivity(), getString(R.string.error_internet_connection_try_again));
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
        } else {
            fetchDocuments();
        }
    }

    public void refreshPage(int position) {
        // Does nothing if the adapter has no fragment at that position.
        final com.zalvetra.zenvirel.file_listing.fragments.DocumentListFragment documentListFragment =
                documentPagerAdapter.getFragmentAt(position);

        if (documentListFragment != null) {
            documentListFragment.refreshDocuments();
        }
    }

    /**** Handle searches *******/

    public void applySearch(String searchText) {
        // Only the host fragment's title changes here; the list itself is filtered by
        // searchDocuments.
        documentHost.updateTitle(searchText);
    }

    /**************
     * Synced documents manipulation
     ******************/

    protected void renameDocument() {

        // Rename acts on the last document in the selection, since the loop keeps only the final
        // item. With an empty selection, the fresh SignatureDetails2 made above is passed to the
        // dialog instead.
        currentFragment = documentPagerAdapter.getFragmentAt(pager.getCurrentItem());
        List<SignatureDetails2> checkedIds = currentFragment.getDocumentAdapter().getSelectedDocuments();
        Iterator<SignatureDetails2> iterator = checkedIds.iterator();
        SignatureDetails2 signature = new SignatureDetails2();

        while (iterator.hasNext()) {
            signature = iterator.next();
        }

        ReimportDialog reimportDialog = new ReimportDialog();
        reimportDialog.attach(getActivity(), session);
        reimportDialog.setFileId(signature.getSignatureId());
        reimportDialog.setFileName(signature.getSignatureName());
        reimportDialog.setSourceType(signature.getSignatureOwner());
        // The dialog gets the page so it can act on that list after the rename.
        reimportDialog.setFileFragment(currentFragment);
        reimportDialog.show(getParentFragmentManager(), "rename_doc_dialog");
    }

    public void searchDocuments(String query) {
        // A non-empty query refreshes the visible page's adapter and then selects matching
        // documents; a null or empty query only refreshes. Nothing happens before the pager exists
        // or while the page has no adapter.
        if (pager != null) {

            com.zalvetra.zenvirel.file_listing.fragments.DocumentListFragment documentListFragment =
                    documentPagerAdapter.getFragmentAt(pager.getCurrentItem());

            if (documentListFragment != null && documentListFragment.getDocumentAdapter() != null) {
                if (query != null && !query.isEmpty()) {
                    documentListFragment.getDocumentAdapter().refresh();
                    documentListFragment.getDocumentAdapter().selectDocument(query);
                } else {
                    documentListFragment.getDocumentAdapter().refresh();
                }
            }
        }
    }

    public void updateFilterIcon(boolean show) {
        if (filterMenuItem != null) {
            if (show) {
                filterMenuItem.setIcon(getResources().getDrawable(R.drawable.ic_filter));
            } else {
                filterMenuItem.setIcon(getResources().getDrawable(R.drawable.ic_filter));
            }
        }
    }

    public void showSnackbar(String message) {
        // Does nothing until onCreateView has found the coordinator layout.
        if(coordinatorLayout != null) {
            SnackbarUtils.show(coordinatorLayout, message,
                    0);
        }
    }

    /******************** Start update Action mode ***************************/
    public void updateSelectionTitle(int count, boolean isEligibleForRename) {
        // Rename visibility follows the caller's flag. The title is a plural string formatted with
        // the count, so a count of 3 gives the "3 documents selected" form of the resource.
        if (optionsMenu != null) {
            optionsMenu.findItem(R.id.action_rename).setVisible(isEligibleForRename);
        }
        if (actionMode != null) {
            String title = getResources().getQuantityString(R.plurals.number_of_documents_selected, count, count);
            actionMode.setTitle(title);
        }
    }
    /***************END update Action mode *****************************/

    /******************  Handle Action mode ************************/

    protected void showDeleteDialog() {
        // The page visible when the dialog opens is captured, so the confirmation deletes from
        // that page even if the pager moves meanwhile.
        final com.zalvetra.zenvirel.file_listing.fragments.DocumentListFragment fragment =
                documentPagerAdapter.getFragmentAt(pager.getCurrentItem());
        currentFragment = fragment;

        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());

        alert.setTitle(getString(R.string.delete_dialog_title))
                .setMessage(getString(R.string.delete_document_confirmation))
                .setNegativeButton(getString(android.R.string.no), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .setPositiveButton(getString(android.R.string.yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Offline, the delete is not started and only a snackbar is shown.
                        if(!ZenviRelUtils.isNetworkConnected(hostActivity)){
                            showSnackbar(getString(R.string.error_internet_connection_try_again));
                            return;
                        }
                        if (fragment != null && fragment.getDocumentAdapter() != null) {

                            List<SignatureDetails2> checkedIds =
                                    fragment.getDocumentAdapter().getSelectedDocuments();

                            // The listener is set before the delete starts, so it is in place when
                            // the result comes back. It picks the plural message when more than
                            // one document was selected, for example two, and the single message
                            // otherwise.
                            documentActions.setDeleteListener(success -> {
                                if (success) {
                                    String msg;

                                    if (checkedIds.size() > 1) {
                                        msg = getString(R.string.deleting_multiple_docs_success_msg);
                                    } else {
                                        msg = getString(R.string.deletion_success_msg);
                                    }
                                    showSnackbar(msg);
                                }
                            });
                            documentActions.deleteFromListFragment(fragment, getActivity(), checkedIds);
                        }

                        dialogInterface.dismiss();
                    }
                });
        AlertDialog dialog = alert.show();
        // The dialog's buttons exist only after show, so sizing them has to follow it.
        ZenviRelUtils.adjustDialogButtonSizes(dialog);
    }
    /******************  End Action mode ************************/

    public void forwardBundleToHost(Bundle bundle) {
        // Hands the arguments to the host fragment's own argument handling.
        documentHost.handleDocumentArguments(bundle);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Sends a tab tap to the same subclass hook the page change callback uses.
        onPageSelected(tab.getPosition());
    }


    public void setRefreshing(boolean b) {

        // The only method that checks the static layout for null before using it.
        if (swipeRefreshLayout == null) return;

        swipeRefreshLayout.setRefreshing(b);
    }

    public void importDocument() {
        // The host must be a HomeActivity for the cast. Offline shows an error dialog, pending
        // edits in the host show a snackbar, and otherwise the import dialog opens for an original
        // document.
        HomeActivity activity = (HomeActivity) getActivity();

        if (activity == null) return;

        if (!(ZenviRelUtils.isNetworkConnected(getActivity()))) {
            ZenviRelUtils.showErrorDialog(getActivity(), getString(R.string.error_internet_connection_try_again));
        } else if (documentHost.hasPendingEdits()) {
            showSnackbar(getString(R.string.import_in_progress));
        } else {
            FragmentActivity activity1 = getActivity();
            if (activity1 != null) {
                ImportDialog dialog = new ImportDialog(activity1, false, ImportType.IMPORT_ORIGINAL_DOCUMENT);
                dialog.showImportDialog();
            }
        }
    }

    public ExtendedFloatingActionButton getFab() {
        // Null until onCreateView has run; startSelectionMode calls this and hides the button it
        // returns.
        AppLogger.log("import", "start action m : " + fab);
        return fab;
    }

    /**
     * Hides the import button and starts a support action mode whose callback locks tabs, swipe
     * refresh and the bottom bar when created and restores them when destroyed. Delete, email and
     * rename all act on the page the pager shows.
     */
    public void startSelectionMode(Toggleable host) {
        AppLogger.log("import", "start action m");

        View fab = getFab();

        fab.clearAnimation();
        fab.setVisibility(View.GONE);

        actionModeCallback =  new ActionModeCallback(host) {

            private void finishSelection() {
                finishSelectionMode();
            }

            @Override
            public void onDestroyActionMode(ActionMode actionMode) {
                getFab().show();

                setTabsEnabled(true);
                setHomeBarVisible(true);

                swipeRefreshLayout.setRefreshBlocked(false);

                // If the framework closed the mode itself, this delayed call is what clears the
                // selection and the stored mode fields. If finishSelectionMode closed it, the
                // fields are already null by then and the call returns at once.
                new Handler().postDelayed(() -> finishSelection(), 400);

                super.onDestroyActionMode(actionMode);
            }

            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                setTabsEnabled(false);

                // Signifies that selection mode is on, ignore Swipe to refresh
                swipeRefreshLayout.setRefreshBlocked(true);

                setHomeBarVisible(false);
                // The subclass fills the menu for the current page, normally through
                // prepareActionMenu.
                populateActionMenu(mode, menu, pager.getCurrentItem());
                return true;
            }

            @Override
            public boolean onActionItemClicked(ActionMode actionMode, MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action_delete:
                        showDeleteDialog();
                        break;

                    case R.id.action_email:
                        emailSelected();
                        break;

                    case R.id.action_rename:
                        renameDocument();
                        break;
                    default:
                        break;
                }
                // Returning true for every item marks all clicks as handled, including ones with
                // no case.
                return true;
            }
        };

        // startSupportActionMode calls onCreateActionMode before returning, so tabs are locked by
        // the time this is stored.
        selectionActionMode = ((BaseActivityWithDrawer) getActivity()).startSupportActionMode(actionModeCallback);
    }

    public void finishSelectionMode() {
        // Guarded by both fields, so later calls after the first return at once. The callback's
        // destroy step runs before finish() so the button, tabs and bottom bar are restored, and
        // both fields are then cleared.
        if (actionModeCallback != null && selectionActionMode != null) {
            final com.zalvetra.zenvirel.file_listing.fragments.DocumentListFragment documentListFragment = documentPagerAdapter.getFragmentAt(pager.getCurrentItem());

            if (documentListFragment != null && documentListFragment.getDocumentAdapter() != null) {
                documentListFragment.getDocumentAdapter().clearSelection();
            }
            actionModeCallback.onDestroyActionMode(selectionActionMode);
            selectionActionMode.finish();
            selectionActionMode = null;
            actionModeCallback = null;
        }
    }

    protected void emailSelected() {
        // Emails the selection of the visible page, then leaves selection mode.
        currentFragment = documentPagerAdapter.getFragmentAt(pager.getCurrentItem());
        String documentType;

        switch (pager.getCurrentItem()) {
            case 3:
                documentType = "Signed";
                break;
            default:
                documentType = "";
                break;
        }
        emailSelectedDocuments(currentFragment.getDocumentAdapter(), documentType);
        finishSelectionMode();
    }

    /**
     * Loads the documents of the current tab.
     */
    public void fetchDocuments() {

        // Offline, only an error dialog appears. Online, the spinner turns on, and here it is
        // turned off only if loadDocuments throws.
        if (ZenviRelUtils.isNetworkConnected(hostActivity)) {
            swipeRefreshLayout.setRefreshing(true);
            try {
                loadDocuments(currentTabIndex);
            } catch(Exception exception){
                FirebaseCrashlytics.getInstance().recordException(exception);
                swipeRefreshLayout.setRefreshing(false);
            }
        } else {
            ZenviRelUtils.showErrorDialog(getActivity(), getString(R.string.no_internet_available));
        }
    }


    public void showTemplatesUpgrade() {
        // Opens the upgrade flow tagged with the listing source and the templates feature.
        UpgradeEventParams eventParams = new UpgradeEventParams(UpgradeSource.DOC_LISTING, FeatureFlag.FEATURE_TEMPLATES);
        UpgradeLauncher.showUpgrade(getActivity(), eventParams);
    }

    public void setInitialTab(int initialTab) {
        // Read by the layout listener and setupViews. onCreateView overrides it when a "go_to_tab"
        // argument is present.
        this.initialTab = initialTab;
    }

    public void selectTab(int tabIndex) {

        // Nothing happens before the pager exists.
        if (pager != null) {
            if (ViewCompat.isLaidOut(pager)) {
                pager.setCurrentItem(tabIndex);
            } else {
                // The deferred path moves to initialTab once the pager is laid out, whatever index
                // was passed here.
                pager.addOnLayoutChangeListener(layoutChangeListener);
            }
        }
    }

    /**
     * Chooses, in prepareActionMenu, whether the email action can be shown.
     */
    enum ListingType {LIBRARY, DOCUMENTS}

}
