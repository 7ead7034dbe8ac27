/*
 * Lists a user's saved texts or their row ids by email, and deletes entries by id.
 */
package app.pending.dao;

import java.util.List;

public interface TextHistoryDao extends BaseDao {
    List<String> getTexts(String userEmail);

    void deleteById(long id);

    List<Long> getIdsByUserEmail(String userEmail);
}
