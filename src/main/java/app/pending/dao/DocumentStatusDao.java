package app.pending.dao;

import hg.w_2;

public interface DocumentStatusDao extends BaseDao {
  /**
   * Keyed by a String document id, while observeById takes a long.
   */
  w_2 observeStatus(String documentId);

  w_2 observeById(long id);
}
