package com.zalvetra.zenvirel.model.remote.user

/**
 * The user's preferences as the server sends them. premium and custom_settings are absent for
 * accounts without those features.
 */
data class UserPreferenceInfo(
    val default_settings: UserDefaultSettings,
    val personal: UserPersonalSettings,
    val premium: UserPremiumSettings?,
    val custom_settings: UserCustomSettings?
)
