package com.zalvetra.zenvirel.document_detail;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.auth0.android.authentication.storage.BaseCredentialsManager;
import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.cache.database.SignEasyDatabase;
import com.zalvetra.zenvirel.email_export.AttachmentDetails;
import com.zalvetra.zenvirel.email_export.DrateNorActivity;
import com.zalvetra.zenvirel.model.remote.document.rename_reimport.request.RenameReimportRequest;
import com.zalvetra.zenvirel.model.remote.document.rename_reimport.request.RenameReimportRequestBody;
import com.zalvetra.zenvirel.presentation.model.file_listing.DocumentItem;
import com.zalvetra.zenvirel.presentation.model.file_listing.PendingItem;
import com.zalvetra.zenvirel.presentation.model.file_listing.RecipientItem;
import com.zalvetra.zenvirel.util.ZenviRelUtil;

import app.base.ErrorHandler;
import app.base.ViewModelFactory;
import app.document.dialog.RenameDocumentDialog;
import app.document.dialog.SendReminderPresenter;
import app.document.dialog.VoidDocumentPresenter;
import app.document.viewmodel.DeleteDocumentViewModel;
import app.document.viewmodel.DocumentFilePresenter;
import app.document.viewmodel.FileOperationsViewModel;
import app.document.viewmodel.RenameReimportViewModel;
import app.documentdetail.FileTypeResolver;
import app.documents.FileUtilsKt;
import app.documents.DocumentFileManager;
import app.prefs.SecurePreferences;
import app.resource.Resource;
import app.ui.DocumentDeleter;
import app.ui.InjectableFragment;
import app.util.SnackbarUtils;
import app.util.ZenviRelUtils;
import documentdetail.DocumentDetailListener;
import documentdetail2.DocumentDetailAdapter;
import documents.FileTypeDestinations;
import fenvelin.SignatureDetails2;

import java.util.ArrayList;
import java.util.List;

/**
 * Details and activity of one document (destination document_detail_dest; arguments carry the
 * DOCUMENT_OBJECT): the rows that the builder of its type makes (FileTypeResolver: details,
 * recipients, activity, attachments, actions) and the actions of those rows. Rename, re-import,
 * delete, void, remind and e-mail run from here; viewing, signing, declining and editing signers
 * happen in the viewer, so those actions open the document in the host of its type.
 */
public class DocumentDetailFragment extends InjectableFragment implements DocumentDetailListener {

    private static final String ARG_DOCUMENT = "DOCUMENT_OBJECT";
    private static final String TYPE_SIGNED = "1";
    private static final String TYPE_TEMPLATE = "7";

    // Filled by documentdetail.DocumentDetailInjector.
    public SignEasyDatabase database;
    public DocumentFileManager documentFileManager;
    public BaseCredentialsManager credentialsManager;
    public RenameReimportViewModel renameReimportViewModel;
    public DocumentFilePresenter documentFilePresenter;
    public DeleteDocumentViewModel deleteDocumentViewModel;
    public FileOperationsViewModel fileOperationsViewModel;
    public SecurePreferences securePreferences;
    public ViewModelFactory viewModelFactory;

    private DocumentItem document;
    private DocumentDetailAdapter adapter;
    private RecyclerView list;
    private Toolbar toolbar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_document_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        document = arguments != null ? arguments.getParcelable(ARG_DOCUMENT) : null;
        toolbar = view.findViewById(R.id.document_detail_toolbar);
        toolbar.setNavigationOnClickListener(v -> onClose());
        list = view.findViewById(R.id.document_detail_list);
        list.setLayoutManager(new LinearLayoutManager(view.getContext()));
        adapter = new DocumentDetailAdapter(this);
        list.setAdapter(adapter);
        if (document == null) {
            onClose();
            return;
        }
        showDocument();
    }

    @Override
    public void onDestroyView() {
        if (renameReimportViewModel != null) {
            renameReimportViewModel.clear();
        }
        super.onDestroyView();
    }

    private void showDocument() {
        toolbar.setTitle(document.getName());
        adapter.setItems(FileTypeResolver.INSTANCE.resolveFileType(document.getType())
                .createDetailItems(requireContext(), document, securePreferences));
    }

    // ---- Actions that run here ----

    @Override
    public void onClose() {
        NavHostFragment.findNavController(this).navigateUp();
    }

    @Override
    public void showDetails() {
        list.scrollToPosition(0);
    }

    @Override
    public void onRenameClick() {
        showRenameDialog(false);
    }

    /** Imports the document again (merge), under the name the user confirms. */
    @Override
    public void onReimportClick() {
        showRenameDialog(true);
    }

    private void showRenameDialog(boolean isMerge) {
        String currentUser = securePreferences != null ? securePreferences.getUserEmail() : null;
        new RenameDocumentDialog(requireContext(), renameReimportViewModel).show(currentUser != null ? currentUser : "",
                isMerge, document,
                response -> {
                    onRenamed(response instanceof String ? (String) response : null,
                            isMerge ? R.string.document_detail_reimported : R.string.document_detail_renamed);
                    return kotlin.Unit.INSTANCE;
                },
                error -> {
                    showMessage(getString(R.string.document_detail_action_failed));
                    return kotlin.Unit.INSTANCE;
                });
    }

    /** Renames the document to the given name; a blank or unchanged name does nothing. */
    @Override
    public void renameDocument(String title) {
        RenameReimportRequest request = renameRequest(document, title);
        if (request == null) {
            return;
        }
        ErrorHandler.Callback2 callback = resultCallback(R.string.document_detail_renamed,
                () -> onRenamed(request.getNewFileName(), 0));
        // The view model's calls are named after each other's endpoints: reimportFile renames a
        // document, renameAndReimportFile renames a template (as RenameDocumentDialog does).
        if (TYPE_TEMPLATE.equals(document.getType())) {
            renameReimportViewModel.renameAndReimportFile(request, callback);
        } else {
            renameReimportViewModel.reimportFile(request, callback);
        }
    }

    private void onRenamed(String newName, int message) {
        if (!isAdded()) {
            return;
        }
        if (newName != null && !newName.isEmpty()) {
            document.setFileName(newName);
            document.setTitle(newName);
            toolbar.setTitle(newName);
        }
        if (message != 0) {
            showMessage(getString(message));
            ZenviRelUtils.sendLocalBroadcast(requireContext(), new Intent().setAction("broadcast_refresh_all"));
        }
    }

    @Override
    public void delete() {
        Context context = requireContext();
        ZenviRelUtils.adjustDialogButtonSizes(new AlertDialog.Builder(context)
                .setTitle(R.string.delete_dialog_title)
                .setMessage(R.string.delete_document_confirmation)
                .setNegativeButton(android.R.string.no, (dialog, which) -> dialog.dismiss())
                .setPositiveButton(android.R.string.yes, (dialog, which) -> {
                    dialog.dismiss();
                    if (!ZenviRelUtils.isNetworkConnected(context)) {
                        showMessage(getString(R.string.error_internet_connection_try_again));
                        return;
                    }
                    DocumentDeleter deleter = new DocumentDeleter(credentialsManager, deleteDocumentViewModel);
                    deleter.setDeleteListener(deleted -> {
                        if (deleted && isAdded()) {
                            onClose();
                        }
                    });
                    deleter.deleteFromListFragment(this, context, deleteDetails(document));
                })
                .show());
    }

    @Override
    public void onVoidClick() {
        new VoidDocumentPresenter(requireContext(), documentFilePresenter).voidDocument(document.getDocumentId(), false,
                () -> {
                    if (isAdded()) {
                        onClose();
                    }
                    return kotlin.Unit.INSTANCE;
                },
                () -> {
                    showMessage(getString(R.string.document_detail_action_failed));
                    return kotlin.Unit.INSTANCE;
                });
    }

    @Override
    public void onRemindClick() {
        boolean notifyAll = !(document instanceof PendingItem) || !((PendingItem) document).isShared();
        new SendReminderPresenter(requireContext(), documentFilePresenter, notifyAll).sendReminder(document,
                message -> {
                    showMessage(message != null ? message.toString() : getString(R.string.document_detail_reminder_sent));
                    return kotlin.Unit.INSTANCE;
                },
                () -> {
                    showMessage(getString(R.string.document_detail_action_failed));
                    return kotlin.Unit.INSTANCE;
                });
    }

    @Override
    public void onEmailClick() {
        Context context = requireContext();
        String documentId = document.getDocumentId();
        String type = document.getType();
        if (documentId == null || type == null) {
            return;
        }
        String size = document.getFileSize();
        String sizeText = size == null || size.isEmpty()
                ? getString(R.string.not_applicable) : size + " " + getString(R.string.file_size_in_mb);
        boolean signed = TYPE_SIGNED.equals(type);
        Intent intent = new Intent(context, DrateNorActivity.class);
        intent.putExtra("multipleFiles", false);
        intent.putExtra("attachment_details", new AttachmentDetails(documentId,
                document.getName() != null ? document.getName() : "", sizeText, type,
                signed ? R.drawable.ic_signed : R.drawable.ic_original, signed));
        startActivity(intent);
    }

    // ---- Actions of the viewer: the document opens in the host of its type ----

    @Override
    public void onViewClick() {
        openInViewer("view");
    }

    @Override
    public void onViewDocumentClick() {
        openInViewer("view_document");
    }

    @Override
    public void onViewTemplateClick() {
        openInViewer("view_template");
    }

    @Override
    public void edit() {
        openInViewer("edit");
    }

    @Override
    public void onSignYourselfClick() {
        openInViewer("sign_yourself");
    }

    @Override
    public void onSignInPersonClick() {
        openInViewer("sign_in_person");
    }

    @Override
    public void onRequestSignatureClick() {
        openInViewer("request_signature");
    }

    @Override
    public void onSignInPersonTemplateClick() {
        openInViewer("sign_in_person_template");
    }

    @Override
    public void onRequestSignatureTemplateClick() {
        openInViewer("request_signature_template");
    }

    @Override
    public void onSignPendingClick() {
        openInViewer("sign_pending");
    }

    /** Decline: the viewer asks for the reason and declines. */
    @Override
    public void cancel() {
        openInViewer("decline");
    }

    @Override
    public void onDeclineClick() {
        openInViewer("decline");
    }

    /** Edit signers. */
    @Override
    public void onCalteTecClick() {
        openInViewer("edit_signers");
    }

    /** Recipients are changed in the viewer's edit-signers mode. */
    @Override
    public void removeRecipient(RecipientItem recipientItem) {
        openInViewer("edit_signers");
    }

    @Override
    public void onCopyClick() {
        openInViewer("copy");
    }

    @Override
    public void onShareClick() {
        openInViewer("share");
    }

    @Override
    public void onDuplicateClick() {
        openInViewer("duplicate");
    }

    @Override
    public void onDownloadClick() {
        openInViewer("download");
    }

    private void openInViewer(String action) {
        Bundle arguments = new Bundle();
        arguments.putParcelable(ARG_DOCUMENT, document);
        arguments.putBoolean("FileUploaded", true);
        arguments.putString("source", "details_screen");
        arguments.putString("detail_action", action);
        NavHostFragment.findNavController(this)
                .navigate(FileTypeDestinations.INSTANCE.destinationForFileType(document.getType()), arguments);
    }

    // ---- Helpers ----

    private ErrorHandler.Callback2 resultCallback(int successMessage, Runnable onSuccess) {
        return new ErrorHandler.Callback2() {
            @Override
            public void onDone() {
                // Called as the request starts; the result comes through writeTo or onItem.
            }

            @Override
            public void onItem(Resource resource) {
                showMessage(resource.getMessage() != null ? resource.getMessage() : getString(R.string.document_detail_action_failed));
            }

            @Override
            public void writeTo(Resource resource) {
                if (!isAdded()) {
                    return;
                }
                onSuccess.run();
                showMessage(getString(successMessage));
                ZenviRelUtils.sendLocalBroadcast(requireContext(), new Intent().setAction("broadcast_refresh_all"));
            }
        };
    }

    private void showMessage(String message) {
        View view = getView();
        if (view != null) {
            SnackbarUtils.showSnackbar(view, message, 0);
        }
    }

    /**
     * The rename request for a new name: trimmed, with the old name's ".pdf" kept when the new
     * name lacks it. Null for a blank name or one equal to the current name.
     */
    static RenameReimportRequest renameRequest(DocumentItem document, String newName) {
        if (newName == null || newName.trim().isEmpty()) {
            return null;
        }
        String oldName = document.getName() != null ? document.getName() : "";
        String name = newName.trim();
        if (oldName.toLowerCase().endsWith(".pdf") && !name.toLowerCase().endsWith(".pdf")) {
            name = name + ".pdf";
        }
        if (name.equals(oldName)) {
            return null;
        }
        // A template's body name goes through stripExtension (image extensions dropped), as in
        // RenameDocumentDialog.
        String bodyName = TYPE_TEMPLATE.equals(document.getType()) ? FileUtilsKt.stripExtension(name) : name;
        return new RenameReimportRequest(new RenameReimportRequestBody(bodyName != null ? bodyName : ""),
                ZenviRelUtil.convertFileType(document.getType()), document.getDocumentId(), name, oldName);
    }

    /** The one-document list that DocumentDeleter takes: owner code, id and name. */
    static List<SignatureDetails2> deleteDetails(DocumentItem document) {
        List<SignatureDetails2> documents = new ArrayList<>();
        SignatureDetails2 details = new SignatureDetails2();
        details.setSignatureOwner(document.getType());
        details.setSignatureId(document.getDocumentId());
        details.setSignatureName(document.getName());
        documents.add(details);
        return documents;
    }
}
