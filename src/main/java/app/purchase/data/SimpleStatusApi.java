package app.purchase.data;

public interface SimpleStatusApi {
  /**
   * Same shape as StatusApi.getStatus in app.attachments.
   */
  hg.w_2 getStatus();
}
