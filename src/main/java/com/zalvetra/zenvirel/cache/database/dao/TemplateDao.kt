/*
 * Lists a user's TemplateEntity rows as TemplateAndRoleTupple results, each query scoped by
 * user_id. The one-shot Single reads sort by modified_at or by NOCASE file name in either
 * direction, optionally within an inclusive modified_at window. A LIMIT 3 view gives the newest
 * templates. The file-name search is a Flowable that emits again when the table changes.
 */
package com.zalvetra.zenvirel.cache.database.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import com.zalvetra.zenvirel.cache.database.entity.TemplateEntity
import com.zalvetra.zenvirel.cache.database.tupple.TemplateAndRoleTupple
import io.reactivex.Flowable
import io.reactivex.Single

@Dao
interface TemplateDao : BaseDao<TemplateEntity> {

    /**
     * "Oldest" means ascending modified_at, so the row with the smallest timestamp comes first.
     */
    @Transaction
    @Query("SELECT * FROM TemplateEntity WHERE user_id = :userId ORDER BY modified_at ASC")
    fun getOldestTemplateFilesOrderByModifiedTime(userId: String): Single<List<TemplateAndRoleTupple>>

    @Transaction
    @Query("SELECT * FROM TemplateEntity WHERE user_id = :userId ORDER BY modified_at DESC")
    fun getLatestTemplateFilesOrderByModifiedTime(userId: String): Single<List<TemplateAndRoleTupple>>

    @Transaction
    @Query(
        "SELECT * FROM TemplateEntity WHERE user_id = :userId ORDER BY file_name COLLATE NOCASE ASC"
    )
    fun getOldestTemplateFilesOrderByName(userId: String): Single<List<TemplateAndRoleTupple>>

    @Transaction
    @Query(
        "SELECT * FROM TemplateEntity WHERE user_id = :userId ORDER BY file_name COLLATE NOCASE DESC"
    )
    fun getLatestTemplateFilesOrderByName(userId: String): Single<List<TemplateAndRoleTupple>>

    /**
     * Keeps only the three newest templates by modified_at. Ties at the cut-off are resolved in no
     * fixed order.
     */
    @Transaction
    @Query("SELECT * FROM TemplateEntity WHERE user_id = :userId ORDER BY modified_at DESC LIMIT 3")
    fun getRecentTemplateFiles(userId: String): Single<List<TemplateAndRoleTupple>>

    @Transaction
    @Query(
        "SELECT * FROM TemplateEntity WHERE file_name LIKE '%'||:fileName||'%'" +
                " AND user_id = :userId" +
                " ORDER BY file_name ASC"
    )
    fun searchTemplatesByFileName(
        userId: String,
        fileName: String?
    ): Flowable<List<TemplateAndRoleTupple>>

    /**
     * Same SQL as the window overload of getLatestTemplateFilesOrderByModifiedTime. With startTime
     * 10 and endTime 20, a row at 20 is returned first and a row at 21 is excluded.
     */
    @Transaction
    @Query(
        "SELECT * FROM TemplateEntity WHERE modified_at BETWEEN :startTime AND :endTime" +
                " AND user_id = :userId ORDER BY modified_at DESC"
    )
    fun getRecentTemplateFilesFilteredByModifiedTime(
        userId: String,
        startTime: Long,
        endTime: Long
    ): Single<List<TemplateAndRoleTupple>>

    /**
     * Inclusive window sorted oldest first. Swapping startTime and endTime so that the start is
     * greater yields an empty list.
     */
    @Transaction
    @Query(
        "SELECT * FROM TemplateEntity WHERE modified_at BETWEEN :startTime AND :endTime" +
                " AND user_id = :userId ORDER BY modified_at ASC"
    )
    fun getOldestTemplateFilesOrderByModifiedTime(
        userId: String,
        startTime: Long,
        endTime: Long
    ): Single<List<TemplateAndRoleTupple>>

    @Transaction
    @Query(
        "SELECT * FROM TemplateEntity WHERE modified_at BETWEEN :startTime and :endTime" +
                " AND user_id = :userId ORDER BY modified_at DESC"
    )
    fun getLatestTemplateFilesOrderByModifiedTime(
        userId: String,
        startTime: Long,
        endTime: Long
    ): Single<List<TemplateAndRoleTupple>>

    @Transaction
    @Query(
        "SELECT * FROM TemplateEntity WHERE modified_at BETWEEN :startTime and :endTime" +
                " AND user_id = :userId ORDER BY file_name COLLATE NOCASE ASC"
    )
    fun getOldestTemplateFilesOrderByName(
        userId: String,
        startTime: Long,
        endTime: Long
    ): Single<List<TemplateAndRoleTupple>>

    @Transaction
    @Query(
        "SELECT * FROM TemplateEntity WHERE modified_at BETWEEN :startTime and :endTime" +
                " AND user_id = :userId ORDER BY file_name COLLATE NOCASE DESC"
    )
    /**
     * Window filter, then names from Z to A ignoring ASCII case.
     */
    fun getLatestTemplateFilesOrderByName(
        userId: String,
        startTime: Long,
        endTime: Long
    ): Single<List<TemplateAndRoleTupple>>
}
