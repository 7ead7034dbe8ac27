/*
 * Declares calls on pending documents. prepareDownload and prepareUpload match DocumentApi's
 * versions in parameters and Observable return. The other seven methods return untyped Single.
 */
package app.purchase.data;

import com.zalvetra.zenvirel.model.remote.document.DeviceInfo;
import com.zalvetra.zenvirel.model.remote.document.FileDownloadRequest;
import com.zalvetra.zenvirel.model.remote.document.FileUploadDetails;
import com.zalvetra.zenvirel.model.remote.document.PendingFileUploadDetails;
import com.zalvetra.zenvirel.model.remote.document.rs.request.EditRsRequestBody;

public interface PendingDocumentApi {
  io.reactivex.Observable prepareDownload(FileDownloadRequest requestBody);

  io.reactivex.Single uploadPending(String document, String file);

  io.reactivex.Single updatePending(String dummyId, String dummy);

  io.reactivex.Single deletePending(String dummyId);

  io.reactivex.Observable prepareUpload(FileUploadDetails requestBody,
      DeviceInfo info, FileDownloadRequest requestBody2);

  /**
   * Takes the same EditRsRequestBody as DocumentApi.editRequestSignature, with the document passed
   * as a String.
   */
  io.reactivex.Single editPending(String document,
      EditRsRequestBody editRsRequestBody);

  io.reactivex.Single fetchPendingItem(String dummyId);

  /**
   * Unlike prepareUpload, submitPending takes a PendingFileUploadDetails and returns Single.
   */
  io.reactivex.Single submitPending(PendingFileUploadDetails requestBody, DeviceInfo info);

  io.reactivex.Single cancelPending(String signSessionTransactionId);
}
