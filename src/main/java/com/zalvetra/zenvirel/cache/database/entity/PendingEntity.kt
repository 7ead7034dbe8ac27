/*
 * Describes one pending document row. It holds file metadata, isOrdered and isInPerson flags,
 * envelope settings, a publicLink value, a hasMarkers flag, owner name, company, email and logo,
 * the next signer's id, a pending status and the logged-in user's email.
 */
package com.zalvetra.zenvirel.cache.database.entity

import androidx.room.ColumnInfo
import androidx.room.PrimaryKey

/**
 * Every field is val, so changes go through copy(). id has no default and must be passed; passing
 * 0 still lets Room generate a key. isEnvelope, publicLink and envelopeSize are non-null Int
 * columns, while the other flags are nullable strings.
 */
data class PendingEntity(

        @PrimaryKey(autoGenerate = true)
        val id: Long,

        @ColumnInfo(name = "fileId")
        val fileId: String?,

        @ColumnInfo(name = "name")
        val name: String?,

        @ColumnInfo(name = "type")
        val type: String?,

        @ColumnInfo(name = "createdTime")
        val createdTime: String?,

        @ColumnInfo(name = "modifiedTime")
        val modifiedTime: String?,

        @ColumnInfo(name = "size")
        val size: String?,

        @ColumnInfo(name = "pageCount")
        val pageCount: String?,

        @ColumnInfo(name = "isOrdered")
        val isOrdered: String?,

        @ColumnInfo(name = "isInPerson")
        val isInPerson: String?,

        @ColumnInfo(name = "isEnvelope")
        val isEnvelope: Int,

        @ColumnInfo(name = "publicLink")
        val publicLink: Int,

        @ColumnInfo(name = "envelopeSize")
        val envelopeSize: Int,

        @ColumnInfo(name = "hasMarkers")
        val hasMarkers: String?,

        @ColumnInfo(name = "ownerEmail")
        val ownerEmail: String?,

        @ColumnInfo(name = "ownerFirstName")
        val ownerFirstName: String?,

        @ColumnInfo(name = "ownerLastName")
        val ownerLastName: String?,

        @ColumnInfo(name = "ownerCompany")
        val ownerCompany: String?,

        @ColumnInfo(name = "ownerLogo")
        val ownerLogo: String?,

        @ColumnInfo(name = "nextSignerId")
        val nextSignerId: String?,

        @ColumnInfo(name = "pendingStatus")
        val pendingStatus: String?,

        @ColumnInfo(name = "loggedInUserEmail")
        val loggedInUserEmail: String?
)
