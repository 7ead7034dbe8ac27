package twofa.api;

import com.zalvetra.zenvirel.model.remote.document.PendingFileDetails;
import com.zalvetra.zenvirel.model.two_fa.SendOtpRequest;
import com.zalvetra.zenvirel.model.two_fa.VerifyOtpRequest;

import hg.w_2;

/**
 * Same two calls as TwoFaApi; sendOtp also takes the pending file details.
 */
public interface LegacyTwoFaApi {
    w_2 verifyOtp(VerifyOtpRequest request);
    w_2 sendOtp(PendingFileDetails pendingFileDetails , SendOtpRequest payload);
}
