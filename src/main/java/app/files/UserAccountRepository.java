/*
 * Wraps the user service in RxJava types for account operations: email verification and code
 * resend, push-token registration and removal, email change, user details and settings, preference
 * updates, and an update request. Most calls fetch the access token from headerProvider and chain
 * into a private static helper with flatMap, so a failure to get the header ends the call before
 * any request is sent. The helpers turn HTTP statuses into results in different ways. Some yield a
 * Boolean that is true only for 204; one turns 200 or 201 into true and other codes into a
 * BusinessException; one builds a ResetEmailResponse. The details and settings calls pass the
 * service's Single through untouched.
 */
package app.files;

import com.zalvetra.zenvirel.model.common.BusinessException;
import com.zalvetra.zenvirel.model.remote.app_update.request.UpdateRequestBody;
import com.zalvetra.zenvirel.model.remote.in_app_message.PushMsgTokenRequest;
import com.zalvetra.zenvirel.model.remote.in_app_message.PushTokenDeleteRequest;
import com.zalvetra.zenvirel.model.remote.user.ErrorBody;
import com.zalvetra.zenvirel.model.remote.user.ResetEmailResponse;
import com.zalvetra.zenvirel.model.remote.user.request.ResendVerificationCodeRequestBody;
import com.zalvetra.zenvirel.model.remote.user.request.VerifyEmailRequestBody;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.SingleSource;

import java.io.IOException;
import java.net.HttpURLConnection;

import okhttp3.ResponseBody;

import api.UserApi;

import kotlin.jvm.internal.Intrinsics;

import app.auth.header.HeaderSource;

import retrofit2.Response;

import user.api.UserRepository;

/**
 * Implements UserRepository over UserApi. Every call except verifyEmail and resendVerificationCode
 * first takes the String from headerProvider.getAuthorizationHeader() and passes it on as the access token.
 */
public final class UserAccountRepository implements UserRepository {
    private final UserApi userService;
    /**
     * Used only in buildResetEmailResponse, to read a 200 body as an ErrorBody.
     */
    private final Gson gson;
    private final HeaderSource headerProvider;

    public UserAccountRepository(UserApi userService, Gson gson, HeaderSource headerProvider) {
        Intrinsics.checkNotNullParameter(userService, "userService");
        Intrinsics.checkNotNullParameter(gson, "gson");
        Intrinsics.checkNotNullParameter(headerProvider, "headerProvider");
        this.userService = userService;
        this.gson = gson;
        this.headerProvider = headerProvider;
    }

    /**
     * Backs updateApp: sends the body through userService.d and reduces the Response to a Boolean.
     */
    private static final SingleSource sendUserProfileUpdate(UserAccountRepository repository, UpdateRequestBody updateRequestBody, String accessToken) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(updateRequestBody, "updateRequestBody");
        Intrinsics.checkNotNullExpressionValue(accessToken, "accessToken");
        return repository.userService.d(accessToken, updateRequestBody).flatMap(given0 -> isNoContentResponse((Response) given0));
    }

    /**
     * Any status other than 204 yields false rather than an error, so a 200 and a 500 both come
     * out as false.
     */
    private static final SingleSource isNoContentResponse(Response response) {
        return Single.just(Boolean.valueOf(response.code() == HttpURLConnection.HTTP_NO_CONTENT));
    }

    /**
     * The body is {"preferences": {key: value}}; for example, key "lang" with value "en" sends
     * {"preferences":{"lang":"en"}}. An exception thrown while building the body or calling g()
     * gives Single.just(false) instead of propagating.
     */
    private static final SingleSource sendPreferenceUpdate(String key, String value, UserAccountRepository repository, String accessToken) {
        SingleSource singleSourceS;
        Single responseSingle;
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(value, "value");
        Intrinsics.checkNotNullParameter(repository, "repository");
        // The catch covers only exceptions thrown while the Single is being assembled. An error
        // the returned Single emits later, such as a failed request, is not caught and still
        // reaches the subscriber.
        try {
            JsonObject jsonObjectKeyValue = new JsonObject();
            jsonObjectKeyValue.addProperty(key, value);
            JsonObject jsonObjectMainObject = new JsonObject();
            jsonObjectMainObject.add("preferences", jsonObjectKeyValue);
            Intrinsics.checkNotNullExpressionValue(accessToken, "accessToken");
            responseSingle = repository.userService.g(accessToken, jsonObjectMainObject);
            singleSourceS = responseSingle.flatMap(given0 -> isNoContentPreferenceResponse((Response) given0));
        } catch (Exception e) {
            singleSourceS = Single.just(false);
        }
        return singleSourceS;
    }

    /**
     * Same 204 test as isNoContentResponse.
     */
    private static final SingleSource isNoContentPreferenceResponse(Response response) {
        return Single.just(Boolean.valueOf(response.code() == HttpURLConnection.HTTP_NO_CONTENT));
    }

    /**
     * Backs getUserSettings. The Single from userService.e is returned as is, with no status or
     * error mapping.
     */
    private static final SingleSource requestUserSettings(UserAccountRepository repository, String accessToken) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullExpressionValue(accessToken, "accessToken");
        return repository.userService.e(accessToken);
    }

    /**
     * Backs deleteFirebaseToken. It returns a Completable so that flatMapCompletable can join it
     * to the header Single.
     */
    private static final Completable sendPushTokenDelete(UserAccountRepository repository, PushTokenDeleteRequest deleteRequest, String accessToken) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(deleteRequest, "deleteRequest");
        Intrinsics.checkNotNullExpressionValue(accessToken, "accessToken");
        return repository.userService.c(accessToken, deleteRequest);
    }

    /**
     * Backs getUserDetails and passes userService.f's Single through unchanged.
     */
    private static final SingleSource requestUserDetails(UserAccountRepository repository, String accessToken) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullExpressionValue(accessToken, "accessToken");
        return repository.userService.f(accessToken);
    }

    /**
     * Backs resetEmail. A status other than 200 is not treated as an error here; it comes back
     * inside the ResetEmailResponse.
     */
    private static final SingleSource requestEmailChange(UserAccountRepository repository, String newMailId, String accessToken) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(newMailId, "newMailId");
        Intrinsics.checkNotNullExpressionValue(accessToken, "accessToken");
        return repository.userService.h(accessToken, newMailId).flatMap(given0 -> buildResetEmailResponse(repository, (Response) given0));
    }

    /**
     * For 200 the body is parsed as an ErrorBody and kept. Because code() is 200 in that branch, the
     * first ResetEmailResponse argument is always false there. For any other value the body is not
     * read, error is null, and the first argument is true only for 204.
     */
    private static final SingleSource buildResetEmailResponse(UserAccountRepository repository, Response response) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        if (response.code() == HttpURLConnection.HTTP_OK) {
            ResponseBody responseBody = (ResponseBody) response.body();
            ErrorBody error = (ErrorBody) repository.gson.fromJson(responseBody != null ? responseBody.charStream() : null, ErrorBody.class);
            int statusCode = response.code();
            ResetEmailResponse resetResponse = new ResetEmailResponse(response.code() == HttpURLConnection.HTTP_NO_CONTENT, statusCode, error);
            return Single.just(resetResponse);
        }
        int statusCode = response.code();
        // Example: 204 gives (true, 204, null), and 400 gives (false, 400, null).
        ResetEmailResponse response2 = new ResetEmailResponse(response.code() == HttpURLConnection.HTTP_NO_CONTENT, statusCode, null);
        return Single.just(response2);
    }

    /**
     * Backs saveFirebaseToken. toBooleanOrError reduces the response to true for 200 or 201.
     */
    private static final SingleSource sendPushTokenRegistration(UserAccountRepository repository, PushMsgTokenRequest request, String accessToken) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(request, "request");
        Intrinsics.checkNotNullExpressionValue(accessToken, "accessToken");
        return repository.userService.i(accessToken, request).flatMap(given0 -> toBooleanOrError((Response) given0));
    }

    /**
     * Any value other than 200 or 201 becomes a BusinessException whose code is that value as a
     * string, so 409 gives "409". Its message is the text of errorBody(), or null when errorBody() is null.
     * ResponseBody.string() reads the body to the end and can throw IOException, which this method
     * declares.
     */
    private static final SingleSource toBooleanOrError(Response response) throws IOException {
        ResponseBody body;
        if (response.code() == HttpURLConnection.HTTP_CREATED || response.code() == HttpURLConnection.HTTP_OK) {
            return Single.just(true);
        }
        return Single.error(new BusinessException(new ErrorBody(String.valueOf(response.code()), (body = response.errorBody()) != null ? body.string() : null)));
    }

    /**
     * Needs no access token: the request goes straight to userService.a without touching
     * headerProvider.
     */
    @Override
    public Completable verifyEmail(VerifyEmailRequestBody request) {
        Intrinsics.checkNotNullParameter(request, "request");
        return this.userService.a(request);
    }

    /**
     * Like verifyEmail, this is sent through userService.b without an authorization header.
     */
    @Override
    public Completable resendVerificationCode(ResendVerificationCodeRequestBody resendCodeRequest) {
        Intrinsics.checkNotNullParameter(resendCodeRequest, "resendCodeRequest");
        return this.userService.b(resendCodeRequest);
    }

    @Override
    public Completable deleteFirebaseToken(PushTokenDeleteRequest deleteRequest) {
        Intrinsics.checkNotNullParameter(deleteRequest, "deleteRequest");
        Completable completable = this.headerProvider.getAuthorizationHeader().flatMapCompletable(given0 -> sendPushTokenDelete(this, deleteRequest, (String) given0));
        Intrinsics.checkNotNullExpressionValue(completable, "headerProvider.getSessio\u2026 deleteRequest)\n        }");
        return completable;
    }

    /**
     * A non-200 status arrives as a ResetEmailResponse value rather than an error. Failures before
     * the request, such as a missing header, still end in an error.
     */
    @Override
    public Single resetEmail(String newMailId) {
        Intrinsics.checkNotNullParameter(newMailId, "newMailId");
        Single result = this.headerProvider.getAuthorizationHeader().flatMap(given0 -> requestEmailChange(this, newMailId, (String) given0));
        Intrinsics.checkNotNullExpressionValue(result, "headerProvider.getSessio\u2026              }\n        }");
        return result;
    }

    /**
     * Sends one key/value preference. The result is true only on 204, and false on other statuses
     * or when building the request throws.
     */
    @Override
    public Single updateUserSetting(String key, String value) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(value, "value");
        Single result = this.headerProvider.getAuthorizationHeader().flatMap(given0 -> sendPreferenceUpdate(key, value, this, (String) given0));
        Intrinsics.checkNotNullExpressionValue(result, "headerProvider.getSessio\u2026)\n            }\n        }");
        return result;
    }

    @Override
    public Single getUserDetails() {
        Single result = this.headerProvider.getAuthorizationHeader().flatMap(given0 -> requestUserDetails(this, (String) given0));
        Intrinsics.checkNotNullExpressionValue(result, "headerProvider.getSessio\u2026ls(accessToken)\n        }");
        return result;
    }

    @Override
    public Single saveFirebaseToken(PushMsgTokenRequest request) {
        Intrinsics.checkNotNullParameter(request, "request");
        Single result = this.headerProvider.getAuthorizationHeader().flatMap(given0 -> sendPushTokenRegistration(this, request, (String) given0));
        Intrinsics.checkNotNullExpressionValue(result, "headerProvider.getSessio\u2026              }\n        }");
        return result;
    }

    @Override
    public Single getUserSettings() {
        Single result = this.headerProvider.getAuthorizationHeader().flatMap(given0 -> requestUserSettings(this, (String) given0));
        Intrinsics.checkNotNullExpressionValue(result, "headerProvider.getSessio\u2026gs(accessToken)\n        }");
        return result;
    }

    /**
     * Emits true only when the service answers 204; any other answered status gives false.
     */
    @Override
    public Single updateApp(UpdateRequestBody updateRequestBody) {
        Intrinsics.checkNotNullParameter(updateRequestBody, "updateRequestBody");
        Single result = this.headerProvider.getAuthorizationHeader().flatMap(given0 -> sendUserProfileUpdate(this, updateRequestBody, (String) given0));
        Intrinsics.checkNotNullExpressionValue(result, "headerProvider.getSessio\u2026              }\n        }");
        return result;
    }
}
