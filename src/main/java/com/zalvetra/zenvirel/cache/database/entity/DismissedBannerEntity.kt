/*
 * Stores a dismissed banner's bannerId under a generated key; nothing here prevents duplicate
 * bannerId rows.
 */
package com.zalvetra.zenvirel.cache.database.entity

import androidx.room.ColumnInfo
import androidx.room.PrimaryKey

data class DismissedBannerEntity(

        @PrimaryKey(autoGenerate = true)
        val id: Long = 0,

        @ColumnInfo(name = "bannerId")
        val bannerId: String
)
