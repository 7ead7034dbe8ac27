/*
 * Adds expandable section headers to the document list. Expanding a header splices its items into
 * the adapter's list right below it, and collapsing removes them. RecyclerView is told the exact
 * range each time. A header's selected flag doubles as its expanded state. Every expand or
 * collapse ends with onHeaderToggled so subclasses can record the new state. toggleHeader also
 * sets a sticky flag that subclasses read through isHeaderExpanded.
 */
package adapters;

import android.content.Context;

import app.documents.sort.ItemListSection;
import app.documents.sort.ListItem;
import app.prefs.SecurePreferences;

import kotlin.collections.CollectionsKt;

import com.zalvetra.zenvirel.file_listing.fragments.DocumentListFragment;
import com.zalvetra.zenvirel.file_listing.search.SearchListFragment;

import java.util.List;

public abstract class HeaderItemAdapter extends DocumentListAdapter {
    // Set once the user has toggled any header by hand.
    private boolean headerExpanded;

    /**
     * Called after the header's selected flag has been updated, so isSelected() already gives the
     * new expanded state.
     */
    public abstract void onHeaderToggled(ItemListSection itemListSection);

    protected final boolean isHeaderExpanded() {
        return this.headerExpanded;
    }

    /**
     * Nothing in this class clears the flag once it is set here.
     */
    public final void toggleHeader(int position, ItemListSection item) {
        this.headerExpanded = true;
        if (item.isSelected()) {
            collapseHeader(position, item);
        } else {
            expandHeader(position, item);
        }
    }

    /**
     * Items go in after the header. For example, a header at 2 with 3 items fills rows 3–5 and
     * pushes later rows down by 3. The header must be collapsed at this point, or its items would
     * be inserted a second time.
     */
    public final void expandHeader(int position, ItemListSection headerItem) {
        List<ListItem> documents = getDocuments();
        documents.addAll(position + 1, headerItem.getItems());
        notifyItemRangeInserted(position + 1, headerItem.getItems().size());
        headerItem.setSelected(true);
        onHeaderToggled(headerItem);
    }

    public final void collapseHeader(int position, ItemListSection headerItem) {
        // sectionSize is the index of the section's last row. For a header at 2 with 3 items it is
        // 5, and rows 5, 4 and 3 are removed in that order.
        int sectionSize = position + headerItem.getItems().size();
        int n = position + 1;
        // Remove the section's rows from the last one back to the one below the header.
        if (n <= sectionSize) {
            while (true) {
                getDocuments().remove(sectionSize);
                if (sectionSize == n) {
                    break;
                } else {
                    sectionSize--;
                }
            }
        }
        notifyItemRangeRemoved(n, headerItem.getItems().size());
        headerItem.setSelected(false);
        onHeaderToggled(headerItem);
    }

    /**
     * Only the last entry is checked. Its index in items is used as its adapter position, so items
     * must be the list the adapter currently shows.
     */
    public final void addInitialHeaders(List<? extends ListItem> items) {
        if ((!items.isEmpty()) && (CollectionsKt.last(items) instanceof ItemListSection)) {
            expandHeader(items.size() - 1, (ItemListSection) CollectionsKt.last(items));
        }
    }

    public HeaderItemAdapter(Context context, SecurePreferences encryptedSharedPreferenceManager, DocumentListAdapter.ToggleListener toggleListener, DocumentListFragment documentFragment, SearchListFragment fragment) {
        super(context, encryptedSharedPreferenceManager, toggleListener, documentFragment, fragment);
    }
}
