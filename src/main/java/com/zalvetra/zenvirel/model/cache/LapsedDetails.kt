/*
 * Wraps a list of lapsed pending documents in one value.
 */
package com.zalvetra.zenvirel.model.cache

data class LapsedDetails(val lapsed: List<PendingDocument>)
