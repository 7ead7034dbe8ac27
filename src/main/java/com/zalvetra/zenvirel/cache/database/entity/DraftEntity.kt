/*
 * Describes one draft file row for Room: its own fileId, source and parent file ids, name and
 * type, three timestamps, size, page count, sync and upload status, and the logged-in user's
 * email. Every column is a nullable String with a default, so a row can be built empty and filled
 * field by field.
 */
package com.zalvetra.zenvirel.cache.database.entity

import androidx.room.ColumnInfo
import androidx.room.PrimaryKey

/**
 * Inserting with the default id 0 gets a generated key. Times, size and pageCount are text, so any
 * SQL ordering on them compares strings.
 */
data class DraftEntity(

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

        @ColumnInfo(name = "modifiedPstTime")
        var modifiedPstTime: String? = null,

        @ColumnInfo(name = "size")
        var size: String? = null,

        @ColumnInfo(name = "pageCount")
        var pageCount: String? = null,

        @ColumnInfo(name = "syncStatus")
        var syncStatus: String? = null,

        @ColumnInfo(name = "sourceFileId")
        var sourceFileId: String? = null,

        @ColumnInfo(name = "parentFileId")
        var parentFileId: String? = null,

        @ColumnInfo(name = "uploadStatus")
        var uploadStatus: String? = null,

        @ColumnInfo(name = "loggedInUserEmail")
        var loggedInUserEmail: String? = null
)
