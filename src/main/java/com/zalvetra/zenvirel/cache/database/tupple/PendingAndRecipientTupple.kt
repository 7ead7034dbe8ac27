/*
 * Pairs one pending entry with its recipients.
 */
package com.zalvetra.zenvirel.cache.database.tupple

import com.zalvetra.zenvirel.cache.database.entity.PendingEntity
import com.zalvetra.zenvirel.cache.database.entity.RecipientEntity

class PendingAndRecipientTupple {
    /**
     * Starts null, while recipients starts as an empty list rather than null.
     */
    var pendingEntity : PendingEntity? = null
    var recipients : List<RecipientEntity> = ArrayList()
}
