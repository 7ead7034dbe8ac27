package zenvirel.api;

import com.zalvetra.zenvirel.model.remote.signature.SignatureDetails;
import com.zalvetra.zenvirel.model.remote.signature.SignatureUploadResponse;

import hg.w_2;

import ih.s_2;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

import wi.c0_2;

public interface SignatureApi {
    @GET("v4/drawing/") w_2<SignatureDetails> getSignature(@Header("Authorization") final String authHeaderValue);
    /**
     * Both fields go form-encoded. A null signature leaves that field out rather than sending an
     * empty one.
     */
    @FormUrlEncoded @POST("v4/drawing/") w_2<SignatureUploadResponse> uploadSignature(@Header("Authorization") final String auth, @Field("type") final String type, @Field("signature") String sign_bytes);
    /**
     * Deletion is a form POST to the delete path, not an HTTP DELETE.
     */
    @FormUrlEncoded @POST("v4/drawing/delete/") w_2<c0_2<s_2>> deleteSignature(@Header("Authorization") final String auth, @Field("type") final String type);
}
