/*
 * Serves the OTP port for pending files through TwoFaApi, with EditApi used only when resending. A
 * first send passes null as the pending file details, while a resend loads the file's edit status
 * and passes that as the details. The two paths differ only in what the OTP request is paired
 * with.
 */
package app.document;

import com.zalvetra.zenvirel.model.remote.document.PendingFileDetails;
import com.zalvetra.zenvirel.model.two_fa.SendOtpRequest;
import com.zalvetra.zenvirel.model.two_fa.VerifyOtpRequest;

import app.network.EditApi;
import app.purchase.data.OtpApi;
import io.reactivex.Single;
import twofa.api.PendingFileApi;
import twofa.api.TwoFaApi;

public final class PendingFileRepository implements OtpApi {

    private final EditApi filesRemote;
    private final TwoFaApi twoFaRemote;
    private final PendingFileApi verifiedPendingDocumentCache;

    public PendingFileRepository(EditApi filesRemote,
                                 TwoFaApi twoFaRemote,
                                 PendingFileApi verifiedPendingDocumentCache) {
        this.filesRemote = filesRemote;
        this.twoFaRemote = twoFaRemote;
        this.verifiedPendingDocumentCache = verifiedPendingDocumentCache;
    }

    /**
     * verifyOtp goes through this helper, which calls the two-factor remote directly with the
     * request as given.
     */
    private final Single verifyOtpWithRemote(VerifyOtpRequest request) {
        return this.twoFaRemote.verifyOtp(request);
    }

    @Override
    public Single verifyOtp(VerifyOtpRequest request) {
        return this.verifyOtpWithRemote(request);
    }

    @Override
    public Single sendOtp(SendOtpRequest request) {
        // The cast only gives the null argument its type; on this path the request alone
        // identifies the file.
        return this.twoFaRemote.sendOtp((PendingFileDetails) null, request);
    }

    /**
     * The pending file id is passed as a string; if getEditStatus fails, flatMap is skipped, no
     * OTP is sent and the error reaches the subscriber.
     */
    @Override
    public Single resendOtp(SendOtpRequest request) {
        // Loads the pending file first so the OTP is sent with its details
        return this.filesRemote.getEditStatus(request.getPending_file_id())
                .flatMap(details -> this.twoFaRemote.sendOtp((PendingFileDetails) details, request));
    }

}
