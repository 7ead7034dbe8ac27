package app.purchase.data;

import com.zalvetra.zenvirel.model.two_fa.SendOtpRequest;
import com.zalvetra.zenvirel.model.two_fa.VerifyOtpRequest;

public interface OtpApi {

  /**
   * Uses the same request types as TwoFactorAuthApi's verify, send and resend.
   */
  hg.w_2 verifyOtp(VerifyOtpRequest requestBody);

  hg.w_2 sendOtp(SendOtpRequest requestBody);

  hg.w_2 resendOtp(SendOtpRequest requestBody);
}
