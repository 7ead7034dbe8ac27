/*
 * Describes one original file row: fileId, name, type, created and modified times, size, page
 * count, upload status and user email. All are nullable strings with defaults beside a generated
 * id. Unlike the draft row, it has no sync status, source or parent ids, or modifiedPstTime.
 */
package com.zalvetra.zenvirel.cache.database.entity

import androidx.room.ColumnInfo
import androidx.room.PrimaryKey

/**
 * Fields are var, so callers can change a loaded row before saving it back.
 */
data class OriginalEntity(

        @PrimaryKey(autoGenerate = true)
        var id: Long = 0,

        @ColumnInfo(name = "fileId")
        var fileId: String? = null,

        @ColumnInfo(name = "name")
        var name: String? = null,

        @ColumnInfo(name = "type")
        var type: String? = null,

        @ColumnInfo(name = "createdTime")
        var createdTime: String? = null,

        @ColumnInfo(name = "modifiedTime")
        var modifiedTime: String? = null,

        @ColumnInfo(name = "size")
        var size: String? = null,

        @ColumnInfo(name = "pageCount")
        var pageCount: String? = null,

        @ColumnInfo(name = "uploadStatus")
        var uploadStatus: String? = null,

        @ColumnInfo(name = "loggedInUserEmail")
        var loggedInUserEmail: String? = null
)
