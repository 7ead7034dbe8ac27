package zenvirel.api;

import com.zalvetra.zenvirel.model.remote.document.upload_attachments.AttachmentsListResponse;
import com.zalvetra.zenvirel.model.remote.document.upload_attachments.DownloadUrlResponse;
import com.zalvetra.zenvirel.model.remote.document.upload_attachments.PreSignedUrlRequest;
import com.zalvetra.zenvirel.model.remote.document.upload_attachments.PreSignedUrlResponse;
import com.zalvetra.zenvirel.model.remote.document.upload_attachments.UploadFinalizationRequest;

import io.reactivex.Single;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Url;

/**
 * The transaction attachment calls (/api/v1/transactions/{id}/attachments...) that
 * AttachmentRemoteClient makes. Every URL is built in full by the caller from the transactions
 * base URL; the upload itself goes to the pre-signed storage URL without a token.
 */
public interface ZenviRelService {

    @DELETE Single<Response<ResponseBody>> deleteAttachmentFile(@Url String url, @Header("Authorization") String authToken);

    @GET Single<DownloadUrlResponse> getDownloadUrl(@Url String url, @Header("Authorization") String authToken);

    @POST Single<Response<PreSignedUrlResponse>> generatePreSignedUrl(@Url String url, @Header("Authorization") String authToken, @Body PreSignedUrlRequest request);

    @GET Single<AttachmentsListResponse> getAttachments(@Url String url, @Header("Authorization") String authToken);

    /**
     * PUTs the file bytes to the pre-signed URL with the file's own content type.
     */
    @PUT @Headers("No-Authentication: true") Single<Response<ResponseBody>> uploadFileToAmazon(@Url String uploadUrl, @Header("Content-Type") String contentType, @Body RequestBody body);

    @POST Single<PreSignedUrlResponse> uploadFinalization(@Url String url, @Header("Authorization") String authToken, @Body UploadFinalizationRequest request);

    @GET Single<Response<ResponseBody>> listSignerAttachments(@Url String url, @Header("Authorization") String authToken);
}
