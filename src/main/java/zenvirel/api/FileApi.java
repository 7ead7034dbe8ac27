/*
 * Declares the v4 and v5 calls for uploading an original file, for reading and acting on pending
 * files (status, details, decline, cancel, remind, finalize, edit, in-person signing URL) and for
 * downloading files. Every path is fixed, and ids go in through @Path. All calls but
 * getLegacyPendingFileStatus carry an Authorization header; that one sends only its query values.
 * Uploads are multipart: one file part plus a map of extra named parts.
 */
package zenvirel.api;

import com.zalvetra.zenvirel.model.remote.document.FileDetails;
import com.zalvetra.zenvirel.model.remote.document.InPersonSigningUrl;
import com.zalvetra.zenvirel.model.remote.document.LegacySignerTokenDetails;
import com.zalvetra.zenvirel.model.remote.document.PendingFileDetails;
import com.zalvetra.zenvirel.model.remote.document.SignedFileDetails;
import com.zalvetra.zenvirel.model.remote.document.rs.request.EditRsRequestBody;

import io.reactivex.Single;

import kotlin.Unit;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;

import retrofit2.Response;

public interface FileApi {
    @Multipart @POST("v4/files/original/") @Headers("Content-Encoding: gzip") Single<Response<FileDetails>> uploadOriginalFile(@Header("Authorization") final String authHeaderValue, @Part MultipartBody.Part part, @PartMap Map<String, RequestBody> body);
    @GET("v4/files/pending/status") Single<PendingFileDetails> getPendingFileStatus(@Header("Authorization")  final String authHeaderValue, @Query("request_hash") final String requestHash);
    @GET("v4/files/{fileType}/{fileId}/download") @Streaming @Headers("Accept-Encoding: identity") Single<Response<ResponseBody>> downloadFileByType(@Header("Authorization")  String authHeaderValue, @Path("fileType") String fileType, @Path("fileId") String fileId, @Query("platform") String platform, @Query("app_version") String versionCode, @Query("view_all_fields") Boolean viewAllFields);
    /**
     * Same endpoint and headers as downloadTemplate in DocumentApi.
     */
    @GET("v5/library/template/{fileId}/download") @Streaming @Headers("Accept-Encoding: identity") Single<Response<ResponseBody>> downloadFile(@Header("Authorization")  String authHeaderValue,@Path("fileId") String fileId);
    @FormUrlEncoded @POST("v4/files/pending/{pendingFileId}/decline") Single<Response<Unit>> declinePendingFile(@Header("Authorization") final String authHeaderValue, @Path("pendingFileId") final String file_id, @Field("message") String message);
    @FormUrlEncoded @POST("v4/files/pending/{pendingFileId}/cancel") Single<Response<Unit>> cancelPendingFile(@Header("Authorization") final String authHeaderValue, @Path("pendingFileId") final String file_id, @Field("message") String message);
    /**
     * The pendingFileId argument fills the {fileId} path segment. The file part and extra parts
     * follow the same multipart layout as uploadOriginalFile.
     */
    @POST("v4/files/pending/{fileId}/finalize") @Headers("Content-Encoding: gzip") @Multipart Single<Response<ResponseBody>> finalizePendingFile(@Header("Authorization") final String authHeaderValue, @Path("fileId") final String pendingFileId, @Part MultipartBody.Part filePart, @PartMap Map<String, RequestBody> body);
    @GET("v5/files/signed/pending/{fileId}/") Single<SignedFileDetails> getSignedFileDetails(@Header("Authorization") final String authHeaderValue, @Path("fileId") final String pendingFileId);
    /**
     * The leading slash resolves from the host root, not under the base URL's path.
     */
    @POST("/v5/rs/edit/{fileId}") Single<Response<ResponseBody>> editRsDocument(@Header("Authorization") final String authHeaderValue, @Path("fileId") final String pendingFileId, @Body EditRsRequestBody editRsRequestBody);
    @GET("v4/files/pending/{fileId}/") Single<Response<PendingFileDetails>> getPendingFileDetails(@Header("Authorization") final String authHeaderValue, @Path("fileId") final String pendingFileId);
    /**
     * Leading slash, so the path resolves from the host root. A null email is left out of the
     * form.
     */
    @FormUrlEncoded @POST("/v4/files/pending/{fileId}/signing/url") Single<InPersonSigningUrl> getInPersonSigningUrl(@Header("Authorization") final String authHeaderValue, @Path("fileId") final String pendingFileId, @Field("recipient_email") final String email);

    /**
     * POST with no body argument, so an empty body is sent. Only the status code comes back.
     */
    @POST("/v4/files/pending/{fileId}/remind/") Single<Response<Unit>> remindPendingFileSigner(@Header("Authorization") String auth, @Path("fileId") String pendingFileId);

    /**
     * Same path as getPendingFileStatus but with no Authorization header, and it resolves from the
     * host root.
     */
    @GET("/v4/files/pending/status") Single<LegacySignerTokenDetails> getLegacyPendingFileStatus(@Query("request_hash") final String requestHash, @Query("platform") String platform, @Query("app_version") String versionCode);
}
