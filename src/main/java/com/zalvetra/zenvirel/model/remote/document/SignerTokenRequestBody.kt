/*
 * Gson writes these fields under snake_case keys; only the recipient email is required, and
 * decline defaults to 1.
 */
package com.zalvetra.zenvirel.model.remote.document

import com.google.gson.annotations.SerializedName

data class SignerTokenRequestBody(
    @SerializedName("recipient_email")
    val recipientEmail:String,
    @SerializedName("allow_decline")
    val allowDecline:Int=1,
    @SerializedName("redirect_url")
    val redirectUrl:String = ""
)
