package app.purchase.data;

import com.zalvetra.zenvirel.model.remote.app_update.request.AppUpdateRequest;
import com.zalvetra.zenvirel.model.remote.in_app_message.PushMsgTokenRequest;
import com.zalvetra.zenvirel.model.remote.in_app_message.PushTokenDeleteRequest;
import com.zalvetra.zenvirel.model.remote.user.request.ResendVerificationCodeRequestBody;
import com.zalvetra.zenvirel.model.remote.user.request.VerifyEmailRequestBody;

public interface UserAccountApi {
  /**
   * verifyEmail, resendVerificationCode and deletePushToken return hg.b_2. The rest return hg.w_2.
   */
  hg.b_2 verifyEmail(VerifyEmailRequestBody requestBody);
  hg.b_2 resendVerificationCode(ResendVerificationCodeRequestBody requestBody);
  hg.b_2 deletePushToken(PushTokenDeleteRequest requestBody);
  hg.w_2 fetchProfile(String userEmail);
  /**
   * changePassword takes its request body as a plain String, not a request object.
   */
  hg.w_2 changePassword(String userEmail,
      String requestBody);
  hg.w_2 logout();
  hg.w_2 registerPushToken(PushMsgTokenRequest requestBody);
  hg.w_2 fetchSettings();
  hg.w_2 checkAppUpdate(AppUpdateRequest requestBody);
}
