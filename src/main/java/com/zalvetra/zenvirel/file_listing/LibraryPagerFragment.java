/*
 * Supplies BaseDocumentListFragment with everything the two-tab screen needs: the pager adapter,
 * the tab layout, the titles, the refresh broadcasts, the sync that each tab starts, deep-link tab
 * keys and the selection menu. Tab positions are the shared key across these methods. A broadcast
 * reloads only the tab it names. loadDocuments starts FetchFilesService for the tab's source
 * instead of loading the list itself.
 */
package com.zalvetra.zenvirel.file_listing;

import android.view.Menu;

import androidx.appcompat.view.ActionMode;

import com.google.android.material.tabs.TabLayout;
import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.file_service.FetchFilesService;

import adapters.BasePagerAdapter;
import adapters.TwoTabPagerAdapter;
import app.pending.DocumentSource;

/**
 * The Library screen (bottom navigation library_host_dest): the imported originals and the
 * templates, in the order of TwoTabPagerAdapter.
 */
public class LibraryPagerFragment extends BaseDocumentListFragment {

    /**
     * These positions must match the page order of TwoTabPagerAdapter, because getTabTitle,
     * refreshPage, loadDocuments and indexForTab all treat them as pager positions.
     */
    static final int TAB_ORIGINALS = 0;
    static final int TAB_TEMPLATES = 1;

    @Override
    BasePagerAdapter createPagerAdapter() {
        return new TwoTabPagerAdapter(getChildFragmentManager(), getLifecycle(), this);
    }

    @Override
    int getTabMode() {
        // MODE_FIXED with GRAVITY_FILL splits the width evenly between the two tabs, unlike the
        // scrollable Documents tabs.
        return TabLayout.MODE_FIXED;
    }

    @Override
    int getTabGravity() {
        return TabLayout.GRAVITY_FILL;
    }

    @Override
    String getTitleText() {
        return getString(R.string.title_library);
    }

    @Override
    String getTabTitle(int position) {
        switch (position) {
            case TAB_ORIGINALS:
                return getString(R.string.original);
            case TAB_TEMPLATES:
                return getString(R.string.template);
            default:
                // Only positions 0 and 1 exist, so any other position throws.
                throw new IllegalArgumentException("Invalid tab position " + position);
        }
    }

    @Override
    void onRefreshBroadcast(String action) {
        // Actions that name no library tab fall to default and are ignored;
        // "broadcast_refresh_all" reloads both tabs.
        switch (action) {
            case "broadcast_refresh_original":
                refreshPage(TAB_ORIGINALS);
                break;
            case "broadcast_refresh_template":
                refreshPage(TAB_TEMPLATES);
                break;
            case "broadcast_refresh_all":
                refreshPage(TAB_ORIGINALS);
                refreshPage(TAB_TEMPLATES);
                break;
            default:
                break;
        }
    }

    @Override
    void onPageSelected(int position) {
        finishSelectionMode();
    }

    @Override
    void loadDocuments(int currentPage) {
        // Any position other than TAB_TEMPLATES, even one out of range, syncs the ORIGINAL source.
        FetchFilesService.companion.startAction(requireContext(),
                currentPage == TAB_TEMPLATES ? DocumentSource.TEMPLATE : DocumentSource.ORIGINAL);
    }

    @Override
    public int indexForTab(String key) {
        // Calling equals on the literal makes a null key safe: null, unknown keys and Documents
        // keys such as "tab_signed" all open the originals tab.
        return "tab_template".equals(key) ? TAB_TEMPLATES : TAB_ORIGINALS;
    }

    @Override
    void populateActionMenu(ActionMode actionMode, Menu menu, int position) {
        prepareActionMenu(actionMode, menu, position, ListingType.LIBRARY);
    }
}
