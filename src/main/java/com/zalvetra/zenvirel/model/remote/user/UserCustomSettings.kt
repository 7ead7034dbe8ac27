/*
 * Keeps settings as raw JSON text and parses it into a map on every read.
 */
package com.zalvetra.zenvirel.model.remote.user

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken

data class UserCustomSettings(
    @SerializedName("custom_settings_data")
    val custom_settings_json: String?) {
    val customSettings: HashMap<String, String> get() {
        // Removes each pair of backslashes before parsing; a null string stays null.
        val customSettingString = custom_settings_json?.replace("\\\\","")
        // The anonymous TypeToken keeps the generic map type that erasure would drop.
        val mapType = object : TypeToken<HashMap<String, String>>() {
        }.type
        // Gson returns null for null input, so that case yields an empty map.
        return Gson().fromJson(customSettingString, mapType) ?: HashMap()
    }
}
