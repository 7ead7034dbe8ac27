package app.network;

import com.zalvetra.zenvirel.model.remote.document.FileDownloadRequest;
import com.zalvetra.zenvirel.model.remote.document.FileDownloadResponse;
import com.zalvetra.zenvirel.model.remote.document.PendingFileUploadDetails;
import com.zalvetra.zenvirel.model.remote.document.upload_attachments.AttachmentsDownloadResponse;

import hg.b_2;
import hg.p_2;
import hg.w_2;

import java.io.File;
import java.io.IOException;

/**
 * Attachment operations with mixed results: b_2, p_2 and w_2, a plain String from
 * getAttachmentPath, and nothing from moveAttachmentFile.
 */
public interface AttachmentApi {

  /**
   * The only method here declaring IOException, so callers must handle it.
   */
  b_2 uploadPendingAttachment(PendingFileUploadDetails pendingFileUploadDetails,
      boolean hasInternetConnection) throws IOException;

  w_2 uploadAttachment(String fileId, String folderId);

  p_2 downloadAttachmentFile(FileDownloadRequest fileDownloadPostBody,
      FileDownloadResponse fileDownloadResponse);

  w_2 downloadAttachments(
      AttachmentsDownloadResponse attachmentsResponse);

  b_2 getAttachmentsList(String fileId);

  b_2 getAttachmentDetails(String fileId);

  /**
   * Both ids are Strings, so swapping them is not caught by the compiler.
   */
  b_2 deleteAttachment(String fileId, String userId);

  String getAttachmentPath(String fileId);

  void moveAttachmentFile(String attachmentId, File sourceLocation, File targetLocation);
}
