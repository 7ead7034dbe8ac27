/*
 * Implements UserAccountApi by delegating each call to user.api.UserRepository, which shares this
 * class's simple name and is therefore written with its package. Email verification, resending the
 * code and push token removal return Completable, while the rest return a Single carrying the
 * remote's result. Most methods pass their argument through untouched.
 */
package app.document;

import com.zalvetra.zenvirel.model.remote.app_update.request.AppUpdateRequest;
import com.zalvetra.zenvirel.model.remote.in_app_message.PushMsgTokenRequest;
import com.zalvetra.zenvirel.model.remote.in_app_message.PushTokenDeleteRequest;
import com.zalvetra.zenvirel.model.remote.user.request.ResendVerificationCodeRequestBody;
import com.zalvetra.zenvirel.model.remote.user.request.VerifyEmailRequestBody;

import app.purchase.data.UserAccountApi;
import io.reactivex.Completable;
import io.reactivex.Single;


public final class UserRepository implements UserAccountApi {

    private final user.api.UserRepository remote;

    public UserRepository(user.api.UserRepository remote) {
        this.remote = remote;
    }

    @Override
    public Completable verifyEmail(VerifyEmailRequestBody request) {
        return this.remote.verifyEmail(request);
    }

    @Override
    public Completable resendVerificationCode(ResendVerificationCodeRequestBody resendVerificationCodeRequestBody) {
        return this.remote.resendVerificationCode(resendVerificationCodeRequestBody);
    }

    /**
     * Push tokens map onto the remote's Firebase token calls: delete here, and saveFirebaseToken
     * in registerPushToken.
     */
    @Override
    public Completable deletePushToken(PushTokenDeleteRequest deleteRequest) {
        return this.remote.deleteFirebaseToken(deleteRequest);
    }

    @Override
    public Single resetEmail(String newMailId) {
        return this.remote.resetEmail(newMailId);
    }

    /**
     * key and value are both strings, so the caller must format any typed setting as text.
     */
    @Override
    public Single updateUserSetting(String key, String value) {
        return this.remote.updateUserSetting(key, value);
    }

    @Override
    public Single getUserDetails() {
        return this.remote.getUserDetails();
    }

    @Override
    public Single registerPushToken(PushMsgTokenRequest request) {
        return this.remote.saveFirebaseToken(request);
    }

    @Override
    public Single fetchSettings() {
        return this.remote.getUserSettings();
    }

    /**
     * Unlike the other methods, this one unwraps the request and sends only getUpdateRequestBody
     * to updateApp, so a null request throws NullPointerException at call time.
     */
    @Override
    public Single checkAppUpdate(AppUpdateRequest appUpdateRequest) {
        return this.remote.updateApp(appUpdateRequest.getUpdateRequestBody());
    }
}
