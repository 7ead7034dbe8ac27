/*
 * Adapts the FilesService network calls to the FilesRemote contract, turning raw Retrofit
 * responses into domain results or typed errors. Listing and lookup calls mostly pass the service
 * Single through unchanged. Upload methods first build a map of multipart text fields plus one
 * "file" part. Most other methods inspect the HTTP status inside a flatMap and then emit a value,
 * a BusinessException carrying an ErrorBody code, or a retrofit HttpException. Gson decodes error
 * and rename bodies, HeaderProvider supplies the token for download and pending-upload calls, and
 * the class keeps no mutable state of its own.
 */
package com.zalvetra.zenvirel.remote.implementation

import com.zalvetra.zenvirel.data.repository.files.FilesRemote
import com.zalvetra.zenvirel.data.repository.session.HeaderProvider
import com.zalvetra.zenvirel.model.common.BusinessException
import com.zalvetra.zenvirel.model.remote.document.AllDocumentsList
import com.zalvetra.zenvirel.model.remote.document.DeviceInfo
import com.zalvetra.zenvirel.model.remote.document.DraftFilesList
import com.zalvetra.zenvirel.model.remote.document.FileDetails
import com.zalvetra.zenvirel.model.remote.document.FileDownloadRequest
import com.zalvetra.zenvirel.model.remote.document.FileDownloadResponse
import com.zalvetra.zenvirel.model.remote.document.FileUploadDetails
import com.zalvetra.zenvirel.model.remote.document.OriginalFilesList
import com.zalvetra.zenvirel.model.remote.document.PendingDocumnetReminderResponse
import com.zalvetra.zenvirel.model.remote.document.PendingFileDetails
import com.zalvetra.zenvirel.model.remote.document.PendingFileUploadDetails
import com.zalvetra.zenvirel.model.remote.document.PendingFileUploadResponse
import com.zalvetra.zenvirel.model.remote.document.PendingFilesList
import com.zalvetra.zenvirel.model.remote.document.SignedFileDetails
import com.zalvetra.zenvirel.model.remote.document.SignedFilesList
import com.zalvetra.zenvirel.model.remote.document.SignerTokenDetails
import com.zalvetra.zenvirel.model.remote.document.rename_reimport.RenameReImportResponse
import com.zalvetra.zenvirel.model.remote.document.rename_reimport.RenameReimportServerResponse
import com.zalvetra.zenvirel.model.remote.document.rename_reimport.request.RenameReimportRequest
import com.zalvetra.zenvirel.model.remote.document.rs.EnvelopeSigningUrl
import com.zalvetra.zenvirel.model.remote.document.rs.RsResponse
import com.zalvetra.zenvirel.model.remote.document.rs.request.EditRsRequestBody
import com.zalvetra.zenvirel.model.remote.document.rs.request.original.RsRequestBody
import com.zalvetra.zenvirel.model.remote.document.rs.request.template.TemplateRsRequestBody
import com.zalvetra.zenvirel.model.remote.document.template.DeleteTemplateDetails
import com.zalvetra.zenvirel.model.remote.document.template.TemplateDetails
import com.zalvetra.zenvirel.model.remote.document.template.request.TemplateLinkSharingRequest
import com.zalvetra.zenvirel.model.remote.send_email.EmailRequest
import com.zalvetra.zenvirel.model.remote.user.ErrorBody
import com.zalvetra.zenvirel.remote.factory.RemoteUtils
import com.zalvetra.zenvirel.remote.service.FilesService
import com.google.gson.Gson

import io.reactivex.Single
import io.reactivex.SingleSource

import java.net.HttpURLConnection
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.HttpException
import retrofit2.Response

/**
 * Gson is used only to decode ResponseBody content, and headerProvider is read only by
 * downloadDocument and uploadPendingDocument.
 */
class FilesRemoteImpl(
    private val filesRemote: FilesService,
    private val gson: Gson,
    private val headerProvider: HeaderProvider
) : FilesRemote {
    /**
     * The listing getters return the service Single as is, so any status or network failure
     * reaches the caller in whatever form the service produces.
     */
    override fun getAllFiles(): Single<AllDocumentsList> =
        filesRemote.getAllFiles()

    override fun getOriginalFiles(): Single<OriginalFilesList> =
        filesRemote.getOriginalFiles()

    override fun getDraftFiles(): Single<DraftFilesList> =
        filesRemote.getDraftFiles()

    override fun getSignedFiles(): Single<SignedFilesList> =
        filesRemote.getSignedFiles()

    override fun getPendingFiles(): Single<PendingFilesList> =
        filesRemote.getPendingFiles()

    override fun getTemplateFiles(): Single<List<TemplateDetails>> =
        filesRemote.getTemplateFiles()

    /**
     * Unlike the neighbouring getters, the service returns a full Response here, so it is
     * unwrapped by hand: 401 becomes a BusinessException with code "unauthorized" and the
     * response's text, and any other failing status becomes an HttpException.
     */
    override fun getPendingFileForId(fileId: String): Single<PendingFileDetails> =
        filesRemote.getPendingFileForId(fileId = fileId)
            .flatMap {
                // isSuccessful is true for any status from 200 to 299, so a 204 also takes this
                // branch.
                if (it.isSuccessful) {
                    Single.just(it.body())
                } else {
                    when (it.code()) {
                        401 -> {
                            Single.error(BusinessException(ErrorBody("unauthorized", "unauthorized - $it")))
                        }
                        else -> {
                            Single.error(HttpException(it))
                        }
                    }
                }
            }


    override fun getSignedFileForId(fileId: String): Single<SignedFileDetails> =
        filesRemote.getSignedFileForId(fileId = fileId)

    override fun getTemplateFileForId(fileId: String): Single<TemplateDetails> =
        filesRemote.getTemplateFileForId(fileId = fileId)

    /**
     * Sends the device fields plus name and size as text parts, with the file in a part named
     * "file". The result is not status-checked here. A null userFile makes the !! throw while the
     * request is being built, before any Single exists.
     */
    override fun uploadDraftDocument(
        fileUploadDetails: FileUploadDetails,
        deviceInfo: DeviceInfo
    ): Single<FileDetails> {
        // Each key becomes a multipart field name in the request the service sends.
        val map = HashMap<String, RequestBody?>()
        map["device_id"] = RemoteUtils.createStringPart(deviceInfo.device_id)
        map["version"] = RemoteUtils.createStringPart(deviceInfo.version)
        map["platform"] = RemoteUtils.createStringPart(deviceInfo.platform)
        map["name"] = RemoteUtils.createStringPart(fileUploadDetails.userFileName)
        map["size"] = RemoteUtils.createStringPart(fileUploadDetails.fileSize)
        val fileMultiPart = RemoteUtils.createFileMultiPart("file", fileUploadDetails.userFile!!)
        return filesRemote.uploadDraftDocument(fileMultiPart, map)
    }

    /**
     * Sends the same fields as uploadDraftDocument plus file_last_modified_time, and it targets an
     * existing file. Both userFile and fileId must be non-null, or the !! throws synchronously.
     */
    override fun updateDraftDocument(
        fileUploadDetails: FileUploadDetails,
        deviceInfo: DeviceInfo

    ): Single<FileDetails> {
        val map = HashMap<String, RequestBody?>()
        map["device_id"] = RemoteUtils.createStringPart(deviceInfo.device_id)
        map["version"] = RemoteUtils.createStringPart(deviceInfo.version)
        map["platform"] = RemoteUtils.createStringPart(deviceInfo.platform)
        map["name"] = RemoteUtils.createStringPart(fileUploadDetails.userFileName)
        map["file_last_modified_time"] =
            RemoteUtils.createStringPart(fileUploadDetails.fileModifiedTime)
        map["size"] = RemoteUtils.createStringPart(fileUploadDetails.fileSize)
        val fileMultiPart = RemoteUtils.createFileMultiPart("file", fileUploadDetails.userFile!!)
        return filesRemote.updateDraftDocument(
            fileId = fileUploadDetails.fileId!!,
            file = fileMultiPart,
            documentDetails = map
        )

    }

    /**
     * Only name and size go with the file, and the reply is judged by transformFileUploadResult
     * rather than returned raw.
     */
    override fun uploadOriginalDocument(
        fileUploadDetails: FileUploadDetails,
        deviceInfo: DeviceInfo
    ): Single<FileDetails> {
        val map = HashMap<String, RequestBody?>()
        // An extension is appended only when the name has no dot. For example, "report" with
        // extension "pdf" is sent as "report.pdf", but "report.v2" is sent unchanged whatever the
        // extension.
        val fileName = if (fileUploadDetails.userFileName.contains(".")) {
            fileUploadDetails.userFileName
        } else {
            "${fileUploadDetails.userFileName}.${fileUploadDetails.userFileExtension}"
        }
        map["name"] = RemoteUtils.createStringPart(fileName)
        map["size"] = RemoteUtils.createStringPart(fileUploadDetails.fileSize)
        val fileMultiPart = RemoteUtils.createFileMultiPart("file", fileUploadDetails.userFile!!)
        return filesRemote.uploadOriginalDocument(fileMultiPart, map)
            .flatMap { response ->
                transformFileUploadResult(response)

            }
    }

    // A 200 reply carries an error payload; only 201 means the upload was accepted.
    private fun transformFileUploadResult(response: Response<FileDetails>): SingleSource<out FileDetails> {
        // The status code is copied into the parsed body before the branch, so on 201 the caller's
        // FileDetails carries 201. On 200, the body's own errorCode and message fill the
        // ErrorBody.
        val fileUploadDetails = response.body()
        fileUploadDetails?.statusCode = response.code()
        return when (response.code()) {
            200 -> {
                Single.error(BusinessException(ErrorBody(fileUploadDetails?.errorCode, fileUploadDetails?.message)))
            }
            201 -> {
                // A 201 must come with a body. If it does not, the !! throws inside flatMap, and
                // RxJava delivers that as the Single's error.
                Single.just(fileUploadDetails!!)
            }
            // A 413 is reported under the "file_conversion_failure" code instead of as an
            // HttpException.
            413 -> {
                Single.error(BusinessException(ErrorBody("file_conversion_failure", "file_conversion_failure")))
            }
            500 -> {
                Single.error(BusinessException(ErrorBody("internal_server_error", "internal_server_error")))
            }
            else -> {
                // Codes other than 200, 201, 413 and 500 keep the raw response inside an
                // HttpException so callers can still read it.
                Single.error(HttpException(response))
            }
        }
    }

    /**
     * Uploads a signed copy that references the file it came from, and its status is mapped by
     * transformFileUploadResult.
     */
    override fun uploadSignedDocument(
        fileUploadDetails: FileUploadDetails,
        deviceInfo: DeviceInfo
    ): Single<FileDetails> {
        val map = HashMap<String, RequestBody?>()
        // A null or empty fileId is replaced with "-1", so source_file_id is always sent. For
        // example, null and "" both send "-1", while "abc" sends "abc".
        val fileId =
            if (fileUploadDetails.fileId.isNullOrEmpty()) "-1" else fileUploadDetails.fileId


        map["name"] = RemoteUtils.createStringPart(fileUploadDetails.userFileName)
        map["size"] = RemoteUtils.createStringPart(fileUploadDetails.fileSize)
        map["source_file_id"] = RemoteUtils.createStringPart(fileId!!)
        map["source_file_type"] = RemoteUtils.createStringPart(fileUploadDetails.fileType)
        map["platform"] = RemoteUtils.createStringPart(deviceInfo.platform)

        // parent_file_id is added only when the source type equals "draft", ignoring case, and a
        // parent id is present. For any other type it is left out even if set.
        if (fileUploadDetails.fileType.equals(
                "draft",
                true
            ) && fileUploadDetails.parentFileId != null
        ) {
            map["parent_file_id"] = RemoteUtils.createStringPart(fileUploadDetails.parentFileId!!)
        }

        val fileMultiPart = RemoteUtils.createFileMultiPart("file", fileUploadDetails.userFile!!)
        return filesRemote.uploadSignedDocument(fileMultiPart, map)
            .flatMap { response ->
                transformFileUploadResult(response)
            }
    }

    /**
     * Status codes never become errors here; each code is folded into three flags. 204 gives
     * (sent, not auth error, not throttled), 401 gives (sent, auth error, not throttled) and 429
     * gives (not sent, not auth error, throttled). A 500 gives all three false. Network failures
     * still arrive as errors from the service.
     */
    override fun remindForPendingDocument(pendingDocFileId: String): Single<PendingDocumnetReminderResponse> {
        return filesRemote.remindForPendingDocument(fileId = pendingDocFileId)
            .flatMap { response ->
                val isDocSentToServer =
                    ((response.code() == HttpURLConnection.HTTP_NO_CONTENT) || (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED))
                val isAuthError = ((response.code() == HttpURLConnection.HTTP_UNAUTHORIZED))

                Single.just(PendingDocumnetReminderResponse(isDocSentToServer, isAuthError, response.code() == 429))

            }
    }


    override fun downloadDocument(request: FileDownloadRequest): Single<FileDownloadResponse> {

        // Templates use their own endpoint and need only the file id. Token, device fields and the
        // in-person flag apply only to the other types.
        val responseSingle = if (request.userFileTypeName == "template") {
            filesRemote.downloadTemplateDocument(request.fileId)
        } else {
            filesRemote.downloadDocument(
                token = if (request.isInPersonSigning && request.inPersonToken != null) {
                    headerProvider.getInPersonToken(request.inPersonToken!!)
                } else headerProvider.sessionToken,
                fileType = request.userFileTypeName,
                fileId = request.fileId,
                platform = request.deviceInfo?.platform!!,
                version = request.deviceInfo?.version!!,
                viewDocumentInPerson = if (request.isViewInPersonDocument && request.userFileTypeName == "pending") true else null

            )
        }
        // Both endpoints share one status mapping, so template and non-template downloads fail
        // with the same error codes.
        return responseSingle.flatMap { response ->
            when (response.code()) {
                200 -> {
                    val fileDownloadResponse = FileDownloadResponse()
                    // The modification time comes from the X-last-modified-time header and stays
                    // null when the header is absent.
                    fileDownloadResponse.fileModifiedTime =
                        response.headers()["X-last-modified-time"]
                    fileDownloadResponse.statusCode = response.code()
                    // OkHttp reports -1 when the length is unknown, and toInt truncates any length
                    // above Int.MAX_VALUE.
                    fileDownloadResponse.fileSize = response.body()?.contentLength()?.toInt()
                    // The body stream is handed over unread, so reading and closing it is left to
                    // the caller.
                    fileDownloadResponse.inputStream = response.body()?.byteStream()
                    Single.just(fileDownloadResponse)
                }
                // A 400 is mapped to the same "unauthorized" code as a 401.
                400,
                401 -> {
                    Single.error(
                        BusinessException(
                            ErrorBody(
                                "unauthorized",
                                "unauthorized - ${response.code()}"
                            )
                        )
                    )
                }
                // A 404 becomes "file_not_found", with the status appended to the message.
                404 -> {
                    Single.error(
                        BusinessException(
                            ErrorBody(
                                "file_not_found",
                                "file_not_found - ${response.code()}"
                            )
                        )
                    )
                }
                in 500..Int.MAX_VALUE -> {
                    // Every status of 500 or above, not only 500 itself, becomes
                    // "internal_server_error".
                    Single.error(
                        BusinessException(
                            ErrorBody(
                                "internal_server_error",
                                "internal_server_error - ${response.code()}"
                            )
                        )
                    )
                }
                else -> {
                    // Remaining codes, such as 403 or 3xx, surface as an HttpException.
                    Single.error(HttpException(response))
                }
            }
        }
    }

    /**
     * A null decline message is sent as an empty string.
     */
    override fun declinePendingDocumentRequest(
        fileId: String,
        declineMessage: String?
    ): Single<Boolean> {
        return filesRemote.declinePendingDocumentRequest(fileId, declineMessage.orEmpty())
            .flatMap { response ->
                if (response.isSuccessful) {
                    // Only 204 yields true. Any other 2xx, such as 200, yields false instead of an
                    // error.
                    Single.just(response.code() == HttpURLConnection.HTTP_NO_CONTENT)
                } else {
                    when (response.code()) {
                        401 -> {
                            Single.error(BusinessException(ErrorBody("unauthorized", "unauthorized - $response")))
                        }
                        // A 409 is reported as "doc_locked", which lets callers tell a locked
                        // document apart from other failures.
                        409 -> {
                            Single.error(BusinessException(ErrorBody("doc_locked", "doc_locked - $response")))
                        }
                        else -> {
                            Single.error(HttpException(response))
                        }
                    }
                }
            }
    }

    /**
     * Failing statuses are not raised as errors here; every status becomes a Boolean that is true
     * only for 204. A null message is sent as an empty string.
     */
    override fun cancelPendingDocumentRequest(fileId: String, cancelMessage: String?): Single<Boolean> {
        return filesRemote.cancelPendingDocumentRequest(fileId, cancelMessage.orEmpty())
                .flatMap {
                    Single.just(it.code() == HttpURLConnection.HTTP_NO_CONTENT)
                }
    }

    /**
     * Works in two chained requests. It first fetches a signing URL, then takes that URL's "hash"
     * query parameter and exchanges it for a signer token together with the device platform and
     * version.
     */
    override fun getInPersonSignerToken(
        fileId: String,
        email: String,
        deviceInfo: DeviceInfo
    ): Single<SignerTokenDetails> {
        return filesRemote.getInPersonSigningUrl(fileId, email)
            .flatMap {
                // toHttpUrlOrNull returns null for a malformed URL, and queryParameter returns
                // null when "hash" is missing. In either case the second request still runs, with
                // a null hash.
                val httpUrl = it.url.toHttpUrlOrNull()
                val value = httpUrl?.queryParameter("hash")
                filesRemote.getInPersonSignerToken(
                    hash = value,
                    platform = deviceInfo.platform,
                    version = deviceInfo.version
                )
            }
            .onErrorResumeNext {
                // A failure in either request, including errors from the token call, is replaced
                // by one BusinessException "in_person_token_error" whose message embeds the
                // original throwable's text.
                Single.error<SignerTokenDetails>(
                    BusinessException(
                        ErrorBody(
                            "in_person_token_error",
                            "in_person_token_error - $it"
                        )
                    )
                )
            }

    }

    /**
     * An empty id list emits false without any request. Otherwise the result is true only when the
     * delete call answers 204.
     */
    override fun deletDocument(fileType: String, fileIds: List<String>): Single<Boolean> {
        return if (fileIds.isEmpty()) {
            Single.just(false)
        } else {
            val fileIdsMutableList = fileIds.toMutableList()
            // Every "-1" entry is dropped before joining. For example, ["a","-1","b"] becomes
            // "a,b", and a list holding only "-1" becomes an empty string that is still sent.
            fileIdsMutableList.removeAll(listOf("-1"))
            var allFileIdsString = fileIdsMutableList.joinToString(",")
            // Template ids travel inside a DeleteTemplateDetails body, while other types pass the
            // type and the id string to a separate endpoint.
            if (fileType == "template") {
                filesRemote.deleteTemplateDocuments(DeleteTemplateDetails(allFileIdsString!!))
                    .flatMap {
                        Single.just(it.code() == HttpURLConnection.HTTP_NO_CONTENT)
                    }
            } else {
                filesRemote.deleteMultipleDocument(fileType, allFileIdsString!!)
                    .flatMap {
                        Single.just(it.code() == HttpURLConnection.HTTP_NO_CONTENT)
                    }
            }
        }
    }

    override fun getPendingFileStatus(hash: String): Single<PendingFileDetails> {
        return filesRemote.getPendingFileStatus(hash)
    }

    /**
     * HTTP failures do not become Rx errors here. Every reply is wrapped in a
     * RenameReImportResponse that echoes the request, and success means exactly 200.
     */
    override fun renameTemplateDocument(renameRequestBody: RenameReimportRequest): Single<RenameReImportResponse> {
        return filesRemote.renameTemplateDocument(
            fileId = renameRequestBody.fileId!!,
            reNameFileRequestBody = renameRequestBody.renameRequestObject
        )
            .flatMap { response ->

                val isSuccess = response?.code() == HttpURLConnection.HTTP_OK

                // The error body is decoded only on failure and the success body only on success,
                // so at most one of the two is non-null.
                val errorBody =
                    if (isSuccess) null
                    else getErrorBody(response?.errorBody())
                val data =
                    if (isSuccess) mapToRenameReimportServerResponse(response?.body())
                    else null

                Single.just(
                    RenameReImportResponse(
                        isSuccess,
                        response.code(),
                        errorBody,
                        data,
                        renameRequestBody
                    )
                )
            }
    }

    /**
     * Renames a draft, original or other file type. Draft and non-draft files use different
     * success codes, and every reply is wrapped in a RenameReImportResponse.
     */
    override fun renameDocument(renameRequestBody: RenameReimportRequest): Single<RenameReImportResponse> {

        // A draft with no fileId returns a synthetic success with code 200 and makes no request.
        // Any other type with a null fileId throws at the !! below.
        if (
            (renameRequestBody.fileType == "draft")
            && renameRequestBody.fileId.isNullOrEmpty()
        ) {
            return Single.just(
                RenameReImportResponse(
                    true,
                    200,
                    null,
                    null,
                    renameRequestBody
                )
            )
        }
        return filesRemote.renameDocument(
            fileType = renameRequestBody.fileType,
            fileId = renameRequestBody.fileId!!,
            newName = renameRequestBody.renameRequestObject.name
        ).flatMap { response ->
            val isSuccess =
                if (renameRequestBody.fileType == "draft") (response?.code() == HttpURLConnection.HTTP_OK) else (response?.code() == HttpURLConnection.HTTP_NO_CONTENT)
            val errorBody =
                if (isSuccess) null
                else getErrorBody(response?.errorBody())
            val data =
                if (isSuccess) mapToRenameReimportServerResponse(response?.body())
                else null
            Single.just(
                RenameReImportResponse(
                    isSuccess,
                    response.code(),
                    errorBody,
                    data,
                    renameRequestBody
                )
            )
        }
    }

    /**
     * Reimport success means exactly 201. Other codes are returned inside the response with the
     * decoded error body rather than raised.
     */
    override fun reImportDocument(reImportRequestBody: RenameReimportRequest): Single<RenameReImportResponse> {
        return filesRemote.reimportDocument(
            fileId = reImportRequestBody.fileId!!,
            impName = reImportRequestBody.renameRequestObject.name
        )
            .flatMap { response ->

                val isSuccess = response?.code() == HttpURLConnection.HTTP_CREATED

                val errorBody =
                    if (isSuccess) null
                    else getErrorBody(response?.errorBody())
                val data =
                    if (isSuccess) mapToRenameReimportServerResponse(response?.body())
                    else null

                Single.just(
                    RenameReImportResponse(
                        isSuccess,
                        response.code(),
                        errorBody,
                        data,
                        reImportRequestBody
                    )
                )
            }
    }

    override fun templateLinkSharing(
        fileId: String,
        templateLinkSharingRequest: TemplateLinkSharingRequest
    ): Single<Unit> =
        filesRemote.templateLinkSharing(fileId, templateLinkSharingRequest)

    /**
     * Only a 201 is accepted, and its code and body are wrapped in RsResponse. Any other status
     * becomes an HttpException.
     */
    override fun createRequestSignature(rsRequestBody: RsRequestBody): Single<RsResponse> {
        return filesRemote.createRequestSignature(rsRequestBody)
            .flatMap {
                when (it.code()) {
                    201 -> Single.just(RsResponse(it.code(), it.body()))
                    else -> Single.error(HttpException(it))
                }
            }
    }

    /**
     * Unlike createRequestSignature, no status check is made, so every code is wrapped in
     * RsResponse and its body may be null.
     */
    override fun createRequestSignatureForTemplate(templateRsRequestBody: TemplateRsRequestBody): Single<RsResponse> {
        return filesRemote.createRequestSignatureForTemplate(templateRsRequestBody)
            .flatMap {
                Single.just(RsResponse(it.code(), it.body()))
            }
    }

    /**
     * Gson parses the stream directly. A body that is not valid JSON for ErrorBody throws, and
     * inside flatMap that throw becomes the Single's error.
     */
    private fun getErrorBody(body: ResponseBody?): ErrorBody? =
        if (body == null) null else gson.fromJson(body.charStream(), ErrorBody::class.java)


    /**
     * Decoded the same way as getErrorBody, and used only on the success branches of the rename
     * and reimport methods.
     */
    private fun mapToRenameReimportServerResponse(body: ResponseBody?): RenameReimportServerResponse? =
        if (body == null) null else gson.fromJson(
            body.charStream(),
            RenameReimportServerResponse::class.java
        )

    /**
     * Uploads the signer's copy of a pending document along with last_modified_time and platform.
     * fileId and userFile must be non-null.
     */
    override fun uploadPendingDocument(
        fileUploadDetails: PendingFileUploadDetails,
        deviceInfo: DeviceInfo
    ): Single<PendingFileUploadResponse> {
        val map = HashMap<String, RequestBody?>()
        map["last_modified_time"] = RemoteUtils.createStringPart(fileUploadDetails.fileModifiedTime)
        map["platform"] = RemoteUtils.createStringPart(deviceInfo.platform)
        val fileMultiPart = RemoteUtils.createFileMultiPart("file", fileUploadDetails.userFile!!)

       // A present in-person token is turned into the request token through HeaderProvider.
       // Without one, the session token is sent.
       val inpersonToken =  if (fileUploadDetails.inPersonToken != null) {
           headerProvider.getInPersonToken(fileUploadDetails.inPersonToken!!)
        } else headerProvider.sessionToken

        return filesRemote.uploadPendingDocument(
            inpersonToken,
            fileId = fileUploadDetails.fileId!!,
            file = fileMultiPart,
            fileDetails = map
        ).flatMap { response ->
                when(response.code()) {
                    // As with the other uploads, a 200 means rejection. A 200 with a body has that
                    // body parsed as the ErrorBody to raise, and a 200 with no body falls back to
                    // "internal_server_error".
                    200 -> {
                        if (response.body() != null) {
                            Single.error(BusinessException(gson.fromJson(response.body()?.charStream(), ErrorBody::class.java)))
                        } else {
                            Single.error(BusinessException(ErrorBody("internal_server_error", "internal_server_error")))
                        }
                    }
                    201 -> {
                        Single.just(PendingFileUploadResponse())
                    }
                    // A 401 is emitted as a normal result with isAuthError set, not as an error,
                    // so the caller decides how to react.
                    401 -> {
                        Single.just(PendingFileUploadResponse().also {
                            it.isAuthError = true
                        })
                    }
                    // A 409 means the document is locked and is raised as "doc_locked".
                    409 -> {
                        Single.error(BusinessException(ErrorBody("doc_locked", "doc_locked")))
                    }
                    else -> {
                        Single.error(HttpException(response))
                    }
                }
        }
    }

    override fun getEnvelopeSigningUrl(fileId: String): Single<EnvelopeSigningUrl> {
        return filesRemote.getEnvelopeSigningUrl(fileId = fileId)
    }

    /**
     * The send counts as successful only when the reply has an errors object whose original list
     * is present and empty. A null errors object or null list fails with "sendEmailFailed".
     */
    override fun sendEmail(emailRequest: EmailRequest): Single<Boolean> {
        return filesRemote.sendEmail(emailRequest)
            .flatMap {
                val isSuccessful =
                    it.errors != null && it.errors?.original?.size == 0 && it.errors?.original?.size == 0
                when {
                    isSuccessful -> Single.just(isSuccessful)
                    else -> Single.error(BusinessException(ErrorBody("sendEmailFailed", "sendEmailFailed")))
                }
            }
    }

    /**
     * The method never emits false: 201 gives true, and every other status becomes an
     * HttpException.
     */
    override fun editRequestSignature(fileId: String, editRsRequestBody: EditRsRequestBody): Single<Boolean> {
        return filesRemote.editRequestSignature(fileId, editRsRequestBody)
            .flatMap {
                when (it.code()) {
                    201 -> Single.just(true)
                    else -> Single.error(HttpException(it))
                }
            }

    }
}
