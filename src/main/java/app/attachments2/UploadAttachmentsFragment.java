/*
 * Shows a dialog that lists the attachments the current signer was asked to provide. The signer
 * can pick, upload, retry and delete files, and a summary of ready attachments is handed back to
 * the signing screen that hosts the dialog. On view creation it reads the recipient, file id and
 * initiator name from its arguments and sets up the toolbar and list. It then calls the view
 * model's deleteAttachment, whose result reaches handleFetchState. The three view-model result
 * streams all rebuild the rows through applyResponse. Uploads run one at a time: startNextUpload
 * sends the first waiting row, and each upload result triggers the next.
 */
package app.attachments2;

import app.bindings.UploadAttachmentsBinding;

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
import com.zalvetra.zenvirel.model.remote.document.upload_attachments.LegacyAttachmentFile;
import com.zalvetra.zenvirel.model.remote.document.upload_attachments.LegacyAttachmentUploadRequest;
import com.zalvetra.zenvirel.model.remote.document.upload_attachments.LegacyAttachmentsListResponse;
import com.zalvetra.zenvirel.model.remote.document.upload_attachments.LegacyAttachmentsResponse;
import com.zalvetra.zenvirel.model.remote.user.ErrorBody;
import com.zalvetra.zenvirel.presentation.model.file_listing.RecipientItem;
import com.zalvetra.zenvirel.signdoc.LegacyRSWithFieldSignFragment;
import com.zalvetra.zenvirel.signdoc.LegacyRSWithoutFieldSignFragment;

import app.analytics.AnalyticsTracker;
import app.attachments3.AttachmentDetailsItem;
import app.attachments3.AttachmentLimitationItem;
import app.attachments3.AttachmentListItem;
import app.attachments3.AttachmentTitleItem;
import app.attachments3.AttachmentViewFile;
import app.attachments3.ExpandableItem;
import app.attachments3.HeaderItem;
import app.attachments3.UploadFileItem;
import app.attachments3.UploadStatus;
import app.document.viewmodel.AttachmentUploadViewModel;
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

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

// Dialog in which a signer uploads the attachments requested for a document.
public final class UploadAttachmentsFragment extends InjectableDialogFragment
        implements AttachmentItemListener {

    /**
     * Entry point for building a configured instance through Factory.createFragment.
     */
    public static final Factory factory = new Factory();

    /**
     * Returned by Factory.getFragmentTag for callers that add or look up this dialog.
     */
    private static final String TAG = "UploadAttachmentsFragment";

    /**
     * Public collaborators set from outside. Their getters throw
     * UninitializedPropertyAccessException while they are null, so viewModel must be set before
     * the view is created and originalFileHelper before a picked file arrives.
     */
    public PdfStorage originalFileHelper;
    public AttachmentUploadViewModel viewModel;
    /**
     * Non-null only between onCreateView and onDestroyView; getBinding fails outside that window.
     */
    private UploadAttachmentsBinding binding;
    /**
     * Created lazily by showProgressDialog and reused across calls; cleared in onDestroyView.
     */
    private ProgressDialog progressDialog;
    /**
     * Toolbar finalise action found in setupToolbar; while it is null, updateFinaliseMenu changes
     * nothing.
     */
    private MenuItem finaliseMenuItem;
    /**
     * Entry of the last response whose signer matched currentRecipient, or null when none matched;
     * drives the rows, the title and the finalise state.
     */
    private LegacyAttachmentsResponse attachmentsResponse;
    /**
     * Id sent with every view-model call and upload request; when it is null, the initial request,
     * uploads and deletions are all skipped.
     */
    private String pendingFileId;

    /**
     * Name placed in the instructions header; an empty value selects the header text without a
     * name.
     */
    private String initiatorName = "";

    // Index and item of the upload row that waits for a picked file.
    private Pair<Integer, UploadFileItem> pendingReplacement = new Pair<>(-1, null);
    /**
     * Read from the arguments; its id, parsed as a long, selects this signer's entry in each
     * response.
     */
    private RecipientItem currentRecipient;

    /**
     * Rows shared by all handlers. applyResponse replaces the list wholesale, while attachFile,
     * onRetryItem and updateItemStatus edit it in place before it is resubmitted.
     */
    private List<AttachmentListItem> items = new ArrayList<>();

    /**
     * File chosen by the latest startNextUpload call; the upload handlers use it to delete the
     * local copy on success or to mark its row failed.
     */
    private AttachmentViewFile uploadingFile;
    /**
     * Keeps at most one upload request outstanding; both upload outcomes clear it.
     */
    private boolean uploadInProgress;

    /**
     * The adapter is built on the first getAdapter call, not when the fragment is constructed.
     */
    private final Lazy adapter = LazyKt.lazy(AdapterFactory.INSTANCE);

    public final PdfStorage getOriginalFileHelper() {
        PdfStorage helper = this.originalFileHelper;
        if (helper == null) {
            Intrinsics.throwUninitializedPropertyAccessException("originalFileHelper");
        }

        return helper;
    }

    public final AttachmentUploadViewModel getViewModel() {
        AttachmentUploadViewModel model = this.viewModel;
        if (model == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }

        return model;
    }

    /**
     * Binds each view-model result stream to its handler using the view's lifecycle owner: delete
     * results go to handleFetchState, upload results to handleUploadState and add results to
     * handleLoadState.
     */
    private final void observeViewModel() {
        this.getViewModel().getDeleteResult().observe(this.getViewLifecycleOwner(),
                result -> handleFetchState(this, (Result) result));
        this.getViewModel().getUploadResult().observe(this.getViewLifecycleOwner(),
                result -> handleUploadState(this, (Result) result));
        this.getViewModel().getAddResult().observe(this.getViewLifecycleOwner(),
                result -> handleLoadState(this, (Result) result));
    }

    /**
     * Advances the upload queue after each upload result. On success, the server's list replaces
     * the rows, the uploaded file's local copy is deleted and the next waiting row is sent. On
     * failure, the error message is reported; a recalled-document code stops the queue, and any
     * other error marks the row FAILED_TO_UPLOAD by label and moves on.
     */
    private static final void handleUploadState(UploadAttachmentsFragment fragment, Result state) {
        if (state instanceof Result.Success) {
            // The flag is cleared before startNextUpload below, which returns early while it is
            // set.
            fragment.uploadInProgress = false;
            fragment.applyResponse((LegacyAttachmentsListResponse) ((Result.Success) state).getData());
            AttachmentViewFile uploaded = fragment.uploadingFile;
            if (uploaded != null) {
                File uploadedFile = uploaded.getFile();
                if (uploadedFile != null) {
                    FileUtilsKt.deleteIfExists(uploadedFile);
                }
            }

            fragment.startNextUpload();
        } else {
            if (state instanceof Result.Failure) {
                Result.Failure failure = (Result.Failure) state;
                fragment.uploadInProgress = false;
                ErrorBody errorBody = failure.getError().getErrorBody();
                String message;
                // Falls back to a fixed key when the error body or its message is absent.
                if (errorBody == null || (message = errorBody.getMessage()) == null) {
                    message = "attachment_upload_api_error";
                }

                fragment.showToast(message);
                ErrorBody codeBody = failure.getError().getErrorBody();
                if (Intrinsics.areEqual(codeBody != null ? codeBody.getError_code() : null, "document_recalled_exception")) {
                    fragment.onDocumentRecalled();
                } else {
                    AttachmentViewFile failedFile = fragment.uploadingFile;
                    if (failedFile != null) {
                        fragment.updateItemStatus(failedFile.getLabel(), UploadStatus.FAILED_TO_UPLOAD);
                        // The row object was changed in place, so the list is resubmitted to
                        // redraw its status.
                        fragment.getAdapter().submitList(fragment.items);
                    }

                    // The failed row is no longer WAITING_FOR_UPLOAD, so the search skips it and
                    // picks the next waiting row.
                    fragment.startNextUpload();
                }
            }
        }
    }

    /**
     * Handles the result of addAttachment, which onDeleteItem starts. Success closes the progress
     * dialog and rebuilds the rows from the response. A recalled-document failure goes to
     * onDocumentRecalled, and any other failure only closes the dialog.
     */
    private static final void handleLoadState(UploadAttachmentsFragment fragment, Result state) {
        if (state instanceof Result.Success) {
            fragment.dismissProgressDialog();
            fragment.applyResponse((LegacyAttachmentsListResponse) ((Result.Success) state).getData());
        } else {
            if (state instanceof Result.Failure) {
                ErrorBody errorBody = ((Result.Failure) state).getError().getErrorBody();
                if (Intrinsics.areEqual(errorBody != null ? errorBody.getError_code() : null, "document_recalled_exception")) {
                    fragment.onDocumentRecalled();
                } else {
                    fragment.dismissProgressDialog();
                }
            }
        }
    }

    /**
     * Handles the result of deleteAttachment, which loadPendingFile starts. Success hides the
     * loading bar and applies the response, but an empty attachments list is treated as a recalled
     * document. A recalled-document failure is handled the same way, and other failures try to
     * close through tryDismiss, which still refuses while uploads are pending.
     */
    private static final void handleFetchState(UploadAttachmentsFragment fragment, Result state) {
        if (state instanceof Result.Success) {
            ProgressBar progressBar = fragment.getBinding().progressBar;
            ViewExtensionsKt.hide(progressBar);
            LegacyAttachmentsListResponse response = (LegacyAttachmentsListResponse) ((Result.Success) state).getData();
            if (!((Collection) response.getAttachments()).isEmpty()) {
                fragment.applyResponse((LegacyAttachmentsListResponse) ((Result.Success) state).getData());
            } else {
                fragment.onDocumentRecalled();
            }
        } else {
            if (state instanceof Result.Failure) {
                ErrorBody error = ((Result.Failure) state).getError().getErrorBody();
                if (Intrinsics.areEqual(error != null ? error.getError_code() : null,
                        "document_recalled_exception")) {
                    fragment.onDocumentRecalled();
                } else {
                    fragment.tryDismiss();
                }
            }
        }
    }

    /**
     * Hides the dialog but keeps the instance so showProgressDialog can reuse it.
     */
    private final void dismissProgressDialog() {
        Dialog dialog = this.progressDialog;
        if (dialog != null) {
            dialog.dismiss();
        }

    }

    /**
     * Builds the summary for the parent. The total counts every details row, while the ready count
     * and the item list cover only rows whose file is PRE_FINALIZED. Each item holds the label as
     * name, the file extension as summary and the formatted size as title. For example, three
     * details rows with two pre-finalized give total 3, ready 2 and two items; upload rows are not
     * counted.
     */
    private final AttachmentSummary buildSummary() {
        ArrayList<AttachmentDetailsItem> details = new ArrayList<>();
        for (AttachmentListItem item : this.items) {
            if (item instanceof AttachmentDetailsItem) {
                details.add((AttachmentDetailsItem) item);
            }
        }

        AttachmentSummary summary = new AttachmentSummary();
        summary.setTotalCount(details.size());
        int readyCount;
        if (details.isEmpty()) {
            readyCount = 0;
        } else {
            readyCount = 0;
            for (AttachmentDetailsItem detail : details) {
                if (detail.getAttachmentFile().getStatus() == UploadStatus.PRE_FINALIZED) {
                    ++readyCount;
                    // The counter turns negative only after passing Integer.MAX_VALUE.
                    if (readyCount < 0) {
                        CollectionsKt.throwCountOverflow();
                    }
                }
            }
        }

        summary.setReadyCount(readyCount);
        ArrayList<AttachmentDetailsItem> readyItems = new ArrayList<>();
        for (AttachmentDetailsItem detail : details) {
            if (detail.getAttachmentFile().getStatus() == UploadStatus.PRE_FINALIZED) {
                readyItems.add(detail);
            }
        }

        // Capacity is taken from the ready list's size.
        ArrayList<TextBundle> summaryItems = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(readyItems, 10));
        for (AttachmentDetailsItem readyItem : readyItems) {
            TextBundle bundle = new TextBundle();
            bundle.setName(readyItem.getAttachmentFile().getLabel());
            bundle.setSummary(FileUtilsKt.getFileExtension(readyItem.getAttachmentFile().getFileName()));
            Context context = this.getContext();
            Long sizeInBytes = readyItem.getAttachmentFile().getSizeInBytes();
            // A missing size is formatted as 0 bytes.
            String size = Formatter.formatFileSize(context, sizeInBytes != null ? sizeInBytes.longValue() : 0L);
            // The root locale keeps upper-casing independent of the device language, so a "kB"
            // suffix becomes "KB".
            String upperSize = size.toUpperCase(Locale.ROOT);
            bundle.setTitle(upperSize);
            summaryItems.add(bundle);
        }

        summary.setItems(summaryItems);
        return summary;
    }

    /**
     * Called once from onCreateView; the result reaches handleFetchState, which fills the list.
     * Without a file id nothing is requested, and the loading bar shown in setupViews stays
     * visible.
     */
    private final void loadPendingFile() {
        String fileId = this.pendingFileId;
        if (fileId != null) {
            this.getViewModel().deleteAttachment(fileId);
        }

    }

    /**
     * Passes the summary to the hosting signing screen according to its type. One parent type gets
     * initSignatureTools and the other gets initSignatureHelper; any other parent, or none,
     * receives nothing. The dialog itself stays open.
     */
    private final void sendResultToParent() {
        AttachmentSummary summary = this.buildSummary();
        if (this.getParentFragment() instanceof LegacyRSWithoutFieldSignFragment) {
            LegacyRSWithoutFieldSignFragment withoutFieldFragment;
            Fragment parent = this.getParentFragment();
            if (parent instanceof LegacyRSWithoutFieldSignFragment) {
                withoutFieldFragment = (LegacyRSWithoutFieldSignFragment) parent;
            } else {
                withoutFieldFragment = null;
            }

            if (withoutFieldFragment != null) {
                withoutFieldFragment.initSignatureTools(summary);
            }
        } else {
            if (this.getParentFragment() instanceof LegacyRSWithFieldSignFragment) {
                LegacyRSWithFieldSignFragment withFieldFragment;
                Fragment parent = this.getParentFragment();
                if (parent instanceof LegacyRSWithFieldSignFragment) {
                    withFieldFragment = (LegacyRSWithFieldSignFragment) parent;
                } else {
                    withFieldFragment = null;
                }

                if (withFieldFragment != null) {
                    withFieldFragment.initSignatureHelper(summary);
                }
            }
        }

    }

    /**
     * The first call creates the adapter through AdapterFactory.
     */
    private final AttachmentsAdapter getAdapter() {
        return (AttachmentsAdapter) this.adapter.getValue();
    }

    /**
     * Throws if called before onCreateView or after onDestroyView, when binding is null.
     */
    private final UploadAttachmentsBinding getBinding() {
        UploadAttachmentsBinding currentBinding = this.binding;
        Intrinsics.checkNotNull(currentBinding);
        return currentBinding;
    }

    /**
     * Derives the rows from attachmentsResponse. A non-empty message adds an instructions header
     * and an expandable message. If there are files, one limitation row follows, then for each
     * file a title row plus either a details row (the file has a name and a status other than
     * NONE) or an upload row. A message with two files, one uploaded, yields seven rows; a null
     * response yields none.
     */
    private final List<AttachmentListItem> buildListItems() {
        List<AttachmentListItem> list = new ArrayList<>();
        LegacyAttachmentsResponse response = this.attachmentsResponse;
        CharSequence message;
        if (response != null) {
            message = response.getMessage();
        } else {
            message = null;
        }

        if (message != null && message.length() != 0) {
            String msgHeader;
            if (this.initiatorName.length() == 0) {
                msgHeader = this.getString(R.string.instruction_from_sender);
            } else {
                msgHeader = this.getString(R.string.instruction_from_sender_name, this.initiatorName);
            }

            list.add(new HeaderItem(msgHeader));
            LegacyAttachmentsResponse messageResponse = this.attachmentsResponse;
            String messageText;
            if (messageResponse == null || (messageText = messageResponse.getMessage()) == null) {
                messageText = "";
            }

            list.add(new ExpandableItem(messageText));
        }

        int attachments = 0;
        LegacyAttachmentsResponse filesResponse = this.attachmentsResponse;
        if (filesResponse != null) {
            List<LegacyAttachmentFile> files = filesResponse.getFiles();
            if (files != null) {
                attachments = files.size();
            }
        }

        if (attachments > 0) {
            list.add(new AttachmentLimitationItem());
            LegacyAttachmentsResponse itemsResponse = this.attachmentsResponse;
            if (itemsResponse != null) {
                List<LegacyAttachmentFile> files = itemsResponse.getFiles();
                if (files != null) {
                    for (LegacyAttachmentFile fileDto : files) {
                        // The conversion also receives the current rows; applyResponse calls this
                        // before replacing items, so it still sees the previous list.
                        AttachmentViewFile viewFile = AttachmentViewFile.Companion_new.fromLegacyAttachmentFile(fileDto, this.items);
                        String label = viewFile.getLabel();
                        Boolean required = viewFile.getRequired();
                        boolean isRequired = required != null ? required.booleanValue() : false;
                        list.add(new AttachmentTitleItem(label, isRequired));
                        if (viewFile.getFileName() != null && viewFile.getStatus() != UploadStatus.NONE) {
                            list.add(new AttachmentDetailsItem(viewFile, this));
                        } else {
                            list.add(new UploadFileItem(viewFile, this));
                        }
                    }
                }
            }
        }

        return list;
    }

    /**
     * Reports the message to the analytics tracker as a failed requested-document upload; this
     * method shows nothing on screen.
     */
    private final void showToast(String message) {
        AnalyticsTracker.instance.trackUploadRequestedDocumentFailed(this.getActivity(), message);
    }

    /**
     * Called from the Back key, the navigation icon and a failed fetch. It scans details rows for
     * a waiting or running upload, then either shows an alert snackbar (when the view exists) or
     * dismisses.
     */
    private final void tryDismiss() {
        List<UploadStatus> activeStatuses = CollectionsKt.listOf(UploadStatus.WAITING_FOR_UPLOAD, UploadStatus.UPLOAD_INITIATED);
        // Closing is refused while an upload is waiting or running.
        boolean uploading = false;
        for (AttachmentListItem item : this.items) {
            AttachmentDetailsItem detailsItem;
            if (item instanceof AttachmentDetailsItem) {
                detailsItem = (AttachmentDetailsItem) item;
            } else {
                detailsItem = null;
            }

            AttachmentViewFile file = detailsItem != null ? detailsItem.getAttachmentFile() : null;
            if (CollectionsKt.contains(activeStatuses, file != null ? file.getStatus() : null)) {
                uploading = true;
                break;
            }
        }

        if (uploading) {
            View view = this.getView();
            if (view != null) {
                String alert = this.getString(R.string.attaching_in_progress_alert);
                SnackbarUtils.showSnackbar(view, alert, Snackbar.LENGTH_SHORT);
            }
        } else {
            this.dismiss();
        }

    }

    /**
     * Consumes both the press and the release of Back, but acts only on the release, so one press
     * calls tryDismiss once. Other keys return false and keep their default handling.
     */
    private static final boolean handleBackKey(UploadAttachmentsFragment fragment, DialogInterface dialog, int keyCode, KeyEvent event) {
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                fragment.tryDismiss();
            }
            handled = true;
        }

        return handled;
    }

    /**
     * Selects the response entry whose signerId equals the current recipient's id parsed as a
     * long; a non-numeric id throws NumberFormatException. With no recipient or id, an entry with
     * a null signerId matches. The title shows the file count only when the match has a file list.
     * The finalise state and rows are then rebuilt from the match, which may be null.
     */
    private final void applyResponse(LegacyAttachmentsListResponse response) {
        LegacyAttachmentsResponse match = null;
        for (LegacyAttachmentsResponse candidate : response.getAttachments()) {
            Long signerId = candidate.getSignerId();
            RecipientItem recipient = this.currentRecipient;
            Long recipientId = null;
            if (recipient != null) {
                String id = recipient.getId();
                if (id != null) {
                    recipientId = Long.parseLong(id);
                }
            }

            if (Intrinsics.areEqual(signerId, recipientId)) {
                match = candidate;
                break;
            }
        }

        this.attachmentsResponse = match;
        if (match != null) {
            List<LegacyAttachmentFile> files = match.getFiles();
            if (files != null) {
                int size = files.size();
                // The file count goes into the title as text; three files pass "3".
                this.getBinding().toolbarLayout.toolbar.setTitle(this.getString(R.string.requested_attachments_title, String.valueOf(size)));
            }
        }

        this.updateFinaliseMenu();
        // buildListItems runs before the assignment so its conversion sees the old rows; a mutable
        // copy is kept because later steps insert and remove rows in place.
        this.items = CollectionsKt.toMutableList(this.buildListItems());
        this.getAdapter().submitList(this.items);
    }

    /**
     * Prepares the toolbar. The title shows "-" as the count until applyResponse sets it, the
     * navigation icon closes through tryDismiss, and the finalise action sends the summary to the
     * parent. finaliseMenuItem is found before updateFinaliseMenu runs, which starts the action
     * disabled because no response is loaded yet.
     */
    private final void setupToolbar() {
        this.getBinding().toolbarLayout.toolbar.setTitle(this.getString(R.string.requested_attachments_title, "-"));
        this.getBinding().toolbarLayout.toolbar.inflateMenu(R.menu.menu_finalise);
        this.getBinding().toolbarLayout.toolbar.setNavigationIcon(ZenviRelUtils.getBackArrowIcon(this.getActivity()));
        this.getBinding().toolbarLayout.toolbar.setNavigationOnClickListener(view -> this.tryDismiss());
        this.finaliseMenuItem = this.getBinding().toolbarLayout.toolbar.getMenu().findItem(R.id.action_finalise);
        this.getBinding().toolbarLayout.toolbar.setOnMenuItemClickListener(item -> {
            ZenviRelUtils.hideKeyboardForView(this.getActivity(), this.getBinding().toolbarLayout.toolbar);
            if (item.getItemId() == R.id.action_finalise) {
                this.sendResultToParent();
            }

            // Every menu click is reported as handled, not only the finalise action.
            return true;
        });
        this.updateFinaliseMenu();
    }

    /**
     * Must run after the binding is inflated. The loading bar stays visible until a successful
     * fetch result hides it. The argument keys match those written by Factory.createFragment, and
     * a missing initiator name becomes empty.
     */
    private final void setupViews() {
        this.setupToolbar();
        ProgressBar progressBar = this.getBinding().progressBar;
        ViewExtensionsKt.show(progressBar);
        this.getBinding().recyclerView.setAdapter(this.getAdapter());
        RecyclerView recyclerView = this.getBinding().recyclerView;
        Context context = this.getBinding().getRoot().getContext();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        Context rootContext = this.getBinding().getRoot().getContext();
        DividerItemDecoration decoration = new DividerItemDecoration(rootContext, 1);
        this.getBinding().recyclerView.addItemDecoration(decoration);
        Bundle arguments = this.getArguments();
        String name = null;
        this.currentRecipient = arguments != null ? (RecipientItem) arguments.getParcelable("currentUserRecipient") : null;
        Bundle fileArguments = this.getArguments();
        this.pendingFileId = fileArguments != null ? fileArguments.getString("pendingFileId") : null;
        Bundle nameArguments = this.getArguments();
        if (nameArguments != null) {
            name = nameArguments.getString("initiatorName");
        }

        this.initiatorName = name == null ? "" : name;
        // Observers are attached after the recipient and file id they depend on have been read.
        this.observeViewModel();
    }

    /**
     * Replaces any visible progress dialog with one showing the message, and does nothing if the
     * fragment is not attached. The same instance is reused across calls and the user can cancel
     * it.
     */
    private final void showProgressDialog(String message) {
        this.dismissProgressDialog();
        if (!this.isAdded()) {
            return;
        }
        if (this.progressDialog == null) {
            this.progressDialog = new ProgressDialog(this.getActivity());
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
     * Sends the first details row whose status is WAITING_FOR_UPLOAD, unless an upload is already
     * running. The row needs a non-empty file name, a local file and a file id. The row is then
     * marked UPLOAD_INITIATED, its MIME type is taken from the file, and the request goes to the
     * view model. If any of these is missing, uploadingFile is still set but nothing is sent and
     * the row keeps its waiting status.
     */
    private final void startNextUpload() {
        if (this.uploadInProgress) {
            return;
        }
        Object found = null;
        for (AttachmentListItem listItem : this.items) {
            AttachmentDetailsItem detailsItem;
            if (listItem instanceof AttachmentDetailsItem) {
                detailsItem = (AttachmentDetailsItem) listItem;
            } else {
                detailsItem = null;
            }

            AttachmentViewFile candidate = detailsItem != null ? detailsItem.getAttachmentFile() : null;
            if (candidate != null && candidate.getStatus() == UploadStatus.WAITING_FOR_UPLOAD) {
                found = listItem;
                break;
            }
        }

        AttachmentDetailsItem item = found instanceof AttachmentDetailsItem ? (AttachmentDetailsItem) found : null;
        if (item != null) {
            AttachmentViewFile file = item.getAttachmentFile();
            if (file != null) {
                this.uploadingFile = file;
                CharSequence fileName = file.getFileName();
                if (fileName != null && fileName.length() != 0 && file.getFile() != null && this.pendingFileId != null) {
                    this.updateItemStatus(file.getLabel(), UploadStatus.UPLOAD_INITIATED);
                    String label = file.getLabel();
                    String name = file.getFileName();
                    File content = file.getFile();
                    String fileId = this.pendingFileId;
                    Intrinsics.checkNotNull(fileId);
                    String mimeType = FileUtilsKt.getMimeType(file.getFile());
                    // The name-based guess is used only when the file itself yields no MIME type.
                    String contentType = mimeType == null ? FileUtilsKt.guessMimeType(file.getFileName()) : mimeType;
                    LegacyAttachmentUploadRequest request = new LegacyAttachmentUploadRequest(label, name, content,
                            fileId, contentType);
                    this.uploadInProgress = true;
                    this.getViewModel().uploadAttachment(request);
                }
            }
        }

    }

    /**
     * Finds the first details row whose file label equals the given label and sets its status in
     * place. Later rows with the same label are untouched, and no match changes nothing. Callers
     * resubmit the list themselves.
     */
    private final void updateItemStatus(String label, UploadStatus newStatus) {
        Object found = null;
        for (AttachmentListItem listItem : this.items) {
            AttachmentDetailsItem detailsItem;
            if (listItem instanceof AttachmentDetailsItem) {
                detailsItem = (AttachmentDetailsItem) listItem;
            } else {
                detailsItem = null;
            }

            String itemLabel = null;
            if (detailsItem != null) {
                AttachmentViewFile file = detailsItem.getAttachmentFile();
                if (file != null) {
                    itemLabel = file.getLabel();
                }
            }

            if (Intrinsics.areEqual(itemLabel, label)) {
                found = listItem;
                break;
            }
        }

        AttachmentDetailsItem match = found instanceof AttachmentDetailsItem ? (AttachmentDetailsItem) found : null;
        AttachmentViewFile matchFile = match != null ? match.getAttachmentFile() : null;
        if (matchFile != null) {
            matchFile.setStatus(newStatus);
        }

    }

    /**
     * Finalise is enabled, with the active icon, only when the matched entry's status is
     * "pre_finalized"; a null entry or any other status disables it.
     */
    private final void updateFinaliseMenu() {
        LegacyAttachmentsResponse response = this.attachmentsResponse;
        boolean canFinalize = Intrinsics.areEqual(response != null ? response.getStatus() : null, "pre_finalized");
        MenuItem menuItem = this.finaliseMenuItem;
        if (menuItem != null) {
            menuItem.setIcon(canFinalize ? R.drawable.ic_accept : R.drawable.ic_accept_disabled);
        }

        MenuItem enabledItem = this.finaliseMenuItem;
        if (enabledItem != null) {
            enabledItem.setEnabled(canFinalize);
        }

    }

    private final void onDocumentRecalled() {
    }

    /**
     * Completes a request from onAttachRequested. The upload row stored in pendingReplacement is
     * replaced at its index by a details row. That row's file copy carries the picked name, the
     * local file and WAITING_FOR_UPLOAD, and the queue is then started. With no stored row, as
     * before any attach request, nothing happens.
     */
    private final void attachFile(String fileName, File file) {
        UploadFileItem item = this.pendingReplacement.getSecond();
        if (item != null) {
            AttachmentViewFile viewFile = item.getAttachmentFile();
            if (viewFile != null) {
                AttachmentViewFile waitingFile = AttachmentViewFile.copy$default(viewFile, null, null, null, null, null, UploadStatus.WAITING_FOR_UPLOAD, fileName, file, 31, null);
                // Removing and then inserting at the same index keeps the row's position; the
                // stored index must still be valid for the current list.
                this.items.remove(this.pendingReplacement.getFirst().intValue());
                int index = this.pendingReplacement.getFirst().intValue();
                AttachmentDetailsItem detailsItem = new AttachmentDetailsItem(waitingFile, this);
                this.items.add(index, detailsItem);
                this.getAdapter().submitList(this.items);
                this.startNextUpload();
            }
        }

    }

    /**
     * Puts a failed row back in the queue. Its status becomes WAITING_FOR_UPLOAD in place, and the
     * item is removed and reinserted at the same index. The list is resubmitted and
     * startNextUpload runs, which sends the row unless another upload is running.
     */
    @Override
    public void onRetryItem(AttachmentDetailsItem item, int index) {
        item.getAttachmentFile().setStatus(UploadStatus.WAITING_FOR_UPLOAD);
        this.items.remove(index);
        this.items.add(index, item);
        this.getAdapter().submitList(this.items);
        this.startNextUpload();
    }

    /**
     * Remembers which upload row asked for a file, then opens the import dialog; the picked file
     * comes back through onActivityResult. Without an activity nothing is stored or opened.
     */
    @Override
    public void onAttachRequested(UploadFileItem item, int index) {
        FragmentActivity activity = this.getActivity();
        if (activity != null) {
            this.pendingReplacement = new Pair<>(index, item);
            new ImportDialog(activity, false, ImportType.UPLOAD_ATTACHMENT).showImportDialog();
        }

    }

    /**
     * Accepts only an OK result with data for request code 11112. The picked name is looked up in
     * shared storage, and the file is attached only if it exists and is at most 2,097,152 bytes. A
     * file of 2,097,152 bytes passes, while one of 2,097,153 is deleted and reported with a
     * snackbar. A missing or empty name is ignored.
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
                // Files above 2 MB are not attached.
                if (file.exists() && file.length() <= 2097152L) {
                    this.attachFile(fileName, file);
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

    /**
     * Applies the dialog style before the dialog is created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setStyle(1, R.style.dialog_fragment_theme);
    }

    /**
     * Inflates the binding first because setupViews reads it. It then installs the Back key
     * handler on the dialog, if one exists, and starts the initial request through
     * loadPendingFile.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = UploadAttachmentsBinding.inflate(inflater, container, false);
        this.setupViews();
        Dialog dialog = this.getDialog();
        if (dialog != null) {
            dialog.setOnKeyListener((dialogInterface, keyCode, event) -> handleBackKey(this, dialogInterface, keyCode, event));
        }

        this.loadPendingFile();
        RelativeLayout root = this.getBinding().getRoot();
        return root;
    }

    /**
     * Dismisses and drops the progress dialog, which was built with the activity, and clears the
     * binding so later getBinding calls fail.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.dismissProgressDialog();
        this.progressDialog = null;
        this.binding = null;
    }

    /**
     * Requests removal of an uploaded row through the view model's addAttachment, passing the file
     * id, the row's server id and its file name. All three are required, otherwise nothing
     * happens. A progress dialog shows until handleLoadState receives the result.
     */
    @Override
    public void onDeleteItem(AttachmentDetailsItem item) {
        AttachmentViewFile file = item.getAttachmentFile();
        if (this.pendingFileId != null && file.getId() != null && file.getFileName() != null) {
            String message = this.getString(R.string.doc_delete_progress);
            this.showProgressDialog(message);
            AttachmentUploadViewModel model = this.getViewModel();
            String fileId = this.pendingFileId;
            Intrinsics.checkNotNull(fileId);
            model.addAttachment(fileId, file.getId(), file.getFileName());
        }

    }

    /**
     * The private constructor leaves the static factory field as the only instance.
     */
    public static final class Factory {
        private Factory() {
        }

        public final String getFragmentTag() {
            return TAG;
        }

        /**
         * Packs the arguments into Intent extras and uses that bundle as the fragment arguments;
         * the keys must match setupViews. The dialog is made non-cancelable, so closing goes
         * through the Back key listener and the navigation icon, and both call tryDismiss.
         */
        public final UploadAttachmentsFragment createFragment(RecipientItem recipient, String pendingFileId, String initiatorName) {
            Intent intent = new Intent();
            intent.putExtra("currentUserRecipient", recipient);
            intent.putExtra("pendingFileId", pendingFileId);
            intent.putExtra("initiatorName", initiatorName);
            UploadAttachmentsFragment fragment = new UploadAttachmentsFragment();
            fragment.setArguments(intent.getExtras());
            fragment.setCancelable(false);
            return fragment;
        }
    }
}
