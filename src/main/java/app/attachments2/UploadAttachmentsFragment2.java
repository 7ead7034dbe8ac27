/*
 * Shows, inside a dialog, the attachments one recipient is asked to supply for a pending document,
 * and uploads the files that recipient picks. setupViews reads the document id, the recipient and
 * the initiator name from the arguments. The view model's list, upload and delete results all pass
 * through updateAttachments, which keeps only the response whose signer id equals the recipient id
 * and rebuilds the items list the adapter shows. Picked files enter items as WAITING_FOR_UPLOAD,
 * and uploadNextFile sends them one at a time, guarded by uploadInProgress and tracked through
 * pendingRecord. Closing is refused while any upload is pending, and the finalise action hands a
 * summary of pre-finalized files to the parent fragment.
 */
package app.attachments2;

import app.attachments3.AttachmentDetailsItem;
import app.attachments3.AttachmentListItem;
import app.attachments3.AttachmentLimitationItem;
import app.attachments3.AttachmentTitleItem;
import app.attachments3.AttachmentViewFile;
import app.attachments3.ExpandableItem;
import app.attachments3.HeaderItem;
import app.attachments3.UploadFileItem;
import app.attachments3.UploadStatus;

import app.analytics.AnalyticsTracker;
import app.bindings.UploadAttachmentsBinding;
import app.document.viewmodel.AttachmentViewModel;
import app.documents.FileUtilsKt;
import app.documents.PdfStorage;
import app.importdialog.ImportDialog;
import app.importdialog.ImportType;
import app.listing.callback.DividerItemDecoration;
import app.resource.Result;
import app.ui.InjectableDialogFragment;
import app.util.ZenviRelUtils;
import app.util.SnackbarUtils;
import app.util.ViewExtensionsKt;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.model.remote.document.upload_attachments.AttachmentDeleteRequest;
import com.zalvetra.zenvirel.model.remote.document.upload_attachments.AttachmentFile;
import com.zalvetra.zenvirel.model.remote.document.upload_attachments.AttachmentUploadRequest;
import com.zalvetra.zenvirel.model.remote.document.upload_attachments.AttachmentsListResponse;
import com.zalvetra.zenvirel.model.remote.document.upload_attachments.AttachmentsResponse;
import com.zalvetra.zenvirel.model.remote.user.ErrorBody;
import com.zalvetra.zenvirel.presentation.model.file_listing.RecipientItem;
import com.zalvetra.zenvirel.signdoc.RequestSignatureWithFieldSignFragment;
import com.zalvetra.zenvirel.signdoc.RequestSignatureWithoutFieldSignFragment;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

public final class UploadAttachmentsFragment2 extends InjectableDialogFragment implements AttachmentItemListener {

    private static final String TAG = "UploadAttachmentsFragment";
    /**
     * Builds instances whose arguments use the same keys that setupViews reads back.
     */
    public static final UploadAttachmentsFragmentFactory FACTORY = new UploadAttachmentsFragmentFactory((DefaultConstructorMarker)null);
    private RecipientItem recipient;
    private String initiatorName;
    /**
     * Adapter position and item of the upload slot the user last tapped. It starts as (-1, null),
     * and replaceFileItem reads it when the chosen file comes back.
     */
    private Pair<Integer, UploadFileItem> pendingAttachmentSlot;
    /**
     * Document id sent with every list, upload and delete request; while it is null, none of those
     * requests are issued.
     */
    private String pendingFileId;
    private UploadAttachmentsBinding binding;
    private ProgressDialog progressDialog;
    /**
     * Backing list handed to the adapter. Single-item updates edit it in place and
     * updateAttachments replaces it wholesale, so adapter positions index directly into it.
     */
    private List<AttachmentListItem> items;
    /**
     * Record of the file most recently picked for upload; onUploadResult reads it to delete the
     * local copy or to mark the row failed.
     */
    private AttachmentViewFile pendingRecord;
    /**
     * True from the moment an upload request is sent until its result arrives, which keeps uploads
     * strictly one at a time.
     */
    private boolean uploadInProgress;
    /**
     * Both public dependencies must be assigned before the view is created; their getters throw
     * UninitializedPropertyAccessException while they are null.
     */
    public AttachmentViewModel viewModel;
    public PdfStorage originalFileHelper;

    /**
     * Attachments entry that updateAttachments matched to this recipient. It stays null until a
     * match arrives, which leaves the list empty and finalise disabled.
     */
    private AttachmentsResponse attachmentsResponse;
    private MenuItem finaliseMenuItem;
    /**
     * Created on first use through the shared factory and held by the fragment, so setupViews
     * attaches the same adapter to each new view.
     */
    private final Lazy<AttachmentsAdapter> adapter$delegate = LazyKt.lazy(AttachmentsAdapterFactory.INSTANCE);

    public UploadAttachmentsFragment2() {
        initiatorName = "";
        pendingAttachmentSlot = new Pair<>(-1, null);
        items = new ArrayList<>();
    }

    public static final String tagName() {
        return TAG;
    }

    /**
     * Valid only between onCreateView and onDestroyView; outside that window checkNotNull throws a
     * NullPointerException.
     */
    private UploadAttachmentsBinding getBinding() {
        UploadAttachmentsBinding binding = this.binding;
        Intrinsics.checkNotNull(binding);
        return binding;
    }

    private AttachmentsAdapter getAdapter() {
        return adapter$delegate.getValue();
    }

    public final PdfStorage getOriginalFileHelper() {
        PdfStorage originalFileHelper = this.originalFileHelper;
        if (originalFileHelper != null) {
            return originalFileHelper;
        }
        Intrinsics.throwUninitializedPropertyAccessException("originalFileHelper");
        return null;
    }

    public final AttachmentViewModel getViewModel() {
        AttachmentViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            return viewModel;
        }
        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = UploadAttachmentsBinding.inflate(inflater, container, false);
        // Must run before fetchAttachments, because it copies pendingFileId and the recipient out
        // of the arguments and registers the result observers.
        setupViews();
        Dialog dialog = this.getDialog();
        if (dialog != null) {
            // Routes the back key through onDialogKey, so closing goes through the same
            // pending-upload check as the toolbar arrow.
            dialog.setOnKeyListener((dialogInterface, keyCode, event) -> onDialogKey(this, dialogInterface, keyCode, event));
        }

        fetchAttachments();
        RelativeLayout root = getBinding().getRoot();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismisses and drops the progress dialog and the binding, so the next view builds fresh
        // ones and getBinding fails fast if called after teardown.
        dismissProgressDialog();
        progressDialog = null;
        binding = null;
    }

    /**
     * Sends a delete request only when the document id, the attachment's server id and a non-empty
     * recipient id are all present; otherwise the tap does nothing. onDeleteResult closes the
     * progress dialog shown here.
     */
    @Override
    public void onDeleteItem(AttachmentDetailsItem item) {
        AttachmentViewFile file = item.getAttachmentFile();
        if (this.pendingFileId != null && file.getId() != null) {
            RecipientItem currentRecipient = recipient;
            String recipientId = null;
            CharSequence id;
            if (currentRecipient != null) {
                id = currentRecipient.getId();
            } else {
                id = null;
            }

            if (id != null && id.length() != 0) {
                String message = getString(R.string.doc_delete_progress);
                showProgressDialog(message);
                String fileId = this.pendingFileId;
                Intrinsics.checkNotNull(fileId);
                RecipientItem recipientItem = recipient;
                if (recipientItem != null) {
                    recipientId = recipientItem.getId();
                }
                Intrinsics.checkNotNull(recipientId);
                // Unboxes the Long id that was checked for null above.
                long attachmentId = file.getId();
                AttachmentDeleteRequest request = new AttachmentDeleteRequest(fileId, recipientId, attachmentId);
                getViewModel().deleteAttachment(request);
            }
        }
    }

    /**
     * Remembers the tapped slot before opening the import picker, because the picked file comes
     * back later through onActivityResult. Without a host activity nothing happens.
     */
    @Override
    public void onUploadFileClick(UploadFileItem item, int position) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            pendingAttachmentSlot = new Pair<>(position, item);
            new ImportDialog(activity, false, ImportType.UPLOAD_ATTACHMENT).showImportDialog();
        }
    }

    /**
     * Puts the failed item back into WAITING_FOR_UPLOAD at the same position and lets
     * uploadNextFile pick it up. If another upload is running, the item is taken when that upload
     * finishes.
     */
    @Override
    public void onRetryUpload(AttachmentDetailsItem item, int position) {
        item.getAttachmentFile().setStatus(UploadStatus.WAITING_FOR_UPLOAD);
        items.remove(position);
        items.add(position, item);
        getAdapter().submitList(items);
        uploadNextFile();
    }

    /**
     * Observers are tied to the view lifecycle, so they stop at onDestroyView and are registered
     * again for each new view.
     */
    private void observeViewModel() {
        getViewModel().getListResult().observe(this.getViewLifecycleOwner(), result -> onListResult(this, (Result) result));
        getViewModel().getUploadResult().observe(this.getViewLifecycleOwner(), result -> onUploadResult(this, (Result) result));
        getViewModel().getDeleteResult().observe(this.getViewLifecycleOwner(), result -> onDeleteResult(this, (Result) result));
    }

    /**
     * On success it hides the spinner and rebuilds the list from the response; when the attachment
     * list is null or empty it does nothing more. Result types other than Success and Failure are
     * ignored, so the spinner stays up until one of those two arrives.
     */
    private static void onListResult(UploadAttachmentsFragment2 fragment, Result result) {
        if (result instanceof Result.Success) {
            ProgressBar progressBar = fragment.getBinding().progressBar;
            ViewExtensionsKt.hide(progressBar);
            Result.Success success = (Result.Success) result;
            List<AttachmentsResponse> attachments = ((AttachmentsListResponse) success.getData()).getAttachments();
            if (attachments != null && !attachments.isEmpty()) {
                fragment.updateAttachments((AttachmentsListResponse) success.getData());
            } else {
                fragment.onEmptyAttachments();
            }
        } else if (result instanceof Result.Failure) {
            ErrorBody errorBody = ((Result.Failure) result).getError().getErrorBody();
            // The error code is compared as an exact string. A recalled document is handled the
            // same way as having no attachments; any other failure tries to close the dialog.
            if (Intrinsics.areEqual(errorBody != null ? errorBody.getError_code() : null, "document_recalled_exception")) {
                fragment.onEmptyAttachments();
            } else {
                fragment.onCloseRequested();
            }
        }
    }

    /**
     * Clears uploadInProgress first in both branches, so the uploadNextFile call that follows is
     * not skipped. On success it rebuilds the list from the returned data and deletes the local
     * copy of the uploaded file. On failure it passes the server message to showToast, or a fixed
     * key when the body or message is missing.
     */
    private static void onUploadResult(UploadAttachmentsFragment2 fragment, Result result) {
        if (result instanceof Result.Success) {
            fragment.uploadInProgress = false;
            fragment.updateAttachments((AttachmentsListResponse) ((Result.Success) result).getData());
            AttachmentViewFile record = fragment.pendingRecord;
            if (record != null) {
                File file = record.getFile();
                if (file != null) {
                    FileUtilsKt.deleteIfExists(file);
                }
            }
            fragment.uploadNextFile();
        } else if (result instanceof Result.Failure) {
            Result.Failure failure = (Result.Failure) result;
            fragment.uploadInProgress = false;
            ErrorBody errorBody = failure.getError().getErrorBody();
            String message;
            if (errorBody == null || (message = errorBody.getMessage()) == null) {
                message = "attachment_upload_api_error";
            }

            fragment.showToast(message);
            ErrorBody failureBody = failure.getError().getErrorBody();
            // A recalled document stops the queue. Otherwise the row is marked FAILED_TO_UPLOAD,
            // which removes it from the WAITING_FOR_UPLOAD search, and the next waiting file is
            // tried.
            if (Intrinsics.areEqual(failureBody != null ? failureBody.getError_code() : null, "document_recalled_exception")) {
                fragment.onEmptyAttachments();
            } else {
                AttachmentViewFile record = fragment.pendingRecord;
                if (record != null) {
                    fragment.updateItemStatus(record.getLabel(), UploadStatus.FAILED_TO_UPLOAD);
                    fragment.getAdapter().submitList(fragment.items);
                }
                fragment.uploadNextFile();
            }
        }
    }

    /**
     * Success closes the progress dialog and rebuilds the list from the returned data; a failure
     * other than a recalled document only closes the dialog.
     */
    private static void onDeleteResult(UploadAttachmentsFragment2 fragment, Result result) {
        if (result instanceof Result.Success) {
            fragment.dismissProgressDialog();
            fragment.updateAttachments((AttachmentsListResponse) ((Result.Success) result).getData());
        } else if (result instanceof Result.Failure) {
            ErrorBody errorBody = ((Result.Failure) result).getError().getErrorBody();
            if (Intrinsics.areEqual(errorBody != null ? errorBody.getError_code() : null, "document_recalled_exception")) {
                fragment.onEmptyAttachments();
            } else {
                fragment.dismissProgressDialog();
            }
        }
    }

    private void dismissProgressDialog() {
        Dialog dialog = this.progressDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Issues no request when pendingFileId is null, which leaves the spinner that setupViews
     * showed still visible.
     */
    private void fetchAttachments() {
        String fileId = this.pendingFileId;
        if (fileId != null) {
            getViewModel().loadAttachments(fileId);
        }
    }

    /**
     * Builds the rows in a fixed order. A header and expandable instruction text come first when
     * the response carries a non-empty message. Then, only if there is at least one file, come a
     * limitation row and, for each file, a title row followed by either a details row or an upload
     * row. For example, a message plus two files, one of which already has a name and a status
     * other than NONE, yields Header, Expandable, Limitation, Title, Details, Title, Upload: seven
     * rows.
     */
    private List<AttachmentListItem> buildListItems() {
        List<AttachmentListItem> list = new ArrayList<>();
        AttachmentsResponse response = this.attachmentsResponse;
        CharSequence message;
        if (response != null) {
            message = response.getMessage();
        } else {
            message = null;
        }

        if (message != null && message.length() != 0) {
            String title;
            // An empty initiator name falls back to the generic instruction title.
            if (initiatorName.length() == 0) {
                title = getString(R.string.instruction_from_sender);
            } else {
                title = getString(R.string.instruction_from_sender_name, initiatorName);
            }
            list.add(new HeaderItem(title));
            AttachmentsResponse currentResponse = this.attachmentsResponse;
            String instructions;
            if (currentResponse == null || (instructions = currentResponse.getMessage()) == null) {
                instructions = "";
            }
            list.add(new ExpandableItem(instructions));
        }

        AttachmentsResponse filesResponse = this.attachmentsResponse;
        List<AttachmentFile> files;
        int size;
        if (filesResponse != null && (files = filesResponse.getFiles()) != null) {
            size = files.size();
        } else {
            size = 0;
        }

        if (size > 0) {
            list.add(new AttachmentLimitationItem());
            AttachmentsResponse currentResponse = this.attachmentsResponse;
            if (currentResponse != null) {
                List<AttachmentFile> attachmentFiles = currentResponse.getFiles();
                if (attachmentFiles != null) {
                    for (AttachmentFile file : attachmentFiles) {
                        // The conversion receives the current items list, which still holds the
                        // previous rows because the caller replaces items only after this returns.
                        AttachmentViewFile viewFile = AttachmentViewFile.Companion_new.fromAttachmentFile(file, items);
                        String label = viewFile.getLabel();
                        Boolean required = viewFile.getRequired();
                        // A null required flag counts as optional.
                        boolean isRequired = required != null ? required.booleanValue() : false;
                        list.add(new AttachmentTitleItem(label, isRequired));
                        // Files that already have an upload state show their details, the rest an upload action
                        if (viewFile.getFileName() != null && viewFile.getStatus() != UploadStatus.NONE) {
                            list.add(new AttachmentDetailsItem(viewFile, this));
                            continue;
                        }
                        list.add(new UploadFileItem(viewFile, this));
                    }
                }
            }
        }

        return list;
    }

    /**
     * Only reports the message to the analytics tracker together with the current activity;
     * nothing is displayed on screen.
     */
    private void showToast(String message) {
        AnalyticsTracker.instance.trackUploadRequestedDocumentFailed(this.getActivity(), message);
    }

    /**
     * Scans items for a details row whose status is WAITING_FOR_UPLOAD or UPLOAD_INITIATED. Rows
     * of other types give a null status, which never matches. One match keeps the dialog open and
     * shows a snackbar if the view exists; with no match the dialog is dismissed.
     */
    private void onCloseRequested() {
        List<UploadStatus> uploadingStatuses = CollectionsKt.listOf(UploadStatus.WAITING_FOR_UPLOAD, UploadStatus.UPLOAD_INITIATED);
        boolean uploading = false;
        for (AttachmentListItem item : items) {
            AttachmentDetailsItem detailsItem;
            if (item instanceof AttachmentDetailsItem) {
                detailsItem = (AttachmentDetailsItem) item;
            } else {
                detailsItem = null;
            }

            AttachmentViewFile file;
            UploadStatus status;
            if (detailsItem != null && (file = detailsItem.getAttachmentFile()) != null) {
                status = file.getStatus();
            } else {
                status = null;
            }

            if (CollectionsKt.contains(uploadingStatuses, status)) {
                uploading = true;
                break;
            }
        }

        if (uploading) {
            View view = getView();
            if (view != null) {
                String message = getString(R.string.attaching_in_progress_alert);
                SnackbarUtils.showSnackbar(view, message, Snackbar.LENGTH_SHORT);
            }
        } else {
            dismiss();
        }
    }

    /**
     * Consumes both the down and up events of the back key so the dialog's own back handling never
     * runs. It acts only on ACTION_UP, so one press makes one close attempt; other keys return
     * false and pass through.
     */
    private static boolean onDialogKey(UploadAttachmentsFragment2 fragment, DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                fragment.onCloseRequested();
            }
            return true;
        }
        return false;
    }

    private void onEmptyAttachments() {
        // No action is taken when there are no attachments.
    }

    /**
     * Swaps the upload row at the remembered position for a details row. That row holds a copy of
     * the record with status WAITING_FOR_UPLOAD and the chosen name and file. The queue then
     * starts. The stored position is used directly as an index into items.
     */
    private void replaceFileItem(String fileName, File file) {
        UploadFileItem item = pendingAttachmentSlot.getSecond();
        if (item != null) {
            AttachmentViewFile attachmentFile = item.getAttachmentFile();
            if (attachmentFile != null) {
                AttachmentViewFile updatedFile = AttachmentViewFile.copy$default(attachmentFile, null, null, null, null, null, UploadStatus.WAITING_FOR_UPLOAD, fileName, file, 31, null);
                this.items.remove(this.pendingAttachmentSlot.getFirst().intValue());
                this.items.add(this.pendingAttachmentSlot.getFirst().intValue(), new AttachmentDetailsItem(updatedFile, this));
                this.getAdapter().submitList(this.items);
                this.uploadNextFile();
            }
        }
    }

    /**
     * Picks the first entry whose signer id equals the recipient id parsed as a Long, and
     * Long.parseLong throws NumberFormatException for a non-numeric id. With no recipient id,
     * recipientId is null and only an entry with a null signer id matches. When nothing matches,
     * attachmentsResponse becomes null, the title keeps its previous count and the rebuilt list is
     * empty.
     */
    private void updateAttachments(AttachmentsListResponse response) {
        List<AttachmentsResponse> attachments = response.getAttachments();
        AttachmentsResponse matchedResponse = null;
        if (attachments != null) {
            for (AttachmentsResponse attachment : attachments) {
                Long signerId = attachment.getSignerId();
                RecipientItem currentRecipient = this.recipient;
                String id;
                Long recipientId;
                if (currentRecipient != null && (id = currentRecipient.getId()) != null) {
                    recipientId = Long.parseLong(id);
                } else {
                    recipientId = null;
                }

                if (Intrinsics.areEqual(signerId, recipientId)) {
                    matchedResponse = attachment;
                    break;
                }
            }
        }

        this.attachmentsResponse = matchedResponse;
        if (matchedResponse != null) {
            List<AttachmentFile> files = matchedResponse.getFiles();
            if (files != null) {
                int size = files.size();
                // Shows the number of requested files; for example, three files put "3" into the
                // title.
                getBinding().toolbarLayout.toolbar.setTitle(getString(R.string.requested_attachments_title, String.valueOf(size)));
            }
        }

        this.updateFinaliseState();
        // buildListItems runs before items is reassigned, so the per-file conversion still sees
        // the previous rows.
        this.items = CollectionsKt.toMutableList((Collection<AttachmentListItem>) this.buildListItems());
        this.getAdapter().submitList(this.items);
    }

    /**
     * Passes the summary to whichever of the two signing parent types hosts this dialog. With any
     * other parent, or none, the summary is built and not used.
     */
    private void notifyParentFinalise() {
        AttachmentSummary summary = this.buildUploadSummary();
        if (this.getParentFragment() instanceof RequestSignatureWithoutFieldSignFragment) {
            Fragment parentFragment = this.getParentFragment();
            RequestSignatureWithoutFieldSignFragment withoutFieldFragment = null;
            if (parentFragment instanceof RequestSignatureWithoutFieldSignFragment) {
                withoutFieldFragment = (RequestSignatureWithoutFieldSignFragment) parentFragment;
            }

            if (withoutFieldFragment != null) {
                withoutFieldFragment.initSignatureHandler(summary);
            }
        } else if (this.getParentFragment() instanceof RequestSignatureWithFieldSignFragment) {
            Fragment parentFragment = this.getParentFragment();
            RequestSignatureWithFieldSignFragment withFieldFragment = null;
            if (parentFragment instanceof RequestSignatureWithFieldSignFragment) {
                withFieldFragment = (RequestSignatureWithFieldSignFragment) parentFragment;
            }

            if (withFieldFragment != null) {
                withFieldFragment.initSigningFlow(summary);
            }
        }
    }

    /**
     * The total counts every details row regardless of status, while the ready count and the
     * bundle list cover only PRE_FINALIZED rows. Each bundle holds the label as its name, the file
     * extension as its summary and the formatted size in upper case as its title; a null size is
     * formatted as zero bytes. For example, two details rows with one pre-finalized give total 2,
     * ready 1 and one bundle.
     */
    private AttachmentSummary buildUploadSummary() {
        List<AttachmentDetailsItem> detailsItems = new ArrayList<>();
        for (AttachmentListItem item : this.items) {
            if (item instanceof AttachmentDetailsItem) {
                detailsItems.add((AttachmentDetailsItem) item);
            }
        }

        AttachmentSummary summary = new AttachmentSummary();
        summary.setTotalCount(detailsItems.size());
        int preFinalizedCount = 0;
        for (AttachmentDetailsItem item : detailsItems) {
            // The increment is checked for wrapping below zero, which throws instead of producing
            // a negative count.
            if (item.getAttachmentFile().getStatus() == UploadStatus.PRE_FINALIZED && ++preFinalizedCount < 0) {
                CollectionsKt.throwCountOverflow();
            }
        }
        summary.setReadyCount(preFinalizedCount);

        List<AttachmentDetailsItem> preFinalizedItems = new ArrayList<>();
        for (AttachmentDetailsItem item : detailsItems) {
            if (item.getAttachmentFile().getStatus() == UploadStatus.PRE_FINALIZED) {
                preFinalizedItems.add(item);
            }
        }

        List<TextBundle> bundles = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(preFinalizedItems, 10));
        for (AttachmentDetailsItem item : preFinalizedItems) {
            TextBundle bundle = new TextBundle();
            bundle.setName(item.getAttachmentFile().getLabel());
            bundle.setSummary(FileUtilsKt.getFileExtension(item.getAttachmentFile().getFileName()));
            Context context = this.getContext();
            Long sizeInBytes = item.getAttachmentFile().getSizeInBytes();
            String size = Formatter.formatFileSize(context, sizeInBytes != null ? sizeInBytes.longValue() : 0L);
            // Locale.ROOT keeps the upper-casing independent of the device language.
            String upperSize = size.toUpperCase(Locale.ROOT);
            bundle.setTitle(upperSize);
            bundles.add(bundle);
        }

        summary.setItems(bundles);
        return summary;
    }

    /**
     * Shows "-" as the count until updateAttachments has data. It captures the finalise item
     * before calling updateFinaliseState, and with no response yet that leaves finalise disabled.
     */
    private void setupToolbar() {
        getBinding().toolbarLayout.toolbar.setTitle(getString(R.string.requested_attachments_title, "-"));
        getBinding().toolbarLayout.toolbar.inflateMenu(R.menu.menu_finalise);
        getBinding().toolbarLayout.toolbar.setNavigationIcon(ZenviRelUtils.getBackArrowIcon(getActivity()));
        getBinding().toolbarLayout.toolbar.setNavigationOnClickListener(view -> onNavigationClick(this, view));
        finaliseMenuItem = getBinding().toolbarLayout.toolbar.getMenu().findItem(R.id.action_finalise);
        getBinding().toolbarLayout.toolbar.setOnMenuItemClickListener(item -> onMenuItemClick(this, item));
        updateFinaliseState();
    }

    private static void onNavigationClick(UploadAttachmentsFragment2 fragment, View view) {
        fragment.onCloseRequested();
    }

    /**
     * Hides the keyboard on any menu tap and always reports the click as handled; only the
     * finalise item triggers notifyParentFinalise.
     */
    private static boolean onMenuItemClick(UploadAttachmentsFragment2 fragment, MenuItem item) {
        ZenviRelUtils.hideKeyboardForView(fragment.getActivity(), fragment.getBinding().toolbarLayout.toolbar);
        if (item.getItemId() == R.id.action_finalise) {
            fragment.notifyParentFinalise();
        }
        return true;
    }

    /**
     * Shows the spinner until onListResult hides it and attaches the adapter as a vertical list
     * with dividers. It copies the three arguments into fields, turning a missing initiator name
     * into an empty string, then registers the observers.
     */
    private void setupViews() {
        setupToolbar();
        ProgressBar progressBar = getBinding().progressBar;
        ViewExtensionsKt.show(progressBar);
        getBinding().recyclerView.setAdapter(getAdapter());
        RecyclerView recyclerView = getBinding().recyclerView;
        Context context = getBinding().getRoot().getContext();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        Context rootContext = getBinding().getRoot().getContext();
        DividerItemDecoration decoration = new DividerItemDecoration(rootContext, 1);
        getBinding().recyclerView.addItemDecoration(decoration);
        Bundle arguments = getArguments();
        recipient = arguments != null ? (RecipientItem) arguments.getParcelable("currentUserRecipient") : null;
        Bundle fileArguments = getArguments();
        pendingFileId = fileArguments != null ? fileArguments.getString("pendingFileId") : null;
        Bundle nameArguments = getArguments();
        String name = null;
        if (nameArguments != null) {
            name = nameArguments.getString("initiatorName");
        }
        initiatorName = name == null ? "" : name;
        observeViewModel();
    }

    /**
     * Closes any showing dialog, then reuses or creates one bound to the activity and shows it
     * with the new message. When the fragment is not added, nothing is shown. The dialog is
     * cancelable, so the user can close it before the request finishes.
     */
    private void showProgressDialog(String message) {
        dismissProgressDialog();
        if (!isAdded()) {
            return;
        }
        if (this.progressDialog == null) {
            this.progressDialog = new ProgressDialog(getActivity());
        }
        ProgressDialog dialog = this.progressDialog;
        if (dialog != null) {
            dialog.setMessage(message);
        }
        Dialog cancelableDialog = this.progressDialog;
        if (cancelableDialog != null) {
            cancelableDialog.setCancelable(true);
        }
        Dialog shownDialog = this.progressDialog;
        if (shownDialog != null) {
            shownDialog.show();
        }
    }

    /**
     * Changes the status of the first details row whose label equals the given label, in place.
     * Labels are the lookup key, so when two rows share a label the first one is changed. The
     * adapter is not notified here; callers submit the list themselves when needed.
     */
    private void updateItemStatus(String label, UploadStatus status) {
        AttachmentListItem match = null;
        for (AttachmentListItem item : items) {
            AttachmentDetailsItem detailsItem;
            if (item instanceof AttachmentDetailsItem) {
                detailsItem = (AttachmentDetailsItem) item;
            } else {
                detailsItem = null;
            }

            AttachmentViewFile file;
            String itemLabel;
            if (detailsItem != null && (file = detailsItem.getAttachmentFile()) != null) {
                itemLabel = file.getLabel();
            } else {
                itemLabel = null;
            }

            if (Intrinsics.areEqual(itemLabel, label)) {
                match = item;
                break;
            }
        }

        AttachmentDetailsItem detailsItem;
        if (match instanceof AttachmentDetailsItem) {
            detailsItem = (AttachmentDetailsItem) match;
        } else {
            detailsItem = null;
        }

        AttachmentViewFile file = null;
        if (detailsItem != null) {
            file = detailsItem.getAttachmentFile();
        }
        if (file != null) {
            file.setStatus(status);
        }
    }

    /**
     * Works on the raw server files, where required means the integer 1 and the status is compared
     * with the string pre_finalized. For example, required files with statuses pre_finalized and
     * pending leave finalise disabled, while a list with no required files enables it. With no
     * response or no file list it stays disabled.
     */
    private void updateFinaliseState() {
        AttachmentsResponse response = this.attachmentsResponse;
        boolean enabled = false;
        if (response != null) {
            List<AttachmentFile> files = response.getFiles();
            if (files != null) {
                List<AttachmentFile> requiredFiles = new ArrayList<>();
                for (AttachmentFile file : files) {
                    Integer required = file.getRequired();
                    if (required != null && required.intValue() == 1) {
                        requiredFiles.add(file);
                    }
                }

                // Finalising is allowed once every required file is pre-finalized
                enabled = true;
                for (AttachmentFile file : requiredFiles) {
                    if (!Intrinsics.areEqual(file.getStatus(), "pre_finalized")) {
                        enabled = false;
                        break;
                    }
                }
            }
        }

        MenuItem menuItem = this.finaliseMenuItem;
        if (menuItem != null) {
            // The icon and the enabled flag are set together, so the item looks the way it
            // behaves.
            menuItem.setIcon(enabled ? R.drawable.ic_accept : R.drawable.ic_accept_disabled);
        }
        MenuItem enabledItem = this.finaliseMenuItem;
        if (enabledItem != null) {
            enabledItem.setEnabled(enabled);
        }
    }

    /**
     * Returns at once while an upload is in flight. Otherwise it finds the first details row in
     * WAITING_FOR_UPLOAD and records it as pendingRecord. It sends that row only if it has a
     * non-empty file name, a local file and a server id, and the document id is known. The row is
     * switched to UPLOAD_INITIATED before the request, so a repeat call cannot pick it again.
     */
    private void uploadNextFile() {
        if (uploadInProgress) {
            return;
        }
        AttachmentListItem match = null;
        for (AttachmentListItem item : items) {
            AttachmentDetailsItem detailsItem;
            if (item instanceof AttachmentDetailsItem) {
                detailsItem = (AttachmentDetailsItem) item;
            } else {
                detailsItem = null;
            }

            AttachmentViewFile file;
            UploadStatus status;
            if (detailsItem != null && (file = detailsItem.getAttachmentFile()) != null) {
                status = file.getStatus();
            } else {
                status = null;
            }

            if (status == UploadStatus.WAITING_FOR_UPLOAD) {
                match = item;
                break;
            }
        }

        AttachmentDetailsItem detailsItem = null;
        if (match instanceof AttachmentDetailsItem) {
            detailsItem = (AttachmentDetailsItem) match;
        }
        if (detailsItem != null) {
            AttachmentViewFile viewFile = detailsItem.getAttachmentFile();
            if (viewFile != null) {
                pendingRecord = viewFile;
                CharSequence fileName = viewFile.getFileName();
                if (fileName != null && fileName.length() != 0 && viewFile.getFile() != null && this.pendingFileId != null
                        && viewFile.getId() != null) {
                    updateItemStatus(viewFile.getLabel(), UploadStatus.UPLOAD_INITIATED);
                    String label = viewFile.getLabel();
                    String name = viewFile.getFileName();
                    File file = viewFile.getFile();
                    String fileId = this.pendingFileId;
                    Intrinsics.checkNotNull(fileId);
                    String mimeType = FileUtilsKt.getMimeType(viewFile.getFile());
                    // The content type comes from the file itself, with a guess from the file name
                    // as the fallback.
                    String contentType = mimeType == null ? FileUtilsKt.guessMimeType(viewFile.getFileName()) : mimeType;
                    long attachmentId = viewFile.getId();
                    AttachmentUploadRequest request = new AttachmentUploadRequest(label, name, file, fileId, contentType, attachmentId);
                    // Set just before the request, so result handlers and retries wait for this
                    // upload to finish.
                    uploadInProgress = true;
                    getViewModel().uploadAttachment(request);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Untitled dialog using the app's dialog theme.
        setStyle(STYLE_NO_TITLE, R.style.dialog_fragment_theme);
    }

    /**
     * Handles only a successful result for this request code that carries a non-empty FileName
     * extra, resolved to a file through originalFileHelper. A file that exists and is within the
     * limit replaces the pending slot. A missing or oversized file is deleted and, if the view
     * exists, the failure is reported and shown in a snackbar; for example, a 3,000,000-byte file
     * is rejected.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null && requestCode == 11112) {
            Bundle extras = data.getExtras();
            String fileName;
            if (extras != null) {
                fileName = extras.getString("FileName");
            } else {
                fileName = null;
            }

            if (fileName != null && fileName.length() != 0) {
                File file = this.getOriginalFileHelper().getSharedFile(fileName);
                // Attachments are limited to 2 MB
                if (file.exists() && file.length() <= 2097152L) {
                    this.replaceFileItem(fileName, file);
                } else {
                    FileUtilsKt.deleteIfExists(file);
                    if (this.getView() != null) {
                        this.showToast("exceeds the size limit");
                        View view = this.getView();
                        if (view != null) {
                            String message = this.getString(R.string.failed_to_attach_exceeds_file_size);
                            SnackbarUtils.showSnackbar(view, message, Snackbar.LENGTH_SHORT);
                        }
                    }
                }
            }
        }
    }

    public static final class UploadAttachmentsFragmentFactory {
        public UploadAttachmentsFragmentFactory(DefaultConstructorMarker marker) {
            this();
        }

        private UploadAttachmentsFragmentFactory() {
        }

        /**
         * Packs the three values into an Intent's extras and uses that bundle as the arguments,
         * under the keys setupViews reads. The fragment is made non-cancelable, so back presses
         * and outside taps do not dismiss it on their own.
         */
        public final UploadAttachmentsFragment2 newInstance(RecipientItem recipient, String pendingFileId, String initiatorName) {
            Intent intent = new Intent();
            intent.putExtra("currentUserRecipient", recipient);
            intent.putExtra("pendingFileId", pendingFileId);
            intent.putExtra("initiatorName", initiatorName);
            UploadAttachmentsFragment2 fragment = new UploadAttachmentsFragment2();
            fragment.setArguments(intent.getExtras());
            fragment.setCancelable(false);
            return fragment;
        }

        public final String getTAG() {
            return UploadAttachmentsFragment2.tagName();
        }
    }
}
