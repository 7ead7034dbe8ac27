/*
 * Holds three non-null strings: domain_type, name and signin_name.
 */
package com.zalvetra.zenvirel.model.remote.contacts

data class AdditionalInfo(
    val domain_type: String,
    val name: String,
    val signin_name: String
)
