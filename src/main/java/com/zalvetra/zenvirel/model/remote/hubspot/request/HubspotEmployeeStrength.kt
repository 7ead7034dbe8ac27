/*
 * Company name, contact email and employee count as text, with a submission timestamp.
 */
package com.zalvetra.zenvirel.model.remote.hubspot.request

data class HubspotEmployeeStrength(
    val submittedAt: Long,
    val companyName: String,
    val email: String,
    val numberOfEmployees: String
)
