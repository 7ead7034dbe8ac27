package app.docinfo;

import android.content.SharedPreferences;

import app.document.viewmodel.DocumentFilePresenter;
import app.document.viewmodel.FileOperationsViewModel;
import app.document.viewmodel.RenameReimportViewModel;
import app.base.ViewModelFactory;
import app.prefs.SecurePreferences;
import app.ui.DocumentDeleter;

import com.auth0.android.authentication.storage.BaseCredentialsManager;
import com.zalvetra.zenvirel.cache.database.SignEasyDatabase;
import com.zalvetra.zenvirel.file_info_bottom_sheet.DocumentInfoBottomSheet;

/**
 * Static setters that write straight into DocumentInfoBottomSheet fields, so those fields must
 * stay non-private and visible to this package. Each call overwrites any earlier value.
 */
public abstract class DocumentInfoBottomSheetInjector {

    /**
     * Inject auth0 credentials manager
     *
     * @param injectTarget DocumentInfo bottom sheet
     * @param manager      credentials manager
     */
    public static void injectCredentialsManager(final DocumentInfoBottomSheet injectTarget, final BaseCredentialsManager manager) {
        injectTarget.credentialsManager = manager;
    }

    /**
     * Inject document deleter
     *
     * @param injectTarget DocumentInfo bottom sheet
     * @param documentDeleter document deleter
     */
    public static void injectDocumentDeleter(final DocumentInfoBottomSheet injectTarget, final DocumentDeleter documentDeleter) {
        injectTarget.documentDeleter = documentDeleter;
    }

    /**
     * Inject secure preferences
     *
     * @param injectTarget DocumentInfo bottom sheet
     * @param storage      secure storage
     */
    public static void injectStorage(final DocumentInfoBottomSheet injectTarget, final SecurePreferences storage) {
        injectTarget.storage = storage;
    }

    /**
     * Inject document file presenter
     *
     * @param injectTarget DocumentInfo bottom sheet
     * @param documentFilePresenter document file presenter
     */
    public static void injectDocumentFilePresenter(final DocumentInfoBottomSheet injectTarget, final DocumentFilePresenter documentFilePresenter) {
        injectTarget.documentFilePresenter = documentFilePresenter;
    }

    /**
     * Inject rename and re-import view model
     *
     * @param injectTarget DocumentInfo bottom sheet
     * @param renameReimportViewModel rename and re-import view model
     */
    public static void injectRenameReimportViewModel(final DocumentInfoBottomSheet injectTarget, final RenameReimportViewModel renameReimportViewModel) {
        injectTarget.renameReimportViewModel = renameReimportViewModel;
    }


    /**
     * Inject shared preferences
     *
     * @param injectTarget DocumentInfo bottom sheet
     * @param preferences  shared preferences
     */
    public static void injectPreferences(final DocumentInfoBottomSheet injectTarget, final SharedPreferences preferences) {
        injectTarget.preferences = preferences;
    }

    /**
     * Inject database
     *
     * @param injectTarget DocumentInfo bottom sheet
     * @param database     database
     */
    public static void injectDatabase(final DocumentInfoBottomSheet injectTarget, final SignEasyDatabase database) {
        injectTarget.database = database;
    }

    /**
     * Inject file operations view model
     *
     * @param injectTarget DocumentInfo bottom sheet
     * @param viewModel    file operations view model
     */
    public static void injectViewModel(final DocumentInfoBottomSheet injectTarget, final FileOperationsViewModel viewModel) {
        injectTarget.viewModel = viewModel;
    }

    /**
     * Inject view model factory
     *
     * @param injectTarget DocumentInfo bottom sheet
     * @param viewModelFactory view model factory
     */
    public static void injectViewModelFactory(final DocumentInfoBottomSheet injectTarget, final ViewModelFactory viewModelFactory) {
        injectTarget.viewModelFactory = viewModelFactory;
    }
}
