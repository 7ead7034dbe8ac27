/*
 * Declares signed-file operations: uploading details, fetching a signed file, downloading pages,
 * updating a pending file for a user, saving, and deleting by file path.
 */
package app.network;

import com.zalvetra.zenvirel.model.remote.document.FileDetails;
import com.zalvetra.zenvirel.model.remote.document.FileDownloadRequest;
import com.zalvetra.zenvirel.model.remote.document.FileUploadDetails;
import com.zalvetra.zenvirel.model.remote.document.PendingFileDetails;
import com.zalvetra.zenvirel.model.remote.document.SignedFileDetails;

import io.reactivex.Completable;
import io.reactivex.Single;

public interface SignedFileApi {

  public Completable uploadSignedFileDetails(
      FileUploadDetails signedFileUploadRequest, FileDetails fileDetails);

  public Single getSignedFile(String fileId);

  /**
   * The page count is an int passed separately from the request; deleteSignedFile, by contrast,
   * returns void and takes a path rather than a file id.
   */
  public Completable downloadSignedFilePage(
      FileDownloadRequest pageDownloadRequest, int pageCount);

  public Completable updatePendingFile(String userId,
      PendingFileDetails pendingFileDetails);

  public Completable saveSignedFile(SignedFileDetails signedFileDetails);

  public void deleteSignedFile(String filePath);
}
