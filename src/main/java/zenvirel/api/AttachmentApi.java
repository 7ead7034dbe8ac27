/*
 * Declares the Retrofit calls for attachments on a pending file: listing them, asking for an
 * upload target, sending the bytes, finalizing, and deleting one document or all of a signer's
 * attachments. Every call except uploadAttachment carries an Authorization header and a
 * pendingFileId placed into a v6 path relative to the base URL. uploadAttachment takes a full URL
 * instead, so the bytes go straight to that address with no token header.
 */
package zenvirel.api;

import com.zalvetra.zenvirel.model.remote.document.upload_attachments.DeleteAttachmentRequest;
import com.zalvetra.zenvirel.model.remote.document.upload_attachments.LegacyAttachmentsListResponse;
import com.zalvetra.zenvirel.model.remote.document.upload_attachments.LegacyPreSignedUrlRequest;
import com.zalvetra.zenvirel.model.remote.document.upload_attachments.LegacyPreSignedUrlResponse;
import com.zalvetra.zenvirel.model.remote.document.upload_attachments.LegacyUploadFinalizationRequest;

import io.reactivex.Single;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Url;

import retrofit2.Response;

public interface AttachmentApi {

    @PUT Single<Response<ResponseBody>> uploadAttachment(@Url String preSignedUrl, @Header("Content-Type") String contentType, @Body RequestBody requestBody);

    @PUT("v6/files/pending/{pendingFileId}/attachments/") Single<LegacyPreSignedUrlResponse> finalizeAttachmentUpload(@Header("Authorization") String header, @Path("pendingFileId") String pendingFileId, @Body LegacyUploadFinalizationRequest request);

    @GET("v6/files/pending/{pendingFileId}/attachments/") Single<LegacyAttachmentsListResponse> getAttachments(@Header("Authorization") String header, @Path("pendingFileId") String pendingFileId);

    /**
     * Wrapped in Response so the caller can read the status code and the
     * LegacyPreSignedUrlResponse body without a non-2xx reply failing the Single.
     */
    @POST("v6/files/pending/{pendingFileId}/attachments/request_secure_upload") Single<Response<LegacyPreSignedUrlResponse>> requestSecureAttachmentUpload(@Header("Authorization") String header, @Path("pendingFileId") String pendingFileId, @Body LegacyPreSignedUrlRequest request);

    @HTTP(method = "DELETE", path = "v6/files/pending/{pendingFileId}/attachments/documents/{fileId}", hasBody = true) Single<Response<ResponseBody>> deleteAttachmentDocument(@Header("Authorization") String header, @Path("pendingFileId") String pendingFileId, @Path("fileId") String fileId, @Body DeleteAttachmentRequest request);

    @DELETE("v6/files/pending/{pendingFileId}/attachments/signer/{recipientId}") Single<Response<ResponseBody>> deleteSignerAttachments(@Header("Authorization") String header, @Path("pendingFileId") String pendingFileId, @Path("recipientId") String recipientId);

}
