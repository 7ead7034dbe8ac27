/*
 * Stores one past search text together with its Long id.
 */
package com.zalvetra.zenvirel.model.cache

data class SearchHistory(val id: Long,
                         val text: String)
