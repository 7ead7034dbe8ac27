/*
 * Adapter for document lists hosted directly by an Activity. It always passes null as the user
 * fragment, so only the search fragment can host selection mode or snackbars. Taps go to
 * toggleSelection, long presses go to enterSelectionMode, and row highlighting goes to
 * applySelectionOverlay.
 */
package adapters

import android.app.Activity
import app.prefs.SecurePreferences
import app.templateempty.DocumentViewHolder
import com.zalvetra.zenvirel.file_listing.search.SearchListFragment
import com.zalvetra.zenvirel.file_listing.search.SearchResultsActivity

class ActivityDocumentListAdapter(
    context: Activity,
    preferenceManager: SecurePreferences,
    toggleListener: DocumentListAdapter.ToggleListener,
    searchFragment: SearchListFragment?,
) : DocumentListAdapter(context, preferenceManager, toggleListener, null, searchFragment) {
    /**
     * Tells the hosting SearchResultsActivity about the click, when the search fragment is
     * attached to one, before selecting or opening the item.
     */
    override fun onItemClick(holder: DocumentViewHolder, position: Int) {
        (searchFragment?.activity as? SearchResultsActivity)?.onSearchResultClicked()

        toggleSelection(holder, position)
    }

    /**
     * Outside the 600 ms debounce window this returns false when searchFragment is null, because
     * userFragment is always null here.
     */
    override fun onItemLongClick(position: Int): Boolean =
        enterSelectionMode(position, getDocuments()[position])

    override fun bindSelectionOverlay(holder: DocumentViewHolder, position: Int) =
        applySelectionOverlay(holder, position)
}
