package com.zalvetra.zenvirel.model.cache

/**
 * Holds pending documents in three separate lists, one for each waiting state.
 */
data class PendingDetails(val inPersonWaitingForOthers: List<PendingDocument>,
                          val waitingForYou: List<PendingDocument>,
                          val waitingForOthers: List<PendingDocument>)
