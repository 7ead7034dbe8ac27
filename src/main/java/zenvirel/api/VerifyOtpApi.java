package zenvirel.api;

import com.zalvetra.zenvirel.model.two_fa.VerifyOtpAPIRequest;

import hg.w_2;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

import wi.c0_2;

public interface VerifyOtpApi {
    @POST w_2<c0_2<ResponseBody>> requestOtp(@Url final String getSignDocumentUrl, @Header("Authorization") final String authToken);

    @POST w_2<c0_2<ResponseBody>> verifyOtp(@Url String url, @Header("Authorization") final String authToken, @Body VerifyOtpAPIRequest verifyOtpAPIRequest);
}
