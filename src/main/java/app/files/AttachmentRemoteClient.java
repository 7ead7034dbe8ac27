/*
 * Client for a transaction's attachment service: it lists a signer's attachments, uploads a file,
 * deletes an attachment, fetches a zip of all attachments, and reads the attachment list. Each
 * public method first waits for a token from headerProvider, then chains static helpers with
 * flatMap, so each HTTP step starts only after the step before it succeeds. Upload runs in order:
 * initiate, file transfer, pre-finalize. Upload and delete both finish by reloading the list
 * through downloadAttachment. On the delete, list and pre-finalize paths, and on the initiate
 * response, an error_code found in recallErrorCodes becomes a document_recalled_exception
 * BusinessException; other failures pass on as they are.
 */
package app.files;

import com.zalvetra.zenvirel.model.common.BusinessException;
import com.zalvetra.zenvirel.model.remote.document.upload_attachments.AttachmentDeleteRequest;
import com.zalvetra.zenvirel.model.remote.document.upload_attachments.AttachmentUploadRequest;
import com.zalvetra.zenvirel.model.remote.document.upload_attachments.AttachmentsDownloadResponse;
import com.zalvetra.zenvirel.model.remote.document.upload_attachments.DownloadUrlResponse;
import com.zalvetra.zenvirel.model.remote.document.upload_attachments.PreSignedUrlRequest;
import com.zalvetra.zenvirel.model.remote.document.upload_attachments.PreSignedUrlResponse;
import com.zalvetra.zenvirel.model.remote.document.upload_attachments.UploadFinalizationRequest;
import com.zalvetra.zenvirel.model.remote.user.ErrorBody;
import com.zalvetra.zenvirel.model.remote.user.ErrorResponse;
import com.google.gson.Gson;

import io.reactivex.Single;
import io.reactivex.SingleSource;

import java.io.File;
import java.util.List;
import java.net.HttpURLConnection;

import kotlin.collections.CollectionsKt;

import app.attachments.AttachmentApi;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import zenvirel.api.DocumentApi;
import zenvirel.api.ZenviRelService;

import kotlin.jvm.internal.Intrinsics;

import app.auth.header.HeaderSource;
import app.auth.header.BannerTextSource;

import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Every public call first waits for a token from headerProvider.getAuthorizationHeader(). It then builds
 * its URL as endpointProvider.getAttachmentBaseUrl() followed by
 * "/api/v1/transactions/<id>/attachments...". No request is made until the token Single succeeds.
 */
public final class AttachmentRemoteClient implements AttachmentApi {
    /**
     * Carries every call to the attachment endpoints, including the file transfer and pre-finalize
     * steps; fileService is used only to fetch the archive from a URL the server returns.
     */
    private final ZenviRelService remoteService;
    private final DocumentApi fileService;
    /**
     * Used only by parseErrorResponse to read error bodies into ErrorBody.
     */
    private final Gson gson;
    private final HeaderSource headerProvider;
    /**
     * Supplies the base URL that is placed before every "/api/v1/transactions/..." path built
     * here.
     */
    private final BannerTextSource endpointProvider;
    // Server error codes that are reported as a recalled document
    private final List recallErrorCodes;

    /**
     * Rejects a null dependency at once, so every later call can read these fields without checks.
     */
    public AttachmentRemoteClient(ZenviRelService service, DocumentApi fileService, Gson gson, HeaderSource headerProvider, BannerTextSource endpointProvider) {
        Intrinsics.checkNotNullParameter(service, "service");
        Intrinsics.checkNotNullParameter(fileService, "fileService");
        Intrinsics.checkNotNullParameter(gson, "gson");
        Intrinsics.checkNotNullParameter(headerProvider, "headerProvider");
        Intrinsics.checkNotNullParameter(endpointProvider, "endpointProvider");
        this.remoteService = service;
        this.fileService = fileService;
        this.gson = gson;
        this.headerProvider = headerProvider;
        this.endpointProvider = endpointProvider;
        // Matched with an exact contains check against the server's error_code, so spelling and
        // case must agree with the server; a missing or null error_code never matches.
        this.recallErrorCodes = CollectionsKt.listOf(new String[]{"invalid-recipient-id", "invalid-pending-file-id", "attachment-file-id-not-found", "file_permission_denied_error", "attachment-file-not-found", "unathorized-attachments-info-action"});
    }

    /**
     * Builds the URL from three ids. With pendingFileId "p1", signerId "s1" and attachmentFileId
     * "a1" it gives base + "/api/v1/transactions/p1/attachments/signers/s1/files/a1". After a
     * successful delete, the Single emits the reloaded attachment list, not the delete response.
     */
    private static final SingleSource deleteAttachmentWithToken(AttachmentRemoteClient client, AttachmentDeleteRequest request, String token) {
        Intrinsics.checkNotNullParameter(client, "client");
        Intrinsics.checkNotNullParameter(request, "request");
        String endPointUrl = client.endpointProvider.getAttachmentBaseUrl() + "/api/v1/transactions/" + request.getPendingFileId() + "/attachments/signers/" + request.getSignerId() + "/files/" + request.getAttachmentFileId();
        ZenviRelService zenviRelService = client.remoteService;
        Intrinsics.checkNotNullExpressionValue(token, "accessToken");
        Single deleteAttachmentFile = zenviRelService.deleteAttachmentFile(endPointUrl, token);
        // Error mapping sits before flatMap, so it sees only failures of the delete call itself;
        // failures of the later list reload get their own mapping in downloadAttachmentWithToken.
        Single onErrorResumeNext = deleteAttachmentFile.onErrorResumeNext(throwable -> mapDeleteError(client, (Throwable) throwable));
        return onErrorResumeNext.flatMap(response -> onDeleteAttachmentResponse(client, request, (Response) response));
    }

    /**
     * Same logic as mapDownloadError and mapPreFinalizeError. Only an HttpException whose parsed
     * error_code is a recall code is replaced. Any other throwable is re-emitted unchanged.
     */
    private static final SingleSource mapDeleteError(AttachmentRemoteClient client, Throwable th) {
        Intrinsics.checkNotNullParameter(client, "client");
        SingleSource error;
        if (th instanceof HttpException) {
            Gson gson2 = client.gson;
            HttpException httpException = (HttpException) th;
            int code = httpException.response().code();
            Response<?> response = httpException.response();
            ErrorResponse parseErrorResponse = client.parseErrorResponse(gson2, code, response != null ? response.errorBody() : null);
            List list = client.recallErrorCodes;
            ErrorBody errorBody = parseErrorResponse.getErrorBody();
            // A body that could not be read falls back to error_body_parse_error, which is not in
            // the list, so the original HttpException is kept.
            if (CollectionsKt.contains(list, errorBody != null ? errorBody.getError_code() : null)) {
                error = Single.error(new BusinessException(new ErrorBody("document_recalled_exception", "document_recalled_exception")));
            } else {
                // Keeps the original HttpException, so a subscriber can still read the status code
                // and raw response.
                error = Single.error(th);
            }
        } else {
            error = Single.error(th);
        }
        return error;
    }

    /**
     * Ignores the delete response and returns downloadAttachment. That call asks headerProvider
     * for a new token instead of reusing the delete token.
     */
    private static final SingleSource onDeleteAttachmentResponse(AttachmentRemoteClient client, AttachmentDeleteRequest request, Response it) {
        Intrinsics.checkNotNullParameter(client, "client");
        Intrinsics.checkNotNullParameter(request, "request");
        return client.downloadAttachment(request.getPendingFileId());
    }

    /**
     * Two steps: first ask the service for a download URL, then fetch that URL through
     * fileService. There is no recall-code mapping on this path, so every failure arrives as it
     * was thrown.
     */
    private static final SingleSource fetchAttachmentWithToken(AttachmentRemoteClient client, String signedFileId, String token) {
        Intrinsics.checkNotNullParameter(client, "client");
        Intrinsics.checkNotNullParameter(signedFileId, "signedFileId");
        String endPointUrl = client.endpointProvider.getAttachmentBaseUrl() + "/api/v1/transactions/" + signedFileId + "/attachments/download";
        ZenviRelService zenviRelService = client.remoteService;
        Intrinsics.checkNotNullExpressionValue(token, "accessToken");
        return zenviRelService.getDownloadUrl(endPointUrl, token).flatMap(response -> downloadAttachmentArchive(client, signedFileId, (DownloadUrlResponse) response));
    }

    private static final SingleSource downloadAttachmentArchive(AttachmentRemoteClient client, String signedFileId, DownloadUrlResponse it) {
        Intrinsics.checkNotNullParameter(client, "client");
        Intrinsics.checkNotNullParameter(signedFileId, "signedFileId");
        // The returned download URL is passed to fileService as it is, and no authorization token
        // goes with it.
        return client.fileService.downloadOriginalDocument(it.getDownloadUrl()).flatMap(res -> toAttachmentsDownloadResponse(signedFileId, res));
    }

    /**
     * Only status 200 produces a result; any other code, including another 2xx such as 204,
     * becomes an HttpException. With signedFileId "42" the file name becomes
     * "attachment_files_42.zip".
     */
    private static final SingleSource toAttachmentsDownloadResponse(String signedFileId, Response res) {
        Intrinsics.checkNotNullParameter(signedFileId, "signedFileId");
        Single error;
        if (res.code() == HttpURLConnection.HTTP_OK) {
            AttachmentsDownloadResponse response = new AttachmentsDownloadResponse();
            ResponseBody responseBody = (ResponseBody) res.body();
            // Null when there is no body. OkHttp reports -1 when the length is unknown, and that
            // value is stored as it is.
            response.setFileSize(responseBody != null ? Integer.valueOf((int) responseBody.contentLength()) : null);
            response.setFileName("attachment_files_" + signedFileId + ".zip");
            ResponseBody responseBody2 = (ResponseBody) res.body();
            // The body stream stays open and passes to whoever reads the response; that reader
            // must close it to release the connection.
            response.setInputStream(responseBody2 != null ? responseBody2.byteStream() : null);
            error = Single.just(response);
        } else {
            error = Single.error(new HttpException(res));
        }
        return error;
    }

    /**
     * Any exception while reading, such as malformed JSON, yields a fallback body with code
     * error_body_parse_error and message "http exception : " plus the status, for example "http
     * exception : 500". Callers still null-check getErrorBody.
     */
    private final ErrorResponse parseErrorResponse(Gson gson2, int code, ResponseBody errorResponse) {
        try {
            return new ErrorResponse(code, (ErrorBody) gson2.fromJson(errorResponse != null ? errorResponse.charStream() : null, ErrorBody.class));
        } catch (Exception e0) {
            return new ErrorResponse(code, new ErrorBody("error_body_parse_error", "http exception : " + code));
        }
    }

    /**
     * The initiate step posts the file name, label and attachment id to
     * ".../<pendingFileId>/attachments/upload/initiate". Failures are judged from the Response
     * status in onPreSignedUrlResponse, not through an error-mapping operator.
     */
    private final Single requestPreSignedUrl(String token, String pendingFileId, PreSignedUrlRequest request) {
        String endPointUrl = this.endpointProvider.getAttachmentBaseUrl() + "/api/v1/transactions/" + pendingFileId + "/attachments/upload/initiate";
        Single flatMap = this.remoteService.generatePreSignedUrl(endPointUrl, token, request).flatMap(response -> onPreSignedUrlResponse(this, response));
        Intrinsics.checkNotNullExpressionValue(flatMap, "service.generatePreSigne\u2026          }\n            }");
        return flatMap;
    }

    private static final SingleSource onPreSignedUrlResponse(AttachmentRemoteClient client, Response apiResponse) {
        Intrinsics.checkNotNullParameter(client, "client");
        // Both 200 and 201 count as success for the initiate call.
        if (apiResponse.code() == HttpURLConnection.HTTP_OK || apiResponse.code() == HttpURLConnection.HTTP_CREATED) {
            PreSignedUrlResponse preSignedUrl = (PreSignedUrlResponse) apiResponse.body();
            String uploadUrl = preSignedUrl != null ? preSignedUrl.getUploadUrl() : null;
            // An empty or missing uploadUrl fails here as no_presigned_url. This guarantees the
            // non-null check in uploadToPreSignedUrl.
            if (uploadUrl == null || uploadUrl.length() == 0) {
                ErrorBody errorBody = new ErrorBody("no_presigned_url", "no_presigned_url");
                return Single.error(new BusinessException(errorBody));
            }
            return Single.just(preSignedUrl);
        } else {
            ErrorResponse errorResponse = client.parseErrorResponse(client.gson, apiResponse.code(), apiResponse.errorBody());
            List list = client.recallErrorCodes;
            ErrorBody errorBody2 = errorResponse.getErrorBody();
            if (CollectionsKt.contains(list, errorBody2 != null ? errorBody2.getError_code() : null)) {
                return Single.error(new BusinessException(new ErrorBody("document_recalled_exception", "document_recalled_exception")));
            }
            // Non-recall failures are wrapped in HttpException, so subscribers see the same error
            // type as on the other paths.
            return Single.error(new HttpException(apiResponse));
        }
    }

    /**
     * Reads the list at base + "/api/v1/transactions/<pendingFile>/attachments". This method is
     * also the last step of submit and delete, so recall codes from the reload are mapped here as
     * well.
     */
    private static final SingleSource downloadAttachmentWithToken(AttachmentRemoteClient client, String pendingFile, String token) {
        Intrinsics.checkNotNullParameter(client, "client");
        Intrinsics.checkNotNullParameter(pendingFile, "pendingFile");
        String endPointUrl = client.endpointProvider.getAttachmentBaseUrl() + "/api/v1/transactions/" + pendingFile + "/attachments";
        ZenviRelService zenviRelService = client.remoteService;
        Intrinsics.checkNotNullExpressionValue(token, "accessToken");
        return zenviRelService.getAttachments(endPointUrl, token).onErrorResumeNext(throwable -> mapDownloadError(client, (Throwable) throwable));
    }

    private static final SingleSource mapDownloadError(AttachmentRemoteClient client, Throwable th) {
        Intrinsics.checkNotNullParameter(client, "client");
        SingleSource error;
        if (th instanceof HttpException) {
            Gson gson2 = client.gson;
            HttpException httpException = (HttpException) th;
            int code = httpException.response().code();
            Response<?> response = httpException.response();
            ErrorResponse parseErrorResponse = client.parseErrorResponse(gson2, code, response != null ? response.errorBody() : null);
            List list = client.recallErrorCodes;
            ErrorBody errorBody = parseErrorResponse.getErrorBody();
            if (CollectionsKt.contains(list, errorBody != null ? errorBody.getError_code() : null)) {
                error = Single.error(new BusinessException(new ErrorBody("document_recalled_exception", "document_recalled_exception")));
            } else {
                error = Single.error(th);
            }
        } else {
            error = Single.error(th);
        }
        return error;
    }

    /**
     * The same token is reused for initiate and pre-finalize. Only the final list reload asks
     * headerProvider again.
     */
    private static final SingleSource submitAttachmentWithToken(AttachmentUploadRequest request, AttachmentRemoteClient client, String token) {
        Intrinsics.checkNotNullParameter(request, "request");
        Intrinsics.checkNotNullParameter(client, "client");
        PreSignedUrlRequest urlRequest = new PreSignedUrlRequest(request.getFileName(), request.getLabel(), request.getAttachmentFileId());
        Intrinsics.checkNotNullExpressionValue(token, "accessToken");
        return client.requestPreSignedUrl(token, request.getPendingFileId(), urlRequest).flatMap(result -> uploadToPreSignedUrl(client, request, token, (PreSignedUrlResponse) result));
    }

    /**
     * getUploadUrl is already known to be non-empty, because onPreSignedUrlResponse rejects an
     * empty or null URL before this step.
     */
    private static final SingleSource uploadToPreSignedUrl(AttachmentRemoteClient client, AttachmentUploadRequest request, String token, PreSignedUrlResponse result) {
        Intrinsics.checkNotNullParameter(client, "client");
        Intrinsics.checkNotNullParameter(request, "request");
        String uploadUrl = result.getUploadUrl();
        Intrinsics.checkNotNull(uploadUrl);
        // The upload goes straight to uploadUrl with the file's MIME type and no authorization
        // token.
        return client.uploadFile(uploadUrl, request.getMimeType(), request.getFile()).flatMap(uploaded -> preFinalizeUploadedFile(client, token, request, result, (Boolean) uploaded));
    }

    /**
     * The key and fileId come from the initiate response and are checked in preFinalizeUpload. The
     * Boolean from the upload step is ignored.
     */
    private static final SingleSource preFinalizeUploadedFile(AttachmentRemoteClient client, String token, AttachmentUploadRequest request, PreSignedUrlResponse result, Boolean it) {
        Intrinsics.checkNotNullParameter(client, "client");
        Intrinsics.checkNotNullParameter(request, "request");
        Intrinsics.checkNotNullExpressionValue(token, "accessToken");
        return client.preFinalizeUpload(token, request, result.getKey(), result.getFileId()).flatMap(finalized -> onUploadPreFinalized(request, client, (Boolean) finalized));
    }

    /**
     * Emits the reloaded attachment list as the final result of submitAttachment.
     */
    private static final SingleSource onUploadPreFinalized(AttachmentUploadRequest request, AttachmentRemoteClient client, Boolean it) {
        Intrinsics.checkNotNullParameter(client, "client");
        Intrinsics.checkNotNullParameter(request, "request");
        return client.downloadAttachment(request.getPendingFileId());
    }

    /**
     * Streams the file as the request body with the given MIME type and also passes mimeType as
     * its own argument. It emits true when the status is 2xx.
     */
    private final Single uploadFile(String uploadUrl, String mimeType, File file) {
        RequestBody body = RequestBody.create(MediaType.parse(mimeType), file);
        ZenviRelService zenviRelService = this.remoteService;
        Intrinsics.checkNotNullExpressionValue(body, "body");
        // doOnError only runs a side action, so a transport failure still reaches the subscriber
        // unchanged.
        Single onErrorResumeNext = zenviRelService.uploadFileToAmazon(uploadUrl, mimeType, body).doOnError(th -> onUploadError(th));
        Single flatMap = onErrorResumeNext.flatMap(response -> onUploadResponse((Response) response));
        Intrinsics.checkNotNullExpressionValue(flatMap, "service.uploadFileToAmaz\u2026ngle.just(true)\n        }");
        return flatMap;
    }

    private static final void onUploadError(Throwable th) {
        Single.just(true);
    }

    private static final SingleSource onUploadResponse(Response response) {
        // isSuccessful covers 200 through 299. Any other status is turned into an HttpException.
        if (!response.isSuccessful()) {
            return Single.error(new HttpException(response));
        }
        return Single.just(true);
    }

    /**
     * A null or empty key, or a null fileId, fails at once with invalid_key and no network call.
     * Otherwise it posts to ".../<pendingFileId>/attachments/upload/pre_finalize".
     */
    private final Single preFinalizeUpload(String token, AttachmentUploadRequest request, String key, Long fileId) {
        if (key == null || key.length() == 0 || fileId == null) {
            Single error = Single.error(new BusinessException(new ErrorBody("invalid_key", "invalid_key")));
            Intrinsics.checkNotNullExpressionValue(error, "error(BusinessException(\u2026id_key\", \"invalid_key\")))");
            return error;
        }
        String endPointUrl = this.endpointProvider.getAttachmentBaseUrl() + "/api/v1/transactions/" + request.getPendingFileId() + "/attachments/upload/pre_finalize";
        UploadFinalizationRequest finalization = new UploadFinalizationRequest(request.getFileName(), key, fileId);
        Single uploadFinalization = this.remoteService.uploadFinalization(endPointUrl, token, finalization);
        Single onErrorResumeNext = uploadFinalization.onErrorResumeNext(throwable -> mapPreFinalizeError(this, (Throwable) throwable));
        // The pre-finalize reply is read as a PreSignedUrlResponse, and only its status field is
        // checked.
        Single flatMap = onErrorResumeNext.flatMap(response -> onPreFinalizeResponse((PreSignedUrlResponse) response));
        Intrinsics.checkNotNullExpressionValue(flatMap, "service.uploadFinalizati\u2026)\n            }\n        }");
        return flatMap;
    }

    /**
     * Same recall mapping as mapDeleteError, here applied to failures of the pre-finalize call.
     */
    private static final SingleSource mapPreFinalizeError(AttachmentRemoteClient client, Throwable th) {
        Intrinsics.checkNotNullParameter(client, "client");
        SingleSource error;
        if (th instanceof HttpException) {
            Gson gson2 = client.gson;
            HttpException httpException = (HttpException) th;
            int code = httpException.response().code();
            Response<?> response = httpException.response();
            ErrorResponse parseErrorResponse = client.parseErrorResponse(gson2, code, response != null ? response.errorBody() : null);
            List list = client.recallErrorCodes;
            ErrorBody errorBody = parseErrorResponse.getErrorBody();
            if (CollectionsKt.contains(list, errorBody != null ? errorBody.getError_code() : null)) {
                error = Single.error(new BusinessException(new ErrorBody("document_recalled_exception", "document_recalled_exception")));
            } else {
                error = Single.error(th);
            }
        } else {
            error = Single.error(th);
        }
        return error;
    }

    private static final SingleSource onPreFinalizeResponse(PreSignedUrlResponse response) {
        SingleSource error;
        // Only the exact status "pre_finalized" passes. A null or any other status becomes
        // upload_failed.
        if (Intrinsics.areEqual(response.getStatus(), "pre_finalized")) {
            error = Single.just(true);
        } else {
            error = Single.error(new BusinessException(new ErrorBody("upload_failed", "upload_failed")));
        }
        return error;
    }

    /**
     * Calls base + "/api/v1/transactions/<pendingFileId>/attachments/signers/<recipientId>". There
     * is no error mapping here, so failures pass as thrown.
     */
    private static final SingleSource listSignerAttachmentsWithToken(AttachmentRemoteClient client, String pendingFileId, String recipientId, String token) {
        Intrinsics.checkNotNullParameter(client, "client");
        Intrinsics.checkNotNullParameter(pendingFileId, "pendingFileId");
        Intrinsics.checkNotNullParameter(recipientId, "recipientId");
        String endPointUrl = client.endpointProvider.getAttachmentBaseUrl() + "/api/v1/transactions/" + pendingFileId + "/attachments/signers/" + recipientId;
        ZenviRelService zenviRelService = client.remoteService;
        Intrinsics.checkNotNullExpressionValue(token, "accessToken");
        return zenviRelService.listSignerAttachments(endPointUrl, token).flatMap(response -> onSignerAttachmentsListed((Response) response));
    }

    /**
     * Ignores the response and its status code and always emits true.
     */
    private static final SingleSource onSignerAttachmentsListed(Response response) {
        return Single.just(true);
    }

    /**
     * Does not send a file. It only lists the recipient's attachments on the pending file and
     * emits true.
     */
    @Override // app.attachments.AttachmentApi
    public Single uploadAttachment(String pendingFileId, String recipientId) {
        Intrinsics.checkNotNullParameter(pendingFileId, "pendingFileId");
        Intrinsics.checkNotNullParameter(recipientId, "recipientId");
        Single result = this.headerProvider.getAuthorizationHeader().flatMap(token -> listSignerAttachmentsWithToken(this, pendingFileId, recipientId, (String) token));
        Intrinsics.checkNotNullExpressionValue(result, "headerProvider.getSessio\u2026)\n            }\n        }");
        return result;
    }

    /**
     * Emits the refreshed attachment list once initiate, file transfer and pre-finalize have all
     * succeeded; any failing step ends the chain.
     */
    @Override // app.attachments.AttachmentApi
    public Single submitAttachment(AttachmentUploadRequest request) {
        Intrinsics.checkNotNullParameter(request, "request");
        Single result = this.headerProvider.getAuthorizationHeader().flatMap(token -> submitAttachmentWithToken(request, this, (String) token));
        Intrinsics.checkNotNullExpressionValue(result, "headerProvider.getSessio\u2026}\n            }\n        }");
        return result;
    }

    /**
     * Emits an AttachmentsDownloadResponse whose open stream the subscriber must read and close.
     */
    @Override // app.attachments.AttachmentApi
    public Single fetchAttachment(String signedFileId) {
        Intrinsics.checkNotNullParameter(signedFileId, "signedFileId");
        Single result = this.headerProvider.getAuthorizationHeader().flatMap(token -> fetchAttachmentWithToken(this, signedFileId, (String) token));
        Intrinsics.checkNotNullExpressionValue(result, "headerProvider.getSessio\u2026}\n            }\n        }");
        return result;
    }

    /**
     * Emits the refreshed attachment list after the delete, with recall codes reported as
     * document_recalled_exception.
     */
    @Override // app.attachments.AttachmentApi
    public Single deleteAttachment(AttachmentDeleteRequest request) {
        Intrinsics.checkNotNullParameter(request, "request");
        Single result = this.headerProvider.getAuthorizationHeader().flatMap(token -> deleteAttachmentWithToken(this, request, (String) token));
        Intrinsics.checkNotNullExpressionValue(result, "headerProvider.getSessio\u2026)\n            }\n        }");
        return result;
    }

    /**
     * Also called internally at the end of submitAttachment and deleteAttachment, each time with a
     * new token.
     */
    @Override // app.attachments.AttachmentApi
    public Single downloadAttachment(String pendingFile) {
        Intrinsics.checkNotNullParameter(pendingFile, "pendingFile");
        Single result = this.headerProvider.getAuthorizationHeader().flatMap(token -> downloadAttachmentWithToken(this, pendingFile, (String) token));
        Intrinsics.checkNotNullExpressionValue(result, "headerProvider.getSessio\u2026}\n            }\n        }");
        return result;
    }
}
