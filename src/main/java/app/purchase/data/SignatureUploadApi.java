/*
 * Lists, uploads and deletes signatures; deletion takes a String id, and every call returns
 * untyped Single.
 */
package app.purchase.data;

import com.zalvetra.zenvirel.model.remote.signature.SignatureUploadDetails;

public interface SignatureUploadApi {
  io.reactivex.Single fetchSignatures();
  io.reactivex.Single uploadSignature(SignatureUploadDetails requestBody);
  io.reactivex.Single deleteSignature(String docNoLongId);
}
