/*
 * Wraps a settings payload held as one string; nothing here parses it.
 */
package com.zalvetra.zenvirel.model.remote.user

data class UserSettingResponse (
    val settings_xml_string: String
)
