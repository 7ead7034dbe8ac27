/*
 * Declares OTP verify, send and resend calls; send and resend share SendOtpRequest, and all three
 * return untyped Single.
 */
package app.purchase.data;

import com.zalvetra.zenvirel.model.two_fa.SendOtpRequest;
import com.zalvetra.zenvirel.model.two_fa.VerifyOtpRequest;

public interface OtpApi {

  io.reactivex.Single verifyOtp(VerifyOtpRequest requestBody);

  io.reactivex.Single sendOtp(SendOtpRequest requestBody);

  io.reactivex.Single resendOtp(SendOtpRequest requestBody);
}
