/*
 * Shared insert for the typed DAOs. REPLACE overwrites any row with a conflicting key, and the
 * Maybe emits the row id.
 */
package com.zalvetra.zenvirel.cache.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import io.reactivex.Maybe

@Dao
interface BaseDao<T> {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(entity: T): Maybe<Long>
}
