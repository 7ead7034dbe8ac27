/*
 * Mirrors the server's list of completed documents into the local database for one user, and
 * refreshes the document list through a view model callback. The companion's factories wrap the
 * work in Completable.defer, so no database access happens until a subscriber arrives. syncFiles
 * inserts or updates each remote file, merges its recipients through insertRecipients, and then
 * deletes local rows and files that the server no longer lists. syncSignedFile applies the same
 * insert-or-update and recipient step to a single file and deletes nothing. Instance use goes
 * through start, which hands the listener to the view model before loading, so results become
 * local broadcasts and online failures go to handleError.
 */
package app.pending;

import android.content.Context;
import android.content.Intent;

import app.base.ErrorHandler;
import app.document.viewmodel.FileDetailsViewModel;
import app.documents.DocumentFileManager;
import app.entity.SignedEntity;
import app.entity.SignedRecipientEntity;
import app.pending.dao.BaseDao;
import app.prefs.SecurePreferences;
import app.resource.Resource;
import app.util.ZenviRelUtils;

import com.zalvetra.zenvirel.cache.database.SignEasyDatabase;
import com.zalvetra.zenvirel.model.remote.document.AttachmentDetails;
import com.zalvetra.zenvirel.model.remote.document.FileAttachmentDetails;
import com.zalvetra.zenvirel.model.remote.document.PendingFileInfo;
import com.zalvetra.zenvirel.model.remote.document.Recipient;
import com.zalvetra.zenvirel.model.remote.document.Signed;
import com.zalvetra.zenvirel.model.remote.document.SignedFile;
import com.zalvetra.zenvirel.model.remote.user.ErrorResponse;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

import signing.tupple.DocumentSummary;

import kotlin.jvm.internal.Intrinsics;

/**
 * Failures reported while the device is online are passed to the inherited handleError. Failures
 * reported while it is offline are dropped without any action.
 */
public final class SignedDocumentSyncTask extends BaseErrorHandler {

    /**
     * This view model performs the load; start registers this task's listener on it before asking
     * for files.
     */
    private final FileDetailsViewModel viewModel;
    /**
     * The same context is also captured by the listener for the network check and for sending
     * local broadcasts.
     */
    private final Context context;
    /**
     * Built once in the constructor and reused on every start call, so repeated starts register
     * the same callback object.
     */
    private final ErrorHandler.Callback2 listener;

    /**
     * The companion holds no state and its constructor is private, so this is its only instance;
     * the static bridges below forward to it.
     */
    public static final SignedDocumentsCompanion Companion = new SignedDocumentsCompanion();

    /**
     * Both arguments must be non-null, and the checks throw before any field is assigned.
     * Constructing the task loads nothing; call start to begin.
     */
    public SignedDocumentSyncTask(FileDetailsViewModel signedDocumentsViewModel, Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(signedDocumentsViewModel, "signedDocumentsViewModel");
        Intrinsics.checkNotNullParameter(context, "context");
        viewModel = signedDocumentsViewModel;
        this.context = context;

        listener = new ErrorHandler.Callback2() {
            @Override
            public void onItem(Resource error) {
                // Only failures seen while a network is connected are handled. In that case the
                // resource's data must be a non-null ErrorResponse: a null payload makes
                // checkNotNull throw, and a payload of another type fails the cast.
                Intrinsics.checkNotNullParameter(error, "error");
                if (ZenviRelUtils.isNetworkConnected(context)) {
                    Object data = error.getData();
                    Intrinsics.checkNotNull(data);
                    SignedDocumentSyncTask.this.handleError((ErrorResponse) data);
                }
            }

            // Completion needs no action here, because the refresh signal is sent from writeTo.
            @Override
            public void onDone() {
            }

            @Override
            public void writeTo(Resource response) {
                // The response content is never read. A success only triggers a local broadcast
                // with the refresh-completed action, so listening screens can reload from the
                // database.
                Intrinsics.checkNotNullParameter(response, "response");
                Intent it = (new Intent()).setAction("broadcast_refresh_completed");
                Intrinsics.checkNotNullExpressionValue(it, "Intent().setAction(EasyS\u2026FILTER_REFRESH_COMPLETED)");
                ZenviRelUtils.sendLocalBroadcast(context, it);
            }
        };
    }

    /**
     * Static bridge to the companion; the null rules and the deferred execution are described on
     * SignedDocumentsCompanion.createSignedDocumentsSync.
     */
    public static final Completable createSignedDocumentsSync(Context context,
                                                              String currentUser,
                                                              Signed signed,
                                                              SecurePreferences encryptedSharedPreferenceManager,
                                                              SignEasyDatabase signEasyDatabase) {
        return Companion.createSignedDocumentsSync(context, currentUser, signed, encryptedSharedPreferenceManager, signEasyDatabase);
    }

    /**
     * Static bridge for syncing one file; it behaves exactly like the companion method it calls.
     */
    public static final Completable createSignedFileSync(String currentUser, SignedFile signedFile, SignEasyDatabase signEasyDatabase) {
        return Companion.createSignedFileSync(currentUser, signedFile, signEasyDatabase);
    }

    public void start() {
        // The callback must be set before loadFiles, so that a result or error delivered during
        // the load reaches this task's listener.
        viewModel.setListCallback(listener);
        viewModel.loadFiles();
    }

    /**
     * Builds the sync Completables. Every database write happens inside the private helpers, which
     * run only when a returned Completable is subscribed.
     */
    public static final class SignedDocumentsCompanion {

        /**
         * Context, user, preferences and database must be non-null. signed may be null, and that
         * case is handled like an empty server list, which removes every local signed document of
         * the user. A runtime exception inside the deferred work, such as NumberFormatException
         * from an id parse, reaches the subscriber as onError instead of being thrown here.
         */
        public final Completable createSignedDocumentsSync(Context context,
                                                           String currentUser,
                                                           Signed signed,
                                                           SecurePreferences encryptedSharedPreferenceManager,
                                                           SignEasyDatabase signEasyDatabase) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(currentUser, "currentUser");
            Intrinsics.checkNotNullParameter(encryptedSharedPreferenceManager, "encryptedSharedPreferenceManager");
            Intrinsics.checkNotNullParameter(signEasyDatabase, "signEasyDatabase");

            // The sync runs synchronously inside the supplier, on whatever thread the subscription
            // happens. Subscribing twice runs the whole sync twice.
            Completable sm = Completable.defer(() -> syncFiles(signed, context, encryptedSharedPreferenceManager, signEasyDatabase, currentUser));
            Intrinsics.checkNotNullExpressionValue(sm, "defer {\n                \u2026.complete()\n            }");
            return sm;
        }

        /**
         * Single-file variant: upserts one SignedFile and merges its recipients, but never deletes
         * local documents and sends no broadcast.
         */
        public final Completable createSignedFileSync(String currentUser, SignedFile signedFile, SignEasyDatabase signEasyDatabase) {
            Intrinsics.checkNotNullParameter(currentUser, "currentUser");
            Intrinsics.checkNotNullParameter(signedFile, "signedFile");
            Intrinsics.checkNotNullParameter(signEasyDatabase, "signEasyDatabase");

            // The numeric id becomes its decimal text, so 4021 becomes "4021"; this string is the
            // key passed to the DAO queries and to insertRecipients.
            final String fileId = "" + signedFile.getId();

            Completable singleMaybe = Completable.defer(() -> syncSignedFile(signEasyDatabase, fileId, currentUser, signedFile));
            Intrinsics.checkNotNullExpressionValue(singleMaybe, "defer {\n                \u2026.complete()\n            }");
            return singleMaybe;
        }

        /**
         * Reconciles the user's local signed documents with the server list in three phases:
         * upsert each remote file, merge its recipients, then delete local documents that are
         * absent from the list. The method returns only after all of these steps have finished.
         */
        private static final CompletableSource syncFiles(Signed signedDocuments, Context context, SecurePreferences encryptedSharedPreferenceManager, SignEasyDatabase signEasyDatabase, String currentUser) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(encryptedSharedPreferenceManager, "encryptedSharedPreferenceManager");
            Intrinsics.checkNotNullParameter(signEasyDatabase, "signEasyDatabase");
            Intrinsics.checkNotNullParameter(currentUser, "currentUser");
            // When signed or its file list is null, completedFileIds stays empty, so the upsert
            // loop is skipped and the deletion loop removes everything stored for the user.
            List<SignedFile> completedFiles = signedDocuments != null ?
                    signedDocuments.getFileInfos() : null;

            // The ids are added in the same order as completedFiles, so position i in both lists
            // refers to the same file. The loop below depends on this pairing.
            List<String> completedFileIds = new ArrayList();
            if (completedFiles != null) {
                int i = 0;

                for (int count = completedFiles.size(); i < count; ++i) {
                    completedFileIds.add("" + (completedFiles.get(i)).getId());
                }
            }

            // The file manager is created up front, but it is used only to clean the stored files
            // of documents removed at the end.
            DocumentFileManager fileManager = new DocumentFileManager(context, encryptedSharedPreferenceManager);
            // This snapshot is read before any insert. Rows added during this pass are therefore
            // invisible to both the lookup and the deletion loop, so a remote id listed twice gets
            // an insert call both times.
            List<DocumentSummary> localCompletedFiles = signEasyDatabase.signedFileDao().getDocumentSummaries(currentUser);
            DocumentSummary match;
            if (completedFiles != null) {
                int index = 0;
                int size = completedFileIds.size();

                while (true) {
                    if (index >= size) {
                        break;
                    }

                    String id = (String) completedFileIds.get(index);
                    SignedFile file = (SignedFile) completedFiles.get(index);
                    match = null;

                    // The search is linear for each remote file, so the total cost grows with the
                    // remote count times the local count.
                    for (DocumentSummary localFile : localCompletedFiles) {
                        if (Intrinsics.areEqual(localFile.getId(), id)) {
                            match = localFile;
                            break;
                        }
                    }

                    DocumentSummary localFile = match;

                    PendingFileInfo pendingFile = file.getPendingFile();

                    // A new document takes every column from the server record. The pending-file
                    // columns stay null when the server sent no pending file.
                    if (localFile == null) {
                        BaseDao dao = signEasyDatabase.signedFileDao();

                        // The id text was built from a number, so this parse turns it back into
                        // the same value, for example "4021" becomes 4021.
                        long id1 = Long.parseLong(id);
                        String name = file.getName();
                        String createdTime = "" + file.getCreatedTime();
                        String modifiedTime = "" + file.getLastModifiedTime();
                        String checksum = file.getChecksum();

                        Long pendingFileId;
                        String pendingFileCreatedTime;
                        String pendingFileOwnerEmail;
                        String pendingFileOwnerFirstName;
                        String pendingFileOwnerLastName;
                        String pendingFileHasMarkers;
                        String pendingFileIsInPerson;
                        String pendingFileIsOrdered;
                        Integer pendingFileIsEnvelope;

                        // A pending file whose id is not numeric makes parseLong throw
                        // NumberFormatException. That ends the sync through the deferred
                        // Completable's error path, and rows already written for earlier files
                        // stay in the database.
                        if (pendingFile != null && pendingFile.getId() != null) {
                            pendingFileId = Long.parseLong(pendingFile.getId());
                        } else if (pendingFile != null) {
                            pendingFileId = null;
                        } else {
                            pendingFileId = null;
                        }
                        if (pendingFile != null) {
                            pendingFileCreatedTime = pendingFile.getCreatedTime();
                        } else {
                            pendingFileCreatedTime = null;
                        }
                        if (pendingFile != null) {
                            pendingFileOwnerEmail = pendingFile.getOwnerEmail();
                        } else {
                            pendingFileOwnerEmail = null;
                        }
                        if (pendingFile != null) {
                            pendingFileOwnerFirstName = pendingFile.getOwnerFirstName();
                        } else {
                            pendingFileOwnerFirstName = null;
                        }
                        if (pendingFile != null) {
                            pendingFileOwnerLastName = pendingFile.getOwnerLastName();
                        } else {
                            pendingFileOwnerLastName = null;
                        }
                        if (pendingFile != null) {
                            pendingFileHasMarkers = pendingFile.getHasMarkers();
                        } else {
                            pendingFileHasMarkers = null;
                        }
                        if (pendingFile != null) {
                            pendingFileIsInPerson = pendingFile.getIsInPerson();
                        } else {
                            pendingFileIsInPerson = null;
                        }
                        if (pendingFile != null) {
                            pendingFileIsOrdered = pendingFile.getIsOrdered();
                        } else {
                            pendingFileIsOrdered = null;
                        }
                        if (pendingFile != null) {
                            pendingFileIsEnvelope = pendingFile.getIsEnvelope();
                        } else {
                            // With no pending file, the envelope flag is stored as 0, while the
                            // other pending-file columns are stored as null.
                            pendingFileIsEnvelope = 0;
                        }

                        // The constant "1" is the same value that FileCleaner.clean receives below
                        // when this kind of document is removed.
                        dao.insert(new SignedEntity(id1, id, name, "1", createdTime,
                                    modifiedTime, null, null, checksum, pendingFileId, null, currentUser, pendingFileCreatedTime,
                                pendingFileOwnerEmail, pendingFileOwnerFirstName, pendingFileOwnerLastName, pendingFileHasMarkers, pendingFileIsInPerson,
                                pendingFileIsOrdered, pendingFileIsEnvelope));
                    } else {
                        // For a known document, only the modified time, name and checksum are
                        // rewritten, matched by user and id. Created time and pending-file columns
                        // keep their stored values.
                        signEasyDatabase.signedFileDao().updateDocument("" + file.getLastModifiedTime(), file.getName(), file.getChecksum(), currentUser, id);
                    }

                    // Recipients are merged for both new and existing documents, but only when the
                    // server sent a pending file.
                    if (pendingFile != null) {
                        SignedDocumentSyncTask.Companion.insertRecipients(pendingFile.getRecipientList(), id, signEasyDatabase);
                    }

                    // refresh the list every 250 files while syncing
                    if (index % 250 == 0) {
                        // Because index starts at 0, the first file triggers a broadcast right
                        // away. With 600 files, broadcasts go out at indexes 0, 250 and 500.
                        Intent it = (new Intent()).setAction("broadcast_refresh_completed");
                        Intrinsics.checkNotNullExpressionValue(it, "Intent().setAction(EasyS\u2026FILTER_REFRESH_COMPLETED)");
                        ZenviRelUtils.sendLocalBroadcast(context, it);
                    }

                    ++index;
                }
            }

            // Any local document whose id is not in the server list is removed. This loop compares
            // against the pre-sync snapshot, so documents inserted above are never removed here.
            for (DocumentSummary localFile : localCompletedFiles) {
                if (!CollectionsKt.contains(completedFileIds, localFile.getId())) {
                    String id = localFile.getId();
                    // The row is deleted only when its id is non-null, but the file cleanup runs
                    // whenever a file name is stored, even if the id is null.
                    if (id != null) {
                        signEasyDatabase.signedFileDao().deleteDocument(currentUser, id);
                    }

                    String fileName = localFile.getFileName();
                    if (fileName != null) {
                        BaseErrorHandler.FileCleaner.clean(fileManager, fileName, "1", localFile.getId());
                    }
                }
            }

            // All the work has already run synchronously at this point; the returned Completable
            // only signals success.
            return Completable.complete();
        }

        /**
         * Upserts one file keyed by its id text and the user. Unlike syncFiles, it sends no
         * broadcast, removes nothing, and checks existence through a DAO query instead of a
         * snapshot list.
         */
        private static final CompletableSource syncSignedFile(SignEasyDatabase signEasyDatabase, String fileId, String currentUser, SignedFile signedFile) {
            Intrinsics.checkNotNullParameter(signEasyDatabase, "signEasyDatabase");
            Intrinsics.checkNotNullParameter(fileId, "fileId");
            Intrinsics.checkNotNullParameter(currentUser, "currentUser");
            Intrinsics.checkNotNullParameter(signedFile, "signedFile");
            boolean exists = signEasyDatabase.signedFileDao().documentExists(fileId, currentUser);
            if (exists) {
                // An existing row gets the same three-column refresh as in syncFiles: modified
                // time, name and checksum.
                signEasyDatabase.signedFileDao().updateDocument("" + signedFile.getLastModifiedTime(), signedFile.getName(),
                        signedFile.getChecksum(), currentUser, fileId);
            } else {
                BaseDao dao = signEasyDatabase.signedFileDao();

                long id = signedFile.getId();
                String name = signedFile.getName();
                String createdTime = "" + signedFile.getCreatedTime();
                String modifiedTime = "" + signedFile.getLastModifiedTime();
                String checksum = signedFile.getChecksum();
                Long pendingFileId;
                if (signedFile.getPendingFile() != null) {
                    PendingFileInfo pendingFileInfo = signedFile.getPendingFile();
                    if (pendingFileInfo.getId() != null) {
                        // A non-numeric pending-file id throws NumberFormatException here, and the
                        // deferred Completable reports it as onError before anything is inserted.
                        pendingFileId = Long.parseLong(pendingFileInfo.getId());
                    } else {
                        pendingFileId = null;
                    }
                } else {
                    pendingFileId = null;
                }

                String pendingFileCreatedTime ;
                String pendingFileOwnerEmail ;
                String pendingFileOwnerFirstName ;
                String pendingFileOwnerLastName ;
                String pendingFileHasMarkers ;
                String pendingFileIsInPerson ;
                String pendingFileIsOrdered ;
                Integer pendingFileIsEnvelope ;
                PendingFileInfo pendingFile = signedFile.getPendingFile();
                if (pendingFile != null) {
                    pendingFileCreatedTime = pendingFile.getCreatedTime();
                } else {
                    pendingFileCreatedTime = null;
                }
                PendingFileInfo pendingFile1 = signedFile.getPendingFile();
                if (pendingFile1 != null) {
                    pendingFileOwnerEmail = pendingFile1.getOwnerEmail();
                } else {
                    pendingFileOwnerEmail = null;
                }
                PendingFileInfo pendingFile2 = signedFile.getPendingFile();
                if (pendingFile2 != null) {
                    pendingFileOwnerFirstName = pendingFile2.getOwnerFirstName();
                } else {
                    pendingFileOwnerFirstName = null;
                }
                PendingFileInfo pendingFile3 = signedFile.getPendingFile();
                if (pendingFile3 != null) {
                    pendingFileOwnerLastName = pendingFile3.getOwnerLastName();
                } else {
                    pendingFileOwnerLastName = null;
                }
                PendingFileInfo pendingFile4 = signedFile.getPendingFile();
                if (pendingFile4 != null) {
                    pendingFileHasMarkers = pendingFile4.getHasMarkers();
                } else {
                    pendingFileHasMarkers = null;
                }
                PendingFileInfo pendingFile5 = signedFile.getPendingFile();
                if (pendingFile5 != null) {
                    pendingFileIsInPerson = pendingFile5.getIsInPerson();
                } else {
                    pendingFileIsInPerson = null;
                }
                PendingFileInfo pendingFile6 = signedFile.getPendingFile();
                if (pendingFile6 != null) {
                    pendingFileIsOrdered = pendingFile6.getIsOrdered();
                } else {
                    pendingFileIsOrdered = null;
                }
                PendingFileInfo pendingFile7 = signedFile.getPendingFile();
                if (pendingFile7 != null) {
                    pendingFileIsEnvelope = pendingFile7.getIsEnvelope();
                } else {
                    // As in syncFiles, the envelope flag is stored as 0 rather than null when
                    // there is no pending file.
                    pendingFileIsEnvelope = 0;
                }

                // id is the numeric id and fileId is its decimal text, so both key columns hold
                // the same value.
                dao.insert(new SignedEntity(id, fileId, name, "1",
                        createdTime, modifiedTime, null, null, checksum, pendingFileId, null, currentUser, pendingFileCreatedTime,
                        pendingFileOwnerEmail, pendingFileOwnerFirstName, pendingFileOwnerLastName, pendingFileHasMarkers, pendingFileIsInPerson,
                        pendingFileIsOrdered, pendingFileIsEnvelope));
            }

            PendingFileInfo pendingFile8 = signedFile.getPendingFile();
            if (pendingFile8 != null) {
                // Recipients are merged after either branch, so an update can still add recipients
                // that are new on the server.
                SignedDocumentSyncTask.Companion.insertRecipients(pendingFile8.getRecipientList(), fileId, signEasyDatabase);
            }

            return Completable.complete();
        }

        /**
         * Adds the recipients the database does not yet hold for the document. Recipients that are
         * already stored are neither updated nor removed. Null or empty input returns at once,
         * without any query.
         */
        private final void insertRecipients(List<Recipient> recipients, String fileId, SignEasyDatabase database) {
            if (recipients == null || recipients.isEmpty()) {
                return;
            }

            // fileId must be numeric text, or parseLong throws. The id list is read once, so if
            // one input list holds two entries with the same new recipient id, insert is called
            // for both.
            List recipientIds = database.signedRecipientDao().getRecipientIdsByDocument(Long.parseLong(fileId));

            for (Recipient recipient : recipients) {
                // A recipient counts as known when its recipient id is already stored for this
                // document.
                if (!recipientIds.contains(recipient.getRecipientId())) {

                    BaseDao dao = database.signedRecipientDao();
                    String createdTime = recipient.getCreatedTime();
                    String modifiedTime = recipient.getModifiedTime();
                    Long documentId = Long.parseLong(fileId);
                    String firstName = recipient.getFirstName();
                    String lastName = recipient.getLastName();
                    String orderId = recipient.getOrderId();
                    String status = recipient.getStatus();
                    String recipientSetId = recipient.getRecipientId();
                    String recipientId = recipient.getRecipientId();
                    String recipientUserId = recipient.getRecipientUserId();
                    String email = recipient.getEmail();
                    String otpType = recipient.getOtpType();
                    String countryCode = recipient.getCountryCode();
                    String phoneNumber = recipient.getPhoneNumber();
                    String verificationStatus = recipient.getVerificationStatus();
                    String verificationTime = recipient.getVerificationTime();
                    AttachmentDetails attachments = recipient.getAttachments();
                    List<FileAttachmentDetails> files;
                    long attachmentCount;
                    // The attachment count is the size of the files list: three files give 3,
                    // while missing attachments or a null files list give 0.
                    if (attachments != null && (files = attachments.getFiles()) != null) {
                        attachmentCount = files.size();
                    } else {
                        attachmentCount = 0L;
                    }
                    dao.insert(new SignedRecipientEntity(0L, createdTime, modifiedTime, documentId, firstName, lastName, orderId, status, recipientId, recipientSetId, recipientUserId, email, otpType, countryCode, phoneNumber, verificationStatus, verificationTime,
                                Long.valueOf(attachmentCount)));
                }
            }
        }

        /**
         * The constructor is private so that Companion stays the only instance.
         */
        private SignedDocumentsCompanion() {}
    }
}
