/*
 * Declares the Retrofit endpoints for listing, downloading, uploading, renaming, deleting and
 * requesting signatures on documents and templates, each returned as an RxJava Single. Plain files
 * sit under v4 routes with a type segment such as original, pending, signed or draft. Templates
 * and some signing actions use v5 routes. Uploads are multipart: one file part plus a map of named
 * text parts, declared with Content-Encoding: gzip. Calls typed Response<...> hand any status code
 * to the caller. Calls typed with a model surface a non-2xx reply as an error through Retrofit's
 * RxJava adapter.
 */
package com.zalvetra.zenvirel.remote.service

import com.zalvetra.zenvirel.model.remote.document.AllDocumentsList
import com.zalvetra.zenvirel.model.remote.document.DraftFilesList
import com.zalvetra.zenvirel.model.remote.document.FileDetails
import com.zalvetra.zenvirel.model.remote.document.InPersonSigningUrl
import com.zalvetra.zenvirel.model.remote.document.OriginalFilesList
import com.zalvetra.zenvirel.model.remote.document.PendingFileDetails
import com.zalvetra.zenvirel.model.remote.document.PendingFilesList
import com.zalvetra.zenvirel.model.remote.document.SignedFileDetails
import com.zalvetra.zenvirel.model.remote.document.SignedFilesList
import com.zalvetra.zenvirel.model.remote.document.SignerTokenDetails
import com.zalvetra.zenvirel.model.remote.document.rename_reimport.request.RenameReimportRequestBody
import com.zalvetra.zenvirel.model.remote.document.rs.EnvelopeSigningUrl
import com.zalvetra.zenvirel.model.remote.document.rs.RsServerResponse
import com.zalvetra.zenvirel.model.remote.document.rs.request.EditRsRequestBody
import com.zalvetra.zenvirel.model.remote.document.rs.request.original.RsRequestBody
import com.zalvetra.zenvirel.model.remote.document.rs.request.template.TemplateRsRequestBody
import com.zalvetra.zenvirel.model.remote.document.template.DeleteTemplateDetails
import com.zalvetra.zenvirel.model.remote.document.template.TemplateDetails
import com.zalvetra.zenvirel.model.remote.document.template.request.TemplateLinkSharingRequest
import com.zalvetra.zenvirel.model.remote.send_email.EmailRequest
import com.zalvetra.zenvirel.model.remote.send_email.EmailResponse

import io.reactivex.Single

import kotlin.Unit

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming

/**
 * Silences two lint rules for the long parameter lists and long lines below.
 */
@SuppressWarnings("LongParameterList", "MaxLineLength")
interface FilesService
{

    @GET("v4/files/original")
    fun getOriginalFiles(): Single<OriginalFilesList>

    // list_envelopes is 1 when a Kotlin caller omits it; the pending and signed listings share
    // this default.
    @GET("v4/files")
    fun getAllFiles(@Query("list_envelopes") listEnvelopes: Int = 1): Single<AllDocumentsList>

    @GET("v4/files/pending")
    fun getPendingFiles(@Query("list_envelopes") listEnvelopes: Int = 1): Single<PendingFilesList>

    @GET("v4/files/signed")
    fun getSignedFiles(@Query("list_envelopes") listEnvelopes: Int = 1): Single<SignedFilesList>

    @GET("v4/files/draft")
    fun getDraftFiles(): Single<DraftFilesList>

    // Wrapped in Response, unlike getSignedFileForId, so a non-2xx reply reaches the caller as a
    // value instead of an error.
    @GET("v4/files/pending/{fileId}/")
    fun getPendingFileForId(@Path("fileId") fileId: String): Single<Response<PendingFileDetails>>

    @GET("v4/files/signed/{fileId}/")
    fun getSignedFileForId(@Path("fileId") fileId: String): Single<SignedFileDetails>

    @GET("v5/library/template")
    fun getTemplateFiles(): Single<List<TemplateDetails>>

    @GET("v5/library/template/{fileId}/")
    fun getTemplateFileForId(@Path("fileId") fileId: String): Single<TemplateDetails>

    // Accept-Encoding: identity asks for an uncompressed body, and @Streaming leaves the body
    // unbuffered, so the caller must read and close it.
    @Headers("Accept-Encoding: identity")
    @Streaming
    @GET("v5/library/template/{fileId}/download")
    fun downloadTemplateDocument(@Path("fileId") fileId: String): Single<Response<ResponseBody>>

    @GET("v5/pending/signing/url/{fileId}")
    fun getEnvelopeSigningUrl(@Path("fileId") fileId: String): Single<EnvelopeSigningUrl>

    // @JvmSuppressWildcards stops Kotlin from emitting a wildcard type for the map value, which
    // Retrofit would reject. The nullable value type still fails at call time, because Retrofit
    // refuses a null part-map value.
    @Multipart
    @Headers("Content-Encoding: gzip")
    @PUT("v4/files/draft/{fileId}")
    fun updateDraftDocument(@Path("fileId") fileId: String,
                            @Part file: MultipartBody.Part, @PartMap documentDetails: Map<String, @JvmSuppressWildcards RequestBody?>): Single<FileDetails>

    @Multipart
    @Headers("Content-Encoding: gzip")
    @POST("v4/files/draft/")
    fun uploadDraftDocument(@Part filePart: MultipartBody.Part, @PartMap partsMap: Map<String, @JvmSuppressWildcards RequestBody?>): Single<FileDetails>

    // The Authorization header is passed in by the caller for this finalize upload, and the call
    // carries the No-Authentication marker.
    @Multipart
    @Headers("Content-Encoding: gzip", "No-Authentication: true")
    @POST("v4/files/pending/{fileId}/finalize")
    fun uploadPendingDocument(@Header("Authorization") authorization: String,
                              @Path("fileId") fileId: String,
                              @Part file: MultipartBody.Part,
                              @PartMap fileDetails: Map<String, @JvmSuppressWildcards RequestBody?>): Single<Response<ResponseBody?>>

    @Multipart
    @Headers("Content-Encoding: gzip")
    @POST("v4/files/signed/")
    fun uploadSignedDocument(@Part filePart: MultipartBody.Part,
                             @PartMap partsMap: Map<String, @JvmSuppressWildcards RequestBody?>): Single<Response<FileDetails>>

    @Multipart
    @Headers("Content-Encoding: gzip")
    @POST("v4/files/original/")
    fun uploadOriginalDocument(@Part filePart: MultipartBody.Part,
                               @PartMap partsMap: Map<String, @JvmSuppressWildcards RequestBody?>): Single<Response<FileDetails>>

    // message travels as a form field; cancel and decline differ only in the last path segment.
    @FormUrlEncoded
    @POST("v4/files/pending/{pendingFileId}/cancel")
    fun cancelPendingDocumentRequest(@Path("pendingFileId") pendingFileId: String, @Field("message") message: String): Single<Response<Unit>>

    @FormUrlEncoded
    @POST("v4/files/pending/{pendingFileId}/decline")
    fun declinePendingDocumentRequest(@Path("pendingFileId") pendingFileId: String, @Field("message") message: String): Single<Response<Unit>>

    // Retrofit's @DELETE cannot carry a body, so the generic @HTTP form with hasBody = true sends
    // the template list.
    @HTTP(method = "DELETE", hasBody = true, path = "v5/library/template")
    fun deleteTemplateDocuments(@Body deleteTemplateDetails: DeleteTemplateDetails): Single<Response<Unit>>

    // All ids go into a single id query parameter as one string, so joining several ids is left to
    // the caller.
    @POST("v4/files/{fileType}/delete")
    fun deleteMultipleDocument(@Path("fileType") fileType: String, @Query("id") fileIds: String): Single<Response<Unit>>

    // The token comes from the caller. When viewDocumentInPerson is null, Retrofit leaves
    // view_all_fields out of the URL.
    @Streaming
    @Headers("Accept-Encoding: identity", "No-Authentication: true")
    @GET("v4/files/{fileType}/{fileId}/download")
    fun downloadDocument(@Header("Authorization") token: String,
                         @Path("fileType") fileType: String,
                         @Path("fileId") fileId: String,
                         @Query("platform") platform: String,
                         @Query("app_version") version: String,
                         @Query("view_all_fields") viewDocumentInPerson: Boolean?): Single<Response<ResponseBody>>

    // The leading slash resolves this path from the host root, dropping any path segment of the
    // base URL. The v4/... routes above, written without a slash, do not drop it.
    @FormUrlEncoded
    @PUT("/v4/files/{fileType}/{fileId}/")
    fun renameDocument(@Path("fileType") fileType: String,
                       @Path("fileId") fileId: String,
                       @Field("name") newName: String): Single<Response<ResponseBody>>

    // Unlike renameDocument's form field, templates take the new name inside a JSON body.
    @PUT("/v5/library/template/rename/{fileId}/")
    fun renameTemplateDocument(@Path("fileId") fileId: String,
                               @Body reNameFileRequestBody: RenameReimportRequestBody): Single<Response<ResponseBody>>

    @FormUrlEncoded
    @POST("/v4/files/signed/{fileId}/reimport/")
    fun reimportDocument(@Path("fileId") fileId: String, @Field("name") impName: String): Single<Response<ResponseBody>>

    @POST("/v4/files/share/")
    fun sendEmail(@Body emailRequest: EmailRequest): Single<EmailResponse>

    // Signature requests on original files go to a v4 route and template ones to v5. They use
    // different body models but both answer with RsServerResponse.
    @POST("/v4/files/pending")
    fun createRequestSignature(@Body rsRequestBody: RsRequestBody): Single<Response<RsServerResponse>>

    @POST("/v5/files/pending/template")
    fun createRequestSignatureForTemplate(@Body templateRsRequestBody: TemplateRsRequestBody): Single<Response<RsServerResponse>>

    @POST("/v5/rs/edit/{fileId}")
    fun editRequestSignature(@Path("fileId") fileId: String,
                             @Body editRsRequestBody: EditRsRequestBody): Single<Response<ResponseBody>>

    // recipient_email picks the signer whose in-person signing URL is returned.
    @FormUrlEncoded
    @POST("/v4/files/pending/{fileId}/signing/url")
    fun getInPersonSigningUrl(@Path("fileId") fileId: String, @Field("recipient_email") recipientEmail: String): Single<InPersonSigningUrl>

    @POST("/v4/files/pending/{fileId}/remind/")
    fun remindForPendingDocument(@Path("fileId") fileId: String): Single<Response<Unit>>

    // getInPersonSignerToken uses this same status route, but its path is root-relative and it
    // carries extra query fields.
    @GET("v4/files/pending/status")
    fun getPendingFileStatus(@Query("request_hash") requestHash: String): Single<PendingFileDetails>

    // Sent with No-Authentication plus platform and app_version. A null hash drops request_hash
    // from the URL entirely.
    @GET("/v4/files/pending/status")
    @Headers("No-Authentication: true")
    fun getInPersonSignerToken(@Query("request_hash") hash: String?,
                               @Query("platform") platform: String,
                               @Query("app_version") version: String): Single<SignerTokenDetails>

    // The return type is not wrapped in Response, so a non-2xx reply arrives as an error instead
    // of a value.
    @PUT("/v5/library/template/{fileId}")
    fun templateLinkSharing(@Path("fileId") fileId: String,
                            @Body templateLinkSharingRequest: TemplateLinkSharingRequest): Single<Unit>
}
