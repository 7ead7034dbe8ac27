/*
 * Declares a Flowable of DocumentsCount, so counts can arrive repeatedly over time.
 */
package app.network;

import com.zalvetra.zenvirel.model.cache.DocumentsCount;

import io.reactivex.Flowable;

public interface PendingDocumentsCountSource {

  Flowable<DocumentsCount> getPendingDocumentsCount();
}
