package app.purchase.data;

public interface InboxApi {
  hg.w_2 fetchInbox();
  /**
   * Ranges are pairs of longs, from then to. A swap still compiles.
   */
  hg.w_2 fetchInboxRange(long from, long to);
  hg.w_2 markInboxRead(long from, long to);
  hg.w_2 clearInbox();
  hg.w_2 fetchInboxPage(long page, long pageSize);
  hg.w_2 fetchInboxCount();
  hg.w_2 archiveInbox(long messageId, long status);
  hg.w_2 refreshInbox();
}
