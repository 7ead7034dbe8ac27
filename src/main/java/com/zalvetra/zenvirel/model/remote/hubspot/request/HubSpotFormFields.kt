/*
 * One name/value pair; a list of these fills HubSpotFormRequest's fields.
 */
package com.zalvetra.zenvirel.model.remote.hubspot.request

data class HubSpotFormFields(
    val name: String,
    val value: String
)
