/*
 * Declares one lookup that resolves a pending-file request into a single PendingDocument emission
 * or an error.
 */
package app.network;

import com.zalvetra.zenvirel.model.cache.PendingDocument;
import com.zalvetra.zenvirel.model.cache.request.PendingFileRequest;

import io.reactivex.Single;

public interface PendingDocumentSource {

  public Single<PendingDocument> getPendingDocument(PendingFileRequest pendingFileRequest);
}
