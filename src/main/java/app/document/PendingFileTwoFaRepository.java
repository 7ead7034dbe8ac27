/*
 * Implements TwoFactorAuthApi using LegacyTwoFaApi for sending and verifying codes, SignatureApi
 * for loading a transaction on resend, and PendingFileApi for recording a completed login. A first
 * send passes no file details, while a resend maps the transaction to PendingFileDetails and hands
 * them to sendOtp. loginTwoFactor writes the pending file and recipient pair into the verification
 * cache and does not call the two-factor remote.
 */
package app.document;

import com.zalvetra.zenvirel.model.remote.document.PendingFileDetails;
import com.zalvetra.zenvirel.model.remote.document.rs.RsResponseKt;
import com.zalvetra.zenvirel.model.remote.document.rs.TransactionResponse;
import com.zalvetra.zenvirel.model.two_fa.SendOtpRequest;
import com.zalvetra.zenvirel.model.two_fa.VerifyOtpRequest;

import app.network.SignatureApi;
import app.purchase.data.TwoFactorAuthApi;
import io.reactivex.Completable;
import io.reactivex.Single;
import twofa.api.LegacyTwoFaApi;
import twofa.api.PendingFileApi;

public final class PendingFileTwoFaRepository implements TwoFactorAuthApi {

    private final SignatureApi filesRemote;
    private final LegacyTwoFaApi twoFaRemote;
    private final PendingFileApi verifiedPendingDocumentCache;

    public PendingFileTwoFaRepository(SignatureApi filesRemote,
                                      LegacyTwoFaApi twoFaRemote,
                                      PendingFileApi verifiedPendingDocumentCache) {
        this.filesRemote = filesRemote;
        this.twoFaRemote = twoFaRemote;
        this.verifiedPendingDocumentCache = verifiedPendingDocumentCache;
    }

    private final Single verifyOtp(VerifyOtpRequest request) {
        return this.twoFaRemote.verifyOtp(request);
    }

    @Override
    public Single verifyTwoFactor(VerifyOtpRequest request) {
        return this.verifyOtp(request);
    }

    @Override
    public Single sendTwoFactor(SendOtpRequest request) {
        return this.twoFaRemote.sendOtp((PendingFileDetails) null, request);
    }

    /**
     * Long.parseLong runs when this method is called, before any subscription. An id such as 42
     * works, but a null or non-numeric id such as abc throws NumberFormatException to the caller
     * instead of failing the Single.
     */
    @Override
    public Single resendTwoFactor(SendOtpRequest request) {
        // Loads the transaction first so the OTP is sent with the pending file details
        Single single = this.filesRemote.getTransaction(Long.parseLong(request.getPending_file_id())).flatMap(response -> {
            // The cast assumes getTransaction emits a TransactionResponse; mapToPendingFileDetails
            // converts it into the details shape that sendOtp takes.
            PendingFileDetails details = RsResponseKt.mapToPendingFileDetails((TransactionResponse) response);
            return this.twoFaRemote.sendOtp(details, request);
        });
        return single;
    }

    /**
     * Nothing here checks that verifyTwoFactor succeeded first; the pair is saved as given, and
     * completion follows the cache save.
     */
    @Override
    public Completable loginTwoFactor(String pendingFileId, String recipientId) {
        return this.verifiedPendingDocumentCache.saveVerification(pendingFileId, recipientId);
    }

}
