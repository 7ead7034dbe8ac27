package com.zalvetra.zenvirel.document_detail;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.auth0.android.authentication.storage.BaseCredentialsManager;
import com.zalvetra.zenvirel.DeclineReasonActivity;
import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.cache.database.SignEasyDatabase;
import com.zalvetra.zenvirel.email_export.AttachmentDetails;
import com.zalvetra.zenvirel.email_export.DrateNorActivity;
import com.zalvetra.zenvirel.model.adapter.ParallelPendingDocument;
import com.zalvetra.zenvirel.model.adapter.PendingDocument;
import com.zalvetra.zenvirel.model.adapter.RecipientInfo;
import com.zalvetra.zenvirel.model.adapter.SequentialPendingDocument;
import com.zalvetra.zenvirel.model.remote.document.rename_reimport.request.RenameReimportRequest;
import com.zalvetra.zenvirel.model.remote.document.rename_reimport.request.RenameReimportRequestBody;
import com.zalvetra.zenvirel.presentation.model.file_listing.DocumentItem;
import com.zalvetra.zenvirel.presentation.model.file_listing.PendingItem;
import com.zalvetra.zenvirel.presentation.model.file_listing.RecipientItem;
import com.zalvetra.zenvirel.util.ZenviRelUtil;

import android.preference.PreferenceManager;
import app.analytics.UpgradeSource;
import app.listing.mapper.FileListingMapper;
import com.zalvetra.zenvirel.model.cache.TemplateDocument;
import app.base.ErrorHandler;
import app.editsigners.EditPendingSignersFragment;
import app.document.dialog.DocumentActions;
import app.base.ViewModelFactory;
import app.document.dialog.RenameDocumentDialog;
import com.zalvetra.zenvirel.model.remote.document.rename_reimport.RenameReImportResponse;
import com.zalvetra.zenvirel.model.remote.user.ErrorResponse;
import com.zalvetra.zenvirel.model.remote.user.ErrorResponseKt;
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
import signatures.SignatureDetails2;
import qrcode.TemplateQrCodeDialogFragment;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Details and activity of one document (destination document_detail_dest; arguments carry the
 * DOCUMENT_OBJECT): the rows that the builder of its type makes (FileTypeResolver: details,
 * recipients, activity, attachments, actions) and the actions of those rows. Rename, re-import,
 * delete, void, remind, e-mail, copy, share, decline (DeclineReasonActivity), edit signers
 * (EditPendingSignersFragment), the template QR code and in-person template signing run from here;
 * viewing, downloading and signing happen in the viewer, so those actions open the document in the
 * host of its type, as the lists open it.
 */
public class DocumentDetailFragment extends InjectableFragment implements DocumentDetailListener {

    private static final String ARG_DOCUMENT = "DOCUMENT_OBJECT";
    private static final String TYPE_SIGNED = "1";
    private static final String TYPE_TEMPLATE = "7";
    private static final String TYPE_PENDING = "4";
    private static final int REQUEST_DECLINE = 1105;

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
                    // The dialog hands on the view model's RenameReImportResponse; a re-import keeps this name.
                    RenameReImportResponse renamed = response instanceof RenameReImportResponse ? (RenameReImportResponse) response : null;
                    if (renamed != null && !renamed.isRenamedOnServer()) {
                        showMessage(getString(R.string.document_detail_action_failed));
                        return kotlin.Unit.INSTANCE;
                    }
                    onRenamed(renamed != null && !isMerge ? renamed.getRenameReimportRequest().getNewFileName() : null,
                            isMerge ? R.string.document_detail_reimported : R.string.document_detail_renamed);
                    return kotlin.Unit.INSTANCE;
                },
                error -> {
                    showMessage(ErrorResponseKt.message((ErrorResponse) error));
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
        DocumentActions.showVoidRequestDialog(requireContext(), document.getDocumentId(), false, documentFilePresenter,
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
        // The presenter's flag is the legacy one (isRenewable), as the lists and the viewer pass it.
        boolean legacy = document instanceof PendingItem && ((PendingItem) document).isRenewable();
        new SendReminderPresenter(requireContext(), documentFilePresenter, legacy).sendReminder(document,
                message -> {
                    showMessage(getString(R.string.document_detail_reminder_sent));
                    return kotlin.Unit.INSTANCE;
                },
                () -> {
                    showMessage(getString(R.string.document_detail_action_failed));
                    return kotlin.Unit.INSTANCE;
                });
    }

    @Override
    public void onEmailClick() {
        Intent intent = emailIntent(requireContext(), document);
        if (intent != null) {
            startActivity(intent);
        }
    }

    /** The e-mail screen (DrateNorActivity) with the document attached; null without its id or type. */
    public static Intent emailIntent(Context context, DocumentItem document) {
        String documentId = document.getDocumentId();
        String type = document.getType();
        if (documentId == null || type == null) {
            return null;
        }
        String size = document.getFileSize();
        String sizeText = size == null || size.isEmpty()
                ? context.getString(R.string.not_applicable) : size + " " + context.getString(R.string.file_size_in_mb);
        boolean signed = TYPE_SIGNED.equals(type);
        Intent intent = new Intent(context, DrateNorActivity.class);
        intent.putExtra("multipleFiles", false);
        intent.putExtra("attachment_details", new AttachmentDetails(documentId,
                document.getName() != null ? document.getName() : "", sizeText, type,
                signed ? R.drawable.ic_signed : R.drawable.ic_original, signed));
        return intent;
    }

    /**
     * Decline: DeclineReasonActivity asks for the reason and sends it (as the viewer does). It
     * closes with 1105 after a send attempt (a failure it reports itself), and the details close.
     */
    @Override
    public void cancel() {
        onDeclineClick();
    }

    @Override
    public void onDeclineClick() {
        if (!(document instanceof PendingItem)) {
            return;
        }
        Intent intent = new Intent(requireContext(), DeclineReasonActivity.class);
        intent.putExtra("user_path", "details_screen");
        intent.putExtra(ARG_DOCUMENT, declineDocument((PendingItem) document));
        startActivityForResult(intent, REQUEST_DECLINE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_DECLINE && resultCode == REQUEST_DECLINE && isAdded()) {
            onClose();
        }
    }

    /**
     * Edit signers of a pending document (EditPendingSignersFragment). On a template the same
     * callback comes from the share-link row's QR-code button: the QR code of the link opens.
     */
    @Override
    public void onEditSignersClick() {
        Bundle arguments = new Bundle();
        arguments.putParcelable(ARG_DOCUMENT, document);
        if (TYPE_TEMPLATE.equals(document.getType())) {
            TemplateQrCodeDialogFragment.Companion.newInstance(arguments)
                    .show(getParentFragmentManager(), "TemplateQrCodeDialogFragment");
        } else if (TYPE_PENDING.equals(document.getType())) {
            EditPendingSignersFragment.Companion.newInstance(arguments)
                    .show(getParentFragmentManager(), "EditPendingSignersFragment");
        }
    }

    /** Recipients are changed (and removed) in the edit-signers dialog. */
    @Override
    public void removeRecipient(RecipientItem recipientItem) {
        onEditSignersClick();
    }

    @Override
    public void onSignInPersonTemplateClick() {
        DocumentActions.INSTANCE.startInPersonTemplateFlow(requireActivity(), getParentFragmentManager(), document,
                UpgradeSource.DETAILS_SCREEN);
    }

    /**
     * Template: the share-link row's switch turned on. The view model's deleteFile makes the
     * template public (make_public) and stores its link, and its fetchFile (onSignYourselfClick)
     * turns the link off. Else the stored file goes to another app.
     */
    @Override
    public void onShareClick() {
        Context context = requireContext();
        if (TYPE_TEMPLATE.equals(document.getType())) {
            fileOperationsViewModel.deleteFile(document.getDocumentId(), resultCallback(R.string.message_template_link_state_enabled, this::reloadTemplate));
            return;
        }
        Intent intent = shareIntent(documentFileManager, document);
        if (intent == null) {
            showMessage(getString(R.string.document_detail_not_stored));
            return;
        }
        startActivity(Intent.createChooser(intent, getString(R.string.share)));
    }

    /** A copy of the stored file goes into the originals storage under a new name. */
    @Override
    public void onCopyClick() {
        File copy = copyToStorage(documentFileManager, document);
        if (copy == null) {
            showMessage(getString(R.string.document_detail_not_stored));
            return;
        }
        showMessage(getString(R.string.document_detail_copied, copy.getName()));
        ZenviRelUtils.sendLocalBroadcast(requireContext(), new Intent().setAction("broadcast_refresh_original"));
    }

    @Override
    public void onDuplicateClick() {
        onCopyClick();
    }

    // ---- Actions of the viewer: the document opens in the host of its type, as the lists open it ----

    /**
     * On a template this comes from the share-link row's copy button: the stored link is copied
     * and offered to share (as the lists share it); elsewhere the document opens.
     */
    @Override
    public void onViewClick() {
        if (TYPE_TEMPLATE.equals(document.getType())) {
            String currentUser = securePreferences != null ? securePreferences.getUserEmail() : null;
            DocumentActions.shareTemplateLink(requireContext(), currentUser, document, database, () -> {
                showMessage(getString(R.string.document_detail_link_copied));
                return kotlin.Unit.INSTANCE;
            });
            return;
        }
        openDocument();
    }

    @Override
    public void onViewDocumentClick() {
        openDocument();
    }

    @Override
    public void onViewTemplateClick() {
        openDocument();
    }

    @Override
    public void edit() {
        openDocument();
    }

    /** On a template this is the share-link row's switch turned off. */
    @Override
    public void onSignYourselfClick() {
        if (TYPE_TEMPLATE.equals(document.getType())) {
            fileOperationsViewModel.fetchFile(document.getDocumentId(), resultCallback(R.string.message_template_link_state_disabled, this::reloadTemplate));
            return;
        }
        openDocument();
    }

    @Override
    public void onSignInPersonClick() {
        openDocument();
    }

    @Override
    public void onRequestSignatureClick() {
        // The host opens the signers step of a request with fields for the document.
        Bundle arguments = new Bundle();
        arguments.putBoolean(app.ui.SignatureRequestFragment.REQUEST_KEY, true);
        openDocument(arguments);
    }

    @Override
    public void onRequestSignatureTemplateClick() {
        onSignInPersonTemplateClick();
    }

    /** On a template this is the share-link row on a plan without template links. */
    @Override
    public void onSignPendingClick() {
        if (TYPE_TEMPLATE.equals(document.getType())) {
            app.iap.upgrade.UpgradeLauncher.showUpgrade(requireActivity(), new com.zalvetra.zenvirel.analytics.UpgradeEventParams(UpgradeSource.TEMPLATE_LINK, app.analytics.FeatureFlag.FEATURE_TEMPLATE_LINK));
            return;
        }
        openDocument();
    }

    /** The viewer downloads the document into storage when it opens it. */
    @Override
    public void onDownloadClick() {
        openDocument();
    }

    /**
     * The arguments the lists hand to the document host (DOCUMENT_OBJECT, FileUploaded, source),
     * on the destination of the document's type.
     */
    private void openDocument() {
        openDocument(new Bundle());
    }

    private void openDocument(Bundle arguments) {
        arguments.putParcelable(ARG_DOCUMENT, document);
        arguments.putBoolean("FileUploaded", true);
        arguments.putString("source", "details_screen");
        NavHostFragment.findNavController(this)
                .navigate(FileTypeDestinations.INSTANCE.destinationForFileType(document.getType()), arguments);
    }

    // ---- Helpers ----

    /** The template again as the list maps it from the store (its public state and link), and its rows. */
    private void reloadTemplate() {
        for (Object template : (List<?>) new app.repository.TemplateRepository(securePreferences, database, new app.mapping.TemplateDocumentMapper()).templatesAll().blockingGet()) {
            if (document.getDocumentId().equals(((TemplateDocument) template).getFileId())) {
                document = (DocumentItem) new FileListingMapper(requireContext(), PreferenceManager.getDefaultSharedPreferences(requireContext()), securePreferences).mapTemplateDocument((TemplateDocument) template);
            }
        }
        showDocument();
        adapter.notifyDataSetChanged();
    }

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

    /** The stored file of the document, or null when it is not on this device. */
    public static File storedFile(DocumentFileManager files, DocumentItem document) {
        if (files == null || document.getType() == null) {
            return null;
        }
        String name = document.getFileName() != null ? document.getFileName() : document.getName();
        File file = files.getDocumentFile(document.getType(), document.getDocumentId(), name);
        return file != null && file.isFile() && file.length() > 0 ? file : null;
    }

    /** ACTION_SEND of the stored PDF through the app's file provider; null when it is not stored. */
    public static Intent shareIntent(DocumentFileManager files, DocumentItem document) {
        File file = storedFile(files, document);
        if (file == null) {
            return null;
        }
        Uri uri = files.getFileUri(file);
        return new Intent(Intent.ACTION_SEND)
                .setType("application/pdf")
                .putExtra(Intent.EXTRA_STREAM, uri)
                .putExtra(Intent.EXTRA_SUBJECT, document.getName())
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    /**
     * Copies the stored file into the originals folder as "<name> copy.pdf" ("<name> copy 2.pdf"
     * ... when taken); null when the document is not stored or the copy failed.
     */
    static File copyToStorage(DocumentFileManager files, DocumentItem document) {
        File source = storedFile(files, document);
        if (source == null) {
            return null;
        }
        String name = document.getName() != null ? document.getName() : source.getName();
        String baseName = files.getNameWithoutExtension(name);
        File folder = new File(files.getDocumentTypeRoot("0"));
        File copy = new File(folder, baseName + " copy.pdf");
        for (int i = 2; copy.exists(); i++) {
            copy = new File(folder, baseName + " copy " + i + ".pdf");
        }
        try {
            files.copyFile(source, copy);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return copy.length() == source.length() ? copy : null;
    }

    /**
     * The pending document in the form DeclineReasonActivity reads: its id, its recipients'
     * e-mails and whether it is signed in order (PendingItem.isShared holds the ordered flag).
     */
    public static PendingDocument declineDocument(PendingItem item) {
        PendingDocument pending = item.isShared() ? new SequentialPendingDocument() : new ParallelPendingDocument();
        pending.setFileId(item.getDocumentId());
        pending.setOrderedFlow(item.isShared());
        ArrayList<RecipientInfo> recipients = new ArrayList<>();
        if (item.getRecipients() != null) {
            for (RecipientItem recipient : item.getRecipients()) {
                RecipientInfo info = new RecipientInfo();
                info.setmEmailId(recipient.getEmail());
                recipients.add(info);
            }
        }
        pending.setAllRecipients(recipients);
        return pending;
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
