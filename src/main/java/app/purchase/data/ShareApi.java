/*
 * Declares eight sharing calls returning untyped Single; share, unshare, update and revoke take a
 * docId plus a second long.
 */
package app.purchase.data;

public interface ShareApi {
  io.reactivex.Single fetchShares();

  io.reactivex.Single fetchSharedWithMe();

  io.reactivex.Single shareDocument(long docId, long maxLimit);

  io.reactivex.Single unshareDocument(long docId, long maxLimit);

  io.reactivex.Single fetchShareLinks();

  io.reactivex.Single fetchShareHistory();

  io.reactivex.Single updateShare(long docId, long update);

  io.reactivex.Single revokeShare(long docId, long update);
}
