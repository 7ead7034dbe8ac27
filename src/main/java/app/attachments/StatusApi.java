package app.attachments;

import hg.w_2;

public interface StatusApi {
  /**
   * Takes no arguments. It has the same shape as SimpleStatusApi.getStatus.
   */
  w_2 getStatus();
}
