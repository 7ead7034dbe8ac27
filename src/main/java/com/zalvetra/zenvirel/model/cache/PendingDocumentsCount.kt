package com.zalvetra.zenvirel.model.cache

/**
 * Counts pending documents per waiting state, and each count defaults to 0.
 */
data class PendingDocumentsCount(
        val inPersonWaitingForOthers: Int = 0,
        val waitingForYou: Int = 0,
        val waitingForOthers: Int = 0
)
