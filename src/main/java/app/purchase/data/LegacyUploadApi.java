/*
 * Mirrors LegacyAttachmentApi's four methods in parameter types and order, including the long in
 * the middle of updateLegacy, and returns untyped Single.
 */
package app.purchase.data;

import com.zalvetra.zenvirel.model.remote.document.upload_attachments.LegacyAttachmentUploadRequest;

public interface LegacyUploadApi {
  io.reactivex.Single uploadLegacy(String subject,
      String transactionId);

  io.reactivex.Single fetchLegacy(String subject);

  io.reactivex.Single updateLegacy(String subject, long transactionId,
      String deleteUserFolderRequest);

  io.reactivex.Single submitLegacy(
      LegacyAttachmentUploadRequest requestBody);
}
