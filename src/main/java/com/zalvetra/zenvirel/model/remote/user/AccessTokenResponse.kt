/*
 * Gson maps each SerializedName key onto a field; all four are nullable, so a missing key leaves
 * that field null.
 */
package com.zalvetra.zenvirel.model.remote.user

import com.google.gson.annotations.SerializedName

data class AccessTokenResponse (
    @SerializedName("access_token")
    val access_token: String?,
    @SerializedName("id")
    val id: String?,
    @SerializedName("error_code")
    val error_code: String?,
    @SerializedName("message")
    val message: String?

)
