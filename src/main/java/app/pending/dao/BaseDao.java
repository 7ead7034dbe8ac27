/*
 * Blocking insert, plus a Maybe wrapper that runs it when subscribed.
 */
package app.pending.dao;

public interface BaseDao {

    void insert(Object entity);

    default io.reactivex.Maybe insertAsync(Object entity) {
        return io.reactivex.Maybe.fromAction(() -> insert(entity));
    }
}
