/*
 * Binds a document list to DocumentViewHolder rows with selection turned off, and opens a tapped
 * document by navigating from the hosting fragment. The destination is picked by the document's
 * file type. A tap runs onItemClick, which builds an argument bundle describing the document and
 * hands it to the fragment's NavController. The activity given to the constructor must be a
 * HomeActivity, since opening a document casts it.
 */
package app.documents.ui;

import android.app.Activity;
import android.os.Bundle;

import androidx.navigation.NavController;

import com.zalvetra.zenvirel.HomeActivity;
import com.zalvetra.zenvirel.file_listing.fragments.DocumentListFragment;
import com.zalvetra.zenvirel.presentation.model.file_listing.DocumentItem;

import app.prefs.SecurePreferences;
import app.templateempty.DocumentViewHolder;
import documents.FileTypeDestinations;

/**
 * Adapter for document list item
 * takes the documents and binds it with DocumentViewHolder
 */
public final class DocumentListAdapter extends adapters.BaseDocumentListAdapter {

    private final Activity activity;

    public DocumentListAdapter(Activity activity,
                               SecurePreferences encryptedSharedPreferenceManager,
                               ToggleListener toggleListener,
                               DocumentListFragment documentFragment) {
        super(activity, encryptedSharedPreferenceManager, toggleListener, documentFragment, null);
        this.activity = activity;
    }

    /**
     * Left empty so rows never draw a selection overlay.
     */
    @Override
    public void bindSelectionOverlay(DocumentViewHolder holder, int position) {
        // NOOP
    }

    @Override
    public boolean onItemLongClick(int position) {
        // Returns false for every position, so a long press never acts on a document.
        return false;
    }

    @Override
    public void onItemClick(DocumentViewHolder viewHolder, int position) {
        openDocument(viewHolder, position, new Bundle());
    }


    private void openDocument(DocumentViewHolder viewHolder, int position, Bundle bundle) {
        // A position of -1 means no row is bound, so the tap is ignored. Any other value must be a
        // valid index into getDocuments().
        if (position == -1)
            return;

        HomeActivity activity = (HomeActivity) this.activity;
        DocumentItem documentItem = getDocuments().get(position);
        bundle = bundle != null ? bundle : new Bundle();
        bundle.putString("doc_file_id", documentItem.getFileId());
        bundle.putString("FileOpen", documentItem.getFileName());
        bundle.putString("doc_type", documentItem.getDocType());
        bundle.putBoolean("FileUploaded", true);
        bundle.putBoolean("open_doc_from_dashboard", true);
        bundle.putParcelable("DOCUMENT_OBJECT", documentItem);
        bundle.putString("source", "dashboard_listing");
        if (activity != null) {
            // The item's doc type picks the navigation destination id. The bundle carries the file
            // id, name, type and the item itself, flagged as opened from the dashboard listing.
            int fileTypeDestination = FileTypeDestinations.INSTANCE.destinationForFileType(documentItem.getDocType());
            DocumentListFragment fragment = getUserFragment();
            if (fragment != null) {
                NavController controller = androidx.navigation.fragment.NavHostFragment.findNavController(fragment);
                if (controller != null) {
                    controller.navigate(fileTypeDestination, bundle);
                }
            }
        }
    }

}
