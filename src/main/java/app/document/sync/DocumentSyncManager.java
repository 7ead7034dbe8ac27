/*
 * Mirrors document operations into local storage: each DocumentApi method writes server results
 * into the database's DAOs, into the on-disk file store, or both. It returns an Rx Completable or
 * Single that is usually already finished. Most list-taking methods read the session email at call
 * time and, on subscription, turn each item into a draft, pending, signed, original or template
 * model that a sync task then stores. Pending items pass through toPendingFileInfo, whose flags
 * also decide which pending lists a transaction joins in updatePendingState. Many methods read the
 * session email first and do nothing, or return a default, when it is null.
 */
package app.document.sync;

import android.content.Context;

import com.zalvetra.zenvirel.cache.database.SignEasyDatabase;
import com.zalvetra.zenvirel.model.common.BusinessException;
import com.zalvetra.zenvirel.model.remote.document.DeleteDocumentDetails;
import com.zalvetra.zenvirel.model.remote.document.Draft;
import com.zalvetra.zenvirel.model.remote.document.DraftFileInfo;
import com.zalvetra.zenvirel.model.remote.document.FileDetails;
import com.zalvetra.zenvirel.model.remote.document.FileDownloadRequest;
import com.zalvetra.zenvirel.model.remote.document.FileDownloadResponse;
import com.zalvetra.zenvirel.model.remote.document.FileUploadDetails;
import com.zalvetra.zenvirel.model.document.Original;
import com.zalvetra.zenvirel.model.remote.document.OriginalFilesList;
import com.zalvetra.zenvirel.model.remote.document.Pending;
import com.zalvetra.zenvirel.model.remote.document.PendingFileInfo;
import com.zalvetra.zenvirel.model.remote.document.Recipient;
import com.zalvetra.zenvirel.model.remote.document.RecipientDetails;
import com.zalvetra.zenvirel.model.remote.document.Signed;
import com.zalvetra.zenvirel.model.remote.document.SignedFile;
import com.zalvetra.zenvirel.model.remote.document.SignedFileDetails;
import com.zalvetra.zenvirel.model.remote.document.rename_reimport.RenameReImportResponse;
import com.zalvetra.zenvirel.model.remote.document.rename_reimport.RenameReimportServerResponse;
import com.zalvetra.zenvirel.model.remote.document.rename_reimport.request.RenameReimportRequest;
import com.zalvetra.zenvirel.model.remote.document.rs.RsResponseKt;
import com.zalvetra.zenvirel.model.remote.document.rs.SignersResponse;
import com.zalvetra.zenvirel.model.remote.document.rs.TransactionResponse;
import com.zalvetra.zenvirel.model.remote.document.template.Template;
import com.zalvetra.zenvirel.model.remote.document.template.TemplateDetails;
import com.zalvetra.zenvirel.model.remote.user.ErrorBody;
import com.google.gson.Gson;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Single;

import kotlin.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.analytics.AnalyticsTracker;

import app.pending.dao.NysRecipientDao;

import app.entity.OriginalEntity;
import app.entity.SignedEntity;
import app.entity.SignedRecipientEntity;

import documents.OriginalDocumentSyncTask;
import documents.DraftDocumentSyncTask;
import app.pending.GsonParser;
import app.pending.PendingFileSync;
import app.pending.SignedDocumentSyncTask;
import app.pending.TemplateSyncTask;

import app.prefs.SecurePreferences;

import app.network.DocumentApi;

import app.documents.DocumentFileManager;
import app.documents.FileUtilsKt;

import app.ui.AppLogger;

public class DocumentSyncManager implements DocumentApi {
    /**
     * Handed to the sync tasks and to the analytics tracker; nothing in this class reads it
     * directly.
     */
    private Context context;
    /**
     * Source of the current user's email, which scopes most DAO calls and sync tasks; it is read
     * again on each call, so a change of user applies from the next call on.
     */
    private SecurePreferences session;
    /**
     * Used only through GsonParser, to map original-file lists and template details onto their
     * model classes.
     */
    private Gson gson;
    /**
     * Resolves document paths by type key, id or name, and renames, moves and deletes the files
     * and folders behind them.
     */
    private DocumentFileManager fileStore;
    private SignEasyDatabase database;

    public DocumentSyncManager(Context context, SecurePreferences session, Gson gson, DocumentFileManager fileStore, SignEasyDatabase database) {
        this.context = context;
        this.session = session;
        this.gson = gson;
        this.fileStore = fileStore;
        this.database = database;
    }

    /**
     * Builds the on-disk path of a document for the kinds "original", "signed" and "draft"; the
     * rename flow calls it twice with the same fileId to get the old and the new path.
     */
    private String resolveFilePath(String fileType, String fileName, String fileId) {
        String filePath = null;

        switch (fileType) {
            case "original":
                // Originals share one root folder under key "0", so only the file name tells them
                // apart.
                filePath = fileStore.getDocumentTypeRoot("0");
                break;
            case "signed":
                // Signed files sit in a folder chosen by key "1" and the fileId; the name is
                // appended to it below.
                filePath = fileStore.getDocumentTypePathForId("1", fileId);
                break;
            case "draft":
                // A draft is a folder named after the draft with a fixed document.pdf inside, so
                // the name picks the folder and the early return skips the append below; for
                // "Lease" the result is the draft path for "Lease" followed by "/document.pdf".
                return fileStore.getDocumentTypePath("2", null, fileName) + "/document.pdf";
        }

        // For the other two kinds the name is joined with a slash, e.g. a folder "/docs" and
        // "a.pdf" give "/docs/a.pdf".
        filePath = filePath + "/" + fileName;

        AppLogger.d("", ":::getAbsolutePath:" + filePath);

        return filePath;
    }

    /**
     * Number of files in the recipient's attachment request, stored on each signed-recipient row;
     * a recipient without a request counts 0, one with three requested files counts 3.
     */
    private static Long countAttachments(RecipientDetails it) {
        return it.getAttachments() != null ? (long) it.getAttachments().getFiles().size() : 0L;
    }

    /**
     * The signer's attachment request as the stored recipient keeps it: message, signer id and one
     * entry per requested file (a "required" flag of 1 means required). A missing request stays
     * null; a request without files gets an empty list.
     */
    private static com.zalvetra.zenvirel.model.remote.document.AttachmentDetails toAttachmentDetails(
            com.zalvetra.zenvirel.model.remote.document.upload_attachments.AttachmentsResponse request) {
        if (request == null) {
            return null;
        }
        com.zalvetra.zenvirel.model.remote.document.AttachmentDetails details = new com.zalvetra.zenvirel.model.remote.document.AttachmentDetails();
        details.setMessage(request.getMessage());
        details.setSignerId(request.getSignerId());
        List<com.zalvetra.zenvirel.model.remote.document.FileAttachmentDetails> files = new ArrayList<>();
        if (request.getFiles() != null) {
            for (com.zalvetra.zenvirel.model.remote.document.upload_attachments.AttachmentFile file : request.getFiles()) {
                com.zalvetra.zenvirel.model.remote.document.FileAttachmentDetails item = new com.zalvetra.zenvirel.model.remote.document.FileAttachmentDetails();
                item.setFileName(file.getFileName());
                item.setId(file.getId());
                item.setLabel(file.getLabel());
                item.setRequestId(file.getRequestId());
                // Null stays null; 1 gives true and any other number, such as 0 or 2, gives false.
                item.setRequired(file.getRequired() != null ? file.getRequired() == 1 : null);
                item.setSizeInBytes(file.getSizeInBytes());
                item.setStatus(file.getStatus());
                files.add(item);
            }
        }
        details.setFiles(files);
        return details;
    }

    /**
     * Turns draft transactions into a Draft whose count is the list size and hands it to the draft
     * sync task; it runs inside Completable.defer, so any exception thrown here fails that
     * Completable instead of reaching the caller.
     */
    private CompletableSource saveDrafts(List data, String userId) {
        List<DraftFileInfo> draftFileList = new ArrayList<>();

        for (Object object : data) {
            TransactionResponse response = (TransactionResponse) object;

            DraftFileInfo fileInfo = new DraftFileInfo();
            // Server times arrive as strings and must parse as int; a non-numeric or out-of-range
            // value throws NumberFormatException, and no draft from this list reaches the sync
            // task.
            fileInfo.setCreatedTime(Integer.parseInt(response.getCreated_time()));
            fileInfo.setLastModifiedTime(Integer.parseInt(response.getUpdated_time()));
            fileInfo.setId(response.getId());
            fileInfo.setName(RsResponseKt.getFileName(response, userId));

            try {
                // The original file is the source of the first document in the envelope; a missing
                // envelope, document list or first entry throws and is caught, leaving the id null
                // instead of dropping the draft.
                fileInfo.setOriginalFileId(response.getEnvelope().getDocuments().get(0).getSource_id());
            } catch (Exception e) {
                fileInfo.setOriginalFileId(null);
            }

            draftFileList.add(fileInfo);
        }

        Draft draft = new Draft();
        draft.setCount(draftFileList.size());
        draft.setFileInfos(draftFileList);
        return DraftDocumentSyncTask.syncDrafts(context, userId, draft, session, database);
    }

    /**
     * Collects pending transactions for the journal sync; the other three savePending methods
     * build the same list and differ only in which PendingFileSync deferral they call.
     */
    private CompletableSource savePendingFiles(List data, String userId) {
        Pending pendingResponse = new Pending();
        List<PendingFileInfo> pendingFileList = new ArrayList<>();

        for (Object object : data) {
            TransactionResponse response = (TransactionResponse) object;
            PendingFileInfo fileInfo = toPendingFileInfo(response);

            // Transactions without signers map to null and are skipped, so the count set below is
            // the number kept: five transactions, two of them lacking signers, give a count of 3.
            if (fileInfo != null) {
                pendingFileList.add(fileInfo);
            }
        }

        pendingResponse.setCount(pendingFileList.size());
        pendingResponse.setFileInfos(pendingFileList);
        return PendingFileSync.deferJournalSync(context, userId, pendingResponse, database);
    }

    /**
     * Same mapping as savePendingFiles, handed to the ledger sync.
     */
    private CompletableSource savePendingSignatures(List data, String userId) {
        Pending pendingResponse = new Pending();
        List<PendingFileInfo> pendingFileList = new ArrayList<>();

        for (Object object : data) {
            TransactionResponse response = (TransactionResponse) object;
            PendingFileInfo fileInfo = toPendingFileInfo(response);

            if (fileInfo != null) {
                pendingFileList.add(fileInfo);
            }
        }

        pendingResponse.setCount(pendingFileList.size());
        pendingResponse.setFileInfos(pendingFileList);
        return PendingFileSync.deferLedgerSync(context, userId, pendingResponse, database);
    }

    /**
     * Same mapping as savePendingFiles, handed to the workflow sync.
     */
    private CompletableSource savePendingReminders(List data, String userId) {
        Pending pendingResponse = new Pending();
        List<PendingFileInfo> pendingFileList = new ArrayList<>();

        for (Object object : data) {
            TransactionResponse response = (TransactionResponse) object;
            PendingFileInfo fileInfo = toPendingFileInfo(response);

            if (fileInfo != null) {
                pendingFileList.add(fileInfo);
            }
        }

        pendingResponse.setCount(pendingFileList.size());
        pendingResponse.setFileInfos(pendingFileList);
        return PendingFileSync.deferWorkflowSync(context, userId, pendingResponse, database);
    }

    /**
     * Converts the server's original-file list into the Original model through Gson and lets the
     * originals sync task store it.
     */
    private CompletableSource saveOriginalFiles(OriginalFilesList data, String userId) {
        Original original = new GsonParser(gson).convert(data, Original.class);
        return OriginalDocumentSyncTask.syncOriginals(context, userId, original, session, database);
    }

    /**
     * Every transaction becomes a SignedFile; unlike the pending lists nothing is dropped, because
     * toSignedFile always returns an object.
     */
    private CompletableSource saveSignedFiles(List data, String userId) {
        List<SignedFile> signedFileList = new ArrayList<>();

        for (Object object : data) {
            TransactionResponse response = (TransactionResponse) object;

            SignedFile signedFile = toSignedFile(response);
            signedFileList.add(signedFile);
        }

        Signed signed = new Signed();
        signed.setCount(signedFileList.size());
        signed.setFileInfos(signedFileList);
        return SignedDocumentSyncTask.createSignedDocumentsSync(context, userId, signed, session, database);
    }

    /**
     * Converts each TemplateDetails into a Template through Gson; every element must be a
     * TemplateDetails or the cast throws, failing the deferred Completable.
     */
    private CompletableSource saveTemplates(List templateDetailsList) {
        List<Template> templateList = new ArrayList<>();

        for (int i = 0; i < templateDetailsList.size(); i++) {
            Template tempTemplate = new GsonParser(gson).convert((TemplateDetails)
                    templateDetailsList.get(i), Template.class);

            templateList.add(tempTemplate);
        }
        // The template sync is called directly and completion is reported right after, so the
        // returned Completable finishes as soon as that call returns.
        TemplateSyncTask.syncTemplates(context, session, templateList, database);
        return Completable.complete();
    }

    /**
     * Same mapping as savePendingFiles, handed to the envelope sync.
     */
    private CompletableSource savePendingCollected(List data, String userId) {
        Pending pendingResponse = new Pending();
        List<PendingFileInfo> pendingFileList = new ArrayList<>();

        for (Object object : data) {
            TransactionResponse response = (TransactionResponse) object;
            PendingFileInfo fileInfo = toPendingFileInfo(response);

            if (fileInfo != null) {
                pendingFileList.add(fileInfo);
            }
        }

        pendingResponse.setCount(pendingFileList.size());
        pendingResponse.setFileInfos(pendingFileList);

        return PendingFileSync.deferEnvelopeSync(context, userId, pendingResponse, database);
    }

    /**
     * Sorts one transaction into the pending lists that match its flags; it runs only on
     * subscription, through deferPendingUpdate. A missing user, a null info or a null status
     * leaves every list as it is.
     */
    private CompletableSource updatePendingState(PendingFileInfo fileInfo, String id) {
        String userId = session.getUserEmail();
        if (userId == null) {
            return Completable.complete();
        }

        if (fileInfo != null && fileInfo.getStatus() != null) {
            // A completed transaction only has its pending data deleted and is not saved back into
            // any list.
            if (fileInfo.getStatus().equals("complete")) {
                PendingFileSync.deleteFileData(id, database);
            } else if (fileInfo.isLapsed()) {
                PendingFileSync.deleteFileData(id, database);
                PendingFileSync.saveJournalInfo(userId, fileInfo, database);
            } else {
                // Each of the three flags below is handled on its own: a set flag saves the info
                // into that list, a clear flag deletes an existing row for this id and user. One
                // transaction can therefore sit in several lists; needs-your-action set and
                // waiting-for-others clear saves the first and removes the second.
                if (fileInfo.isNeedsYourAction()) {
                    PendingFileSync.saveLedgerInfo(userId, fileInfo, database);
                } else if (database.needsYourSignatureDao().exists(id, userId)) {
                    database.needsYourSignatureDao().deleteById(userId, id);
                }

                if (fileInfo.isWaitingForOthers()) {
                    PendingFileSync.saveWorkflowInfo(userId, fileInfo, database);
                } else if (database.waitingForOthersDao().exists(id, userId)) {
                    database.waitingForOthersDao().deleteById(userId, id);
                }

                if (fileInfo.isCollectSignatureInPerson()) {
                    PendingFileSync.saveEnvelopeInfo(userId, fileInfo, database);
                } else if (database.collectSignatureInPersonDao().exists(id, userId)) {
                    database.collectSignatureInPersonDao().deleteById(userId, id);
                }
            }
        }

        return Completable.complete();
    }

    /**
     * Maps a server transaction to PendingFileInfo, or returns null when it has no signers; the
     * list builders drop those nulls, and saveTransaction passes them to updatePendingState, which
     * then changes nothing.
     */
    private PendingFileInfo toPendingFileInfo(TransactionResponse response) {
        String userId = session.getUserEmail();
        List<SignersResponse> signersList = response.getSigners();

        if (signersList != null && !signersList.isEmpty()) {
            List<Recipient> signerArrayListFromSigner = new ArrayList();

            for (SignersResponse signer : signersList) {
                // Only entries with role "signer" become recipients; if no entry has that role,
                // the info is still built, with an empty recipient list.
                if (signer.getRole().equals("signer")) {
                    Recipient signerObject = new Recipient();
                    signerObject.setCreatedTime(signer.getCreated_time());
                    signerObject.setEmail(signer.getEmail());
                    signerObject.setColor(signer.getColor());

                    // The whole server name goes into the first name and the last name is left
                    // empty.
                    signerObject.setFirstName(signer.getName());

                    signerObject.setLastName("");
                    signerObject.setModifiedTime(signer.getUpdated_time());
                    // Order, recipient id and user id are stored as text.
                    signerObject.setOrderId(String.valueOf(signer.getSigner_order()));
                    signerObject.setRecipientId(String.valueOf(signer.getId()));
                    signerObject.setStatus(signer.getState());
                    signerObject.setRecipientUserId(String.valueOf(signer.getUser_id()));

                    signerObject.setOtpType(signer.getVerification_type());
                    if (signer.getVerification_data() != null) {
                        signerObject.setCountryCode(signer.getVerification_data().getCountry_code());
                        signerObject.setPhoneNumber(signer.getVerification_data().getPhone_number());
                        signerObject.setVerificationStatus(signer.getVerification_data().getStatus());
                        // The verification time is stored as text by concatenation; verification
                        // fields stay unset when the server sends no verification data.
                        signerObject.setVerificationTime("" + signer.getVerification_data().getTime());
                    }

                    signerObject.setAttachments(toAttachmentDetails(signer.getAttachment_request()));
                    signerObject.setColor(signer.getColor());
                    signerArrayListFromSigner.add(signerObject);
                }
            }

            PendingFileInfo pendingFileInfo = new PendingFileInfo();
            pendingFileInfo.setId(String.valueOf(response.getId()));
            pendingFileInfo.setName(RsResponseKt.getFileName(response, userId));
            pendingFileInfo.setIsAadhaarEnabled(RsResponseKt.isAadhaarEnabled(response) ? 1 : 0);
            pendingFileInfo.setCreatedTime(response.getCreated_time());
            pendingFileInfo.setExpiryTime(response.getExpires_at());
            pendingFileInfo.setOldTransactionId(response.getOld_transaction_id());
            pendingFileInfo.setIsOrdered(response.is_ordered().toString());
            // In-person transactions are recognised by type, ignoring case, and stored as "1" or
            // "0".
            pendingFileInfo.setIsInPerson(response.getType().equalsIgnoreCase("in_person") ? "1" : "0");
            pendingFileInfo.setHasMarkers(response.getHas_markers().toString());
            pendingFileInfo.setLastModifiedTime(response.getUpdated_time());
            // A next-signer id of 0 is handled like a missing one: both store null, while 7 stores
            // "7".
            pendingFileInfo.setNext(response.getNext_signer_id() != null && response.getNext_signer_id() != 0 ? response.getNext_signer_id().toString() : null);

            pendingFileInfo.setOwnerEmail(response.getOwner_email());
            pendingFileInfo.setOwnerFirstName(response.getOwner_first_name());
            pendingFileInfo.setOwnerLastName(response.getOwner_last_name());
            pendingFileInfo.setRecipientList(signerArrayListFromSigner);
            pendingFileInfo.setStatus(response.getState());

            pendingFileInfo.setOwnerCompany(String.valueOf(response.getOwner()));

            //if Envelope.size > 1
            if (response.getEnvelope() != null && response.getEnvelope().getDocuments() != null && response.getEnvelope().getDocuments().size() > 1) {
                // More than one document in the envelope marks an envelope; one document, an empty
                // list or no envelope gives 0.
                pendingFileInfo.setIsEnvelope(1);
            } else {
                pendingFileInfo.setIsEnvelope(0);
            }

            //int which tells us if it is on the user or the others
            pendingFileInfo.setIsNeedsYourAction(response.getPending_on_me() != null ? response.getPending_on_me() : 0);
            // Pending flags the server leaves out are stored as 0.
            pendingFileInfo.setIsWaitingForOthers(response.getPending_on_others() != null ? response.getPending_on_others() : 0);
            return pendingFileInfo;
        } else {
            return null;
        }
    }

    /**
     * Builds the SignedFile kept for a finished transaction; types "rs" and "in_person" also carry
     * their pending info when they have signers, other types leave it unset.
     */
    private SignedFile toSignedFile(TransactionResponse response) {
        SignedFile signedFile = new SignedFile();
        String userId = session.getUserEmail();
        if (response.getType().equals("rs") || response.getType().equals("in_person")) {
            PendingFileInfo pendingFileInfo = toPendingFileInfo(response);
            if (pendingFileInfo != null)
                signedFile.setPendingFile(pendingFileInfo);
        }

        // Times must parse as int, as in saveDrafts; otherwise NumberFormatException propagates to
        // the caller.
        signedFile.setCreatedTime(Integer.parseInt(response.getCreated_time()));
        signedFile.setLastModifiedTime(Integer.parseInt(response.getUpdated_time()));
        signedFile.setId(response.getId());
        signedFile.setName(RsResponseKt.getFileName(response, userId));
        return signedFile;
    }

    /**
     * Sets the file's type, source and size as global analytics properties before firing the
     * import event; the import source fills both "import_source" and "user_path".
     */
    private void trackFileImport(String userFileExtension, String fileImportedFrom, String sFileSize) {
        AnalyticsTracker.instance.setGlobalProperty("file_type", userFileExtension);
        AnalyticsTracker.instance.setGlobalProperty("import_source", fileImportedFrom);
        AnalyticsTracker.instance.setGlobalProperty("file_size_mb", sFileSize);
        AnalyticsTracker.instance.setGlobalProperty("user_path", fileImportedFrom);
        AnalyticsTracker.instance.trackFileImport(context);
    }

    /**
     * Wraps updatePendingState so its database work happens on subscription, not when
     * saveTransaction returns.
     */
    private Completable deferPendingUpdate(String id, PendingFileInfo fileInfo) {
        return Completable.defer(() -> updatePendingState(fileInfo, id));
    }

    @Override
    public Completable syncDocuments(List data) {
        // The email is read now, but drafts are saved only when the Completable is subscribed; the
        // other list methods below follow the same pattern.
        String userId = session.getUserEmail();
        return Completable.defer(() -> saveDrafts(data, userId));
    }

    /**
     * Without wipe nothing is removed. With wipe, each file id's original row is deleted for the
     * user, then the named files under the originals key "0" are deleted.
     */
    @Override
    public Completable deleteDocument(DeleteDocumentDetails details, boolean wipe) {
        if (wipe) {
            String userId = session.getUserEmail();
            if (userId == null) {
                return Completable.complete();
            }

            for (int i = 0; i < details.getFileIds().size(); i++) {
                String fileId = details.getFileIds().get(i);
                database.originalDocumentDao().deleteRecipient(userId, fileId);
            }

            // An empty name list skips the file store call.
            if (details.getNameList().size() != 0) {
                fileStore.deleteFiles("0", details.getNameList());
            }
        }

        return Completable.complete();
    }

    /**
     * Reports whether a file can be imported, as a Pair of an ok flag and an error key. A name the
     * file store rejects gives "file_conversion_failure"; a name already stored gives
     * "filename_exists", which wins when both apply.
     */
    @Override
    public Single getDocumentDetails(String filePath) {
        boolean fileProcessed = fileStore.isValidFileName(filePath);
        String errorKey = fileProcessed ? "" : "file_conversion_failure";

        String userId = session.getUserEmail();
        String strippedPath = fileStore.sanitizeFileName(filePath);

        if (userId == null || strippedPath == null) {
            return Single.error(new IllegalAccessError("user or filename can not be null"));
        } else {
            NysRecipientDao dao = database.originalDocumentDao();
            // A name counts as taken if the raw path, the sanitized name, or the sanitized name
            // plus ".pdf" is already stored for this user.
            boolean pathExists = dao.isFileNameExists(filePath, userId);
            boolean strippedExists = dao.isFileNameExists(strippedPath, userId);
            boolean pdfExists = dao.isFileNameExists(strippedPath + ".pdf", userId);

            boolean duplicate = pathExists || strippedExists || pdfExists;
            if (duplicate) {
                errorKey = "filename_exists";
            }

            // A valid name with no match gives (true, ""); a valid name with a match gives (false,
            // "filename_exists").
            Pair result = new Pair(fileProcessed && !duplicate, errorKey);
            return Single.just(result);
        }
    }

    @Override
    public Completable uploadSignedFile(SignedFileDetails details) {
        // Any exception stops the remaining inserts, is logged, and fails the returned Completable.
        // The signed row may then be saved with some or none of its recipients.
        try {
            String userId = session.getUserEmail();
            // A self-signed document has no request: its row keeps no request fields.
            if (details.getPendingFile() == null) {
                database.signedDao().insert(new SignedEntity(details.getId(), String.valueOf(details.getId()), details.getName(), "1",
                        String.valueOf(details.getCreatedTime()), String.valueOf(details.getLastModifiedTime()), null, null,
                        details.getChecksum(), null, null, userId, null, null, null, null, null, null, null, null));
                return Completable.complete();
            }

            // A document with a request also keeps the request id, which must parse as long or the
            // catch below fails the call, plus the owner and request flags from the pending info.
            database.signedDao().insert(new SignedEntity(
                    details.getId(),
                    String.valueOf(details.getId()),
                    details.getName(),
                    "1",
                    String.valueOf(details.getCreatedTime()),
                    String.valueOf(details.getLastModifiedTime()),
                    null,
                    null,
                    details.getChecksum(),
                    Long.parseLong(details.getPendingFile().getId()),
                    null,
                    userId,
                    details.getPendingFile().getCreatedTime(),
                    details.getPendingFile().getOwnerEmail(),
                    details.getPendingFile().getOwnerFirstName(),
                    details.getPendingFile().getOwnerLastName(),
                    details.getPendingFile().getHasMarkers(),
                    details.getPendingFile().isInPerson(),
                    details.getPendingFile().isOrdered(),
                    details.getPendingFile().isEnvelope()));

            // One recipient row per recipient, tied to the signed document by its id; the
            // recipient id fills two columns and the attachment count comes from countAttachments.
            for (RecipientDetails it : details.getPendingFile().getRecipientList()) {
                database.signedRecipientDao().insert(new SignedRecipientEntity(
                        0L,
                        it.getCreatedTime(),
                        it.getModifiedTime(),
                        details.getId(),
                        it.getFirstName(),
                        it.getLastName(),
                        it.getOrderId(),
                        it.getStatus(),
                        it.getRecipientId(),
                        it.getRecipientId(),
                        it.getRecipientUserId(),
                        it.getEmail(),
                        it.getOtpType(),
                        it.getCountryCode(),
                        it.getPhoneNumber(),
                        it.getVerificationStatus(),
                        it.getVerificationTime(),
                        countAttachments(it)));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return Completable.error(e);
        }

        return Completable.complete();
    }

    @Override
    public Completable uploadFile(FileUploadDetails details, FileDetails fileDetails) {
        String userId = session.getUserEmail();
        // The size arrives in bytes as text and must parse as int. Integer division by 1024 drops
        // the remainder before the float division: 1,000,000 bytes gives 976, then 0.953,
        // formatted as "0.95".
        float fileSizeInMb = Integer.parseInt(fileDetails.getFileSize()) / 1024 / 1024.0F;
        String sFileSize = String.format(Locale.US, "%.2f", fileSizeInMb);

        // Sizes that round to "0.00", such as 500 bytes, are raised to "0.01", so no stored size
        // reads as zero.
        if (sFileSize.equals("0.00")) {
            sFileSize = "0.01";
        }

        database.originalDocumentDao().insert(new OriginalEntity(
                Long.parseLong(fileDetails.getId()),
                fileDetails.getId(),
                fileStore.sanitizeFileName(fileDetails.getName()),
                fileDetails.getFileType(),
                fileDetails.getCreatedTime(),
                fileDetails.getModifiedUnixTime(),
                sFileSize,
                null,
                "1",
                userId));

        // Analytics gets the same formatted size that was stored in the row.
        trackFileImport(details.getUserFileExtension(), details.getFileImportedFrom(), sFileSize);

        return Completable.complete();
    }

    /**
     * Drops the transaction's pending data at once; there is no Rx wrapper, so the work runs on
     * the caller's thread.
     */
    @Override
    public void cancelDocument(String id) {
        PendingFileSync.deleteFileData(id, database);
    }

    @Override
    public Completable archiveDocuments(List data) {
        String userId = session.getUserEmail();
        // On subscription, the list goes through the workflow pending sync.
        return Completable.defer(() -> savePendingReminders(data, userId));
    }

    @Override
    public Completable restoreDocuments(List data) {
        String userId = session.getUserEmail();
        // On subscription, the list goes through the ledger pending sync.
        return Completable.defer(() -> savePendingSignatures(data, userId));
    }

    @Override
    public Completable getDocumentFile(String fileId) {
        String userId = session.getUserEmail();
        if (userId == null) {
            return Completable.complete();
        }

        // Writes null and 0 into the template row for this file id through
        // updateVerificationStatus.
        database.templateDocumentDao().updateVerificationStatus(null, 0, userId, fileId);
        return Completable.complete();
    }

    @Override
    public Completable createTemplate(String fileName, TemplateDetails response) {
        String hash = null;
        String link = null;
        // A null response still updates the row, with a null hash and link.
        if (response != null) {
            hash = response.getHash();
            link = response.getLink();
        }

        String userId = session.getUserEmail();
        if (userId == null) {
            return Completable.complete();
        }

        database.templateDocumentDao().updateRecipientStatus(hash, 1, link, userId, fileName);
        return Completable.complete();
    }

    @Override
    public Completable downloadFile(FileDownloadRequest request, FileDownloadResponse response) {
        // Same megabyte rule as uploadFile, taken from the response's numeric size; the size is
        // computed before the user check.
        float fileSizeInMb = response.getFileSize().intValue() / 1024 / 1024.0F;
        String sFileSize = String.format(Locale.US, "%.2f", fileSizeInMb);

        if (sFileSize.equals("0.00")) {
            sFileSize = "0.01";
        }

        String userId = session.getUserEmail();
        if (userId == null) {
            return Completable.complete();
        }

        int type;

        // The kind name maps to a code that the switch below dispatches on; an unknown kind gives
        // -1 and no row changes.
        switch (request.getUserFileTypeName()) {
            case "original":
                type = 4;
                break;
            case "signed":
                type = 1;
                break;
            case "draft":
                type = 3;
                break;
            case "pending":
                type = 2;
                break;
            case "template":
                type = 0;
                break;
            default:
                type = -1;
                break;
        }

        switch (type) {
            case 4:
                NysRecipientDao dao = database.originalDocumentDao();
                dao.updateRecipient(sFileSize, userId, request.getFileId());
                break;

            case 1:
                database.signedDao().replaceEntry(sFileSize, userId, request.getFileId());
                break;

            case 3:
                // Drafts are matched by name without extension and a fixed file id "0", so
                // "Lease.pdf" updates the draft named "Lease".
                String userFileName = FileUtilsKt.stripExtension(request.getUserFileName());
                String fileId = "0";
                database.draftDocumentDao().updateVerificationStatus(sFileSize, fileId, userId, userFileName);
                break;

            case 2:
                // The size is written through all three pending DAOs for this file id.
                database.incomingPendingDocumentDao().updateRecipient(sFileSize, userId, request.getFileId());

                database.outgoingPendingDocumentDao().updateRecipientVerification(sFileSize, userId, request.getFileId());

                database.pendingDocumentDao().updateRecipientKey(sFileSize, userId, request.getFileId());
                break;

            case 0:
                database.templateDocumentDao().updateVerification(sFileSize, userId, request.getFileId());
                break;
        }
        return Completable.complete();
    }

    @Override
    public Completable saveTransaction(TransactionResponse transaction) {
        String userId = session.getUserEmail();
        String transactionId = transaction.getId() + "";
        if (userId == null) {
            return Completable.complete();
        }

        // Server state text becomes a code; "draft_merged", "draft_unmerged" and any unlisted
        // state reach the default branch and change nothing.
        int state = -1;
        switch (transaction.getState()) {
            case "complete":
                state = 0;
                break;
            case "incomplete":
                state = 1;
                break;
            case "recipient_declined":
                state = 2;
                break;
            case "canceled":
                state = 3;
                break;
            case "expired":
                state = 4;
                break;
            case "draft_merged":
                state = 5;
                break;
            case "draft_unmerged":
                state = 6;
                break;
        }

        switch (state) {
            case 0:
                // Completion removes the draft row and the pending data first, then stores the
                // SignedFile built from the same transaction.
                database.draftDocumentDao().deleteRecipient(userId, transactionId);

                PendingFileSync.deleteFileData(transactionId, database);

                return SignedDocumentSyncTask.createSignedFileSync(userId, toSignedFile(transaction), database);

            case 1:
            case 2:
                // Incomplete and declined transactions are sorted into the pending lists on
                // subscription.
                PendingFileInfo fileInfo = toPendingFileInfo(transaction);
                return deferPendingUpdate(transactionId, fileInfo);

            case 3:
            case 4:
                // Canceled and expired transactions only lose their pending data.
                PendingFileSync.deleteFileData(transactionId, database);
                return Completable.complete();

            default:
                return Completable.complete();
        }
    }

    @Override
    public Completable moveDocumentsToFolder(List data) {
        String userId = session.getUserEmail();
        // On subscription, the list goes through the journal pending sync.
        return Completable.defer(() -> savePendingFiles(data, userId));
    }

    @Override
    public Completable removeDocument(DeleteDocumentDetails details, boolean wipe) {
        if (wipe) {
            String userId = session.getUserEmail();
            if (userId == null) {
                return Completable.complete();
            }
            // With wipe, all the given ids go to lapsedDao in one call; without it nothing
            // happens.
            database.lapsedDao().updateRecipientIds(userId, details.getFileIds());
        }

        return Completable.complete();
    }

    @Override
    public Completable duplicateDocuments(List data) {
        // Templates are converted and synced on subscription; no user check is made.
        return Completable.defer(() -> saveTemplates(data));
    }

    @Override
    public Single fetchDocumentPreview(String pendingId) {
        String userId = session.getUserEmail();

        if (userId == null) {
            return Single.just("");
        }

        // The stored value for the pending id from the template DAO, or "" when there is no user
        // or no value.
        String thumbnail = database.templateDocumentDao().getRecipientId(userId, pendingId);
        return Single.just(thumbnail != null ? thumbnail : "");
    }

    @Override
    public Completable trashDocument(DeleteDocumentDetails details, boolean wipe) {
        // With wipe, each signed row is updated by id, then the files are deleted under key "1",
        // the key resolveFilePath also uses for signed files.
        if (wipe) {
            String userId = session.getUserEmail();
            if (userId == null) {
                return Completable.complete();
            }
            for (int i = 0; i < details.getFileIds().size(); i++) {
                String fileId = details.getFileIds().get(i);
                database.signedDao().updateText(userId, fileId);
            }

            if (details.getNameList().size() != 0) {
                fileStore.deleteFiles("1", details.getNameList());
            }
        }

        return Completable.complete();
    }

    @Override
    public Completable updateDocumentStatus(String fileName, long createdTime, String id) {
        String strippedPath = FileUtilsKt.stripExtension(fileName);
        // The draft folder named after the file without extension takes the id as its name:
        // "Lease.pdf" with id "42" renames folder "Lease" to "42".
        fileStore.renameDraft(strippedPath, id);

        // The modification time is stored in whole seconds, e.g. 1,700,000,000,500 ms gives
        // "1700000000".
        String lastModifiedTime = System.currentTimeMillis() / 1000 + "";
        database.draftDocumentDao().updateSignedStatus(lastModifiedTime, id, createdTime, "3");

        return Completable.complete();
    }

    @Override
    public Completable markDocumentsRead(List data) {
        String userId = session.getUserEmail();
        // On subscription, the list is saved as signed files.
        return Completable.defer(() -> saveSignedFiles(data, userId));
    }

    @Override
    public Completable renameFile(FileDetails details) {
        String userId = session.getUserEmail();
        String name = details.getName();
        if (userId == null || name == null) {
            return Completable.complete();
        }

        // A missing size counts as 0 bytes and ends up "0.01"; the megabyte rule matches
        // uploadFile.
        long fileSize = details.getFileSize() != null ? Long.parseLong(details.getFileSize()) : 0;
        float desFileSize = fileSize / 1024 / 1024.0F;
        String fFileSize = String.format(Locale.US, "%.2f", desFileSize);

        if (fFileSize.equals("0.00")) {
            fFileSize = "0.01";
        }

        // The formatted megabyte text replaces the byte count on the caller's object, so after
        // this call getFileSize no longer holds bytes.
        details.setFileSize(fFileSize);

        // Updates the draft row matched by file id with the new name without extension, the times
        // and the size; "0" is passed as a fixed value.
        database
                .draftDocumentDao()
                .updateDraftByFileId(
                        details.getModifiedUnixTime(),
                        details.getCreatedTime(),
                        "0",
                        details.getFileSize(),
                        userId,
                        FileUtilsKt.stripExtension(name),
                        details.getId());

        return Completable.complete();
    }

    @Override
    public Single fetchDocumentLink(String linkIdentifier, String fileName) {
        String userId = session.getUserEmail();
        if (userId == null) {
            return Single.just(false);
        }

        boolean exists = false;

        // Checks whether a name is already used for the given kind; drafts are compared without
        // extension, and any other kind returns false.
        switch (linkIdentifier) {
            case "template":
                exists = database.templateDocumentDao().hasRecipient(fileName, userId);
                break;

            case "draft":
                String draftName = FileUtilsKt.stripExtension(fileName);
                exists = database.draftDocumentDao().hasRecipient(draftName, userId);
                break;

            case "original":
                NysRecipientDao nysRecipientDao = database.originalDocumentDao();
                exists = nysRecipientDao.isFileNameExists(fileName, userId);
                break;
        }

        return Single.just(exists);
    }

    @Override
    public Completable reImportRenamedDocument(RenameReImportResponse data) {
        // Nothing happens unless the server reports the rename.
        if (data.isRenamedOnServer()) {
            RenameReimportRequest req = data.getRenameReimportRequest();

            String fileType = req.getFileType();
            String time = String.valueOf(System.currentTimeMillis() / 1000);

            if (fileType.equals("draft")) {
                if (req.getFileId() != null) {
                    // A synced draft takes the server's modification time, which must parse as
                    // long; an unsynced draft or any other kind uses the current time in seconds.
                    time = String.valueOf(Long.parseLong(data.getRenameReimportServerResponse().getLast_modified_time()));
                } else {
                    time = String.valueOf(System.currentTimeMillis() / 1000);
                    // A draft not yet synced keeps its fields in a folder named after it: the folder takes the new name.
                    fileStore.renameDraft(req.getOldFileName(), FileUtilsKt.stripExtension(req.getNewFileName()));
                }
            }

            // Renames the row for the kind; "signed" finds its row by file id, the other kinds by
            // the old name.
            switch (fileType) {
                case "draft":
                    String stripNewFileName = FileUtilsKt.stripExtension(req.getNewFileName());
                    database.draftDocumentDao().updateRecipientPhone(stripNewFileName, time, req.getOldFileName());
                    break;
                case "signed":
                    database.signedDao().deleteEntry(req.getNewFileName(), time, req.getFileId());
                    break;
                case "original":
                    NysRecipientDao dao3 = database.originalDocumentDao();
                    dao3.saveRecipient(req.getNewFileName(), time, req.getOldFileName());
                    break;
                case "template":
                    database.templateDocumentDao().deleteDocumentsForFile(req.getNewFileName(), time, req.getOldFileName());
                    break;
            }

            // The database row is renamed before the file is moved. Templates, and unsynced drafts
            // whose folder was renamed above, get no file move.
            // Old and new paths use the same fileId, so a signed file moves within its own id
            // folder.
            if (!fileType.equals("template") && !(fileType.equals("draft") && req.getFileId() == null)) {
                fileStore.moveFile(
                        resolveFilePath(fileType, req.getOldFileName(), req.getFileId()),
                        resolveFilePath(fileType, req.getNewFileName(), req.getFileId())
                );
            }
        }

        return Completable.complete();
    }

    @Override
    public Completable replaceFile(FileDetails details) {
        // A draft without a local id is rejected with a BusinessException whose error body carries
        // "failed_to_update_draft_record" in both fields.
        if (details.getLocalId() == null) {
            ErrorBody body = new ErrorBody("failed_to_update_draft_record", "failed_to_update_draft_record");
            return Completable.error(new BusinessException(body));
        }

        String userId = session.getUserEmail();
        String name = details.getName();
        if (userId == null || name == null) {
            return Completable.complete();
        }

        long fileSize = details.getFileSize() != null ? Long.parseLong(details.getFileSize()) : 0;
        float desFileSize = fileSize / 1024 / 1024.0F;
        String fFileSize = String.format(Locale.US, "%.2f", desFileSize);

        if (fFileSize.equals("0.00")) {
            fFileSize = "0.01";
        }

        details.setFileSize(fFileSize);

        // The folder takes the id as its name before the row is updated, as in
        // updateDocumentStatus.
        fileStore.renameDraft(FileUtilsKt.stripExtension(name), details.getId());

        // Unlike renameFile, the row is matched by both file id and local id.
        database
                .draftDocumentDao()
                .updateDraftById(
                        details.getModifiedUnixTime(),
                        details.getCreatedTime(),
                        "0",
                        details.getFileSize(),
                        userId,
                        FileUtilsKt.stripExtension(name),
                        details.getId(),
                        details.getLocalId());

        return Completable.complete();
    }

    @Override
    public Completable permanentlyDeleteDocument(DeleteDocumentDetails details, boolean wipe) {
        // An id of "-1" is deleted even without wipe: ids ["-1", "42"] with wipe false remove only
        // the "-1" draft row and folder.
        for (int i = 0; i < details.getFileIds().size(); i++) {
            if (wipe || details.getFileIds().get(i).equals("-1")) {
                database.draftDocumentDao().deleteRecipientByFile(details.getFileIds().get(i));
                fileStore.deleteDraft(details.getFileIds().get(i));
            }
        }

        return Completable.complete();
    }

    @Override
    public Completable uploadOriginalFiles(OriginalFilesList data) {
        String userId = session.getUserEmail();
        // On subscription, the list goes to the originals sync task.
        return Completable.defer(() -> saveOriginalFiles(data, userId));
    }

    @Override
    public Completable applyRenameReImport(RenameReImportResponse data) {
        if (data.isRenamedOnServer()) {
            RenameReimportServerResponse req = data.getRenameReimportServerResponse();

            // A rename without a server reply, a user or a file id stores nothing.
            if (req == null){
                return Completable.complete();
            }

            String userId = session.getUserEmail();
            String fileId = req.getId();

            if (userId == null || fileId == null) {
                return Completable.complete();
            }

            // Recreates the original row from the server's reply; the id must parse as long, and
            // the size stays null.
            database.originalDocumentDao().insert(new OriginalEntity(
                    Long.parseLong(fileId),
                    fileId,
                    req.getName(),
                    "0",
                    req.getCreated_time(),
                    req.getLast_modified_time(),
                    null,
                    null,
                    "1",
                    userId));
        }

        return Completable.complete();
    }

    @Override
    public Completable trashDocuments(List data) {
        String userId = session.getUserEmail();
        // On subscription, the list goes through the envelope pending sync.
        return Completable.defer(() -> savePendingCollected(data, userId));
    }

    @Override
    public Completable archiveDocumentDetails(DeleteDocumentDetails details, boolean wipe) {
        if (wipe) {
            String userId = session.getUserEmail();
            if (userId == null) {
                return Completable.complete();
            }

            // With wipe, each template id is removed through three DAOs, then the template files
            // are deleted in one call when the list is not empty.
            for (int i = 0; i < details.getFileIds().size(); i++) {
                String fileId = details.getFileIds().get(i);
                database.templateDocumentDao().deleteRecipient(userId, fileId);
                database.templateDao().delete(fileId);
                database.templateRoleDao().delete(fileId);
            }

            if (details.getFileIds().size() != 0) {
                fileStore.deleteTemplateFiles(details.getFileIds());
            }

        }

        return Completable.complete();
    }
}
