/*
 * Form submission payload: a submission timestamp plus the name/value field pairs.
 */
package com.zalvetra.zenvirel.model.remote.hubspot.request

data class HubSpotFormRequest(
    val submittedAt: Long,
    val fields: List<HubSpotFormFields>
)
