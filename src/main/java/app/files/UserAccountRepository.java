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

import hg.Completable;
import hg.Single;
import hg.SingleSource;

import java.io.IOException;

import okhttp3.ResponseBody;

import api.UserApi;

import app.util2.Intrinsics;

import velbevia.VelbeVia;

import wi.Response;

import user.api.UserRepository;

/**
 * Implements UserRepository over UserApi. Every call except verifyEmail and resendVerificationCode
 * first takes the String from headerProvider.getBannerList() and passes it on as the access token.
 */
public final class UserAccountRepository implements UserRepository {
    private final UserApi userService;
    private final Gson gson;
    private final VelbeVia headerProvider;

    public UserAccountRepository(UserApi userService, Gson gson, VelbeVia headerProvider) {
        Intrinsics.f(userService, "userService");
        Intrinsics.f(gson, "gson");
        Intrinsics.f(headerProvider, "headerProvider");
        this.userService = userService;
        this.gson = gson;
        this.headerProvider = headerProvider;
    }

    private static final SingleSource sendUserProfileUpdate(UserAccountRepository this$0, UpdateRequestBody updateRequestBody, String accessToken) {
        Intrinsics.f(this$0, "this$0");
        Intrinsics.f(updateRequestBody, "$updateRequestBody");
        Intrinsics.e(accessToken, "accessToken");
        Single responseSingle = this$0.userService.d(accessToken, updateRequestBody);
        return responseSingle.o(given0 -> isNoContentResponse((Response) given0));
    }

    /**
     * Only 204 maps to true. Any other value, including 200, maps to false rather than to an
     * error.
     */
    private static final SingleSource isNoContentResponse(Response response) {
        return Single.s(Boolean.valueOf(response.b() == 204));
    }

    /**
     * The body is {"preferences": {key: value}}; for example, key "lang" with value "en" sends
     * {"preferences":{"lang":"en"}}. An exception thrown while building the body or calling g()
     * gives Single.s(false) instead of propagating.
     */
    private static final SingleSource sendPreferenceUpdate(String key, String value, UserAccountRepository this$0, String accessToken) {
        SingleSource singleSourceS;
        Single responseSingle;
        Intrinsics.f(key, "$key");
        Intrinsics.f(value, "$value");
        Intrinsics.f(this$0, "this$0");
        try {
            JsonObject jsonObjectKeyValue = new JsonObject();
            jsonObjectKeyValue.addProperty(key, value);
            JsonObject jsonObjectMainObject = new JsonObject();
            jsonObjectMainObject.add("preferences", jsonObjectKeyValue);
            Intrinsics.e(accessToken, "accessToken");
            responseSingle = this$0.userService.g(accessToken, jsonObjectMainObject);
            singleSourceS = responseSingle.o(given0 -> isNoContentPreferenceResponse((Response) given0));
        } catch (Exception e) {
            singleSourceS = Single.s(false);
        }
        return singleSourceS;
    }

    /**
     * Same rule: only 204 is true.
     */
    private static final SingleSource isNoContentPreferenceResponse(Response response) {
        return Single.s(Boolean.valueOf(response.b() == 204));
    }

    private static final SingleSource requestUserSettings(UserAccountRepository this$0, String accessToken) {
        Intrinsics.f(this$0, "this$0");
        Intrinsics.e(accessToken, "accessToken");
        return this$0.userService.e(accessToken);
    }

    private static final Completable sendPushTokenDelete(UserAccountRepository this$0, PushTokenDeleteRequest deleteRequest, String accessToken) {
        Intrinsics.f(this$0, "this$0");
        Intrinsics.f(deleteRequest, "$deleteRequest");
        Intrinsics.e(accessToken, "accessToken");
        return this$0.userService.c(accessToken, deleteRequest);
    }

    private static final SingleSource requestUserDetails(UserAccountRepository this$0, String accessToken) {
        Intrinsics.f(this$0, "this$0");
        Intrinsics.e(accessToken, "accessToken");
        return this$0.userService.f(accessToken);
    }

    private static final SingleSource requestEmailChange(UserAccountRepository this$0, String newMailId, String accessToken) {
        Intrinsics.f(this$0, "this$0");
        Intrinsics.f(newMailId, "$newMailId");
        Intrinsics.e(accessToken, "accessToken");
        Single responseSingle = this$0.userService.h(accessToken, newMailId);
        return responseSingle.o(given0 -> buildResetEmailResponse(this$0, (Response) given0));
    }

    /**
     * For 200 the body is parsed as an ErrorBody and kept. Because b() is 200 in that branch, the
     * first ResetEmailResponse argument is always false there. For any other value the body is not
     * read, error is null, and the first argument is true only for 204.
     */
    private static final SingleSource buildResetEmailResponse(UserAccountRepository this$0, Response response) {
        Intrinsics.f(this$0, "this$0");
        if (response.b() == 200) {
            ResponseBody responseBody = (ResponseBody) response.a();
            ErrorBody error = (ErrorBody) this$0.gson.fromJson(responseBody != null ? responseBody.charStream() : null, ErrorBody.class);
            int i = response.b();
            ResetEmailResponse resetResponse = new ResetEmailResponse(response.b() == 204, i, error);
            return Single.s(resetResponse);
        }
        int i2 = response.b();
        ResetEmailResponse response2 = new ResetEmailResponse(response.b() == 204, i2, null);
        return Single.s(response2);
    }

    /**
     * Results go through toBooleanOrError, so any value other than 200 or 201 fails.
     */
    private static final SingleSource sendPushTokenRegistration(UserAccountRepository this$0, PushMsgTokenRequest request, String accessToken) {
        Intrinsics.f(this$0, "this$0");
        Intrinsics.f(request, "$request");
        Intrinsics.e(accessToken, "accessToken");
        Single responseSingle = this$0.userService.i(accessToken, request);
        return responseSingle.o(given0 -> toBooleanOrError((Response) given0));
    }

    /**
     * Any value other than 200 or 201 becomes a BusinessException whose code is that value as a
     * string, so 409 gives "409". Its message is the text of e(), or null when e() is null.
     * ResponseBody.string() reads the body to the end and can throw IOException, which this method
     * declares.
     */
    private static final SingleSource toBooleanOrError(Response response) throws IOException {
        ResponseBody body;
        if (response.b() == 201 || response.b() == 200) {
            return Single.s(true);
        }
        return Single.m(new BusinessException(new ErrorBody(String.valueOf(response.b()), (body = response.e()) != null ? body.string() : null)));
    }

    /**
     * Sent without the access token that the other methods fetch.
     */
    @Override
    public Completable verifyEmail(VerifyEmailRequestBody request) {
        Intrinsics.f(request, "request");
        return this.userService.a(request);
    }

    /**
     * Also sent without an access token.
     */
    @Override
    public Completable resendVerificationCode(ResendVerificationCodeRequestBody resendCodeRequest) {
        Intrinsics.f(resendCodeRequest, "resendCodeRequest");
        return this.userService.b(resendCodeRequest);
    }

    @Override
    public Completable deleteFirebaseToken(PushTokenDeleteRequest deleteRequest) {
        Intrinsics.f(deleteRequest, "deleteRequest");
        Single single = this.headerProvider.getBannerList();
        Completable completable = single.p(given0 -> sendPushTokenDelete(this, deleteRequest, (String) given0));
        Intrinsics.e(completable, "headerProvider.getSessio\u2026 deleteRequest)\n        }");
        return completable;
    }

    @Override
    public Single resetEmail(String newMailId) {
        Intrinsics.f(newMailId, "newMailId");
        Single single = this.headerProvider.getBannerList();
        Single result = single.o(given0 -> requestEmailChange(this, newMailId, (String) given0));
        Intrinsics.e(result, "headerProvider.getSessio\u2026              }\n        }");
        return result;
    }

    /**
     * Failures while building the request surface as false, not as an error.
     */
    @Override
    public Single updateUserSetting(String key, String value) {
        Intrinsics.f(key, "key");
        Intrinsics.f(value, "value");
        Single single = this.headerProvider.getBannerList();
        Single result = single.o(given0 -> sendPreferenceUpdate(key, value, this, (String) given0));
        Intrinsics.e(result, "headerProvider.getSessio\u2026)\n            }\n        }");
        return result;
    }

    @Override
    public Single getUserDetails() {
        Single single = this.headerProvider.getBannerList();
        Single result = single.o(given0 -> requestUserDetails(this, (String) given0));
        Intrinsics.e(result, "headerProvider.getSessio\u2026ls(accessToken)\n        }");
        return result;
    }

    @Override
    public Single saveFirebaseToken(PushMsgTokenRequest request) {
        Intrinsics.f(request, "request");
        Single single = this.headerProvider.getBannerList();
        Single result = single.o(given0 -> sendPushTokenRegistration(this, request, (String) given0));
        Intrinsics.e(result, "headerProvider.getSessio\u2026              }\n        }");
        return result;
    }

    @Override
    public Single getUserSettings() {
        Single single = this.headerProvider.getBannerList();
        Single result = single.o(given0 -> requestUserSettings(this, (String) given0));
        Intrinsics.e(result, "headerProvider.getSessio\u2026gs(accessToken)\n        }");
        return result;
    }

    /**
     * The result comes from isNoContentResponse, so it is true only for 204.
     */
    @Override
    public Single updateApp(UpdateRequestBody updateRequestBody) {
        Intrinsics.f(updateRequestBody, "updateRequestBody");
        Single single = this.headerProvider.getBannerList();
        Single result = single.o(given0 -> sendUserProfileUpdate(this, updateRequestBody, (String) given0));
        Intrinsics.e(result, "headerProvider.getSessio\u2026              }\n        }");
        return result;
    }
}
