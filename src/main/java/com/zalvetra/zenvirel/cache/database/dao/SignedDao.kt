/*
 * Lists a user's SignedEntity rows as SignedAndPendingTupple results, always filtered by user_id.
 * Rows can be ordered by modified_at or by case-insensitive file name, ascending or descending.
 * The window overloads first keep rows whose modified_at lies between startTime and endTime
 * inclusive. The DAO also has a three-newest view and a live file-name search, which is the only
 * Flowable here.
 */
package com.zalvetra.zenvirel.cache.database.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import com.zalvetra.zenvirel.cache.database.entity.SignedEntity
import com.zalvetra.zenvirel.cache.database.tupple.SignedAndPendingTupple
import io.reactivex.Flowable
import io.reactivex.Single

@Dao
interface SignedDao : BaseDao<SignedEntity> {

    @Transaction
    @Query("SELECT * FROM SignedEntity WHERE user_id = :userId ORDER BY modified_at ASC")
    fun getOldestSignedFilesOrderByModifiedTime(userId: String): Single<List<SignedAndPendingTupple>>

    @Transaction
    @Query("SELECT * FROM SignedEntity WHERE user_id = :userId ORDER BY modified_at DESC")
    fun getLatestSignedFilesOrderByModifiedTime(userId: String): Single<List<SignedAndPendingTupple>>

    @Transaction
    @Query(
        "SELECT * FROM SignedEntity WHERE user_id = :userId ORDER BY file_name COLLATE NOCASE ASC"
    )
    fun getOldestSignedFilesOrderByName(userId: String): Single<List<SignedAndPendingTupple>>

    @Transaction
    @Query(
        "SELECT * FROM SignedEntity WHERE user_id = :userId ORDER BY file_name COLLATE NOCASE DESC"
    )
    fun getLatestSignedFilesOrderByName(userId: String): Single<List<SignedAndPendingTupple>>

    /**
     * Returns at most three signed rows, most recently modified first.
     */
    @Transaction
    @Query("SELECT * FROM SignedEntity WHERE user_id = :userId ORDER BY modified_at DESC LIMIT 3")
    fun getRecentSignedFiles(userId: String): Single<List<SignedAndPendingTupple>>

    @Query(
        "SELECT * FROM SignedEntity WHERE file_name LIKE '%'||:fileName||'%'" +
                " AND user_id = :userId" +
                " ORDER BY file_name ASC"
    )
    fun searchSignedByFileName(
        userId: String,
        fileName: String?
    ): Flowable<List<SignedAndPendingTupple>>

    /**
     * Same statement as the window overload of getLatestSignedFilesOrderByModifiedTime. Both
     * bounds are inclusive, so a row at exactly endTime comes first.
     */
    @Transaction
    @Query(
        "SELECT * FROM SignedEntity WHERE modified_at BETWEEN :startTime AND :endTime" +
                " AND user_id = :userId ORDER BY modified_at DESC"
    )
    fun getRecentSignedFileFilteredByModifiedTime(
        userId: String,
        startTime: Long,
        endTime: Long
    ): Single<List<SignedAndPendingTupple>>

    @Transaction
    @Query(
        "SELECT * FROM SignedEntity WHERE modified_at BETWEEN :startTime AND :endTime" +
                " AND user_id = :userId ORDER BY modified_at ASC"
    )
    fun getOldestSignedFilesOrderByModifiedTime(
        userId: String,
        startTime: Long,
        endTime: Long
    ): Single<List<SignedAndPendingTupple>>

    @Transaction
    @Query(
        "SELECT * FROM SignedEntity WHERE modified_at BETWEEN :startTime and :endTime" +
                " AND user_id = :userId ORDER BY modified_at DESC"
    )
    fun getLatestSignedFilesOrderByModifiedTime(
        userId: String,
        startTime: Long,
        endTime: Long
    ): Single<List<SignedAndPendingTupple>>

    @Transaction
    @Query(
        "SELECT * FROM SignedEntity WHERE modified_at BETWEEN :startTime and :endTime" +
                " AND user_id = :userId ORDER BY file_name COLLATE NOCASE ASC"
    )
    fun getOldestSignedFilesOrderByName(
        userId: String,
        startTime: Long,
        endTime: Long
    ): Single<List<SignedAndPendingTupple>>

    /**
     * Applies the window filter first, then sorts Z to A by name ignoring case. Names that are
     * equal under NOCASE come back in no set order.
     */
    @Transaction
    @Query(
        "SELECT * FROM SignedEntity WHERE modified_at BETWEEN :startTime and :endTime" +
                " AND user_id = :userId ORDER BY file_name COLLATE NOCASE DESC"
    )
    fun getLatestSignedFilesOrderByName(
        userId: String,
        startTime: Long,
        endTime: Long
    ): Single<List<SignedAndPendingTupple>>

}
