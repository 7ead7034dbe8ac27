package app.purchase.data;

import com.zalvetra.zenvirel.model.remote.document.upload_attachments.AttachmentDeleteRequest;
import com.zalvetra.zenvirel.model.remote.document.upload_attachments.AttachmentUploadRequest;

/**
 * Same shape as AttachmentApi. Here downloadAttachment names its argument folderId.
 */
public interface AttachmentTransferApi {
  hg.w_2 uploadAttachment(String attachOrderId,
      String docName);
  hg.w_2 submitAttachment(AttachmentUploadRequest requestBody);
  hg.w_2 fetchAttachment(String attachId);
  hg.w_2 deleteAttachment(AttachmentDeleteRequest requestBody);
  hg.w_2 downloadAttachment(String folderId);
}
