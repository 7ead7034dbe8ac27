package com.zalvetra.zenvirel.create_profile

import com.google.gson.annotations.SerializedName

/**
 * One entry of assets/CountryCodes.json: the country's name, its calling code ("+1") and its
 * ISO code ("US").
 */
data class CountryCode(
    val name: String,
    @SerializedName("dial_code") val dialCode: String,
    val code: String?
)
