/*
 * Declares the attachment operations a caller can request: uploading pending or existing
 * attachments, downloading one file or a batch, fetching lists and details, deleting, resolving a
 * local path and moving a file between locations.
 */
package app.network;

import com.zalvetra.zenvirel.model.remote.document.FileDownloadRequest;
import com.zalvetra.zenvirel.model.remote.document.FileDownloadResponse;
import com.zalvetra.zenvirel.model.remote.document.PendingFileUploadDetails;
import com.zalvetra.zenvirel.model.remote.document.upload_attachments.AttachmentsDownloadResponse;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.io.File;
import java.io.IOException;

/**
 * Attachment operations with mixed results: Completable, Observable and Single, a plain String from
 * getAttachmentPath, and nothing from moveAttachmentFile.
 */
public interface AttachmentApi {

  /**
   * The only method here that declares a checked IOException, so callers must catch or rethrow it
   * even before subscribing to the Completable; the boolean passes the caller's view of
   * connectivity.
   */
  Completable uploadPendingAttachment(PendingFileUploadDetails pendingFileUploadDetails,
      boolean hasInternetConnection) throws IOException;

  Single uploadAttachment(String fileId, String folderId);

  Observable downloadAttachmentFile(FileDownloadRequest fileDownloadPostBody,
      FileDownloadResponse fileDownloadResponse);

  Single downloadAttachments(
      AttachmentsDownloadResponse attachmentsResponse);

  Completable getAttachmentsList(String fileId);

  Completable getAttachmentDetails(String fileId);

  Completable deleteAttachment(String fileId, String userId);

  String getAttachmentPath(String fileId);

  void moveAttachmentFile(String attachmentId, File sourceLocation, File targetLocation);
}
