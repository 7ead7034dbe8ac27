/*
 * Two Single-returning lookups: one by document id string, one by numeric id.
 */
package app.pending.dao;

import io.reactivex.Single;

public interface DocumentStatusDao extends BaseDao {
  Single observeStatus(String documentId);

  Single observeById(long id);
}
