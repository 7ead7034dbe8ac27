/*
 * Reads a user's PendingEntity rows as PendingAndRecipientTupple results, and every query is
 * scoped by user_id. Two views are live Flowables: all rows newest first, and a search over file
 * name or sender. The rest are one-shot sorted lists, optionally limited to an inclusive
 * modified_at window, plus the three newest rows and a single lookup by id.
 */
package com.zalvetra.zenvirel.cache.database.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import com.zalvetra.zenvirel.cache.database.entity.PendingEntity
import com.zalvetra.zenvirel.cache.database.tupple.PendingAndRecipientTupple
import io.reactivex.Flowable
import io.reactivex.Single

@Dao
interface PendingDao : BaseDao<PendingEntity> {

    /**
     * Same rows and order as getLatestPendingFilesOrderByModifiedTime(userId). The difference is
     * that this Flowable emits again whenever PendingEntity changes instead of completing after
     * one list.
     */
    @Transaction
    @Query("SELECT * FROM PendingEntity WHERE user_id = :userId ORDER BY modified_at DESC")
    fun getPendingFilesOrderByModifiedTime(userId: String): Flowable<List<PendingAndRecipientTupple>>

    /**
     * The one fileName argument is matched against both file_name and sender. The parentheses
     * around the OR make user_id filter both branches. Example: "ana" finds a file named
     * "banana.pdf" or a file sent by "Joanna". A null fileName matches nothing, and sorting is
     * case-sensitive.
     */
    @Transaction
    @Query(
        "SELECT * FROM PendingEntity WHERE (file_name LIKE '%'||:fileName||'%'" +
                " OR sender LIKE '%'||:fileName||'%') AND user_id = :userId" +
                " ORDER BY file_name ASC"
    )
    fun searchPendingFilesByFileName(
        userId: String,
        fileName: String?
    ): Flowable<List<PendingAndRecipientTupple>>

    @Transaction
    @Query("SELECT * FROM PendingEntity WHERE user_id = :userId ORDER BY modified_at ASC")
    fun getOldestPendingFilesOrderByModifiedTime(userId: String): Single<List<PendingAndRecipientTupple>>

    @Transaction
    @Query("SELECT * FROM PendingEntity WHERE user_id = :userId ORDER BY modified_at DESC")
    fun getLatestPendingFilesOrderByModifiedTime(userId: String): Single<List<PendingAndRecipientTupple>>

    /**
     * Under NOCASE, "b.pdf" and "B.pdf" compare equal, so their relative order is not fixed.
     */
    @Transaction
    @Query(
        "SELECT * FROM PendingEntity WHERE user_id = :userId ORDER BY file_name COLLATE NOCASE ASC"
    )
    fun getOldestPendingFilesOrderByName(userId: String): Single<List<PendingAndRecipientTupple>>

    @Transaction
    @Query(
        "SELECT * FROM PendingEntity WHERE user_id = :userId ORDER BY file_name COLLATE NOCASE DESC"
    )
    fun getLatestPendingFilesOrderByName(userId: String): Single<List<PendingAndRecipientTupple>>

    @Transaction
    @Query("SELECT * FROM PendingEntity WHERE user_id = :userId ORDER BY modified_at DESC LIMIT 3")
    fun getRecentPendingFiles(userId: String): Single<List<PendingAndRecipientTupple>>

    /**
     * Both bounds are inclusive and compared with modified_at as stored. For example, startTime 50
     * with endTime 40 returns nothing.
     */
    @Transaction
    @Query(
        "SELECT * FROM PendingEntity WHERE modified_at BETWEEN :startTime AND :endTime" +
                " AND user_id = :userId ORDER BY modified_at DESC"
    )
    fun getRecentPendingFilesFilteredByModifiedTime(
        userId: String,
        startTime: Long,
        endTime: Long
    ): Single<List<PendingAndRecipientTupple>>

    @Transaction
    @Query(
        "SELECT * FROM PendingEntity WHERE modified_at BETWEEN :startTime AND :endTime" +
                " AND user_id = :userId ORDER BY modified_at ASC"
    )
    fun getOldestPendingFilesOrderByModifiedTime(
        userId: String,
        startTime: Long,
        endTime: Long
    ): Single<List<PendingAndRecipientTupple>>

    @Transaction
    @Query(
        "SELECT * FROM PendingEntity WHERE modified_at BETWEEN :startTime and :endTime" +
                " AND user_id = :userId ORDER BY modified_at DESC"
    )
    fun getLatestPendingFilesOrderByModifiedTime(
        userId: String,
        startTime: Long,
        endTime: Long
    ): Single<List<PendingAndRecipientTupple>>

    @Transaction
    @Query(
        "SELECT * FROM PendingEntity WHERE modified_at BETWEEN :startTime and :endTime" +
                " AND user_id = :userId ORDER BY file_name COLLATE NOCASE ASC"
    )
    fun getOldestPendingFilesOrderByName(
        userId: String,
        startTime: Long,
        endTime: Long
    ): Single<List<PendingAndRecipientTupple>>

    @Transaction
    @Query(
        "SELECT * FROM PendingEntity WHERE modified_at BETWEEN :startTime and :endTime" +
                " AND user_id = :userId ORDER BY file_name COLLATE NOCASE DESC"
    )
    fun getLatestPendingFilesOrderByName(
        userId: String,
        startTime: Long,
        endTime: Long
    ): Single<List<PendingAndRecipientTupple>>

    /**
     * Room reads only the first matching row into the Single. When no row matches, the Single
     * fails with EmptyResultSetException instead of emitting null.
     */
    @Transaction
    @Query(
        "SELECT * FROM PendingEntity " +
                "WHERE id = :fileId AND user_id = :userId"
    )
    fun getPendingFilesByFileId(
        userId: String,
        fileId: String
    ): Single<PendingAndRecipientTupple>
}
