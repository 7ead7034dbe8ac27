package app.purchase.data;

import com.zalvetra.zenvirel.model.remote.document.DeviceInfo;
import com.zalvetra.zenvirel.model.remote.document.FileDownloadRequest;
import com.zalvetra.zenvirel.model.remote.document.FileUploadDetails;
import com.zalvetra.zenvirel.model.remote.document.PendingFileUploadDetails;
import com.zalvetra.zenvirel.model.remote.document.rs.request.EditRsRequestBody;

public interface PendingDocumentApi {
  /**
   * prepareDownload and prepareUpload mirror DocumentApi's methods and use the same request types.
   */
  hg.p_2 prepareDownload(FileDownloadRequest requestBody);

  hg.w_2 uploadPending(String document, String file);

  hg.w_2 updatePending(String dummyId, String dummy);

  hg.w_2 deletePending(String dummyId);

  hg.p_2 prepareUpload(FileUploadDetails requestBody,
      DeviceInfo info, FileDownloadRequest requestBody2);

  hg.w_2 editPending(String document,
      EditRsRequestBody editRsRequestBody);

  hg.w_2 fetchPendingItem(String dummyId);

  /**
   * Unlike prepareUpload, submitPending takes a PendingFileUploadDetails and returns hg.w_2.
   */
  hg.w_2 submitPending(PendingFileUploadDetails requestBody, DeviceInfo info);

  hg.w_2 cancelPending(String signSessionTransactionId);
}
