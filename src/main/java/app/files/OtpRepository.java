/*
 * Sends and verifies one-time passcodes for a pending file transaction on the backend, turning
 * known HTTP statuses into response objects instead of errors. Each public call first gets the
 * backend auth value, then a static helper builds the transaction URL from the base URL and the
 * pending file id, calls twoFaService, and maps the returned Response by status code. Gson parses
 * verify bodies; send results only carry the caller's file details and two flags.
 */
package app.files;

import com.zalvetra.zenvirel.model.remote.document.PendingFileDetails;
import com.zalvetra.zenvirel.model.two_fa.SendOtpRequest;
import com.zalvetra.zenvirel.model.two_fa.SendOtpResponse;
import com.zalvetra.zenvirel.model.two_fa.VerifyOtpAPIRequest;
import com.zalvetra.zenvirel.model.two_fa.VerifyOtpRequest;
import com.zalvetra.zenvirel.model.two_fa.VerifyOtpResponse;
import com.google.gson.Gson;

import io.reactivex.Single;
import io.reactivex.SingleSource;

import okhttp3.ResponseBody;

import zenvirel.api.VerifyOtpApi;

import app.auth.header.HeaderSource;
import app.auth.header.BannerTextSource;

import retrofit2.HttpException;
import retrofit2.Response;

import twofa.api.LegacyTwoFaApi;
import java.net.HttpURLConnection;

/**
 * Every request first takes the auth value from headerProvider.getAuthorizationHeader(), then builds the
 * transaction URL from endpointProvider.
 */
public final class OtpRepository implements LegacyTwoFaApi {

    private final VerifyOtpApi twoFaService;
    /**
     * Used only to parse verify-OTP response bodies.
     */
    private final Gson gson;
    private final HeaderSource headerProvider;
    private final BannerTextSource endpointProvider;

    public OtpRepository(VerifyOtpApi twoFaService, Gson gson, HeaderSource headerProvider, BannerTextSource endpointProvider) {
        this.twoFaService = twoFaService;
        this.gson = gson;
        this.headerProvider = headerProvider;
        this.endpointProvider = endpointProvider;
    }

    /**
     * The Single fails only on auth or transport errors, malformed JSON, or a status other than
     * 200, 400 and 429.
     */
    @Override
    public Single<VerifyOtpResponse> verifyOtp(VerifyOtpRequest request) {
        // Function to verify OTP using headerProvider:
        return this.headerProvider.getAuthorizationHeader().flatMap((token) ->
                verifyOtpRequest(this, request, token));
    }

    /**
     * The details are not sent to the server; they are only carried into the SendOtpResponse.
     */
    @Override
    public Single<SendOtpResponse> sendOtp(PendingFileDetails details,
                                           SendOtpRequest request) {
        return this.headerProvider.getAuthorizationHeader().flatMap((token) ->
                sendOtpRequest(this, request, details, token));
    }

    /**
     * A null body gives null so callers can build a default. Malformed JSON makes Gson throw, and
     * inside flatMap that becomes an error on the Single.
     */
    private final VerifyOtpResponse parseVerifyResponse(ResponseBody body) {
        if (body == null) {
            return null;
        }
        return this.gson.fromJson(body.charStream(),
                VerifyOtpResponse.class);
    }

    /**
     * With base "B" and pending file id "42" the URL is "B/api/v1/transactions/42/verify-otp";
     * only the OTP value goes in the request body.
     */
    private static final SingleSource verifyOtpRequest(OtpRepository otpRepository, VerifyOtpRequest request, String accessToken) {
        // Function to retrieve transaction URL from request:
        String transactionUrl = otpRepository.endpointProvider.getBaseUrl() + "/api/v1/transactions/" + request.getPending_file_id() + "/verify-otp";
        VerifyOtpAPIRequest verifyRequest = new VerifyOtpAPIRequest(request.getOtp());
        return otpRepository.twoFaService.verifyOtp (
                transactionUrl,
                accessToken,
                verifyRequest).flatMap((response) -> handleResponse(otpRepository, response));
    }

    private static final SingleSource handleResponse(OtpRepository otpRepository, Response errorResponses) {
        VerifyOtpResponse verifyOtpResponseMessage;
        VerifyOtpResponse verifyOtpResponse;
        switch (errorResponses.code()) {
            case HttpURLConnection.HTTP_OK:
                ResponseBody successVerifyOtpEntity = (ResponseBody)errorResponses.body();
                // On success, the parsed body is marked verified. A missing body gives a locally
                // built response that is marked the same way.
                verifyOtpResponse = otpRepository.parseVerifyResponse(successVerifyOtpEntity);
                if (verifyOtpResponse == null) {
                    verifyOtpResponse = new VerifyOtpResponse(0);
                }
                verifyOtpResponse.setVerified(true);
                return Single.just(verifyOtpResponse);
            // A 400 is parsed from errorBody, so fields sent by the server are kept while verified
            // is forced to false.
            case HttpURLConnection.HTTP_BAD_REQUEST:
                ResponseBody errorVerifyOtpEntity = errorResponses.errorBody();
                verifyOtpResponseMessage = otpRepository.parseVerifyResponse(errorVerifyOtpEntity);
                if (verifyOtpResponseMessage == null) {
                    verifyOtpResponseMessage = new VerifyOtpResponse(0);
                }
                verifyOtpResponseMessage.setVerified(false);
                return Single.just(verifyOtpResponseMessage);
            // For 429 no body is read; the response is built locally and flagged as a
            // too-many-attempts error.
            case 429:
                verifyOtpResponse = new VerifyOtpResponse(0);
                verifyOtpResponse.setVerified(false);
                verifyOtpResponse.setTooManyAttemptsError(true);
                return Single.just(verifyOtpResponse);
            // Any other status ends the Single with an HttpException that wraps the response.
            default:
                return Single.error(new HttpException(errorResponses));
        }
    }

    /**
     * The send request has no body; only the URL and the auth value identify the transaction.
     */
    private static final SingleSource sendOtpRequest(OtpRepository otpRepository, SendOtpRequest request, PendingFileDetails pendingFiles, String accessToken) {
        // Function to retrieve transaction URL from request:
        String transactionUrl = otpRepository.endpointProvider.getBaseUrl() +
                "/api/v1/transactions/"
                + request.getPending_file_id() + "/send-otp";
        return otpRepository.twoFaService.requestOtp (transactionUrl, accessToken)
                .flatMap((response) -> buildResult(pendingFiles,
                        response) );
    }

    private static final SingleSource buildResult(PendingFileDetails pendingFiles, Response response) {
        // Function to handle OTP response based on status code:
        Single<SendOtpResponse> sendOtpResponseSingle;

        // For 200 the second argument is true; for 429 the third is true. Any other status gives
        // both false and never an error, so callers cannot tell a server failure from a refusal.
        switch (response.code()) {
            case HttpURLConnection.HTTP_OK:
            // In case of OtpRequestSuccess:
                    sendOtpResponseSingle=Single.just(
                        new SendOtpResponse(pendingFiles, true, false));
                return sendOtpResponseSingle;
            case 429:
                    sendOtpResponseSingle = Single.just(
                            new SendOtpResponse(pendingFiles, false, true));
                    // Too many OTP requests
                return sendOtpResponseSingle;
            default:
                break;
        }
                // Any other status: OTP not sent
                sendOtpResponseSingle = Single.just( new SendOtpResponse( pendingFiles,
                        false, false));
        return sendOtpResponseSingle;
    }
}
