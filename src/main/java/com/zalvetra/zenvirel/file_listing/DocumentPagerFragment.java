package com.zalvetra.zenvirel.file_listing;

import android.view.Menu;

import androidx.appcompat.view.ActionMode;

import com.google.android.material.tabs.TabLayout;
import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.file_service.FetchFilesService;

import adapters.BasePagerAdapter;
import adapters.FourTabPagerAdapter;
import app.pending.DocumentSource;

/**
 * The Documents screen (bottom navigation document_host_dest): four tabs, in the order of
 * FourTabPagerAdapter: pending (with its in-person, on-you and on-others sections), signed,
 * lapsed and drafts.
 */
public class DocumentPagerFragment extends BaseDocumentListFragment {

    static final int TAB_PENDING = 0;
    static final int TAB_SIGNED = 1;
    static final int TAB_LAPSED = 2;
    static final int TAB_DRAFTS = 3;

    @Override
    BasePagerAdapter createPagerAdapter() {
        return new FourTabPagerAdapter(getChildFragmentManager(), getLifecycle(), this);
    }

    @Override
    int getTabMode() {
        return TabLayout.MODE_SCROLLABLE;
    }

    @Override
    int getTabGravity() {
        return TabLayout.GRAVITY_START;
    }

    @Override
    String getTitleText() {
        return getString(R.string.title_documents);
    }

    @Override
    String getTabTitle(int position) {
        switch (position) {
            case TAB_PENDING:
                return getString(R.string.pending);
            case TAB_SIGNED:
                return getString(R.string.signed);
            case TAB_LAPSED:
                return getString(R.string.lapsed);
            case TAB_DRAFTS:
                return getString(R.string.drafts);
            default:
                throw new IllegalArgumentException("Invalid tab position " + position);
        }
    }

    /**
     * A finished sync reloads the tabs that show what was synced.
     */
    @Override
    void onRefreshBroadcast(String action) {
        switch (action) {
            case "broadcast_refresh_completed":
                refreshPage(TAB_SIGNED);
                break;
            case "broadcast_refresh_pending":
                refreshPage(TAB_PENDING);
                refreshPage(TAB_LAPSED);
                break;
            case "broadcast_refresh_drafts":
                refreshPage(TAB_DRAFTS);
                break;
            case "broadcast_refresh_all":
                for (int tab = TAB_PENDING; tab <= TAB_DRAFTS; tab++) {
                    refreshPage(tab);
                }
                break;
            default:
                break;
        }
    }

    /**
     * A selection belongs to one tab, so it ends when another tab is shown.
     */
    @Override
    void onPageSelected(int position) {
        finishSelectionMode();
    }

    /**
     * Syncs the tab's documents from the server; the lists reload on the refresh broadcast.
     */
    @Override
    void loadDocuments(int currentPage) {
        FetchFilesService.companion.startAction(requireContext(), sourceForTab(currentPage));
    }

    static DocumentSource sourceForTab(int position) {
        switch (position) {
            case TAB_SIGNED:
                return DocumentSource.SIGNED;
            case TAB_DRAFTS:
                return DocumentSource.DRAFT;
            default:
                return DocumentSource.PENDING;
        }
    }

    /**
     * Keys of the "go_to_tab" argument (dashboard cards, notifications); pending sub-sections
     * open the pending tab. Unknown keys open the first tab.
     */
    @Override
    public int indexForTab(String key) {
        if (key == null) {
            return TAB_PENDING;
        }
        switch (key) {
            case "tab_signed":
                return TAB_SIGNED;
            case "tab_lapsed":
                return TAB_LAPSED;
            case "tab_drafts":
                return TAB_DRAFTS;
            default:
                return TAB_PENDING;
        }
    }

    @Override
    void populateActionMenu(ActionMode actionMode, Menu menu, int position) {
        prepareActionMenu(actionMode, menu, position, ListingType.DOCUMENTS);
    }
}
