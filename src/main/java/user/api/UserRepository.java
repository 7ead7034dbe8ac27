package user.api;

import com.zalvetra.zenvirel.model.remote.app_update.request.UpdateRequestBody;
import com.zalvetra.zenvirel.model.remote.in_app_message.PushMsgTokenRequest;
import com.zalvetra.zenvirel.model.remote.in_app_message.PushTokenDeleteRequest;
import com.zalvetra.zenvirel.model.remote.user.request.ResendVerificationCodeRequestBody;
import com.zalvetra.zenvirel.model.remote.user.request.VerifyEmailRequestBody;

import hg.b_2;
import hg.w_2;

/**
 * Verify, resend and token deletion return b_2; the others return w_2. resetEmail takes the new
 * address as a plain string rather than a request body.
 */
public interface UserRepository {

    b_2 verifyEmail(VerifyEmailRequestBody requestBody);

    b_2 resendVerificationCode(ResendVerificationCodeRequestBody request);

    b_2 deleteFirebaseToken(PushTokenDeleteRequest pushTokenDeleteRequest);

    w_2 resetEmail(String emailId);

    w_2 updateUserSetting(String key, String value);

    w_2 getUserDetails();

    w_2 saveFirebaseToken(PushMsgTokenRequest pushMsgTokenRequest);

    w_2 getUserSettings();

    w_2 updateApp(UpdateRequestBody updateRequestBody);
}
