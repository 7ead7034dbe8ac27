/*
 * Sync calls keyed by a String or long id return Completable; fetchSyncState returns Observable,
 * and syncAllDocuments returns Single.
 */
package app.purchase.data;

public interface DocumentSyncApi {
  io.reactivex.Completable syncDocument(String docId);
  io.reactivex.Observable fetchSyncState(String queryString);
  io.reactivex.Completable syncById(long orderId);
  io.reactivex.Single syncAllDocuments();
}
