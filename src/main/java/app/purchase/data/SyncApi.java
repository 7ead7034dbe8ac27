/*
 * syncRange takes two longs and syncAll takes none; both return untyped Single.
 */
package app.purchase.data;

public interface SyncApi {
  io.reactivex.Single syncRange(long docId, long page);
  io.reactivex.Single syncAll();
}
