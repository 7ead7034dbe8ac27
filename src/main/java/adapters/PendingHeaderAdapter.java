/*
 * Header list for pending documents, whose sections are told apart by section index 3, 4 or 5.
 * onHeaderToggled records each section's expanded state. When headers are added again,
 * addPendingHeaders expands all of them until the user has toggled one by hand. After that it
 * expands only those recorded as open. expandHeaderByName turns a tab name into a section index
 * and expands the matching headers. Both loops run from last to first, so rows inserted under one
 * header never shift a header still to be handled.
 */
package adapters;

import android.app.Activity;

import app.documents.sort.ItemListSection;
import app.prefs.SecurePreferences;
import app.templateempty.DocumentViewHolder;

import com.zalvetra.zenvirel.file_listing.fragments.DocumentListFragment;

import java.util.List;

public final class PendingHeaderAdapter extends HeaderItemAdapter {
    /**
     * Last known expanded state for sections 3, 4 and 5. They are written only by onHeaderToggled,
     * which runs after every expand or collapse, including the automatic ones.
     */
    private boolean inPersonExpanded;
    private boolean onOthersExpanded;
    private boolean onYouExpanded;

    public PendingHeaderAdapter(Activity activity, SecurePreferences encryptedSharedPreferenceManager, DocumentListAdapter.ToggleListener toggleListener, DocumentListFragment documentFragment) {
        super(activity, encryptedSharedPreferenceManager, toggleListener, documentFragment, null);
    }

    /**
     * Compares the hash first, then confirms with equals. For example, "tab_pending_in_person"
     * gives 3 and "tab_pending_on_others" gives 5. Any other name, or one whose hash matches but
     * text does not, falls back to 4.
     */
    private final int tabNameToType(String tabName) {
        int tabName2 = tabName.hashCode();
        if (tabName2 != -816527535) {
            if (tabName2 != -784078627) {
                if (tabName2 == 1241008881 && tabName.equals("tab_pending_on_others")) {
                    return 5;
                }
            } else if (tabName.equals("tab_pending_in_person")) {
                return 3;
            }
        } else if (tabName.equals("tab_pending_on_you")) {
            return 4;
        }
        return 4;
    }

    @Override
    public void onItemClick(DocumentViewHolder holder, int position) {
        toggleSelection(holder, position);
    }

    @Override
    public boolean onItemLongClick(int position) {
        return enterSelectionMode(position, getDocuments().get(position));
    }

    @Override
    public void bindSelectionOverlay(DocumentViewHolder holder, int position) {
        applySelectionOverlay(holder, position);
    }

    @Override
    public void onHeaderToggled(ItemListSection headerItem) {
        // Section indices other than 3, 4 and 5 leave all three flags unchanged.
        int name = headerItem.getSectionIndex();
        if (name == 3) {
            this.inPersonExpanded = headerItem.isSelected();
            return;
        }
        if (name == 4) {
            this.onYouExpanded = headerItem.isSelected();
            return;
        }
        if (name == 5) {
            this.onOthersExpanded = headerItem.isSelected();
        }

    }

    // Re-expands a header only if it was left expanded before.
    private final void expandIfNeeded(int position, ItemListSection headerItem) {
        // A header has a single section index, so at most one of these branches expands it.
        if (this.inPersonExpanded && headerItem.getSectionIndex() == 3) {
            expandHeader(position, headerItem);
        }
        if (this.onYouExpanded && headerItem.getSectionIndex() == 4) {
            expandHeader(position, headerItem);
        }
        if (this.onOthersExpanded && headerItem.getSectionIndex() == 5) {
            expandHeader(position, headerItem);
        }
    }

    public final void addPendingHeaders(List<ItemListSection> pendingHeaderItems) {
        // Header i is assumed to sit at adapter position i. Going backwards means items inserted
        // below header i only move rows after it, so headers 0 to i-1 keep their positions.
        for (int i = pendingHeaderItems.size() - 1; -1 < i; i--) {
            ItemListSection itemListSection = pendingHeaderItems.get(i);
            // Until any header is toggled by hand, every header opens. Afterwards, for example
            // with only section 4 left open, just that header is re-expanded.
            if (isHeaderExpanded()) {
                expandIfNeeded(i, itemListSection);
            } else {
                expandHeader(i, itemListSection);
            }
        }
    }

    public final void expandHeaderByName(List<ItemListSection> pendingHeaderItems, String expandHeaderName) {
        // Runs backwards for the same reason as addPendingHeaders, so each header's index still
        // equals its adapter position.
        for (int i = pendingHeaderItems.size() - 1; -1 < i; i--) {
            ItemListSection itemListSection = pendingHeaderItems.get(i);
            // For "tab_pending_on_others", only headers with section index 5 are expanded; an
            // unknown name targets index 4.
            if (itemListSection.getSectionIndex() == tabNameToType(expandHeaderName)) {
                expandHeader(i, itemListSection);
            }
        }
    }
}
