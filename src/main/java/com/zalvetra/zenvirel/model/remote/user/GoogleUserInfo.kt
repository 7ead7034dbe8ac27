/*
 * Only id and email are required; the name parts and picture default to null.
 */
package com.zalvetra.zenvirel.model.remote.user

data class GoogleUserInfo (
    val id: String,
    val email: String,
    val given_name: String? = null,
    val family_name: String? = null,
    val picture: String? = null
    )
