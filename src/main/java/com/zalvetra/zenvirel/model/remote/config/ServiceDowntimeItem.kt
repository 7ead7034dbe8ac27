/*
 * Holds a switch, off by default, with optional title and subtitle text.
 */
package com.zalvetra.zenvirel.model.remote.config

data class ServiceDowntimeItem(
    val enable: Boolean = false,
    val title: String? = null,
    val subtitle: String? = null
)
