/*
 * Implements DocumentApi by combining three collaborators through RxJava 2 chains: `remote` for
 * the signature server, `cache` for local document records, and `storage` for files on disk. Most
 * download paths follow the same pattern. They resolve a transaction, original, or template on the
 * server and fetch its file link, sometimes attaching xfdf annotations. Then `storage` writes the
 * file, and `cache` records it only after the write completes; a failed write deletes the partial
 * attachment and surfaces as `file_save_error`. Upload, rename, sign, list-refresh and delete
 * flows also call the server first and then mirror each server result into `cache` before emitting
 * it. The signing flows turn a failed signature into a state-specific error by reloading the
 * transaction.
 */
package app.document;

import kotlin.text.StringsKt;

import com.zalvetra.zenvirel.model.common.BusinessException;
import com.zalvetra.zenvirel.model.common.CommonConstants;
import com.zalvetra.zenvirel.model.remote.XfdfDetails;
import com.zalvetra.zenvirel.model.remote.document.DeleteDocumentDetails;
import com.zalvetra.zenvirel.model.remote.document.DeleteDocumentRequest;
import com.zalvetra.zenvirel.model.remote.document.DeviceInfo;
import com.zalvetra.zenvirel.model.remote.document.DraftSelfSignPayload;
import com.zalvetra.zenvirel.model.remote.document.FileDetails;
import com.zalvetra.zenvirel.model.remote.document.FileDownloadRequest;
import com.zalvetra.zenvirel.model.remote.document.FileDownloadResponse;
import com.zalvetra.zenvirel.model.remote.document.FileUploadDetails;
import com.zalvetra.zenvirel.model.remote.document.OriginalFileDetails;
import com.zalvetra.zenvirel.model.remote.document.OriginalFilesList;
import com.zalvetra.zenvirel.model.remote.document.OriginalSelfSignPayload;
import com.zalvetra.zenvirel.model.remote.document.RSWithFieldSignPayload;
import com.zalvetra.zenvirel.model.remote.document.RSWithoutFieldSignPayload;
import com.zalvetra.zenvirel.model.remote.document.RotateDocumentRequest;
import com.zalvetra.zenvirel.model.remote.document.SignedFileDetails;
import com.zalvetra.zenvirel.model.remote.document.SignerTokenDetails;
import com.zalvetra.zenvirel.model.remote.document.rename_reimport.RenameReImportResponse;
import com.zalvetra.zenvirel.model.remote.document.rename_reimport.request.RenameReimportRequest;
import com.zalvetra.zenvirel.model.remote.document.rs.RSFinaliseResponse;
import com.zalvetra.zenvirel.model.remote.document.rs.SignersResponse;
import com.zalvetra.zenvirel.model.remote.document.rs.TransactionResponse;
import com.zalvetra.zenvirel.model.remote.document.rs.request.EditRsRequestBody;
import com.zalvetra.zenvirel.model.remote.document.rs.request.original.with_field.RequestSignatureWithFieldRequest;
import com.zalvetra.zenvirel.model.remote.document.rs.request.original.with_field.TemplateTransactionPayload;
import com.zalvetra.zenvirel.model.remote.document.rs.request.original.with_field.TransactionPayload;
import com.zalvetra.zenvirel.model.remote.document.template.TemplateDetails;
import com.zalvetra.zenvirel.model.remote.document.template.request.TemplateLinkSharingRequest;
import com.zalvetra.zenvirel.model.remote.send_email.EmailRequest;
import com.zalvetra.zenvirel.model.remote.user.ErrorBody;

import app.purchase.data.DocumentApi;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.Unit;

import java.io.File;
import java.util.List;

import kotlin.collections.CollectionsKt;

import app.network.AttachmentApi;
import app.network.SignatureApi;

import twofa.api.PendingFileApi;

import kotlin.jvm.internal.Intrinsics;

/**
 * Each private static helper receives the repository explicitly instead of using `this`, so it
 * only reaches the three collaborators through that argument. All fields are final and are
 * assigned once in the constructor.
 */
public final class FileRepository implements DocumentApi {

    /**
     * Unlike most public methods below, the constructor performs no null checks on its arguments.
     * Each argument is stored unchanged in the field of matching role.
     */
    public FileRepository(SignatureApi filesRemote,
                          app.network.DocumentApi filesCache,
                          AttachmentApi filesStorage,
                          PendingFileApi verifiedPendingDocumentCache) {
        remote = filesRemote;
        cache = filesCache;
        storage = filesStorage;
        verifiedPendingCache = verifiedPendingDocumentCache;
    }

    /**
     * The server side: every network request in this class goes through this object, including
     * file links, transactions, uploads and signing.
     */
    private final SignatureApi remote;
    /**
     * Local document records. Each helper writes to it only after the matching server call or file
     * write has succeeded.
     */
    private final app.network.DocumentApi cache;
    /**
     * On-disk files: writes downloaded attachments, compresses uploads, deletes partial or
     * rejected files and moves renamed files.
     */
    private final AttachmentApi storage;
    private final PendingFileApi verifiedPendingCache;

    @Override
    public Single fetchDocumentPage(String signatureId, long transactionId) {
        if (Intrinsics.areEqual((Object) signatureId, (Object) "") || signatureId == null) {
            return remote.getDocumentSignatures(transactionId);
        } else {
            // The Boolean from `getSignatureStatus` decides the branch in
            // `getTransactionIfUpdated`. For example, false turns the whole Single into an
            // `internal_server_error` failure, even though the server call itself succeeded.
            return remote.getSignatureStatus(signatureId, transactionId).flatMap(is_signature_updated -> {
                return getTransactionIfUpdated(this, transactionId, (Boolean) is_signature_updated);
            });
        }
    }

    /**
     * When the status is true, the signatures request becomes the result. When it is false, a
     * `BusinessException` with `internal_server_error` as both code and message is emitted
     * instead.
     */
    private static final SingleSource getTransactionIfUpdated(FileRepository repository, long transactionId, Boolean it) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(it, "it");
        if (it.booleanValue()) {
            return repository.remote.getDocumentSignatures(transactionId);
        }
        return Single.error(new BusinessException(new ErrorBody("internal_server_error", "internal_server_error")));
    }


    /**
     * Returns the server's signer status for this file and signer email. `downloadFileByType` and
     * `requestSignerToken` cast the emitted value to `SignerTokenDetails` and read its access
     * token, so that is the shape those callers expect here.
     */
    public Single requestInPersonToken(String fileId, String email) {
        Intrinsics.checkNotNullParameter(fileId, "fileId");
        Intrinsics.checkNotNullParameter(email, "email");
        return remote.getSignerStatus(fileId, email);
    }

    private Observable downloadRsCreationFile(FileDownloadRequest fileDownloadRequest) {
        // The file id must parse as a long. `Long.parseLong` runs while the chain is being built,
        // so a non-numeric id throws `NumberFormatException` directly to the caller rather than
        // through the Observable. The transaction comes from `getTransaction`, which also caches
        // it.
        Observable observable = getTransaction(Long.parseLong(fileDownloadRequest.getFileId()))
                .flatMap(transactionResponse -> fetchTransactionFile(this, (TransactionResponse) transactionResponse))
                .toObservable()
                .flatMap(fileDownloadResponse -> cacheRsCreationFile(this, fileDownloadRequest, (FileDownloadResponse) fileDownloadResponse));
        Intrinsics.checkNotNullExpressionValue(observable, "getTransaction(fileDownl…      }\n                }");
        return observable;
    }

    /**
     * Sends the whole transaction response to `remote.submitTransaction`, and the next step treats
     * its result as the `FileDownloadResponse` to save.
     */
    private static final SingleSource fetchTransactionFile(FileRepository repository, TransactionResponse transactionResponse) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(transactionResponse, "transactionResponse");
        return repository.remote.submitTransaction(transactionResponse);
    }

    public Observable downloadDraftFile(FileDownloadRequest fileDownloadRequest) {
        Intrinsics.checkNotNullParameter(fileDownloadRequest, "fileDownloadRequest");
        // The draft path always fetches xfdf annotations after the document link. There is no
        // `canViewDocument` gate and no lapsed-state recovery here, so an xfdf failure fails the
        // whole draft download. The final `doOnError` only prints the message; the error still
        // reaches the subscriber.
        Observable observable = getTransaction(Long.parseLong(fileDownloadRequest.getFileId()))
                .flatMap(pendingFileDetails -> downloadPendingDocument(this, (TransactionResponse) pendingFileDetails))
                .flatMap(fileDownloadResponse -> downloadXfdf(this, fileDownloadRequest, (FileDownloadResponse) fileDownloadResponse))
                .toObservable()
                .flatMap(fileDownloadResponse -> cacheDraftFile(this, fileDownloadRequest, (FileDownloadResponse) fileDownloadResponse))
                .doOnError(throwable -> logErrorMessage((Throwable) throwable));
        Intrinsics.checkNotNullExpressionValue(observable, "getTransaction(fileDownl…dMessage}\")\n            }");
        return observable;
    }

    /**
     * Resolves the transaction's `document_url` into a downloadable response through
     * `getSignatureLink`.
     */
    private static final SingleSource downloadPendingDocument(FileRepository repository, TransactionResponse pendingFileDetails) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(pendingFileDetails, "pendingFileDetails");
        return repository.remote.getSignatureLink(pendingFileDetails.getDocument_url());
    }

    /**
     * Used by the draft path; the same write-then-record pattern appears in every save helper
     * below. `doOnError` runs before `onErrorResumeNext`, so cleanup still sees the original
     * error, and the subscriber then receives only a `file_save_error` `BusinessException`
     * wrapping that error's message.
     */
    private static final ObservableSource cacheDraftFile(FileRepository repository, FileDownloadRequest fileDownloadRequest, FileDownloadResponse fileDownloadResponse) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(fileDownloadRequest, "fileDownloadRequest");
        Intrinsics.checkNotNullParameter(fileDownloadResponse, "fileDownloadResponse");
        return repository.storage.downloadAttachmentFile(fileDownloadRequest, fileDownloadResponse)
                .doOnComplete(() -> cacheDraftFileNow(repository, fileDownloadRequest, fileDownloadResponse))
                .doOnError(error -> reportDraftSaveError(repository, fileDownloadRequest, (Throwable) error))
                .onErrorResumeNext((Function) error -> toFileSaveError((Throwable) error));
    }

    /**
     * Runs only from `doOnComplete`, so the cache records a file only after `storage` has finished
     * writing it. A failed or cancelled write never reaches this line.
     */
    private static final void cacheDraftFileNow(FileRepository repository, FileDownloadRequest fileDownloadRequest, FileDownloadResponse fileDownloadResponse) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(fileDownloadRequest, "fileDownloadRequest");
        Intrinsics.checkNotNullParameter(fileDownloadResponse, "fileDownloadResponse");
        repository.cache.downloadFile(fileDownloadRequest, fileDownloadResponse);
    }

    /**
     * Prints without a trailing newline. `String.valueOf` turns a missing localized message into
     * the text `null` instead of throwing.
     */
    private static final void logErrorMessage(Throwable throwable) {
        System.out.print(String.valueOf(throwable.getLocalizedMessage()));
    }

    /**
     * Example: a storage error with message `disk full` becomes `ErrorBody("file_save_error",
     * "disk full")`. A null message yields the text `null` through `String.valueOf`.
     */
    private static final ObservableSource toFileSaveError(Throwable error) {
        return Observable.error(new BusinessException(new ErrorBody("file_save_error", String.valueOf(error.getMessage()))));
    }

    /**
     * Removes the partially written attachment identified by the request's file type and user file
     * name, so a failed download leaves no file behind on disk.
     */
    private static final void reportDraftSaveError(FileRepository repository, FileDownloadRequest fileDownloadRequest, Throwable error) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(fileDownloadRequest, "fileDownloadRequest");
        repository.storage.deleteAttachment(fileDownloadRequest.getFileType(), fileDownloadRequest.getUserFileName());
        Observable.error(new BusinessException(new ErrorBody("file_save_error", String.valueOf(error.getMessage()))));
    }

    /**
     * The fallback download for any file type name that `downloadFileByType` or
     * `downloadFileForDetails` does not match. Here the server returns the download response
     * directly from the request, with no transaction or details lookup first.
     */
    public Observable downloadDocument(FileDownloadRequest fileDownloadRequest) {
        Intrinsics.checkNotNullParameter(fileDownloadRequest, "fileDownloadRequest");
        Observable observable = remote.downloadOriginalFile(fileDownloadRequest)
                .flatMap(fileDownloadResponse -> emitDownloadResponse((FileDownloadResponse) fileDownloadResponse))
                .toObservable()
                .flatMap(fileDownloadResponse -> saveDefaultFile(this, fileDownloadRequest, (FileDownloadResponse) fileDownloadResponse));
        Intrinsics.checkNotNullExpressionValue(observable, "filesRemote.downloadDocu…      }\n                }");
        return observable;
    }

    /**
     * Same write, record, and clean-up sequence as `cacheDraftFile`, used by the default download
     * path.
     */
    private static final ObservableSource saveDefaultFile(FileRepository repository, FileDownloadRequest fileDownloadRequest, FileDownloadResponse fileDownloadResponse) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(fileDownloadRequest, "fileDownloadRequest");
        Intrinsics.checkNotNullParameter(fileDownloadResponse, "fileDownloadResponse");
        return repository.storage.downloadAttachmentFile(fileDownloadRequest, fileDownloadResponse)
                .doOnComplete(() -> cacheDefaultFile(repository, fileDownloadRequest, fileDownloadResponse))
                .doOnError(error -> reportDefaultSaveError(repository, fileDownloadRequest, (Throwable) error))
                .onErrorResumeNext((Function) error -> toFileSaveError((Throwable) error));
    }

    /**
     * Passes the response through unchanged. The `flatMap` adds no transformation, only a nesting
     * step before the conversion to Observable.
     */
    private static final SingleSource emitDownloadResponse(FileDownloadResponse it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return Single.just(it);
    }

    /**
     * Records the downloaded file in the cache; reached only after the storage write completes.
     */
    private static final void cacheDefaultFile(FileRepository repository, FileDownloadRequest fileDownloadRequest, FileDownloadResponse fileDownloadResponse) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(fileDownloadRequest, "fileDownloadRequest");
        Intrinsics.checkNotNullParameter(fileDownloadResponse, "fileDownloadResponse");
        repository.cache.downloadFile(fileDownloadRequest, fileDownloadResponse);
    }

    /**
     * Deletes the partial attachment by file type and user file name after a failed write.
     */
    private static final void reportDefaultSaveError(FileRepository repository, FileDownloadRequest fileDownloadRequest, Throwable error) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(fileDownloadRequest, "fileDownloadRequest");
        repository.storage.deleteAttachment(fileDownloadRequest.getFileType(), fileDownloadRequest.getUserFileName());
        Observable.error(new BusinessException(new ErrorBody("file_save_error", String.valueOf(error.getMessage()))));
    }

    public Observable downloadOriginalFile(FileDownloadRequest fileDownloadRequest) {
        Intrinsics.checkNotNullParameter(fileDownloadRequest, "fileDownloadRequest");
        // The file id is passed as a string here and is not parsed, so unlike the
        // transaction-based paths, a non-numeric id does not throw while building the chain.
        Observable observable = remote.getOriginalFile(fileDownloadRequest.getFileId())
                .flatMap(pendingFileDetails -> downloadOriginalFileUrl(this, (OriginalFileDetails) pendingFileDetails))
                .toObservable()
                .flatMap(fileDownloadResponse -> saveOriginalFile(this, fileDownloadRequest, (FileDownloadResponse) fileDownloadResponse));
        Intrinsics.checkNotNullExpressionValue(observable, "filesRemote.getOriginalF…          }\n            }");
        return observable;
    }

    /**
     * If the original file details carry no download URL, `Intrinsics.checkNotNull` throws inside
     * the `flatMap` mapper. RxJava then delivers that exception as the Single's error.
     */
    private static final SingleSource downloadOriginalFileUrl(FileRepository repository, OriginalFileDetails pendingFileDetails) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(pendingFileDetails, "pendingFileDetails");
        SignatureApi signatureApi = repository.remote;
        String downloadUrl = pendingFileDetails.getDownloadUrl();
        Intrinsics.checkNotNull(downloadUrl);
        return signatureApi.getSignatureLink(downloadUrl);
    }

    /**
     * Save step for the original-file path, with the same write, record, and clean-up pattern as
     * the other save helpers.
     */
    private static final ObservableSource saveOriginalFile(FileRepository repository, FileDownloadRequest fileDownloadRequest, FileDownloadResponse fileDownloadResponse) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(fileDownloadRequest, "fileDownloadRequest");
        Intrinsics.checkNotNullParameter(fileDownloadResponse, "fileDownloadResponse");
        return repository.storage.downloadAttachmentFile(fileDownloadRequest, fileDownloadResponse)
                .doOnComplete(() -> cacheOriginalFile(repository, fileDownloadRequest, fileDownloadResponse))
                .doOnError(error -> reportOriginalSaveError(repository, fileDownloadRequest, (Throwable) error))
                .onErrorResumeNext((Function) error -> toFileSaveError((Throwable) error));
    }

    /**
     * Cache record for an original file, written only after a completed storage write.
     */
    private static final void cacheOriginalFile(FileRepository repository, FileDownloadRequest fileDownloadRequest, FileDownloadResponse fileDownloadResponse) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(fileDownloadRequest, "fileDownloadRequest");
        Intrinsics.checkNotNullParameter(fileDownloadResponse, "fileDownloadResponse");
        repository.cache.downloadFile(fileDownloadRequest, fileDownloadResponse);
    }

    /**
     * Cleans up the partial original-file attachment after a failed write.
     */
    private static final void reportOriginalSaveError(FileRepository repository, FileDownloadRequest fileDownloadRequest, Throwable error) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(fileDownloadRequest, "fileDownloadRequest");
        repository.storage.deleteAttachment(fileDownloadRequest.getFileType(), fileDownloadRequest.getUserFileName());
        Observable.error(new BusinessException(new ErrorBody("file_save_error", String.valueOf(error.getMessage()))));
    }

    public Observable downloadPendingFile(FileDownloadRequest fileDownloadRequest) {
        Intrinsics.checkNotNullParameter(fileDownloadRequest, "fileDownloadRequest");
        // Pending documents: load and cache the transaction, fetch the document, attach the
        // transaction to the response, then add xfdf only where `canViewDocument` says it is
        // needed, and finally save. The file id must parse as a long, or `parseLong` throws before
        // any request runs.
        Observable observable = getTransaction(Long.parseLong(fileDownloadRequest.getFileId()))
                .flatMap(transactionResponse -> fetchTransactionDocument(this, (TransactionResponse) transactionResponse))
                .flatMap(fileDownloadResponse -> fetchXfdfIfNeeded(this, fileDownloadRequest, (FileDownloadResponse) fileDownloadResponse))
                .toObservable()
                .flatMap(fileDownloadResponse -> savePendingFile(this, fileDownloadRequest, (FileDownloadResponse) fileDownloadResponse));
        Intrinsics.checkNotNullExpressionValue(observable, "getTransaction(fileDownl…          }\n            }");
        return observable;
    }

    /**
     * Uses the transaction's `document_url` to get the file response, then attaches the
     * transaction itself. `canViewDocument` and `recoverLapsedTransaction` read state, markers,
     * owner, and signers from that attached transaction.
     */
    private static final SingleSource fetchTransactionDocument(FileRepository repository, TransactionResponse transactionResponse) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(transactionResponse, "transactionResponse");
        return repository.remote.cancelSignatureRequest(transactionResponse.getDocument_url())
                .flatMap(fileDownloadResponse -> attachTransactionResponse(transactionResponse, (FileDownloadResponse) fileDownloadResponse));
    }

    /**
     * Mutates the response object in place and re-emits the same instance, so later steps see the
     * attached transaction.
     */
    private static final SingleSource attachTransactionResponse(TransactionResponse transactionResponse, FileDownloadResponse it) {
        Intrinsics.checkNotNullParameter(transactionResponse, "transactionResponse");
        Intrinsics.checkNotNullParameter(it, "it");
        it.setTransactionResponse(transactionResponse);
        return Single.just(it);
    }

    /**
     * When `canViewDocument` returns true, the response continues without xfdf. Otherwise xfdf is
     * fetched and attached. If that fetch fails, `recoverLapsedTransaction` may still let the
     * download continue without annotations.
     */
    private static final SingleSource fetchXfdfIfNeeded(FileRepository repository, FileDownloadRequest fileDownloadRequest, FileDownloadResponse fileDownloadResponse) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(fileDownloadRequest, "fileDownloadRequest");
        Intrinsics.checkNotNullParameter(fileDownloadResponse, "fileDownloadResponse");
        if (repository.canViewDocument(fileDownloadRequest, fileDownloadResponse)) {
            return Single.just(fileDownloadResponse);
        }
        return repository.remote.downloadSignedFile(fileDownloadRequest)
                .flatMap(xfdfDetails -> attachXfdfOnFetch(fileDownloadResponse, (XfdfDetails) xfdfDetails))
                .onErrorResumeNext(throwable -> recoverLapsedTransaction(fileDownloadResponse, (Throwable) throwable));
    }

    // True when the document can be shown without fetching its xfdf annotations.
    private boolean canViewDocument(FileDownloadRequest fileDownloadRequest, FileDownloadResponse fileDownloadResponse) {
        // A transaction in `recipient_declined` state is shown without xfdf. A missing transaction
        // response yields null here and does not match.
        if (Intrinsics.areEqual((Object) ((fileDownloadResponse.getTransactionResponse()) != null ? fileDownloadResponse.getTransactionResponse().getState() : null), (Object) "recipient_declined")) {
            return true;
        }

        // Only an explicit marker count of zero qualifies. A null `has_markers` falls through to
        // the later checks.
        if (fileDownloadResponse.getTransactionResponse() != null) {
            Integer has_markers = fileDownloadResponse.getTransactionResponse().getHas_markers();
            if (has_markers != null && has_markers.intValue() == 0) {
                return true;
            }
        }

        // Viewing an in-person document never fetches xfdf, whoever the user is.
        if (fileDownloadRequest.isViewInPersonDocument()) {
            return true;
        }

        // Checked before the signer loop, so an owner who is also a finalized signer still gets
        // xfdf. If both the transaction response and the user email are null, `areEqual(null,
        // null)` is true, and this also returns false.
        if (Intrinsics.areEqual((Object) ((fileDownloadResponse.getTransactionResponse()) != null ? fileDownloadResponse.getTransactionResponse().getOwner_email() : null), (Object) fileDownloadRequest.getUserEmail())) {
            return false;
        }

        // Example: a signer entry with the user's email and state `finalized` returns true. The
        // same email in state `pending` does not match, and the method ends with false.
        if (fileDownloadResponse.getTransactionResponse() != null && fileDownloadResponse.getTransactionResponse().getSigners() != null) {
            for (SignersResponse item : fileDownloadResponse.getTransactionResponse().getSigners()) {
                if (Intrinsics.areEqual((Object) item.getEmail(), (Object) fileDownloadRequest.getUserEmail()) && Intrinsics.areEqual((Object) item.getState(), (Object) "finalized")) {
                    return true;
                }
            }
        }
        // Reached when no rule above applies, so the xfdf annotations are fetched.
        return false;
    }

    /**
     * If the transaction state appears in `CommonConstants`' lapsed list, the xfdf failure is
     * dropped and the response continues without annotations. Any other state, including a null
     * state unless the list contains null, re-emits the original error.
     */
    private static final SingleSource recoverLapsedTransaction(FileDownloadResponse fileDownloadResponse, Throwable it) {
        Intrinsics.checkNotNullParameter(fileDownloadResponse, "fileDownloadResponse");
        Intrinsics.checkNotNullParameter(it, "it");
        return CollectionsKt.contains((Iterable) CommonConstants.INSTANCE.getLapsedList(), fileDownloadResponse.getTransactionResponse() != null ? fileDownloadResponse.getTransactionResponse().getState() : null)
                ? Single.just(fileDownloadResponse) : Single.error(it);
    }

    /**
     * Stores the fetched xfdf on the same response instance and re-emits it.
     */
    private static final SingleSource attachXfdfOnFetch(FileDownloadResponse fileDownloadResponse, XfdfDetails xfdfDetails) {
        Intrinsics.checkNotNullParameter(fileDownloadResponse, "fileDownloadResponse");
        Intrinsics.checkNotNullParameter(xfdfDetails, "xfdfDetails");
        fileDownloadResponse.setXfdfDetails(xfdfDetails);
        return Single.just(fileDownloadResponse);
    }

    /**
     * Save step for pending documents, which are also reached through in-person signing via
     * `downloadWithSignerToken`.
     */
    private static final ObservableSource savePendingFile(FileRepository repository, FileDownloadRequest fileDownloadRequest, FileDownloadResponse fileDownloadResponse) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(fileDownloadRequest, "fileDownloadRequest");
        Intrinsics.checkNotNullParameter(fileDownloadResponse, "fileDownloadResponse");
        return repository.storage.downloadAttachmentFile(fileDownloadRequest, fileDownloadResponse)
                .doOnComplete(() -> cachePendingFile(repository, fileDownloadRequest, fileDownloadResponse))
                .doOnError(error -> reportPendingSaveError(repository, fileDownloadRequest, (Throwable) error))
                .onErrorResumeNext((Function) error -> toFileSaveError((Throwable) error));
    }

    /**
     * Cache record for a pending document after a completed write.
     */
    private static final void cachePendingFile(FileRepository repository, FileDownloadRequest fileDownloadRequest, FileDownloadResponse fileDownloadResponse) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(fileDownloadRequest, "fileDownloadRequest");
        Intrinsics.checkNotNullParameter(fileDownloadResponse, "fileDownloadResponse");
        repository.cache.downloadFile(fileDownloadRequest, fileDownloadResponse);
    }

    /**
     * Deletes the partial pending-document attachment after a failed write.
     */
    private static final void reportPendingSaveError(FileRepository repository, FileDownloadRequest fileDownloadRequest, Throwable error) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(fileDownloadRequest, "fileDownloadRequest");
        repository.storage.deleteAttachment(fileDownloadRequest.getFileType(), fileDownloadRequest.getUserFileName());
        Observable.error(new BusinessException(new ErrorBody("file_save_error", String.valueOf(error.getMessage()))));
    }

    private Observable downloadSignedFile(FileDownloadRequest fileDownloadRequest) {
        // Signed documents need only the transaction's `document_url` link; no xfdf is fetched.
        // The id is parsed as a long while the chain is built.
        Observable observable = getTransaction(Long.parseLong(fileDownloadRequest.getFileId()))
                .flatMap(transactionResponse -> fetchSignedDocument(this, (TransactionResponse) transactionResponse))
                .toObservable()
                .flatMap(downloadResponse -> saveSignedFile(this, fileDownloadRequest, (FileDownloadResponse) downloadResponse));
        Intrinsics.checkNotNullExpressionValue(observable, "getTransaction(fileDownl…          }\n            }");
        return observable;
    }

    /**
     * Resolves the transaction's `document_url` into the download response for the signed file.
     */
    private static final SingleSource fetchSignedDocument(FileRepository repository, TransactionResponse pendingFileDetails) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(pendingFileDetails, "pendingFileDetails");
        return repository.remote.getSignatureLink(pendingFileDetails.getDocument_url());
    }

    /**
     * Save step for signed documents, with the shared write, record, and clean-up pattern.
     */
    private static final ObservableSource saveSignedFile(FileRepository repository, FileDownloadRequest fileDownloadRequest, FileDownloadResponse fileDownloadResponse) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(fileDownloadRequest, "fileDownloadRequest");
        Intrinsics.checkNotNullParameter(fileDownloadResponse, "fileDownloadResponse");
        return repository.storage.downloadAttachmentFile(fileDownloadRequest, fileDownloadResponse)
                .doOnComplete(() -> cacheSignedFileNow(repository, fileDownloadRequest, fileDownloadResponse))
                .doOnError(error -> reportSignedSaveError(repository, fileDownloadRequest, (Throwable) error))
                .onErrorResumeNext((Function) error -> toFileSaveError((Throwable) error));
    }

    /**
     * Cache record for a signed document after a completed write.
     */
    private static final void cacheSignedFileNow(FileRepository repository, FileDownloadRequest fileDownloadRequest, FileDownloadResponse fileDownloadResponse) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(fileDownloadRequest, "fileDownloadRequest");
        Intrinsics.checkNotNullParameter(fileDownloadResponse, "fileDownloadResponse");
        repository.cache.downloadFile(fileDownloadRequest, fileDownloadResponse);
    }

    /**
     * Deletes the partial signed-document attachment after a failed write.
     */
    private static final void reportSignedSaveError(FileRepository repository, FileDownloadRequest fileDownloadRequest, Throwable error) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(fileDownloadRequest, "fileDownloadRequest");
        repository.storage.deleteAttachment(fileDownloadRequest.getFileType(), fileDownloadRequest.getUserFileName());
        Observable.error(new BusinessException(new ErrorBody("file_save_error", String.valueOf(error.getMessage()))));
    }

    /**
     * Used only by the draft path. It has no error recovery, unlike `fetchXfdfIfNeeded` on the
     * pending path.
     */
    private static final SingleSource downloadXfdf(FileRepository repository, FileDownloadRequest fileDownloadRequest, FileDownloadResponse fileDownloadResponse) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(fileDownloadRequest, "fileDownloadRequest");
        Intrinsics.checkNotNullParameter(fileDownloadResponse, "fileDownloadResponse");
        return repository.remote.downloadSignedFile(fileDownloadRequest)
                .flatMap(xfdfDetails -> attachXfdfToResponse(fileDownloadResponse, (XfdfDetails) xfdfDetails));
    }

    /**
     * Stores the xfdf on the response instance and re-emits it.
     */
    private static final SingleSource attachXfdfToResponse(FileDownloadResponse fileDownloadResponse, XfdfDetails it) {
        Intrinsics.checkNotNullParameter(fileDownloadResponse, "fileDownloadResponse");
        Intrinsics.checkNotNullParameter(it, "it");
        fileDownloadResponse.setXfdfDetails(it);
        return Single.just(fileDownloadResponse);
    }

    public Observable downloadTemplateDocument(FileDownloadRequest fileDownloadRequest) {
        Intrinsics.checkNotNullParameter(fileDownloadRequest, "fileDownloadRequest");
        // Template details carry their own download URL and xfdf, so no separate xfdf request is
        // made on this path.
        Observable observable = remote.getTemplateFile(fileDownloadRequest.getFileId())
                .flatMap(templateDetails -> downloadTemplateFile(this, (TemplateDetails) templateDetails))
                .toObservable()
                .flatMap(fileDownloadResponse -> saveTemplateFile(this, fileDownloadRequest, (FileDownloadResponse) fileDownloadResponse));
        Intrinsics.checkNotNullExpressionValue(observable, "filesRemote.getTemplateF…          }\n            }");
        return observable;
    }

    /**
     * A null template download URL throws in `checkNotNull` inside the mapper, and the throw
     * becomes the Single's error.
     */
    private static final SingleSource downloadTemplateFile(FileRepository repository, TemplateDetails templateDetails) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(templateDetails, "templateDetails");
        SignatureApi signatureApi = repository.remote;
        String downloadUrl = templateDetails.getDownloadUrl();
        Intrinsics.checkNotNull(downloadUrl);
        return signatureApi.getSignatureLink(downloadUrl)
                .flatMap(downloadResponse -> attachTemplateXfdf(templateDetails, (FileDownloadResponse) downloadResponse));
    }

    /**
     * Wraps the template's inline xfdf in a new `XfdfDetails` object and replaces any xfdf already
     * set on the response.
     */
    private static final SingleSource attachTemplateXfdf(TemplateDetails templateDetails, FileDownloadResponse downloadResponse) {
        Intrinsics.checkNotNullParameter(templateDetails, "templateDetails");
        Intrinsics.checkNotNullParameter(downloadResponse, "downloadResponse");
        XfdfDetails details = new XfdfDetails();
        details.setXfdf(templateDetails.getXfdf());
        downloadResponse.setXfdfDetails(details);
        return Single.just(downloadResponse);
    }

    private static final ObservableSource saveTemplateFile(FileRepository repository, FileDownloadRequest fileDownloadRequest, FileDownloadResponse fileDownloadResponse) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(fileDownloadRequest, "fileDownloadRequest");
        Intrinsics.checkNotNullParameter(fileDownloadResponse, "fileDownloadResponse");
        return repository.storage.downloadAttachmentFile(fileDownloadRequest, fileDownloadResponse)
                .doOnComplete(() -> cacheTemplateFileNow(repository, fileDownloadRequest, fileDownloadResponse))
                .doOnError(error -> reportTemplateSaveError(repository, fileDownloadRequest, (Throwable) error))
                .onErrorResumeNext((Function) error -> toFileSaveError((Throwable) error));
    }

    private static final void cacheTemplateFileNow(FileRepository repository, FileDownloadRequest fileDownloadRequest, FileDownloadResponse fileDownloadResponse) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(fileDownloadRequest, "fileDownloadRequest");
        Intrinsics.checkNotNullParameter(fileDownloadResponse, "fileDownloadResponse");
        repository.cache.downloadFile(fileDownloadRequest, fileDownloadResponse);
    }

    private static final void reportTemplateSaveError(FileRepository repository, FileDownloadRequest fileDownloadRequest, Throwable error) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(fileDownloadRequest, "fileDownloadRequest");
        repository.storage.deleteAttachment(fileDownloadRequest.getFileType(), fileDownloadRequest.getUserFileName());
        Observable.error(new BusinessException(new ErrorBody("file_save_error", String.valueOf(error.getMessage()))));
    }

    @Override
    public Observable prepareDownload(FileDownloadRequest fileDownloadRequest) {
        Intrinsics.checkNotNullParameter(fileDownloadRequest, "request");
        Observable observable = Observable.just(fileDownloadRequest.isInPersonSigning())
                .flatMap(isInPersonSigning -> downloadFileByType(this, fileDownloadRequest, isInPersonSigning));
        Intrinsics.checkNotNullExpressionValue(observable, "just(request.isInPersonS…      }\n                }");
        return observable;
    }

    /**
     * Example: in-person true fetches a signer token for the file id and in-person signer email,
     * then follows the pending path. False selects the path by user file type name.
     */
    private static final ObservableSource downloadFileByType(FileRepository repository, FileDownloadRequest request, Boolean isInPersonSigning) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(request, "request");
        Intrinsics.checkNotNullParameter(isInPersonSigning, "isInPersonSigning");

        if (Intrinsics.areEqual((Object) isInPersonSigning, (Object) Boolean.TRUE)) {
            // The emitted signer status is cast to `SignerTokenDetails`, and its token is copied
            // onto the request before the pending download starts.
            return repository.requestInPersonToken(request.getFileId(), request.getInPersonSignerEmailId())
                    .toObservable()
                    .flatMap(signerTokenDetails -> downloadWithSignerToken(request, repository, (SignerTokenDetails) signerTokenDetails));
        }
        if (!Intrinsics.areEqual((Object) isInPersonSigning, (Object) Boolean.FALSE)) {
            throw new NoWhenBranchMatchedException();
        }
        // A null type name makes the string switch throw `NullPointerException`, which the
        // enclosing `flatMap` turns into an error. This switch covers six names;
        // `downloadFileForDetails` covers only three.
        switch (request.getUserFileTypeName()) {
            case "draft":
                return repository.downloadDraftFile(request);
            case "original":
                return repository.downloadOriginalFile(request);
            case "template":
                return repository.downloadTemplateDocument(request);
            case "rs_creation":
                return repository.downloadRsCreationFile(request);
            case "signed":
                return repository.downloadSignedFile(request);
            case "pending":
                return repository.downloadPendingFile(request);
            // Any other type name, including unexpected spellings or case, takes the direct
            // download path.
            default:
                return repository.downloadDocument(request);
        }
    }

    /**
     * Writes the token onto the caller's request object. The same request instance is then passed
     * to `downloadPendingFile`, so the token stays set on it afterwards.
     */
    private static final ObservableSource downloadWithSignerToken(FileDownloadRequest request, FileRepository repository, SignerTokenDetails signerTokenDetails) {
        Intrinsics.checkNotNullParameter(request, "request");
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(signerTokenDetails, "signerTokenDetails");
        request.setInPersonToken(signerTokenDetails.accessToken);
        return repository.downloadPendingFile(request);
    }

    public Single uploadOriginalDocument(final FileUploadDetails fileUploadDetails, final DeviceInfo deviceInfo) {
        Intrinsics.checkNotNullParameter(fileUploadDetails, "fileUploadDetails");
        Intrinsics.checkNotNullParameter(deviceInfo, "deviceInfo");
        // The name check reads the database, so it runs when the upload is subscribed (off the
        // main thread), not when the chain is built.
        Single single = Single.defer(() -> cache.getDocumentDetails(fileUploadDetails.getUserFileName()))
                .flatMap(pair -> zipAndUploadIfNeeded(fileUploadDetails, this, deviceInfo, (Pair) pair));
        Intrinsics.checkNotNullExpressionValue(single, "filesCache.isOriginalFil…      }\n                }");
        return single;
    }

    // The pair holds whether the file may be uploaded and, if not, the error code.
    private static final SingleSource zipAndUploadIfNeeded(FileUploadDetails fileUploadDetails, FileRepository repository, DeviceInfo deviceInfo, Pair pair) {
        Intrinsics.checkNotNullParameter(fileUploadDetails, "fileUploadDetails");
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(deviceInfo, "deviceInfo");
        Intrinsics.checkNotNullParameter(pair, "pair");
        // Accepted case: the raw file's path, with `.gz` appended, becomes the target. For
        // example, `/files/a.pdf` becomes `/files/a.pdf.gz`. A null raw file gives a null path,
        // and the concatenation then produces the text `null.gz`.
        if ((Boolean) pair.getFirst()) {
            File rawFile = fileUploadDetails.getRawFile();
            String absolutePath = rawFile != null ? rawFile.getAbsolutePath() : null;
            // The emitted `File` is the compressed result passed to `uploadFile`. `uploadFile`
            // accepts null there and then falls back to the raw file.
            return repository.storage.uploadAttachment(absolutePath, absolutePath + ".gz")
                    .flatMap(compressedFile -> uploadFile(fileUploadDetails, repository, deviceInfo, (File) compressedFile));
        }
        // Rejected case: the attachment is removed locally before the error is emitted, so a
        // refused upload does not leave its file in storage.
        AttachmentApi attachmentApi = repository.storage;
        File userFile = fileUploadDetails.getUserFile();
        attachmentApi.getAttachmentDetails(userFile != null ? userFile.getAbsolutePath() : null);
        repository.storage.deleteAttachment(fileUploadDetails.getFileType(), fileUploadDetails.getUserFileName());
        // The second element of the pair is cast to `String` and used as both error code and
        // message. For example, a code of `name_taken` yields `ErrorBody("name_taken",
        // "name_taken")`.
        return Single.error(new BusinessException(new ErrorBody((String) pair.getSecond(), (String) pair.getSecond())));
    }

    private static final SingleSource uploadFile(FileUploadDetails fileUploadDetails, FileRepository repository, DeviceInfo deviceInfo, File file) {
        Intrinsics.checkNotNullParameter(fileUploadDetails, "fileUploadDetails");
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(deviceInfo, "deviceInfo");
        // A non-null file means compression produced output, so the upload sends the compressed
        // file and flags it as zipped.
        if (file != null) {
            fileUploadDetails.setZippedFile(true);
            fileUploadDetails.setUserFile(file);
        } else {
            // With no compressed file, the raw file is sent unzipped. Both branches overwrite
            // `userFile` on the shared details object, and the later success and error handlers
            // read that field.
            fileUploadDetails.setZippedFile(false);
            fileUploadDetails.setUserFile(fileUploadDetails.getRawFile());
        }
        // Both handlers are side effects only. `resetUploadState` runs on failure and
        // `finishUpload` on success, and neither changes the emitted value or the error.
        return repository.remote.uploadSignatureFile(fileUploadDetails, deviceInfo)
                .doOnError(error -> resetUploadState(repository, fileUploadDetails, (Throwable) error))
                .doOnSuccess(fileDetails -> finishUpload(repository, fileUploadDetails, (FileDetails) fileDetails));
    }

    /**
     * Runs after a failed upload. It calls storage with the current `userFile` path, which may be
     * the compressed file set just before the upload, and then with the file type.
     */
    private static final void resetUploadState(FileRepository repository, FileUploadDetails fileUploadDetails, Throwable error) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(fileUploadDetails, "fileUploadDetails");
        AttachmentApi attachmentApi = repository.storage;
        File userFile = fileUploadDetails.getUserFile();
        attachmentApi.getAttachmentDetails(userFile != null ? userFile.getAbsolutePath() : null);
        repository.storage.getAttachmentsList(fileUploadDetails.getFileType());
    }

    /**
     * Copies local size and type onto the server's `FileDetails` before caching, so the cached
     * record carries these local values even if the server returned others. This mutates the
     * `FileDetails` object that is then emitted to the subscriber.
     */
    private static final void finishUpload(FileRepository repository, FileUploadDetails fileUploadDetails, FileDetails fileDetails) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(fileUploadDetails, "fileUploadDetails");
        AttachmentApi attachmentApi = repository.storage;
        File userFile = fileUploadDetails.getUserFile();
        attachmentApi.getAttachmentDetails(userFile != null ? userFile.getAbsolutePath() : null);
        fileDetails.setFileSize(fileUploadDetails.getFileSize());
        fileDetails.setFileType(fileUploadDetails.getFileType());
        app.network.DocumentApi documentCache = repository.cache;
        Intrinsics.checkNotNullExpressionValue(fileDetails, "fileDetails");
        documentCache.uploadFile(fileUploadDetails, fileDetails);
        // Keeps the attachment only when `getAttachmentPath` for the user file name returns `pdf`,
        // compared ignoring case. For example, `PDF` keeps it, and any other result deletes it by
        // type and name.
        if (!StringsKt.equals(repository.storage.getAttachmentPath(fileUploadDetails.getUserFileName()), "pdf", true)) {
            repository.storage.deleteAttachment(fileUploadDetails.getFileType(), fileUploadDetails.getUserFileName());
        }
        repository.storage.getAttachmentsList(fileUploadDetails.getFileType());
    }

    /**
     * Save step for the `rs_creation` path, with the shared write, record, and clean-up pattern.
     */
    private static final ObservableSource cacheRsCreationFile(FileRepository repository, FileDownloadRequest fileDownloadRequest, FileDownloadResponse fileDownloadResponse) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(fileDownloadRequest, "fileDownloadRequest");
        Intrinsics.checkNotNullParameter(fileDownloadResponse, "fileDownloadResponse");
        return repository.storage.downloadAttachmentFile(fileDownloadRequest, fileDownloadResponse)
                .doOnComplete(() -> cacheRsCreationFileNow(repository, fileDownloadRequest, fileDownloadResponse))
                .doOnError(error -> reportRsCreationSaveError(repository, fileDownloadRequest, (Throwable) error))
                .onErrorResumeNext((Function) error -> toFileSaveError((Throwable) error));
    }

    /**
     * Cache record for an `rs_creation` file after a completed write.
     */
    private static final void cacheRsCreationFileNow(FileRepository repository, FileDownloadRequest fileDownloadRequest, FileDownloadResponse fileDownloadResponse) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(fileDownloadRequest, "fileDownloadRequest");
        Intrinsics.checkNotNullParameter(fileDownloadResponse, "fileDownloadResponse");
        repository.cache.downloadFile(fileDownloadRequest, fileDownloadResponse);
    }

    /**
     * Deletes the partial `rs_creation` attachment after a failed write.
     */
    private static final void reportRsCreationSaveError(FileRepository repository, FileDownloadRequest fileDownloadRequest, Throwable error) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(fileDownloadRequest, "fileDownloadRequest");
        repository.storage.deleteAttachment(fileDownloadRequest.getFileType(), fileDownloadRequest.getUserFileName());
        Observable.error(new BusinessException(new ErrorBody("file_save_error", String.valueOf(error.getMessage()))));
    }

    @Override
    public Single cancelDocument(final String hash) {
        Intrinsics.checkNotNullParameter(hash, "hash");
        return remote.verifySignature(hash);
    }

    @Override
    public Single renameDocument(String fileId, String email) {
        Intrinsics.checkNotNullParameter(fileId, "fileId");
        // Once `signDocument` succeeds, the cached entry for this file id is removed whatever the
        // emitted Boolean is. A server error leaves the cache untouched.
        Single isReImported = remote.signDocument(fileId, email)
                .flatMap(is_re_imported -> evictCacheAfterCancel(this, fileId, (Boolean) is_re_imported));
        Intrinsics.checkNotNullExpressionValue(isReImported, "filesRemote.cancelPendin…Single.just(it)\n        }");
        return isReImported;
    }

    /**
     * Example: the server emits false, `cache.cancelDocument(fileId)` still runs, and false is
     * re-emitted unchanged.
     */
    private static final SingleSource evictCacheAfterCancel(FileRepository repository, String fileId, Boolean it) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(fileId, "fileId");
        Intrinsics.checkNotNullParameter(it, "it");
        repository.cache.cancelDocument(fileId);
        return Single.just(it);
    }

    @Override
    public Single reimportDocument(String fileId, String email) {
        Intrinsics.checkNotNullParameter(fileId, "fileId");
        // On success the cache is left as it is. Only a failure with error code `unauthorized`
        // removes the cached entry, and that error still reaches the subscriber.
        Single removedSignatureRequest = remote.declineSignature(fileId, email)
                .doOnError(error -> evictCacheOnUnauthorized(this, fileId, (Throwable) error));
        Intrinsics.checkNotNullExpressionValue(removedSignatureRequest, "filesRemote.declinePendi…          }\n            }");
        return removedSignatureRequest;
    }

    /**
     * Non-`BusinessException` errors and other error codes leave the cache unchanged.
     */
    private static final void evictCacheOnUnauthorized(FileRepository repository, String fileId, Throwable error) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(fileId, "fileId");
        if (error instanceof BusinessException && Intrinsics.areEqual(((BusinessException) error).getErrorBody().getError_code(), "unauthorized")) {
            repository.cache.cancelDocument(fileId);
        }
    }

    @Override
    public Single sendDocumentEmail(EmailRequest emailRequest) {
        Intrinsics.checkNotNullParameter(emailRequest, "emailRequest");
        return remote.sendSignatureEmail(emailRequest);
    }

    @Override
    public Single renameAndReimport(RenameReimportRequest renameRequestBody) {
        Intrinsics.checkNotNullParameter(renameRequestBody, "renameRequestBody");
        // The cache answers whether the new file name already exists for this file type. If it
        // does, the server is never asked to rename.
        Single isReImported = cache.fetchDocumentLink(renameRequestBody.getFileType(), renameRequestBody.getNewFileName())
                .flatMap(isFileExists -> renameOrRejectExisting(this, renameRequestBody, (Boolean) isFileExists));
        Intrinsics.checkNotNullExpressionValue(isReImported, "filesCache.isFileNameAlr…      }\n                }");
        return isReImported;
    }

    private static final SingleSource renameOrRejectExisting(FileRepository repository, RenameReimportRequest renameRequestBody, Boolean isFileExists) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(renameRequestBody, "renameRequestBody");
        Intrinsics.checkNotNullParameter(isFileExists, "isFileExists");

        // Only a name that is not already taken goes to the server, and the server's response then
        // updates the cache.
        if (!isFileExists) {
            return repository.remote.renameDocument(renameRequestBody)
                    .flatMap(reImportedFile -> cacheRenamedTemplate(repository, (RenameReImportResponse) reImportedFile));
        }
        // An existing name fails with `filename_exists` as both code and message, and no server
        // call is made.
        return Single.error(new BusinessException(new ErrorBody("filename_exists", "filename_exists")));
    }

    /**
     * With `andThen`, a failing cache write replaces the server response with that error, so the
     * caller never sees a response the cache did not accept.
     */
    private static final SingleSource cacheRenamedTemplate(FileRepository repository, RenameReImportResponse it) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(it, "it");
        // The cache is updated with the server response before that same response is returned.
        // renameTemplate and reimportRenamed follow the same order. A rename renames the stored row.
        return repository.cache.reImportRenamedDocument(it).andThen(Single.just(it));
    }

    @Override
    public Single reimportRenamed(RenameReimportRequest renameRequestBody) {
        Intrinsics.checkNotNullParameter(renameRequestBody, "renameRequestBody");
        // No local name-exists check runs here. The server re-imports, and its response is applied
        // to the cache before it is emitted.
        Single signatureRequest = remote.reimportDocument(renameRequestBody)
                .flatMap(reImportedFile -> cacheReimportedFile(this, (RenameReImportResponse) reImportedFile));
        Intrinsics.checkNotNullExpressionValue(signatureRequest, "filesRemote.reImportDocu…st(it))\n                }");
        return signatureRequest;
    }

    /**
     * If `applyRenameReImport` fails, the subscriber receives that error instead of the response.
     */
    private static final SingleSource cacheReimportedFile(FileRepository repository, RenameReImportResponse response) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(response, "response");
        // A re-import adds the new original that the server made.
        return repository.cache.applyRenameReImport(response).andThen(Single.just(response));
    }

    @Override
    public Single renameDocumentOnly(RenameReimportRequest renameRequestBody) {
        Intrinsics.checkNotNullParameter(renameRequestBody, "renameRequestBody");
        // Calls the server's original-document rename, then applies the same
        // `reImportRenamedDocument` cache update as `renameAndReimport`, but without the local
        // name-exists check.
        Single renamedTemplate = remote.renameOriginalDocument(renameRequestBody)
                .flatMap(response -> cacheRenamedTemplateResponse(this, (RenameReImportResponse) response));
        Intrinsics.checkNotNullExpressionValue(renamedTemplate, "filesRemote.renameTempla…st(it))\n                }");
        return renamedTemplate;
    }

    /**
     * Cache first, then emit the same response; a cache failure becomes the Single's error.
     */
    private static final SingleSource cacheRenamedTemplateResponse(FileRepository repository, RenameReImportResponse it) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(it, "it");
        return repository.cache.reImportRenamedDocument(it).andThen(Single.just(it));
    }


    @Override
    public Single saveDraftSelfSign(DraftSelfSignPayload draftPayload) {
        Intrinsics.checkNotNullParameter(draftPayload, "draftPayload");
        // Three steps in order: save the draft on the server, fetch the signed status of the file
        // id the server returned, then update the cache. A failure at any step stops the later
        // ones.
        Single draftFile = remote.saveDraftSelfSign(draftPayload)
                .flatMap(fileDetails -> selfSignDraftFile(this, draftPayload, (FileDetails) fileDetails));
        Intrinsics.checkNotNullExpressionValue(draftFile, "filesRemote.selfSignDraf…          }\n            }");
        return draftFile;
    }

    /**
     * The id for the status request comes from the server's `FileDetails`, not from the payload,
     * while the email comes from the payload.
     */
    private static final SingleSource selfSignDraftFile(FileRepository repository, DraftSelfSignPayload draftPayload, FileDetails fileDetails) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(draftPayload, "draftPayload");
        Intrinsics.checkNotNullParameter(fileDetails, "fileDetails");
        return repository.remote.updateSignatureStatus(fileDetails.getId(), draftPayload.getLoggedInUserEmail())
                .flatMap(signedFileDetails -> cleanUpSignedFile(fileDetails, repository, (SignedFileDetails) signedFileDetails));
    }

    private static final SingleSource cleanUpSignedFile(FileDetails fileDetails, FileRepository repository, SignedFileDetails it) {
        Intrinsics.checkNotNullParameter(fileDetails, "fileDetails");
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(it, "it");
        // The delete request contains exactly one id, the file id the server returned for the
        // draft.
        DeleteDocumentDetails deleteDocumentDetails = new DeleteDocumentDetails();
        deleteDocumentDetails.getFileIds().add(fileDetails.getId());
        // The signed file is cached before the draft record is permanently deleted. If caching
        // fails, the delete never runs, and the signed details are emitted only after both
        // complete.
        return repository.cache.uploadSignedFile(it)
                .andThen(repository.cache.permanentlyDeleteDocument(deleteDocumentDetails, true))
                .andThen(Single.just(it));
    }

    @Override
    public Single selfSignOriginal(OriginalSelfSignPayload selfSignPayload) {
        Intrinsics.checkNotNullParameter(selfSignPayload, "selfSignPayload");
        // Same flow as `saveDraftSelfSign`, except that no local record is deleted afterwards.
        Single originalFile = remote.submitOriginalSelfSign(selfSignPayload)
                .flatMap(fileDetails -> selfSignOriginalFile(this, selfSignPayload, (FileDetails) fileDetails));
        Intrinsics.checkNotNullExpressionValue(originalFile, "filesRemote.selfSignOrig…          }\n            }");
        return originalFile;
    }

    /**
     * Fetches the signed status for the server-returned file id and the payload's logged-in user
     * email.
     */
    private static final SingleSource selfSignOriginalFile(FileRepository repository, OriginalSelfSignPayload selfSignPayload, FileDetails fileDetails) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(selfSignPayload, "selfSignPayload");
        Intrinsics.checkNotNullParameter(fileDetails, "fileDetails");
        return repository.remote.updateSignatureStatus(fileDetails.getId(), selfSignPayload.getLoggedInUserEmail())
                .flatMap(signedFileDetails -> cacheSelfSignedFile(repository, (SignedFileDetails) signedFileDetails));
    }

    /**
     * Caches the signed file, then emits it. A cache failure becomes the Single's error.
     */
    private static final SingleSource cacheSelfSignedFile(FileRepository repository, SignedFileDetails it) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(it, "it");
        return repository.cache.uploadSignedFile(it).andThen(Single.just(it));
    }

    @Override
    public Single rotateDocument(long fileId, RotateDocumentRequest request) {
        Intrinsics.checkNotNullParameter(request, "request");
        return remote.rotateDocument(fileId, request);
    }

    @Override
    public Observable prepareUpload(FileUploadDetails fileUploadDetails, DeviceInfo deviceInfo, FileDownloadRequest fileDownloadRequest) {
        Intrinsics.checkNotNullParameter(fileUploadDetails, "fileUploadDetails");
        Intrinsics.checkNotNullParameter(deviceInfo, "deviceInfo");
        Intrinsics.checkNotNullParameter(fileDownloadRequest, "fileDownloadRequest");
        // Runs the full `uploadOriginalDocument` flow first. The download starts only after the
        // upload succeeds, and a rejected or failed upload ends the Observable with that error.
        Observable observable = uploadOriginalDocument(fileUploadDetails, deviceInfo)
                .toObservable()
                .flatMap(fileDetails -> downloadFileForDetails(fileDownloadRequest, this, (FileDetails) fileDetails));
        Intrinsics.checkNotNullExpressionValue(observable, "uploadOriginalDocument(f…      }\n                }");
        return observable;
    }

    private static final ObservableSource downloadFileForDetails(FileDownloadRequest fileDownloadRequest, FileRepository repository, FileDetails fileDetails) {
        Intrinsics.checkNotNullParameter(fileDownloadRequest, "fileDownloadRequest");
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(fileDetails, "fileDetails");
        // Points the caller's download request at the id the server assigned, mutating the request
        // object passed in.
        fileDownloadRequest.setFileId(fileDetails.getId());
        String userFileTypeName = fileDownloadRequest.getUserFileTypeName();
        int hashCode = userFileTypeName.hashCode();
        // The hash comparisons only narrow the candidates; each `equals` call makes the final
        // decision. Only `original`, `pending` and `template` have dedicated paths here, so
        // `draft`, `signed` and `rs_creation` fall to the default download.
        if (hashCode != -1321546630) {
            if (hashCode != -682587753) {
                if (hashCode == 1379043793 && userFileTypeName.equals("original")) {
                    return repository.downloadOriginalFile(fileDownloadRequest);
                }
            } else if (userFileTypeName.equals("pending")) {
                return repository.downloadPendingFile(fileDownloadRequest);
            }
        } else if (userFileTypeName.equals("template")) {
            return repository.downloadTemplateDocument(fileDownloadRequest);
        }
        // Any name not matched above, including a hash match whose `equals` check fails, uses the
        // direct download path.
        return repository.downloadDocument(fileDownloadRequest);
    }

    @Override
    public Single downloadDocument(String pendingDocumentFileId) {
        Intrinsics.checkNotNullParameter(pendingDocumentFileId, "pendingDocumentFileId");
        // The reminder of a current request (DocumentFilesUseCase.deletePendingDocument, not legacy).
        return remote.resendSignatureLink(pendingDocumentFileId);
    }

    @Override
    public Single uploadDocumentFiles(String newFileName, File originalFile, File tempFile) {
        Intrinsics.checkNotNullParameter(newFileName, "newFileName");
        Intrinsics.checkNotNullParameter(originalFile, "originalFile");
        Intrinsics.checkNotNullParameter(tempFile, "tempFile");
        // The move runs when this method is called, not when the Single is subscribed, so the
        // files are moved even if nobody subscribes. Any exception from the move is thrown
        // directly to the caller.
        storage.moveAttachmentFile(newFileName, originalFile, tempFile);
        // The result simply echoes the new name, and it is emitted only if the move above returned
        // without throwing.
        Single renamed = Single.just(newFileName);
        Intrinsics.checkNotNullExpressionValue(renamed, "just(newFileName)");
        return renamed;
    }

    @Override
    public Single createFromTemplate(TemplateTransactionPayload transactionPayload) {
        Intrinsics.checkNotNullParameter(transactionPayload, "transactionPayload");
        return remote.submitTemplateTransaction(transactionPayload);
    }

    @Override
    public Single requestSignature(final RequestSignatureWithFieldRequest rsRequestBody, String signatureId, long transactionId) {
        Intrinsics.checkNotNullParameter(rsRequestBody, "rsRequestBody");
        // Same gate as `fetchDocumentPage`: a null or empty signature id sends the request at
        // once. Otherwise the signature status must be true first.
        if (Intrinsics.areEqual((Object) signatureId, (Object) "") || signatureId == null) {
            return remote.sendSignatureRequestWithField(rsRequestBody, transactionId);
        }
        return remote.getSignatureStatus(signatureId, transactionId)
                .flatMap(isUpdated -> requestSignatureWithField(this, rsRequestBody, transactionId, (Boolean) isUpdated));
    }

    /**
     * Example: a status of true sends the request for the given transaction id. False fails with
     * `internal_server_error`, and no request is sent.
     */
    private static final SingleSource requestSignatureWithField(FileRepository repository, RequestSignatureWithFieldRequest rsRequestBody, long transactionId, Boolean isMessageUpdated) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(rsRequestBody, "rsRequestBody");
        Intrinsics.checkNotNullParameter(isMessageUpdated, "isMessageUpdated");
        if (isMessageUpdated.booleanValue()) {
            return repository.remote.sendSignatureRequestWithField(rsRequestBody, transactionId);
        }
        return Single.error(new BusinessException(new ErrorBody("internal_server_error", "internal_server_error")));
    }

    /**
     * Runs after link sharing has been enabled, and ignores the `Unit` it receives. It fetches the
     * template details and caches them on success, then emits the details for the next step.
     */
    private static final SingleSource cacheTemplateDetails(FileRepository repository, String fileId, Unit it) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(fileId, "fileId");
        Intrinsics.checkNotNullParameter(it, "it");
        return repository.remote.getTemplateFile(fileId)
                .doOnSuccess(templateDetails -> cacheTemplate(repository, fileId, (TemplateDetails) templateDetails));
    }

    /**
     * Stores the details under the caller's file id. A cache failure here throws inside
     * `doOnSuccess`, so it becomes the Single's error.
     */
    private static final void cacheTemplate(FileRepository repository, String fileId, TemplateDetails templateDetails) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(fileId, "fileId");
        repository.cache.createTemplate(fileId, templateDetails);
    }

    @Override
    public Single editRequestSignature(String fileId, EditRsRequestBody editRsRequestBody) {
        Intrinsics.checkNotNullParameter(fileId, "fileId");
        Intrinsics.checkNotNullParameter(editRsRequestBody, "editRsRequestBody");
        return remote.editSignatureRequest(fileId, editRsRequestBody);
    }

    @Override
    public Completable clearDocuments() {
        // Each of the four fetches falls back to an empty list on error, so one failed request
        // does not stop the others. The cache is then called with that empty list.
        Completable needsYourSignatureCompletable = remote.getSignedDocuments()
                .onErrorResumeNext(error -> recoverNeedsYourSignature((Throwable) error))
                .flatMapCompletable(needsYourSignatureFiles -> saveNeedsYourSignatureFiles(this, (List) needsYourSignatureFiles));
        Intrinsics.checkNotNullExpressionValue(needsYourSignatureCompletable, "filesRemote.getNeedsYour…sYourSignatureFiles(it) }");
        // Example: if the history request fails, `archiveDocuments` receives an empty list and the
        // merge still completes.
        Completable waitingForOtherCompletable = remote.getSignatureHistory()
                .onErrorResumeNext(error -> recoverWaitingForOther((Throwable) error))
                .flatMapCompletable(waitingForOtherFiles -> saveWaitingForOtherFiles(this, (List) waitingForOtherFiles));
        Intrinsics.checkNotNullExpressionValue(waitingForOtherCompletable, "filesRemote.getWaitingFo…aitingForOtherFiles(it) }");
        // Pending signature results go to `cache.trashDocuments`.
        Completable inPersonCompletable = remote.getPendingSignatures()
                .onErrorResumeNext(error -> recoverInPersonFiles((Throwable) error))
                .flatMapCompletable(inPersonFiles -> saveInPersonFiles(this, (List) inPersonFiles));
        Intrinsics.checkNotNullExpressionValue(inPersonCompletable, "filesRemote.getInPersonF…e.saveInPersonFiles(it) }");
        // Signature settings results go to `cache.moveDocumentsToFolder`.
        Completable lapsedCompletable = remote.getSignatureSettings()
                .onErrorResumeNext(error -> recoverLapsedFiles((Throwable) error))
                .flatMapCompletable(lapsedFiles -> saveLapsedFiles(this, (List) lapsedFiles));
        Intrinsics.checkNotNullExpressionValue(lapsedCompletable, "filesRemote.getLapsedFil…che.saveLapsedFiles(it) }");
        // `mergeArray` subscribes to all four and completes when all four complete. A cache write
        // error is not caught, so the first one ends the merge and disposes the others.
        Completable listenToOnlineStateOfNeedYourSignatureFiles = Completable.mergeArray(needsYourSignatureCompletable, waitingForOtherCompletable, inPersonCompletable, lapsedCompletable);
        Intrinsics.checkNotNullExpressionValue(listenToOnlineStateOfNeedYourSignatureFiles, "mergeArray(needsYourSign…table, lapsedCompletable)");
        return listenToOnlineStateOfNeedYourSignatureFiles;
    }

    /**
     * Replaces any fetch error with an empty list; the three other recovery helpers reuse this
     * one.
     */
    private static final SingleSource recoverNeedsYourSignature(Throwable it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return Single.just(CollectionsKt.emptyList());
    }

    /**
     * Writes the signed-documents list through `cache.restoreDocuments`.
     */
    private static final CompletableSource saveNeedsYourSignatureFiles(FileRepository repository, List it) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(it, "it");
        return repository.cache.restoreDocuments(it);
    }

    /**
     * Same empty-list fallback as `recoverNeedsYourSignature`.
     */
    private static final SingleSource recoverWaitingForOther(Throwable it) {
        return recoverNeedsYourSignature(it);
    }

    /**
     * Writes the signature-history list through `cache.archiveDocuments`.
     */
    private static final CompletableSource saveWaitingForOtherFiles(FileRepository repository, List it) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(it, "it");
        return repository.cache.archiveDocuments(it);
    }

    /**
     * Same empty-list fallback.
     */
    private static final SingleSource recoverInPersonFiles(Throwable it) {
        return recoverNeedsYourSignature(it);
    }

    /**
     * Writes the pending-signatures list through `cache.trashDocuments`.
     */
    private static final CompletableSource saveInPersonFiles(FileRepository repository, List it) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(it, "it");
        return repository.cache.trashDocuments(it);
    }

    /**
     * Same empty-list fallback.
     */
    private static final SingleSource recoverLapsedFiles(Throwable it) {
        return recoverNeedsYourSignature(it);
    }

    /**
     * Writes the signature-settings list through `cache.moveDocumentsToFolder`.
     */
    private static final CompletableSource saveLapsedFiles(FileRepository repository, List it) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(it, "it");
        return repository.cache.moveDocumentsToFolder(it);
    }

    @Override
    public Single fetchDocumentCount() {
        // Fetches the reminders list, syncs it into the cache, then emits the same list. A sync
        // failure replaces the list with that error.
        Single temp = remote.getSignatureReminders().flatMap(apiFilesDraft -> cacheDraftDocs(this, (List) apiFilesDraft));
        Intrinsics.checkNotNullExpressionValue(temp, "filesRemote.getDraftFile…tDocs))\n                }");
        return temp;
    }

    /**
     * The list is emitted only after `syncDocuments` completes.
     */
    private static final SingleSource cacheDraftDocs(FileRepository repository, List draftDocs) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(draftDocs, "draftDocs");
        return repository.cache.syncDocuments(draftDocs).andThen(Single.just(draftDocs));
    }

    @Override
    public Single fetchPending() {
        // Fetches the fields list and passes it to `cache.duplicateDocuments` before emitting it.
        Single temp = remote.getSignatureFields().flatMap(apiFilesPending -> cacheTemplateDocs(this, (List) apiFilesPending));
        Intrinsics.checkNotNullExpressionValue(temp, "filesRemote.getTemplateF…eDocs))\n                }");
        return temp;
    }

    /**
     * Emits the list after the cache call completes; the cache's error, if any, wins.
     */
    private static final SingleSource cacheTemplateDocs(FileRepository repository, List templateDocs) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(templateDocs, "templateDocs");
        return repository.cache.duplicateDocuments(templateDocs).andThen(Single.just(templateDocs));
    }

    @Override
    public Single fetchTransactions() {
        // Fetches the count list and passes it to `cache.markDocumentsRead` before emitting it.
        Single temp = remote.getSignatureCount().flatMap(apiFilesSignedList -> cacheSignedDocs(this, (List) apiFilesSignedList));
        Intrinsics.checkNotNullExpressionValue(temp, "filesRemote.getSignedFil…dDocs))\n                }");
        return temp;
    }

    /**
     * Emits the saved list after the cache update completes.
     */
    private static final SingleSource cacheSignedDocs(FileRepository repository, List savedDocs) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(savedDocs, "savedDocs");
        return repository.cache.markDocumentsRead(savedDocs).andThen(Single.just(savedDocs));
    }

    @Override
    public Single fetchDocumentById(long transactionId) {
        return getTransaction(transactionId);
    }

    public Single getTransaction(long transactionId) {
        // Every transaction lookup caches the result before emitting it. Downloads, signing
        // finalization and error recovery all go through here, so each of them refreshes the
        // cache. A `file_permission_denied_error` failure also removes the cached document.
        Single latestPendingStatus = remote.getTransaction(transactionId)
                .flatMap(transactionResponse -> cacheTransaction(this, (TransactionResponse) transactionResponse))
                .doOnError(th -> onFilePermissionDenied(this, transactionId, (Throwable) th));
        Intrinsics.checkNotNullExpressionValue(latestPendingStatus, "filesRemote.getTransacti…)\n            }\n        }");
        return latestPendingStatus;
    }

    /**
     * A failure in `saveTransaction` fails the lookup, even though the server call succeeded.
     */
    private static final SingleSource cacheTransaction(FileRepository repository, TransactionResponse it) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(it, "it");
        return repository.cache.saveTransaction(it).andThen(Single.just(it));
    }

    @Override
    public Single fetchDocumentStatus(String fileId, String loggedInUserEmail) {
        Intrinsics.checkNotNullParameter(fileId, "fileId");
        Intrinsics.checkNotNullParameter(loggedInUserEmail, "loggedInUserEmail");
        return remote.updateSignatureStatus(fileId, loggedInUserEmail);
    }

    /**
     * Example: transaction 42 failing with `file_permission_denied_error` calls
     * `cancelDocument("42")`. Non-`BusinessException` errors, or ones without an error body, leave
     * the code null, and nothing is removed.
     */
    private static final void onFilePermissionDenied(FileRepository repository, long transactionId, Throwable th) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        String error_code = null;
        BusinessException businessException = th instanceof BusinessException ? (BusinessException) th : null;
        if (!(businessException == null || businessException.getErrorBody() == null)) {
            error_code = businessException.getErrorBody().getError_code();
        }
        if (Intrinsics.areEqual((Object) error_code, (Object) "file_permission_denied_error")) {
            repository.cache.cancelDocument(String.valueOf(transactionId));
        }
    }


    @Override
    public Single deleteDocument(final DeleteDocumentRequest request) {
        Intrinsics.checkNotNullParameter(request, "request");
        // Deletes by category in a fixed order: original, draft, signed, template, then pending.
        // Each server Boolean is mirrored into the cache by a category-specific method. The next
        // category runs whether the previous Boolean was true or false, but an error stops all
        // later categories.
        Single deletedSignedDocs = remote.updateSigners("original", request.getOriginalDocs().getFileIds())
                .doOnSuccess(originalFilesDeleteSuccess -> onOriginalDocsDeleted(this, request, (Boolean) originalFilesDeleteSuccess))
                .flatMap(originalDocsDeleteSuccess -> removeDraftDocsRemote(this, request, (Boolean) originalDocsDeleteSuccess))
                .doOnSuccess(draftFilesDeleteSuccess -> onDraftDocsDeleted(this, request, (Boolean) draftFilesDeleteSuccess))
                .flatMap(draftDocsDeleteSuccess -> removeSignedDocsRemote(this, request, (Boolean) draftDocsDeleteSuccess))
                .doOnSuccess(signedFilesDeleteSuccess -> onSignedDocsDeleted(this, request, (Boolean) signedFilesDeleteSuccess))
                .flatMap(signedDocsDeleteSuccess -> removeTemplateDocsRemote(this, request, (Boolean) signedDocsDeleteSuccess))
                .doOnSuccess(templateFilesDeleteSuccess -> onTemplateDocsDeleted(this, request, (Boolean) templateFilesDeleteSuccess))
                .flatMap(templateDocsDeleteSuccess -> removeVoidedPendingDocsRemote(this, request, (Boolean) templateDocsDeleteSuccess))
                .doOnSuccess(voidedFilesDeleteSuccess -> onVoidedPendingDocsDeleted(this, request, (Boolean) voidedFilesDeleteSuccess))
                .flatMap(it -> emitBoolean((Boolean) it));
        // Only the last category's result is emitted. For example, originals true, drafts false,
        // signed true, templates true, and pending true yields true, even though the draft
        // deletion reported false.
        Intrinsics.checkNotNullExpressionValue(deletedSignedDocs, "filesRemote.deleteDocume…ust(it)\n                }");
        return deletedSignedDocs;
    }

    /**
     * Original documents: `cache.deleteDocument` receives the id list and the server's success
     * flag.
     */
    private static final void onOriginalDocsDeleted(FileRepository repository, DeleteDocumentRequest request, Boolean originalFilesDeleteSuccess) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(request, "request");
        app.network.DocumentApi documentApi = repository.cache;
        DeleteDocumentDetails originalDocs = request.getOriginalDocs();
        Intrinsics.checkNotNullExpressionValue(originalFilesDeleteSuccess, "originalFilesDeleteSuccess");
        documentApi.deleteDocument(originalDocs, originalFilesDeleteSuccess);
    }

    /**
     * The incoming Boolean is ignored; the draft deletion request always follows a successful
     * original step.
     */
    private static final SingleSource removeDraftDocsRemote(FileRepository repository, DeleteDocumentRequest request, Boolean it) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(request, "request");
        Intrinsics.checkNotNullParameter(it, "it");
        return repository.remote.updateSigners("draft", request.getDraftDocs().getFileIds());
    }

    /**
     * Draft documents: `cache.permanentlyDeleteDocument` receives the ids and the success flag.
     */
    private static final void onDraftDocsDeleted(FileRepository repository, DeleteDocumentRequest request, Boolean draftFilesDeleteSuccess) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(request, "request");
        app.network.DocumentApi documentApi = repository.cache;
        DeleteDocumentDetails draftDocs = request.getDraftDocs();
        Intrinsics.checkNotNullExpressionValue(draftFilesDeleteSuccess, "draftFilesDeleteSuccess");
        documentApi.permanentlyDeleteDocument(draftDocs, draftFilesDeleteSuccess);
    }

    /**
     * Ignores the draft result and sends the signed-document ids to the server.
     */
    private static final SingleSource removeSignedDocsRemote(FileRepository repository, DeleteDocumentRequest request, Boolean it) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(request, "request");
        Intrinsics.checkNotNullParameter(it, "it");
        return repository.remote.updateSigners("signed", request.getSignedDocs().getFileIds());
    }

    /**
     * Signed documents: `cache.trashDocument` receives the ids and the success flag.
     */
    private static final void onSignedDocsDeleted(FileRepository repository, DeleteDocumentRequest request, Boolean signedFilesDeleteSuccess) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(request, "request");
        app.network.DocumentApi documentApi = repository.cache;
        DeleteDocumentDetails signedDocs = request.getSignedDocs();
        Intrinsics.checkNotNullExpressionValue(signedFilesDeleteSuccess, "signedFilesDeleteSuccess");
        documentApi.trashDocument(signedDocs, signedFilesDeleteSuccess);
    }

    /**
     * Ignores the signed result and sends the template ids to the server.
     */
    private static final SingleSource removeTemplateDocsRemote(FileRepository repository, DeleteDocumentRequest request, Boolean it) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(request, "request");
        Intrinsics.checkNotNullParameter(it, "it");
        return repository.remote.updateSigners("template", request.getTemplateDocs().getFileIds());
    }

    /**
     * Templates: `cache.archiveDocumentDetails` receives the ids and the success flag.
     */
    private static final void onTemplateDocsDeleted(FileRepository repository, DeleteDocumentRequest request, Boolean templateFilesDeleteSuccess) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(request, "request");
        app.network.DocumentApi documentApi = repository.cache;
        DeleteDocumentDetails templateDocs = request.getTemplateDocs();
        Intrinsics.checkNotNullExpressionValue(templateFilesDeleteSuccess, "templateFilesDeleteSuccess");
        documentApi.archiveDocumentDetails(templateDocs, templateFilesDeleteSuccess);
    }

    /**
     * Sends the voided pending ids under the `pending` category.
     */
    private static final SingleSource removeVoidedPendingDocsRemote(FileRepository repository, DeleteDocumentRequest request, Boolean it) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(request, "request");
        Intrinsics.checkNotNullParameter(it, "it");
        return repository.remote.updateSigners("pending", request.getVoidedPendingDocs().getFileIds());
    }

    /**
     * Voided pending documents: `cache.removeDocument` receives the ids and the success flag.
     */
    private static final void onVoidedPendingDocsDeleted(FileRepository repository, DeleteDocumentRequest request, Boolean voidedFilesDeleteSuccess) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(request, "request");
        app.network.DocumentApi documentApi = repository.cache;
        DeleteDocumentDetails voidedPendingDocs = request.getVoidedPendingDocs();
        Intrinsics.checkNotNullExpressionValue(voidedFilesDeleteSuccess, "voidedFilesDeleteSuccess");
        documentApi.removeDocument(voidedPendingDocs, voidedFilesDeleteSuccess);
    }

    /**
     * Re-emits the final Boolean unchanged.
     */
    private static final SingleSource emitBoolean(Boolean it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return Single.just(it);
    }

    @Override
    public Single fetchDrafts() {
        // Fetches the original files list, stores it through `cache.uploadOriginalFiles`, then
        // emits the same list.
        Single temp = remote.getOriginalFiles().flatMap(originalDocs -> cacheOriginalDocs(this, (OriginalFilesList) originalDocs));
        Intrinsics.checkNotNullExpressionValue(temp, "filesRemote.getOriginalF…lDocs))\n                }");
        return temp;
    }

    /**
     * A cache failure replaces the list with that error.
     */
    private static final SingleSource cacheOriginalDocs(FileRepository repository, OriginalFilesList originalDocs) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(originalDocs, "originalDocs");
        return repository.cache.uploadOriginalFiles(originalDocs).andThen(Single.just(originalDocs));
    }

    @Override
    public Single fetchDocumentPreview(final String fileId) {
        Intrinsics.checkNotNullParameter(fileId, "fileId");
        // Enables link sharing with an empty hash. The template details are fetched only after
        // this call succeeds, and the chain then emits `Unit` instead of the details.
        TemplateLinkSharingRequest shareTemplateLinkRequestBody = new TemplateLinkSharingRequest(true, "");
        Single temp = remote.shareTemplateLink(fileId, shareTemplateLinkRequestBody).flatMap(unit -> cacheTemplateDetails(this, fileId, (Unit) unit))
                .flatMap(templateDetails -> toUnitResult((TemplateDetails) templateDetails));
        Intrinsics.checkNotNullExpressionValue(temp, "filesRemote.templateLink…t(Unit)\n                }");
        return temp;
    }

    /**
     * Drops the template details. Callers only learn that the share-and-cache sequence succeeded.
     */
    private static final SingleSource toUnitResult(TemplateDetails it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return Single.just(Unit.INSTANCE);
    }

    @Override
    public Single createTransaction(TransactionPayload transactionRequestBody) {
        Intrinsics.checkNotNullParameter(transactionRequestBody, "transactionRequestBody");
        return remote.submitSignatureTransaction(transactionRequestBody);
    }

    @Override
    public Single signWithField(RSWithFieldSignPayload request) {
        Intrinsics.checkNotNullParameter(request, "request");
        // The token step runs first. In-person signing fetches a signer token, and other signing
        // uses an empty token, and then the signature is sent. A token-fetch failure is not passed
        // through `recoverFieldSignError`, because that recovery wraps only the send and finalize
        // steps.
        Single started = Single.just(request.isInPersonSigning())
                .flatMap(is_in_person_signing -> requestSignerToken(this, request, is_in_person_signing))
                .flatMap(signerTokenDetails -> sendFieldSignature(this, request, (SignerTokenDetails) signerTokenDetails));
        Intrinsics.checkNotNullExpressionValue(started, "just(request.isInPersonS…      }\n                }");
        return started;
    }

    private static final SingleSource requestSignerToken(FileRepository repository, RSWithFieldSignPayload request, Boolean inPerson) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(request, "request");
        Intrinsics.checkNotNullParameter(inPerson, "inPerson");

        // The token request uses the transaction id converted to a string as the file id. For
        // example, 77 becomes `77`.
        if (inPerson) {
            return repository.requestInPersonToken(String.valueOf(request.getTransactionId()), request.getEmailId());
        }
        // Remote signing still passes a `SignerTokenDetails`, but with a null access token.
        SignerTokenDetails details = new SignerTokenDetails();
        details.accessToken = null;
        return Single.just(details);
    }

    private static final SingleSource sendFieldSignature(FileRepository repository, RSWithFieldSignPayload request, SignerTokenDetails it) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(request, "request");
        Intrinsics.checkNotNullParameter(it, "it");
        // Errors from the send call and from the follow-up transaction reload both reach
        // `recoverFieldSignError`.
        return repository.remote.sendSignatureWithField(request, it)
                .flatMap(isAllSigned -> finalizeRsWithField(repository, request, (Boolean) isAllSigned))
                .onErrorResumeNext(throwable -> recoverFieldSignError(repository, request, (Throwable) throwable));
    }

    private static final SingleSource finalizeRsWithField(FileRepository repository, RSWithFieldSignPayload request, Boolean success) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(request, "request");
        Intrinsics.checkNotNullParameter(success, "success");
        // True reloads and re-caches the transaction and returns it finalized. False returns
        // `RSFinaliseResponse(false, null)` without reloading.
        return success ? repository.getTransaction(request.getTransactionId())
                .flatMap((transactionResponse) -> toFinalizedResponse((TransactionResponse) transactionResponse))
                : Single.just(new RSFinaliseResponse(false, (TransactionResponse) null));
    }

    /**
     * Wraps the reloaded transaction as a finalized result.
     */
    private static final SingleSource toFinalizedResponse(TransactionResponse transactionResponse) {
        Intrinsics.checkNotNullParameter(transactionResponse, "transactionResponse");
        return Single.just(new RSFinaliseResponse(true, transactionResponse));
    }

    /**
     * Recovers using the payload's transaction id and `emailId`.
     */
    private static final SingleSource recoverFieldSignError(FileRepository repository, RSWithFieldSignPayload request, Throwable throwable) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(request, "request");
        Intrinsics.checkNotNullParameter(throwable, "throwable");
        return repository.recoverTransactionError(throwable, request.getTransactionId(), request.getEmailId());
    }

    @Override
    public Single signWithoutField(final RSWithoutFieldSignPayload request) {
        Intrinsics.checkNotNullParameter(request, "request");
        // No token step here. Error recovery covers both the send and the transaction reload, so
        // any failure in either is rewritten by `recoverTransactionError`.
        Single received = remote.sendSignatureWithoutField(request)
                .flatMap(success -> finalizeRsWithoutField(this, request, (Boolean) success))
                .onErrorResumeNext(throwable -> recoverWithoutFieldError(this, request, (Throwable) throwable));
        Intrinsics.checkNotNullExpressionValue(received, "filesRemote.finalizePend…rEmail)\n                }");
        return received;
    }

    private static final SingleSource finalizeRsWithoutField(FileRepository repository, RSWithoutFieldSignPayload request, Boolean success) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(request, "request");
        Intrinsics.checkNotNullParameter(success, "success");
        // True reloads the transaction and returns it finalized. False returns
        // `RSFinaliseResponse(false, null)` without any further request.
        return success ? repository.getTransaction(request.getTransactionId())
               .flatMap((transactionResponse -> finalizedResponse((TransactionResponse) transactionResponse)))
                : Single.just(new RSFinaliseResponse(false, (TransactionResponse) null));
    }

    /**
     * Wraps the reloaded transaction as a finalized result.
     */
    private static final SingleSource finalizedResponse(TransactionResponse transactionResponse) {
        Intrinsics.checkNotNullParameter(transactionResponse, "transactionResponse");
        return Single.just(new RSFinaliseResponse(true, transactionResponse));
    }

    /**
     * Recovers using the payload's transaction id and signer email, whereas the with-field path
     * uses `emailId`.
     */
    private static final SingleSource recoverWithoutFieldError(FileRepository repository, RSWithoutFieldSignPayload request, Throwable throwable) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(request, "request");
        Intrinsics.checkNotNullParameter(throwable, "throwable");
        return repository.recoverTransactionError(throwable, request.getTransactionId(), request.getSignerEmail());
    }

    @Override
    public Single fetchDocument(String fileId) {
        Intrinsics.checkNotNullParameter(fileId, "fileId");
        // Disables template link sharing. The cached hash is used, or fetched from the server when
        // empty. Only after the share call succeeds is `cache.getDocumentFile` called for the file
        // id.
        Single lastOpenedPage = cache.fetchDocumentPreview(fileId)
                .flatMap(it -> ensureTemplateHash(this, fileId, (String) it))
                .flatMap(it -> disableLinkSharing(this, fileId, (String) it))
                .doOnSuccess(it -> clearTemplateHash(this, fileId, (Unit) it));
        Intrinsics.checkNotNullExpressionValue(lastOpenedPage, "filesCache.getTemplateHa…fileId)\n                }");
        return lastOpenedPage;
    }

    // An empty cached hash is fetched again from the template details.
    private static final SingleSource ensureTemplateHash(FileRepository repository, String fileId, String it) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(fileId, "fileId");
        Intrinsics.checkNotNullParameter(it, "it");
        // The server's hash is not checked here. An empty hash from the server passes on and is
        // rejected in `disableLinkSharing`.
        if (it.length() == 0) {
            return repository.remote.getTemplateFile(fileId)
                    .flatMap(templateDetails -> toTemplateHash((TemplateDetails) templateDetails));
        }
        return Single.just(it);
    }

    /**
     * Emits the template's hash for the disable step.
     */
    private static final SingleSource toTemplateHash(TemplateDetails templateDetails) {
        Intrinsics.checkNotNullParameter(templateDetails, "templateDetails");
        return Single.just(templateDetails.getHash());
    }

    private static final SingleSource disableLinkSharing(FileRepository repository, String fileId, String it) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(fileId, "fileId");
        Intrinsics.checkNotNullParameter(it, "it");
        // The throw happens inside the `flatMap` mapper, so it reaches the subscriber as a
        // `hash_empty_error` failure, and no share request is sent.
        if (it.length() == 0) {
            throw new BusinessException(new ErrorBody("hash_empty_error",
                    "Hash can't be empty for disabling template link sharing"));
        }
        // Example: hash `abc` produces a request with sharing set to false and hash `abc`.
        TemplateLinkSharingRequest request = new TemplateLinkSharingRequest(false, it);
        return repository.remote.shareTemplateLink(fileId, request);
    }

    /**
     * Runs only after the disable request succeeds.
     */
    private static final void clearTemplateHash(FileRepository repository, String fileId, Unit it) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(fileId, "fileId");
        repository.cache.getDocumentFile(fileId);
    }

    /**
     * This reloads the transaction through getTransaction, which also re-caches it, and rewrites
     * the signing failure into a more specific error. Every branch of resolveSignerRecallError
     * ends in Single.error with an exception, so a failure is never turned into a result here.
     */
    private Single recoverTransactionError(Throwable throwable, long transactionId, String signerEmail) {
        // If the transaction reload itself fails, that newer error replaces the signing failure
        // passed in here.
        Single single = getTransaction(transactionId).flatMap(transactionResp -> resolveSignerRecallError(throwable, signerEmail, (TransactionResponse) transactionResp));
        Intrinsics.checkNotNullExpressionValue(single, "getTransaction(transacti…}\n            }\n        }");
        return single;
    }

    /**
     * Checks the state before the signer list. A canceled, declined, or expired transaction
     * reports its own state even when the signer has finalized. A null state makes `hashCode`
     * throw inside the mapper, which becomes the error.
     */
    private static final SingleSource resolveSignerRecallError(Throwable throwable, String signerEmail, TransactionResponse transactionResp) {
        Intrinsics.checkNotNullParameter(throwable, "throwable");
        Intrinsics.checkNotNullParameter(signerEmail, "signerEmail");
        Intrinsics.checkNotNullParameter(transactionResp, "transactionResp");
        String state = transactionResp.getState();
        int hashCode = state.hashCode();
        // The hash comparisons only narrow the candidates; each `equals` call decides. Each
        // matched state becomes an error whose code is the state name and whose message is empty.
        if (hashCode != -1309235419) {
            if (hashCode != -217184364) {
                if (hashCode == -123173735 && state.equals("canceled")) {
                    return Single.error(new BusinessException(new ErrorBody("canceled", "")));
                }
            } else if (state.equals("recipient_declined")) {
                return Single.error(new BusinessException(new ErrorBody("recipient_declined", "")));
            }
        } else if (state.equals("expired")) {
            return Single.error(new BusinessException(new ErrorBody("expired", "")));
        }
        // Finds the first signer entry whose role is `signer` and whose email equals the given
        // email. An entry with the same email but another role is skipped.
        SignersResponse findSigner = null;
        if (transactionResp.getSigners() != null) {
            for (SignersResponse it : transactionResp.getSigners()) {
                if (Intrinsics.areEqual((Object) it.getRole(), (Object) "signer") && Intrinsics.areEqual((Object) signerEmail, (Object) it.getEmail())) {
                    findSigner = it;
                    break;
                }
            }
        }
        // No matching signer yields `document_recalled_exception`. For example, a transaction
        // whose signer list no longer includes this email reports the document as recalled.
        if (findSigner == null) {
            return Single.error(new BusinessException(new ErrorBody("document_recalled_exception", "")));
        }
        // A matched signer in `finalized` state yields a `finalized` error. Any other signer state
        // re-emits the original signing failure unchanged.
        return Intrinsics.areEqual((Object) findSigner.getState(), (Object) "finalized") ? Single.error(new BusinessException(new ErrorBody("finalized", ""))) : Single.error(throwable);
    }
}
