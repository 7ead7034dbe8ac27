package com.zalvetra.zenvirel.model.cache

/**
 * A recipient of a cached pending or signed document. The verification, attachment and colour
 * fields are absent from older cache rows and default to null.
 */
data class PendingRecipient(
        val id: Long,
        val recipientId: String?,
        val createdTime: String?,
        val modifiedTime: String?,
        val signedFileId: Long?,
        val firstName: String?,
        val lastName: String?,
        val orderId: String?,
        val signedStatus: String?,
        val userId: String?,
        val email: String?,
        val otpType: String? = null,
        val countryCode: String? = null,
        val phoneNumber: String? = null,
        val verificationStatus: String? = null,
        val verificationTime: String? = null,
        val attachmentsCount: Long? = null,
        val color: String? = null
)
