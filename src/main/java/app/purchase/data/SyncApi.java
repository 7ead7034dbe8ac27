package app.purchase.data;

public interface SyncApi {
  /**
   * docId comes before page. Both are longs, so swapping them compiles silently.
   */
  hg.w_2 syncRange(long docId, long page);
  hg.w_2 syncAll();
}
