/*
 * Implements SignatureApi over HTTP by turning each call into one or more DocumentApi requests,
 * plus one FileApi request for downloads by file type, and exposing the results as RxJava Singles.
 * Most public methods first get an access token from HeaderSource. For in-person or signer flows
 * that token is a basic header built from a supplied token. Each method then joins one of three
 * base URLs from BannerTextSource with a fixed path and maps the Retrofit Response status to a
 * value or a failure. Failures are either an HttpException carrying the response or a
 * BusinessException wrapping an ErrorBody, often read from the error body with the shared Gson.
 * Multi-step flows chain their requests in a fixed order: create a transaction, sync fields, then
 * sign, send or reload it; or get an upload URL, upload the bytes, then update the document.
 */
package app.files

import com.zalvetra.zenvirel.model.common.BusinessException
import com.zalvetra.zenvirel.model.remote.document.AnnotationPayload
import com.zalvetra.zenvirel.model.remote.document.DeviceInfo
import com.zalvetra.zenvirel.model.remote.document.DraftSelfSignPayload
import com.zalvetra.zenvirel.model.remote.document.FileDetails
import com.zalvetra.zenvirel.model.remote.document.FileDownloadRequest
import com.zalvetra.zenvirel.model.remote.document.FileDownloadResponse
import com.zalvetra.zenvirel.model.remote.document.FileUploadDetails
import com.zalvetra.zenvirel.model.remote.document.MessageModel
import com.zalvetra.zenvirel.model.remote.document.OriginalPreSignedUrlRequest
import com.zalvetra.zenvirel.model.remote.document.OriginalPreSignedUrlResponse
import com.zalvetra.zenvirel.model.remote.document.OriginalFileDetails
import com.zalvetra.zenvirel.model.remote.document.OriginalFilesList
import com.zalvetra.zenvirel.model.remote.document.OriginalSelfSignPayload
import com.zalvetra.zenvirel.model.remote.document.PendingDocumnetReminderResponse
import com.zalvetra.zenvirel.model.remote.document.PendingFileDetails
import com.zalvetra.zenvirel.model.remote.document.RSWithFieldSignPayload
import com.zalvetra.zenvirel.model.remote.document.RSWithoutFieldSignPayload
import com.zalvetra.zenvirel.model.remote.document.RotateDocumentRequest
import com.zalvetra.zenvirel.model.remote.document.RotateDocumentResponse
import com.zalvetra.zenvirel.model.remote.document.SelfSignTransactionPayload
import com.zalvetra.zenvirel.model.remote.document.SignDocumentPayload
import com.zalvetra.zenvirel.model.remote.document.SignedFileDetails
import com.zalvetra.zenvirel.model.remote.document.SignerTokenDetails
import com.zalvetra.zenvirel.model.remote.document.SignerTokenRequestBody
import com.zalvetra.zenvirel.model.remote.document.UpdateOriginalFileUploadRequest
import com.zalvetra.zenvirel.model.remote.document.rename_reimport.RenameReImportResponse
import com.zalvetra.zenvirel.model.remote.document.rename_reimport.RenameReimportServerResponse
import com.zalvetra.zenvirel.model.remote.document.rename_reimport.RenameReimportTransactionServerResponse
import com.zalvetra.zenvirel.model.remote.document.rename_reimport.request.ReimportSignedDocumentRequest
import com.zalvetra.zenvirel.model.remote.document.rename_reimport.request.RenameDraftDocumentRequest
import com.zalvetra.zenvirel.model.remote.document.rename_reimport.request.RenameOriginalDocumentRequest
import com.zalvetra.zenvirel.model.remote.document.rename_reimport.request.RenameReimportRequest
import com.zalvetra.zenvirel.model.remote.document.rename_reimport.request.RenameReimportRequestBody
import com.zalvetra.zenvirel.model.remote.document.rename_reimport.request.RenameSignedDocumentRequest
import com.zalvetra.zenvirel.model.remote.document.rs.CreateTransactionResponse
import com.zalvetra.zenvirel.model.remote.document.rs.RsResponse
import com.zalvetra.zenvirel.model.remote.document.rs.RsServerResponse
import com.zalvetra.zenvirel.model.remote.document.rs.TransactionResponse
import com.zalvetra.zenvirel.model.remote.document.rs.request.EditRsRequestBody
import com.zalvetra.zenvirel.model.remote.document.rs.request.original.with_field.EnvelopeSendPayload
import com.zalvetra.zenvirel.model.remote.document.rs.request.original.with_field.RequestSignatureWithFieldRequest
import com.zalvetra.zenvirel.model.remote.document.rs.request.original.with_field.SignPendingDocumentRequest
import com.zalvetra.zenvirel.model.remote.document.rs.request.original.with_field.TemplateTransactionPayload
import com.zalvetra.zenvirel.model.remote.document.rs.request.original.with_field.TransactionMessagePayload
import com.zalvetra.zenvirel.model.remote.document.rs.request.original.with_field.TransactionPayload
import com.zalvetra.zenvirel.model.remote.document.template.DeleteDocumentsModel
import com.zalvetra.zenvirel.model.remote.document.template.DeleteDocumentsRequest
import com.zalvetra.zenvirel.model.remote.document.template.TemplateDetails
import com.zalvetra.zenvirel.model.remote.document.template.request.TemplateLinkSharingRequest
import com.zalvetra.zenvirel.model.remote.XfdfDetails
import com.zalvetra.zenvirel.model.remote.send_email.EmailRequest
import com.zalvetra.zenvirel.model.remote.user.ErrorBody
import com.zalvetra.zenvirel.model.remote.document.rs.RsResponseKt.getFileName
import com.zalvetra.zenvirel.model.remote.document.rs.RsResponseKt.mapToPendingFileDetails
import com.google.gson.Gson

import io.reactivex.Single

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.ResponseBody

import app.network.SignatureApi

import zenvirel.api.DocumentApi
import zenvirel.api.FileApi

import app.auth.header.BannerTextSource
import app.auth.header.HeaderSource

import retrofit2.HttpException
import java.net.HttpURLConnection

/**
 * Holds no state of its own beyond the injected collaborators, so every call builds its URL and
 * fetches its header afresh. legacyFilesRemote is used only by downloadOriginalFile, and every
 * other request goes through fileService. DocumentApi methods take the URL, header and body in
 * differing orders, so each call has to follow that method's own parameter order.
 */
class DocumentRemoteClient(
    private val legacyFilesRemote: FileApi,
    private val fileService: DocumentApi, private val gson: Gson,
    private val headerProvider: HeaderSource,
    private val endpointProvider: BannerTextSource,
) : SignatureApi {


    /**
     * Sends the raw bytes to the upload URL that getPreSignedUrl returned, and is the middle step
     * of uploadSignatureFile. A 200 or 201 reply emits true, and any other status fails with an
     * HttpException. A missing rawFile fails at once with file_not_found and makes no request.
     */
    private fun uploadFile(
        preSignedResponse: OriginalPreSignedUrlResponse, details: FileUploadDetails,
    ): Single<Boolean> {
        return if (details.rawFile != null) {
            // toMediaTypeOrNull yields null for a mime type OkHttp cannot parse, in which case the
            // body is created with no content type.
            val type = details.mimeType.toMediaTypeOrNull()
            val requestFile = RequestBody.create(type, details.rawFile!!)
            // The target is the upload URL itself, so no base URL or access header is added to
            // this request.
            fileService.replaceDocumentContent(preSignedResponse.uploadUrl, requestFile)
                .flatMap { response ->
                    val code = response.code()
                    // Both 200 and 201 count as a finished upload, so either one lets
                    // uploadSignatureFile go on to updateOriginalUploadRemote.
                    if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_CREATED) {
                        Single.error<Boolean>(HttpException(response))
                    } else {
                        Single.just(true)
                    }
                }
        } else {
            // Returned as an already-failed Single, so the upload URL obtained before this point
            // is left without an upload.
            Single.error(BusinessException(ErrorBody("file_not_found", "file_not_found")))
        }
    }

    /**
     * Last step of uploadSignatureFile: sends an empty UpdateOriginalFileUploadRequest to the
     * document's own URL, and the FileDetails it returns becomes the upload's result. The id is
     * the one that getPreSignedUrl returned. Here the access token is the last argument, unlike
     * most DocumentApi calls in this class.
     */
    private fun updateOriginalUploadRemote(
        id: Long,
        accessToken: String,
    ): Single<FileDetails> {
        val baseUrl = endpointProvider.getDocumentBaseUrl()
        return fileService.updateOriginalFile(
            "$baseUrl/api/v1/documents/$id",
            UpdateOriginalFileUploadRequest()
            , accessToken
        )
    }

    /**
     * Shared by saveDraftSelfSign and submitOriginalSelfSign to sign a transaction at the given
     * URL. Any of 200, 201 or 204 emits true, and every other status fails with an HttpException,
     * so the Single never emits false.
     */
    private fun signDocumentBase(
        accessToken: String,
        url: String,
        payload: SignDocumentPayload,
    ): Single<Boolean> {
        return fileService.signDocument(url, accessToken, payload)
            .flatMap { response ->
                val code = response.code()
                if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_CREATED && code != HttpURLConnection.HTTP_NO_CONTENT) {
                    Single.error<Boolean>(HttpException(response))
                } else {
                    Single.just(true)
                }
            }
    }

    /**
     * Creates a self-sign transaction at the transaction base URL. Its id is then used by
     * submitSelfSign and submitOriginalSelfSign for the field sync and the signing that follow.
     */
    private fun createTransaction(
        payload: SelfSignTransactionPayload, accessToken: String,
    ): Single<CreateTransactionResponse> {
        val baseUrl = endpointProvider.getTransactionBaseUrl()
        return fileService.createSelfSignTransaction("$baseUrl/api/v1/transactions", payload, accessToken)
    }

    /**
     * Reads a rename or reimport reply shaped like RenameReimportServerResponse. A null body gives
     * null, and Gson also returns null for an empty stream. Used for original and template
     * renames, reimports and renameOriginalDocument.
     */
    private fun parseRenameResponse(body: ResponseBody?): RenameReimportServerResponse? {
        return body?.let {
            gson.fromJson(
                it.charStream(),
                RenameReimportServerResponse::class.java
            )
        }
    }

    /**
     * Used only for draft renames, whose reply has the transaction shape. Its id, name,
     * created_time and updated_time are copied into the common RenameReimportServerResponse, so
     * callers see one type whatever the file type.
     */
    private fun parseRenameTransactionResponse(body: ResponseBody?): RenameReimportServerResponse? {
        if (body == null) {
            return null
        }
        val raw = gson.fromJson(
            body.charStream(),
            RenameReimportTransactionServerResponse::class.java
        )
        return RenameReimportServerResponse(raw.id, raw.name, raw.created_time, raw.updated_time)
    }

    /**
     * Turns a server error body into an ErrorBody that can be wrapped in a BusinessException. A
     * null body gives null, and callers then fall back to a built ErrorBody such as unauthorized.
     */
    private fun parseErrorBody(body: ResponseBody?): ErrorBody? {
        return body?.let {
            gson.fromJson(it.charStream(), ErrorBody::class.java)
        }
    }

    /**
     * Only 204 counts as success; any other status, 200 included, becomes an HttpException. The
     * returned Single therefore emits true or fails, never false.
     */
    private fun syncFields(
        accessToken: String,
        id: Long,
        payload: AnnotationPayload,
    ): Single<Boolean> {
        // The id is a document or transaction id, depending on the caller. submitSelfSign and
        // submitOriginalSelfSign pass the id that createTransaction returned, while addAnnotation
        // and saveDraftSelfSign pass the id they were given.
        val baseUrl = endpointProvider.getDocumentFieldsBaseUrl()
        return fileService.updateAnnotations(
            "$baseUrl/api/v1/documents/$id/fields/sync",
            payload,
            accessToken
        ).flatMap { response ->
            if (response.code() == HttpURLConnection.HTTP_NO_CONTENT) Single.just(true) else Single.error<Boolean>(HttpException(response))
        }
    }


    /**
     * Sends a transaction's envelope with its own access token and the given document password,
     * which defaults to empty for template transactions. The second EnvelopeSendPayload argument
     * is 1 here and 0 in getDocumentSignatures, which is otherwise the same request.
     */
    private fun requestSessionToken(id: Long, password: String = ""): Single<RsResponse> {
        return headerProvider.getAuthorizationHeader().flatMap { accessToken ->
            val baseUrl = endpointProvider.getTransactionBaseUrl()
            fileService.sendEnvelope(
                accessToken,
                "$baseUrl/api/v1/transactions/$id/send",
                EnvelopeSendPayload(null, 1, password)
            ).flatMap { response ->
                if (response.code() == HttpURLConnection.HTTP_NO_CONTENT) {
                    // A 204 carries no body, so the RsResponse is built locally from the status
                    // code and the transaction id as text.
                    Single.just(RsResponse(response.code(), RsServerResponse(id.toString())))
                } else {
                    Single.error<RsResponse>(HttpException(response))
                }
            }
        }
    }

    /**
     * Signs a transaction that is pending on the caller, at the transaction's sign path. Only 204
     * counts as success. Every other status, not just 401, fails with the parsed server error or,
     * when there is no error body, with unauthorized plus the response text.
     */
    private fun signPendingDocument(
        accessToken: String, id: Long, request: SignPendingDocumentRequest,
        emailId: String?,
    ): Single<Boolean> {
        val baseUrl = endpointProvider.getTransactionBaseUrl()
        return fileService.signPendingDocument(accessToken, "$baseUrl/api/v1/transactions/$id/sign", request)
            .flatMap { response ->
                if (response.code() == HttpURLConnection.HTTP_NO_CONTENT) {
                    Single.just(true)
                } else {
                    // errorBody() is read once here. Its stream is consumed by Gson, so it cannot
                    // be read again later in this branch.
                    val errorBody = parseErrorBody(response.errorBody())
                    if (errorBody != null) {
                        Single.error<Boolean>(BusinessException(errorBody))
                    } else {
                        Single.error<Boolean>(
                            BusinessException(ErrorBody("unauthorized", "unauthorized - $response"))
                        )
                    }
                }
            }
    }

    /**
     * Deletes original documents in one request. Each id must parse as a Long, and otherwise
     * toLong throws. Because the call runs inside updateSigners' flatMap, that exception fails the
     * Single. Only 204 succeeds, and other statuses report the status code as text together with
     * the raw error text.
     */
    private fun deleteOriginalDocuments(
        accessToken: String,
        fileIds: List<String>,
    ): Single<Boolean> {
        val baseUrl = endpointProvider.getDocumentBaseUrl()
        return fileService.deleteDocuments(
            accessToken, "$baseUrl/api/v1/documents",
            DeleteDocumentsRequest(fileIds.map { it.toLong() })
        ).flatMap { response ->
            if (response.code() == HttpURLConnection.HTTP_NO_CONTENT) {
                Single.just(true)
            } else {
                Single.error<Boolean>(
                    BusinessException(ErrorBody(response.code().toString(), response.errorBody()?.string()))
                )
            }
        }
    }

    /**
     * Same deletion as deleteOriginalDocuments, but against the transactions endpoint. It serves
     * the signed, pending and draft file types in updateSigners. For example, ids ["7", "9"] are
     * sent as the numbers 7 and 9.
     */
    private fun deleteTransactions(
        accessToken: String,
        fileIds: List<String>,
    ): Single<Boolean> {
        val baseUrl = endpointProvider.getTransactionBaseUrl()
        return fileService.removeDocuments(
            accessToken, "$baseUrl/api/v1/transactions",
            DeleteDocumentsRequest(fileIds.map { it.toLong() })
        ).flatMap { response ->
            if (response.code() == HttpURLConnection.HTTP_NO_CONTENT) {
                Single.just(true)
            } else {
                Single.error<Boolean>(
                    BusinessException(ErrorBody(response.code().toString(), response.errorBody()?.string()))
                )
            }
        }
    }


    /**
     * Creates a transaction from a template. Only 201 is accepted, so even a 200 fails with an
     * HttpException. submitTemplateTransaction chains requestSessionToken on the id this returns.
     */
    fun createTemplateTransaction(
        transactionRequestBody: TemplateTransactionPayload,
    ): Single<CreateTransactionResponse> {
        return headerProvider.getAuthorizationHeader().flatMap { accessToken ->
            fileService.createTemplateTransaction(
                accessToken,
                endpointProvider.getTransactionBaseUrl() + "/api/v1/transactions",
                transactionRequestBody
            ).flatMap { response ->
                if (response.code() == HttpURLConnection.HTTP_CREATED) {
                    Single.just(response.body())
                } else {
                    Single.error<CreateTransactionResponse>(HttpException(response))
                }
            }
        }
    }

    /**
     * Sends the message as the transaction's new message and expects 200. Other statuses fail with
     * an HttpException. The base URL is read when the method is called, before the access header
     * is fetched.
     */
    override fun getSignatureStatus(message: String, transactionId: Long): Single<Boolean> {
        val baseUrl = endpointProvider.getTransactionBaseUrl()
        val url = "$baseUrl/api/v1/transactions/$transactionId"
        return headerProvider.getAuthorizationHeader().flatMap { accessToken ->
            fileService.updateTransactionMessage(accessToken, url, TransactionMessagePayload(message))
                .flatMap { response ->
                    if (response.code() == HttpURLConnection.HTTP_OK) Single.just(true) else Single.error<Boolean>(HttpException(response))
                }
        }
    }

    /**
     * Fetches a document's details from the documents service. Any 2xx emits the body. A 401
     * yields the server's own error or a generic unauthorized one, and every other status fails
     * with an HttpException.
     */
    override fun getSignatureRequest(fileId: String): Single<FileDetails> {
        return headerProvider.getAuthorizationHeader().flatMap { accessToken ->
            val url = endpointProvider.getDocumentBaseUrl() + "/api/v1/documents/" + fileId
            fileService.getDocument(url, accessToken).flatMap { response ->
                if (response.isSuccessful) {
                    Single.just(response.body())
                } else if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    val errorBody = parseErrorBody(response.errorBody())
                    if (errorBody != null) {
                        Single.error<FileDetails>(BusinessException(errorBody))
                    } else {
                        Single.error<FileDetails>(
                            BusinessException(ErrorBody("unauthorized", "unauthorized - $response"))
                        )
                    }
                } else {
                    Single.error<FileDetails>(HttpException(response))
                }
            }
        }
    }

    /**
     * No base URL is built here: fileId and the request are handed to
     * DocumentApi.shareTemplateLink as they are, together with the access token.
     */
    override fun shareTemplateLink(
        fileId: String,
        templateLinkSharingRequest: TemplateLinkSharingRequest,
    ): Single<Unit> {
        // The reply body carries nothing the callers use; it is closed and Unit is emitted.
        return headerProvider.getAuthorizationHeader()
            .flatMap { accessToken -> fileService.shareTemplateLink(accessToken, fileId, templateLinkSharingRequest) }
            .map { body -> body.close() }
    }

    /**
     * Downloads document_url without an access token. 200 succeeds and 400 is reported as
     * unauthorized. 401 uses the server error body when it parses, 404 is file_not_found, and 500
     * and above is internal_server_error. Anything else, other 2xx codes included, becomes an
     * HttpException. cancelSignatureRequest, downloadOriginalFile and getSignatureLink use the same
     * mapping and have to stay in step with it.
     */
    override fun submitTransaction(transactionResponse: TransactionResponse): Single<FileDownloadResponse> {
        // Unlike the authenticated calls, this request sends no header at all. The document_url is
        // expected to be usable on its own.
        return fileService.downloadOriginalDocument(transactionResponse.document_url)
            .flatMap { response ->
                val code = response.code()
                when {
                    code == HttpURLConnection.HTTP_OK -> {
                        val downloadResponse = FileDownloadResponse()
                        // Holds the server's last-modified header value, or null when the reply
                        // has no such header.
                        downloadResponse.fileModifiedTime = response.headers().get("X-last-modified-time")
                        downloadResponse.statusCode = response.code()
                        // OkHttp reports -1 when the length is unknown, so fileSize can be -1 for
                        // a streamed reply.
                        downloadResponse.fileSize = response.body()?.contentLength()?.toInt()
                        // The stream is handed over open and unread, so whoever receives the
                        // FileDownloadResponse has to read and close it.
                        downloadResponse.inputStream = response.body()?.byteStream()
                        // Among the four downloads that share this mapping, only this one attaches
                        // the transaction that the URL came from.
                        downloadResponse.transactionResponse = transactionResponse
                        Single.just(downloadResponse)
                    }
                    // A 400 is deliberately reported as unauthorized with the code in the message,
                    // for example unauthorized - 400.
                    code == HttpURLConnection.HTTP_BAD_REQUEST -> Single.error<FileDownloadResponse>(
                        BusinessException(ErrorBody("unauthorized", "unauthorized - $code"))
                    )
                    code == HttpURLConnection.HTTP_UNAUTHORIZED -> {
                        val errorBody = parseErrorBody(response.errorBody())
                        if (errorBody != null) {
                            Single.error<FileDownloadResponse>(BusinessException(errorBody))
                        } else {
                            Single.error<FileDownloadResponse>(
                                BusinessException(ErrorBody("unauthorized", "unauthorized - $code"))
                            )
                        }
                    }
                    code == HttpURLConnection.HTTP_NOT_FOUND -> Single.error<FileDownloadResponse>(
                        BusinessException(ErrorBody("file_not_found", "file_not_found - $code"))
                    )
                    // Covers every 5xx. For example, a 503 becomes internal_server_error with the
                    // message internal_server_error - 503.
                    code >= 500 -> Single.error<FileDownloadResponse>(
                        BusinessException(ErrorBody("internal_server_error", "internal_server_error - $code"))
                    )
                    else -> Single.error<FileDownloadResponse>(HttpException(response))
                }
            }
    }

    /**
     * Fetches one transaction with no status mapping of its own. Any failure surfaces as
     * DocumentApi raises it, unlike getTransaction, which sorts signers and maps 401 and 403.
     */
    override fun getRsTransaction(fileId: String): Single<TransactionResponse> {
        return headerProvider.getAuthorizationHeader().flatMap { accessToken ->
            fileService.getTransactionById(accessToken, endpointProvider.getTransactionBaseUrl() + "/api/v1/transactions/" + fileId)
        }
    }

    /**
     * Maps the signature fields on the document and then, only on 204, sends the transaction
     * through requestSessionToken with the request's document password. That second step fetches
     * its own access header. Any other mapping status fails with an HttpException, and nothing is
     * sent.
     */
    override fun sendSignatureRequestWithField(
        rsRequestBody: RequestSignatureWithFieldRequest,
        id: Long,
    ): Single<RsResponse> {
        val baseUrl = endpointProvider.getDocumentFieldsBaseUrl()
        val url = "$baseUrl/api/v1/documents/$id/fields/map"
        return headerProvider.getAuthorizationHeader().flatMap { accessToken ->
            fileService.mapFields(accessToken, url, rsRequestBody).flatMap { response ->
                if (response.code() == HttpURLConnection.HTTP_NO_CONTENT) {
                    requestSessionToken(id, rsRequestBody.document_password)
                } else {
                    Single.error<RsResponse>(HttpException(response))
                }
            }
        }
    }

    /**
     * The in-person token is used only when the flag is set and a token is present; otherwise the
     * session token from getAuthorizationHeader is used.
     */
    override fun downloadSignedFile(fileDownloadRequest: FileDownloadRequest): Single<XfdfDetails> {

        // The XFDF path is on the fields service, not the documents service, even though the path
        // starts with documents.
        val baseUrl = endpointProvider.getDocumentFieldsBaseUrl()
        val url = "$baseUrl/api/v1/documents/${fileDownloadRequest.fileId}/xfdf"
        // inPersonToken is read again with !! after the null check. Both reads have to see the
        // same value for the basic header to be built.
        return if (fileDownloadRequest.isInPersonSigning && fileDownloadRequest.inPersonToken != null) {
            headerProvider.getBasicAuthorizationHeader(fileDownloadRequest.inPersonToken!!)
        } else {
            headerProvider.getAuthorizationHeader()
        }.flatMap { accessToken -> fileService.getXfdf(accessToken, url) }
            // The service answers with the XFDF document itself; it becomes the xfdf of the details.
            .map { body -> XfdfDetails().apply { xfdf = body.use { it.string() } } }

    }

    /**
     * Fetches the embedded signing URL for the email, takes its hash query parameter, and reads
     * the in-person signer's token from the public status endpoint, which is called without a
     * token. HttpUrl.parse returns null for a URL that is not http or https.
     */
    override fun getSignerStatus(fileId: String, email: String): Single<SignerTokenDetails> {
        // Only the first request carries the access token. The signing URL it returns supplies the
        // hash that identifies the signer to the public status endpoint.
        return headerProvider.getAuthorizationHeader()
            .flatMap { accessToken ->
                val url = endpointProvider.getTransactionBaseUrl() +
                    "/api/v1/transactions/" + fileId + "/embedded/signing/url"
                fileService.getSigningUrl(accessToken, url, SignerTokenRequestBody(email))
                    .flatMap { signingUrl ->
                        val hash = signingUrl.url.toHttpUrlOrNull()?.queryParameter("hash")
                        val statusUrl = endpointProvider.getTransactionBaseUrl() +
                            "/api/v1/public/transactions/status?hash=" + hash
                        fileService.getSignerToken(statusUrl)
                    }
                    .onErrorResumeNext { error ->
                        // Any failure here is passed on as in_person_token_error
                        Single.error<SignerTokenDetails>(
                            BusinessException(ErrorBody("in_person_token_error", "in_person_token_error - $error"))
                        )
                    }
            }
    }

    /**
     * Returns the voided transactions, using the list's files field. Paging or count data in the
     * reply is dropped.
     */
    override fun getSignatureSettings(): Single<List<TransactionResponse>> {
        return headerProvider.getAuthorizationHeader().flatMap { accessToken ->
            val url = endpointProvider.getTransactionBaseUrl() + "/api/v1/transactions/state/voided"
            fileService.getTransactions(accessToken, url).flatMap { Single.just(it.files) }
        }
    }

    /**
     * Sends a transaction's envelope with an empty password. A 204 is turned into an RsResponse
     * holding the id, and any other status fails with an HttpException.
     */
    override fun getDocumentSignatures(id: Long): Single<RsResponse> {
        return headerProvider.getAuthorizationHeader().flatMap { accessToken ->
            fileService.sendEnvelope(
                accessToken,
                endpointProvider.getTransactionBaseUrl() + "/api/v1/transactions/" + id + "/send",
                EnvelopeSendPayload(null, 0, "")
            ).flatMap { response ->
                if (response.code() == HttpURLConnection.HTTP_NO_CONTENT) {
                    Single.just(RsResponse(response.code(), RsServerResponse(id.toString())))
                } else {
                    Single.error<RsResponse>(HttpException(response))
                }
            }
        }
    }

    /**
     * Lists the transactions in the in_person state, returning only the files field of the reply.
     */
    override fun getPendingSignatures(): Single<List<TransactionResponse>> {
        return headerProvider.getAuthorizationHeader().flatMap { accessToken ->
            val url = endpointProvider.getTransactionBaseUrl() + "/api/v1/transactions/state/in_person"
            fileService.getTransactions(accessToken, url).flatMap { Single.just(it.files) }
        }
    }


    /**
     * Lists the transactions pending on the caller. The error is printed and then still passed on
     * to the subscriber.
     */
    override fun getSignedDocuments(): Single<List<TransactionResponse>> {
        return headerProvider.getAuthorizationHeader().flatMap { accessToken ->
            val url = endpointProvider.getTransactionBaseUrl() + "/api/v1/transactions/state/pending_on_me"
            fileService.getTransactions(accessToken, url)
                .flatMap { Single.just(it.files) }
                .doOnError { print(it.localizedMessage) }
        }
    }

    /**
     * Lists the transactions pending on other signers, returning only the files of the reply.
     */
    override fun getSignatureHistory(): Single<List<TransactionResponse>> {
        return headerProvider.getAuthorizationHeader().flatMap { accessToken ->
            val url = endpointProvider.getTransactionBaseUrl() + "/api/v1/transactions/state/pending_on_others"
            fileService.getTransactions(accessToken, url).flatMap { Single.just(it.files) }
        }
    }

    /**
     * Despite its name, this downloads whatever URL it is given, with no header, and applies the
     * same status mapping as submitTransaction. It does not attach a transaction to the result.
     */
    override fun cancelSignatureRequest(url: String): Single<FileDownloadResponse> {
        return fileService.downloadOriginalDocument(url).flatMap { response ->
            val code = response.code()
            when {
                code == HttpURLConnection.HTTP_OK -> {
                    val downloadResponse = FileDownloadResponse()
                    downloadResponse.fileModifiedTime = response.headers().get("X-last-modified-time")
                    downloadResponse.statusCode = response.code()
                    downloadResponse.fileSize = response.body()?.contentLength()?.toInt()
                    downloadResponse.inputStream = response.body()?.byteStream()
                    Single.just(downloadResponse)
                }
                code == HttpURLConnection.HTTP_BAD_REQUEST -> Single.error<FileDownloadResponse>(
                    BusinessException(ErrorBody("unauthorized", "unauthorized - $code"))
                )
                code == HttpURLConnection.HTTP_UNAUTHORIZED -> {
                    val errorBody = parseErrorBody(response.errorBody())
                    if (errorBody != null) {
                        Single.error<FileDownloadResponse>(BusinessException(errorBody))
                    } else {
                        Single.error<FileDownloadResponse>(
                            BusinessException(ErrorBody("unauthorized", "unauthorized - $code"))
                        )
                    }
                }
                code == HttpURLConnection.HTTP_NOT_FOUND -> Single.error<FileDownloadResponse>(
                    BusinessException(ErrorBody("file_not_found", "file_not_found - $code"))
                )
                code >= 500 -> Single.error<FileDownloadResponse>(
                    BusinessException(ErrorBody("internal_server_error", "internal_server_error - $code"))
                )
                else -> Single.error<FileDownloadResponse>(HttpException(response))
            }
        }
    }

    /**
     * Creates a self-sign transaction, syncs its fields, then reloads it with getTransaction,
     * which sorts the signers. A failure of the sync or of the reload is replaced by
     * DRAFT_FIELD_SYNC_FAILED, with the new transaction id as the message so the caller can find
     * the transaction already created. A failure of createTransaction itself passes through
     * unchanged, because the remapping is attached after creation.
     */
    override fun submitSelfSign(
        transactionPayload: SelfSignTransactionPayload,
        syncPayload: AnnotationPayload,
    ): Single<TransactionResponse> {
        return headerProvider.getAuthorizationHeader().flatMap { accessToken ->
            createTransaction(transactionPayload, accessToken).flatMap { response ->
                val id = response.id
                syncFields(accessToken, id, syncPayload)
                    .flatMap { getTransaction(id) }
                    .onErrorResumeNext {
                        Single.error<TransactionResponse>(
                            BusinessException(ErrorBody("DRAFT_FIELD_SYNC_FAILED", response.id.toString()))
                        )
                    }
            }
        }
    }

    /**
     * Deletes files of one type in bulk. An empty list emits false and makes no request. The
     * joined, -1-free id string is used only by the template branch, and the other branches get
     * fileIds as given. For example, ["12", "-1"] sends 12 for templates. Templates return whether
     * the status was 204, while the other branches fail on any status but 204. An unknown type
     * fails with unknown_file_type.
     */
    override fun updateSigners(fileType: String, fileIds: List<String>): Single<Boolean> {
        return if (fileIds.isEmpty()) {
            Single.just(false)
        } else {
            val idsToDelete = fileIds.toMutableList().apply {
                // Removes every "-1" entry, not just the first, because removeAll is given a list.
                removeAll(listOf("-1"))
            }.joinToString(",")
            headerProvider.getAuthorizationHeader().flatMap { accessToken ->
                when (fileType) {
                    "template" -> fileService.deleteTemplates(accessToken, DeleteDocumentsModel(idsToDelete))
                        .flatMap { Single.just(it.code() == HttpURLConnection.HTTP_NO_CONTENT) }
                    "signed" -> deleteTransactions(accessToken, fileIds)
                    "pending" -> deleteTransactions(accessToken, fileIds)
                    "draft" -> deleteTransactions(accessToken, fileIds)
                    "original" -> deleteOriginalDocuments(accessToken, fileIds)
                    else -> Single.error<Boolean>(
                        BusinessException(ErrorBody("unknown_file_type", "unknown_file_type"))
                    )
                }
            }
        }
    }

    /**
     * Cancels the transaction at its cancel path with the optional message. The result is true for
     * 204 and false for any other status, so failures of the cancel show up as false rather than
     * as an error.
     */
    override fun signDocument(fileId: String, message: String?): Single<Boolean> {
        return headerProvider.getAuthorizationHeader()
            .flatMap { accessToken ->
                val url = endpointProvider.getTransactionBaseUrl() + "/api/v1/transactions/" + fileId + "/cancel"
                fileService.cancelTransaction(accessToken, url, MessageModel(message))
                    .flatMap { Single.just(it.code() == HttpURLConnection.HTTP_NO_CONTENT) }
            }
    }

    /**
     * Declines the transaction with the optional message. Any 2xx succeeds, but the value is true
     * only for 204, so a 200 emits false. A 401 passes on the server's error only when its code is
     * invalid_credentials and otherwise reports unauthorized. A 409 becomes doc_locked, and every
     * other status becomes an HttpException.
     */
    override fun declineSignature(fileId: String, message: String?): Single<Boolean> {
        return headerProvider.getAuthorizationHeader().flatMap { accessToken ->
            val url = endpointProvider.getTransactionBaseUrl() + "/api/v1/transactions/" + fileId + "/decline"
            fileService.declineTransaction(accessToken, url, MessageModel(message)).flatMap { response ->
                if (response.isSuccessful) {
                    Single.just(response.code() == HttpURLConnection.HTTP_NO_CONTENT)
                } else {
                    when (response.code()) {
                        401 -> {
                            val errorBody = parseErrorBody(response.errorBody())
                            if (errorBody?.error_code == "invalid_credentials") {
                                Single.error<Boolean>(BusinessException(errorBody))
                            } else {
                                Single.error<Boolean>(
                                    BusinessException(ErrorBody("unauthorized", "unauthorized - $response"))
                                )
                            }
                        }
                        409 -> Single.error<Boolean>(
                            BusinessException(ErrorBody("doc_locked", "doc_locked - $response"))
                        )
                        else -> Single.error<Boolean>(HttpException(response))
                    }
                }
            }
        }
    }

    /**
     * Sends a reminder and reports the outcome as flags instead of failing on a status. Transport
     * errors still fail the Single. For example, 204 gives (true, false, false) and 429 gives
     * (true, false, true). A 401 gives (true, true, false) unless the server code is
     * invalid_credentials, which gives (false, false, false), the same as a 500.
     */
    override fun resendSignatureLink(pendingDocFileId: String): Single<PendingDocumnetReminderResponse> {
        return headerProvider.getAuthorizationHeader().flatMap { accessToken ->
            val url = endpointProvider.getTransactionBaseUrl() + "/api/v1/transactions/" + pendingDocFileId + "/remind"
            fileService.remindTransaction(accessToken, url, MessageModel("")).flatMap { response ->
                val isUnauthorized = if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    val errorBody = parseErrorBody(response.errorBody())
                    errorBody?.error_code != "invalid_credentials"
                } else {
                    false
                }
                val isRateLimited = response.code() == 429
                // Unauthorized and rate-limited replies also count as handled
                val isHandled = response.code() == HttpURLConnection.HTTP_NO_CONTENT || isUnauthorized || isRateLimited
                Single.just(PendingDocumnetReminderResponse(isHandled, isUnauthorized, isRateLimited))
            }
        }
    }

    /**
     * Only the pending signers are sent from the edit body. A 204 emits true, and any other status
     * fails with an HttpException.
     */
    override fun editSignatureRequest(
        fileId: String,
        editRsRequestBody: EditRsRequestBody,
    ): Single<Boolean> {
        return headerProvider.getAuthorizationHeader().flatMap { accessToken ->
            val url = endpointProvider.getTransactionBaseUrl() + "/api/v1/transactions/" + fileId + "/edit"
            fileService.editTransaction(accessToken, url, editRsRequestBody.pendingSigners).flatMap { response ->
                if (response.code() == HttpURLConnection.HTTP_NO_CONTENT) Single.just(true) else Single.error<Boolean>(HttpException(response))
            }
        }
    }

    /**
     * Calls the public status endpoint with the hash but, unlike getSignerStatus, sends the access
     * token. The transaction arrives unmapped and errors surface as DocumentApi raises them.
     */
    override fun verifySignature(hash: String): Single<TransactionResponse> {
        return headerProvider.getAuthorizationHeader().flatMap { accessToken ->
            val url = endpointProvider.getTransactionBaseUrl() + "/api/v1/public/transactions/status?hash=" + hash
            fileService.getTransactionStatus(accessToken, url)
        }
    }

    /**
     * Syncs the transaction's fields with the session token and then signs it as a pending
     * document with the request's auth type and the sync payload's document password. Both steps
     * share the one access token fetched here.
     */
    override fun sendSignatureWithoutField(request: RSWithoutFieldSignPayload): Single<Boolean> {
        return headerProvider.getAuthorizationHeader().flatMap { accessToken ->
            syncFields(accessToken, request.transactionId, request.syncPayload).flatMap { success ->
                if (success) {
                    val signRequest = SignPendingDocumentRequest(
                        request.authType,
                        request.syncPayload.document_password
                    )
                    signPendingDocument(accessToken, request.transactionId, signRequest, request.signerEmail)
                } else {
                    Single.error<Boolean>(BusinessException(ErrorBody("field_sync_error", "field_sync_error")))
                }
            }
        }
    }

    /**
     * Uploads a new original document in three steps, each starting only after the previous one
     * succeeds: get an upload URL and id, upload the bytes, then update the document by that id.
     * If any step fails, the steps after it do not run.
     */
    override fun uploadSignatureFile(
        fileUploadDetails: FileUploadDetails,
        deviceInfo: DeviceInfo,
    ): Single<FileDetails> {
        return headerProvider.getAuthorizationHeader().flatMap { accessToken ->
            val url = endpointProvider.getDocumentBaseUrl() + "/api/v1/documents"
            // Any dot counts as an extension. For example, "report" with extension pdf becomes
            // "report.pdf", while "v1.2 notes" is sent unchanged.
            val fileName = if (fileUploadDetails.userFileName.contains(".")) {
                fileUploadDetails.userFileName
            } else {
                fileUploadDetails.userFileName + "." + fileUploadDetails.userFileExtension
            }
            val request = OriginalPreSignedUrlRequest(fileName, "original")
            fileService.getPreSignedUrl(url, request, accessToken).flatMap { preSignedResponse ->
                uploadFile(preSignedResponse, fileUploadDetails).flatMap {
                    updateOriginalUploadRemote(preSignedResponse.id, accessToken)
                }
            }
        }
    }

    /**
     * Rotates a document with the given request and returns the service's reply as is. The URL is
     * built before the access header is fetched.
     */
    override fun rotateDocument(
        id: Long,
        request: RotateDocumentRequest,
    ): Single<RotateDocumentResponse> {
        val baseUrl = endpointProvider.getDocumentBaseUrl()
        val url = "$baseUrl/api/v1/documents/rotate/$id"
        return headerProvider.getAuthorizationHeader().flatMap { accessToken ->
            fileService.rotateDocument(url, accessToken, request)
        }
    }

    /**
     * Renames a template, signed, draft or original file. A draft with no id yet has nothing on
     * the server to rename, so it succeeds locally with code 200 and no request. Each other type
     * uses its own endpoint and expected status. Failures are returned as a RenameReImportResponse
     * with isSuccess false and the parsed error, not as an error Single. A missing fileId makes
     * the !! throw inside flatMap, so the Single fails.
     */
    override fun renameDocument(renameRequestBody: RenameReimportRequest): Single<RenameReImportResponse> {
        return if (renameRequestBody.fileType == "draft" && renameRequestBody.fileId
                .isNullOrEmpty()
        ) {
            Single.just(RenameReImportResponse(true, 200, null, null, renameRequestBody))

        } else {
            headerProvider.getAuthorizationHeader().flatMap { accessToken ->
                val renameRequest = when (renameRequestBody.fileType) {
                    "template" -> {
                        val body = RenameReimportRequestBody(renameRequestBody.renameRequestObject.name)
                        fileService.renameTemplate(accessToken, renameRequestBody.fileId!!, body)
                    }
                    "signed" -> {
                        val url = endpointProvider.getTransactionBaseUrl() +
                            "/api/v1/transactions/" + renameRequestBody.fileId!! + "/rename"
                        fileService.renameSignedDocument(
                            accessToken, url,
                            RenameSignedDocumentRequest(renameRequestBody.renameRequestObject.name)
                        )
                    }
                    "draft" -> {
                        val url = endpointProvider.getTransactionBaseUrl() +
                            "/api/v1/transactions/" + renameRequestBody.fileId!!
                        fileService.renameDraftDocument(
                            accessToken, url,
                            RenameDraftDocumentRequest(renameRequestBody.renameRequestObject.name)
                        )
                    }
                    "original" -> {
                        val url = endpointProvider.getDocumentBaseUrl() +
                            "/api/v1/documents/" + renameRequestBody.fileId!!
                        fileService.renameOriginalDocument(
                            accessToken, url,
                            RenameOriginalDocumentRequest(renameRequestBody.renameRequestObject.name)
                        )
                    }
                    else -> Single.error(BusinessException(ErrorBody("unknown_file_type", "unknown_file_type")))
                }
                // Not reached for an unknown file type, because renameRequest is then already a
                // failed Single and that error passes through unchanged.
                renameRequest.flatMap { response ->
                    val fileType = renameRequestBody.fileType
                    // Original and draft renames answer 200, the others 204
                    val isSuccess = when (fileType) {
                        "original", "draft" -> response.code() == HttpURLConnection.HTTP_OK
                        else -> response.code() == HttpURLConnection.HTTP_NO_CONTENT
                    }
                    // The signed reply carries no body, so its server response is rebuilt from the
                    // request's id and new name, with empty created and updated times.
                    val serverResponse = if (!isSuccess) {
                        null
                    } else {
                        when (fileType) {
                            "original" -> parseRenameResponse(response.body())
                            "draft" -> parseRenameTransactionResponse(response.body())
                            "signed" -> RenameReimportServerResponse(
                                renameRequestBody.fileId!!,
                                renameRequestBody.renameRequestObject.name,
                                "",
                                ""
                            )
                            else -> parseRenameResponse(response.body())
                        }
                    }
                    // The error body is parsed only for failures, so a successful response never
                    // has its error stream read.
                    val errorBody = if (isSuccess) null else parseErrorBody(response.errorBody())
                    Single.just(
                        RenameReImportResponse(isSuccess, response.code(), errorBody, serverResponse, renameRequestBody)
                    )
                }
            }
        }

    }
    /**
     * Reimports a document under the name in the request object. A 200 parses the reply into the
     * server response. Any other status keeps the parsed server error, and a file_exists_exception
     * code is rewritten first. The result always reaches onSuccess with isSuccess set from the
     * status; only transport errors or a missing fileId fail the Single.
     */
    override fun reimportDocument(reImportRequestBody: RenameReimportRequest): Single<RenameReImportResponse> {
        return headerProvider.getAuthorizationHeader().flatMap { accessToken ->
            val url = endpointProvider.getDocumentBaseUrl() +
                "/api/v1/documents/reimport/" + reImportRequestBody.fileId!!
            val request = ReimportSignedDocumentRequest(reImportRequestBody.renameRequestObject.name)
            fileService.reimportDocument(accessToken, url, request).flatMap { response ->
                val serverResponse: RenameReimportServerResponse?
                val errorBody: ErrorBody?
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    serverResponse = parseRenameResponse(response.body())
                    errorBody = null
                } else {
                    val parsedError = parseErrorBody(response.errorBody())
                    // copy replaces only the first field of the parsed error with filename_exists
                    // and keeps the rest of the server's error.
                    errorBody = if (parsedError?.error_code == "file_exists_exception") {
                        parsedError?.copy("filename_exists")
                    } else {
                        parsedError
                    }
                    serverResponse = null
                }
                Single.just(
                    RenameReImportResponse(
                        response.code() == HttpURLConnection.HTTP_OK, response.code(), errorBody, serverResponse, reImportRequestBody
                    )
                )
            }
        }
    }




    /**
     * Lists the caller's documents from the documents service. The path has a trailing slash here,
     * unlike getOriginalFiles, which uses the same list without it.
     */
    override fun getSignatureTemplates(): Single<List<FileDetails>> {
        return headerProvider.getAuthorizationHeader().flatMap { accessToken ->
            val url = endpointProvider.getDocumentBaseUrl() + "/api/v1/documents/"
            fileService.getDocuments(url, accessToken)
        }
    }

    /**
     * Fetches template files with the access token. The literal 1 is passed to getTemplateFiles as
     * it stands.
     */
    override fun getSignatureFields(): Single<List<TemplateDetails>> {
        return headerProvider.getAuthorizationHeader().flatMap { accessToken -> fileService.getTemplateFiles(accessToken, 1) }
    }

    /**
     * Syncs the draft's fields and then signs that transaction with the draft's auth type and
     * document password. The result is a FileDetails whose only field set is the id, as text. A
     * failure of either step fails the Single, and the sign is never attempted after a failed
     * sync.
     */
    override fun saveDraftSelfSign(draftPayload: DraftSelfSignPayload): Single<FileDetails> {
        return headerProvider.getAuthorizationHeader().flatMap { accessToken ->
            syncFields(accessToken, draftPayload.fileId, draftPayload.syncPayload).flatMap {
                val url = endpointProvider.getTransactionBaseUrl() +
                    "/api/v1/transactions/" + draftPayload.fileId + "/sign"
                val payload = SignDocumentPayload(
                    draftPayload.authType,
                    draftPayload.syncPayload.document_password
                )
                signDocumentBase(accessToken, url, payload).flatMap {
                    val details = FileDetails()
                    details.id = draftPayload.fileId.toString()
                    Single.just(details)
                }
            }
        }
    }

    /**
     * Creates a signature transaction and emits its body only on 201. Any other status, 200
     * included, fails with an HttpException.
     */
    override fun submitSignatureTransaction(transactionRequestBody: TransactionPayload): Single<CreateTransactionResponse> {
        return headerProvider.getAuthorizationHeader().flatMap { accessToken ->
            fileService.createRsTransaction(
                accessToken,
                endpointProvider.getTransactionBaseUrl() + "/api/v1/transactions",
                transactionRequestBody
            ).flatMap { response ->
                if (response.code() == HttpURLConnection.HTTP_CREATED) {
                    Single.just(response.body())
                } else {
                    Single.error<CreateTransactionResponse>(HttpException(response))
                }
            }
        }
    }

    /**
     * Lists the transactions in the completed state and returns the files of the reply; nothing is
     * counted here.
     */
    override fun getSignatureCount(): Single<List<TransactionResponse>> {
        return headerProvider.getAuthorizationHeader().flatMap { accessToken ->
            val url = endpointProvider.getTransactionBaseUrl() + "/api/v1/transactions/state/completed"
            fileService.getTransactions(accessToken, url).flatMap { Single.just(it.files) }
        }
    }

    /**
     * Reloads a transaction and sorts its signers before emitting it. A 401 or 403 yields the
     * server's error or a generic unauthorized one, and other failures become an HttpException.
     * addAnnotation, submitSelfSign and updateSignatureStatus all read transactions through this
     * method.
     */
    override fun getTransaction(id: Long): Single<TransactionResponse> {
        return headerProvider.getAuthorizationHeader().flatMap { accessToken ->
            fileService.fetchTransaction(
                accessToken,
                endpointProvider.getTransactionBaseUrl() + "/api/v1/transactions/" + id
            ).flatMap { response ->
                if (response.isSuccessful) {
                    // Signers are returned ordered by their signing order
                    val sortedResponse = response.body()?.let {
                        // sortedBy is stable, so signers with equal signer_order keep the server's
                        // order. For example, orders [2, 1, 2] come out as [1, 2, 2]. A null
                        // signers list stays null.
                        it.copy(signers = it.signers?.sortedBy { signer -> signer.signer_order })
                    }
                    Single.just<TransactionResponse>(sortedResponse)
                } else if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED || response.code() == HttpURLConnection.HTTP_FORBIDDEN) {
                    val errorBody = parseErrorBody(response.errorBody())
                    if (errorBody != null) {
                        Single.error<TransactionResponse>(BusinessException(errorBody))
                    } else {
                        Single.error<TransactionResponse>(
                            BusinessException(ErrorBody("unauthorized", "unauthorized - $response"))
                        )
                    }
                } else {
                    Single.error<TransactionResponse>(HttpException(response))
                }
            }
        }
    }
    /**
     * Same chain as submitSelfSign up to the field sync, but it then signs the new transaction
     * instead of reloading it and returns only the id. Errors from any of the three steps pass
     * through without remapping.
     */
    override fun submitOriginalSelfSign(selfSignPayload: OriginalSelfSignPayload): Single<FileDetails> {
        return headerProvider.getAuthorizationHeader().flatMap { accessToken ->
            createTransaction(selfSignPayload.transactionPayload, accessToken).flatMap { response ->
                val id = response.id
                syncFields(accessToken, id, selfSignPayload.syncPayload).flatMap {
                    val url = endpointProvider.getTransactionBaseUrl() + "/api/v1/transactions/" + id + "/sign"
                    val payload = SignDocumentPayload(
                        selfSignPayload.authType,
                        selfSignPayload.syncPayload.document_password
                    )
                    signDocumentBase(accessToken, url, payload).flatMap {
                        val details = FileDetails()
                        details.id = id.toString()
                        Single.just(details)
                    }
                }
            }
        }
    }

    /**
     * Sends the whole rename request object through the template rename endpoint and treats only
     * 200 as success. The template branch of renameDocument uses the same endpoint with just the
     * name and expects 204.
     */
    override fun renameOriginalDocument(renameRequestBody: RenameReimportRequest): Single<RenameReImportResponse> {
        return headerProvider.getAuthorizationHeader().flatMap { accessToken ->
            fileService.renameTemplate(
                accessToken,
                renameRequestBody.fileId!!,
                renameRequestBody.renameRequestObject
            ).flatMap { response ->
                val serverResponse: RenameReimportServerResponse?
                val errorBody: ErrorBody?
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    serverResponse = parseRenameResponse(response.body())
                    errorBody = null
                } else {
                    errorBody = parseErrorBody(response.errorBody())
                    serverResponse = null
                }
                Single.just(
                    RenameReImportResponse(
                        response.code() == HttpURLConnection.HTTP_OK, response.code(), errorBody, serverResponse, renameRequestBody
                    )
                )
            }
        }
    }

    /**
     * Downloads a file and maps the status the same way as submitTransaction, without attaching a
     * transaction. Templates come from downloadTemplate with the session token. Every other type
     * goes through the legacy by-type endpoint, authorised with the in-person token when one is
     * used, and needs deviceInfo with its platform and version. If deviceInfo or one of those
     * fields is null, the !! throws inside flatMap and the Single fails.
     */
    override fun downloadOriginalFile(request: FileDownloadRequest): Single<FileDownloadResponse> {

        return (if (request.userFileTypeName == "template") {
            headerProvider.getAuthorizationHeader().flatMap { accessToken ->
                fileService.downloadTemplate(accessToken, request.fileId)
            }
        } else {
            // The flag is sent as true only when viewing a pending in-person document, and as null
            // otherwise, never false.
            val updateSign = if (request.isViewInPersonDocument && request.userFileTypeName == "pending") {
                true
            } else {
                null
            }
            if (request.isInPersonSigning && request.inPersonToken != null) {
                headerProvider.getBasicAuthorizationHeader(request.inPersonToken!!)
            } else {
                headerProvider.getAuthorizationHeader()
            }
                .flatMap { accessToken ->
                    legacyFilesRemote.downloadFileByType(
                        accessToken,
                        request.userFileTypeName,
                        request.fileId,
                        request.deviceInfo?.platform!!,
                        request.deviceInfo?.version!!,
                        updateSign
                    )
                }
        }).flatMap { response ->
            val code = response.code()
            when {
                code == HttpURLConnection.HTTP_OK -> {
                    val downloadResponse = FileDownloadResponse()
                    downloadResponse.fileModifiedTime = response.headers().get("X-last-modified-time")
                    downloadResponse.statusCode = response.code()
                    downloadResponse.fileSize = response.body()?.contentLength()?.toInt()
                    downloadResponse.inputStream = response.body()?.byteStream()
                    Single.just(downloadResponse)
                }
                code == HttpURLConnection.HTTP_BAD_REQUEST -> Single.error<FileDownloadResponse>(
                    BusinessException(ErrorBody("unauthorized", "unauthorized - $code"))
                )
                code == HttpURLConnection.HTTP_UNAUTHORIZED -> {
                    val errorBody = parseErrorBody(response.errorBody())
                    if (errorBody != null) {
                        Single.error<FileDownloadResponse>(BusinessException(errorBody))
                    } else {
                        Single.error<FileDownloadResponse>(
                            BusinessException(ErrorBody("unauthorized", "unauthorized - $code"))
                        )
                    }
                }
                code == HttpURLConnection.HTTP_NOT_FOUND -> Single.error<FileDownloadResponse>(
                    BusinessException(ErrorBody("file_not_found", "file_not_found - $code"))
                )
                code >= 500 -> Single.error<FileDownloadResponse>(
                    BusinessException(ErrorBody("internal_server_error", "internal_server_error - $code"))
                )
                else -> Single.error<FileDownloadResponse>(HttpException(response))
            }
        }


    }

    /**
     * Syncs the annotations and then reloads the transaction through getTransaction, so the caller
     * gets the updated transaction with its signers sorted. A failed sync ends the chain before
     * the reload.
     */
    override fun addAnnotation(
        id: Long,
        syncPayload: AnnotationPayload,
    ): Single<TransactionResponse> {
        return headerProvider.getAuthorizationHeader().flatMap { accessToken ->
            syncFields(accessToken, id, syncPayload).flatMap { getTransaction(id) }
        }
    }

    /**
     * Shares the transaction by email. Only 204 succeeds. A 400 is reported as email_limit_error
     * and 429 as rate_limit_error. Every other status, including other 2xx codes, becomes
     * sendEmailFailed, so the server's error body is never read.
     */
    override fun sendSignatureEmail(emailRequest: EmailRequest): Single<Boolean> {
        return headerProvider.getAuthorizationHeader().flatMap { accessToken ->
            val url = endpointProvider.getTransactionBaseUrl() + "/api/v1/transactions/share"
            fileService.shareTransaction(accessToken, url, emailRequest).flatMap { response ->
                when (response.code()) {
                    204 -> Single.just(true)
                    400 -> Single.error<Boolean>(
                        BusinessException(ErrorBody("email_limit_error", "email_limit_error"))
                    )
                    429 -> Single.error<Boolean>(
                        BusinessException(ErrorBody("rate_limit_error", "rate_limit_error"))
                    )
                    else -> Single.error<Boolean>(
                        BusinessException(ErrorBody("sendEmailFailed", "sendEmailFailed"))
                    )
                }
            }
        }
    }

    /**
     * Downloads the given URL with no header and maps the status like submitTransaction. It does
     * not attach a transaction, just as cancelSignatureRequest does not.
     */
    override fun getSignatureLink(url: String): Single<FileDownloadResponse> {
        return fileService.downloadOriginalDocument(url).flatMap { response ->
            val code = response.code()
            when {
                code == HttpURLConnection.HTTP_OK -> {
                    val downloadResponse = FileDownloadResponse()
                    downloadResponse.fileModifiedTime = response.headers().get("X-last-modified-time")
                    downloadResponse.statusCode = response.code()
                    downloadResponse.fileSize = response.body()?.contentLength()?.toInt()
                    downloadResponse.inputStream = response.body()?.byteStream()
                    Single.just(downloadResponse)
                }
                code == HttpURLConnection.HTTP_BAD_REQUEST -> Single.error<FileDownloadResponse>(
                    BusinessException(ErrorBody("unauthorized", "unauthorized - $code"))
                )
                code == HttpURLConnection.HTTP_UNAUTHORIZED -> {
                    val errorBody = parseErrorBody(response.errorBody())
                    if (errorBody != null) {
                        Single.error<FileDownloadResponse>(BusinessException(errorBody))
                    } else {
                        Single.error<FileDownloadResponse>(
                            BusinessException(ErrorBody("unauthorized", "unauthorized - $code"))
                        )
                    }
                }
                code == HttpURLConnection.HTTP_NOT_FOUND -> Single.error<FileDownloadResponse>(
                    BusinessException(ErrorBody("file_not_found", "file_not_found - $code"))
                )
                code >= 500 -> Single.error<FileDownloadResponse>(
                    BusinessException(ErrorBody("internal_server_error", "internal_server_error - $code"))
                )
                else -> Single.error<FileDownloadResponse>(HttpException(response))
            }
        }
    }

    /**
     * Syncs the fields in the request bean and then signs the pending transaction. The signer's
     * token is used when present, otherwise the session token, and the same header serves both
     * requests. A sync status other than 204 fails with an HttpException, and nothing is signed.
     */
    override fun sendSignatureWithField(
        request: RSWithFieldSignPayload,
        signerTokenDetails: SignerTokenDetails,
    ): Single<Boolean> {
        val baseUrl = endpointProvider.getDocumentFieldsBaseUrl()
        val url = "$baseUrl/api/v1/documents/${request.transactionId}/fields/sync"
        return (if (signerTokenDetails.accessToken != null) {
            headerProvider.getBasicAuthorizationHeader(signerTokenDetails.accessToken!!)
        } else {
            headerProvider.getAuthorizationHeader()
        })
            .flatMap { accessToken ->
                fileService.syncRsFields(accessToken, url, request.bean).flatMap { response ->
                    if (response.code() == HttpURLConnection.HTTP_NO_CONTENT) {
                        // The document password is taken from the JSON bean itself, so it has to
                        // be a string field of the bean that was just synced.
                        val documentPassword = request.bean.get("document_password").asString
                        val signRequest = SignPendingDocumentRequest(request.authType, documentPassword)
                        signPendingDocument(accessToken, request.transactionId, signRequest, request.emailId)
                    } else {
                        Single.error<Boolean>(HttpException(response))
                    }
                }
            }
    }

    /**
     * Lists the draft transactions and keeps only those whose type is self, dropping every other
     * type from the result.
     */
    override fun getSignatureReminders(): Single<List<TransactionResponse>> {
        return headerProvider.getAuthorizationHeader().flatMap { accessToken ->
            val url = endpointProvider.getTransactionBaseUrl() + "/api/v1/transactions/state/drafts"
            fileService.getTransactions(accessToken, url).flatMap { list ->
                Single.just(list.files.filter { it.type == "self" })
            }
        }
    }

    /**
     * Creates the template transaction and then sends it with an empty password through
     * requestSessionToken. The RsResponse holds the new transaction id.
     */
    override fun submitTemplateTransaction(transactionPayload: TemplateTransactionPayload): Single<RsResponse> {
        return createTemplateTransaction(transactionPayload).flatMap { requestSessionToken(it.id) }
    }

    /**
     * Builds SignedFileDetails from a freshly loaded transaction. fileId.toLong() runs before any
     * Single exists, so a non-numeric id throws to the caller directly instead of failing the
     * Single.
     */
    override fun updateSignatureStatus(fileId: String, loggedInUserEmail: String): Single<SignedFileDetails> {
        return getTransaction(fileId.toLong()).flatMap { response ->
            val details = SignedFileDetails()
            details.createdTime = response.created_time.toInt()
            details.lastModifiedTime = response.updated_time.toInt()
            details.id = response.id
            details.name = getFileName(response, loggedInUserEmail)
            // Only rs and in_person transactions get pending-file details. Their display name is
            // set from getFileName for the logged-in user, just like the top-level name.
            if (response.type == "rs" || response.type == "in_person") {
                details.pendingFile = mapToPendingFileDetails(response)
                val pendingFile: PendingFileDetails? = details.pendingFile
                pendingFile?.name = getFileName(response, loggedInUserEmail)
            }
            Single.just(details)
        }
    }


    /**
     * Reads the original document's details, whose document_url is then downloaded. Any non-2xx
     * status becomes an HttpException.
     */
    override fun getOriginalFile(fileId: String): Single<OriginalFileDetails> {
        return headerProvider.getAuthorizationHeader().flatMap { accessToken ->
            val url = endpointProvider.getDocumentBaseUrl() + "/api/v1/documents/" + fileId
            fileService.getOriginalFileDetails(url, accessToken).flatMap { response ->
                if (response.isSuccessful && response.body() != null) {
                    Single.just(response.body()!!)
                } else {
                    Single.error<OriginalFileDetails>(HttpException(response))
                }
            }
        }
    }

    /**
     * Fetches one template by id with the access token. The reply arrives unmapped and errors
     * surface as DocumentApi raises them.
     */
    override fun getTemplateFile(fileId: String): Single<TemplateDetails> {
        return headerProvider.getAuthorizationHeader().flatMap { accessToken -> fileService.getTemplate(accessToken, fileId) }
    }

    /**
     * The documents service answers with a bare array; it is wrapped with its size as count.
     */
    override fun getOriginalFiles(): Single<OriginalFilesList> {
        // The wrapping is done in map after the request, so count always equals the number of
        // files received, and an empty array gives count 0.
        return headerProvider.getAuthorizationHeader().flatMap { accessToken ->
            fileService.getOriginalDocuments(endpointProvider.getDocumentBaseUrl() + "/api/v1/documents", accessToken)
        }.map { files ->
            val list = OriginalFilesList()
            list.fileInfos = files
            list.count = files.size
            list
        }
    }
}
