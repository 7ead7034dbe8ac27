/*
 * Static setters that each write one dependency straight into the matching DocumentDetailFragment
 * field. Each call is a plain assignment with no null check, so calling a setter twice keeps only
 * the second value. Until the setters run, the fields hold whatever they held before. The fragment
 * sits in another package, so every field set here must be public.
 */
package documentdetail;

import com.auth0.android.authentication.storage.BaseCredentialsManager;
import com.zalvetra.zenvirel.cache.database.SignEasyDatabase;
import com.zalvetra.zenvirel.document_detail.DocumentDetailFragment;

import app.base.ViewModelFactory;
import app.document.viewmodel.DeleteDocumentViewModel;
import app.document.viewmodel.DocumentFilePresenter;
import app.document.viewmodel.FileOperationsViewModel;
import app.document.viewmodel.RenameReimportViewModel;
import app.documents.DocumentFileManager;
import app.prefs.SecurePreferences;

public abstract class DocumentDetailInjector {

    public static void injectDatabase(DocumentDetailFragment instance, SignEasyDatabase database) {
        instance.database = database;
    }

    public static void injectDocumentFileManager(DocumentDetailFragment instance, DocumentFileManager documentFileManager) {
        instance.documentFileManager = documentFileManager;
    }

    /**
     * BaseCredentialsManager is the Auth0 Android SDK type that stores login credentials; only the
     * reference is kept.
     */
    public static void injectCredentialsManager(DocumentDetailFragment instance, BaseCredentialsManager credentialsManager) {
        instance.credentialsManager = credentialsManager;
    }

    public static void injectRenameReimportViewModel(DocumentDetailFragment instance, RenameReimportViewModel renameReimportViewModel) {
        instance.renameReimportViewModel = renameReimportViewModel;
    }

    public static void injectDocumentFilePresenter(DocumentDetailFragment instance, DocumentFilePresenter documentFilePresenter) {
        instance.documentFilePresenter = documentFilePresenter;
    }

    public static void injectDeleteDocumentViewModel(DocumentDetailFragment instance, DeleteDocumentViewModel deleteDocumentViewModel) {
        instance.deleteDocumentViewModel = deleteDocumentViewModel;
    }

    public static void injectFileOperationsViewModel(DocumentDetailFragment instance, FileOperationsViewModel fileOperationsViewModel) {
        instance.fileOperationsViewModel = fileOperationsViewModel;
    }

    public static void injectSecurePreferences(DocumentDetailFragment instance, SecurePreferences securePreferences) {
        instance.securePreferences = securePreferences;
    }

    /**
     * The factory is set next to the view models passed in directly; this class does not link the
     * two.
     */
    public static void injectViewModelFactory(DocumentDetailFragment instance, ViewModelFactory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
