package app.purchase.data;

public interface DocumentSyncApi {
  hg.b_2 syncDocument(String docId);
  hg.w_2 fetchSyncState();
  /**
   * syncById takes a long, while the other two take a String id.
   */
  hg.b_2 syncById(long orderId);
  hg.p_2 syncAllDocuments(String docId);
}
