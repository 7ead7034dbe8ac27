package user.api;

import com.zalvetra.zenvirel.model.remote.app_update.request.UpdateRequestBody;
import com.zalvetra.zenvirel.model.remote.in_app_message.PushMsgTokenRequest;
import com.zalvetra.zenvirel.model.remote.in_app_message.PushTokenDeleteRequest;
import com.zalvetra.zenvirel.model.remote.user.request.ResendVerificationCodeRequestBody;
import com.zalvetra.zenvirel.model.remote.user.request.VerifyEmailRequestBody;

import io.reactivex.Completable;
import io.reactivex.Single;

/**
 * Verify, resend and token deletion return Completable; the others return Single. resetEmail takes the new
 * address as a plain string rather than a request body.
 */
public interface UserRepository {

    Completable verifyEmail(VerifyEmailRequestBody requestBody);

    Completable resendVerificationCode(ResendVerificationCodeRequestBody request);

    Completable deleteFirebaseToken(PushTokenDeleteRequest pushTokenDeleteRequest);

    Single resetEmail(String emailId);

    Single updateUserSetting(String key, String value);

    Single getUserDetails();

    Single saveFirebaseToken(PushMsgTokenRequest pushMsgTokenRequest);

    Single getUserSettings();

    Single updateApp(UpdateRequestBody updateRequestBody);
}
