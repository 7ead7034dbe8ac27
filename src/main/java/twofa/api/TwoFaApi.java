package twofa.api;

import com.zalvetra.zenvirel.model.remote.document.PendingFileDetails;
import com.zalvetra.zenvirel.model.two_fa.SendOtpRequest;
import com.zalvetra.zenvirel.model.two_fa.VerifyOtpRequest;

import hg.w_2;

/**
 * Sends and verifies one-time passcodes for a pending file's signing flow.
 */
public interface TwoFaApi {
    w_2 verifyOtp(VerifyOtpRequest request);
    w_2 sendOtp(PendingFileDetails pendingFileDetails ,SendOtpRequest payload);
}
