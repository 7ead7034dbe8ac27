/*
 * Static setters that fill ReimportDialog's package-private collaborators from outside the
 * instance. Call them before the dialog is built: onCreateDialog needs nameFormatter, send needs
 * documentService, and only a 401 response uses credentialsManager.
 */
package app.dialog;

import com.auth0.android.authentication.storage.BaseCredentialsManager;

import app.documents.DocumentFileManager;
import app.document.viewmodel.RenameReimportViewModel;

public abstract class RenameDialogBinder {

    public static void setCredentialsManager(ReimportDialog reimportDialog, BaseCredentialsManager credentialsManager) {
        reimportDialog.credentialsManager = credentialsManager;
    }

    public static void setNameFormatter(ReimportDialog reimportDialog, DocumentFileManager nameFormatter) {
        reimportDialog.nameFormatter=nameFormatter;
    }

    public static void setDocumentService(ReimportDialog reimportDialog, RenameReimportViewModel documentService) {
        reimportDialog.documentService=documentService;
    }
}
