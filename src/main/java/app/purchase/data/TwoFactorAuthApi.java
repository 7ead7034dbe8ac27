/*
 * Declares verify, send and resend calls using the same request types as OtpApi, each returning
 * untyped Single, plus loginTwoFactor.
 */
package app.purchase.data;

import com.zalvetra.zenvirel.model.two_fa.SendOtpRequest;
import com.zalvetra.zenvirel.model.two_fa.VerifyOtpRequest;

public interface TwoFactorAuthApi {
  io.reactivex.Single verifyTwoFactor(VerifyOtpRequest requestBody);
  io.reactivex.Single sendTwoFactor(SendOtpRequest requestBody);
  io.reactivex.Single resendTwoFactor(SendOtpRequest requestBody);
  /**
   * loginTwoFactor takes two Strings, credential first, and returns io.reactivex.Completable.
   */
  io.reactivex.Completable loginTwoFactor(String credential, String email);
}
