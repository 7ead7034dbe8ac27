/*
 * Carries a device's id and version string, with platform defaulting to "android".
 */
package com.zalvetra.zenvirel.model.remote.document

data class DeviceInfo (
    val device_id: String,
    val version: String,
    val platform: String = "android"
)
