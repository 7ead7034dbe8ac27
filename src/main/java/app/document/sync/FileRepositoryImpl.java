/*
 * Keeps the local document database in step with signed, original, draft, pending and template
 * files for the signed-in user, whose email from the secure preferences scopes each row it writes
 * or queries. Name checks return their verdict as a Single, while saves, uploads, size updates and
 * pending-file refreshes return Completables. Most methods do their database work at once when
 * called and hand back an already finished or failed Completable; only updatePendingFile defers
 * its work until subscription. Pending-file deletions and tab saves are passed to PendingFileSync.
 */
package app.document.sync;

import android.content.Context;

import java.util.Locale;

import com.zalvetra.zenvirel.cache.database.SignEasyDatabase;
import com.zalvetra.zenvirel.model.remote.document.FileDetails;
import com.zalvetra.zenvirel.model.remote.document.FileDownloadRequest;
import com.zalvetra.zenvirel.model.remote.document.FileUploadDetails;
import com.zalvetra.zenvirel.model.remote.document.PendingFileDetails;
import com.zalvetra.zenvirel.model.remote.document.PendingFileInfo;
import com.zalvetra.zenvirel.model.remote.document.RecipientDetails;
import com.zalvetra.zenvirel.model.remote.document.SignedFileDetails;
import com.google.gson.Gson;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Single;

import kotlin.Pair;

import app.pending.dao.NysRecipientDao;

import app.entity.OriginalEntity;
import app.entity.SignedEntity;
import app.entity.SignedRecipientEntity;

import app.pending.PendingFileSync;
import app.pending.GsonParser;

import app.prefs.SecurePreferences;

import app.network.SignedFileApi;

import app.documents.FileUtilsKt;
import app.documents.DocumentFileManager;

import app.analytics.AnalyticsTracker;

public class FileRepositoryImpl implements SignedFileApi {

    private Context context;
    /**
     * Source of the user email that scopes the inserts and queries below.
     */
    private SecurePreferences userSession;
    private Gson gson;
    private DocumentFileManager fileLookup;
    private SignEasyDatabase database;


    public FileRepositoryImpl(Context context, SecurePreferences userSession, Gson gson, DocumentFileManager fileLookup,
                              SignEasyDatabase database) {
        this.context = context;
        this.userSession = userSession;
        this.gson = gson;
        this.fileLookup = fileLookup;
        this.database = database;
    }

    /**
     * Checks whether fileName can be used for a new signed file and emits a Pair of (usable,
     * message key). The name is usable only if it is a PDF name and none of three variants already
     * exists for the user: the name as given, its sanitized form, and the sanitized form plus
     * ".pdf". Example: a non-PDF name that also exists yields (false, "filename_exists"), because
     * the exists message overwrites "file_conversion_failure"; a free PDF name yields (true, "").
     */
    @Override
    public Single getSignedFile(String fileName) {
        String message;
        boolean filenameOk = fileLookup.isPdfFileName(fileName);

        if (filenameOk) {
            message = "";
        } else {
            message = "file_conversion_failure";
        }
        final String user = userSession.getUserEmail();
        final String filename = fileLookup.sanitizeFileName(fileName);
        // A missing user email or a name the sanitizer turns into null ends the check with an
        // error instead of a verdict.
        if (user == null || filename == null) {
            return Single.error(new IllegalAccessError("user or filename can not be null"));
        }
        final NysRecipientDao dao = database.originalDocumentDao();
        final boolean exists1 = dao.isFileNameExists(fileName, user);
        final boolean exists2 = dao.isFileNameExists(filename, user);
        final boolean exists3 = dao.isFileNameExists(filename + ".pdf", user);
        boolean exists = exists1 || exists2 || exists3;
        if (exists) {
            message = "filename_exists";
        }
        if (filenameOk && !exists) {
            filenameOk = true;
        } else {
            filenameOk = false;
        }

        final Pair status = new Pair(filenameOk, message);
        return Single.just(status);
    }

    /**
     * Writes the signed file row, built from the file details and the pending file it came from,
     * then one recipient row per pending-file recipient, each keyed to the signed file id. All
     * inserts run on the calling thread before the Completable is returned.
     */
    @Override
    public Completable saveSignedFile(SignedFileDetails fileDetails) {

        // Any failure, such as a missing pending file or a non-numeric pending id, is printed and
        // returned as the error. Rows inserted before the failure stay.
        try {

            final String user = userSession.getUserEmail();

            database.signedFileDao().insert(new SignedEntity(fileDetails.getId(), String.valueOf(fileDetails.getId()), fileDetails.getName(),
                    "1", String.valueOf(fileDetails.getCreatedTime()), String.valueOf(fileDetails.getLastModifiedTime()),
                    null, null, fileDetails.getChecksum(), Long.parseLong(fileDetails.getPendingFile().getId()), null,
                    user, fileDetails.getPendingFile().getCreatedTime(), fileDetails.getPendingFile().getOwnerEmail(),
                    fileDetails.getPendingFile().getOwnerFirstName(), fileDetails.getPendingFile().getOwnerLastName(),
                    fileDetails.getPendingFile().getHasMarkers(), fileDetails.getPendingFile().isInPerson(),
                    fileDetails.getPendingFile().isOrdered(), fileDetails.getPendingFile().isEnvelope()));

            for (RecipientDetails details : fileDetails.getPendingFile().getRecipientList()) {

                // The recipient id fills two columns, and the attachment count comes from
                // countAttachments.
                database.signedRecipientDao().insert(new SignedRecipientEntity(0L, details.getCreatedTime(), details.getModifiedTime(),
                        fileDetails.getId(), details.getFirstName(), details.getLastName(),
                        details.getOrderId(), details.getStatus(),
                        details.getRecipientId(), details.getRecipientId(),
                        details.getRecipientUserId(), details.getEmail(), details.getOtpType(),
                        details.getCountryCode(), details
                        .getPhoneNumber(),
                        details.getVerificationStatus(), details.getVerificationTime(), countAttachments(details)));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return Completable.error(ex);
        }
        return Completable.complete();
    }

    /**
     * Records an uploaded file as an original document row with its size in megabytes, then logs
     * the import to analytics.
     */
    @Override
    public Completable uploadSignedFileDetails(FileUploadDetails requestDetails, FileDetails responseDetails) {
        final String user = userSession.getUserEmail();

        // convert size in bytes to mb
        int fileSizeNumber;
        // The reported size must be a decimal string of bytes; a non-numeric value throws here
        // instead of producing a failed Completable.
        fileSizeNumber = Integer.parseInt(responseDetails.getFileSize());
        // Integer division drops the remainder before the float conversion, so the size is counted
        // in whole kilobytes. Example: 1,572,864 bytes gives 1536 KB, then 1.5 MB, formatted
        // "1.50".
        float f = fileSizeNumber / 1024; // kb
        f = f / 1024; //mb
        String fileSize = String.format(Locale.US, "%.2f", f);

        // Files too small to show at two decimals, such as 500 bytes (0 KB), are stored as 0.01 MB
        // rather than zero.
        if (fileSize.equals("0.00")) {
            fileSize = "0.01";
        }

        database.originalDocumentDao().insert(new OriginalEntity(Long.parseLong(responseDetails.getId()),
                responseDetails.getId(), responseDetails.getName(), responseDetails.getFileType(),
                responseDetails.getCreatedTime(), responseDetails.getModifiedUnixTime(), fileSize, null, "1", user));

        logImport(requestDetails.getUserFileExtension(), requestDetails.getFileImportedFrom(), fileSize);

        return Completable.complete();
    }

    /**
     * Removes the file's local data through the same helper that refreshPendingFile uses for
     * completed or lapsed files.
     */
    @Override
    public void deleteSignedFile(String fileId) {
        PendingFileSync.deleteFileData(fileId, database);
    }

    /**
     * Returns how many attachment files the recipient has, or 0 when the recipient has no
     * attachments object.
     */
    private static Long countAttachments(RecipientDetails details) {

        if (details.getAttachments() != null) {
            return Long.valueOf(details.getAttachments().getFiles().size());
        }
        return 0L;
    }

    /**
     * Stores the downloaded file's size in megabytes on the row of the table that matches the
     * file's type name; unknown type names and a missing user change nothing. The size uses the
     * same whole-kilobyte step and 0.01 floor as uploads: 2,097,152 bytes gives 2048 KB and
     * "2.00".
     */
    @Override
    public Completable downloadSignedFilePage(FileDownloadRequest fileDownloadItem, int sizeBytes) {
        int sizekb = sizeBytes;
        sizekb = sizekb / 1024; // kb
        float sizeMb = sizekb / 1024.0F; //mb
        String fileSize = String.format(Locale.US, "%.2f", sizeMb);

        if (fileSize.equals("0.00")) {
            fileSize = "0.01";
        }

        final String user = userSession.getUserEmail();
        if (user == null) {
            return Completable.complete();
        }
        // Each case returns right after its update, so no case falls through into another table.
        switch (fileDownloadItem.getUserFileTypeName()) {
            case "signed": {
                database.signedFileDao().replaceEntry(fileSize, user, fileDownloadItem.getFileId());
            }
            return Completable.complete();
            case "original": {
                database.originalDocumentDao().updateRecipient(fileSize, user, fileDownloadItem.getFileId());
            }
            return Completable.complete();
            case "draft": {
                // Drafts are matched by file name without its extension rather than by file id,
                // and the DAO also receives the fixed value "0".
                final String doc = FileUtilsKt.stripExtension(fileDownloadItem.getUserFileName());

                database.draftDocumentDao().updateVerificationStatus(fileSize, "0", user, doc);
            }
            return Completable.complete();
            // A pending file's size is written to the incoming, outgoing and general pending
            // tables alike.
            case "pending": {
                database.incomingPendingDocumentDao().updateRecipient(fileSize, user, fileDownloadItem.getFileId());
                database.outgoingPendingDocumentDao().updateRecipientVerification(fileSize, user, fileDownloadItem.getFileId());
                database.pendingDocumentDao().updateRecipientKey(fileSize, user, fileDownloadItem.getFileId());
            }
            return Completable.complete();
            case "template": {
                database.templateDocumentDao().updateVerification(fileSize, user, fileDownloadItem.getFileId());
            }
            return Completable.complete();
            default:
                return Completable.complete();
        }

    }

    /**
     * Deferring moves the user lookup, parsing and database writes to subscription time, on the
     * subscriber's thread, and repeats them on each resubscription.
     */
    @Override
    public Completable updatePendingFile(String pendingFileId, PendingFileDetails fileDetails) {
        return Completable.defer(() -> refreshPendingFile(fileDetails, pendingFileId));
    }

    /**
     * Converts the pending file details to PendingFileInfo through Gson and brings the local
     * tables in line with its status. A completed file is removed; a lapsed one is removed and
     * saved as journal info; otherwise each of the three action lists either saves the file or
     * deletes its row, following the matching flag. Without a user, or when the conversion yields
     * no status, nothing changes.
     */
    private CompletableSource refreshPendingFile(PendingFileDetails fileDetails, String pendingFileId) {
        final String user = userSession.getUserEmail();
        if (user == null) {
            return Completable.complete();
        }
        final GsonParser parser = new GsonParser(gson);
        final PendingFileInfo info = (PendingFileInfo) parser.convert(fileDetails, PendingFileInfo.class);

        if (info != null && info.getStatus() != null && info.getStatus() != null) {

            // The current id is copied to the old transaction id before the info reaches any of
            // the save helpers.
            info.setOldTransactionId(info.getId());

            if (info.getStatus().equals("complete")) {
                //completed
                PendingFileSync.deleteFileData(pendingFileId, database);
            } else {
                //lapsed
                if (info.isLapsed()) {
                    PendingFileSync.deleteFileData(pendingFileId, database);
                    PendingFileSync.saveJournalInfo(user, info, database);
                } else {
                    //Journal Tab
                    if (info.isNeedsYourAction()) {
                        PendingFileSync.saveLedgerInfo(user, info, database);
                    } else {
                        database.needsYourSignatureDao().deleteByFileId(pendingFileId);
                    }

                    //Ledger Tab
                    if (info.isWaitingForOthers()) {
                        PendingFileSync.saveWorkflowInfo(user, info, database);
                    } else {
                        database.waitingForOthersDao().deleteByFileId(pendingFileId);
                    }

                    //CollectInPerson
                    if (info.isCollectSignatureInPerson()) {
                        PendingFileSync.saveEnvelopeInfo(user, info, database);
                    } else {
                        database.collectSignatureInPersonDao().deleteByFileId(pendingFileId);
                    }
                }
            }
        }

        return Completable.complete();
    }

    /**
     * Sets the file type, import source and size as global analytics properties, then tracks the
     * import event; the import source is stored under both import_source and user_path.
     */
    private void logImport(String fileType, String importSource, String fileSize) {
        final AnalyticsTracker tracker = AnalyticsTracker.INSTANCE;
        tracker.setGlobalProperty("file_type", fileType);
        tracker.setGlobalProperty("import_source", importSource);
        tracker.setGlobalProperty("file_size_mb", fileSize);
        tracker.setGlobalProperty("user_path", importSource);
        tracker.trackFileImport(context);
    }
}
