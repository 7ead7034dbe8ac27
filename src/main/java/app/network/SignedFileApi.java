package app.network;

import com.zalvetra.zenvirel.model.remote.document.FileDetails;
import com.zalvetra.zenvirel.model.remote.document.FileDownloadRequest;
import com.zalvetra.zenvirel.model.remote.document.FileUploadDetails;
import com.zalvetra.zenvirel.model.remote.document.PendingFileDetails;
import com.zalvetra.zenvirel.model.remote.document.SignedFileDetails;

import hg.b_2;
import hg.w_2;

/**
 * The public modifiers are implicit for interface members.
 */
public interface SignedFileApi {

  public b_2 uploadSignedFileDetails(
      FileUploadDetails signedFileUploadRequest, FileDetails fileDetails);

  public w_2 getSignedFile(String fileId);

  /**
   * The page count is an int supplied by the caller.
   */
  public b_2 downloadSignedFilePage(
      FileDownloadRequest pageDownloadRequest, int pageCount);

  public b_2 updatePendingFile(String userId,
      PendingFileDetails pendingFileDetails);

  public b_2 saveSignedFile(SignedFileDetails signedFileDetails);

  /**
   * Takes a file path, not a file id, and returns nothing.
   */
  public void deleteSignedFile(String filePath);
}
