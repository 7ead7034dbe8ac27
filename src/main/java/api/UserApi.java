package api;

import com.google.gson.JsonObject;
import com.zalvetra.zenvirel.model.remote.app_update.request.UpdateRequestBody;
import com.zalvetra.zenvirel.model.remote.in_app_message.PushMsgTokenRequest;
import com.zalvetra.zenvirel.model.remote.in_app_message.PushTokenDeleteRequest;
import com.zalvetra.zenvirel.model.remote.user.UserDetails;
import com.zalvetra.zenvirel.model.remote.user.UserPreferenceInfo;
import com.zalvetra.zenvirel.model.remote.user.request.ResendVerificationCodeRequestBody;
import com.zalvetra.zenvirel.model.remote.user.request.VerifyEmailRequestBody;

import io.reactivex.Completable;
import io.reactivex.Single;
import kotlin.Unit;
import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;

/**
 * The v4 user, preference and device calls that UserAccountRepository makes (the method names are
 * the ones the repository calls). The two e-mail verification calls go out without a token; every
 * other call carries the session token in Authorization.
 */
public interface UserApi {

    /** Confirms the e-mail address with the code the user received. */
    @Headers("No-Authentication: true")
    @PUT("v4/user/verify/")
    Completable a(@Body VerifyEmailRequestBody requestBody);

    /** Sends a new verification code to the e-mail address. */
    @Headers("No-Authentication: true")
    @POST("v4/user/verify/")
    Completable b(@Body ResendVerificationCodeRequestBody requestBody);

    /** Unregisters the device's push token. */
    @HTTP(method = "DELETE", hasBody = true, path = "v4/device/")
    Completable c(@Header("Authorization") String authToken, @Body PushTokenDeleteRequest requestBody);

    /** Reports the app version; 204 means accepted. */
    @PUT("v4/user/")
    Single<Response<Unit>> d(@Header("Authorization") String authToken, @Body UpdateRequestBody requestBody);

    @GET("v4/user/preference/")
    Single<UserPreferenceInfo> e(@Header("Authorization") String authToken);

    @GET("v4/user/")
    Single<UserDetails> f(@Header("Authorization") String authToken);

    /** Body {"preferences": {key: value}}; 204 means saved. */
    @PUT("v4/user/preference/")
    Single<Response<Unit>> g(@Header("Authorization") String authToken, @Body JsonObject preferences);

    /** Changes the account e-mail; 204 on success, 200 with an error body otherwise. */
    @FormUrlEncoded
    @PUT("v4/user")
    Single<Response<ResponseBody>> h(@Header("Authorization") String authToken, @Field("email") String email);

    /** Registers the device's push token; 200 or 201 means stored. */
    @POST("v4/device/")
    Single<Response<Unit>> i(@Header("Authorization") String authToken, @Body PushMsgTokenRequest requestBody);
}
