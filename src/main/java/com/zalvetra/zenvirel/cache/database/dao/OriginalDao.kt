/*
 * Lists a user's OriginalEntity rows as OriginalTupple results. They are sorted by modified_at or
 * by file name ignoring case, ascending or descending, and optionally limited to an inclusive
 * modified_at window. The DAO also has a newest-three view and a live file-name search. "Oldest"
 * and "Latest" in the names only select ASC or DESC; for the name sorts they mean A to Z and Z to
 * A, not age.
 */
package com.zalvetra.zenvirel.cache.database.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import com.zalvetra.zenvirel.cache.database.entity.OriginalEntity
import com.zalvetra.zenvirel.cache.database.tupple.OriginalTupple
import io.reactivex.Flowable
import io.reactivex.Single

@Dao
interface OriginalDao : BaseDao<OriginalEntity> {

    @Transaction
    @Query("SELECT * FROM OriginalEntity WHERE user_id = :userId ORDER BY modified_at ASC")
    fun getOldestOriginalsOrderByModifiedTime(userId: String): Single<List<OriginalTupple>>

    @Transaction
    @Query("SELECT * FROM OriginalEntity WHERE user_id = :userId ORDER BY modified_at DESC")
    fun getLatestOriginalsOrderByModifiedTime(userId: String): Single<List<OriginalTupple>>

    @Transaction
    @Query(
        "SELECT * FROM OriginalEntity WHERE user_id = :userId ORDER BY file_name COLLATE NOCASE ASC"
    )
    fun getOldestOriginalsOrderByName(userId: String): Single<List<OriginalTupple>>

    @Transaction
    @Query(
        "SELECT * FROM OriginalEntity WHERE user_id = :userId ORDER BY file_name COLLATE NOCASE DESC"
    )
    fun getLatestOriginalsOrderByName(userId: String): Single<List<OriginalTupple>>

    /**
     * LIMIT 3 after DESC keeps the three most recently modified rows. With fewer rows the list is
     * shorter, and with none it is empty.
     */
    @Transaction
    @Query("SELECT * FROM OriginalEntity WHERE user_id = :userId ORDER BY modified_at DESC LIMIT 3")
    fun getRecentOriginals(userId: String): Single<List<OriginalTupple>>

    @Query(
        "SELECT * FROM OriginalEntity WHERE file_name LIKE '%'||:fileName||'%'" +
                " AND user_id = :userId" +
                " ORDER BY file_name ASC"
    )
    fun searchOriginalByFileName(
        userId: String,
        fileName: String?
    ): Flowable<List<OriginalTupple>>

    /**
     * Same SQL as the window overload of getLatestOriginalsOrderByModifiedTime. Example: with
     * startTime 1000 and endTime 2000, rows at 2000, 1500 and 1000 come back in that order, and a
     * row at 2001 is excluded.
     */
    @Transaction
    @Query(
        "SELECT * FROM OriginalEntity WHERE modified_at BETWEEN :startTime AND :endTime" +
                " AND user_id = :userId ORDER BY modified_at DESC"
    )
    fun getRecentOriginalsFilteredByModifiedTime(
        userId: String,
        startTime: Long,
        endTime: Long
    ): Single<List<OriginalTupple>>

    @Transaction
    @Query(
        "SELECT * FROM OriginalEntity WHERE modified_at BETWEEN :startTime AND :endTime" +
                " AND user_id = :userId ORDER BY modified_at ASC"
    )
    fun getOldestOriginalsOrderByModifiedTime(
        userId: String,
        startTime: Long,
        endTime: Long
    ): Single<List<OriginalTupple>>

    @Transaction
    @Query(
        "SELECT * FROM OriginalEntity WHERE modified_at BETWEEN :startTime and :endTime" +
                " AND user_id = :userId ORDER BY modified_at DESC"
    )
    fun getLatestOriginalsOrderByModifiedTime(
        userId: String,
        startTime: Long,
        endTime: Long
    ): Single<List<OriginalTupple>>

    @Transaction
    @Query(
        "SELECT * FROM OriginalEntity WHERE modified_at BETWEEN :startTime and :endTime" +
                " AND user_id = :userId ORDER BY file_name COLLATE NOCASE ASC"
    )
    fun getOldestOriginalsOrderByName(
        userId: String,
        startTime: Long,
        endTime: Long
    ): Single<List<OriginalTupple>>

    @Transaction
    @Query(
        "SELECT * FROM OriginalEntity WHERE modified_at BETWEEN :startTime and :endTime" +
                " AND user_id = :userId ORDER BY file_name COLLATE NOCASE DESC"
    )
    fun getLatestOriginalsOrderByName(
        userId: String,
        startTime: Long,
        endTime: Long
    ): Single<List<OriginalTupple>>
}
