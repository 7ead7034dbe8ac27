/*
 * Holds one recipient's details under a non-null Long id, and every other field may be null, so
 * readers must handle missing values.
 */
package com.zalvetra.zenvirel.model.cache

/**
 * The created and modified times are held as raw strings, not parsed dates.
 */
data class RecipientDetails(val id: Long,
                            val recipientCreatedTime: String?,
                            val recipientModifiedTime: String?,
                            val pendingFileId: Long?,
                            val recipientFirstName: String?,
                            val recipientLastName: String?,
                            val orderId: String?,
                            val signedStatus: String?,
                            val recipientSetId: String?,
                            val recipientId: String?,
                            val recipientUserId: String?,
                            val recipientEmail: String?)
