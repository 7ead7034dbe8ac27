package app.purchase.data;

import com.zalvetra.zenvirel.model.two_fa.SendOtpRequest;
import com.zalvetra.zenvirel.model.two_fa.VerifyOtpRequest;

public interface TwoFactorAuthApi {
  hg.w_2 verifyTwoFactor(VerifyOtpRequest requestBody);
  hg.w_2 sendTwoFactor(SendOtpRequest requestBody);
  hg.w_2 resendTwoFactor(SendOtpRequest requestBody);
  /**
   * loginTwoFactor takes two Strings, credential first, and returns hg.b_2.
   */
  hg.b_2 loginTwoFactor(String credential, String email);
}
