/*
 * Reads, uploads and deletes the stored drawing under v4/drawing, each with an Authorization
 * header. Writes send form-encoded fields.
 */
package zenvirel.api;

import com.zalvetra.zenvirel.model.remote.signature.SignatureDetails;
import com.zalvetra.zenvirel.model.remote.signature.SignatureUploadResponse;

import io.reactivex.Single;

import kotlin.Unit;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

import retrofit2.Response;

public interface SignatureApi {
    @GET("v4/drawing/") Single<SignatureDetails> getSignature(@Header("Authorization") final String authHeaderValue);
    /**
     * The signature travels as a form field string, so the caller must already have encoded it as
     * text. A null field would be left out of the form.
     */
    @FormUrlEncoded @POST("v4/drawing/") Single<SignatureUploadResponse> uploadSignature(@Header("Authorization") final String auth, @Field("type") final String type, @Field("signature") String sign_bytes);
    @FormUrlEncoded @POST("v4/drawing/delete/") Single<Response<Unit>> deleteSignature(@Header("Authorization") final String auth, @Field("type") final String type);
}
