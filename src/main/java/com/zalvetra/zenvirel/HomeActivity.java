package com.zalvetra.zenvirel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;

import app.util.SnackbarUtils;

/**
 * The app's home for a signed-in user: the launcher, login, registration and e-mail verification
 * land here. It holds one full-screen container for the home screens (dashboard, documents,
 * library, account) that are attached to it.
 */
public class HomeActivity extends BaseActivityWithDrawer {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(View.generateViewId());
        setContentView(container);
    }

    /**
     * Shows or hides the bottom navigation (R.id.bottom_navigation) while a list is in selection
     * mode; without a bottom navigation in the layout there is nothing to toggle.
     */
    public void setBottomBarVisibility(int visibility) {
        View bottomBar = findViewById(R.id.bottom_navigation);
        if (bottomBar != null) {
            bottomBar.setVisibility(visibility);
        }
    }

    /** The dashboard hides the bottom navigation while its coach mark shows. */
    public void showBottomNav(int visibility) {
        setBottomBarVisibility(visibility);
    }

    /**
     * The viewer gave the screen back: the drawer, locked while a document was open, returns.
     */
    public void onDocumentViewerClosed() {
        setDrawerEnabled(true);
    }

    /**
     * Outcome of a request or in-person flow shown over this screen: a sent request (RESULT_OK, or
     * 1101 from the request screen) or a finished in-person signing is confirmed to the user; a
     * cancelled flow shows nothing.
     */
    public void handleResult(int resultCode, boolean isInPerson, Intent data) {
        if (resultCode != Activity.RESULT_OK && resultCode != 1101) {
            return;
        }
        SnackbarUtils.show(findViewById(android.R.id.content),
                getString(isInPerson ? R.string.in_person_signing_completed : R.string.request_signature_sent), Snackbar.LENGTH_LONG);
    }

    public void handleResultForRequestSignature(int resultCode, boolean isInPerson) {
        handleResult(resultCode, isInPerson, null);
    }

    /**
     * The edit-signers dialog has handed the edited signers to the request service: the user is
     * told that the signers are updated and will get the request again.
     */
    public void onPendingSignersEdited() {
        SnackbarUtils.show(findViewById(android.R.id.content), getString(R.string.rs_signers_updated), Snackbar.LENGTH_LONG);
    }

    /**
     * A file picked for a signer's requested attachment (FileImportHandler with
     * ImportType.UPLOAD_ATTACHMENT) goes to the open attachments dialog as its picker result:
     * request 11112, RESULT_OK, the file name under "FileName". The dialog (tag
     * "UploadAttachmentsFragment") is a child of the open viewer, so child managers are searched too.
     */
    public void uploadAttachment(String fileName) {
        androidx.fragment.app.Fragment dialog = findFragmentByTag(getSupportFragmentManager(), "UploadAttachmentsFragment");
        if (dialog != null) {
            dialog.onActivityResult(11112, Activity.RESULT_OK, new Intent().putExtra("FileName", fileName));
        }
    }

    private static androidx.fragment.app.Fragment findFragmentByTag(androidx.fragment.app.FragmentManager manager, String tag) {
        androidx.fragment.app.Fragment found = manager.findFragmentByTag(tag);
        if (found != null) {
            return found;
        }
        for (androidx.fragment.app.Fragment fragment : manager.getFragments()) {
            if (fragment.isAdded()) {
                found = findFragmentByTag(fragment.getChildFragmentManager(), tag);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The document list (documents or library pager) that is showing, looked up through the
     * attached fragments and their children; null when no list is attached. Screens opened over
     * the lists (rename/re-import) report and refresh through it.
     */
    public com.zalvetra.zenvirel.file_listing.BaseDocumentListFragment getDocumentListFragment() {
        return findDocumentList(getSupportFragmentManager());
    }

    private static com.zalvetra.zenvirel.file_listing.BaseDocumentListFragment findDocumentList(androidx.fragment.app.FragmentManager manager) {
        for (androidx.fragment.app.Fragment fragment : manager.getFragments()) {
            if (!fragment.isAdded() || fragment.isHidden()) {
                continue;
            }
            if (fragment instanceof com.zalvetra.zenvirel.file_listing.BaseDocumentListFragment) {
                return (com.zalvetra.zenvirel.file_listing.BaseDocumentListFragment) fragment;
            }
            com.zalvetra.zenvirel.file_listing.BaseDocumentListFragment found = findDocumentList(fragment.getChildFragmentManager());
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
