package app.signature;

import com.zalvetra.zenvirel.model.remote.signature.SignatureUploadDetails;

import io.reactivex.Single;

/**
 * All three operations return Single values rather than plain results.
 */
public interface SignatureUploadRepository {
  Single uploadSignature(SignatureUploadDetails signatureUploadDetails);
  Single loadSignatures();
  Single deleteSignature(String str);
}
