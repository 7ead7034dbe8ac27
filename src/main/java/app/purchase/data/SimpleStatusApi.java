/*
 * One no-argument getStatus call returning an untyped Single.
 */
package app.purchase.data;

public interface SimpleStatusApi {
  io.reactivex.Single getStatus();
}
