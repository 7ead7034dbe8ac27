/*
 * Declares the OTP verify and send calls, shaped like LegacyTwoFaApi, each answering with an
 * RxJava Single.
 */
package twofa.api;

import com.zalvetra.zenvirel.model.remote.document.PendingFileDetails;
import com.zalvetra.zenvirel.model.two_fa.SendOtpRequest;
import com.zalvetra.zenvirel.model.two_fa.VerifyOtpRequest;

import io.reactivex.Single;

public interface TwoFaApi {
    Single verifyOtp(VerifyOtpRequest request);
    Single sendOtp(PendingFileDetails pendingFileDetails ,SendOtpRequest payload);
}
