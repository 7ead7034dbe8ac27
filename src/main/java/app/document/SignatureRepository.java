/*
 * Adapts SignatureUploadRepository to the SignatureUploadApi port, forwarding list, upload and
 * delete calls and returning each Single unchanged.
 */
package app.document;

import com.zalvetra.zenvirel.model.remote.signature.SignatureUploadDetails;

import app.purchase.data.SignatureUploadApi;
import app.signature.SignatureUploadRepository;
import io.reactivex.Single;

public final class SignatureRepository implements SignatureUploadApi {

    private final SignatureUploadRepository signatureRemote;

    public SignatureRepository(SignatureUploadRepository signatureRemote) {
        this.signatureRemote = signatureRemote;
    }

    @Override
    public Single fetchSignatures() {
        return this.signatureRemote.loadSignatures();
    }

    @Override
    public Single uploadSignature(SignatureUploadDetails uploadDetails) {
        return this.signatureRemote.uploadSignature(uploadDetails);
    }

    /**
     * The signatureType string is the only identifier sent to the remote delete.
     */
    @Override
    public Single deleteSignature(String signatureType) {
        return this.signatureRemote.deleteSignature(signatureType);
    }

}
