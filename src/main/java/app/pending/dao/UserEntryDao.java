/*
 * Declares the same eighteen methods as RecordDao, with the same parameter types, differing only
 * in fetchAllForUser's return type. Rx-returning calls hand back untyped sources that callers must
 * cast, while hasEntry and the void methods act directly.
 */
package app.pending.dao;

import java.util.List;

public interface UserEntryDao extends BaseDao {

  io.reactivex.Completable saveEntry(String id,String value, String userEmail);

  io.reactivex.Flowable findEntry(String text, String userEmail);

  boolean hasEntry(String userName, String searchText);

  void deleteEntry(String id, String userEmail, String email);

  void updateHistory(String text, String id, String useremail, String oldText, String searchText);

  void updateText(String searchId, String newText);

  io.reactivex.Single fetchPage(String text, long limit, long offset);

  io.reactivex.Single fetchByUser(String userEmail);

  io.reactivex.Single clearForUser(String userEmail);

  /**
   * Raw List here, whereas RecordDao returns List<DocumentSummary>, so elements arrive as Object
   * and need casting.
   */
  List fetchAllForUser(String u);

  io.reactivex.Single fetchLatest(String u);

  io.reactivex.Single fetchPageByDate(String u, long from, long to);

  void replaceEntry(String docFileId, String oldData, String loggedInUserEmail);

  io.reactivex.Single fetchRecent(String userEmail);

  io.reactivex.Single fetchRange(String u, long from, long to);

  io.reactivex.Single countEntries(String u, long from, long to);

  io.reactivex.Single deleteOlderThan(String u, long from, long to);

  io.reactivex.Single removeForUser(String userEmail);
}
