/*
 * Stores one contact row: a ContactType, a name and an email, plus an optional logged-in-user
 * email, under a Room-generated id.
 */
package com.zalvetra.zenvirel.cache.database.entity

import androidx.room.ColumnInfo
import androidx.room.PrimaryKey
import com.zalvetra.zenvirel.model.remote.contacts.ContactType

/**
 * Leaving id at its default 0 lets Room assign a new key on insert.
 */
data class ContactsEntity(

        @PrimaryKey(autoGenerate = true)
        val id: Long = 0,

        @ColumnInfo(name = "type")
        val type: ContactType,

        @ColumnInfo(name = "name")
        val name: String,

        @ColumnInfo(name = "email")
        val email: String,

        @ColumnInfo(name = "loggedInUserEmail")
        val loggedInUserEmail: String?
)
