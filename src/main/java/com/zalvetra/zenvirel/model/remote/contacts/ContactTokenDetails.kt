/*
 * Wraps a list of ContactToken records in a single object.
 */
package com.zalvetra.zenvirel.model.remote.contacts

data class ContactTokenDetails(
    val tokens: List<ContactToken>
)
