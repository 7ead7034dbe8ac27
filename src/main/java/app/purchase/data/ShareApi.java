package app.purchase.data;

public interface ShareApi {
  hg.w_2 fetchShares();

  hg.w_2 fetchSharedWithMe();

  /**
   * Each mutating call takes two longs, the document id first. A swap still compiles.
   */
  hg.w_2 shareDocument(long docId, long maxLimit);

  hg.w_2 unshareDocument(long docId, long maxLimit);

  hg.w_2 fetchShareLinks();

  hg.w_2 fetchShareHistory();

  hg.w_2 updateShare(long docId, long update);

  hg.w_2 revokeShare(long docId, long update);
}
