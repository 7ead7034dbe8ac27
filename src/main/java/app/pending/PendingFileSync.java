/*
 * Mirrors server listings of pending documents into four local tables of the given database and
 * turns presenter results into local broadcasts. Each defer...Sync method returns a Completable
 * whose work runs when it is subscribed: it deletes the current user's rows whose ids are absent
 * from the Pending listing, then upserts every listed file through the matching save...Info
 * method, which in turn reconciles that file's recipient rows. On the instance side,
 * observePendingFiles and refreshPendingFile register a callback on the presenter before starting
 * a load, and the two callbacks turn results and errors into broadcasts or handleError calls. The
 * companion holds no state, and the static methods only forward to it.
 */
package app.pending;

import android.content.Context;
import android.content.Intent;

import app.base.ErrorHandler;
import app.document.viewmodel.DocumentFilePresenter;
import app.entity.CollectSignatureInPersonEntity;
import app.entity.CollectSignatureInPersonRecipientEntity;
import app.entity.LapsedEntity;
import app.entity.LapsedRecipientEntity;
import app.entity.NeedsSignatureRecipientEntity;
import app.entity.NeedsYourSignatureEntity;
import app.entity.WaitingForOthersEntity;
import app.entity.WaitingForOthersRecipientEntity;
import signing.tupple.DocumentSummary;
import app.pending.dao.BaseDao;
import app.pending.dao.CollectSignatureInPersonRecipientDao;
import app.pending.dao.LapsedRecipientDao;
import app.pending.dao.NeedsSignatureRecipientDao;
import app.pending.dao.WfoRecipientDocumentDao;
import app.resource.Resource;
import app.ui.AppLogger;
import app.util.ZenviRelUtils;

import com.zalvetra.zenvirel.cache.database.SignEasyDatabase;
import com.zalvetra.zenvirel.file_service.FetchFilesService;
import com.zalvetra.zenvirel.model.remote.document.AttachmentDetails;
import com.zalvetra.zenvirel.model.remote.document.FileAttachmentDetails;
import com.zalvetra.zenvirel.model.remote.document.Pending;
import com.zalvetra.zenvirel.model.remote.document.PendingFileInfo;
import com.zalvetra.zenvirel.model.remote.document.Recipient;
import com.zalvetra.zenvirel.model.remote.user.ErrorBody;
import com.zalvetra.zenvirel.model.remote.user.ErrorResponse;
import com.zalvetra.zenvirel.presentation.model.file_listing.PendingItem;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Extends BaseErrorHandler so that both callbacks can pass an ErrorResponse to handleError on this
 * instance. Each instance is bound to one presenter and one Context for its lifetime, because
 * every field is final and set once in the constructor.
 */
public final class PendingFileSync extends BaseErrorHandler {
    /**
     * The single companion that every static method of the outer class forwards to, so the static
     * and companion entry points run the same code.
     */
    public static final Companion companion = new Companion(null);
    /**
     * Context used for the network check in the callbacks, for every local broadcast and for
     * starting FetchFilesService. It is the same Context that is handed to the superclass.
     */
    private final Context appContext;
    /**
     * Callback registered by observePendingFiles. A successful reset only sends a refresh
     * broadcast, and an error reaches handleError only while the network is up.
     */
    private final ErrorHandler.Callback2 fetchCallback;
    private final Gson gson;
    /**
     * Callback registered by refreshPendingFile for a single-file load. On success it sends the
     * loaded PendingItem out in a broadcast.
     */
    private final ErrorHandler.Callback2 refreshCallback;
    /**
     * Presenter that performs the loads. This class only sets its listeners and starts its reset
     * or its file-details load.
     */
    private final DocumentFilePresenter pendingViewModel;

    /**
     * super(context) runs first, then each argument is null-checked, and a null throws at once.
     * Both callbacks are built here as anonymous classes that read appContext and call handleError
     * on this object, so they stay tied to this instance.
     */
    public PendingFileSync(DocumentFilePresenter pendingViewModel, Context context, Gson gson) {
        super(context);
        Intrinsics.checkNotNullParameter(pendingViewModel, "pendingViewModel");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(gson, "gson");
        this.pendingViewModel = pendingViewModel;
        this.appContext = context;
        this.gson = gson;
        this.fetchCallback =
                new ErrorHandler.Callback2() {
                    @Override
                    public void onItem(Resource error) {
                        // Offline errors are dropped: nothing is handled or broadcast unless the
                        // network check passes.
                        Intrinsics.checkNotNullParameter(error, "error");
                        boolean unauthorized = false;
                        if (ZenviRelUtils.isNetworkConnected(appContext)) {
                            Object data = error.getData();
                            // When connected, the error Resource must carry data. checkNotNull
                            // throws if getData() returns null, and it does so before handleError
                            // or the status test runs.
                            Intrinsics.checkNotNull(data);
                            PendingFileSync.this.handleError((ErrorResponse) data);
                            // The payload is read a second time for the status test. Status 401 is
                            // the only case that also sends a refresh broadcast: for example, 401
                            // gives handleError plus a broadcast, and 500 gives handleError alone.
                            ErrorResponse errorResponse = (ErrorResponse) error.getData();
                            if (errorResponse != null && errorResponse.getStatusCode() == 401) {
                                unauthorized = true;
                            }
                            if (unauthorized) {
                                ZenviRelUtils.sendLocalBroadcast(
                                        appContext,
                                        new Intent()
                                                .setAction(
                                                        "broadcast_refresh_pending"));
                            }
                        }
                    }

                    @Override
                    public void onDone() {
                    }

                    @Override
                    public void writeTo(Resource response) {
                        Intrinsics.checkNotNullParameter(response, "response");
                        // The response payload is not inspected. Any success sends
                        // broadcast_refresh_pending so that registered receivers can refresh.
                        ZenviRelUtils.sendLocalBroadcast(
                                appContext,
                                new Intent()
                                        .setAction(
                                                    "broadcast_refresh_pending"));
                    }
                };
        this.refreshCallback =
                new ErrorHandler.Callback2() {
                    @Override
                    public void onItem(Resource error) {
                        // errorCode stays null when the payload, its error body or its code is
                        // missing, and that sends the error to handleError below.
                        String errorCode = null;
                        Intrinsics.checkNotNullParameter(error, "error");
                        if (ZenviRelUtils.isNetworkConnected(appContext)) {
                            ErrorResponse errorResponse = (ErrorResponse) error.getData();
                            if (errorResponse != null) {
                                ErrorBody errorBody =
                                        errorResponse.getErrorBody();
                                if (errorBody != null) {
                                    errorCode = errorBody.getError_code();
                                }
                            }
                            // Three credential-related codes are sent as a refresh broadcast that
                            // carries the code under fetch_files_error_msg, and they do not go to
                            // handleError. Any other code, or none, goes to handleError. For
                            // example, an error_code of unauthorized produces only the broadcast.
                            if (errorCode != null && (errorCode.equals("invalid_credentials") || errorCode.equals("unauthorized") || errorCode.equals("unauthorized_resource"))) {
                                Intent intent = new Intent().setAction("broadcast_refresh_pending").putExtra("fetch_files_error_msg", errorCode);
                                Intrinsics.checkNotNullExpressionValue(intent, "Intent().setAction(EasyS\u2026T_FILTER_REFRESH_PENDING)");
                                ZenviRelUtils.sendLocalBroadcast(appContext, intent);
                            } else {
                                // On this path getData() must be non-null, or checkNotNull throws.
                                // A missing error body is acceptable here, but a missing payload
                                // is not.
                                Object data = error.getData();
                                Intrinsics.checkNotNull(data);
                                PendingFileSync.this.handleError((ErrorResponse) data);
                            }
                        }
                    }

                    @Override
                    public void onDone() {
                    }

                    @Override
                    public void writeTo(Resource response) {
                        Intrinsics.checkNotNullParameter(response, "response");
                        // The success payload is cast to PendingItem. A null payload or a null
                        // envelope id means no service is started and no broadcast is sent.
                        PendingItem data = (PendingItem) response.getData();
                        boolean hasEnvelopeId = false;
                        if (data != null && data.getEnvelopeId() != null) {
                            hasEnvelopeId = true;
                        }
                        if (hasEnvelopeId) {
                            // Only an envelope id exactly equal to complete starts
                            // FetchFilesService for signed documents. Any other non-null id skips
                            // the service but still gets the broadcast below.
                            if (Intrinsics.areEqual(data.getEnvelopeId(), "complete")) {
                                try {
                                    FetchFilesService.Companion serviceCompanion = FetchFilesService.companion;
                                    Context serviceContext = appContext;
                                    DocumentSource documentSource = DocumentSource.SIGNED;
                                    // The two trailing arguments are the defaults: not a legacy file, no file id.
                                    serviceCompanion.startService(serviceContext, documentSource, false, null);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // The refreshed item travels in the DOCUMENT_OBJECT extra of
                            // single_pending_file_refreshed. The reset path, by contrast, sends a
                            // refresh broadcast without any item.
                            ZenviRelUtils.sendLocalBroadcast(
                                    appContext,
                                    new Intent()
                                            .setAction(
                                                    "single_pending_file_refreshed")
                                            .putExtra("DOCUMENT_OBJECT", data));
                        }
                    }
                };
    }

    /**
     * Static entry point that only forwards to the companion. The deletions happen during this
     * call, not when the returned Completable is subscribed.
     */
    public static final io.reactivex.Completable deleteFileData(String fileId, SignEasyDatabase signEasyDatabase) {
        return companion.deleteFileData(fileId, signEasyDatabase);
    }

    /**
     * Forwards to the companion. The file upsert and the recipient sync run synchronously on the
     * calling thread.
     */
    public static final void saveEnvelopeInfo(String currentUser, PendingFileInfo pendingFileInfo, SignEasyDatabase signEasyDatabase) {
        companion.saveEnvelopeInfo(currentUser, pendingFileInfo, signEasyDatabase);
    }

    /**
     * Forwards to the companion. No database work happens until the returned Completable is
     * subscribed.
     */
    public static final io.reactivex.Completable deferEnvelopeSync(Context context, String currentUser, Pending pending, SignEasyDatabase signEasyDatabase) {
        return companion.deferEnvelopeSync(context, currentUser, pending, signEasyDatabase);
    }

    /**
     * Forwards to the companion's lapsedDao upsert, which runs synchronously.
     */
    public static final void saveJournalInfo(String currentUser, PendingFileInfo pendingFileInfo, SignEasyDatabase signEasyDatabase) {
        companion.saveJournalInfo(currentUser, pendingFileInfo, signEasyDatabase);
    }

    /**
     * Forwards to the companion. The returned Completable does nothing until it is subscribed.
     */
    public static final io.reactivex.Completable deferJournalSync(Context context, String currentUser, Pending pending, SignEasyDatabase signEasyDatabase) {
        return companion.deferJournalSync(context, currentUser, pending, signEasyDatabase);
    }

    /**
     * Forwards to the companion's needsYourSignatureDao upsert, which runs synchronously.
     */
    public static final void saveLedgerInfo(String currentUser, PendingFileInfo pendingFileInfo, SignEasyDatabase signEasyDatabase) {
        companion.saveLedgerInfo(currentUser, pendingFileInfo, signEasyDatabase);
    }

    /**
     * Forwards to the companion. The ledger reconciliation runs only on subscription.
     */
    public static final io.reactivex.Completable deferLedgerSync(Context context, String currentUser, Pending pending, SignEasyDatabase signEasyDatabase) {
        return companion.deferLedgerSync(context, currentUser, pending, signEasyDatabase);
    }

    /**
     * Forwards to the companion. The waitingForOthersDao reconciliation runs only on subscription.
     */
    public static final io.reactivex.Completable deferWorkflowSync(Context context, String currentUser, Pending pending, SignEasyDatabase signEasyDatabase) {
        return companion.deferWorkflowSync(context, currentUser, pending, signEasyDatabase);
    }

    /**
     * Forwards to the companion's waitingForOthersDao upsert, which runs synchronously.
     */
    public static final void saveWorkflowInfo(String currentUser, PendingFileInfo pendingFileInfo, SignEasyDatabase signEasyDatabase) {
        companion.saveWorkflowInfo(currentUser, pendingFileInfo, signEasyDatabase);
    }

    /**
     * Loads one file's details. refreshCallback is set as the listener before loadFileDetails is
     * called, so the presenter has it in place when this load reports back.
     * fromProcessForOtherFile is passed through untouched. A null fileId throws before the
     * presenter is touched.
     */
    public final void refreshPendingFile(String fileId, boolean fromProcessForOtherFile) {
        Intrinsics.checkNotNullParameter(fileId, "fileId");
        this.pendingViewModel.setFileDetailsListener(this.refreshCallback);
        this.pendingViewModel.loadFileDetails(fileId, fromProcessForOtherFile);
    }

    /**
     * Reset counterpart of refreshPendingFile. fetchCallback is registered first, then
     * resetDocument starts the reload, so the callback is in place before the reset can report.
     */
    public void observePendingFiles() {
        this.pendingViewModel.setResetListener(this.fetchCallback);
        this.pendingViewModel.resetDocument();
    }

    public static final class Companion {
        /**
         * The marker argument is ignored. This constructor only delegates to the private
         * no-argument constructor.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Reconciles currentUser's collectSignatureInPersonDao rows with the Pending listing in
         * three passes: collect the remote ids, delete local ids missing from that set, then
         * upsert each remote file. A null Pending or a null file list gives an empty id set, so
         * every local row with a non-null document id is deleted and nothing is inserted. An
         * exception thrown in any pass leaves this method, and Completable.defer turns it into an
         * error signal.
         */
        private static final io.reactivex.CompletableSource syncEnvelopeFiles(Pending it, SignEasyDatabase signEasyDatabase, String currentUser, Context context) {
            Intrinsics.checkNotNullParameter(signEasyDatabase, "signEasyDatabase");
            Intrinsics.checkNotNullParameter(currentUser, "currentUser");
            Intrinsics.checkNotNullParameter(context, "context");
            List<PendingFileInfo> fileInfo = it == null ? null : it.getFileInfos();
            ArrayList currentFileIdList = new ArrayList();
            int fileIndex = 0;
            if (fileInfo != null) {
                int idCount = fileInfo.size();
                int idIndex = 0;
                while (idIndex < idCount) {
                    int nextIdIndex = idIndex + 1;
                    // Ids are compared as strings. Concatenating with an empty string turns a null
                    // id into the text null instead of throwing.
                    currentFileIdList.add("" + fileInfo.get(idIndex).getId());
                    idIndex = nextIdIndex;
                }
            }
            // Local ids are fetched once, before any insert, so a file added in the third pass is
            // never a candidate for deletion in the same run.
            List<DocumentSummary> signedDocumentIds = signEasyDatabase.collectSignatureInPersonDao().getSignedDocumentIds(currentUser);
            int localCount = signedDocumentIds.size();
            int localIndex = 0;
            while (localIndex < localCount) {
                int nextLocalIndex = localIndex + 1;
                DocumentSummary documentSignatureSummary = signedDocumentIds.get(localIndex);
                // Example: local ids 10, 11 and 12 against remote ids 11, 12 and 13 delete only
                // 10. Id 13 is then inserted in the next pass.
                if (!kotlin.collections.CollectionsKt.contains(currentFileIdList, documentSignatureSummary.getDocumentId())) {
                    String documentId = documentSignatureSummary.getDocumentId();
                    // A local summary with a null document id is never deleted, because deleteById
                    // is skipped for it.
                    if (documentId != null) {
                        signEasyDatabase.collectSignatureInPersonDao().deleteById(currentUser, documentId);
                    }
                }
                localIndex = nextLocalIndex;
            }
            if (fileInfo != null) {
                int fileCount = fileInfo.size();
                while (fileIndex < fileCount) {
                    int nextFileIndex = fileIndex + 1;
                    // Files are upserted in list order, and each file's recipients are reconciled
                    // inside saveEnvelopeInfo before the next file starts.
                    PendingFileSync.companion.saveEnvelopeInfo(currentUser, fileInfo.get(fileIndex), signEasyDatabase);
                    // A refresh broadcast goes out at indices 0, 250, 500 and so on, so receivers
                    // can see partial progress. For example, 600 files give three broadcasts, one
                    // file gives one, and an empty list gives none. No broadcast follows the last
                    // file.
                    if (fileIndex % 250 == 0) {
                        ZenviRelUtils.sendLocalBroadcast(context, new Intent().setAction("broadcast_refresh_pending"));
                    }
                    fileIndex = nextFileIndex;
                }
            }
            // Completes immediately because all the work above has already run synchronously
            // inside the defer supplier.
            return io.reactivex.Completable.complete();
        }

        /**
         * Brings one file's recipient rows in collectSignatureInPersonRecipientDao into line with
         * recipientsList: stored ids are updated, new ids are inserted, then stored ids the list
         * no longer has are deleted. A null or empty list, or a null file id, returns before any
         * read, so an empty list leaves existing rows in place instead of clearing them.
         */
        private final void syncEnvelopeRecipients(List<Recipient> recipientsList, String currentFileId, SignEasyDatabase signEasyDatabase) {
            List<FileAttachmentDetails> files;
            List<FileAttachmentDetails> files2;
            boolean isEmpty = recipientsList == null || recipientsList.isEmpty();
            if (isEmpty || currentFileId == null) {
                return;
            }
            // Stored ids are read once, up front. A null result makes every recipient an insert
            // and skips the delete pass at the end.
            List recipientIds = signEasyDatabase.collectSignatureInPersonRecipientDao().getRecipientIds(currentFileId);
            ArrayList currentRecipientIds = new ArrayList();
            for (Recipient recipient : recipientsList) {
                String recipientId = recipient.getRecipientId();
                // A recipient without an id throws here. Nothing in this method catches it, so the
                // exception leaves saveEnvelopeInfo and stops the surrounding file loop.
                Intrinsics.checkNotNullExpressionValue(recipientId, "recipient.recipientId");
                currentRecipientIds.add(recipientId);
                // Matching is by recipient id within this file only. The update is keyed by
                // currentFileId and the recipient id, which are its last two arguments.
                if (recipientIds != null && recipientIds.contains(recipient.getRecipientId())) {
                    CollectSignatureInPersonRecipientDao recipientDao = signEasyDatabase.collectSignatureInPersonRecipientDao();
                    String createdTime = recipient.getCreatedTime();
                    String modifiedTime = recipient.getModifiedTime();
                    String firstName = recipient.getFirstName();
                    String lastName = recipient.getLastName();
                    String orderId = recipient.getOrderId();
                    String status = recipient.getStatus();
                    String recipientUserId = recipient.getRecipientUserId();
                    String email = recipient.getEmail();
                    String otpType = recipient.getOtpType();
                    String countryCode = recipient.getCountryCode();
                    String phoneNumber = recipient.getPhoneNumber();
                    String verificationStatus = recipient.getVerificationStatus();
                    String verificationTime = recipient.getVerificationTime();
                    AttachmentDetails attachments = recipient.getAttachments();
                    // The attachment count is 0 when the attachments or their file list are null,
                    // and otherwise the list size. For example, three attached files give 3.
                    recipientDao.updateRecipient(createdTime, modifiedTime, firstName, lastName, orderId, status, recipientUserId, email, otpType, countryCode, phoneNumber, verificationStatus, verificationTime, (attachments == null || (files2 = attachments.getFiles()) == null) ? Long.valueOf(0L) : Long.valueOf(files2.size()), currentFileId, recipient.getRecipientId());
                } else {
                    BaseDao baseDao = signEasyDatabase.collectSignatureInPersonRecipientDao();
                    String createdTime2 = recipient.getCreatedTime();
                    // The file id string must parse as a long. A non-numeric id throws
                    // NumberFormatException here, before the insert.
                    Long fileId = Long.valueOf(Long.parseLong(currentFileId));
                    String firstName2 = recipient.getFirstName();
                    String lastName2 = recipient.getLastName();
                    String orderId2 = recipient.getOrderId();
                    String status2 = recipient.getStatus();
                    String recipientId2 = recipient.getRecipientId();
                    String recipientUserId2 = recipient.getRecipientUserId();
                    String email2 = recipient.getEmail();
                    String otpType2 = recipient.getOtpType();
                    String countryCode2 = recipient.getCountryCode();
                    String phoneNumber2 = recipient.getPhoneNumber();
                    String verificationStatus2 = recipient.getVerificationStatus();
                    String verificationTime2 = recipient.getVerificationTime();
                    AttachmentDetails attachments2 = recipient.getAttachments();
                    Long attachmentCount = attachments2 == null || (files = attachments2.getFiles()) == null ? Long.valueOf(0L) : Long.valueOf(files.size());
                    // The new entity gets 0L as its first field and null in the slot after status.
                    // Every other field comes straight from the recipient or the parsed file id.
                    baseDao.insert(new CollectSignatureInPersonRecipientEntity(0L, createdTime2, recipient.getModifiedTime(), fileId, firstName2, lastName2, orderId2, status2, null, recipientId2, recipientUserId2, email2, otpType2, countryCode2, phoneNumber2, verificationStatus2, verificationTime2, attachmentCount));
                }
            }
            if (recipientIds == null) {
                return;
            }
            // Delete pass: each stored id not seen in this round is removed. For example, stored
            // a, b and c with incoming b and d update b, insert d, and delete a and c.
            Iterator it = recipientIds.iterator();
            while (it.hasNext()) {
                String storedId = (String) it.next();
                if (!currentRecipientIds.contains(storedId)) {
                    signEasyDatabase.collectSignatureInPersonRecipientDao().deleteById(currentFileId, storedId);
                }
            }
        }

        /**
         * Runs the same three passes as syncEnvelopeFiles, against lapsedDao, with saveJournalInfo
         * doing the per-file upsert. A null Pending likewise empties the user's lapsed rows.
         */
        private static final io.reactivex.CompletableSource syncJournalFiles(Pending pending, SignEasyDatabase signEasyDatabase, String currentUser, Context context) {
            Intrinsics.checkNotNullParameter(signEasyDatabase, "signEasyDatabase");
            Intrinsics.checkNotNullParameter(currentUser, "currentUser");
            Intrinsics.checkNotNullParameter(context, "context");
            List<PendingFileInfo> fileInfo = pending == null ? null : pending.getFileInfos();
            ArrayList currentFileIdList = new ArrayList();
            int fileIndex = 0;
            if (fileInfo != null) {
                int idCount = fileInfo.size();
                int idIndex = 0;
                while (idIndex < idCount) {
                    int nextIdIndex = idIndex + 1;
                    // Remote ids become strings so they can be compared with the document ids of
                    // the local summaries.
                    currentFileIdList.add("" + fileInfo.get(idIndex).getId());
                    idIndex = nextIdIndex;
                }
            }
            // The lapsed ids are read before any upsert, so this run only deletes rows that
            // existed when it started.
            List<DocumentSummary> localFileList = signEasyDatabase.lapsedDao().getLapsedDocumentIds(currentUser);
            int localCount = localFileList.size();
            int localIndex = 0;
            while (localIndex < localCount) {
                int nextLocalIndex = localIndex + 1;
                DocumentSummary documentSignatureSummary = localFileList.get(localIndex);
                if (!kotlin.collections.CollectionsKt.contains(currentFileIdList, documentSignatureSummary.getDocumentId())) {
                    String documentId = documentSignatureSummary.getDocumentId();
                    if (documentId != null) {
                        // Deletion is scoped to currentUser, so another user's row with the same
                        // document id is kept.
                        signEasyDatabase.lapsedDao().deleteById(currentUser, documentId);
                    }
                }
                localIndex = nextLocalIndex;
            }
            if (fileInfo != null) {
                int fileCount = fileInfo.size();
                while (fileIndex < fileCount) {
                    int nextFileIndex = fileIndex + 1;
                    // The per-file upsert also reconciles recipients, and for this table recipient
                    // failures are logged rather than thrown.
                    PendingFileSync.companion.saveJournalInfo(currentUser, fileInfo.get(fileIndex), signEasyDatabase);
                    // Throttled refresh broadcast at indices 0, 250, 500 and so on. For example,
                    // 251 files broadcast twice, at the first file and at the 251st.
                    if (fileIndex % 250 == 0) {
                        ZenviRelUtils.sendLocalBroadcast(context, new Intent().setAction("broadcast_refresh_pending"));
                    }
                    fileIndex = nextFileIndex;
                }
            }
            return io.reactivex.Completable.complete();
        }

        /**
         * Runs the same update, insert and delete passes as syncEnvelopeRecipients, against
         * lapsedRecipientDao. Here each recipient's write sits in a try block, so an exception
         * such as a non-numeric file id is logged and the loop moves on to the next recipient.
         */
        private final void syncJournalRecipients(List<Recipient> recipientsList, String currentFileId, SignEasyDatabase signEasyDatabase) {
            List<FileAttachmentDetails> files;
            List<FileAttachmentDetails> files3;
            boolean isEmpty = recipientsList == null || recipientsList.isEmpty();
            if (isEmpty || currentFileId == null) {
                return;
            }
            List recipientIds = signEasyDatabase.lapsedRecipientDao().getRecipientIds(currentFileId);
            ArrayList currentRecipientIds = new ArrayList();
            for (Recipient recipient : recipientsList) {
                String recipientId = recipient.getRecipientId();
                // The id check and the add to currentRecipientIds sit outside the try. A null
                // recipient id still throws out of this method, while a recipient whose write
                // fails still counts as current and is not deleted below.
                Intrinsics.checkNotNullExpressionValue(recipientId, "recipient.recipientId");
                currentRecipientIds.add(recipientId);
                try {
                    if (recipientIds != null && recipientIds.contains(recipient.getRecipientId())) {
                        LapsedRecipientDao recipientDao = signEasyDatabase.lapsedRecipientDao();
                        String createdTime = recipient.getCreatedTime();
                        String modifiedTime = recipient.getModifiedTime();
                        String firstName = recipient.getFirstName();
                        String lastName = recipient.getLastName();
                        String orderId = recipient.getOrderId();
                        String status = recipient.getStatus();
                        String recipientUserId = recipient.getRecipientUserId();
                        String email = recipient.getEmail();
                        String otpType = recipient.getOtpType();
                        String countryCode = recipient.getCountryCode();
                        String phoneNumber = recipient.getPhoneNumber();
                        String verificationStatus = recipient.getVerificationStatus();
                        String verificationTime2 = recipient.getVerificationTime();
                        AttachmentDetails attachments = recipient.getAttachments();
                        recipientDao.updateRecipient(createdTime, modifiedTime, firstName, lastName, orderId, status, recipientUserId, email, otpType, countryCode, phoneNumber, verificationStatus, verificationTime2, (attachments == null || (files = attachments.getFiles()) == null) ? Long.valueOf(0L) : Long.valueOf(files.size()), currentFileId, recipient.getRecipientId());
                    } else {
                        BaseDao baseDao = signEasyDatabase.lapsedRecipientDao();
                        String createdTime2 = recipient.getCreatedTime();
                        // A failure to parse the file id is caught below, so every new recipient
                        // of such a file is skipped with one log line each.
                        Long fileId = Long.valueOf(Long.parseLong(currentFileId));
                        String firstName2 = recipient.getFirstName();
                        String lastName2 = recipient.getLastName();
                        String orderId2 = recipient.getOrderId();
                        String status2 = recipient.getStatus();
                        String recipientId2 = recipient.getRecipientId();
                        String recipientUserId2 = recipient.getRecipientUserId();
                        String email2 = recipient.getEmail();
                        String otpType2 = recipient.getOtpType();
                        String countryCode2 = recipient.getCountryCode();
                        String phoneNumber2 = recipient.getPhoneNumber();
                        String verificationStatus2 = recipient.getVerificationStatus();
                        String verificationTime3 = recipient.getVerificationTime();
                        AttachmentDetails attachments2 = recipient.getAttachments();
                        Long attachmentCount = (attachments2 == null || (files3 = attachments2.getFiles()) == null) ? Long.valueOf(0L) : Long.valueOf(files3.size());
                        baseDao.insert(new LapsedRecipientEntity(0L, createdTime2, recipient.getModifiedTime(), fileId, firstName2, lastName2, orderId2, status2, null, recipientId2, recipientUserId2, email2, otpType2, countryCode2, phoneNumber2, verificationStatus2, verificationTime3, attachmentCount));
                    }
                } catch (Exception e) {
                    // Only the exception's string form is logged. The failing recipient is
                    // skipped, and its stored row, if any, keeps its old values.
                    AppLogger.log("exception", String.valueOf(e));
                }
            }
            // Without stored ids there is nothing to prune, since every recipient was treated as
            // new.
            if (recipientIds == null) {
                return;
            }
            Iterator it = recipientIds.iterator();
            while (it.hasNext()) {
                String storedId = (String) it.next();
                if (!currentRecipientIds.contains(storedId)) {
                    // Removes a stored recipient that is absent from this round, still keyed by
                    // file id first and recipient id second.
                    signEasyDatabase.lapsedRecipientDao().deleteById(currentFileId, storedId);
                }
            }
        }

        /**
         * Runs the same reconciliation as syncEnvelopeFiles, against needsYourSignatureDao,
         * upserting through saveLedgerInfo. An empty or missing listing deletes all of
         * currentUser's rows in that table that have a non-null id.
         */
        private static final io.reactivex.CompletableSource syncLedgerFiles(Pending pending, SignEasyDatabase signEasyDatabase, String currentUser, Context context) {
            Intrinsics.checkNotNullParameter(signEasyDatabase, "signEasyDatabase");
            Intrinsics.checkNotNullParameter(currentUser, "currentUser");
            Intrinsics.checkNotNullParameter(context, "context");
            List<PendingFileInfo> fileInfo = pending == null ? null : pending.getFileInfos();
            ArrayList currentFileIdList = new ArrayList();
            int fileIndex = 0;
            if (fileInfo != null) {
                int idCount = fileInfo.size();
                int idIndex = 0;
                while (idIndex < idCount) {
                    int nextIdIndex = idIndex + 1;
                    currentFileIdList.add("" + fileInfo.get(idIndex).getId());
                    idIndex = nextIdIndex;
                }
            }
            // The local listing comes from getNeedsYourSignatureDocumentIds for currentUser only.
            List<DocumentSummary> localFileList = signEasyDatabase.needsYourSignatureDao().getNeedsYourSignatureDocumentIds(currentUser);
            int localCount = localFileList.size();
            int localIndex = 0;
            while (localIndex < localCount) {
                int nextLocalIndex = localIndex + 1;
                DocumentSummary documentSignatureSummary = localFileList.get(localIndex);
                if (!kotlin.collections.CollectionsKt.contains(currentFileIdList, documentSignatureSummary.getDocumentId())) {
                    String documentId = documentSignatureSummary.getDocumentId();
                    if (documentId != null) {
                        // Rows of other users are untouched, because deleteById takes currentUser
                        // as well.
                        signEasyDatabase.needsYourSignatureDao().deleteById(currentUser, documentId);
                    }
                }
                localIndex = nextLocalIndex;
            }
            if (fileInfo != null) {
                int fileCount = fileInfo.size();
                while (fileIndex < fileCount) {
                    int nextFileIndex = fileIndex + 1;
                    // Each file's recipients are reconciled inside saveLedgerInfo before the loop
                    // moves on.
                    PendingFileSync.companion.saveLedgerInfo(currentUser, fileInfo.get(fileIndex), signEasyDatabase);
                    // The same throttle of one broadcast per 250 files applies, counted from index
                    // 0.
                    if (fileIndex % 250 == 0) {
                        ZenviRelUtils.sendLocalBroadcast(context, new Intent().setAction("broadcast_refresh_pending"));
                    }
                    fileIndex = nextFileIndex;
                }
            }
            return io.reactivex.Completable.complete();
        }

        /**
         * Runs the same recipient passes against needsSignatureRecipientDao. Like the journal
         * variant, it catches and logs any exception from an individual update or insert and
         * continues with the next recipient.
         */
        private final void syncLedgerRecipients(List<Recipient> recipientsList, String currentFileId, SignEasyDatabase signEasyDatabase) {
            List<FileAttachmentDetails> files;
            List<FileAttachmentDetails> files3;
            boolean isEmpty = recipientsList == null || recipientsList.isEmpty();
            if (isEmpty || currentFileId == null) {
                return;
            }
            // Stored ids for this file are read once, before the loop changes any rows.
            List recipientIds = signEasyDatabase.needsSignatureRecipientDao().getRecipientIds(currentFileId);
            ArrayList currentRecipientIds = new ArrayList();
            for (Recipient recipient : recipientsList) {
                String recipientId = recipient.getRecipientId();
                Intrinsics.checkNotNullExpressionValue(recipientId, "recipient.recipientId");
                currentRecipientIds.add(recipientId);
                try {
                    // Any stored id is updated in place, so a recipient keeps its existing row
                    // across syncs.
                    if (recipientIds != null && recipientIds.contains(recipient.getRecipientId())) {
                        NeedsSignatureRecipientDao recipientDao = signEasyDatabase.needsSignatureRecipientDao();
                        String createdTime = recipient.getCreatedTime();
                        String modifiedTime = recipient.getModifiedTime();
                        String firstName = recipient.getFirstName();
                        String lastName = recipient.getLastName();
                        String orderId = recipient.getOrderId();
                        String status = recipient.getStatus();
                        String recipientUserId = recipient.getRecipientUserId();
                        String email = recipient.getEmail();
                        String otpType = recipient.getOtpType();
                        String countryCode = recipient.getCountryCode();
                        String phoneNumber = recipient.getPhoneNumber();
                        String verificationStatus = recipient.getVerificationStatus();
                        String verificationTime2 = recipient.getVerificationTime();
                        AttachmentDetails attachments = recipient.getAttachments();
                        recipientDao.updateRecipient(createdTime, modifiedTime, firstName, lastName, orderId, status, recipientUserId, email, otpType, countryCode, phoneNumber, verificationStatus, verificationTime2, (attachments == null || (files = attachments.getFiles()) == null) ? Long.valueOf(0L) : Long.valueOf(files.size()), currentFileId, recipient.getRecipientId());
                    } else {
                        BaseDao baseDao = signEasyDatabase.needsSignatureRecipientDao();
                        String createdTime2 = recipient.getCreatedTime();
                        // A non-numeric file id throws here and is caught by the surrounding try,
                        // so that recipient is skipped.
                        Long fileId = Long.valueOf(Long.parseLong(currentFileId));
                        String firstName2 = recipient.getFirstName();
                        String lastName2 = recipient.getLastName();
                        String orderId2 = recipient.getOrderId();
                        String status2 = recipient.getStatus();
                        String recipientId2 = recipient.getRecipientId();
                        String recipientUserId2 = recipient.getRecipientUserId();
                        String email2 = recipient.getEmail();
                        String otpType2 = recipient.getOtpType();
                        String countryCode2 = recipient.getCountryCode();
                        String phoneNumber2 = recipient.getPhoneNumber();
                        String verificationStatus2 = recipient.getVerificationStatus();
                        String verificationTime3 = recipient.getVerificationTime();
                        AttachmentDetails attachments2 = recipient.getAttachments();
                        Long attachmentCount = (attachments2 == null || (files3 = attachments2.getFiles()) == null) ? Long.valueOf(0L) : Long.valueOf(files3.size());
                        baseDao.insert(new NeedsSignatureRecipientEntity(0L, createdTime2, recipient.getModifiedTime(), fileId, firstName2, lastName2, orderId2, status2, null, recipientId2, recipientUserId2, email2, otpType2, countryCode2, phoneNumber2, verificationStatus2, verificationTime3, attachmentCount));
                    }
                } catch (Exception e) {
                    // Logging replaces propagation, so the file loop in syncLedgerFiles keeps
                    // going after a bad recipient.
                    AppLogger.log("exception", String.valueOf(e));
                }
            }
            if (recipientIds == null) {
                return;
            }
            Iterator it = recipientIds.iterator();
            while (it.hasNext()) {
                String storedId = (String) it.next();
                // Stored recipients missing from this round are deleted, even if writing some
                // other recipient failed above.
                if (!currentRecipientIds.contains(storedId)) {
                    signEasyDatabase.needsSignatureRecipientDao().deleteById(currentFileId, storedId);
                }
            }
        }

        /**
         * Runs the same reconciliation as syncEnvelopeFiles, against waitingForOthersDao, with
         * saveWorkflowInfo as the per-file upsert.
         */
        private static final io.reactivex.CompletableSource syncWorkflowFiles(Pending pending, SignEasyDatabase signEasyDatabase, String currentUser, Context context) {
            Intrinsics.checkNotNullParameter(signEasyDatabase, "signEasyDatabase");
            Intrinsics.checkNotNullParameter(currentUser, "currentUser");
            Intrinsics.checkNotNullParameter(context, "context");
            List<PendingFileInfo> fileInfo = pending == null ? null : pending.getFileInfos();
            ArrayList currentFileIdList = new ArrayList();
            int fileIndex = 0;
            if (fileInfo != null) {
                int idCount = fileInfo.size();
                int idIndex = 0;
                while (idIndex < idCount) {
                    int nextIdIndex = idIndex + 1;
                    currentFileIdList.add("" + fileInfo.get(idIndex).getId());
                    idIndex = nextIdIndex;
                }
            }
            // The local ids are read for currentUser before any insert happens.
            List<DocumentSummary> localFileList = signEasyDatabase.waitingForOthersDao().getWaitingForOthersDocumentIds(currentUser);
            int localCount = localFileList.size();
            int localIndex = 0;
            while (localIndex < localCount) {
                int nextLocalIndex = localIndex + 1;
                DocumentSummary documentSignatureSummary = localFileList.get(localIndex);
                if (!kotlin.collections.CollectionsKt.contains(currentFileIdList, documentSignatureSummary.getDocumentId())) {
                    String documentId = documentSignatureSummary.getDocumentId();
                    if (documentId != null) {
                        // Only rows of currentUser with a non-null document id are removed.
                        signEasyDatabase.waitingForOthersDao().deleteById(currentUser, documentId);
                    }
                }
                localIndex = nextLocalIndex;
            }
            if (fileInfo != null) {
                int fileCount = fileInfo.size();
                while (fileIndex < fileCount) {
                    int nextFileIndex = fileIndex + 1;
                    // Recipient failures in this variant are not caught, so an exception here ends
                    // the loop and errors the deferred Completable.
                    PendingFileSync.companion.saveWorkflowInfo(currentUser, fileInfo.get(fileIndex), signEasyDatabase);
                    // Throttled refresh broadcast at indices 0, 250, 500 and so on, matching the
                    // other three categories.
                    if (fileIndex % 250 == 0) {
                        ZenviRelUtils.sendLocalBroadcast(context, new Intent().setAction("broadcast_refresh_pending"));
                    }
                    fileIndex = nextFileIndex;
                }
            }
            return io.reactivex.Completable.complete();
        }

        /**
         * Runs the same recipient passes against waitingForOthersRecipientDao. As in the envelope
         * variant there is no per-recipient try, so the first failing write ends the method and
         * later recipients are neither written nor pruned.
         */
        private final void syncWorkflowRecipients(List<Recipient> recipientsList, String currentFileId, SignEasyDatabase signEasyDatabase) {
            List<FileAttachmentDetails> files2;
            List<FileAttachmentDetails> files3;
            boolean isEmpty = recipientsList == null || recipientsList.isEmpty();
            if (isEmpty || currentFileId == null) {
                return;
            }
            // A null result here makes every recipient an insert and skips pruning.
            List recipientIds = signEasyDatabase.waitingForOthersRecipientDao().getRecipientIds(currentFileId);
            ArrayList currentRecipientIds = new ArrayList();
            for (Recipient recipient : recipientsList) {
                String recipientId = recipient.getRecipientId();
                // A null recipient id throws before anything is recorded for that recipient.
                Intrinsics.checkNotNullExpressionValue(recipientId, "recipient.recipientId");
                currentRecipientIds.add(recipientId);
                if (recipientIds != null && recipientIds.contains(recipient.getRecipientId())) {
                    WfoRecipientDocumentDao recipientDao = signEasyDatabase.waitingForOthersRecipientDao();
                    String createdTime = recipient.getCreatedTime();
                    String modifiedTime = recipient.getModifiedTime();
                    String firstName = recipient.getFirstName();
                    String lastName = recipient.getLastName();
                    String orderId = recipient.getOrderId();
                    String status = recipient.getStatus();
                    String recipientUserId = recipient.getRecipientUserId();
                    String email = recipient.getEmail();
                    String otpType = recipient.getOtpType();
                    String countryCode = recipient.getCountryCode();
                    String phoneNumber = recipient.getPhoneNumber();
                    String verificationStatus = recipient.getVerificationStatus();
                    String verificationTime2 = recipient.getVerificationTime();
                    AttachmentDetails attachments = recipient.getAttachments();
                    recipientDao.updateRecipient(createdTime, modifiedTime, firstName, lastName, orderId, status, recipientUserId, email, otpType, countryCode, phoneNumber, verificationStatus, verificationTime2, (attachments == null || (files2 = attachments.getFiles()) == null) ? Long.valueOf(0L) : Long.valueOf(files2.size()), currentFileId, recipient.getRecipientId());
                } else {
                    BaseDao baseDao = signEasyDatabase.waitingForOthersRecipientDao();
                    String createdTime2 = recipient.getCreatedTime();
                    // The file id must be numeric, or NumberFormatException leaves the method
                    // here.
                    Long fileId = Long.valueOf(Long.parseLong(currentFileId));
                    String firstName2 = recipient.getFirstName();
                    String lastName2 = recipient.getLastName();
                    String orderId2 = recipient.getOrderId();
                    String status2 = recipient.getStatus();
                    String recipientId2 = recipient.getRecipientId();
                    String recipientUserId2 = recipient.getRecipientUserId();
                    String email2 = recipient.getEmail();
                    String otpType2 = recipient.getOtpType();
                    String countryCode2 = recipient.getCountryCode();
                    String phoneNumber2 = recipient.getPhoneNumber();
                    String verificationStatus2 = recipient.getVerificationStatus();
                    String verificationTime3 = recipient.getVerificationTime();
                    AttachmentDetails attachments2 = recipient.getAttachments();
                    Long attachmentCount = (attachments2 == null || (files3 = attachments2.getFiles()) == null) ? Long.valueOf(0L) : Long.valueOf(files3.size());
                    baseDao.insert(new WaitingForOthersRecipientEntity(0L, createdTime2, recipient.getModifiedTime(), fileId, firstName2, lastName2, orderId2, status2, null, recipientId2, recipientUserId2, email2, otpType2, countryCode2, phoneNumber2, verificationStatus2, verificationTime3, attachmentCount));
                }
            }
            if (recipientIds == null) {
                return;
            }
            Iterator it = recipientIds.iterator();
            while (it.hasNext()) {
                String storedId = (String) it.next();
                if (!currentRecipientIds.contains(storedId)) {
                    // Removes a stored recipient of this file that the incoming list no longer
                    // contains.
                    signEasyDatabase.waitingForOthersRecipientDao().deleteById(currentFileId, storedId);
                }
            }
        }

        /**
         * Removes the file from waitingForOthersDao, needsYourSignatureDao and
         * collectSignatureInPersonDao, in that order, as soon as the method is called. The
         * returned Completable is already complete and carries no deferred work. A failure in one
         * delete throws out of the method and leaves the later tables untouched.
         */
        public final io.reactivex.Completable deleteFileData(String fileId, SignEasyDatabase signEasyDatabase) {
            Intrinsics.checkNotNullParameter(fileId, "fileId");
            Intrinsics.checkNotNullParameter(signEasyDatabase, "signEasyDatabase");
            signEasyDatabase.waitingForOthersDao().deleteByFileId(fileId);
            signEasyDatabase.needsYourSignatureDao().deleteByFileId(fileId);
            signEasyDatabase.collectSignatureInPersonDao().deleteByFileId(fileId);
            io.reactivex.Completable completableComplete = io.reactivex.Completable.complete();
            Intrinsics.checkNotNullExpressionValue(completableComplete, "complete()");
            return completableComplete;
        }

        /**
         * Upserts one file for currentUser. exists decides between updateFile, which keys the row
         * by the id and the user in its last two arguments, and an insert of a new entity.
         * Recipients are synced after either branch, so they are reconciled even when only the
         * file row changed.
         */
        public final void saveEnvelopeInfo(String currentUser, PendingFileInfo pendingFileInfo, SignEasyDatabase signEasyDatabase) {
            Intrinsics.checkNotNullParameter(currentUser, "currentUser");
            Intrinsics.checkNotNullParameter(pendingFileInfo, "pendingFileInfo");
            Intrinsics.checkNotNullParameter(signEasyDatabase, "signEasyDatabase");
            if (signEasyDatabase.collectSignatureInPersonDao().exists(pendingFileInfo.getId(), currentUser)) {
                signEasyDatabase.collectSignatureInPersonDao().updateFile(pendingFileInfo.getName(), pendingFileInfo.getCreatedTime(), pendingFileInfo.getLastModifiedTime(), pendingFileInfo.getIsOrdered(), pendingFileInfo.getIsInPerson(), pendingFileInfo.getIsEnvelope(), pendingFileInfo.getPublicLink(), pendingFileInfo.getEnvelopeSize(), pendingFileInfo.getHasMarkers(), pendingFileInfo.getOwnerEmail(), pendingFileInfo.getOwnerFirstName(), pendingFileInfo.getOwnerLastName(), pendingFileInfo.getOwnerCompany(), pendingFileInfo.getOwnerLogo(), pendingFileInfo.getNext(), pendingFileInfo.getStatus(), pendingFileInfo.getHasRadioButtons(), pendingFileInfo.getMessage(), pendingFileInfo.getExpiryTime(), pendingFileInfo.getOldTransactionId(), pendingFileInfo.getId(), currentUser);
            } else {
                // The insert uses the id twice: parsed to a long for the first field and as text
                // for the second. A non-numeric id therefore throws NumberFormatException before
                // anything is written. The constant "4" and the null slots are the same for every
                // new row.
                signEasyDatabase.collectSignatureInPersonDao().insert(new CollectSignatureInPersonEntity(Long.parseLong(pendingFileInfo.getId()), pendingFileInfo.getId(), pendingFileInfo.getName(), "4", pendingFileInfo.getCreatedTime(), pendingFileInfo.getLastModifiedTime(), null, null, pendingFileInfo.getIsOrdered(), pendingFileInfo.getIsInPerson(), pendingFileInfo.getIsEnvelope(), pendingFileInfo.getPublicLink(), pendingFileInfo.getEnvelopeSize(), pendingFileInfo.getHasMarkers(), pendingFileInfo.getOwnerEmail(), pendingFileInfo.getOwnerFirstName(), pendingFileInfo.getOwnerLastName(), pendingFileInfo.getOwnerCompany(), pendingFileInfo.getOwnerLogo(), pendingFileInfo.getNext(), pendingFileInfo.getStatus(), currentUser, pendingFileInfo.getHasRadioButtons(), null, pendingFileInfo.getExpiryTime(), pendingFileInfo.getOldTransactionId()));
            }
            // Runs after the file row is written, passing the same string id that the recipient
            // rows will parse into their file id.
            syncEnvelopeRecipients(pendingFileInfo.getRecipientList(), pendingFileInfo.getId(), signEasyDatabase);
        }

        /**
         * Only context, currentUser and the database are null-checked, and a null among them
         * throws when this method is called, not at subscription.
         */
        public final io.reactivex.Completable deferEnvelopeSync(final Context context, final String currentUser, final Pending it, final SignEasyDatabase signEasyDatabase) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(currentUser, "currentUser");
            Intrinsics.checkNotNullParameter(signEasyDatabase, "signEasyDatabase");
            // Nothing is read or written when this method runs. The sync happens only when the
            // lambda passed to Completable.defer is invoked, and it uses the arguments captured here. The
            // Pending is not checked, because syncEnvelopeFiles accepts null.
            io.reactivex.Completable completable = io.reactivex.Completable.defer(() -> syncEnvelopeFiles(it, signEasyDatabase, currentUser, context));
            Intrinsics.checkNotNullExpressionValue(completable, "defer {\n                \u2026.complete()\n            }");
            return completable;
        }

        /**
         * Performs the same upsert as saveEnvelopeInfo, against lapsedDao and LapsedEntity. It is
         * followed by syncJournalRecipients, which logs per-recipient failures instead of
         * throwing.
         */
        public final void saveJournalInfo(String currentUser, PendingFileInfo pendingFileInfo, SignEasyDatabase signEasyDatabase) {
            Intrinsics.checkNotNullParameter(currentUser, "currentUser");
            Intrinsics.checkNotNullParameter(pendingFileInfo, "pendingFileInfo");
            Intrinsics.checkNotNullParameter(signEasyDatabase, "signEasyDatabase");
            if (signEasyDatabase.lapsedDao().exists(pendingFileInfo.getId(), currentUser)) {
                signEasyDatabase.lapsedDao().updateFile(pendingFileInfo.getName(), pendingFileInfo.getCreatedTime(), pendingFileInfo.getLastModifiedTime(), pendingFileInfo.getIsOrdered(), pendingFileInfo.getIsInPerson(), pendingFileInfo.getIsEnvelope(), pendingFileInfo.getPublicLink(), pendingFileInfo.getEnvelopeSize(), pendingFileInfo.getHasMarkers(), pendingFileInfo.getOwnerEmail(), pendingFileInfo.getOwnerFirstName(), pendingFileInfo.getOwnerLastName(), pendingFileInfo.getOwnerCompany(), pendingFileInfo.getOwnerLogo(), pendingFileInfo.getNext(), pendingFileInfo.getStatus(), pendingFileInfo.getHasRadioButtons(), pendingFileInfo.getMessage(), pendingFileInfo.getExpiryTime(), pendingFileInfo.getOldTransactionId(), pendingFileInfo.getId(), currentUser);
            } else {
                signEasyDatabase.lapsedDao().insert(new LapsedEntity(Long.parseLong(pendingFileInfo.getId()), pendingFileInfo.getId(), pendingFileInfo.getName(), "4", pendingFileInfo.getCreatedTime(), pendingFileInfo.getLastModifiedTime(), null, null, pendingFileInfo.getIsOrdered(), pendingFileInfo.getIsInPerson(), pendingFileInfo.getIsEnvelope(), pendingFileInfo.getPublicLink(), pendingFileInfo.getEnvelopeSize(), pendingFileInfo.getHasMarkers(), pendingFileInfo.getOwnerEmail(), pendingFileInfo.getOwnerFirstName(), pendingFileInfo.getOwnerLastName(), pendingFileInfo.getOwnerCompany(), pendingFileInfo.getOwnerLogo(), pendingFileInfo.getNext(), pendingFileInfo.getStatus(), currentUser, pendingFileInfo.getHasRadioButtons(), null, pendingFileInfo.getExpiryTime(), pendingFileInfo.getOldTransactionId()));
            }
            syncJournalRecipients(pendingFileInfo.getRecipientList(), pendingFileInfo.getId(), signEasyDatabase);
        }

        /**
         * Deferred like deferEnvelopeSync. Each subscription reruns syncJournalFiles on the
         * Pending captured here, so subscribing twice reconciles twice.
         */
        public final io.reactivex.Completable deferJournalSync(final Context context, final String currentUser, final Pending it, final SignEasyDatabase signEasyDatabase) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(currentUser, "currentUser");
            Intrinsics.checkNotNullParameter(signEasyDatabase, "signEasyDatabase");
            io.reactivex.Completable completable = io.reactivex.Completable.defer(() -> syncJournalFiles(it, signEasyDatabase, currentUser, context));
            Intrinsics.checkNotNullExpressionValue(completable, "defer {\n                \u2026.complete()\n            }");
            return completable;
        }

        /**
         * Performs the same upsert as saveEnvelopeInfo, against needsYourSignatureDao and
         * NeedsYourSignatureEntity. It is followed by syncLedgerRecipients.
         */
        public final void saveLedgerInfo(String currentUser, PendingFileInfo pendingFileInfo, SignEasyDatabase signEasyDatabase) {
            Intrinsics.checkNotNullParameter(currentUser, "currentUser");
            Intrinsics.checkNotNullParameter(pendingFileInfo, "pendingFileInfo");
            Intrinsics.checkNotNullParameter(signEasyDatabase, "signEasyDatabase");
            if (signEasyDatabase.needsYourSignatureDao().exists(pendingFileInfo.getId(), currentUser)) {
                signEasyDatabase.needsYourSignatureDao().updateFile(pendingFileInfo.getName(), pendingFileInfo.getCreatedTime(), pendingFileInfo.getLastModifiedTime(), pendingFileInfo.getIsOrdered(), pendingFileInfo.getIsInPerson(), pendingFileInfo.getIsEnvelope(), pendingFileInfo.getPublicLink(), pendingFileInfo.getEnvelopeSize(), pendingFileInfo.getHasMarkers(), pendingFileInfo.getOwnerEmail(), pendingFileInfo.getOwnerFirstName(), pendingFileInfo.getOwnerLastName(), pendingFileInfo.getOwnerCompany(), pendingFileInfo.getOwnerLogo(), pendingFileInfo.getNext(), pendingFileInfo.getStatus(), pendingFileInfo.getHasRadioButtons(), pendingFileInfo.getMessage(), pendingFileInfo.getExpiryTime(), pendingFileInfo.getOldTransactionId(), pendingFileInfo.getId(), currentUser);
            } else {
                // A non-numeric id throws from Long.parseLong here, and because this call is not
                // wrapped, the exception reaches syncLedgerFiles.
                signEasyDatabase.needsYourSignatureDao().insert(new NeedsYourSignatureEntity(Long.parseLong(pendingFileInfo.getId()), pendingFileInfo.getId(), pendingFileInfo.getName(), "4", pendingFileInfo.getCreatedTime(), pendingFileInfo.getLastModifiedTime(), null, null, pendingFileInfo.getIsOrdered(), pendingFileInfo.getIsInPerson(), pendingFileInfo.getIsEnvelope(), pendingFileInfo.getPublicLink(), pendingFileInfo.getEnvelopeSize(), pendingFileInfo.getHasMarkers(), pendingFileInfo.getOwnerEmail(), pendingFileInfo.getOwnerFirstName(), pendingFileInfo.getOwnerLastName(), pendingFileInfo.getOwnerCompany(), pendingFileInfo.getOwnerLogo(), pendingFileInfo.getNext(), pendingFileInfo.getStatus(), currentUser, pendingFileInfo.getHasRadioButtons(), null, pendingFileInfo.getExpiryTime(), pendingFileInfo.getOldTransactionId()));
            }
            syncLedgerRecipients(pendingFileInfo.getRecipientList(), pendingFileInfo.getId(), signEasyDatabase);
        }

        /**
         * Nothing is read or written until subscription, and each subscriber triggers a fresh
         * syncLedgerFiles run.
         */
        public final io.reactivex.Completable deferLedgerSync(final Context context, final String currentUser, final Pending it, final SignEasyDatabase signEasyDatabase) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(currentUser, "currentUser");
            Intrinsics.checkNotNullParameter(signEasyDatabase, "signEasyDatabase");
            io.reactivex.Completable completable = io.reactivex.Completable.defer(() -> syncLedgerFiles(it, signEasyDatabase, currentUser, context));
            Intrinsics.checkNotNullExpressionValue(completable, "defer {\n                \u2026.complete()\n            }");
            return completable;
        }

        /**
         * Nothing is read or written until subscription, and each subscriber triggers a fresh
         * syncWorkflowFiles run against waitingForOthersDao.
         */
        public final io.reactivex.Completable deferWorkflowSync(final Context context, final String currentUser, final Pending it, final SignEasyDatabase signEasyDatabase) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(currentUser, "currentUser");
            Intrinsics.checkNotNullParameter(signEasyDatabase, "signEasyDatabase");
            io.reactivex.Completable completable = io.reactivex.Completable.defer(() -> syncWorkflowFiles(it, signEasyDatabase, currentUser, context));
            Intrinsics.checkNotNullExpressionValue(completable, "defer {\n                \u2026.complete()\n            }");
            return completable;
        }

        /**
         * Performs the same upsert as saveEnvelopeInfo, against waitingForOthersDao and
         * WaitingForOthersEntity. It is followed by syncWorkflowRecipients, whose failures
         * propagate to the caller.
         */
        public final void saveWorkflowInfo(String currentUser, PendingFileInfo pendingFileInfo, SignEasyDatabase signEasyDatabase) {
            Intrinsics.checkNotNullParameter(currentUser, "currentUser");
            Intrinsics.checkNotNullParameter(pendingFileInfo, "pendingFileInfo");
            Intrinsics.checkNotNullParameter(signEasyDatabase, "signEasyDatabase");
            if (signEasyDatabase.waitingForOthersDao().exists(pendingFileInfo.getId(), currentUser)) {
                signEasyDatabase.waitingForOthersDao().updateFile(pendingFileInfo.getName(), pendingFileInfo.getCreatedTime(), pendingFileInfo.getLastModifiedTime(), pendingFileInfo.getIsOrdered(), pendingFileInfo.getIsInPerson(), pendingFileInfo.getIsEnvelope(), pendingFileInfo.getPublicLink(), pendingFileInfo.getEnvelopeSize(), pendingFileInfo.getHasMarkers(), pendingFileInfo.getOwnerEmail(), pendingFileInfo.getOwnerFirstName(), pendingFileInfo.getOwnerLastName(), pendingFileInfo.getOwnerCompany(), pendingFileInfo.getOwnerLogo(), pendingFileInfo.getNext(), pendingFileInfo.getStatus(), pendingFileInfo.getHasRadioButtons(), pendingFileInfo.getMessage(), pendingFileInfo.getExpiryTime(), pendingFileInfo.getOldTransactionId(), pendingFileInfo.getId(), currentUser);
            } else {
                signEasyDatabase.waitingForOthersDao().insert(new WaitingForOthersEntity(Long.parseLong(pendingFileInfo.getId()), pendingFileInfo.getId(), pendingFileInfo.getName(), "4", pendingFileInfo.getCreatedTime(), pendingFileInfo.getLastModifiedTime(), null, null, pendingFileInfo.getIsOrdered(), pendingFileInfo.getIsInPerson(), pendingFileInfo.getIsEnvelope(), pendingFileInfo.getPublicLink(), pendingFileInfo.getEnvelopeSize(), pendingFileInfo.getHasMarkers(), pendingFileInfo.getOwnerEmail(), pendingFileInfo.getOwnerFirstName(), pendingFileInfo.getOwnerLastName(), pendingFileInfo.getOwnerCompany(), pendingFileInfo.getOwnerLogo(), pendingFileInfo.getNext(), pendingFileInfo.getStatus(), currentUser, pendingFileInfo.getHasRadioButtons(), null, pendingFileInfo.getExpiryTime(), pendingFileInfo.getOldTransactionId()));
            }
            // Recipient reconciliation always follows the file write, whichever branch was taken
            // above.
            syncWorkflowRecipients(pendingFileInfo.getRecipientList(), pendingFileInfo.getId(), signEasyDatabase);
        }

        /**
         * Private no-argument constructor. The marker constructor above is its only caller in this
         * file.
         */
        private Companion() {
        }
    }
}
