/*
 * Declares account calls: email verification, verification code resend, push token registration
 * and deletion, user settings and details, and app update checks. The Completable calls carry no
 * value, so callers see only completion or error, while Single results are untyped and must be
 * cast.
 */
package app.purchase.data;

import com.zalvetra.zenvirel.model.remote.app_update.request.AppUpdateRequest;
import com.zalvetra.zenvirel.model.remote.in_app_message.PushMsgTokenRequest;
import com.zalvetra.zenvirel.model.remote.in_app_message.PushTokenDeleteRequest;
import com.zalvetra.zenvirel.model.remote.user.request.ResendVerificationCodeRequestBody;
import com.zalvetra.zenvirel.model.remote.user.request.VerifyEmailRequestBody;

public interface UserAccountApi {
  /**
   * verifyEmail, resendVerificationCode and deletePushToken return io.reactivex.Completable. The rest return io.reactivex.Single.
   */
  io.reactivex.Completable verifyEmail(VerifyEmailRequestBody requestBody);
  io.reactivex.Completable resendVerificationCode(ResendVerificationCodeRequestBody requestBody);
  io.reactivex.Completable deletePushToken(PushTokenDeleteRequest requestBody);
  io.reactivex.Single resetEmail(String userEmail);
  /**
   * Both arguments are Strings; the second, named requestBody, is plain text rather than a request
   * object like the other bodies here.
   */
  io.reactivex.Single updateUserSetting(String userEmail,
      String requestBody);
  io.reactivex.Single getUserDetails();
  io.reactivex.Single registerPushToken(PushMsgTokenRequest requestBody);
  io.reactivex.Single fetchSettings();
  io.reactivex.Single checkAppUpdate(AppUpdateRequest requestBody);
}
