/*
 * Registration request body with eight required strings followed by two defaulted ones.
 */
package com.zalvetra.zenvirel.model.remote.user.request

data class RegistrationRequest @JvmOverloads constructor(
    val email: String,
    val password_hash: String,
    val version: String,
    val login_source: String,
    val device_id: String,
    val first_name: String,
    val last_name: String,
    val referral_code: String,
    val platform: String = "android",
    val source: String = "se"
)
