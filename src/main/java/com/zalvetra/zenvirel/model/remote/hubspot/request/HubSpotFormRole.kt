/*
 * Holds one person's full name, email, role and phone with a submission timestamp.
 */
package com.zalvetra.zenvirel.model.remote.hubspot.request

data class HubSpotFormRole(
    val submittedAt: Long,
    val fullName: String,
    val email: String,
    val role: String,
    val phoneNumber: String
)
