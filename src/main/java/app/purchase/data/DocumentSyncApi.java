package app.purchase.data;

public interface DocumentSyncApi {
  io.reactivex.Completable syncDocument(String docId);
  io.reactivex.Single fetchSyncState();
  /**
   * syncById takes a long, while the other two take a String id.
   */
  io.reactivex.Completable syncById(long orderId);
  io.reactivex.Observable syncAllDocuments(String docId);
}
