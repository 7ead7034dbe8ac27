/*
 * Referral invite body for Gson: a list of Recipients plus a link and message that may be null.
 */
package com.zalvetra.zenvirel.model.remote.user.request

import com.google.gson.annotations.SerializedName

data class UserReferralInviteRequest(
    @SerializedName("recipients") val recipients: List<Recipients>,
    @SerializedName("link") val link: String?,
    @SerializedName("message") val message: String?
)
