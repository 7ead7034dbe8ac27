/*
 * Wraps the attachment service in RxJava Singles for four operations: removing a recipient's
 * files, loading the attachments of a pending file, deleting one attached document, and uploading
 * a new one. Each public method first resolves the authorization header, then passes the token
 * through flatMap into private static helpers that call the service. The upload runs in a fixed
 * order: request a presigned URL, send the file bytes to that URL, finalize with the returned key
 * and file id, then reload the pending file's attachments through fetchLegacyAttachment. Service
 * errors are parsed with gson into an ErrorResponse, and any code listed in recalledErrorCodes
 * becomes one document_recalled_exception.
 */
package app.files;

import com.zalvetra.zenvirel.model.common.BusinessException;
import com.zalvetra.zenvirel.model.remote.document.upload_attachments.DeleteAttachmentRequest;
import com.zalvetra.zenvirel.model.remote.document.upload_attachments.LegacyAttachmentUploadRequest;
import com.zalvetra.zenvirel.model.remote.document.upload_attachments.LegacyPreSignedUrlRequest;
import com.zalvetra.zenvirel.model.remote.document.upload_attachments.LegacyPreSignedUrlResponse;
import com.zalvetra.zenvirel.model.remote.document.upload_attachments.LegacyUploadFinalizationRequest;
import com.zalvetra.zenvirel.model.remote.user.ErrorBody;
import com.zalvetra.zenvirel.model.remote.user.ErrorResponse;
import com.google.gson.Gson;

import io.reactivex.Single;
import io.reactivex.SingleSource;

import app.attachments.LegacyAttachmentApi;

import zenvirel.api.AttachmentApi;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.util.List;
import java.net.HttpURLConnection;

import kotlin.collections.CollectionsKt;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import app.auth.header.HeaderSource;

import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Implements LegacyAttachmentApi over AttachmentApi. Every public call first takes the String
 * emitted by headerProvider.getAuthorizationHeader() and passes it to the service as the access token.
 */
public final class AttachmentRepository implements LegacyAttachmentApi {
    /**
     * Every network request in the class goes through this service, including the raw file
     * transfer to the presigned URL.
     */
    private final AttachmentApi legacyService;
    /**
     * Used only by parseErrorResponse to read error bodies into ErrorBody; no request body is
     * built with it.
     */
    private final Gson gson;
    /**
     * Each public method subscribes to the header Single afresh, so a nested fetchLegacyAttachment
     * after an upload or delete asks for the header a second time.
     */
    private final HeaderSource headerProvider;
    // Server error codes that are reported as a recalled document
    private final List recalledErrorCodes;

    public AttachmentRepository(AttachmentApi legacyService, Gson gson, HeaderSource headerProvider) {
        Intrinsics.checkNotNullParameter(legacyService, "legacyService");
        Intrinsics.checkNotNullParameter(gson, "gson");
        Intrinsics.checkNotNullParameter(headerProvider, "headerProvider");
        this.legacyService = legacyService;
        this.gson = gson;
        this.headerProvider = headerProvider;
        // Matching is exact string equality through CollectionsKt.contains, so a code that differs
        // in case or spelling leaves the original error in place.
        this.recalledErrorCodes = CollectionsKt.listOf(new String[]{"invalid-recipient-id", "invalid-pending-file-id", "attachment-file-id-not-found", "file_permission_denied_error", "attachment-file-not-found", "unathorized-attachments-info-action"});
    }

    /**
     * Error mapper for the call in sendDeleteAttachmentRequest. Only an HttpException whose parsed
     * error code is in recalledErrorCodes is replaced by document_recalled_exception. Any other
     * HttpException, or any other throwable, is handed to Single.error unchanged.
     */
    private static final SingleSource mapDeleteAttachmentError(AttachmentRepository repository, Throwable it) {
        SingleSource singleSourceM;
        Intrinsics.checkNotNullParameter(repository, "repository");
        if (it instanceof HttpException) {
            Gson gson = repository.gson;
            Response httpResponse = ((HttpException) it).response();
            ErrorResponse response = repository.parseErrorResponse(gson, ((HttpException) it).response().code(), httpResponse != null ? httpResponse.errorBody() : null);
            List list = repository.recalledErrorCodes;
            ErrorBody errorBody = response.getErrorBody();
            if (CollectionsKt.contains(list, errorBody != null ? errorBody.getError_code() : null)) {
                singleSourceM = Single.error(new BusinessException(new ErrorBody("document_recalled_exception", "document_recalled_exception")));
            } else {
                singleSourceM = Single.error(it);
            }
        } else {
            singleSourceM = Single.error(it);
        }
        return singleSourceM;
    }

    /**
     * Runs once deleteAttachmentDocument emits a Response. The Response is not examined, so the
     * chain goes straight on to reloading the pending file's attachments, and the caller receives
     * that reload's result instead of the delete response.
     */
    private static final SingleSource deletePendingFileOnSuccess(AttachmentRepository repository, String pendingFileId, Response it) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(pendingFileId, "pendingFileId");
        return repository.fetchLegacyAttachment(pendingFileId);
    }

    /**
     * Backs fetchLegacyAttachment: calls getAttachments with the token and the pending file id,
     * and maps HTTP errors through mapDeletePendingError. A value that getAttachments emits is
     * passed through unchanged.
     */
    private static final SingleSource deletePendingFileWithToken(AttachmentRepository repository, String pendingFile, String accessToken) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(pendingFile, "pendingFile");
        Intrinsics.checkNotNullExpressionValue(accessToken, "accessToken");
        return repository.legacyService.getAttachments(accessToken, pendingFile).onErrorResumeNext(given0 -> mapDeletePendingError(repository, (Throwable) given0));
    }

    /**
     * Same mapping as mapDeleteAttachmentError, applied to getAttachments. For example, an
     * HttpException whose parsed code is invalid-pending-file-id becomes BusinessException
     * document_recalled_exception, while a non-HTTP throwable such as an IOException is re-emitted
     * as is.
     */
    private static final SingleSource mapDeletePendingError(AttachmentRepository repository, Throwable throwable) {
        SingleSource singleSourceM;
        Intrinsics.checkNotNullParameter(repository, "repository");
        if (throwable instanceof HttpException) {
            Gson gson = repository.gson;
            Response httpResponse = ((HttpException) throwable).response();
            ErrorResponse response = repository.parseErrorResponse(gson, ((HttpException) throwable).response().code(), httpResponse != null ? httpResponse.errorBody() : null);
            List list = repository.recalledErrorCodes;
            ErrorBody errorBody = response.getErrorBody();
            if (CollectionsKt.contains(list, errorBody != null ? errorBody.getError_code() : null)) {
                singleSourceM = Single.error(new BusinessException(new ErrorBody("document_recalled_exception", "document_recalled_exception")));
            } else {
                singleSourceM = Single.error(throwable);
            }
        } else {
            singleSourceM = Single.error(throwable);
        }
        return singleSourceM;
    }

    /**
     * First upload step. The presigned-URL request holds only the file name and label, and the
     * pending file id travels as a separate argument. The access token is captured so the finalize
     * step can reuse it without fetching the header again.
     */
    private static final SingleSource startAttachmentUpload(LegacyAttachmentUploadRequest request, AttachmentRepository repository, String accessToken) {
        Intrinsics.checkNotNullParameter(request, "request");
        Intrinsics.checkNotNullParameter(repository, "repository");
        LegacyPreSignedUrlRequest legacyPreSignedUrlRequest = new LegacyPreSignedUrlRequest(request.getFileName(), request.getLabel());
        Intrinsics.checkNotNullExpressionValue(accessToken, "accessToken");
        return repository.requestPresignedUrl(accessToken, request.getPendingFileId(), legacyPreSignedUrlRequest).flatMap(given0 -> uploadToPresignedUrl(repository, request, accessToken, (LegacyPreSignedUrlResponse) given0));
    }

    /**
     * Second step. checkPresignedResponse has already rejected a null or empty upload URL, so
     * checkNotNull only restates that invariant. The same presigned response is carried forward
     * for its key and file id.
     */
    private static final SingleSource uploadToPresignedUrl(AttachmentRepository repository, LegacyAttachmentUploadRequest request, String accessToken, LegacyPreSignedUrlResponse legacyPreSignedUrlResponse) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(request, "request");
        String presignedUrl = legacyPreSignedUrlResponse.getUploadUrl();
        Intrinsics.checkNotNull(presignedUrl);
        return repository.uploadFile(presignedUrl, request.getMimeType(), request.getFile()).flatMap(given0 -> finalizeAfterPresignedUpload(repository, accessToken, request, legacyPreSignedUrlResponse, (Boolean) given0));
    }

    /**
     * Third step. The Boolean from uploadFile is not read, because uploadFile emits only true; a
     * failed transfer ends the chain before this point.
     */
    private static final SingleSource finalizeAfterPresignedUpload(AttachmentRepository repository, String accessToken, LegacyAttachmentUploadRequest request, LegacyPreSignedUrlResponse legacyPreSignedUrlResponse, Boolean bool) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(request, "request");
        Intrinsics.checkNotNullExpressionValue(accessToken, "accessToken");
        return repository.finalizeUpload(accessToken, request, legacyPreSignedUrlResponse.getKey(), legacyPreSignedUrlResponse.getFileId()).flatMap(given0 -> deletePendingAfterUpload(repository, request, (Boolean) given0));
    }

    /**
     * Last step, reached only after the status is pre_finalized. submitLegacyAttachment therefore
     * emits the getAttachments result, not a Boolean.
     */
    private static final SingleSource deletePendingAfterUpload(AttachmentRepository repository, LegacyAttachmentUploadRequest request, Boolean bool) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(request, "request");
        return repository.fetchLegacyAttachment(request.getPendingFileId());
    }

    /**
     * MediaType.parse returns null for a malformed type string. The body is then created without a
     * content type, while fileType is still passed to uploadAttachment as its own argument.
     */
    private final Single uploadFile(String uploadUrl, String fileType, File file) {
        RequestBody requestBody = RequestBody.create(MediaType.parse(fileType), file);
        Intrinsics.checkNotNullExpressionValue(requestBody, "body");
        Single singleJ = this.legacyService.uploadAttachment(uploadUrl, fileType, requestBody).doOnError(given0 -> ignoreError(given0));
        // A successful response is turned into Single.just(true) by acknowledgeUpload; any other
        // becomes an HttpException.
        Single singleO = singleJ.flatMap(given0 -> acknowledgeUpload((Response) given0));
        Intrinsics.checkNotNullExpressionValue(singleO, "legacyService.uploadFile…ngle.just(true)\n        }");
        return singleO;
    }

    private static final void ignoreError(Throwable throwable) {
        Single.just(true);
    }

    /**
     * isSuccessful covers every status from 200 to 299, so a 204 from the storage endpoint also
     * counts as uploaded.
     */
    private static final SingleSource acknowledgeUpload(Response response) {
        if (!response.isSuccessful()) {
            return Single.error(new HttpException(response));
        }
        return Single.just(true);
    }

    /**
     * This guard runs before any network call. A presigned response with key "" or with no file id
     * fails at once with invalid_key, and finalizeAttachmentUpload is never sent.
     */
    private final Single finalizeUpload(String accessToken, LegacyAttachmentUploadRequest request, String s3Key, Long fileId) {
        if ((s3Key == null || s3Key.length() == 0) || fileId == null) {
            Single error = Single.error(new BusinessException(new ErrorBody("invalid_key", "invalid_key")));
            Intrinsics.checkNotNullExpressionValue(error, "error(BusinessException(\u2026id_key\", \"invalid_key\")))");
            return error;
        }
        // Finalization sends the request's file name plus the key and file id from the presigned
        // response, addressed to the same pending file id used in the first step.
        LegacyUploadFinalizationRequest finalizationRequest = new LegacyUploadFinalizationRequest(request.getFileName(), s3Key, fileId);
        Single finalizeSingle = this.legacyService.finalizeAttachmentUpload(accessToken, request.getPendingFileId(), finalizationRequest);
        // Error mapping comes before the status check. Recalled codes from finalization therefore
        // surface as document_recalled_exception, and a status other than pre_finalized surfaces
        // as upload_failed.
        Single vSingle = finalizeSingle.onErrorResumeNext(given0 -> mapFinalizeError(this, (Throwable) given0));
        Single singleO = vSingle.flatMap(given0 -> checkFinalizeStatus((LegacyPreSignedUrlResponse) given0));
        Intrinsics.checkNotNullExpressionValue(singleO, "legacyService.uploadFina…)\n            }\n        }");
        return singleO;
    }

    /**
     * Same recalled-code mapping as mapDeleteAttachmentError, for errors from
     * finalizeAttachmentUpload.
     */
    private static final SingleSource mapFinalizeError(AttachmentRepository repository, Throwable throwable) {
        SingleSource singleSourceM;
        Intrinsics.checkNotNullParameter(repository, "repository");
        if (throwable instanceof HttpException) {
            Gson gson = repository.gson;
            Response httpResponse = ((HttpException) throwable).response();
            ErrorResponse response = repository.parseErrorResponse(gson, ((HttpException) throwable).response().code(), httpResponse != null ? httpResponse.errorBody() : null);
            List list = repository.recalledErrorCodes;
            ErrorBody errorBody = response.getErrorBody();
            if (CollectionsKt.contains(list, errorBody != null ? errorBody.getError_code() : null)) {
                singleSourceM = Single.error(new BusinessException(new ErrorBody("document_recalled_exception", "document_recalled_exception")));
            } else {
                singleSourceM = Single.error(throwable);
            }
        } else {
            singleSourceM = Single.error(throwable);
        }
        return singleSourceM;
    }

    /**
     * Only a status that passes Intrinsics.areEqual against "pre_finalized" gives Single.just(true). Any
     * other status becomes BusinessException "upload_failed".
     */
    private static final SingleSource checkFinalizeStatus(LegacyPreSignedUrlResponse legacyPreSignedUrlResponse) {
        if (Intrinsics.areEqual(legacyPreSignedUrlResponse.getStatus(), "pre_finalized")) {
            return Single.just(true);
        }
        return Single.error(new BusinessException(new ErrorBody("upload_failed", "upload_failed")));
    }

    /**
     * The int argument is the HTTP status and is kept in the ErrorResponse in both outcomes. If
     * deserialization throws for a 404, the result carries code error_body_parse_error and message
     * "http exception : 404". That code matches no recalled code, so callers fall back to the
     * original error. A null ErrorBody is possible, and every caller checks for it before reading
     * the code.
     */
    private final ErrorResponse parseErrorResponse(Gson gson, int i, ResponseBody responseBody) {
        ErrorBody errorBody;
        try {
            errorBody = (ErrorBody) gson.fromJson(responseBody != null ? responseBody.charStream() : null, ErrorBody.class);
        } catch (Exception e) {
            return new ErrorResponse(i, new ErrorBody("error_body_parse_error", "http exception : " + i));
        }
        return new ErrorResponse(i, errorBody);
    }

    private final Single requestPresignedUrl(String accessToken, String pendingFileId, LegacyPreSignedUrlRequest request) {
        // Status handling happens on the emitted Response in checkPresignedResponse rather than
        // through onErrorResumeNext. An exception raised by the call itself is not remapped here.
        Single singleO = this.legacyService.requestSecureAttachmentUpload(accessToken, pendingFileId, request).flatMap(given0 -> checkPresignedResponse(this, (Response) given0));
        Intrinsics.checkNotNullExpressionValue(singleO, "legacyService.generatePr…          }\n            }");
        return singleO;
    }

    /**
     * Accepts code() values 200 and 201 only, and only when getUploadUrl() is non-null and non-empty.
     * A missing body or an empty URL gives "no_presigned_url". For any other value the body is
     * parsed as an error: recalled codes become document_recalled_exception, and the rest a new
     * HttpException wrapping this response.
     */
    private static final SingleSource checkPresignedResponse(AttachmentRepository repository, Response response) {
        SingleSource singleSourceM;
        Intrinsics.checkNotNullParameter(repository, "repository");
        // Example: a 201 with a non-empty upload URL emits the whole presigned response. A 202
        // goes to the error branch even though it is a 2xx status.
        if (response.code() == HttpURLConnection.HTTP_OK || response.code() == HttpURLConnection.HTTP_CREATED) {
            LegacyPreSignedUrlResponse urlResponse = (LegacyPreSignedUrlResponse) response.body();
            CharSequence presignedUrl = urlResponse != null ? urlResponse.getUploadUrl() : null;
            if (!(presignedUrl == null || presignedUrl.length() == 0)) {
                singleSourceM = Single.just(urlResponse);
            } else {
                singleSourceM = Single.error(new BusinessException(new ErrorBody("no_presigned_url", "no_presigned_url")));
            }
        } else {
            ErrorResponse response2 = repository.parseErrorResponse(repository.gson, response.code(), response.errorBody());
            List list = repository.recalledErrorCodes;
            ErrorBody errorBody = response2.getErrorBody();
            if (CollectionsKt.contains(list, errorBody != null ? errorBody.getError_code() : null)) {
                singleSourceM = Single.error(new BusinessException(new ErrorBody("document_recalled_exception", "document_recalled_exception")));
            } else {
                // A failure that is not a recalled one keeps its status, so callers can still read
                // it from HttpException.code().
                singleSourceM = Single.error(new HttpException(response));
            }
        }
        return singleSourceM;
    }

    /**
     * Sends legacyService.e with the pending file id and the recipient id. Unlike the other calls,
     * no error mapping is applied; a successful response becomes Single.just(true) and any other
     * an HttpException.
     */
    private static final SingleSource deleteRecipientFile(AttachmentRepository repository, String pendingFileId, String recipientId, String accessToken) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(pendingFileId, "pendingFileId");
        Intrinsics.checkNotNullParameter(recipientId, "recipientId");
        Intrinsics.checkNotNullExpressionValue(accessToken, "accessToken");
        return repository.legacyService.deleteSignerAttachments(accessToken, pendingFileId, recipientId).flatMap(given0 -> acknowledgeRecipientDelete((Response) given0));
    }

    private static final SingleSource acknowledgeRecipientDelete(Response response) {
        if (!response.isSuccessful()) {
            return Single.error(new HttpException(response));
        }
        return Single.just(true);
    }

    /**
     * Backs updateLegacyAttachment. fileId is sent as its decimal string, so 42 becomes "42", and
     * the file name goes in the DeleteAttachmentRequest body.
     */
    private static final SingleSource sendDeleteAttachmentRequest(AttachmentRepository repository, String pendingFileId, long fileId, String fileName, String accessToken) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(pendingFileId, "pendingFileId");
        Intrinsics.checkNotNullParameter(fileName, "fileName");
        Intrinsics.checkNotNullExpressionValue(accessToken, "accessToken");
        Single vSingle = repository.legacyService.deleteAttachmentDocument(accessToken, pendingFileId, String.valueOf(fileId), new DeleteAttachmentRequest(fileName)).onErrorResumeNext(given0 -> mapDeleteAttachmentError(repository, (Throwable) given0));
        return vSingle.flatMap(given0 -> deletePendingFileOnSuccess(repository, pendingFileId, (Response) given0));
    }

    /**
     * Removes a recipient's attachments: after the token resolves, deleteRecipientFile calls
     * deleteSignerAttachments. If the header Single fails, no request is made and that error is
     * emitted.
     */
    @Override
    public Single uploadLegacyAttachment(String pendingFileId, String recipientId) {
        Intrinsics.checkNotNullParameter(pendingFileId, "pendingFileId");
        Intrinsics.checkNotNullParameter(recipientId, "recipientId");
        Single result = this.headerProvider.getAuthorizationHeader().flatMap(given0 -> deleteRecipientFile(this, pendingFileId, recipientId, (String) given0));
        Intrinsics.checkNotNullExpressionValue(result, "headerProvider.getSessio\u2026)\n            }\n        }");
        return result;
    }

    /**
     * Emits what getAttachments returns for the pending file. This is also the final step of
     * submitLegacyAttachment and updateLegacyAttachment.
     */
    @Override
    public Single fetchLegacyAttachment(String pendingFile) {
        Intrinsics.checkNotNullParameter(pendingFile, "pendingFile");
        Single result = this.headerProvider.getAuthorizationHeader().flatMap(given0 -> deletePendingFileWithToken(this, pendingFile, (String) given0));
        Intrinsics.checkNotNullExpressionValue(result, "headerProvider.getSessio\u2026}\n            }\n        }");
        return result;
    }

    /**
     * Deletes one attached document, then emits the refreshed attachments of the pending file
     * rather than a delete result.
     */
    @Override
    public Single updateLegacyAttachment(String pendingFileId, long fileId, String fileName) {
        Intrinsics.checkNotNullParameter(pendingFileId, "pendingFileId");
        Intrinsics.checkNotNullParameter(fileName, "fileName");
        Single result = this.headerProvider.getAuthorizationHeader().flatMap(given0 -> sendDeleteAttachmentRequest(this, pendingFileId, fileId, fileName, (String) given0));
        Intrinsics.checkNotNullExpressionValue(result, "headerProvider.getSessio\u2026)\n            }\n        }");
        return result;
    }

    /**
     * Full upload chain. An error at any step stops the remaining steps, so a failed file transfer
     * never reaches finalization.
     */
    @Override
    public Single submitLegacyAttachment(LegacyAttachmentUploadRequest request) {
        Intrinsics.checkNotNullParameter(request, "request");
        Single result = this.headerProvider.getAuthorizationHeader().flatMap(given0 -> startAttachmentUpload(request, this, (String) given0));
        Intrinsics.checkNotNullExpressionValue(result, "headerProvider.getSessio\u2026}\n            }\n        }");
        return result;
    }
}
