/*
 * Static setter that fills SigningUrlDialog's presenter field, which getPendingDocumentsViewModel
 * requires before use.
 */
package app.dialog;

import app.document.viewmodel.DocumentFilePresenter;

/**
 * Injects the view model into SigningUrlDialog.
 */
public abstract class SigningUrlDialogBase {

    public static void setPendingDocumentsViewModel(SigningUrlDialog dialog, DocumentFilePresenter viewModel) {
        dialog.pendingDocumentsViewModel = viewModel;
    }
}
