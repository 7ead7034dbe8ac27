/*
 * Reads the current user's DraftEntity rows as DraftTupple lists, either all rows or only those
 * inside an inclusive modified_at window. Results are sorted by time or by case-insensitive file
 * name, in either direction. The DAO also offers a live search, a live draft count and a selection
 * of documents for sync. Every query filters on user_id. The overloads that take startTime and
 * endTime share names with the unbounded ones and differ only by the BETWEEN clause.
 */
package com.zalvetra.zenvirel.cache.database.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import com.zalvetra.zenvirel.cache.database.entity.DraftEntity
import com.zalvetra.zenvirel.cache.database.tupple.DraftTupple
import io.reactivex.Flowable
import io.reactivex.Single

@Dao
interface DraftDao : BaseDao<DraftEntity> {


    @Transaction
    @Query("SELECT * FROM DraftEntity WHERE user_id = :userId ORDER BY modified_at ASC")
    fun getOldestDraftsOrderByModifiedTime(userId: String): Single<List<DraftTupple>>

    @Transaction
    @Query("SELECT * FROM DraftEntity WHERE user_id = :userId ORDER BY modified_at DESC")
    fun getLatestDraftsOrderByModifiedTime(userId: String): Single<List<DraftTupple>>

    /**
     * NOCASE folds ASCII case only, so "apple" sorts before "Banana" here, while a plain ASC would
     * put "Banana" first.
     */
    @Transaction
    @Query(
        "SELECT * FROM DraftEntity WHERE user_id = :userId ORDER BY file_name COLLATE NOCASE ASC"
    )
    fun getOldestDraftsOrderByName(userId: String): Single<List<DraftTupple>>

    @Transaction
    @Query(
        "SELECT * FROM DraftEntity WHERE user_id = :userId ORDER BY file_name COLLATE NOCASE DESC"
    )
    fun getLatestDraftsOrderByName(userId: String): Single<List<DraftTupple>>

    /**
     * Returns at most the three newest rows. Rows with equal modified_at have no fixed order, so
     * which of them makes the cut can vary.
     */
    @Transaction
    @Query("SELECT * FROM DraftEntity WHERE user_id = :userId ORDER BY modified_at DESC LIMIT 3")
    fun getRecentDraft(userId: String): Single<List<DraftTupple>>

    /**
     * No COLLATE here, so names sort by byte value with capitals first. A null fileName makes the
     * pattern null and yields an empty list. The Flowable emits again on every DraftEntity change.
     */
    @Query(
        "SELECT * FROM DraftEntity WHERE file_name LIKE '%'||:fileName||'%'" +
                " AND user_id = :userId" +
                " ORDER BY file_name ASC"
    )
    fun searchDraftByFileName(userId: String, fileName: String?): Flowable<List<DraftTupple>>


    /**
     * Counts only rows whose status is exactly 'DRAFT'. The Flowable pushes a new count whenever
     * the table changes.
     */
    @Query("SELECT COUNT(*) FROM DraftEntity WHERE status = 'DRAFT' AND user_id = :userId")
    fun getDraftFilesCount(userId: String): Flowable<Int>

    /**
     * BETWEEN is inclusive: startTime 100 and endTime 200 keep rows at 100 and at 200. A start
     * later than the end returns an empty list. The rows and order match the window overload of
     * getLatestDraftsOrderByModifiedTime.
     */
    @Transaction
    @Query(
        "SELECT * FROM DraftEntity WHERE modified_at BETWEEN :startTime AND :endTime" +
                " AND user_id = :userId ORDER BY modified_at DESC"
    )
    fun getRecentDraftFilteredByModifiedTime(
        userId: String,
        startTime: Long,
        endTime: Long
    ): Single<List<DraftTupple>>

    @Transaction
    @Query(
        "SELECT * FROM DraftEntity WHERE modified_at BETWEEN :startTime AND :endTime" +
                " AND user_id = :userId ORDER BY modified_at ASC"
    )
    fun getOldestDraftsOrderByModifiedTime(
        userId: String,
        startTime: Long,
        endTime: Long
    ): Single<List<DraftTupple>>

    @Transaction
    @Query(
        "SELECT * FROM DraftEntity WHERE modified_at BETWEEN :startTime and :endTime" +
                " AND user_id = :userId ORDER BY modified_at DESC"
    )
    fun getLatestDraftsOrderByModifiedTime(
        userId: String,
        startTime: Long,
        endTime: Long
    ): Single<List<DraftTupple>>

    @Transaction
    @Query(
        "SELECT * FROM DraftEntity WHERE modified_at BETWEEN :startTime and :endTime" +
                " AND user_id = :userId ORDER BY file_name COLLATE NOCASE ASC"
    )
    fun getOldestDraftsOrderByName(
        userId: String,
        startTime: Long,
        endTime: Long
    ): Single<List<DraftTupple>>

    @Transaction
    @Query(
        "SELECT * FROM DraftEntity WHERE modified_at BETWEEN :startTime and :endTime" +
                " AND user_id = :userId ORDER BY file_name COLLATE NOCASE DESC"
    )
    fun getLatestDraftsOrderByName(
        userId: String,
        startTime: Long,
        endTime: Long
    ): Single<List<DraftTupple>>

    /**
     * Selects rows matching status, file type, user and account whose api_file_id equals the empty
     * string. A NULL api_file_id fails the '=' test, so those rows are left out.
     */
    @Transaction
    @Query(
        "SELECT * FROM DraftEntity " +
                " WHERE status = :status AND file_type = :fileType AND user_id = :userId" +
                " AND api_file_id = '' AND api_account_id = :accountId  ORDER BY modified_at DESC"
    )
    fun getDraftDocumentsForSync(
        userId: String,
        accountId: String,
        status: String,
        fileType: String
    ): Single<List<DraftTupple>>

}
