/*
 * Groups a list of contacts with an optional owner email that defaults to null.
 */
package com.zalvetra.zenvirel.model.remote.contacts

data class Contacts(
    val contact: List<Contact>,
    val ownerEmail: String? = null
)
