/*
 * Callbacks for a document-detail screen, one for each user action. Only renameDocument and
 * removeRecipient carry data; the rest take no arguments.
 */
package documentdetail;

import com.zalvetra.zenvirel.presentation.model.file_listing.RecipientItem;

public interface DocumentDetailListener {
    void onViewClick();
    void onCopyClick();
    void onEmailClick();
    void onShareClick();
    void onDuplicateClick();
    void onDownloadClick();
    void onEditSignersClick();
    void onVoidClick();
    void onDeclineClick();
    void onClose();
    void onRemindClick();
    /**
     * Gets the new title; this interface sets no rules on its form.
     */
    void renameDocument(String title);
    void removeRecipient(RecipientItem recipientItem);

    void cancel();
    void delete();
    void edit();
    void showDetails();
    void onSignPendingClick();
    void onSignInPersonClick();
    void onRequestSignatureClick();
    void onSignYourselfClick();
    void onReimportClick();
    void onViewTemplateClick();

    void onRenameClick();

    void onSignInPersonTemplateClick();

    void onRequestSignatureTemplateClick();

    void onViewDocumentClick();
}
