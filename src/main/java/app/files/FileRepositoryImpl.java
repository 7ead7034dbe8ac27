package app.files;

import kotlin.text.StringsKt;

import com.zalvetra.zenvirel.model.common.BusinessException;
import com.zalvetra.zenvirel.model.remote.document.DeviceInfo;
import com.zalvetra.zenvirel.model.remote.document.FileDetails;
import com.zalvetra.zenvirel.model.remote.document.FileDownloadRequest;
import com.zalvetra.zenvirel.model.remote.document.FileDownloadResponse;
import com.zalvetra.zenvirel.model.remote.document.FileUploadDetails;
import com.zalvetra.zenvirel.model.remote.document.InPersonSigningUrl;
import com.zalvetra.zenvirel.model.remote.document.PendingDocumnetReminderResponse;
import com.zalvetra.zenvirel.model.remote.document.PendingFileUploadDetails;
import com.zalvetra.zenvirel.model.remote.document.PendingFileUploadResponse;
import com.zalvetra.zenvirel.model.remote.document.rs.request.EditRsRequestBody;
import com.zalvetra.zenvirel.model.remote.user.ErrorBody;
import com.google.gson.Gson;

import io.reactivex.Single;
import io.reactivex.SingleSource;

import java.io.File;
import java.util.HashMap;
import java.net.HttpURLConnection;

import okhttp3.HttpUrl;
import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import app.network.EditApi;

import app.network2.RequestBodyFactory;

import zenvirel.api.FileApi;

import kotlin.jvm.internal.Intrinsics;

import app.auth.header.HeaderSource;

import retrofit2.Response;
import retrofit2.HttpException;

public final class FileRepositoryImpl implements EditApi {
    private final FileApi remote;
    private final Gson gson;
    private final HeaderSource headerProvider;
    /**
     * All three dependencies are required, and a null one fails at construction rather than on
     * first use.
     */
    public FileRepositoryImpl(FileApi filesRemote, Gson gson, HeaderSource headerProvider) {
        Intrinsics.checkNotNullParameter(filesRemote, "filesRemote");
        Intrinsics.checkNotNullParameter(gson, "gson");
        Intrinsics.checkNotNullParameter(headerProvider, "headerProvider");
        this.remote = filesRemote;
        this.gson = gson;
        this.headerProvider = headerProvider;
    }



    /**
     * This has no error path: any status other than 204, including a failure, simply emits false.
     */
    private static final SingleSource noContentResult(Response resp) {
        return Single.just(Boolean.valueOf(resp.code() == HttpURLConnection.HTTP_NO_CONTENT));
    }private static final SingleSource removeFile(FileRepositoryImpl self, String fileId, String fileName, String token) {
        Intrinsics.checkNotNullParameter(self, "self");
        Intrinsics.checkNotNullParameter(fileId, "fileId");

        FileApi remote = self.remote;
        Intrinsics.checkNotNullExpressionValue(token, "accessToken");
        return remote.cancelPendingFile(token, fileId, fileName).flatMap(resp -> noContentResult(resp));
    }
    private static final SingleSource getFileWithErrors(FileRepositoryImpl self, String fileId, String fileName, String token) {
        Intrinsics.checkNotNullParameter(self, "self");
        Intrinsics.checkNotNullParameter(fileId, "fileId");

        FileApi remote = self.remote;
        Intrinsics.checkNotNullExpressionValue(token, "accessToken");
        return remote.declinePendingFile(token, fileId, fileName).flatMap(resp-> mapDeleteResponse(self,resp));
    }
    private static final SingleSource mapDeleteResponse(FileRepositoryImpl self, Response resp) {
        Intrinsics.checkNotNullParameter(self, "self");


            // Any 2xx succeeds, but the emitted value is true only for 204. A 401 keeps the server
            // body only when its code is "invalid_credentials"; otherwise it becomes a generic
            // "unauthorized" error.
            if (resp.isSuccessful()) {
                return Single.just(Boolean.valueOf(resp.code() == HttpURLConnection.HTTP_NO_CONTENT));
            }else {
                int code = resp.code();
                if (code == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    ErrorBody errorBody = self.parseErrorBody(resp.errorBody());
                    return Intrinsics.areEqual((errorBody != null) ? errorBody.getError_code() : null, "invalid_credentials") ?
                                Single.error(new BusinessException(errorBody)) :
                                Single.error(new BusinessException(new ErrorBody("unauthorized", "unauthorized - " + resp)));
                }
                // A 409 means the document is locked. Other failures keep the raw response in an
                // HttpException.
                return Single.error((Throwable)(code == HttpURLConnection.HTTP_CONFLICT ?
                        (Throwable)(new BusinessException(new ErrorBody("doc_locked", "doc_locked - " + resp))) :
                        (Throwable)(new HttpException(resp))));
            }


    }
    private static final SingleSource downloadFile(FileRepositoryImpl self, FileDownloadRequest request, String token) {
        Intrinsics.checkNotNullParameter(self, "self");
        Intrinsics.checkNotNullParameter(request, "request");
        FileApi remote = self.remote;
        Intrinsics.checkNotNullExpressionValue(token, "accessToken");
        return remote.downloadFile(token, request.getFileId());
    }
    private static final SingleSource requestDownloadWithDevice(FileRepositoryImpl self, FileDownloadRequest request, Boolean viewInPersonDoc, String token) {
        Intrinsics.checkNotNullParameter(self, "self");
        Intrinsics.checkNotNullParameter(request, "request");

        FileApi remote = self.remote;
        String userFileTypeName = request.getUserFileTypeName();
        String fileId = request.getFileId();
        DeviceInfo deviceInfo = request.getDeviceInfo();
        String platform = (deviceInfo != null) ? deviceInfo.getPlatform() : null;
        // The device platform and version are required here. A request without DeviceInfo, or
        // without either value, throws at this point and fails the Single.
        Intrinsics.checkNotNull(platform);
        DeviceInfo deviceInfo1 = request.getDeviceInfo();
        String version = (deviceInfo1 != null) ? deviceInfo1.getVersion() : null;
        Intrinsics.checkNotNull(version);
        return remote.downloadFileByType(token, userFileTypeName, fileId, platform, version, viewInPersonDoc);
    }
    private static final SingleSource mapDownloadResponse(FileRepositoryImpl self, Response resp) {
        Intrinsics.checkNotNullParameter(self, "self");


        // Only 200 succeeds. A 400 is reported with the same "unauthorized" code as a 401 that has
        // no body, and every 5xx maps to "internal_server_error".
        int code = resp.code();
        if (code == HttpURLConnection.HTTP_OK) {
            FileDownloadResponse response = new FileDownloadResponse();
            // Null when the server does not send this header.
            response.setFileModifiedTime((String)resp.headers().get("X-last-modified-time"));
            response.setStatusCode(resp.code());
            ResponseBody body = (ResponseBody)resp.body();
            // OkHttp returns -1 as the content length when it is unknown, so the size can be -1
            // here.
            response.setFileSize((body != null) ? Integer.valueOf((int)body.contentLength()) : null);
            ResponseBody body1 = (ResponseBody)resp.body();
            // The stream is handed over unread, so whoever receives the response must read and
            // close it to release the connection.
            response.setInputStream((body1 != null) ? body1.byteStream() : null);
            return Single.just(response);
        } else if (code == HttpURLConnection.HTTP_BAD_REQUEST) {
            return Single.error(new BusinessException(new ErrorBody("unauthorized", "unauthorized - " + code)));
        } else if (code == HttpURLConnection.HTTP_UNAUTHORIZED) {
            ErrorBody errorBody = self.parseErrorBody(resp.errorBody());
            return (errorBody != null) ?
                    Single.error((Throwable)(new BusinessException(errorBody))) :
                    Single.error(new BusinessException(new ErrorBody("unauthorized", "unauthorized - " + code)));
        } else if (code == HttpURLConnection.HTTP_NOT_FOUND) {
            return Single.error((Throwable)(new BusinessException(new ErrorBody("file_not_found", "file_not_found - " + code))));
        } else if (code >= 500) {
            return Single.error((Throwable)(new BusinessException(new ErrorBody("internal_server_error", "internal_server_error - " + code))));
        } else {
            return Single.error((Throwable)(new HttpException(resp)));
        }


    }
    private static final SingleSource editRsFile(FileRepositoryImpl self, String fileId, EditRsRequestBody editRsRequestBody, String token) {
        Intrinsics.checkNotNullParameter(self, "self");
        Intrinsics.checkNotNullParameter(fileId, "fileId");
        Intrinsics.checkNotNullParameter(editRsRequestBody, "editRsRequestBody");

        FileApi remote = self.remote;
        Intrinsics.checkNotNullExpressionValue(token, "accessToken");
        return remote.editRsDocument(token, fileId, editRsRequestBody).flatMap(resp -> mapCreatedResponse(resp));
    }
    private static final SingleSource mapCreatedResponse(Response resp) {
            // Only 201 is a success. Every other status, including another 2xx, becomes an
            // HttpException.
            return resp.code() == HttpURLConnection.HTTP_CREATED ? Single.just(Boolean.valueOf(true)) : Single.error((Throwable)(new HttpException(resp)));
    }
    // Parses a JSON error body; null when there is no body.
    private final ErrorBody parseErrorBody(ResponseBody it) {
        // Malformed JSON makes Gson throw. Since this runs inside flatMap, that exception fails
        // the surrounding Single.
        return  (it != null) ? (ErrorBody) this.gson.fromJson(it.charStream(), ErrorBody.class) : null;
    }
    private static final SingleSource finishEditWithToken(FileRepositoryImpl self, String fileId, String email, DeviceInfo deviceInfo, String token) {
        Intrinsics.checkNotNullParameter(self, "self");
        Intrinsics.checkNotNullParameter(fileId, "fileId");
        Intrinsics.checkNotNullParameter(email, "email");
        Intrinsics.checkNotNullParameter(deviceInfo, "deviceInfo");

        FileApi remote = self.remote;
        Intrinsics.checkNotNullExpressionValue(token, "accessToken");
        // Two calls in sequence: the signing URL is fetched with the account token, then its
        // "hash" query value is exchanged for a token without sending the account token. Any error
        // from either step reaches the subscriber as an "in_person_token_error".
        return remote.getInPersonSigningUrl(token, fileId, email).flatMap(inPersonSigningUrlResponse-> getInPersonToken(self,deviceInfo,inPersonSigningUrlResponse)).onErrorResumeNext(throwable -> Single.error((Throwable)(new BusinessException(new ErrorBody("in_person_token_error", "in_person_token_error - " + throwable)))));
    }
    private static final SingleSource getInPersonToken(FileRepositoryImpl self, DeviceInfo deviceInfo, InPersonSigningUrl it) {
        Intrinsics.checkNotNullParameter(self, "self");
        Intrinsics.checkNotNullParameter(deviceInfo, "deviceInfo");
        // If the URL cannot be parsed, or has no "hash" parameter, a null hash is passed on to
        // fetchInPersonToken.
        HttpUrl r = HttpUrl.parse(((InPersonSigningUrl)it).getUrl());
        String hash = (r != null) ? r.queryParameter("hash") : null;
        return self.remote.getLegacyPendingFileStatus(hash, deviceInfo.getPlatform(), deviceInfo.getVersion());
    }
    // The error Single is built but not returned, so the stream itself is left unchanged.
    private static final void throwInPersonTokenError(Throwable error) {
        Single.error((Throwable)(new BusinessException(new ErrorBody("in_person_token_error", "in_person_token_error - " + error))));
    }
    private static final SingleSource getFileMetadata(FileRepositoryImpl self, String fileId, String token) {
        Intrinsics.checkNotNullParameter(self, "self");
        Intrinsics.checkNotNullParameter(fileId, "fileId");

        FileApi remote = self.remote;
        Intrinsics.checkNotNullExpressionValue(token, "accessToken");
        return remote.getPendingFileDetails(token, fileId).flatMap(resp -> mapGenericResponse(self, resp));
    }
    private static final SingleSource mapGenericResponse(FileRepositoryImpl self, Response resp) {
        Intrinsics.checkNotNullParameter(self, "self");


        // A successful response emits the raw body without checking it. Only 401 gets a parsed
        // error body.
        if (resp.isSuccessful()) {
            return Single.just(resp.body());
        }
         else if (resp.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
             ErrorBody errorBody = self.parseErrorBody(resp.errorBody());
             return (errorBody != null) ?
                             Single.error((Throwable)(new BusinessException(errorBody))) :
                             Single.error(new BusinessException(new ErrorBody("unauthorized", "unauthorized - " + resp)));
        } else {
             return Single.error((Throwable)(new HttpException(resp)));
        }



    }
    private static final SingleSource getFileByHash(FileRepositoryImpl self, String hash, String token) {
        Intrinsics.checkNotNullParameter(self, "self");
        Intrinsics.checkNotNullParameter(hash, "hash");

        FileApi remote = self.remote;
        Intrinsics.checkNotNullExpressionValue(token, "accessToken");
        return remote.getPendingFileStatus(token, hash);
    }
    private static final SingleSource fetchFileById(FileRepositoryImpl self, String fileId, String token) {
        Intrinsics.checkNotNullParameter(self, "self");
        Intrinsics.checkNotNullParameter(fileId, "fileId");

        FileApi remote = self.remote;
        Intrinsics.checkNotNullExpressionValue(token, "accessToken");
        return remote.getSignedFileDetails(token, fileId);
    }
    private static final SingleSource remindPendingDocument(FileRepositoryImpl self, String pendingDocFileId, String token) {
        Intrinsics.checkNotNullParameter(self, "self");
        Intrinsics.checkNotNullParameter(pendingDocFileId, "pendingDocFileId");

        FileApi remote = self.remote;
        Intrinsics.checkNotNullExpressionValue(token, "accessToken");
        return remote.remindPendingFileSigner(token, pendingDocFileId).flatMap(resp -> mapReminderResponse(self,resp));
    }
    private static final SingleSource mapReminderResponse(FileRepositoryImpl self, Response resp) {
        Intrinsics.checkNotNullParameter(self, "self");

        int code = resp.code();
        // Never emits an error: every status becomes a response object. For example, 429 gives
        // (sent=true, auth=false, limited=true), 204 gives (true, false, false), and 401 with
        // "invalid_credentials" gives (false, false, false).
        boolean invalid_credentials = false;
        if (code == HttpURLConnection.HTTP_UNAUTHORIZED) {
             ErrorBody errorData = self.parseErrorBody(resp.errorBody());
            // A 401 counts as an auth error unless the server reports invalid credentials.
            invalid_credentials =  !Intrinsics.areEqual((errorData != null) ? errorData.getError_code() : null, "invalid_credentials");

        }
        boolean isAuthError = invalid_credentials;
        boolean rateLimited = resp.code() == 429;
        // An auth error or a rate limit is also reported as sent, so a caller must check those
        // flags before reading this one.
        boolean reminderSent = (resp.code() == HttpURLConnection.HTTP_NO_CONTENT || isAuthError || rateLimited);
        return Single.just((PendingDocumnetReminderResponse)(new PendingDocumnetReminderResponse(reminderSent, isAuthError, rateLimited)));
    }
    /**
     * Only 201 counts as a successful upload. A 200 is turned into an error that uses the error
     * code and message from the body, so the status code is copied onto the body first.
     */
    private final SingleSource mapFileDetailsResponse(Response it) {
        SingleSource  fileResult = null ;
        FileDetails fileDetails = (FileDetails)it.body();
        if (fileDetails != null) {
            fileDetails.setStatusCode(it.code());
        }

        switch (it.code()) {
            case HttpURLConnection.HTTP_CREATED:
                fileResult = ((SingleSource)Single.just(fileDetails));
                Intrinsics.checkNotNullExpressionValue(fileResult, "just(fileDetails)");
                break;
            case HttpURLConnection.HTTP_OK:
                // If the body is null, both the code and the message of the error are null.
                fileResult = (SingleSource)Single.error(new BusinessException(new ErrorBody((fileDetails != null) ? fileDetails.getErrorCode() : null, (fileDetails != null) ? fileDetails.getMessage() : null)));
                break;
            case HttpURLConnection.HTTP_INTERNAL_ERROR:
                fileResult = (SingleSource)Single.error((Throwable)new BusinessException(new ErrorBody("internal_server_error", "internal_server_error")));
                break;
            case HttpURLConnection.HTTP_ENTITY_TOO_LARGE:
                fileResult = (SingleSource)Single.error((Throwable)new BusinessException(new ErrorBody("file_conversion_failure", "file_conversion_failure")));
                break;
            case HttpURLConnection.HTTP_UNAUTHORIZED:
                ErrorBody errorData = this.parseErrorBody(it.errorBody());
                if (errorData != null) {
                    fileResult = (SingleSource)Single.error((Throwable)new BusinessException(errorData));
                } else {
                    fileResult = (SingleSource)Single.error((Throwable)new BusinessException(new ErrorBody("unauthorized", "unauthorized - " + it)));
                }

                break;
            default:
                fileResult = (SingleSource)Single.error((Throwable)new HttpException(it));

        }

        return  fileResult;
    }
    private static final SingleSource uploadFileParts(FileRepositoryImpl self, MultipartBody.Part file, HashMap partMap, String token) {
        Intrinsics.checkNotNullParameter(self, "self");
        Intrinsics.checkNotNullParameter(file, "file");
        Intrinsics.checkNotNullParameter(partMap, "partMap");

        FileApi remote = self.remote;
        Intrinsics.checkNotNullExpressionValue(token, "accessToken");
        return remote.uploadOriginalFile(token, file, partMap).flatMap(it -> handleFileDetails(self,(Response)it));
    }
    private static final SingleSource handleFileDetails(FileRepositoryImpl self, Response it) {
        Intrinsics.checkNotNullParameter(self, "self");
        Intrinsics.checkNotNullExpressionValue(it, "it");
        return  self.mapFileDetailsResponse(it);
    }
    private static final SingleSource uploadPendingFile(
            FileRepositoryImpl self,
            PendingFileUploadDetails fileUploadDetails,
            MultipartBody.Part file, HashMap partMap,
            String token) {
        Intrinsics.checkNotNullParameter(self, "self");
        Intrinsics.checkNotNullParameter(fileUploadDetails, "fileUploadDetails");
        Intrinsics.checkNotNullParameter(file, "file");
        Intrinsics.checkNotNullParameter(partMap, "partMap");

        FileApi remote = self.remote;
        Intrinsics.checkNotNullExpressionValue(token, "accessToken");
        String fileId = fileUploadDetails.getFileId();
        // The pending upload needs a file id and throws here when it is missing.
        Intrinsics.checkNotNull(fileId);
        return remote.finalizePendingFile(token, fileId, file, partMap).flatMap(resp -> mapPendingUploadResponse(self,(Response)resp));
    }
    /**
     * 201 is the only success. A 401 whose code is not "invalid_credentials" emits a normal
     * response with authError set instead of an error, so callers must check that flag.
     */
    private static final SingleSource mapPendingUploadResponse(FileRepositoryImpl self, Response resp) {
        Intrinsics.checkNotNullParameter(self, "self");


        switch (resp.code()) {
            case HttpURLConnection.HTTP_OK:
                if (resp.body() != null) {
                    // A 200 is treated as failure, and its body is read as an error payload. If
                    // the body parses to null, for example when it is empty, the check below
                    // throws.
                    ErrorBody errorData = (ErrorBody)self.gson.fromJson(((ResponseBody)resp.body()).charStream(), ErrorBody.class);
                    Intrinsics.checkNotNullExpressionValue(errorData, "gson.fromJson<ErrorBody>\u2026                        )");
                    return Single.error((Throwable)(new BusinessException(errorData)));
                } else {
                    return Single.error((Throwable)(new BusinessException(new ErrorBody("internal_server_error", "internal_server_error"))));
                }
            case HttpURLConnection.HTTP_CREATED:
                return (Single.just(new PendingFileUploadResponse()));
            case HttpURLConnection.HTTP_CONFLICT:
                return Single.error((Throwable)(new BusinessException(new ErrorBody("doc_locked", "doc_locked"))));
            case HttpURLConnection.HTTP_UNAUTHORIZED:
                ErrorBody errorBody = self.parseErrorBody(resp.errorBody());
                if (Intrinsics.areEqual((errorBody != null) ? errorBody.getError_code() : null, "invalid_credentials")) {
                    return (Single.error((Throwable)(new BusinessException(new ErrorBody("invalid_credentials", "invalid_credentials")))));
                }
                PendingFileUploadResponse uploadResponse = new PendingFileUploadResponse();
                uploadResponse.setAuthError(true);
                return Single.just(uploadResponse);
            case HttpURLConnection.HTTP_BAD_REQUEST:
                ErrorBody errorData =  self.parseErrorBody(resp.errorBody());
                // An expired pending file is reported under a fixed code. Other 400s keep the
                // server's body when it parses, or fall back to a generic HttpException.
                if (Intrinsics.areEqual((errorData != null) ? errorData.getError_code() : null, "pending_file_expired_exception")) {
                    return  (Single.error((Throwable)(new BusinessException(new ErrorBody("pending_file_expired_exception", "pending_file_expired_exception")))));
                } else {
                    return (errorData != null) ?
                            (Single.error((Throwable)(new BusinessException(errorData)))) :
                            (Single.error((Throwable)(new HttpException(resp))));
                }
            default:
                return Single.error((Throwable)(new HttpException(resp)));
        }



    }

    /**
     * Each public call first waits for a token from headerProvider, and the request is made only
     * after that token is emitted. If getting the token fails, the request is never sent.
     */
    @Override
    public Single getEditLink(String fileId, String fileName) {
        Intrinsics.checkNotNullParameter(fileId, "fileId");
        // Goes through removeFile, which emits true only when the server answers 204.
        return headerProvider.getAuthorizationHeader().flatMap(token -> removeFile(this, fileId, fileName, token));
    }

    @Override
    public Single updateEditLink(String fileId, String fileName) {
        Intrinsics.checkNotNullParameter(fileId, "fileId");
        // Goes through getFileWithErrors, which maps 401 and 409 to BusinessException.
        return headerProvider.getAuthorizationHeader().flatMap(token -> getFileWithErrors(this, fileId, fileName, token));
    }

    @Override
    public Single getEditSession(String pendingDocFileId) {
        Intrinsics.checkNotNullParameter(pendingDocFileId, "pendingDocFileId");
        // This always completes with a PendingDocumnetReminderResponse, never with an HTTP error.
        return headerProvider.getAuthorizationHeader().flatMap(token -> remindPendingDocument(this, pendingDocFileId, token));
    }

    @Override
    public Single submitEdit(String fileId, EditRsRequestBody editRsRequestBody) {
        Intrinsics.checkNotNullParameter(fileId, "fileId");
        Intrinsics.checkNotNullParameter(editRsRequestBody, "editRsRequestBody");
        // Only a 201 from the server counts as success.
        return headerProvider.getAuthorizationHeader().flatMap(token -> editRsFile(this, fileId, editRsRequestBody, token));
    }

    @Override
    public Single cancelEdit(String hash) {
        Intrinsics.checkNotNullParameter(hash, "hash");
        return headerProvider.getAuthorizationHeader().flatMap(token -> getFileByHash(this, hash, token));
    }

    @Override
    public Single uploadPendingEdit(PendingFileUploadDetails fileUploadDetails, DeviceInfo deviceInfo) {
        Intrinsics.checkNotNullParameter(fileUploadDetails, "fileUploadDetails");
        Intrinsics.checkNotNullParameter(deviceInfo, "deviceInfo");
        HashMap partMap = (HashMap)(new HashMap());
        RequestBodyFactory instance = RequestBodyFactory.instance;
        // The server receives the file's last-modified time with the upload.
        partMap.put("last_modified_time", instance.createTextBody(fileUploadDetails.getFileModifiedTime()));
        partMap.put("platform", instance.createTextBody(deviceInfo.getPlatform()));
        File userFile = fileUploadDetails.getUserFile();
        // The upload requires a local file and throws here when there is none.
        Intrinsics.checkNotNull(userFile);
        // Mask 4 leaves the third argument at its default value.
        MultipartBody.Part file = RequestBodyFactory.createFilePart$default(instance, "file", userFile, (String) null, 4, null);
        Single authToken;
        // Whenever an in-person token is present, it replaces the account token for the upload, so
        // the same call works inside an in-person signing session.
        if (fileUploadDetails.getInPersonToken() != null) {
            String inPersonToken = fileUploadDetails.getInPersonToken();
            Intrinsics.checkNotNull(inPersonToken);
            authToken = headerProvider.getBasicAuthorizationHeader(inPersonToken);
        } else {
            authToken = headerProvider.getAuthorizationHeader();
        }
        return authToken.flatMap(token -> uploadPendingFile(this, fileUploadDetails, file,
                partMap, (String) token));
    }

    @Override
    public Single uploadEditFile(FileUploadDetails fileUploadDetails, DeviceInfo deviceInfo) {
        Intrinsics.checkNotNullParameter(fileUploadDetails, "fileUploadDetails");
        Intrinsics.checkNotNullParameter(deviceInfo, "deviceInfo");
        HashMap partMap = (HashMap)(new HashMap());
        String filename =
                StringsKt.contains(fileUploadDetails.getUserFileName(), "." ,false) ?
                        fileUploadDetails.getUserFileName() : fileUploadDetails.getUserFileName() + "." + fileUploadDetails.getUserFileExtension();
        RequestBodyFactory instance = RequestBodyFactory.instance;
        partMap.put("name", instance.createTextBody(filename));
        // The size is sent as a text part alongside the file, not taken from the file part.
        partMap.put("size", instance.createTextBody(fileUploadDetails.getFileSize()));
        File userFile = fileUploadDetails.getUserFile();
        Intrinsics.checkNotNull(userFile);

        MultipartBody.Part filePart = RequestBodyFactory.createFilePart$default(instance, "file", userFile, null, 4, null);
        // Uses the account token only. Unlike uploadPendingEdit, there is no in-person path here.
        return headerProvider.getAuthorizationHeader().flatMap(token -> uploadFileParts(this, filePart,
                partMap, (String) token));
    }

    @Override
    public Single getEditStatus(String fileId) {
        Intrinsics.checkNotNullParameter(fileId, "fileId");
        return headerProvider.getAuthorizationHeader().flatMap(token -> getFileMetadata(this, fileId, token));
    }

    @Override
    public Single finishEdit(String fileId, String email, DeviceInfo deviceInfo) {
        Intrinsics.checkNotNullParameter(fileId, "fileId");
        Intrinsics.checkNotNullParameter(email, "email");
        Intrinsics.checkNotNullParameter(deviceInfo, "deviceInfo");
        // The in-person chain starts with the account token. The token fetch that follows does not
        // send it.
        return headerProvider.getAuthorizationHeader().flatMap(authToken -> finishEditWithToken(this, fileId, email, deviceInfo,
                (String) authToken));
    }

    @Override
    public Single deleteEdit(String fileId) {
        Intrinsics.checkNotNullParameter(fileId, "fileId");
        return headerProvider.getAuthorizationHeader().flatMap(authToken -> fetchFileById(this, fileId,
                (String) authToken));
    }

    @Override
    public Single downloadEditFile(FileDownloadRequest request) {
        Intrinsics.checkNotNullParameter(request, "request");
        Single apiSingle = null;
        // Templates use a separate endpoint that sends no device info and no in-person flag. Every
        // other type goes through downloadDocument, where the device info is required.
        if (Intrinsics.areEqual(request.getUserFileTypeName(), "template")) {
            apiSingle = headerProvider.getAuthorizationHeader().flatMap((token) -> downloadFile
                    (this, request, (String) token));

        } else {
            // The flag is sent only as true or null, and true only for a pending document that is
            // viewed in person. The null presumably leaves the parameter out of the request.
            Boolean viewInPersonDoc = (request.isViewInPersonDocument()
                    && Intrinsics.areEqual(request.getUserFileTypeName(), "pending")) ?
                    Boolean.valueOf(true) : null;
            Single authToken;
            // The in-person token is used only when the request is both marked as in-person
            // signing and carries a token. Otherwise the account token is used even if a token is
            // present.
            if (request.isInPersonSigning() && request.getInPersonToken() != null) {
                String inPersonToken = request.getInPersonToken();
                Intrinsics.checkNotNull(inPersonToken);
                authToken = headerProvider.getBasicAuthorizationHeader(inPersonToken);
            } else {
                authToken = headerProvider.getAuthorizationHeader();
            }
            apiSingle = authToken.flatMap(token -> requestDownloadWithDevice(this, request, viewInPersonDoc, (String) token));
        }

        // Both download paths share one status mapping, so any change to it affects template
        // downloads as well.
        return apiSingle.flatMap(e -> mapDownloadResponse(this, (Response)e));
    }
}
