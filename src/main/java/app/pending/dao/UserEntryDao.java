package app.pending.dao;

import java.util.List;

/**
 * Most methods return hg types. hasEntry, fetchAllForUser and the void methods return their
 * results directly.
 */
public interface UserEntryDao extends BaseDao {

  hg.b_2 saveEntry(String id,String value, String userEmail);

  hg.i_2 findEntry(String text, String userEmail);

  boolean hasEntry(String userName, String searchText);

  void deleteEntry(String id, String userEmail, String email);

  void updateHistory(String text, String id, String useremail, String oldText, String searchText);

  void updateText(String searchId, String newText);

  hg.w_2 fetchPage(String text, long limit, long offset);

  hg.w_2 fetchByUser(String userEmail);

  hg.w_2 clearForUser(String userEmail);

  /**
   * This is a raw List. The element type is not declared here, so callers must cast.
   */
  List fetchAllForUser(String u);

  hg.w_2 fetchLatest(String u);

  hg.w_2 fetchPageByDate(String u, long from, long to);

  void deleteOlderThan(String u, String t, String ids);

  hg.w_2 fetchRecent(String userEmail);

  hg.w_2 fetchRange(String u, long from, long to);

  hg.w_2 fetchRangeByUser(String u, long from, long to);

  hg.w_2 fetchPageForUser(String u, long from, long to);

  hg.w_2 fetchForUser(String userEmail);
}
