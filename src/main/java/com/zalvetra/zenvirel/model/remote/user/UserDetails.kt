package com.zalvetra.zenvirel.model.remote.user

import com.google.gson.annotations.SerializedName

/**
 * The signed-in user's account as the server sends it. Counts the server may omit are nullable;
 * is_paid and is_auto_renew come as strings. Properties are camelCase; @SerializedName keeps the
 * server's snake_case JSON keys. account_type is read as text (a numeric value arrives as its
 * digits).
 */
data class UserDetails(
    @SerializedName("id")
    val id: String?,
    @SerializedName("email")
    val email: String?,
    @SerializedName("first_name")
    val firstName: String?,
    @SerializedName("last_name")
    val lastName: String?,
    @SerializedName("company")
    val company: String?,
    @SerializedName("document_credits")
    val documentCredits: Int?,
    @SerializedName("imported_file_count")
    val importedFileCount: Int?,
    @SerializedName("signed_file_count")
    val signedFileCount: Int?,
    @SerializedName("referrer_code")
    val referrerCode: String?,
    @SerializedName("created_time")
    val createdTime: String?,
    @SerializedName("is_paid")
    val isPaid: String?,
    @SerializedName("subscription_expiry_time")
    val subscriptionExpiryTime: String?,
    @SerializedName("account_type")
    val accountType: String?,
    @SerializedName("subscription_status")
    val subscriptionStatus: String?,
    @SerializedName("plan_family")
    val planFamily: String?,
    @SerializedName("is_original_rs_allowed")
    val isOriginalRsAllowed: Boolean?,
    @SerializedName("is_original_ss_allowed")
    val isOriginalSsAllowed: Boolean?,
    @SerializedName("remaining_rs_count")
    val remainingRsCount: Int?,
    @SerializedName("is_billed_by")
    val isBilledBy: Int?,
    @SerializedName("billing_cycle")
    val billingCycle: String?,
    @SerializedName("is_auto_renew")
    val isAutoRenew: String?,
    @SerializedName("email_verified")
    val emailVerified: Int,
    @SerializedName("eligible_for_yearly_plan")
    val eligibleForYearlyPlan: Boolean?
)
