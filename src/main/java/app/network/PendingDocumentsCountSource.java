package app.network;

import com.zalvetra.zenvirel.model.cache.DocumentsCount;

import hg.i_2;

/**
 * Gateway for pending document counts, implemented by PendingDocumentsCountRepository.
 */
public interface PendingDocumentsCountSource {

  i_2<DocumentsCount> getPendingDocumentsCount();
}
