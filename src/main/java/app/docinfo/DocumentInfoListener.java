package app.docinfo;

/**
 * Callbacks for document info actions. The adapter hands one instance to every action and template
 * link holder. edit() and delete() lack the onXClicked form, so search for both forms when
 * renaming.
 */
public interface DocumentInfoListener {

    /**
     * Preview file
     */
    void onPreviewClicked();

    /**
     * Show info
     */
    void onInfoClicked();

    /**
     * Save
     */
    void onSaveClicked();

    /**
     * Tags
     */
    void onTagClicked();

    /**
     * History
     */
    void onHistoryClicked();

    /**
     * Favorite
     */
    void onFavoriteClicked();

    /**
     * Send
     */
    void onSendClicked();

    /**
     * Edit
     */
    void edit();

    /**
     * Open
     */
    void onOpenClicked();

    /**
     * Delete
     */
    void delete();

    /**
     * Copy
     */
    void onCopyClicked();

    /**
     * Print
     */
    void onPrintClicked();

    /**
     * Export
     */
    void onExportClicked();

    /**
     * Unlock
     */
    void onUnlockClicked();

    /**
     * Lock
     */
    void onLockClicked();


    /**
     * Close
     */
    void onCloseClicked();

    /**
     * refresh
     */
    void onRefreshClicked();

    /**
     * View
     */
    void onViewClicked();

    /**
     * Move
     */
    void onMoveClicked();

    /**
     * Sign
     */
    void onSignClicked();

    /**
     * Duplicate
     */
    void onDuplicateClicked();

    /**
     * Rename
     */
    void onRenameClicked();

    /**
     * Download
     */
    void onDownloadClicked();

    // Called by the action rows (app.ui.viewholder.ActionViewHolder), one per DocumentAction.
    void onDetailsAndActivityClicked();

    void onRemindClicked();

    void onEmailClicked();

    void onReimportClicked();

    void onVoidClicked();

    void onDeclineClicked();

    void onViewInPersonDocumentClicked();

    void onSignInPersonPendingClicked();

    void onViewTemplateClicked();

    void onSignYourselfOriginalClicked();

    void onSignInPersonOriginalClicked();

    void onRequestSignatureOriginalClicked();

    /** Edit signers. */
    void onEditSignersClicked();

    void onRequestSignatureTemplateClicked();

    void onSignInPersonTemplateClicked();

    void onSignPendingClicked();

    // Called by the template link row (app.ui.viewholder.TemplateLinkViewHolder).
    void enableTemplateLink();

    void disableTemplateLink();

    void copyTemplateLink();

    void generateQrCode();
}
