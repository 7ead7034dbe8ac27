package app.attachments;

import com.zalvetra.zenvirel.model.remote.document.upload_attachments.AttachmentDeleteRequest;
import com.zalvetra.zenvirel.model.remote.document.upload_attachments.AttachmentUploadRequest;

import hg.w_2;

/**
 * Same method set and request types as AttachmentTransferApi. The two differ only in parameter
 * names.
 */
public interface AttachmentApi {
  w_2 uploadAttachment(String orderId, String attachId);
  w_2 submitAttachment(AttachmentUploadRequest body);
  w_2 fetchAttachment(String attachId);
  w_2 deleteAttachment(AttachmentDeleteRequest body);
  w_2 downloadAttachment(String attachId);
}
