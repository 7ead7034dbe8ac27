/*
 * Gson maps referral counts, a promotion flag, a referral code and a nested PreviousAccountDetails
 * from snake_case JSON keys; every field is nullable.
 */
package com.zalvetra.zenvirel.model.remote.user

import com.google.gson.annotations.SerializedName

/**
 * The nested details object is read with its own SerializedName keys; when it is absent from the
 * JSON, the field stays null.
 */
data class UserReferralInfo(
    @SerializedName("active_referral_count")
    val active_referral_count: Int?,
    @SerializedName("is_referral_promotion_active")
    val is_referral_promotion_active: Boolean?,
    @SerializedName("previous_account_details")
    val previous_account_details: PreviousAccountDetails?,
    @SerializedName("referral_code")
    val referral_code: String?,
    @SerializedName("total_referral_count")
    val total_referral_count: Int?
)
