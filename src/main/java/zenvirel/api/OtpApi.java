/*
 * Declares two fixed-path recipient calls, one to send a one-time code and one to verify it, each
 * with an Authorization header. Both return Response, so the caller reads the status code.
 */
package zenvirel.api;

import com.zalvetra.zenvirel.model.two_fa.SendOtpRequest;
import com.zalvetra.zenvirel.model.two_fa.VerifyOtpRequest;

import io.reactivex.Single;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

import retrofit2.Response;

public interface OtpApi {
    @POST("v4/recipient/verify_otp") Single<Response<ResponseBody>> verifyOtp(@Header("Authorization") final String authHeaderValue,@Body VerifyOtpRequest request);

    @POST("v4/recipient/send_otp") Single<Response<ResponseBody>> sendOtp(@Header("Authorization")final String auth, @Body SendOtpRequest request);
}
