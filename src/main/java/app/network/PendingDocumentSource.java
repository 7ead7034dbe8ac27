package app.network;

import com.zalvetra.zenvirel.model.cache.PendingDocument;
import com.zalvetra.zenvirel.model.cache.request.PendingFileRequest;

import hg.w_2;

public interface PendingDocumentSource {

  /**
   * Implemented by PendingDocumentRepository, which picks the table from the request's flags.
   */
  public w_2<PendingDocument> getPendingDocument(PendingFileRequest pendingFileRequest);
}
