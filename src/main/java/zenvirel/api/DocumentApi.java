/*
 * Declares most document and transaction calls: signing URLs and tokens, downloads and content
 * replacement, field and annotation sync, renames, reimports, deletions, cancel, decline, remind
 * and share, transaction creation and status, and file and template listings. Most methods take an
 * @Url, so the caller builds the full address and the base URL is ignored; only the template calls
 * use fixed paths. Methods returning Response<...> hand non-2xx replies back as values to inspect.
 * Those returning the bare body type fail the Single with an HttpException. A nested helper fills
 * in the default page for getTemplateFiles.
 */
package zenvirel.api;

import com.zalvetra.zenvirel.model.remote.XfdfDetails;
import com.zalvetra.zenvirel.model.remote.document.AnnotationPayload;
import com.zalvetra.zenvirel.model.remote.document.FileDetails;
import com.zalvetra.zenvirel.model.remote.document.InPersonSigningUrl;
import com.zalvetra.zenvirel.model.remote.document.MessageModel;
import com.zalvetra.zenvirel.model.remote.document.OriginalFileDetails;
import com.zalvetra.zenvirel.model.remote.document.FileInformation;
import com.zalvetra.zenvirel.model.remote.document.OriginalFilesList;
import com.zalvetra.zenvirel.model.remote.document.OriginalPreSignedUrlRequest;
import com.zalvetra.zenvirel.model.remote.document.OriginalPreSignedUrlResponse;
import com.zalvetra.zenvirel.model.remote.document.RotateDocumentRequest;
import com.zalvetra.zenvirel.model.remote.document.RotateDocumentResponse;
import com.zalvetra.zenvirel.model.remote.document.SelfSignTransactionPayload;
import com.zalvetra.zenvirel.model.remote.document.SignDocumentPayload;
import com.zalvetra.zenvirel.model.remote.document.SignerTokenDetails;
import com.zalvetra.zenvirel.model.remote.document.SignerTokenRequestBody;
import com.zalvetra.zenvirel.model.remote.document.UpdateOriginalFileUploadRequest;
import com.zalvetra.zenvirel.model.remote.document.rename_reimport.request.ReimportSignedDocumentRequest;
import com.zalvetra.zenvirel.model.remote.document.rename_reimport.request.RenameDraftDocumentRequest;
import com.zalvetra.zenvirel.model.remote.document.rename_reimport.request.RenameOriginalDocumentRequest;
import com.zalvetra.zenvirel.model.remote.document.rename_reimport.request.RenameReimportRequestBody;
import com.zalvetra.zenvirel.model.remote.document.rename_reimport.request.RenameSignedDocumentRequest;
import com.zalvetra.zenvirel.model.remote.document.rs.CreateTransactionResponse;
import com.zalvetra.zenvirel.model.remote.document.rs.TransactionFilesList;
import com.zalvetra.zenvirel.model.remote.document.rs.TransactionResponse;
import com.zalvetra.zenvirel.model.remote.document.rs.request.EditedPendingSigner;
import com.zalvetra.zenvirel.model.remote.document.rs.request.original.with_field.EnvelopeSendPayload;
import com.zalvetra.zenvirel.model.remote.document.rs.request.original.with_field.RequestSignatureWithFieldRequest;
import com.zalvetra.zenvirel.model.remote.document.rs.request.original.with_field.SignPendingDocumentRequest;
import com.zalvetra.zenvirel.model.remote.document.rs.request.original.with_field.TemplateTransactionPayload;
import com.zalvetra.zenvirel.model.remote.document.rs.request.original.with_field.TransactionMessagePayload;
import com.zalvetra.zenvirel.model.remote.document.rs.request.original.with_field.TransactionPayload;
import com.zalvetra.zenvirel.model.remote.document.template.DeleteDocumentsModel;
import com.zalvetra.zenvirel.model.remote.document.template.DeleteDocumentsRequest;
import com.zalvetra.zenvirel.model.remote.document.template.TemplateDetails;
import com.zalvetra.zenvirel.model.remote.document.template.request.TemplateLinkSharingRequest;
import com.zalvetra.zenvirel.model.remote.send_email.EmailRequest;
import com.google.gson.JsonObject;

import io.reactivex.Single;

import kotlin.Unit;

import java.util.List;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.HTTP;
import retrofit2.http.Headers;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import retrofit2.Response;

public interface DocumentApi {
    /**
     * Authorization comes first and the URL second here. Retrofit binds arguments by annotation,
     * so only callers depend on this order.
     */
    @POST Single<InPersonSigningUrl> getSigningUrl(@Header("Authorization") final String authToken, @Url final String url, @Body SignerTokenRequestBody signerTokenRequestBody);
    /**
     * Declares no Authorization header and takes only the URL, unlike getSigningUrl.
     */
    @GET Single<SignerTokenDetails> getSignerToken(@Url final String getSignersTokenURL);
    @GET @Headers({"Accept-Encoding: identity", "No-Authentication: true"}) @Streaming Single<Response<ResponseBody>> downloadOriginalDocument(@Url final String downloadUrl);
    /**
     * Sends the given RequestBody to the full URL with no Authorization header. The body's own
     * media type becomes the Content-Type.
     */
    @PUT Single<Response<ResponseBody>> replaceDocumentContent(@Url final String getReplaceDocumentUrl, @Body final RequestBody documentContent);
    /**
     * The fields go out as a raw Gson JsonObject, so no model class checks their shape before
     * sending.
     */
    @Headers("Content-Type: application/json") @PUT Single<Response<Unit>> syncRsFields(@Header("Authorization") final String authToken, @Url final String getEditDocumentUrl, @Body final JsonObject fields);
    /**
     * URL, payload, then token: this argument order differs from most neighbouring methods.
     */
    @PUT Single<Response<ResponseBody>> updateAnnotations(@Url final String getAnnotationUrl, @Body final AnnotationPayload payload, @Header("Authorization") final String authToken);
    @PATCH Single<FileDetails> updateOriginalFile(@Url final String updateOriginalFileUrl, @Body final UpdateOriginalFileUploadRequest uploadRequest, @Header("Authorization") final String authToken);
    @POST Single<Response<ResponseBody>> signDocument(@Url String getSignDocumentUrl, @Header("Authorization") String authToken, @Body SignDocumentPayload signDocumentPayload);

    /**
     * Returns the bare RotateDocumentResponse, so a non-2xx reply surfaces only as an
     * HttpException error.
     */
    @PUT Single<RotateDocumentResponse> rotateDocument(@Url String getRotateDocumentUrl, @Header("Authorization") String authToken, @Body RotateDocumentRequest rotateDocumentRequest);

    @PATCH Single<Response<ResponseBody>> renameDraftDocument(@Header("Authorization") String authToken, @Url String url, @Body RenameDraftDocumentRequest renameDraftDocumentRequest);

    @PATCH Single<Response<ResponseBody>> renameSignedDocument(@Header("Authorization") String authToken, @Url String url, @Body RenameSignedDocumentRequest renameSignedDocumentRequest);

    @POST Single<Response<ResponseBody>> reimportDocument(@Header("Authorization") String authToken, @Url String url, @Body ReimportSignedDocumentRequest reimportSignedDocumentRequest);
    @HTTP(method = "DELETE", hasBody = true) Single<Response<Unit>> removeDocuments(@Header("Authorization")final String authToken, @Url String documentsUrl, @Body DeleteDocumentsRequest removeDocuments);
    /**
     * cancelTransaction, declineTransaction and remindTransaction share verb and body type. Only
     * the URL passed in distinguishes them on the wire.
     */
    @PATCH Single<Response<Unit>> cancelTransaction(@Header("Authorization")final String authToken, @Url String sendMessageUrl, @Body MessageModel messageToSend);
    @PATCH Single<Response<Unit>> declineTransaction(@Header("Authorization")final String authToken, @Url String resendDocumentMessageUrl, @Body MessageModel messageToSend);
    @PATCH Single<Response<Unit>> remindTransaction(@Header("Authorization") final String header, @Url  String editMessageUrl, @Body MessageModel messageToSend);
    @Headers("Content-Type: application/json") @PATCH Single<Response<Unit>> updateTransactionMessage(@Header("Authorization")final String authToken, @Url String sendMessageUrl, @Body TransactionMessagePayload transactionMessagePayload);
    /**
     * The EmailRequest is posted to the caller's URL. Response<Unit> lets the caller check the
     * status code without reading a body model.
     */
    @POST Single<Response<Unit>> shareTransaction(@Header("Authorization")final String authToken, @Url String sendMessageUrl, @Body EmailRequest emailRequest);
    @GET Single<XfdfDetails> getXfdfDetails(@Header("Authorization") final String authToken, @Url final String getXfdfUrl);

    /**
     * Wrapped in Response so the caller reads the status code and takes CreateTransactionResponse
     * from body(). createSelfSignTransaction below returns the bare model and errors on non-2xx
     * instead.
     */
    @Headers("Content-Type: application/json") @POST Single<Response<CreateTransactionResponse>> createRsTransaction(@Header("Authorization") String authToken, @Url String transactionUrl, @Body TransactionPayload transactionPayload);
    @Headers("Content-Type: application/json") @POST Single<CreateTransactionResponse> createSelfSignTransaction(@Url String transactionUrl, @Body SelfSignTransactionPayload transactionPayload, @Header("Authorization") String authToken);
    @Headers("Content-Type: application/json") @POST Single<Response<CreateTransactionResponse>> createTemplateTransaction(@Header("Authorization") String authToken, @Url String transactionUrl, @Body TemplateTransactionPayload transactionPayload);
    /**
     * Posts the envelope payload as JSON. Success or failure is read only from the Response
     * status, since no body model is mapped.
     */
    @Headers("Content-Type: application/json") @POST Single<Response<Unit>> sendEnvelope(@Header("Authorization") String authToken, @Url String envelopeUrl, @Body EnvelopeSendPayload envelopeSendPayload);
    @GET Single<Response<OriginalFileDetails>> getOriginalFileDetails(@Url String getOriginalFileDetailUrl, @Header("Authorization") String authToken);
    @POST Single<OriginalPreSignedUrlResponse> getPreSignedUrl(@Url String url, @Body OriginalPreSignedUrlRequest orePreSignedUrlRequest, @Header("Authorization") String authToken);
    @Headers("Content-Type: application/json") @PUT Single<Response<Unit>> mapFields(@Header("Authorization") final String authToken, @Url final String reqSignatureUrl, @Body RequestSignatureWithFieldRequest reqSignatureEntity);
    /**
     * getTransactionStatus, fetchTransaction and getTransactionById send the same shape of
     * request. Only fetchTransaction wraps the result in Response; the other two error on non-2xx.
     */
    @GET Single<TransactionResponse> getTransactionStatus(@Header("Authorization") String authToken, @Url String transactionUrl);
    @GET Single<Response<TransactionResponse>> fetchTransaction(@Header("Authorization") String authToken, @Url String transactionUrl);
    @GET Single<TransactionResponse> getTransactionById(@Header("Authorization") String authToken, @Url String transactionUrl);
    /**
     * The public status call carries the signing hash in the URL and goes out without a token.
     */
    @GET @Headers("No-Authentication: true") Single<TransactionResponse> getPublicTransactionStatus(@Url String statusUrl);
    /**
     * getDocument wraps a single FileDetails in Response, while getDocuments returns the bare list
     * and errors on non-2xx.
     */
    @GET Single<Response<FileDetails>> getDocument(@Url String documentUrl, @Header("Authorization") String authToken);
    @GET Single<List<FileDetails>> getDocuments(@Url String documentsUrl, @Header("Authorization") String authToken);
    @GET Single<ResponseBody> getXfdf(@Header("Authorization") String authToken, @Url String xfdfUrl);
    /**
     * Same path as getTemplateFiles, but with no list_radios query.
     */
    @GET("v5/library/template") Single<List<FileDetails>> getTemplates(@Header("Authorization") String authHeaderValue);

    @HTTP(hasBody = true, method = "DELETE") Single<Response<Unit>> deleteDocuments(@Header("Authorization") String authToken, @Url String url, @Body DeleteDocumentsRequest deleteDocuments);
    /**
     * The body is a JSON array of EditedPendingSigner. An empty list is sent as an empty array.
     */
    @POST Single<Response<ResponseBody>> editTransaction(@Header("Authorization") String authHeader, @Url String updateSigners, @Body List<EditedPendingSigner> body);

    @PATCH Single<Response<ResponseBody>> renameOriginalDocument(@Header("Authorization") final String authToken, @Url String url, @Body RenameOriginalDocumentRequest renameOriginalDocumentRequest);

    @Headers("Content-Type: application/json") @POST Single<Response<ResponseBody>> signPendingDocument(@Header("Authorization") String authToken, @Url String getSignPendingDocumentUrl, @Body SignPendingDocumentRequest signPendingPayload);
    @GET Single<TransactionFilesList> getTransactions(@Header("Authorization") String authToken, @Url String transactionFilesUrl);

    @GET Single<OriginalFilesList> getFiles(@Url String filesUrl, @Header("Authorization") String authToken);
    /**
     * The original documents list of the v1 documents service: a bare JSON array.
     */
    @GET Single<List<FileInformation>> getOriginalDocuments(@Url String documentsUrl, @Header("Authorization") String authToken);
    // Template API

    @GET("v5/library/template") Single<List<TemplateDetails>> getTemplateFiles(@Header("Authorization") String authHeaderValue, @Query("list_radios") int page_no);

    /**
     * v6 path with a trailing slash, unlike the v5 template paths around it.
     */
    @GET("v6/library/template/{fileId}/") Single<TemplateDetails> getTemplate(@Header("Authorization") String authHeaderValue, @Path("fileId") String fileId);

    /**
     * The leading slash makes Retrofit resolve the path against the host root, dropping any path
     * segment of the base URL, unlike the relative v5 paths beside it.
     */
    @PUT("/v5/library/template/{fileId}") Single<ResponseBody> shareTemplateLink(@Header("Authorization") String authHeaderValue, @Path("fileId") String fileId, @Body TemplateLinkSharingRequest templateLinkSharingRequest);

    /**
     * Streamed and uncompressed, as in downloadOriginalDocument, so the caller must close the body.
     */
    @GET("v5/library/template/{fileId}/download") @Streaming @Headers("Accept-Encoding: identity") Single<Response<ResponseBody>> downloadTemplate(@Header("Authorization")  String authHeaderValue,@Path("fileId") String fileId);

    /**
     * Also starts with a slash, so it resolves from the host root rather than under the base URL's
     * path.
     */
    @PUT("/v5/library/template/rename/{fileId}/") Single<Response<ResponseBody>> renameTemplate(@Header("Authorization")  String authHeaderValue,@Path("fileId") String fileId, @Body RenameReimportRequestBody renameReimportRequestBody);

    @HTTP(method = "DELETE", path = "v5/library/template", hasBody = true) Single<Response<Unit>> deleteTemplates(@Header("Authorization")  String authHeaderValue, @Body DeleteDocumentsModel deleteDocuments);

    /**
     * Holds a static bridge that supplies the default page value for getTemplateFiles and forwards
     * the call to the given DocumentApi instance.
     */
    abstract class DocumentApiDefaults {
        /**
         * Bit 2 of the mask i marks page_no as omitted. With i = 2 or i = 3, the passed page_no is
         * ignored and 1 is sent as list_radios. With i = 0, the given value goes through. The raw
         * Single return type carries no element type.
         */
        public static Single getTemplateFiles(DocumentApi thiz, String authHeaderValue, int page_no, int i, Object o) {
            // A non-null o is always refused with UnsupportedOperationException before any request
            // is built.
            if (o != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getTemplateFiles");
            }
            // Only bit 2 of i is tested; any other bits have no effect here.
            if ((i & 2) != 0) {
                page_no = 1;
            }
            return thiz.getTemplateFiles(authHeaderValue, page_no);
        }
    }
}
