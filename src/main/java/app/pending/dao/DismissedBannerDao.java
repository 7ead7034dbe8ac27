/*
 * Checks whether a banner id was recorded and records one through a Completable; the generic
 * insert casts its argument and blocks until completion.
 */
package app.pending.dao;

import app.entity.DismissedBannerEntity;

public interface DismissedBannerDao extends BaseDao {
    boolean existsByBannerId(String bannerId);

    io.reactivex.Completable insertDismissedBanner(DismissedBannerEntity dismissedBannerEntity);

    /**
     * Inserts on the calling thread.
     */
    @Override
    default void insert(Object entity) {
        insertDismissedBanner((DismissedBannerEntity) entity).blockingAwait();
    }
}
