package com.zalvetra.zenvirel.in_person.signer_selection;

import com.zalvetra.zenvirel.presentation.model.file_listing.PendingItem;
import com.zalvetra.zenvirel.presentation.model.file_listing.RecipientItem;
import com.zalvetra.zenvirel.signdoc.PdfUiFragmentConfiguration;

/**
 * The hand-over of a pending in-person document to the signer who signs next: the document, that
 * signer and how the viewer was reached. It is filled through the chained setters and turned into
 * the viewer configuration with toConfiguration (DocumentHostFragment.openInPersonSigning).
 */
public class InPersonDocumentWithNextSigner {

    private PendingItem pendingItem;
    private RecipientItem nextSigner;
    private boolean fromDashboard;
    private boolean finishOnExit;
    private String sourceName;

    public InPersonDocumentWithNextSigner setPendingItem(PendingItem pendingItem) {
        this.pendingItem = pendingItem;
        return this;
    }

    public InPersonDocumentWithNextSigner setNextSigner(RecipientItem nextSigner) {
        this.nextSigner = nextSigner;
        return this;
    }

    public InPersonDocumentWithNextSigner setFromDashboard(boolean fromDashboard) {
        this.fromDashboard = fromDashboard;
        return this;
    }

    public InPersonDocumentWithNextSigner setFinishOnExit(boolean finishOnExit) {
        this.finishOnExit = finishOnExit;
        return this;
    }

    public InPersonDocumentWithNextSigner setSourceName(String sourceName) {
        this.sourceName = sourceName;
        return this;
    }

    public PendingItem getPendingItem() {
        return pendingItem;
    }

    public RecipientItem getNextSigner() {
        return nextSigner;
    }

    /**
     * The viewer opens the document (already on the server, so it is downloaded, not uploaded) for
     * in-person signing by the next signer, who becomes the in-person recipient. The editor decides
     * from that recipient whether the current user signs (its self-signer modes).
     */
    public PdfUiFragmentConfiguration toConfiguration() {
        return new PdfUiFragmentConfiguration.Builder()
                .setDocumentItem(pendingItem)
                .setInPersonSigning(true)
                .setInPersonRecipient(nextSigner)
                .setFileUploaded(true)
                .setFromDashboard(fromDashboard)
                .setFinishOnExit(finishOnExit)
                .setSourceName(sourceName)
                .build();
    }
}
