package com.zalvetra.zenvirel.model.remote.user

/**
 * The "personal" block of the user preferences.
 */
data class UserPersonalSettings(
    val name: String,
    val initial: String,
    val email: String,
    val company: String
)
