package app.network;

import com.zalvetra.zenvirel.model.remote.document.DeviceInfo;
import com.zalvetra.zenvirel.model.remote.document.FileDownloadRequest;
import com.zalvetra.zenvirel.model.remote.document.FileUploadDetails;
import com.zalvetra.zenvirel.model.remote.document.PendingFileUploadDetails;
import com.zalvetra.zenvirel.model.remote.document.rs.request.EditRsRequestBody;

import hg.w_2;

/**
 * Edit session operations, all returning an untyped w_2.
 */
public interface EditApi {

  /**
   * The signer id comes before the file id, and both are Strings, so swapping them is not caught
   * by the compiler. The same applies to updateEditLink.
   */
  public w_2 getEditLink(String signerId, String fileId);

  public w_2 updateEditLink(String signerId, String fileId);

  public w_2 getEditSession(String fileId);

  public w_2 getEditStatus(String fileId);

  public w_2 downloadEditFile(FileDownloadRequest downloadEditFileRequest);

  public w_2 submitEdit(String userId, EditRsRequestBody editRsRequestBody);

  public w_2 finishEdit(String fileId,
      String editRequestId, DeviceInfo deviceInfo);

  /**
   * Keyed by edit id, like deleteEdit, not by file id.
   */
  public w_2 cancelEdit(String editId);

  public w_2 deleteEdit(String editId);

  public w_2 uploadPendingEdit(
      PendingFileUploadDetails pendingFileUploadDetails, DeviceInfo deviceInfo);

  public w_2 uploadEditFile(FileUploadDetails fileUploadDetails,
      DeviceInfo deviceInfo);
}
