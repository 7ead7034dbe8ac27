/*
 * Connects the remote signature API to the local caches for annotation and self-sign submissions.
 * Each save sends data to the server, turns the transaction response into file details, writes
 * them to the document cache and then emits true, so success is reported only after the cache
 * write completes. A self-sign failure with the draft field sync code and a message first stores
 * that message as the document's status, then fails with the original error.
 */
package app.document2;

import android.text.TextUtils;

import com.zalvetra.zenvirel.model.common.BusinessException;
import com.zalvetra.zenvirel.model.remote.document.AnnotationPayload;
import com.zalvetra.zenvirel.model.remote.document.FileDetails;
import com.zalvetra.zenvirel.model.remote.document.SelfSignTransactionPayload;
import com.zalvetra.zenvirel.model.remote.document.rs.TransactionResponse;

import io.reactivex.SingleSource;
import io.reactivex.Single;

import app.purchase.data.AnnotationApi;
import draftcache.DraftCacheListing;
import app.network.AttachmentApi;
import app.network.DocumentApi;
import app.network.SignatureApi;

/**
 * Sends draft data to the server and caches the resulting file details locally.
 */
public final class DraftSyncRepository implements AnnotationApi {
    private final DraftCacheListing draftCache;
    private final SignatureApi filesRemote;
    private final DocumentApi filesCache;
    private final AttachmentApi filesStorage;

    public DraftSyncRepository(DraftCacheListing draftCache, SignatureApi filesRemote, DocumentApi filesCache, AttachmentApi filesStorage) {
        this.draftCache = draftCache;
        this.filesRemote = filesRemote;
        this.filesCache = filesCache;
        this.filesStorage = filesStorage;
    }

    @Override
    public Single saveAnnotation(long docId, AnnotationPayload syncPayload) {
        // The cache entry is updated with details mapped from the response alone, without docId,
        // unlike the self-sign path.
        return filesRemote.addAnnotation(docId, syncPayload).flatMap(response -> {
            FileDetails fileDetails = FileDetails.Companion.mapToFileDetails((TransactionResponse) response);
            return filesCache.renameFile(fileDetails).andThen(Single.just(true));
        });
    }

    @Override
    public Single fetchAnnotations() {
        // Served from the draft cache only, with no server call.
        return draftCache.listDrafts();
    }

    @Override
    public Single saveSelfSignAnnotation(final long docId,
                                      SelfSignTransactionPayload transactionPayload,
                                      AnnotationPayload syncPayload) {
        // onErrorResumeNext comes after flatMap, so it also receives failures of the cache write
        // in cacheCreatedDraft, not only submission errors.
        return filesRemote.submitSelfSign(transactionPayload, syncPayload)
                .flatMap(response -> cacheCreatedDraft(this, docId, (TransactionResponse) response))
                .onErrorResumeNext(error -> handleCreateDraftError(this, transactionPayload, docId, (Throwable) error));
    }

    /**
     * Handles error from draft creation.
     */
    private static SingleSource handleCreateDraftError(
            final DraftSyncRepository repository,
            final SelfSignTransactionPayload transactionPayload,
            final long docId,
            final Throwable error) {
        if (error instanceof BusinessException) {
            BusinessException errorObj = (BusinessException) error;
            // Both conditions must hold: the code must be "DRAFT_FIELD_SYNC_FAILED" and the
            // message must be non-empty, because that message becomes the stored status.
            if ("DRAFT_FIELD_SYNC_FAILED".equals(errorObj.getErrorBody().getError_code())
                    && !TextUtils.isEmpty(errorObj.getErrorBody().getMessage())) {
                // andThen emits the original error only after the status update completes. If the
                // update itself fails, that failure is emitted instead.
                return repository.filesCache.updateDocumentStatus(
                        transactionPayload.getName(),
                        docId,
                        errorObj.getErrorBody().getMessage()
                ).andThen(Single.error(error));
            }
        }
        // Every other error, including a business error with another code or an empty message,
        // reaches callers as it is.
        return Single.error(error);
    }

    /**
     * Caches the created draft locally.
     */
    private static SingleSource cacheCreatedDraft(
            final DraftSyncRepository repository,
            final long docId,
            final TransactionResponse response) {
        FileDetails fileDetails = FileDetails.Companion.mapToFileDetails(docId, response);
        // Uses replaceFile, while saveAnnotation uses renameFile. In both cases true is emitted
        // only after the cache operation completes.
        return repository.filesCache.replaceFile(fileDetails).andThen(Single.just(true));
    }
}
