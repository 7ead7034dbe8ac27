/*
 * Declares four legacy attachment calls returning untyped Single; only updateLegacyAttachment
 * takes a long, placed between its two String arguments.
 */
package app.attachments;

import com.zalvetra.zenvirel.model.remote.document.upload_attachments.LegacyAttachmentUploadRequest;

import io.reactivex.Single;

public interface LegacyAttachmentApi {
  Single uploadLegacyAttachment(String orderId, String attachId);
  Single fetchLegacyAttachment(String attachId);
  Single updateLegacyAttachment(String orderId, long docId, String attachId);
  Single submitLegacyAttachment(LegacyAttachmentUploadRequest body);
}
