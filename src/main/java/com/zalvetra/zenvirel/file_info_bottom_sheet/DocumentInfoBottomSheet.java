package com.zalvetra.zenvirel.file_info_bottom_sheet;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;

import app.base.ViewModelFactory;
import app.document.viewmodel.DocumentFilePresenter;
import app.document.viewmodel.FileOperationsViewModel;
import app.document.viewmodel.RenameReimportViewModel;
import app.prefs.SecurePreferences;
import app.ui.DocumentDeleter;

import com.auth0.android.authentication.storage.BaseCredentialsManager;
import com.zalvetra.zenvirel.ZenviRelApplication;
import com.zalvetra.zenvirel.cache.database.SignEasyDatabase;

/**
 * The info sheet of one document row (opened from the list's info button): it is built for the
 * list or search fragment that hosts the row and fills its dependencies from the application's
 * injector (AppInjector.injectDocumentInfoBottomSheet) as soon as it is made. The fields are
 * public because DocumentInfoBottomSheetInjector, in another package, writes them directly.
 */
public class DocumentInfoBottomSheet {

    public BaseCredentialsManager credentialsManager;
    /** Deletes the document from the hosting list. */
    public DocumentDeleter api;
    public SecurePreferences storage;
    /** Pending-document actions: details, reminders, void, finalize. */
    public DocumentFilePresenter useCase;
    /** Rename and re-import. */
    public RenameReimportViewModel repository;
    public SharedPreferences preferences;
    public SignEasyDatabase database;
    /** Fetch and delete of single files. */
    public FileOperationsViewModel viewModel;
    public ViewModelFactory tracker;

    private final Context context;
    private final Fragment hostFragment;

    public DocumentInfoBottomSheet(Context context, Fragment hostFragment) {
        this.context = context;
        this.hostFragment = hostFragment;
        ZenviRelApplication.getAppComponent().injectDocumentInfoBottomSheet(this);
    }

    public final Context getContext() {
        return context;
    }

    /** The list or search fragment whose row opened the sheet. */
    public final Fragment getHostFragment() {
        return hostFragment;
    }
}
