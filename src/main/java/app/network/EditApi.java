/*
 * Declares the edit workflow: obtaining or refreshing an edit link, reading session and status,
 * downloading the file, submitting, finishing, cancelling or deleting an edit, and uploading
 * edited or pending files.
 */
package app.network;

import com.zalvetra.zenvirel.model.remote.document.DeviceInfo;
import com.zalvetra.zenvirel.model.remote.document.FileDownloadRequest;
import com.zalvetra.zenvirel.model.remote.document.FileUploadDetails;
import com.zalvetra.zenvirel.model.remote.document.PendingFileUploadDetails;
import com.zalvetra.zenvirel.model.remote.document.rs.request.EditRsRequestBody;

import io.reactivex.Single;

/**
 * Edit session operations, all returning an untyped Single.
 */
public interface EditApi {

  public Single getEditLink(String signerId, String fileId);

  public Single updateEditLink(String signerId, String fileId);

  public Single getEditSession(String fileId);

  public Single getEditStatus(String fileId);

  public Single downloadEditFile(FileDownloadRequest downloadEditFileRequest);

  public Single submitEdit(String userId, EditRsRequestBody editRsRequestBody);

  /**
   * Finishing and both upload methods carry DeviceInfo alongside their main arguments; cancel and
   * delete identify the edit by editId rather than fileId.
   */
  public Single finishEdit(String fileId,
      String editRequestId, DeviceInfo deviceInfo);

  public Single cancelEdit(String editId);

  public Single deleteEdit(String editId);

  public Single uploadPendingEdit(
      PendingFileUploadDetails pendingFileUploadDetails, DeviceInfo deviceInfo);

  public Single uploadEditFile(FileUploadDetails fileUploadDetails,
      DeviceInfo deviceInfo);
}
