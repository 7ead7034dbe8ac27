/*
 * Header-grouped document list where a tap toggles selection of a row and a long press starts
 * selection mode. Both actions, and drawing the selection overlay, are delegated to helpers
 * inherited from DocumentListAdapter. Expanding or collapsing a header needs no extra bookkeeping
 * here.
 */
package adapters;

import android.app.Activity;

import app.documents.sort.ItemListSection;
import app.prefs.SecurePreferences;
import app.templateempty.DocumentViewHolder;

import com.zalvetra.zenvirel.file_listing.fragments.DocumentListFragment;

public final class CompletedHeaderAdapter extends HeaderItemAdapter {
    public CompletedHeaderAdapter(Activity activity, SecurePreferences encryptedSharedPreferenceManager, DocumentListAdapter.ToggleListener toggleListener, DocumentListFragment documentFragment) {
        // No search-list fragment is handed to the base adapter.
        super(activity, encryptedSharedPreferenceManager, toggleListener, documentFragment, null);
    }

    @Override
    public void onItemClick(DocumentViewHolder holder, int position) {
        toggleSelection(holder, position);
    }

    @Override
    public boolean onItemLongClick(int position) {
        // The row at the pressed position goes along with it; get throws if the position is
        // outside the current list.
        return enterSelectionMode(position, getDocuments().get(position));
    }

    @Override
    public void bindSelectionOverlay(DocumentViewHolder holder, int position) {
        applySelectionOverlay(holder, position);
    }

    @Override
    public void onHeaderToggled(ItemListSection headerItem) {
    }
}
