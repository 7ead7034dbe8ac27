/*
 * Flat document list with no section headers; it extends DocumentListAdapter directly. Tap, long
 * press and overlay binding all go to the shared selection helpers, so selection behaves the same
 * as in the header lists.
 */
package adapters;

import android.app.Activity;

import app.prefs.SecurePreferences;
import app.templateempty.DocumentViewHolder;

import com.zalvetra.zenvirel.file_listing.fragments.DocumentListFragment;

public final class ListItemAdapter extends DocumentListAdapter {
    public ListItemAdapter(Activity activity, SecurePreferences encryptedSharedPreferenceManager, DocumentListAdapter.ToggleListener toggleListener, DocumentListFragment documentFragment) {
        // No search-list fragment is passed.
        super(activity, encryptedSharedPreferenceManager, toggleListener, documentFragment, null);
    }

    @Override
    public void onItemClick(DocumentViewHolder holder, int position) {
        toggleSelection(holder, position);
    }

    @Override
    public boolean onItemLongClick(int position) {
        // Starts selection mode with the pressed row; get throws for positions outside the list.
        return enterSelectionMode(position, getDocuments().get(position));
    }

    @Override
    public void bindSelectionOverlay(DocumentViewHolder holder, int position) {
        applySelectionOverlay(holder, position);
    }
}
