package app.purchase.data;

import com.zalvetra.zenvirel.model.remote.signature.SignatureUploadDetails;

public interface SignatureUploadApi {
  hg.w_2 fetchSignatures();
  hg.w_2 uploadSignature(SignatureUploadDetails requestBody);
  /**
   * Deletion takes a String id, not a long.
   */
  hg.w_2 deleteSignature(String docNoLongId);
}
