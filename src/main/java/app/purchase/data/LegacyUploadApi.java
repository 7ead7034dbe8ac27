package app.purchase.data;

import com.zalvetra.zenvirel.model.remote.document.upload_attachments.LegacyAttachmentUploadRequest;

public interface LegacyUploadApi {
  hg.w_2 uploadLegacy(String subject,
      String transactionId);

  hg.w_2 fetchLegacy(String subject);

  /**
   * The middle argument is a long. The other two are Strings.
   */
  hg.w_2 updateLegacy(String subject, long transactionId,
      String deleteUserFolderRequest);

  hg.w_2 submitLegacy(
      LegacyAttachmentUploadRequest requestBody);
}
