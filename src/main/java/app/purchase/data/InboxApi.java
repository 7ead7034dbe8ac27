/*
 * Declares eight inbox calls returning untyped Single; four take two long arguments, and the other
 * four take none.
 */
package app.purchase.data;

public interface InboxApi {
  io.reactivex.Single fetchInbox();
  io.reactivex.Single fetchInboxRange(long from, long to);
  io.reactivex.Single markInboxRead(long from, long to);
  io.reactivex.Single clearInbox();
  io.reactivex.Single fetchInboxPage(long page, long pageSize);
  io.reactivex.Single fetchInboxCount();
  io.reactivex.Single archiveInbox(long messageId, long status);
  io.reactivex.Single refreshInbox();
}
