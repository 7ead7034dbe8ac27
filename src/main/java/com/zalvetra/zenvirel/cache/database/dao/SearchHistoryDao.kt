/*
 * Stores per-user search history, reads back the newest entries and deletes single entries by id.
 */
package com.zalvetra.zenvirel.cache.database.dao

import androidx.room.Dao
import androidx.room.Query
import com.zalvetra.zenvirel.cache.database.entity.SearchHistoryEntity
import io.reactivex.Single

@Dao
interface SearchHistoryDao : BaseDao<SearchHistoryEntity> {

    /**
     * Returns up to five entries, newest search_timestamp first. Older rows stay in the table.
     */
    @Query("SELECT * FROM SearchHistoryEntity WHERE user_id =:userId ORDER BY search_timestamp DESC LIMIT 5")
    fun getSearchHistory(userId: String): Single<List<SearchHistoryEntity>>

    /**
     * Emits the number of rows deleted, which is 0 when no row has that id.
     */
    @Query("DELETE FROM SearchHistoryEntity WHERE id = :id")
    fun deleteSearchHistory(id: Long): Single<Int>

}
