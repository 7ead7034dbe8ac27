/*
 * Update-check body whose platform defaults to Android; @JvmOverloads adds a one-argument Java
 * constructor.
 */
package com.zalvetra.zenvirel.model.remote.app_update.request

data class UpdateRequestBody @JvmOverloads constructor(
    val version: String,
    val platform: String = "Android"
)
