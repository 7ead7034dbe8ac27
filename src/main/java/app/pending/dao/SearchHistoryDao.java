package app.pending.dao;

import app.entity.UserText;

/**
 * zenvirel_search_history: the texts a user searched for, one row per search, filed under the
 * user's email. SearchHistoryDaoImpl holds the queries; the default methods are the names the
 * search repository calls.
 */
public interface SearchHistoryDao {

    /**
     * The user's entries, newest (highest _id) first.
     */
    io.reactivex.Single fetchSearchHistory(String useremail);

    /**
     * Inserts a UserText and emits its new row id.
     */
    io.reactivex.Maybe insertReactive(Object item);

    /**
     * Deletes the row with this _id and emits the number of rows removed.
     */
    io.reactivex.Single observeById(long historyId);

    default io.reactivex.Maybe insert(UserText history) {
        return insertReactive(history);
    }

    default io.reactivex.Single getSearchHistory(String useremail) {
        return fetchSearchHistory(useremail);
    }

    default io.reactivex.Single delete(long historyId) {
        return observeById(historyId);
    }
}
