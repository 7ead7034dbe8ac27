/*
 * Pairs a contact's name and email with its ContactType.
 */
package com.zalvetra.zenvirel.model.remote.contacts

data class Contact(
    val type: ContactType,
    val name: String,
    val email: String,
)
