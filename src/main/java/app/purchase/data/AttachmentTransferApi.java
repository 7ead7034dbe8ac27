/*
 * Matches AttachmentApi method for method in names, parameter types and untyped Single returns,
 * covering upload, submit, fetch, delete and download of attachments.
 */
package app.purchase.data;

import com.zalvetra.zenvirel.model.remote.document.upload_attachments.AttachmentDeleteRequest;
import com.zalvetra.zenvirel.model.remote.document.upload_attachments.AttachmentUploadRequest;

public interface AttachmentTransferApi {
  io.reactivex.Single uploadAttachment(String attachOrderId,
      String docName);
  io.reactivex.Single submitAttachment(AttachmentUploadRequest requestBody);
  io.reactivex.Single fetchAttachment(String attachId);
  io.reactivex.Single deleteAttachment(AttachmentDeleteRequest requestBody);
  io.reactivex.Single downloadAttachment(String folderId);
}
