package com.zalvetra.zenvirel.util

import com.zalvetra.zenvirel.presentation.model.file_listing.PendingItem
import com.zalvetra.zenvirel.presentation.model.file_listing.RecipientItem

/**
 * True when the pending document waits for currentUser's signature right now: the request is
 * still "incomplete", currentUser (matched by email, ignoring case) is one of its recipients, and
 * in an ordered request that recipient is the next signer, otherwise has neither finalized nor
 * declined. A null user is never pending.
 *
 * PendingItem keeps the request status in envelopeId, the ordered flag in isShared and the next
 * signer's recipient id in subject; the file-list mappers fill those positions.
 */
fun PendingItem.calculateIsPendingForMe(currentUser: String?): Boolean {
    if (currentUser == null || !envelopeId.equals("incomplete", ignoreCase = true)) {
        return false
    }
    val currentRecipient = recipients
            ?.filterIsInstance<RecipientItem>()
            ?.firstOrNull { it.email.equals(currentUser, ignoreCase = true) }
            ?: return false
    return if (isShared) {
        currentRecipient.recipientId == subject
    } else {
        currentRecipient.signedStatus != "finalized" && currentRecipient.signedStatus != "declined"
    }
}
