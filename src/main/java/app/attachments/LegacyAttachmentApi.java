package app.attachments;

import com.zalvetra.zenvirel.model.remote.document.upload_attachments.LegacyAttachmentUploadRequest;

import hg.w_2;

public interface LegacyAttachmentApi {
  w_2 uploadLegacyAttachment(String orderId, String attachId);
  w_2 fetchLegacyAttachment(String attachId);
  /**
   * Unlike the other methods, the middle argument is a long docId, not a String.
   */
  w_2 updateLegacyAttachment(String orderId, long docId, String attachId);
  w_2 submitLegacyAttachment(LegacyAttachmentUploadRequest body);
}
