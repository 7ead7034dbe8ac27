/*
 * Bundles a signed file with its pending entries and recipients.
 */
package com.zalvetra.zenvirel.cache.database.tupple

import com.zalvetra.zenvirel.cache.database.entity.PendingEntity
import com.zalvetra.zenvirel.cache.database.entity.RecipientEntity

class SignedAndPendingTupple {
    /**
     * Must be assigned before any read or it throws; both lists may stay null.
     */
    lateinit var signedTupple : SignedTupple
    var pendingEntity : List<PendingEntity>? = null
    var recipients : List<RecipientEntity>? = null
}
