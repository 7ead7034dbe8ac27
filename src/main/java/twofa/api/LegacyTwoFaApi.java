/*
 * Declares the older OTP calls, verifying a code and sending one for a pending file, each
 * answering with an RxJava Single.
 */
package twofa.api;

import com.zalvetra.zenvirel.model.remote.document.PendingFileDetails;
import com.zalvetra.zenvirel.model.two_fa.SendOtpRequest;
import com.zalvetra.zenvirel.model.two_fa.VerifyOtpRequest;

import io.reactivex.Single;

public interface LegacyTwoFaApi {
    Single verifyOtp(VerifyOtpRequest request);
    Single sendOtp(PendingFileDetails pendingFileDetails , SendOtpRequest payload);
}
