package app.signature;

import com.zalvetra.zenvirel.model.remote.signature.SignatureUploadDetails;

import hg.w_2;

/**
 * All three operations return w_2 values rather than plain results.
 */
public interface SignatureUploadRepository {
  w_2 uploadSignature(SignatureUploadDetails signatureUploadDetails);
  w_2 loadSignatures();
  w_2 deleteSignature(String str);
}
