/*
 * Stores dismissed banner ids and answers whether a given banner id is already stored.
 */
package com.zalvetra.zenvirel.cache.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.zalvetra.zenvirel.cache.database.entity.DismissedBannerEntity
import io.reactivex.Completable

@Dao
interface DismissedBannerDao : BaseDao<DismissedBannerEntity> {


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveDismissedBannerId(entity: DismissedBannerEntity): Completable

    /**
     * The EXISTS result (1 or 0) comes back directly as a Boolean, so the query blocks the calling
     * thread.
     */
    @Query("SELECT EXISTS(SELECT * FROM DismissedBannerEntity WHERE dismissedBannerId = :bannerId) ")
    fun isBannerExists(bannerId: String): Boolean


}
