/*
 * Runs document downloads, uploads and pending-signature operations by combining a remote edit
 * service, a signed-file cache, local attachment storage and a pending-file verifier, and returns
 * each operation as an RxJava Single or Observable. Every public method starts with one remote or
 * cache call and chains private static helpers through flatMap, doOnError and doOnSuccess; each
 * helper gets the repository as an argument so it can reach the four sources. Downloads all end in
 * downloadDocument, which adds pending status to a "pending" response, saves the file and records
 * its size in the cache. Uploads pass storage the raw path and that path plus ".gz", upload
 * whichever file comes back, then update the cache and storage; pending uploads also fetch an
 * in-person signer token, refresh pending status and cache the signed file once everybody has
 * signed. Request and details objects are changed in place between steps, so later steps depend on
 * the order of earlier ones.
 */
package app.document;

import kotlin.text.StringsKt;

import com.zalvetra.zenvirel.model.common.BusinessException;
import com.zalvetra.zenvirel.model.remote.document.DeviceInfo;
import com.zalvetra.zenvirel.model.remote.document.FileDetails;
import com.zalvetra.zenvirel.model.remote.document.FileDownloadRequest;
import com.zalvetra.zenvirel.model.remote.document.FileDownloadResponse;
import com.zalvetra.zenvirel.model.remote.document.FileUploadDetails;
import com.zalvetra.zenvirel.model.remote.document.LegacySignerTokenDetails;
import com.zalvetra.zenvirel.model.remote.document.PendingFileDetails;
import com.zalvetra.zenvirel.model.remote.document.PendingFileUploadDetails;
import com.zalvetra.zenvirel.model.remote.document.PendingFileUploadResponse;
import com.zalvetra.zenvirel.model.remote.document.SignedFileDetails;
import com.zalvetra.zenvirel.model.remote.document.rs.request.EditRsRequestBody;
import com.zalvetra.zenvirel.model.remote.user.ErrorBody;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;

import java.io.File;
import java.io.IOException;

import app.purchase.data.PendingDocumentApi;

import app.network.AttachmentApi;
import app.network.EditApi;
import app.network.SignedFileApi;

import kotlin.jvm.internal.Intrinsics;

import twofa.api.PendingFileApi;

public final class DocumentRepository implements PendingDocumentApi {

    /**
     * These four sources are set once in the constructor and are reached by every static helper
     * through its repository argument.
     */
    private final EditApi remoteSource;
    private final SignedFileApi cacheSource;
    private final AttachmentApi storageSource;
    private final PendingFileApi verifiedPendingCache;

    /**
     * Each source is null-checked before assignment, so a missing dependency fails here with the
     * parameter name rather than later inside a stream.
     */
    public DocumentRepository(
            EditApi filesRemote,
            SignedFileApi filesCache,
            AttachmentApi filesStorage,
            PendingFileApi verifiedPendingDocumentCache
    ) {
        Intrinsics.checkNotNullParameter(filesRemote, "filesRemote");
        Intrinsics.checkNotNullParameter(filesCache, "filesCache");
        Intrinsics.checkNotNullParameter(filesStorage, "filesStorage");
        Intrinsics.checkNotNullParameter(verifiedPendingDocumentCache, "verifiedPendingDocumentCache");
        this.remoteSource = filesRemote;
        this.cacheSource = filesCache;
        this.storageSource = filesStorage;
        this.verifiedPendingCache = verifiedPendingDocumentCache;
    }

    /**
     * Calls getEditLink, then deletes the cached signed file for fileId whatever Boolean comes
     * back, and emits that same Boolean; signerEmail is not null-checked and is passed on as
     * given.
     */
    @Override
    public Single uploadPending(String fileId, String signerEmail) {
        Intrinsics.checkNotNullParameter(fileId, "fileId");
        Single result = remoteSource.getEditLink(fileId, signerEmail)
                .flatMap(it -> removeCacheAfterCancel(DocumentRepository.this, fileId, (Boolean) it));
        Intrinsics.checkNotNullExpressionValue(result, "filesRemote.cancelPendin\u2026Single.just(it)\n        }");
        return result;
    }

    /**
     * Same shape as uploadPending but starts with updateEditLink; the cached signed file for
     * fileId is removed after any successful Boolean result.
     */
    @Override
    public Single updatePending(String fileId, String signerEmail) {
        Intrinsics.checkNotNullParameter(fileId, "fileId");
        Single result = remoteSource.updateEditLink(fileId, signerEmail)
                .flatMap(it -> removeCacheAfterDecline(DocumentRepository.this, fileId, (Boolean) it));
        Intrinsics.checkNotNullExpressionValue(result, "filesRemote.declinePendi\u2026Single.just(it)\n        }");
        return result;
    }

    /**
     * Forwards straight to getEditSession and leaves the cache and storage untouched.
     */
    @Override
    public Single deletePending(String pendingDocumentFileId) {
        Intrinsics.checkNotNullParameter(pendingDocumentFileId, "pendingDocumentFileId");
        return remoteSource.getEditSession(pendingDocumentFileId);
    }

    /**
     * The response is enriched before it is saved because saveDownloadedFile passes that response
     * to storage; the Single is turned into an Observable so saving can report through an
     * Observable stream.
     */
    public Observable downloadDocument(FileDownloadRequest fileDownloadRequest) {
        Intrinsics.checkNotNullParameter(fileDownloadRequest, "fileDownloadRequest");
        Observable result = remoteSource
                .downloadEditFile(fileDownloadRequest)
                .flatMap(it -> fetchPendingDetailsIfNeeded(fileDownloadRequest, this, (FileDownloadResponse) it)).toObservable()
                .flatMap(it -> saveDownloadedFile(DocumentRepository.this, fileDownloadRequest, (FileDownloadResponse) it));
        Intrinsics.checkNotNullExpressionValue(result, "filesRemote.downloadDocu\u2026      }\n                }");
        return result;
    }

    /**
     * Forwards to submitEdit with no cache or storage side effects.
     */
    @Override
    public Single editPending(String fileId, EditRsRequestBody editRsRequestBody) {
        Intrinsics.checkNotNullParameter(fileId, "fileId");
        Intrinsics.checkNotNullParameter(editRsRequestBody, "editRsRequestBody");
        return remoteSource.submitEdit(fileId, editRsRequestBody);
    }

    /**
     * Its result is read as LegacySignerTokenDetails by resolveInPersonSigner and
     * downloadForSigningMode, which copy the access token onto their request objects.
     */
    public Single getInPersonSignerToken2(String fileId, String email, DeviceInfo deviceInfo) {
        Intrinsics.checkNotNullParameter(fileId, "fileId");
        Intrinsics.checkNotNullParameter(email, "email");
        Intrinsics.checkNotNullParameter(deviceInfo, "deviceInfo");
        return remoteSource.finishEdit(fileId, email, deviceInfo);
    }

    /**
     * The cancelEdit result is read as PendingFileDetails and is then handed to the pending-file
     * verifier, whose Single is returned as is.
     */
    @Override
    public Single fetchPendingItem(String hash) {
        Intrinsics.checkNotNullParameter(hash, "hash");
        Single result = remoteSource.cancelEdit(hash)
                .flatMap(it -> verifyPendingFile(DocumentRepository.this, (PendingFileDetails) it));
        Intrinsics.checkNotNullExpressionValue(result, "filesRemote.getPendingFi\u2026pdateVerifiedStatus(it) }");
        return result;
    }

    /**
     * With a null raw file the first storage argument is null and the second becomes the string
     * "null.gz" through Java string concatenation; the File that storage emits decides in
     * uploadPendingFile whether a zipped copy or the raw file is sent.
     */
    @Override
    public Single submitPending(PendingFileUploadDetails fileUploadDetails, DeviceInfo deviceInfo) {
        Intrinsics.checkNotNullParameter(fileUploadDetails, "fileUploadDetails");
        Intrinsics.checkNotNullParameter(deviceInfo, "deviceInfo");
        File rawFile = fileUploadDetails.getRawFile();
        String absolutePath = rawFile != null ? rawFile.getAbsolutePath() : null;
        Single result = storageSource
                .uploadAttachment(absolutePath, absolutePath + ".gz")
                .flatMap(it -> uploadPendingFile(fileUploadDetails, this, deviceInfo, (File) it));
        Intrinsics.checkNotNullExpressionValue(result, "filesStorage.getGZippedF\u2026      }\n                }");
        return result;
    }

    /**
     * doOnError only runs the cache cleanup and does not swallow the error, so callers still see
     * it; on success the details are verified, written to the cache, and emitted only after that
     * write completes.
     */
    @Override
    public Single cancelPending(String fileId) {
        Intrinsics.checkNotNullParameter(fileId, "fileId");
        Single result = remoteSource.getEditStatus(fileId)
                .doOnError(it -> removeCacheOnUnauthorized(this, fileId, (Throwable) it))
                .flatMap(it -> verifyPendingDocument(this, (PendingFileDetails) it))
                .flatMap(it -> cachePendingDetails(this, fileId, (PendingFileDetails) it));
        Intrinsics.checkNotNullExpressionValue(result, "filesRemote.getPendingFi\u2026tails))\n                }");
        return result;
    }

    /**
     * The in-person flag is wrapped in Observable.just so the branch is chosen inside the stream,
     * when a subscriber arrives.
     */
    @Override
    public Observable prepareDownload(FileDownloadRequest request) {
        Intrinsics.checkNotNullParameter(request, "request");
        Observable result = Observable.just(request.isInPersonSigning())
                .flatMap(it -> downloadForSigningMode(this, request, it));
        Intrinsics.checkNotNullExpressionValue(result, "just(request.isInPersonS\u2026      }\n                }");
        return result;
    }

    /**
     * The uploaded original's id is written into fileDownloadRequest before it is downloaded, so
     * the caller's request object is changed.
     */
    @Override
    public Observable prepareUpload(FileUploadDetails fileUploadDetails, DeviceInfo deviceInfo, FileDownloadRequest fileDownloadRequest) {
        Intrinsics.checkNotNullParameter(fileUploadDetails, "fileUploadDetails");
        Intrinsics.checkNotNullParameter(deviceInfo, "deviceInfo");
        Intrinsics.checkNotNullParameter(fileDownloadRequest, "fileDownloadRequest");
        Observable result = prepareOriginalUpload(fileUploadDetails, deviceInfo).toObservable()
                .flatMap(it -> setFileIdAndDownload(fileDownloadRequest, this, (FileDetails) it));
        Intrinsics.checkNotNullExpressionValue(result, "uploadOriginalDocument(f\u2026equest)\n                }");
        return result;
    }

    /**
     * Deletes the cache entry as a side effect, then passes the Boolean on unchanged.
     */
    private static final SingleSource removeCacheAfterCancel(DocumentRepository repository, String fileId, Boolean it) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(fileId, "fileId");
        Intrinsics.checkNotNullParameter(it, "it");
        repository.cacheSource.deleteSignedFile(fileId);
        return Single.just(it);
    }

    /**
     * Same steps as removeCacheAfterCancel, used by updatePending.
     */
    private static final SingleSource removeCacheAfterDecline(DocumentRepository repository, String fileId, Boolean it) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(fileId, "fileId");
        Intrinsics.checkNotNullParameter(it, "it");
        repository.cacheSource.deleteSignedFile(fileId);
        return Single.just(it);
    }

    /**
     * Hooks run in order: doOnComplete records the size, doOnError deletes the partial file, and
     * onErrorResumeNext turns any error into a BusinessException with code "file_save_error";
     * String.valueOf makes a null message the text "null".
     */
    private static final ObservableSource saveDownloadedFile(DocumentRepository repository, FileDownloadRequest fileDownloadRequest, FileDownloadResponse fileDownloadResponse) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(fileDownloadRequest, "fileDownloadRequest");
        Intrinsics.checkNotNullParameter(fileDownloadResponse, "fileDownloadResponse");
        return repository.storageSource.downloadAttachmentFile(fileDownloadRequest, fileDownloadResponse)
                .doOnComplete(() -> storeFileSize(repository, fileDownloadRequest, fileDownloadResponse))
                .doOnError(it -> onFileSaveError(repository, fileDownloadRequest, (Throwable) it))
                .onErrorResumeNext((Function) it -> Observable.error(new BusinessException(new ErrorBody("file_save_error", String.valueOf(((Throwable) it).getMessage())))));
    }

    /**
     * Runs as a doOnError side effect; the error that reaches subscribers is the one built by
     * onErrorResumeNext in saveDownloadedFile.
     */
    private static final void onFileSaveError(DocumentRepository repository, FileDownloadRequest fileDownloadRequest, Throwable it) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(fileDownloadRequest, "fileDownloadRequest");
        // Drop the partially saved file before reporting the failure
        repository.storageSource.deleteAttachment(fileDownloadRequest.getFileType(), fileDownloadRequest.getUserFileName());
        ErrorBody body = new ErrorBody("file_save_error", String.valueOf(it.getMessage()));
        Observable.error(new BusinessException(body));
    }

    /**
     * If the response carries no size, checkNotNull throws inside doOnComplete; RxJava sends that
     * as an error downstream, so onFileSaveError deletes the file and the caller gets
     * "file_save_error".
     */
    private static final void storeFileSize(DocumentRepository repository, FileDownloadRequest fileDownloadRequest, FileDownloadResponse fileDownloadResponse) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(fileDownloadRequest, "fileDownloadRequest");
        Intrinsics.checkNotNullParameter(fileDownloadResponse, "fileDownloadResponse");
        SignedFileApi signedFileCache = repository.cacheSource;
        Integer fileSize = fileDownloadResponse.getFileSize();
        Intrinsics.checkNotNull(fileSize);
        signedFileCache.downloadSignedFilePage(fileDownloadRequest, fileSize);
    }

    /**
     * The check is an exact, case-sensitive equals on the type name, so only "pending" triggers
     * the extra getEditStatus call; any other type emits the response unchanged.
     */
    private static final SingleSource fetchPendingDetailsIfNeeded(FileDownloadRequest fileDownloadRequest, DocumentRepository repository, FileDownloadResponse it) {
        Intrinsics.checkNotNullParameter(fileDownloadRequest, "fileDownloadRequest");
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(it, "it");
        // Pending documents also carry their pending details in the response
        return Intrinsics.areEqual(fileDownloadRequest.getUserFileTypeName(), "pending")
                ? repository.remoteSource.getEditStatus(fileDownloadRequest.getFileId())
                .flatMap(it2 -> attachPendingFileDetails(it, (PendingFileDetails) it2)) : Single.just(it);
    }

    /**
     * Mutates the response in place and re-emits the same object.
     */
    private static final SingleSource attachPendingFileDetails(FileDownloadResponse it, PendingFileDetails pendingFileDetails) {
        Intrinsics.checkNotNullParameter(it, "it");
        Intrinsics.checkNotNullParameter(pendingFileDetails, "pendingFileDetails");
        it.setPendingFileDetails(pendingFileDetails);
        return Single.just(it);
    }

    /**
     * Only a BusinessException whose error code is exactly "unauthorized_resource" or
     * "unauthorized" clears the cached file; every other error leaves the cache as it is.
     */
    private static final void removeCacheOnUnauthorized(DocumentRepository repository, String fileId, Throwable it) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(fileId, "fileId");
        if (it instanceof BusinessException) {
            if (Intrinsics.areEqual(((BusinessException) it).getErrorBody().getError_code(), "unauthorized_resource")) {
                repository.cacheSource.deleteSignedFile(fileId);
            } else if (Intrinsics.areEqual(((BusinessException) it).getErrorBody().getError_code(), "unauthorized")) {
                repository.cacheSource.deleteSignedFile(fileId);
            }
        }
    }

    /**
     * Delegates to the verifier and returns its Single; the same delegation as verifyPendingFile,
     * used by cancelPending.
     */
    private static final SingleSource verifyPendingDocument(DocumentRepository repository, PendingFileDetails it) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(it, "it");
        return repository.verifiedPendingCache.fetchPendingFile(it);
    }

    /**
     * andThen subscribes to Single.just only after updatePendingFile completes, so a failed cache
     * write becomes an error and the details are not emitted.
     */
    private static final SingleSource cachePendingDetails(DocumentRepository repository, String fileId, PendingFileDetails pendingDetails) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(fileId, "fileId");
        Intrinsics.checkNotNullParameter(pendingDetails, "pendingDetails");
        return repository.cacheSource.updatePendingFile(fileId, pendingDetails).andThen(Single.just(pendingDetails));
    }

    /**
     * Delegates to the verifier for fetchPendingItem.
     */
    private static final SingleSource verifyPendingFile(DocumentRepository repository, PendingFileDetails it) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(it, "it");
        return repository.verifiedPendingCache.fetchPendingFile(it);
    }

    /**
     * fileId and the in-person email must be set; a null throws here, and because this runs inside
     * a flatMap the throw becomes an error of the upload stream.
     */
    private Single resolveInPersonSigner(PendingFileUploadDetails details, DeviceInfo info) {
        String fileId = details.getFileId();
        Intrinsics.checkNotNull(fileId);
        String inPersonEmailId = details.getInPersonEmailId();
        Intrinsics.checkNotNull(inPersonEmailId);
        Single result = getInPersonSignerToken2(fileId, inPersonEmailId, info)
                .flatMap(it -> applyInPersonToken(details, (LegacySignerTokenDetails) it));
        Intrinsics.checkNotNullExpressionValue(result, "getInPersonSignerToken(f\u2026etails)\n                }");
        return result;
    }

    /**
     * The token is stored on the same details object that uploadAsPending later sends to the
     * remote source.
     */
    private static final SingleSource applyInPersonToken(PendingFileUploadDetails fileUploadDetails, LegacySignerTokenDetails signerTokenDetails) {
        Intrinsics.checkNotNullParameter(fileUploadDetails, "fileUploadDetails");
        Intrinsics.checkNotNullParameter(signerTokenDetails, "signerTokenDetails");
        fileUploadDetails.setInPersonToken(signerTokenDetails.getAccessToken());
        return Single.just(fileUploadDetails);
    }

    /**
     * After the null check only TRUE or FALSE can arrive, so the NoWhenBranchMatchedException
     * branch is not taken; deviceInfo must be set for in-person signing, while fileId and email
     * are null-checked inside getInPersonSignerToken2.
     */
    private static final ObservableSource downloadForSigningMode(DocumentRepository repository, FileDownloadRequest request, Boolean isInPersonSigning) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(request, "request");
        Intrinsics.checkNotNullParameter(isInPersonSigning, "isInPersonSigning");
        Observable result;
        if (Intrinsics.areEqual(isInPersonSigning, Boolean.TRUE)) {
            // In-person signing needs a signer token before the download
            String fileId = request.getFileId();
            String inPersonSignerEmailId = request.getInPersonSignerEmailId();
            DeviceInfo deviceInfo = request.getDeviceInfo();
            Intrinsics.checkNotNull(deviceInfo);
            result = repository.getInPersonSignerToken2(fileId, inPersonSignerEmailId, deviceInfo).toObservable()
                    .flatMap(it -> setTokenAndDownload(request, repository, (LegacySignerTokenDetails) it));
        } else {
            if (!Intrinsics.areEqual(isInPersonSigning, Boolean.FALSE)) {
                throw new NoWhenBranchMatchedException();
            }
            result = repository.downloadDocument(request);
        }
        return result;
    }

    /**
     * Writes the token into the request in place so downloadDocument sends it with the download.
     */
    private static final ObservableSource setTokenAndDownload(FileDownloadRequest request, DocumentRepository repository, LegacySignerTokenDetails signerTokenDetails) {
        Intrinsics.checkNotNullParameter(request, "request");
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(signerTokenDetails, "signerTokenDetails");
        request.setInPersonToken(signerTokenDetails.getAccessToken());
        return repository.downloadDocument(request);
    }

    /**
     * Copies the new file id from the upload result into the request, then downloads through the
     * usual path.
     */
    private static final ObservableSource setFileIdAndDownload(FileDownloadRequest fileDownloadRequest, DocumentRepository repository, FileDetails fileDetails) {
        Intrinsics.checkNotNullParameter(fileDownloadRequest, "fileDownloadRequest");
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(fileDetails, "fileDetails");
        fileDownloadRequest.setFileId(fileDetails.getId());
        return repository.downloadDocument(fileDownloadRequest);
    }

    /**
     * getSignedFile is looked up by user file name and emits a Pair whose Boolean and String
     * decide in handleZipDecision whether the upload goes ahead.
     */
    private Single prepareOriginalUpload(FileUploadDetails details, DeviceInfo info) {
        Single result = cacheSource.getSignedFile(details.getUserFileName())
                .flatMap(it -> handleZipDecision(details, this, info, (Pair) it));
        Intrinsics.checkNotNullExpressionValue(result, "filesCache.isOriginalFil\u2026      }\n                }");
        return result;
    }

    /**
     * Unboxing the first value throws if it is null. For a false pair such as (false, "x"), the
     * local attachment is deleted and the stream fails with a BusinessException whose code and
     * message are both "x".
     */
    private static final SingleSource handleZipDecision(FileUploadDetails fileUploadDetails, DocumentRepository repository, DeviceInfo deviceInfo, Pair pair) {
        Intrinsics.checkNotNullParameter(fileUploadDetails, "fileUploadDetails");
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(deviceInfo, "deviceInfo");
        Intrinsics.checkNotNullParameter(pair, "pair");
        // The first pair value allows the upload; otherwise the second holds the error
        boolean booleanValue = (Boolean) pair.getFirst();
        String path = null;
        Single result;
        if (booleanValue) {
            File rawFile = fileUploadDetails.getRawFile();
            String absolutePath = rawFile != null ? rawFile.getAbsolutePath() : null;
            result = repository.storageSource.uploadAttachment(absolutePath, absolutePath + ".gz")
                    .flatMap(it -> uploadFile(fileUploadDetails, repository, deviceInfo, (File) it));
        } else {
            AttachmentApi attachmentStorage = repository.storageSource;
            File userFile = fileUploadDetails.getUserFile();
            if (userFile != null) {
                path = userFile.getAbsolutePath();
            }
            attachmentStorage.getAttachmentDetails(path);
            repository.storageSource.deleteAttachment(fileUploadDetails.getFileType(), fileUploadDetails.getUserFileName());
            ErrorBody body = new ErrorBody((String) pair.getSecond(), (String) pair.getSecond());
            result = Single.error(new BusinessException(body));
        }
        return result;
    }

    private static final SingleSource uploadFile(FileUploadDetails fileUploadDetails, DocumentRepository repository, DeviceInfo deviceInfo, File file) {
        Intrinsics.checkNotNullParameter(fileUploadDetails, "fileUploadDetails");
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(deviceInfo, "deviceInfo");
        // Fall back to the raw file when no zipped copy was produced
        if (file != null) {
            fileUploadDetails.setZippedFile(true);
            fileUploadDetails.setUserFile(file);
        } else {
            fileUploadDetails.setZippedFile(false);
            fileUploadDetails.setUserFile(fileUploadDetails.getRawFile());
        }
        // Both hooks only run side effects; the FileDetails or error from uploadEditFile passes
        // through unchanged.
        return repository.remoteSource.uploadEditFile(fileUploadDetails, deviceInfo)
                .doOnError(it -> onUploadError(repository, fileUploadDetails, (Throwable) it))
                .doOnSuccess(it -> onUploadSuccess(repository, fileUploadDetails, (FileDetails) it));
    }

    /**
     * Uses the file chosen in uploadFile, so the zipped copy is passed when one was made; the
     * upload error still reaches the caller.
     */
    private static final void onUploadError(DocumentRepository repository, FileUploadDetails fileUploadDetails, Throwable it) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(fileUploadDetails, "fileUploadDetails");
        AttachmentApi attachmentStorage = repository.storageSource;
        File userFile = fileUploadDetails.getUserFile();
        attachmentStorage.getAttachmentDetails(userFile != null ? userFile.getAbsolutePath() : null);
        repository.storageSource.getAttachmentsList(fileUploadDetails.getFileType());
    }

    /**
     * Size and type are copied from the upload details onto the returned FileDetails before
     * caching, so the cache entry carries them. The local attachment is kept only when
     * getAttachmentPath equals "pdf" ignoring case; for example "PDF" keeps it, and any other
     * value deletes it.
     */
    private static final void onUploadSuccess(DocumentRepository repository, FileUploadDetails fileUploadDetails, FileDetails details) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(fileUploadDetails, "fileUploadDetails");
        AttachmentApi attachmentStorage = repository.storageSource;
        File userFile = fileUploadDetails.getUserFile();
        attachmentStorage.getAttachmentDetails(userFile != null ? userFile.getAbsolutePath() : null);
        details.setFileSize(fileUploadDetails.getFileSize());
        details.setFileType(fileUploadDetails.getFileType());
        SignedFileApi signedFileCache = repository.cacheSource;
        Intrinsics.checkNotNullExpressionValue(details, "fileDetails");
        signedFileCache.uploadSignedFileDetails(fileUploadDetails, details);
        if (!StringsKt.equals(repository.storageSource.getAttachmentPath(fileUploadDetails.getUserFileName()), "pdf", true)) {
            repository.storageSource.deleteAttachment(fileUploadDetails.getFileType(), fileUploadDetails.getUserFileName());
        }
        repository.storageSource.getAttachmentsList(fileUploadDetails.getFileType());
    }

    /**
     * The zipped flag and the chosen file are set before the chain starts. The stages run in
     * order: the token is resolved before the upload that sends it, status is refreshed after the
     * upload, checkAllSigned reads the flag that attachSignedStatus set, and storage is finalized
     * last.
     */
    private static final SingleSource uploadPendingFile(PendingFileUploadDetails fileUploadDetails, DocumentRepository repository, DeviceInfo deviceInfo, File file) {
        Intrinsics.checkNotNullParameter(fileUploadDetails, "fileUploadDetails");
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(deviceInfo, "deviceInfo");
        if (file != null) {
            fileUploadDetails.setZippedFile(true);
            fileUploadDetails.setUserFile(file);
        } else {
            fileUploadDetails.setZippedFile(false);
            fileUploadDetails.setUserFile(fileUploadDetails.getRawFile());
        }
        return Single.just(fileUploadDetails)
                .flatMap(it -> handleInPersonSigning(repository, fileUploadDetails, deviceInfo, it))
                .flatMap(it -> uploadAsPending(repository, deviceInfo, (FileUploadDetails) it))
                .flatMap(it -> fetchPendingAfterUpload(repository, fileUploadDetails, (PendingFileUploadResponse) it))
                .flatMap(it -> checkAllSigned(repository, fileUploadDetails, (PendingFileUploadResponse) it))
                .flatMap(it -> finalizeUploadedFile(repository, fileUploadDetails, (PendingFileUploadResponse) it));
    }

    /**
     * it and fileUploadDetails are the same object, because the chain starts from
     * Single.just(fileUploadDetails); without in-person signing it is passed on untouched.
     */
    private static final SingleSource handleInPersonSigning(DocumentRepository repository, PendingFileUploadDetails fileUploadDetails, DeviceInfo deviceInfo, PendingFileUploadDetails it) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(fileUploadDetails, "fileUploadDetails");
        Intrinsics.checkNotNullParameter(deviceInfo, "deviceInfo");
        Intrinsics.checkNotNullParameter(it, "it");
        Single result;
        if (it.isInPersonSigning()) {
            result = repository.resolveInPersonSigner(fileUploadDetails, deviceInfo);
        } else {
            result = Single.just(it);
            Intrinsics.checkNotNullExpressionValue(result, "{\n                      \u2026                        }");
        }
        return result;
    }

    /**
     * The value is cast back to PendingFileUploadDetails, which holds because the previous stage
     * always emits the pending details object.
     */
    private static final SingleSource uploadAsPending(DocumentRepository repository, DeviceInfo deviceInfo, FileUploadDetails it) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(deviceInfo, "deviceInfo");
        Intrinsics.checkNotNullParameter(it, "it");
        return repository.remoteSource.uploadPendingEdit((PendingFileUploadDetails) it, deviceInfo);
    }

    /**
     * Reuses cancelPending, so the refreshed status is verified and cached, and unauthorized
     * errors clear the cache, as in a direct call.
     */
    private static final SingleSource fetchPendingAfterUpload(DocumentRepository repository, PendingFileUploadDetails fileUploadDetails, PendingFileUploadResponse pendingUploadResponse) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(fileUploadDetails, "fileUploadDetails");
        Intrinsics.checkNotNullParameter(pendingUploadResponse, "pendingUploadResponse");
        String fileId = fileUploadDetails.getFileId();
        Intrinsics.checkNotNull(fileId);
        return repository.cancelPending(fileId)
                .flatMap(it -> attachSignedStatus(pendingUploadResponse, (PendingFileDetails) it));
    }

    /**
     * The everyone-signed flag is copied onto the response, where checkAllSigned and
     * finalizeUploadedFile read it.
     */
    private static final SingleSource attachSignedStatus(PendingFileUploadResponse pendingUploadResponse, PendingFileDetails it) {
        Intrinsics.checkNotNullParameter(pendingUploadResponse, "pendingUploadResponse");
        Intrinsics.checkNotNullParameter(it, "it");
        pendingUploadResponse.setPendingFileDetails(it);
        pendingUploadResponse.setHasEveryBodySigned(it.isEveryOneSigned());
        return Single.just(pendingUploadResponse);
    }

    /**
     * When not everybody has signed, the response is passed on without another remote call.
     */
    private static final SingleSource checkAllSigned(DocumentRepository repository, PendingFileUploadDetails fileUploadDetails, PendingFileUploadResponse pendingFileUploadResponse) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(fileUploadDetails, "fileUploadDetails");
        Intrinsics.checkNotNullParameter(pendingFileUploadResponse, "pendingFileUploadResponse");
        Single result;
        if (pendingFileUploadResponse.getHasEveryBodySigned()) {
            // Once everybody signed, the signed file details get cached too
            EditApi editApi = repository.remoteSource;
            String fileId = fileUploadDetails.getFileId();
            Intrinsics.checkNotNull(fileId);
            result = editApi.deleteEdit(fileId)
                    .flatMap(it -> cacheSignedFile(repository, pendingFileUploadResponse, (SignedFileDetails) it));
        } else {
            result = Single.just(pendingFileUploadResponse);
        }
        return result;
    }

    /**
     * Saves the signed details as a side effect and keeps emitting the upload response, not the
     * signed details.
     */
    private static final SingleSource cacheSignedFile(DocumentRepository repository, PendingFileUploadResponse pendingFileUploadResponse, SignedFileDetails it) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(pendingFileUploadResponse, "pendingFileUploadResponse");
        Intrinsics.checkNotNullParameter(it, "it");
        repository.cacheSource.saveSignedFile(it);
        return Single.just(pendingFileUploadResponse);
    }

    /**
     * Storage gets the everyone-signed flag with the details, and the response is emitted only
     * after that storage step completes; a storage failure fails the whole upload.
     */
    private static final SingleSource finalizeUploadedFile(DocumentRepository repository, PendingFileUploadDetails fileUploadDetails, PendingFileUploadResponse it) throws IOException {
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(fileUploadDetails, "fileUploadDetails");
        Intrinsics.checkNotNullParameter(it, "it");
        return repository.storageSource.uploadPendingAttachment(fileUploadDetails, it.getHasEveryBodySigned()).andThen(Single.just(it));
    }
}
