/*
 * Routes one-time-password requests to either a legacy or a current backend and applies the shared
 * scheduler transformer to each result. Send, resend and verify choose their API from the
 * isLegacyFile flag, while saving a verification always goes to the current API. For legacy files,
 * a verify response reporting zero remaining attempts first cancels the pending file through the
 * pending-document API, and only then is the response emitted.
 */
package twofa.repository;

import com.zalvetra.zenvirel.model.two_fa.SendOtpRequest;
import com.zalvetra.zenvirel.model.two_fa.VerifyOtpRequest;
import com.zalvetra.zenvirel.model.two_fa.VerifyOtpResponse;

import app.purchase.data.OtpApi;
import app.purchase.data.PendingDocumentApi;
import app.purchase.data.TwoFactorAuthApi;
import app.purchase.scheduler.SchedulerTransformer;

import io.reactivex.Completable;
import io.reactivex.Single;

public final class TwoFaCoordinator {

    /**
     * Used only to cancel a pending legacy file once its OTP attempts run out.
     */
    private final PendingDocumentApi legacyFilesRepo;
    private final TwoFactorAuthApi twoFaRepository;
    private final OtpApi legacyTwoFaRepository;
    private final SchedulerTransformer.Builder schedulerProvider;


    public TwoFaCoordinator(final PendingDocumentApi legacyFilesRepo,
                            final TwoFactorAuthApi twoFaRepository,
                            final OtpApi legacyTwoFaRepository,
                            final SchedulerTransformer.Builder schedulerProvider) {

        this.legacyFilesRepo = legacyFilesRepo;
        this.twoFaRepository = twoFaRepository;;
        this.legacyTwoFaRepository = legacyTwoFaRepository;
        this.schedulerProvider = schedulerProvider;
    }


    /**
     * Saves the verification of the pending file for the recipient, subscribed on the IO scheduler.
     */
    public final Completable saveVerification(String pendingFileId,
                                      String recipientId) {
        // Unlike the other calls, this one only moves subscription to the IO scheduler and does
        // not use schedulerProvider.
        return twoFaRepository.loginTwoFactor(pendingFileId, recipientId)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }



    public final Single sendOtp(SendOtpRequest request, boolean isLegacyFile) {

        Single response;

        if(isLegacyFile) {
            response = legacyTwoFaRepository.sendOtp(request);
        }else {
            response = twoFaRepository.sendTwoFactor(request);
        }

        // Both branches get the same transformer, so callers see one threading behaviour whichever
        // backend answered.
        return response.compose(schedulerProvider.build());
    }

    public final Single resendOtp(SendOtpRequest request, boolean isLegacyFile) {

        Single response;

        if(isLegacyFile) {
            response = legacyTwoFaRepository.resendOtp(request);
        }else {
            response = twoFaRepository.resendTwoFactor(request);
        }

        return response.compose(schedulerProvider.build());
    }


    public final Single verifyOtp(VerifyOtpRequest request, boolean isLegacyFile) {

        Single response;

        if(isLegacyFile) {
            response = legacyTwoFaRepository.verifyOtp(request)
                    .flatMap(result -> {
                                VerifyOtpResponse otpResponse = (VerifyOtpResponse) result;
                                Integer remainingAttempts = otpResponse.getRemaining_attempts();
                                // With no attempts left, the pending file is handled before the response is passed on
                                if (remainingAttempts != null && remainingAttempts.equals(0)) {
                                    // The cancel result is discarded and the original verify
                                    // response is emitted; if the cancel call fails, its error
                                    // takes the place of the response. A null count, or any count
                                    // above 0, skips cancelling.
                                    return legacyFilesRepo.cancelPending(request.getPending_file_id())
                                            .flatMap(pendingFileDetails -> Single.just(otpResponse));
                                }
                                return Single.just(otpResponse);
                            });
        }else {
            // The current API needs no extra step, and its value passes through unchanged.
            response = twoFaRepository.verifyTwoFactor(request)
                    .flatMap(Single::just);
        }

        return response.compose(schedulerProvider.build());
    }
}
