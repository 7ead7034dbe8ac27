/*
 * Implements the user account API for the sign-in tests without a server. verifyEmail and
 * resendVerificationCode append their request bodies to public lists in call order. verifyEmail
 * answers with a Completable the test can set, and resendVerificationCode always completes.
 * getUserDetails builds its user from the current email and emailVerified fields each time it is
 * called. resetEmail, registerPushToken, fetchSettings and checkAppUpdate error with an
 * UnsupportedOperationException named after the method, so an unexpected call shows up as a failed
 * stream.
 */
package app.auth.ui;

import com.google.gson.Gson;
import com.zalvetra.zenvirel.model.remote.app_update.request.AppUpdateRequest;
import com.zalvetra.zenvirel.model.remote.in_app_message.PushMsgTokenRequest;
import com.zalvetra.zenvirel.model.remote.in_app_message.PushTokenDeleteRequest;
import com.zalvetra.zenvirel.model.remote.user.UserDetails;
import com.zalvetra.zenvirel.model.remote.user.request.ResendVerificationCodeRequestBody;
import com.zalvetra.zenvirel.model.remote.user.request.VerifyEmailRequestBody;

import java.util.ArrayList;
import java.util.List;

import app.purchase.data.UserAccountApi;
import io.reactivex.Completable;
import io.reactivex.Single;

/**
 * The user server for these tests: it records the code checks and resends it is asked for and
 * answers with what the test set.
 */
public class FakeUserApi implements UserAccountApi {

    public final List<VerifyEmailRequestBody> verifyRequests = new ArrayList<>();
    public final List<ResendVerificationCodeRequestBody> resendRequests = new ArrayList<>();
    /**
     * The same Completable is returned for every check, so setting it to an error makes all later
     * code checks fail; the request is still recorded first.
     */
    public Completable verifyAnswer = Completable.complete();
    /**
     * This value is written into the user JSON as a bare number; the default 0 goes in as is.
     */
    public int emailVerified = 0;
    public String email = "new.user@example.com";

    @Override
    public Completable verifyEmail(VerifyEmailRequestBody requestBody) {
        verifyRequests.add(requestBody);
        return verifyAnswer;
    }

    @Override
    public Completable resendVerificationCode(ResendVerificationCodeRequestBody requestBody) {
        resendRequests.add(requestBody);
        return Completable.complete();
    }

    @Override
    public Completable deletePushToken(PushTokenDeleteRequest requestBody) {
        return Completable.complete();
    }

    @Override
    public Single resetEmail(String userEmail) {
        return Single.error(new UnsupportedOperationException("resetEmail"));
    }

    @Override
    public Single updateUserSetting(String userEmail, String requestBody) {
        // The value is returned without recording the e-mail or the setting body.
        return Single.just(Boolean.TRUE);
    }

    @Override
    public Single getUserDetails() {
        // The JSON is parsed fresh on each call, so a test can change email or emailVerified
        // between calls; created_time is always the same fixed value.
        return Single.just(new Gson().fromJson(
                "{\"id\":\"u1\",\"email\":\"" + email + "\",\"created_time\":\"1700000000\",\"email_verified\":"
                        + emailVerified + "}", UserDetails.class));
    }

    @Override
    public Single registerPushToken(PushMsgTokenRequest requestBody) {
        return Single.error(new UnsupportedOperationException("registerPushToken"));
    }

    @Override
    public Single fetchSettings() {
        return Single.error(new UnsupportedOperationException("fetchSettings"));
    }

    @Override
    public Single checkAppUpdate(AppUpdateRequest requestBody) {
        return Single.error(new UnsupportedOperationException("checkAppUpdate"));
    }
}
