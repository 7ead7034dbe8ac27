package com.zalvetra.zenvirel.documents;

import android.os.Bundle;

import com.zalvetra.zenvirel.in_person.signer_selection.InPersonDocumentWithNextSigner;
import com.zalvetra.zenvirel.presentation.model.file_listing.PendingItem;
import com.zalvetra.zenvirel.signdoc.PdfUiFragmentConfiguration;

import app.ui.InjectableFragment;

/**
 * What the document lists and the document viewer need from the screen that hosts them: show the
 * lists again, reload or select a tab, hide or show the viewer, open a document or its details.
 * DocumentHostFragment is the host; the viewer (BaseSignDocFragment) and the lists depend only on
 * this type, so neither needs PdfFragmentFactory, which creates the viewers.
 */
public abstract class DocumentViewerHost extends InjectableFragment {

    /**
     * Tabs a viewer can ask for when it closes; NONE keeps the current tab.
     */
    public enum Tab {
        NONE(-1), PENDING(0), SIGNED(1), LAPSED(2), DRAFTS(3), ORIGINALS(0), TEMPLATES(1);

        private final int index;

        Tab(int index) {
            this.index = index;
        }

        public int getIndex() {
            return index;
        }
    }

    /**
     * Shows the lists again; removeViewer also drops the viewer, refresh reloads the visible tab.
     */
    public abstract void showDocumentList(boolean removeViewer, boolean refresh);

    public abstract void refreshCurrentTab();

    public abstract void selectTab(Tab tab);

    public abstract void setViewerVisible(boolean visible);

    /** True while the viewer is shown over the lists. */
    public abstract boolean isViewerOpen();

    /** Opens the details of the viewed document; the arguments carry DOCUMENT_OBJECT and MORE_INFO. */
    public abstract void openMoreInfo(Bundle bundle);

    /** Shows the text (e.g. the search text) as the list's title. */
    public abstract void updateTitle(String title);

    /** Opens the document of the arguments (DOCUMENT_OBJECT) in the viewer that fits its type. */
    public abstract void handleDocumentArguments(Bundle bundle);

    /** True while a document is open in the viewer: its edits would be lost by another import. */
    public abstract boolean hasPendingEdits();

    /** Ends the lists' selection mode (after the viewer changed the selected item's status). */
    public abstract void clearEditMode();

    /** Replaces the viewer with the one that fits the configuration's document, opened with it. */
    public abstract void openViewer(PdfUiFragmentConfiguration configuration);

    /** Hands the in-person document to the signer who signs next: the editor opens for that signer. */
    public void openInPersonSigning(InPersonDocumentWithNextSigner nextSigner) {
        openViewer(nextSigner.toConfiguration());
    }

    /**
     * After an in-person signer signed and others remain: the document opens again in its in-person
     * view, where the next signer is picked (the document is on the server already).
     */
    public void openPendingInPerson(PendingItem item, boolean fromDashboard, boolean finishOnExit, String sourceName) {
        openViewer(new PdfUiFragmentConfiguration.Builder()
                .setDocumentItem(item)
                .setViewInPersonDocument(true)
                .setFileUploaded(true)
                .setFromDashboard(fromDashboard)
                .setFinishOnExit(finishOnExit)
                .setSourceName(sourceName)
                .build());
    }
}
