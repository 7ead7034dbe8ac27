/*
 * Requests and verifies a one-time code at full caller-supplied URLs. requestOtp posts with no
 * body. Both return Response, so status codes reach the caller.
 */
package zenvirel.api;

import com.zalvetra.zenvirel.model.two_fa.VerifyOtpAPIRequest;

import io.reactivex.Single;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

import retrofit2.Response;

public interface VerifyOtpApi {
    @POST Single<Response<ResponseBody>> requestOtp(@Url final String getSignDocumentUrl, @Header("Authorization") final String authToken);

    @POST Single<Response<ResponseBody>> verifyOtp(@Url String url, @Header("Authorization") final String authToken, @Body VerifyOtpAPIRequest verifyOtpAPIRequest);
}
