/*
 * Bundles four required strings; no SerializedName is used, so any JSON keys follow the property
 * names as written.
 */
package com.zalvetra.zenvirel.model.remote.user.request

data class ResetEmailRequestBody(
        val mail_id: String, val pwd: String, val new_mail_id: String, val id: String
)
