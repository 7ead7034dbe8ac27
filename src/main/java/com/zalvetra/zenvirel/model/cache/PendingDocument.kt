package com.zalvetra.zenvirel.model.cache

import com.zalvetra.zenvirel.model.common.CommonConstants

/**
 * A cached pending (signature request) document with its recipients. The parameters after
 * recipients default for cache rows that do not carry them.
 */
data class PendingDocument(
        val id: Long,
        val fileId: String?,
        val name: String?,
        val type: String?,
        val createdTime: String?,
        val modifiedTime: String?,
        val size: String?,
        val pageCount: String?,
        val pendingStatus: String?,
        val nextSignerId: String?,
        val ownerEmail: String?,
        val ownerFirstName: String?,
        val ownerLastName: String?,
        val ownerCompany: String?,
        val isInPerson: Boolean,
        val hasMarkers: Boolean,
        val isEnvelope: Boolean,
        val isOrderedFlow: Boolean,
        val isPublic: Boolean,
        var recipients: List<PendingRecipient>?,
        val verificationFailedCount: Int = 0,
        val verificationFailedFor: Int = 0,
        val hasRadioButtons: Boolean = false,
        val message: String? = null,
        val expiryTime: String? = null,
        val isPendingForYou: Boolean = false,
        val isLegacyFile: Boolean = false,
        val legacyPendingId: String? = null
) : Document {

    /**
     * Expired and canceled requests are lapsed.
     */
    val isLapsed: Boolean
        get() = CommonConstants.INSTANCE.lapsedList.contains(pendingStatus)

    /**
     * The user is the last signer when the document is pending for them, it is "incomplete" and
     * exactly one recipient is not "finalized" (declined counts as not finalized).
     */
    val isRecipientLastSigner: Boolean
        get() = isPendingForYou && pendingStatus == "incomplete" &&
                (recipients?.count { it.signedStatus != "finalized" } ?: 0) == 1

    override fun getDocumentType(): String? {
        return type
    }

    override fun getFileModifiedTime(): Long {
        // Null gives current epoch seconds; a non-numeric string throws NumberFormatException.
        return modifiedTime?.toLong() ?: (System.currentTimeMillis() / 1000)
    }
}
