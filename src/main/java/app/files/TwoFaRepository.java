/*
 * Sends and verifies one-time passwords through the OTP API. Both public methods obtain the
 * authorization header first and flatMap into the call with it. The raw Response is then mapped by
 * status code into a response object, so rate limiting (429) and a rejected code become normal
 * results the caller can read rather than errors. Verification parses JSON bodies with Gson, while
 * sending builds its result from the status alone and carries the caller's PendingFileDetails
 * through.
 */
package app.files;

import com.zalvetra.zenvirel.model.remote.document.PendingFileDetails;
import com.zalvetra.zenvirel.model.two_fa.SendOtpRequest;
import com.zalvetra.zenvirel.model.two_fa.SendOtpResponse;
import com.zalvetra.zenvirel.model.two_fa.VerifyOtpRequest;
import com.zalvetra.zenvirel.model.two_fa.VerifyOtpResponse;
import com.google.gson.Gson;
import zenvirel.api.OtpApi;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import okhttp3.ResponseBody;
import twofa.api.TwoFaApi;
import app.auth.header.HeaderSource;
import retrofit2.Response;
import retrofit2.HttpException;
import java.net.HttpURLConnection;

public final class TwoFaRepository implements TwoFaApi {

    private final OtpApi twoFaService;
    private final Gson gson;
    private final HeaderSource headerProvider;

    public TwoFaRepository(OtpApi twoFaService, Gson gson, HeaderSource headerProvider) {
        Intrinsics.checkNotNullParameter(twoFaService, "twoFaService");
        Intrinsics.checkNotNullParameter(gson, "gson");
        Intrinsics.checkNotNullParameter(headerProvider, "headerProvider");
        this.twoFaService = twoFaService;
        this.gson = gson;
        this.headerProvider = headerProvider;
    }

    @Override
    public Single sendOtp(PendingFileDetails pendingFileDetails, SendOtpRequest request) {
        Intrinsics.checkNotNullParameter(request, "request");
        // pendingFileDetails is not required to be non-null; it is captured and passed into
        // whichever SendOtpResponse is built.
        Single single = headerProvider.getAuthorizationHeader().flatMap(accessToken -> sendOtpWithToken(this, request, pendingFileDetails, accessToken));
        Intrinsics.checkNotNullExpressionValue(single, "headerProvider.getSessio\u2026              }\n        }");
        return single;
    }

    @Override
    public Single verifyOtp(VerifyOtpRequest request) {
        Intrinsics.checkNotNullParameter(request, "request");
        Single single = headerProvider.getAuthorizationHeader().flatMap(accessToken -> verifyOtpWithToken(this, request, accessToken));
        Intrinsics.checkNotNullExpressionValue(single, "headerProvider.getSessio\u2026              }\n        }");
        return single;
    }

    private static final SingleSource sendOtpWithToken(TwoFaRepository repository, SendOtpRequest request, PendingFileDetails pendingFileDetails, String token) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(request, "request");
        OtpApi otpApi = repository.twoFaService;
        Intrinsics.checkNotNullExpressionValue(token, "accessToken");
        return otpApi.sendOtp(token, request).flatMap(httpResponse -> handleSendOtpResponse(pendingFileDetails, httpResponse));
    }

    private static final SingleSource handleSendOtpResponse(PendingFileDetails pendingFileDetails, Response httpResponse) {
        int statusCode = httpResponse.code();
        // 200 yields a response with the second flag true, 429 one with the third flag true, and
        // any other status, such as 500, one with both false. No status makes this Single fail.
        return statusCode == HttpURLConnection.HTTP_OK ? Single.just(new SendOtpResponse(pendingFileDetails, true, false)) : (statusCode != 429 ? Single.just(new SendOtpResponse(pendingFileDetails, false, false)) : Single.just(new SendOtpResponse(pendingFileDetails, false, true)));
    }

    private static final SingleSource verifyOtpWithToken(TwoFaRepository repository, VerifyOtpRequest request, String token) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(request, "request");
        OtpApi otpApi = repository.twoFaService;
        Intrinsics.checkNotNullExpressionValue(token, "accessToken");
        // Only the parsing helper needs the repository, for its Gson instance.
        return otpApi.verifyOtp(token, request).flatMap(httpResponse -> handleVerifyOtpResponse(repository, httpResponse));
    }

    private static final SingleSource handleVerifyOtpResponse(TwoFaRepository repository, Response httpResponse) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        int statusCode = httpResponse.code();
        SingleSource single;
        // Only 200, 400 and 429 give a response object. Any other status becomes an HttpException
        // error. On 200 the body is parsed, and on 400 the error body is parsed, so the server's
        // fields survive a failed check.
        if (statusCode == HttpURLConnection.HTTP_OK) {
            // A 200 parses the success body and forces verified to true, whatever the JSON said.
            VerifyOtpResponse response = repository.parseVerifyOtpResponse((ResponseBody) httpResponse.body());
            if (response != null) {
                response.setVerified(true);
            }
            single = Single.just(response);
        } else if (statusCode == HttpURLConnection.HTTP_BAD_REQUEST) {
            // A 400 carries its data in errorBody rather than body, so that stream is parsed
            // instead and verified is forced to false.
            VerifyOtpResponse response = repository.parseVerifyOtpResponse(httpResponse.errorBody());
            if (response != null) {
                response.setVerified(false);
            }
            single = Single.just(response);
        } else if (statusCode == 429) {
            // A 429 has no parsed body, so a fresh response is built and flagged as too many
            // attempts.
            VerifyOtpResponse response = new VerifyOtpResponse(0);
            response.setVerified(false);
            response.setTooManyAttemptsError(true);
            single = Single.just(response);
        } else {
            single = Single.error(new HttpException(httpResponse));
        }
        return single;
    }

    /**
     * Returns null for a missing body. Otherwise Gson reads the stream straight into
     * VerifyOtpResponse, and unknown JSON fields are ignored.
     */
    private final VerifyOtpResponse parseVerifyOtpResponse(ResponseBody responseBody) {
        if (responseBody == null) {
            return null;
        }
        return gson.fromJson(responseBody.charStream(), VerifyOtpResponse.class);
    }
}
