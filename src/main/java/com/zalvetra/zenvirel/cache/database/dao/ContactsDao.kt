/*
 * Searches, bulk-saves and deletes cached contacts in ContactsEntity. The search is a Flowable, so
 * it emits again whenever the table changes.
 */
package com.zalvetra.zenvirel.cache.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.zalvetra.zenvirel.cache.database.entity.ContactsEntity
import com.zalvetra.zenvirel.model.remote.contacts.ContactType
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe

@Dao
interface ContactsDao {


    /**
     * Substring match on either name column or on email. A null name or email makes its LIKE
     * pattern null, so that branch never matches. For example, name "li" with email null still
     * finds "Alice".
     */
    @Query(
        "SELECT * FROM ContactsEntity WHERE " +
                "(first_name LIKE '%'||:name||'%' OR last_name LIKE '%'||:name||'%' " +
                "OR email LIKE '%'||:email||'%') " +
                "ORDER BY first_name ASC"
    )
    fun getContactsByNameOrEmail(
        name: String?,
        email: String?
    ): Flowable<List<ContactsEntity>>


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveContacts(contacts: List<ContactsEntity>): Maybe<List<Long>>


    /**
     * Removes every contact of the given type except the row whose id equals ownerId.
     */
    @Query("DELETE FROM ContactsEntity WHERE contact_type = :contactType AND id != :ownerId")
    fun deleteContactsByType(contactType: ContactType, ownerId: String): Completable


    @Query("DELETE FROM ContactsEntity")
    fun deleteAllContacts(): Completable

}
