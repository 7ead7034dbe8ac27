package com.zalvetra.zenvirel.file_info_bottom_sheet;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import app.base.ViewModelFactory;
import app.document.viewmodel.DocumentFilePresenter;
import app.document.viewmodel.FileOperationsViewModel;
import app.document.viewmodel.RenameReimportViewModel;
import app.prefs.SecurePreferences;
import app.ui.DocumentDeleter;

import com.auth0.android.authentication.storage.BaseCredentialsManager;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.ZenviRelApplication;
import com.zalvetra.zenvirel.cache.database.SignEasyDatabase;
import com.zalvetra.zenvirel.HomeActivity;
import com.zalvetra.zenvirel.presentation.model.file_listing.DocumentItem;
import com.zalvetra.zenvirel.presentation.model.file_listing.PendingItem;

import fenvelin.SignatureDetails2;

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

    /**
     * Shows the sheet for the DOCUMENT_OBJECT in args: its title, owner (the current user's own
     * documents read "me"), dates and page count, with Open (the home screen opens it from the same
     * args, as it does for search results) and Delete (through the host list or, for search results, the search list).
     */
    public void showDocumentInfo(Bundle args, String currentUser) {
        DocumentItem document = args.getParcelable("DOCUMENT_OBJECT");
        if (document == null) {
            return;
        }
        BottomSheetDialog dialog = new BottomSheetDialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.bottom_sheet_document_info, null);
        ((TextView) view.findViewById(R.id.doc_info_title)).setText(document.getTitle());
        String owner = document instanceof PendingItem ? ((PendingItem) document).getOwnerEmail() : null;
        TextView ownerView = view.findViewById(R.id.doc_info_owner);
        if (owner == null || owner.equalsIgnoreCase(currentUser)) {
            ownerView.setText(context.getString(R.string.doc_info_owner_me));
        } else {
            ownerView.setText(context.getString(R.string.doc_info_owner, owner));
        }
        ((TextView) view.findViewById(R.id.doc_info_created)).setText(context.getString(R.string.doc_info_created, document.getCreatedDateText()));
        ((TextView) view.findViewById(R.id.doc_info_modified)).setText(context.getString(R.string.doc_info_modified, document.getDateText()));
        ((TextView) view.findViewById(R.id.doc_info_pages)).setText(context.getString(R.string.doc_info_pages, document.getPageCount()));
        // The page count is known once the document has been opened (the viewer stores it).
        view.findViewById(R.id.doc_info_pages).setVisibility(document.getPageCount() == null ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.doc_info_open).setOnClickListener(v -> {
            dialog.dismiss();
            Intent intent = new Intent(context, HomeActivity.class);
            intent.putExtras(args);
            context.startActivity(intent);
        });
        view.findViewById(R.id.doc_info_delete).setOnClickListener(v -> {
            dialog.dismiss();
            List<SignatureDetails2> documents = new ArrayList<>();
            SignatureDetails2 details = new SignatureDetails2();
            details.setSignatureOwner(document.getType());
            details.setSignatureId(document.getDocumentId());
            details.setSignatureName(document.getName());
            documents.add(details);
            if (hostFragment instanceof DocumentDeleter.RefreshableList) {
                api.deleteFromSearchList((DocumentDeleter.RefreshableList) hostFragment, context, documents);
            } else {
                api.deleteFromListFragment(hostFragment, context, documents);
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }
}
