/*
 * Declares five attachment calls, each returning an untyped Single that callers must cast; submit
 * and delete take request objects, the other three take String ids.
 */
package app.attachments;

import com.zalvetra.zenvirel.model.remote.document.upload_attachments.AttachmentDeleteRequest;
import com.zalvetra.zenvirel.model.remote.document.upload_attachments.AttachmentUploadRequest;

import io.reactivex.Single;

public interface AttachmentApi {
  Single uploadAttachment(String orderId, String attachId);
  Single submitAttachment(AttachmentUploadRequest body);
  Single fetchAttachment(String attachId);
  Single deleteAttachment(AttachmentDeleteRequest body);
  Single downloadAttachment(String attachId);
}
