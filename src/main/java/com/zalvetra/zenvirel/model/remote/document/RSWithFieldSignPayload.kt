/*
 * Carries a transaction id, an email, an in-person flag, an auth type and an untyped Gson
 * JsonObject.
 */
package com.zalvetra.zenvirel.model.remote.document

import com.google.gson.JsonObject

data class RSWithFieldSignPayload(
        val isInPersonSigning : Boolean,
        val emailId:String,
        val transactionId: Long,
        val bean: JsonObject,
        val authType: String
)
