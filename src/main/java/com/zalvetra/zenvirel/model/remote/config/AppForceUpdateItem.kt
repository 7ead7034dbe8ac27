/*
 * Holds a switch, off by default, version codes kept as strings, and optional title and subtitle
 * text.
 */
package com.zalvetra.zenvirel.model.remote.config

data class AppForceUpdateItem(
    val enable: Boolean = false,
    val faultyVersionCodeRange: String? = null,
    val minVersionCode: String? = null,
    val title: String? = null,
    val subtitle: String? = null
)
